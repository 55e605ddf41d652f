/*
 * Builds the single shared config instance and its Forge spec together in a static initializer,
 * nesting every ego setting under a Skills section. SPEC describes the file layout, while INSTANCE
 * holds the handles used to read values.
 */
package com.github.selvebex.egos.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;

import org.apache.commons.lang3.tuple.Pair;

public class EgosConfig {

    public final EgoSkillConfig skillsConfig;

    public static final EgosConfig INSTANCE;
    public static final ForgeConfigSpec SPEC;

    static {
        Pair<EgosConfig, ForgeConfigSpec> specPair = new Builder().configure(EgosConfig::new);

        INSTANCE = specPair.getKey();
        SPEC = specPair.getValue();
    }

    private EgosConfig(Builder builder) {
        builder.push("Skills");
        skillsConfig = new EgoSkillConfig(builder);
        builder.pop();
    }
}
