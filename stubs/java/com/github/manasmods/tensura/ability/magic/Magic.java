// Stand-in for Tensura's Magic: spells, which the mod leaves without an ego.
package com.github.manasmods.tensura.ability.magic;

import com.github.manasmods.tensura.ability.skill.Skill;

public class Magic extends Skill {
    public Magic(String name, double obtainingEpCost) {
        super(name, SkillType.COMMON, obtainingEpCost);
    }
}
