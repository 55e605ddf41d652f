/*
 * Declares the mod's ego settings on a Forge config builder and keeps a handle to each one, so
 * other code reads the current value through that handle once the config has loaded. The
 * constructor moves the builder through nested sections in a fixed order. EgoConfiguration opens
 * first, pointRequirements holds the four point limits, and egoType holds the four personality
 * lists. The remaining values sit directly under EgoConfiguration. Each push is matched by a pop,
 * so later definitions land in the intended section and the caller's builder ends at the depth it
 * started.
 */
package com.github.selvebex.egos.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

/**
 * Holds no values of its own: each field is a spec handle whose get() returns the value currently
 * in the file, and EgosConfig builds one instance that everything shares.
 */
public class EgoSkillConfig {
    public final IntValue egoPointRequirement;
    public final IntValue egoPointLoss;
    public final IntValue egoPointDeaths;
    public final IntValue maximumFriendliness;
    public final IntValue maximumHinderance;
    public final IntValue deathSaveChance;
    public final IntValue attackDodgeChance;
    public final IntValue nameEvoCost;
    public final IntValue nameCost;
    public final ConfigValue<List<? extends String>> egoBlacklist;
    public final IntValue maxEgos;
    public final ConfigValue<List<? extends String>> egoEvil;
    public final ConfigValue<List<? extends String>> egoGood;
    public final ConfigValue<List<? extends String>> egoNeutral;
    public final ConfigValue<List<? extends String>> egoRobotic;
    public final ConfigValue<List<? extends String>> boundSkills;
    public final ConfigValue<List<? extends String>> passiveRequiredSkills;

    /**
     * Expects the caller to have pushed any outer section already; EgosConfig pushes Skills first,
     * which gives full paths such as
     * Skills.EgoConfiguration.pointRequirements.egoPointRequirement.
     */
    public EgoSkillConfig(ForgeConfigSpec.Builder builder) {
        builder.push("EgoConfiguration");

        builder.push("pointRequirements");

        // Range bounds are inclusive, so this accepts 0 through 1000000000 and falls back to 500
        // when the entry is absent.
        egoPointRequirement = builder
                .comment("Amount of points required to fully develop a skill Ego naturally")
                .defineInRange("egoPointRequirement", 500, 0, 1000000000);
        egoPointLoss = builder
                .comment("Amount of ego development lost on death, and minimum requirement to avoid ego death counter")
                .defineInRange("egoPointLoss", 10, 0, 1000000000);
        // The key string, not the field name, is what appears in the file: maximumFriendliness is
        // stored as maximumEgoFriendliness and egoPointDeaths as egoDeathMaximum. Renaming a key
        // string leaves values users already set behind under the old name.
        maximumFriendliness = builder
                .comment("Maximum amount of friendliness an Ego can develop, also the requirement for naming the Ego")
                .defineInRange("maximumEgoFriendliness", 1000, 0, 1000000000);
        maximumHinderance = builder
                .comment("Maximum amount of hinderance an Ego can develop, also the requirement for [REDACTED]")
                .defineInRange("maximumEgoHinderance", 1000, 0, 1000000000);

        // Closes pointRequirements, so the death and chance values below sit directly under
        // EgoConfiguration.
        builder.pop();

        egoPointDeaths = builder
                .comment("Deaths that can pass before an undeveloped Ego shatters permanently.")
                .defineInRange("egoDeathMaximum", 8, 0, 1000000000);
        // A whole-number percentage; with the default 5 the chance is 5 in 100, and the range
        // stops it going past 100.
        deathSaveChance = builder
                .comment("Chance for an ego to stop death")
                .defineInRange("deathSaveChance", 5, 0, 100); // out of 100
        attackDodgeChance = builder
                .comment("Chance for an ego to stop an attack")
                .defineInRange("attackDodgeChance", 5, 0, 100);

        // A multiplier rather than an amount: with the default 2, a skill that costs N to obtain
        // needs 2N to name.
        nameCost = builder
                .comment("Cost Multiplier for naming a skill, by default requires 2x the skill's obtainment cost")
                .defineInRange("nameCost", 2, 0, 100);
        nameEvoCost = builder
                .comment("Cost Multiplier for naming a skill that can evolve, by default requires 2x the evolution's obtainment cost")
                .defineInRange("nameEvoCost", 2, 0, 100);

        // The validator s -> true accepts every element, so skill ids in namespace:path form are
        // stored exactly as typed and no format check happens here.
        egoBlacklist = builder
                .comment("List of Skills that are blacklisted from developing an ego")
                .defineList("egoBlacklist", Arrays.asList("virtuoso:optimal_cook", "virtuoso:optimal_susanoo",
                        "virtuoso:handler", "virtuoso:modifier", "virtuoso:operator"), s -> true);

        maxEgos = builder
                .comment("Maximum number of skills that a person can have that have an ego.")
                .defineInRange("maxEgos", 3, 0, 1000);

        // Opens egoType, the section shared by the four personality lists below.
        builder.push("egoType");

        // These keys carry a Check suffix that the field names lack. A skill id may appear in more
        // than one list; tensura:pride is in both this list and passiveRequiredSkills.
        egoEvil = builder
                .comment("Skills put in this list will be guaranteed to have an Evil ego type upon developing an ego")
                .defineList("egoEvilCheck", Arrays.asList("virtuoso:traitor",
                        "tensura:pride", "tensura:lust", "tensura:sloth", "tensura:gluttony",
                        "tensura:greed", "tensura:envy", "tensura:wrath", "tensura:merciless"), s -> true);
        egoGood = builder
                .comment("Skills put in this list will be guaranteed to have an Good ego type upon developing an ego")
                .defineList("egoGoodCheck", Arrays.asList("virtuoso:saviour", "tensura:absolute_severance",
                        "tensura:chosen_one", "tensura:infinity_prison", "tensura:unyielding"), s -> true);
        egoNeutral = builder
                .comment("Skills put in this list will be guaranteed to have an Neutral ego type upon developing an ego")
                .defineList("egoNeutralCheck", Arrays.asList("virtuoso:punisher", "tensura:reverser"), s -> true);
        egoRobotic = builder
                .comment("Skills put in this list will be guaranteed to have an Robotic ego type upon developing an ego")
                .defineList("egoRoboticCheck", Arrays.asList("virtuoso:thinker", "tensura:great_sage"), s -> true);

        // Closes egoType, so the last two lists return to EgoConfiguration.
        builder.pop();

        boundSkills = builder
                .comment("Skill in this list are incapable of hindering their owner unless the owner has another skill with an Evil Ego")
                .defineList("boundSkills", Arrays.asList("virtuoso:robotnic", "virtuoso:turing"), s -> true);
        passiveRequiredSkills = builder
                .comment("Skill in this list gain ego passively as they cannot from other means")
                .defineList("passiveRequiredSkills",
                        Arrays.asList("virtuoso:root", "virtuoso:clotho", "tensura:creator", "tensura:pride",
                                "tensura:mathematician", "virtuoso:glorious", "virtuoso:haniel", "virtuoso:hamiel",
                                "tensura:tuner"),
                        s -> true);

        // Closes EgoConfiguration and returns the builder to the depth the caller passed in;
        // EgosConfig relies on this for its own pop of Skills.
        builder.pop();
    }
}
