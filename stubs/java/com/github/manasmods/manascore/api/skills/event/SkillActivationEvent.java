// Stand-in for ManasCore's SkillActivationEvent: a player uses a skill; cancelling stops it.
package com.github.manasmods.manascore.api.skills.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SkillActivationEvent extends PlayerEvent {
    private final ManasSkillInstance skillInstance;

    public SkillActivationEvent(Player player, ManasSkillInstance skillInstance) {
        super(player);
        this.skillInstance = skillInstance;
    }

    public ManasSkillInstance getSkillInstance() { return skillInstance; }
}
