// Stand-in for Tensura's Battlewill: battlewill arts, which the mod leaves without an ego.
package com.github.manasmods.tensura.ability.battlewill;

import com.github.manasmods.tensura.ability.skill.Skill;

public class Battlewill extends Skill {
    public Battlewill(String name, double obtainingEpCost) {
        super(name, SkillType.COMMON, obtainingEpCost);
    }
}
