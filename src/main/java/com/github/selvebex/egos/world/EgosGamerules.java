/*
 * Holds keys for two boolean game rules in the MISC category, "enableUnique" and
 * "enableEgoNaming", each defaulting to true.
 */
package com.github.selvebex.egos.world;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameRules.BooleanValue;

public class EgosGamerules {


    /**
     * Both keys are null until registryGamerules runs, so it must be called before either is read.
     */
    public static GameRules.Key<BooleanValue> EGO_UNIQUES;
    public static GameRules.Key<BooleanValue> EGO_NAMING;

    public static void registryGamerules(){
        EGO_UNIQUES = GameRules.m_46189_("enableUnique", GameRules.Category.MISC, BooleanValue.m_46250_(true));
        EGO_NAMING = GameRules.m_46189_("enableEgoNaming", GameRules.Category.MISC, BooleanValue.m_46250_(true));
    }
}
