// Stand-in for Tensura's Battewill: battlewill arts, which the mod leaves without an ego.
package com.github.manasmods.tensura.ability.battlewill;

import com.github.manasmods.tensura.ability.skill.Skill;

public class Battewill extends Skill {
    public Battewill(String name, double obtainingEpCost) {
        super(name, SkillType.COMMON, obtainingEpCost);
    }
}
