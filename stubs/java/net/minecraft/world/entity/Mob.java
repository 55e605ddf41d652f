// Stand-in for Minecraft's Mob: a living entity with a target.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    @Nullable
    private LivingEntity target;
    private boolean aggressive;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /**
     * A plain field, where Minecraft keeps it in entity data.
     */
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public boolean m_5912_() { return aggressive; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    @Nullable
    public LivingEntity m_5448_() { return target; }
}
