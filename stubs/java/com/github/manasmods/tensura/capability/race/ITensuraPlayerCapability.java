// Stand-in for Tensura's player capability: base magicule, spiritual form, race.
package com.github.manasmods.tensura.capability.race;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public interface ITensuraPlayerCapability {
    double getBaseMagicule();

    void setBaseMagicule(double baseMagicule, LivingEntity entity);

    boolean isSpiritualForm();

    void setSpiritualForm(boolean spiritualForm);

    void applyBaseAttributeModifiers(Player player);
}
