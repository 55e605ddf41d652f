/*
 * Keeps an "ego" for each skill instance, stored entirely in that instance's tag. A point counter
 * grows by random rolls until it reaches the configured requirement. From then on the skill counts
 * as developed: it gets a personality and an owner, can speak in chat, can be named, and tracks
 * friendliness against hinderance. Config values from EgosConfig and two gamerules gate
 * development, naming and limits. Many writers call markDirty after changing the tag so the change
 * is saved. When hinder drives hinderance to the configured maximum, takeover replaces the player
 * with a clone carrying their gear and stats.
 */
package com.github.selvebex.egos.util;

import com.github.selvebex.egos.config.EgosConfig;
import com.github.selvebex.egos.world.EgosGamerules;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ManasUtils extends SkillUtils {


    /**
     * Any positive Ego counts, so an ego exists well before it is developed. A skill with no Ego
     * key reads as zero and gives false.
     */
    public static boolean hasEgo(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128451_("Ego") > 0;
    }

    /**
     * Makes one development attempt. Below the requirement it may add points. Once developed it
     * only calls developFinal, which assigns a personality and owner the first time. It does
     * nothing when canDevelopEgo fails or the entity already holds its maximum of developed egos.
     */
    public static void developEgo(ManasSkillInstance instance, LivingEntity entity){
        CompoundTag tag = instance.getOrCreateTag();

        if(!isDeveloped(instance) && ManasUtils.canDevelopEgo(instance,entity) && !(hasMaxEgos(entity))){
            float chance = entity.m_217043_().m_188501_();
            // A mastered skill passes when the random float exceeds 0.8, roughly one chance in
            // five; any other skill needs more than 0.9, roughly one in ten.
            boolean dev = (instance.isMastered(entity)) ? chance > 0.8f : chance > 0.9f;
            if(!hasEgo(instance) && dev){
                if(instance.isMastered(entity)){
                    // Rolls 1 to 5 and doubles it for a mastered skill, so a first ego starts at
                    // 2, 4, 6, 8 or 10 points.
                    int roll = entity.m_217043_().m_188503_(5)+1;
                    tag.m_128405_("Ego", roll*2);
                    instance.markDirty();
                } else {
                    int roll = entity.m_217043_().m_188503_(5)+1;
                    tag.m_128405_("Ego", roll);
                    instance.markDirty();
                }
            } else if(dev) {
            // Growth adds to the stored value; for example, stored 7 on a mastered skill with a
            // roll of 3 gives 7 + 6 = 13.
            int ego = tag.m_128451_("Ego");
            if(instance.isMastered(entity)){
                int roll = entity.m_217043_().m_188503_(5)+1;
                tag.m_128405_("Ego",ego+ roll*2);
                instance.markDirty();
            } else {
                int roll = entity.m_217043_().m_188503_(5)+1;
                tag.m_128405_("Ego",ego+ roll);
                // A passed roll on an existing ego adds a fresh roll on top of the stored value;
                // a failed roll grows nothing.
                instance.markDirty();
            }
        }
        }else if(isDeveloped(instance)){
            // Adds no points here. developFinal changes the tag only while no personality is set,
            // so calls after the first leave it untouched.
            developFinal(instance, entity);

        }
    }

    /**
     * Counts learned skills whose Ego meets the requirement and compares the count with the
     * configured maximum. For example, a maximum of 2 with two developed skills gives true, so
     * developEgo stops rolling on a third.
     */
    public static boolean hasMaxEgos(LivingEntity entity){
        int maxEgos = EgosConfig.INSTANCE.skillsConfig.maxEgos.get();
        int egos = 0;
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        List<ManasSkillInstance> list = storage.getLearnedSkills().stream().toList();
        for(ManasSkillInstance instance : list){
            if(isDeveloped(instance)){
                egos += 1 ;
        }}
        if(egos >= maxEgos){return true;}else {return false;}
    }

    public static boolean canDevelopEgo(ManasSkillInstance instance,LivingEntity entity){
       // By Java precedence this reads (UNIQUE and the uniques gamerule) or ULTIMATE, and then
       // requires not shattered, not temporary and not blacklisted. A skill that is not a Skill
       // fails the cast with ClassCastException.
       return ( (((Skill) instance.getSkill()).getType() == Skill.SkillType.UNIQUE && manasUniquesEnabled(entity) || ((Skill) instance.getSkill()).getType() == Skill.SkillType.ULTIMATE )&& !egoShattered(instance) && !instance.isTemporarySkill() && !isBlacklisted(instance.getSkill()));
    }

    /**
     * With egoPointDeaths at 3, a Break count of 3 or more marks the ego shattered, and
     * canDevelopEgo then refuses any further development.
     */
    public static boolean egoShattered(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128451_("Break") >= EgosConfig.INSTANCE.skillsConfig.egoPointDeaths.get();
    }

    public static boolean nullFilter(ResourceLocation location){
        // Drops blacklist entries that name no registered skill.
        return SkillAPI.getSkillRegistry().getValue(location) != null;
    }

    public static boolean isBlacklisted(ManasSkill skill){
        // The list is rebuilt from config on each call. A blacklisted skill can neither develop
        // nor be named.
        List<ResourceLocation> list = EgosConfig.INSTANCE.skillsConfig.egoBlacklist.get().stream().map(ResourceLocation::new)
                .filter(ManasUtils::nullFilter).toList();
        if(list.contains(skill.getRegistryName())){return true;}
        return false;
    }

    public static void getEgo(Player player, ManasSkillInstance instance){
        // Sends one chat line per stat to the asking player. The name line appears only when the
        // ego is named.
        player.m_5661_(Component.m_237110_("tregos.get.skill",instance.getSkill().getName()), false);
        if(ManasUtils.isNamed(instance)){
        player.m_5661_(Component.m_237110_("tregos.get.name", Component.m_237113_(CollectionUtils.getName(instance))), false);}
        player.m_5661_(Component.m_237110_("tregos.get.ego",instance.getOrCreateTag().m_128451_("Ego")), false);
        player.m_5661_(Component.m_237110_("tregos.get.friendliness",ManasUtils.friendliness(instance)), false);
        player.m_5661_(Component.m_237110_("tregos.get.hinderance",ManasUtils.hinderance(instance)), false);
        player.m_5661_(Component.m_237110_("tregos.get.taken",instance.getOrCreateTag().m_128471_("takenOver")), false);
    }

    /**
     * Reports how many developed egos the target holds. When display is true, it then sends a full
     * getEgo block for each of them.
     */
    public static void getPlayerInfo(Player player, Entity target, boolean display){
        player.m_5661_(Component.m_237110_("tregos.get.player",target.m_7755_()), false);
        SkillStorage storage = SkillAPI.getSkillsFrom(target);
        int egos = 0;
        List<ManasSkillInstance> list = storage.getLearnedSkills().stream().toList();
        for(ManasSkillInstance instance : list){
            if(isDeveloped(instance)){
                egos += 1 ;
            }}
        player.m_5661_(Component.m_237110_("tregos.get.max_egos",egos), false);
        if(display){
            for(ManasSkillInstance instance : list){
                if(isDeveloped(instance)){
                    getEgo(player,instance);
                }}
        }

    }



    public static void shatterEgo(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();

        // Only an undeveloped, unshattered ego can lose points here, so a developed ego is never
        // reduced by this method.
        if(!egoShattered(instance) && !isDeveloped(instance) &&(tag.m_128451_("Break") <= EgosConfig.INSTANCE.skillsConfig.egoPointDeaths.get() || !tag.m_128441_("Break"))){
            // Example with egoPointLoss 5: Ego 12 drops to 7, while Ego 5 or less goes to 0 and
            // adds one Break, moving it toward egoShattered.
            if(tag.m_128451_("Ego")  > EgosConfig.INSTANCE.skillsConfig.egoPointLoss.get()) {
                tag.m_128405_("Ego", tag.m_128451_("Ego") - EgosConfig.INSTANCE.skillsConfig.egoPointLoss.get());
                instance.markDirty();
            }else{
                tag.m_128405_("Ego",0);
                tag.m_128405_("Break",tag.m_128451_("Break") +1);
                instance.markDirty();
            }
        }


    }

    /**
     * The first flag found wins, checked in the order Evil, Good, Neutral, Robotic. The numeric
     * codes 1, 2, 0 and 9 are what the other switches in this class test.
     */
    public static int getPersonality(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();

       if(tag.m_128471_("Evil")){
           return 1;
       }
        if(tag.m_128471_("Good")) {
            return 2;
        }
        if(tag.m_128471_("Neutral")) {
            return 0;
        }
        if(tag.m_128471_("Robotic")) {
            return 9;
        }
        //No personality assigned yet.
        return 10;
    }

    /**
     * Friendliness 350 gives level 3 and 501 gives level 5. Reaching the configured maximum gives
     * 6 even when that maximum is below 500: a maximum of 300 with friendliness 300 gives 6.
     */
    public static int friendLevel(ManasSkillInstance instance){
        if(ManasUtils.friendliness(instance)>= EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get()){return 6;}
        if(ManasUtils.friendliness(instance)>500){return 5;}
        if(ManasUtils.friendliness(instance)>400){return 4;}
        if(ManasUtils.friendliness(instance)>300){return 3;}
        if(ManasUtils.friendliness(instance)>200){return 2;}
        if(ManasUtils.friendliness(instance)>100){return 1;}

        return 0;
    }

    /**
     * Only a developed ego speaks. At friend level 0 the line still uses level 1.
     */
    public static void egoSpeak(ManasSkillInstance instance, int variant, Player player){

        int friendLevel = 1;
        if(isDeveloped(instance)){
            if(ManasUtils.friendLevel(instance)>0){
                if (ManasUtils.friendLevel(instance) > 3){
                    // High levels can drop by up to two, so level 5 speaks at level 3, 4 or 5.
                    friendLevel = ManasUtils.friendLevel(instance)-  player.m_217043_().m_188503_(3);
                } else {
                    // Levels 1 to 3 pick 1, 2 or 3 at random, whatever the actual level.
                    friendLevel = player.m_217043_().m_188503_(3) + 1;
                }
            }
            player.m_5661_(ManasUtils.translation(instance,friendLevel,variant), false);
        }

    }

    public static MutableComponent translation(ManasSkillInstance instance, int friendLevel, int variant){
        // An unassigned personality (10) uses the neutral lines. For example, level 2 and variant
        // 1 give key tregos.manas.0.2_1.
        int personality = ManasUtils.getPersonality(instance) == 10? 0 : ManasUtils.getPersonality(instance);
        String translate ="tregos.manas." + personality+ "." +friendLevel+"_"+variant;
        if(ManasUtils.isNamed(instance)){
            // A named ego prefixes the line with its name and colours the whole line by
            // personality.
            MutableComponent line = Component.m_237113_(CollectionUtils.getName(instance)).m_130946_(": ").m_7220_(Component.m_237115_(translate));
            return line.m_130948_(Style.f_131099_.m_131140_(color(instance)));
        }
        // An unnamed ego is prefixed with the skill title and left uncoloured.
        return Component.m_237110_("tregos.skill.title",instance.getSkill().getName()).m_130946_(": ").m_7220_(Component.m_237115_(translate));
    }

    /**
     * Uses the same prefix and colouring as translation, but for an arbitrary key. An unnamed ego
     * gets the bare translated text.
     */
    public static MutableComponent appendName(ManasSkillInstance instance, String translate){
        if(ManasUtils.isNamed(instance)){
            MutableComponent line = Component.m_237113_(CollectionUtils.getName(instance)).m_130946_(": ").m_7220_(Component.m_237115_(translate));
            return line.m_130948_(Style.f_131099_.m_131140_(color(instance)));
        }
        return Component.m_237115_(translate);

    }

    /**
     * An unassigned personality (10) falls back to the same grey as neutral.
     */
    public static ChatFormatting color(ManasSkillInstance instance){
        if( getPersonality(instance) == 0){return ChatFormatting.GRAY;}
        if(getPersonality(instance) == 1){return ChatFormatting.DARK_RED;}
        if(getPersonality(instance) == 2){return ChatFormatting.YELLOW;}
        if(getPersonality(instance) == 9){return ChatFormatting.BLUE;}
        return ChatFormatting.GRAY;
    }


    public static boolean isDeveloped(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();

        // Reaching the requirement exactly counts as developed. Every path that treats an ego as
        // developed tests this one comparison.
        return tag.m_128451_("Ego") >= EgosConfig.INSTANCE.skillsConfig.egoPointRequirement.get();
    }

    public static boolean isNamed(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();

        // Tests only whether the name key is present, not its contents.
        return tag.m_128441_("name");
    }

    public static void nameEgo(ManasSkillInstance instance, String nameTag, Player namer){
        CompoundTag tag = instance.getOrCreateTag();

        // Fails with a message unless the ego is developed, friendliness has reached the
        // configured maximum and the naming gamerule is on.
        if(!(isDeveloped(instance)) || !(friendliness(instance)>=EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get()) || !namingEnabled(namer)){
           namer.m_5661_(Component.m_237115_("tregos.manas.name.fail"), false);
        } else if(!isNamed(instance) && !isBlacklisted(instance.getSkill())){

            TensuraPlayerCapability.getFrom(namer).ifPresent((ITensuraPlayerCapability capability) -> {
                // The cost is the skill's obtaining EP cost times nameCost, and the balance must
                // be strictly greater. For example, cost 1000 times 2 against 2500 base magicule
                // leaves 500 and stores the name.
                if (capability.getBaseMagicule() > ((Skill) instance.getSkill()).getObtainingEpCost() * EgosConfig.INSTANCE.skillsConfig.nameCost.get()){
                    capability.setBaseMagicule(capability.getBaseMagicule() - ((Skill) instance.getSkill()).getObtainingEpCost() * EgosConfig.INSTANCE.skillsConfig.nameCost.get(), namer);
                    tag.m_128359_("name",nameTag);
                    instance.markDirty();
                } else {
                    namer.m_5661_(Component.m_237115_("tregos.manas.name.fail"), false);

                }
            });
        }

    }

    public static int hinderance(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        // A missing key reads as zero hinderance.
        return tag.m_128451_("hinderance");
    }

    public static boolean isUnfriendly(ManasSkillInstance instance){
        instance.getOrCreateTag();
       // Ties count as friendly, so 200 hinderance against 200 friendliness gives false.
       return hinderance(instance) > friendliness(instance);

    }

    public static void addHinderance(ManasSkillInstance instance ){
        CompoundTag tag = instance.getOrCreateTag();
        // Stops rising at the configured maximum. The instance is marked dirty even when nothing
        // changed.
        if(tag.m_128451_("hinderance") < EgosConfig.INSTANCE.skillsConfig.maximumHinderance.get()){
        tag.m_128405_("hinderance",tag.m_128451_("hinderance") +1);}
        instance.markDirty();
    }

    public static void setHinderance(ManasSkillInstance instance ,int hinderance ){
        CompoundTag tag = instance.getOrCreateTag();
        // Only the upper bound is clamped; values at or below the maximum, including negatives,
        // are stored as given.
        if(hinderance > EgosConfig.INSTANCE.skillsConfig.maximumHinderance.get()){
            tag.m_128405_("hinderance", EgosConfig.INSTANCE.skillsConfig.maximumHinderance.get());
        } else {
        tag.m_128405_("hinderance",hinderance);}
        instance.markDirty();
    }

    public static int friendliness(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128451_("friendliness");
    }

    public static void addFriendliness(ManasSkillInstance instance ){
        CompoundTag tag = instance.getOrCreateTag();
        // Increments by one up to the configured maximum, the same way as addHinderance.
        if(tag.m_128451_("friendliness") < EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get()){
            tag.m_128405_("friendliness",tag.m_128451_("friendliness") +1);}
        instance.markDirty();
    }

    public static void setFriendliness(ManasSkillInstance instance ,int friendliness ){
        CompoundTag tag = instance.getOrCreateTag();
        // Clamps only values above the configured maximum.
        if(friendliness > EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get()){
            tag.m_128405_("friendliness", EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get());
        } else {
            tag.m_128405_("friendliness",friendliness);}
        instance.markDirty();
    }

    public static void setEgo(ManasSkillInstance instance ,int ego, LivingEntity entity ){
        CompoundTag tag = instance.getOrCreateTag();
        // A value above the requirement is clamped to it and finishes development at once. A value
        // exactly equal is stored without calling developFinal, so the personality is assigned
        // only on a later developEgo call.
        if(ego > EgosConfig.INSTANCE.skillsConfig.egoPointRequirement.get()){
            tag.m_128405_("Ego", EgosConfig.INSTANCE.skillsConfig.egoPointRequirement.get());
            developFinal(instance, entity);
        } else {
            tag.m_128405_("Ego", ego);
        }
        instance.markDirty();
    }



    public static void developFinal(ManasSkillInstance instance, LivingEntity entity ){
        CompoundTag tag = instance.getOrCreateTag();

        // Runs only while no personality exists, so the owner is also set only on this first pass.
        if(getPersonality(instance) == 10) {
            // Config lists are checked in the order Robotic, Evil, Good, Neutral, and the first
            // list naming the skill decides.
            if(EgosConfig.INSTANCE.skillsConfig.egoRobotic.get().stream().map(ResourceLocation::new).toList().contains(instance.getSkill().getRegistryName())){
                tag.m_128379_("Robotic",true);
            }else if(EgosConfig.INSTANCE.skillsConfig.egoEvil.get().stream().map(ResourceLocation::new).toList().contains(instance.getSkill().getRegistryName())){
                tag.m_128379_("Evil",true);
            }else if(EgosConfig.INSTANCE.skillsConfig.egoGood.get().stream().map(ResourceLocation::new).toList().contains(instance.getSkill().getRegistryName())){
                tag.m_128379_("Good",true);
            }else if(EgosConfig.INSTANCE.skillsConfig.egoNeutral.get().stream().map(ResourceLocation::new).toList().contains(instance.getSkill().getRegistryName())){
                tag.m_128379_("Neutral",true);
            } else {
                // A skill in no list draws 0 to 2: 1 gives Evil, 2 gives Good and 0 gives Neutral.
                switch (entity.m_217043_().m_188503_(3)){
                    case 1 ->  tag.m_128379_("Evil",true);
                    case 2 -> tag.m_128379_("Good",true);
                    default ->  tag.m_128379_("Neutral",true);
                }

            }
            // The entity whose development finished becomes the owner.
            addOwner(instance, entity.m_20148_());
            instance.markDirty();
        }




    }

    /**
     * Copies friendliness, hinderance, name, owner, personality and Ego from source to target.
     * Break, annoyance, muted and takenOver are not copied.
     */
    public static void transfer(ManasSkillInstance target,ManasSkillInstance source){
        CompoundTag targetTag = target.getOrCreateTag();
        CompoundTag sourceTag = source.getOrCreateTag();

        targetTag.m_128405_("friendliness",sourceTag.m_128451_("friendliness"));
        targetTag.m_128405_("hinderance",sourceTag.m_128451_("hinderance"));
        if(ManasUtils.isNamed(source)){
            targetTag.m_128365_("name",sourceTag.m_128423_("name"));
        }
        if(sourceTag.m_128441_("owner")){
        ManasUtils.addOwner(target, sourceTag.m_128342_("owner"));}
        // The personality flag is added to the target without removing any flag the target already
        // holds.
        if(getPersonality(source)!=10){
            switch (ManasUtils.getPersonality(source)){
                case 0 -> targetTag.m_128379_("Neutral",true);
                case 1 -> targetTag.m_128379_("Evil",true);
                case 2 -> targetTag.m_128379_("Good",true);
                case 9 -> targetTag.m_128379_("Robotic",true);
            }}
        targetTag.m_128405_("Ego", sourceTag.m_128451_("Ego"));
        target.markDirty();


    }

    public static boolean isOwner(ManasSkillInstance instance, Entity entity){
        CompoundTag tag = instance.getOrCreateTag();
       // An ego with no owner yet (plundered, or edited to developed) belongs to no one.
       return tag.m_128441_("owner") && tag.m_128342_("owner").equals(entity.m_20148_());
    }

    public static void addOwner(ManasSkillInstance instance, UUID player){
        CompoundTag tag = instance.getOrCreateTag();
        // Overwrites any earlier owner.
        tag.m_128362_("owner", player);
        instance.markDirty();
    }


    /**
     * Only players are hindered.
     */
    public static void hinder(ManasSkillInstance instance, LivingEntity target){
        // A skill that is not bound can always hinder. A bound one hinders only a target holding
        // an evil skill.
        boolean canHinder = (!CollectionUtils.isSkillBound(instance.getSkill()) || CollectionUtils.hasEvilSkill(target));
        if (target instanceof Player player && canHinder) {
            player.m_5661_(Component.m_237113_("§cYou've been Hindered!"), false);
            ManasUtils.addHinderance(instance);
            // Adds 10 to the cooldown, with at least 10 as the result.
            instance.setCoolDown(Math.max(10,instance.getCoolDown()+10));
            // Reaching the maximum here hands control to takeover.
            if (ManasUtils.isHinderanceMax(instance)) {
                ManasUtils.takeover(instance, target);
            }
        }
    }

    /**
     * Clears the current flag first so only one personality flag remains. Unlike setFriendliness,
     * it does not mark the instance dirty.
     */
    public static void setPersonality(ManasSkillInstance instance, String personality){
        CompoundTag tag = instance.getOrCreateTag();
        switch( getPersonality(instance)){
            case 0 ->  tag.m_128473_("Neutral");
            case 1 -> tag.m_128473_("Evil");
            case 2 -> tag.m_128473_("Good");
            case 9 -> tag.m_128473_("Robotic");
        }
        tag.m_128379_(personality, true);
    }

    /**
     * Removes only the flag getPersonality reports. An unassigned personality (10) matches no case
     * and removes nothing.
     */
    public static void removePersonality(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        switch( getPersonality(instance)){
            case 0 ->  tag.m_128473_("Neutral");
            case 1 -> tag.m_128473_("Evil");
            case 2 -> tag.m_128473_("Good");
            case 9 -> tag.m_128473_("Robotic");
        }

    }

    public static void setPersonality(ManasSkillInstance instance, int personality){
        CompoundTag tag = instance.getOrCreateTag();
        switch( getPersonality(instance)){
            case 0 ->  tag.m_128473_("Neutral");
            case 1 -> tag.m_128473_("Evil");
            case 2 -> tag.m_128473_("Good");
            case 9 -> tag.m_128473_("Robotic");
            case 10 -> {}
            default -> tag.m_128473_("Neutral");
        }
        // Code 10 leaves no personality, and any unknown number becomes Neutral, so
        // setPersonality(instance, 5) stores Neutral.
        switch(personality){
            case 0 ->  tag.m_128379_("Neutral",true);
            case 1 -> tag.m_128379_("Evil",true);
            case 2 -> tag.m_128379_("Good",true);
            case 9 -> tag.m_128379_("Robotic",true);
            case 10 -> {}
            default -> tag.m_128379_("Neutral",true);
        }


    }

    public static int getAnnoyance(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128451_("annoyance");
    }

    /**
     * No cap applies to annoyance.
     */
    public static void addAnnoyance(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("annoyance",getAnnoyance(instance) + 1);
    }

    public static void setAnnoyance(ManasSkillInstance instance,int annoyance){
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("annoyance",annoyance);
    }

    public static void convert(ManasSkillInstance instance, LivingEntity target, boolean makeFriendly){
        CompoundTag tag = instance.getOrCreateTag();

        // Hinderance takes the old friendliness before it is zeroed, clamped to the hinderance
        // maximum. For example, friendliness 300 becomes hinderance 300 if the maximum allows. The
        // personality then becomes Neutral.
        if(!makeFriendly) {
        setHinderance(instance,friendliness(instance));
        setFriendliness(instance,0);
        setPersonality(instance,0);} else{
            // The friendly branch clears hinderance and makes the target the owner, leaving
            // friendliness unchanged.
            setHinderance(instance,0);
            tag.m_128473_("owner");
            addOwner(instance, target.m_20148_());
        }
        instance.markDirty();


    }

    public static boolean isMuted(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128471_("muted");
    }

    public static void muteEgo(ManasSkillInstance instance, boolean mute){
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128379_("muted", mute);
    }

    public static void resetEgo(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();

        // Removes every ego key so the skill starts over. Development and shattering begin again
        // from zero.
        tag.m_128473_("owner");
        tag.m_128473_("Ego");
        tag.m_128473_("Break");
        tag.m_128473_("friendliness");
        tag.m_128473_( "hinderance");
        tag.m_128473_("speech");
        tag.m_128473_("annoyance");
        tag.m_128473_("muted");
        tag.m_128473_("takenOver");

        // Personality flags are cleared through removePersonality, before the name is dropped.
        ManasUtils.removePersonality(instance);
        tag.m_128473_("name");

    }

    public static void takeover(ManasSkillInstance instance, LivingEntity target) {
        Level level = target.m_9236_();
        if (target instanceof Player player) {
            // Only players with the Tensura capability can be taken over.
            TensuraPlayerCapability.getFrom(player).ifPresent((ITensuraPlayerCapability capability) -> {
                // Hinderance is checked again inside the capability callback, so calling takeover
                // below the maximum, or on a skill already taken over, does nothing.
                if (isHinderanceMax(instance) && !instance.getOrCreateTag().m_128471_("takenOver")) {
                    double EP = TensuraEPCapability.getEP(target);
                    EntityType<CloneEntity> type = TensuraEntityTypes.CLONE_DEFAULT.get();
                    CloneEntity clone = new CloneEntity(type, level);
                    // Sets up the clone to carry the player's skill, current health and a copy of
                    // the equipment.
                    clone.setLife(-1);
                    clone.setSkill(instance.getSkill());
                    clone.setImmobile(false);
                    clone.m_21153_(target.m_21223_());
                    // Equipment is copied to the clone before the loop below empties every slot of
                    // the player; reversing the order would leave the clone bare.
                    clone.copyEquipments(target);
                    clone.m_21561_(true);

                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        player.m_8061_(slot, ItemStack.f_41583_);
                    }

                    // The clone gets a hundredth of the player's EP, but at least 100: 50,000 EP
                    // gives 500 and 5,000 EP gives 100.
                    TensuraEPCapability.setLivingEP(clone, Math.max(EP / 100.0D, 100.0D));
                    clone.copyStatsAndSkills(target, CloneEntity.CopySkill.ALL, true);
                    clone.m_7311_(target.m_20094_());
                    CloneEntity.copyEffects(player, clone);
                    clone.m_21051_(Attributes.f_22276_);
                    TensuraPlayerCapability.getRace(player);
                    // Places the clone at the player's position and facing, then adds it to the
                    // level.
                    clone.m_7678_(target.m_20182_().f_82479_, target.m_20182_().f_82480_, target.m_20182_().f_82481_, target.m_146908_(), target.m_146909_());
                    clone.m_6710_(target);
                    level.m_7967_(clone);
                    // Turns the player into spiritual form. The ability changes below apply only
                    // when both game-mode checks are false.
                    capability.setSpiritualForm(true);
                    if (!player.m_7500_() && !player.m_5833_()) {
                        player.m_150110_().f_35936_ = true;
                        player.m_150110_().f_35935_ = true;
                        player.m_6885_();
                    }

                    capability.applyBaseAttributeModifiers(player);
                    // Plays a sound at the player's position for everyone nearby.
                    level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    SkillStorage storage = SkillAPI.getSkillsFrom(player);
                    // Setting takenOver blocks a second clone on later calls. syncChanges then
                    // pushes the updated skill data.
                    instance.getOrCreateTag().m_128379_("takenOver",true);
                    storage.syncChanges();


                }
            });
        }
    }

    public static boolean manasUniquesEnabled(LivingEntity entity ){
        // Reads a boolean gamerule from the entity's own level, so the result can differ between
        // levels.
        return entity.m_9236_().m_46469_().m_46207_(EgosGamerules.EGO_UNIQUES);
    }

    public static boolean namingEnabled(LivingEntity entity ){
        return entity.m_9236_().m_46469_().m_46207_(EgosGamerules.EGO_NAMING);
    }

    public static boolean isHinderanceMax(ManasSkillInstance instance ){
        // Shares the same threshold that hinder checks before calling takeover.
        return hinderance(instance) >= EgosConfig.INSTANCE.skillsConfig.maximumHinderance.get();
    }

    public static boolean isFriendlinessMax(ManasSkillInstance instance ){
        // Uses the same maximum that nameEgo requires before naming is allowed.
        return friendliness(instance) >= EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get();
    }


}
