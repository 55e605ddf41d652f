package com.github.selvebex.egos.handlers;

import com.github.selvebex.egos.util.ManasUtils;
import com.github.selvebex.virtuoso.event.SkillDistributeEvent;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Registration is attempted only through ifPossible, so this class only depends on the optional
 * event when that class is present.
 */
public class OptionalEventBus {
    private final IEventBus eventBus;
    public OptionalEventBus(IEventBus eventBus) {
        this.eventBus = eventBus;
    }
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onDistribute(SkillDistributeEvent event) {
        LivingEntity distributer = event.getDistributer();
        assert distributer != null;
        // Only player targets with a negative remove time are handled. The clone is converted, so
        // the distributer's instance is left as it was.
        // An unfinished ego is finished first, so that the distributer owns it.
        if (event.getTarget() instanceof Player && event.getSkill().getRemoveTime() < 0) { //distribute
            if (ManasUtils.isDeveloped(event.getSkill())) {
                if (ManasUtils.getPersonality(event.getSkill()) == 10)
                    ManasUtils.developEgo(event.getSkill(), distributer);
                ManasSkillInstance clone = event.getSkill().clone();
                // test if owner
                int roll = distributer.m_217043_().m_188503_(5) + 1;
                if (roll == 1 || !ManasUtils.isOwner(event.getSkill(), distributer)) {
                    // 1/5 chance, or not the owner
                    ManasUtils.convert(clone, event.getTarget(), false);
                    event.setSkill(clone);
                } else {
                    // owner, 4/5 chance
                    ManasUtils.convert(clone, event.getTarget(), true);
                    event.setSkill(clone);
                }
            }
        }
    }

    /**
     * A missing class is logged and nothing is registered.
     */
    public void ifPossible() {
        try {
            // check if exists
            Class.forName("com.github.selvebex.virtuoso.event.SkillDistributeEvent");
            // if so register it
            eventBus.register(this);
            System.out.println("Successfully registered SkillDistributeEvent");
        } catch (ClassNotFoundException e) {
            System.err.println("Could not find class " + e.getMessage());
        }
    }
}
