package com.github.selvebex.egos.data;

import com.github.manasmods.manascore.api.data.gen.LanguageProvider;

import net.minecraftforge.data.event.GatherDataEvent;

/**
 * Generates translations for ego chat lines. Keys follow
 * "tregos.manas.<personality>.<tier>_<variant>", with tiers 1 to 6 and four variants each, plus
 * one line each for death, revive, respawn, dodge, attacked and low. Minecraft shows the raw key text for
 * any key requested but not added here.
 */
public class EgosLangProvider extends LanguageProvider {

    /**
     * Hands the data-generation event and the id tregos to the parent constructor, matching the
     * prefix that every key below starts with.
     */
    public EgosLangProvider(GatherDataEvent event) {
        super(event, "tregos");
    }

    /**
     * Fills the ego lines and then the command lines; both helpers only register key and text
     * pairs.
     */
    @Override
    protected void generate() {
        this.manas();
        this.commands();
    }

    /**
     * Each %s is a format slot filled by the argument the caller supplies when it builds a
     * translatable component. For example, tregos.get.friendliness with 250 reads Friendliness:
     * 250.
     */
    private void commands() {
        // Each /tregos get line shows one value.
        add("tregos.get.skill", "Skill: %s");
        add("tregos.get.name", "Name: %s");
        add("tregos.get.ego", "Ego: %s");
        add("tregos.get.friendliness", "Friendliness: %s");
        add("tregos.get.hinderance", "Hinderance: %s");
        add("tregos.get.taken", "Taken over: %s");
        add("tregos.get.player", "Player: %s");
        // Labelled Egos even though the key ends in max_egos; the number shown comes from whatever
        // argument the caller passes.
        add("tregos.get.max_egos", "Egos: %s");

        // An unnamed ego speaks under its skill's name.
        add("tregos.skill.title", "%s");
    }

    private void manas() {
        // Personality 0 is Neutral. Evil and Good follow as 1 and 2, and the Robotic set uses 9,
        // so ids 3 to 8 have no lines here.
        add("tregos.manas.personality.0", "Neutral");

        // All four tier-1 variants share one text, so whichever variant is requested, the same
        // line shows.
        add("tregos.manas.0.1_1", "Hm...");
        add("tregos.manas.0.1_2", "Hm...");
        add("tregos.manas.0.1_3", "Hm...");
        add("tregos.manas.0.1_4", "Hm...");

        add("tregos.manas.0.2_1", "Tired...");
        add("tregos.manas.0.2_2", "*Yawns*");
        add("tregos.manas.0.2_3", "Ah); I see");
        add("tregos.manas.0.2_4", "...?");

        add("tregos.manas.0.3_1", "Interesting...");
        add("tregos.manas.0.3_2", "All life is fallible");
        add("tregos.manas.0.3_3", "This is your limit?");
        add("tregos.manas.0.3_4", "I sense success in the distance");

        add("tregos.manas.0.4_1", "Wield my power");
        add("tregos.manas.0.4_2", "Be not afraid");
        add("tregos.manas.0.4_3", "Amusing");
        add("tregos.manas.0.4_4", "Kuha");

        add("tregos.manas.0.5_1", "Hahahahahaaa");
        add("tregos.manas.0.5_2", "Nicely done.");
        add("tregos.manas.0.5_3", "Push further!");
        add("tregos.manas.0.5_4", "We have come far");

        add("tregos.manas.0.6_1", "\u00A77All roads lead to success.");
        add("tregos.manas.0.6_2", "\u00A77Life is our domain to do with");
        add("tregos.manas.0.6_3", "\u00A77Whatever path is taken); I shall be there");
        add("tregos.manas.0.6_4", "\u00A77Worry not); for you are King");

        // Unlike the tier lines, each event key has a single entry, so a caller asks for it with
        // no _n suffix, as in tregos.manas.0.revive.
        add("tregos.manas.0.death", "\u00A77It may have been inevitable); but i still wanted to delay it...");
        add("tregos.manas.0.revive", "\u00A77Not yet.");
        add("tregos.manas.0.respawn", "\u00A77Revenge is a want); not a need); but I dearly want it.");
        add("tregos.manas.0.dodge", "Inadequate");
        add("tregos.manas.0.attacked", "Damage taken");
        add("tregos.manas.0.low", "Severe damage taken");

        // demonlord
        add("tregos.manas.personality.1", "Evil");

        add("tregos.manas.1.1_1", "Zeh...");
        add("tregos.manas.1.1_2", "Hrrg...");
        add("tregos.manas.1.1_3", "Hee?...");
        add("tregos.manas.1.1_4", "Ghrrrm...");

        add("tregos.manas.1.2_1", "Not good enough..");
        add("tregos.manas.1.2_2", "You could do better..");
        add("tregos.manas.1.2_3", "Need more blood..");
        add("tregos.manas.1.2_4", "Paint it red..");

        add("tregos.manas.1.3_1", "Where is the art?");
        add("tregos.manas.1.3_2", "NEED MORE BLOOD");
        add("tregos.manas.1.3_3", "Souls requested");
        add("tregos.manas.1.3_4", "Sate bloodthirst");

        add("tregos.manas.1.4_1", "How dare...");
        add("tregos.manas.1.4_2", "AGHh");
        add("tregos.manas.1.4_3", "Kuhahaha");
        add("tregos.manas.1.4_4", "Delicious!");

        add("tregos.manas.1.5_1", "\u00A74\u00A7m);');|');'_");
        add("tregos.manas.1.5_2", "*Plotting*");
        add("tregos.manas.1.5_3", "This mortal coil is feeble); but it shall do");
        add("tregos.manas.1.5_4", "MUAHAHAHAHAHAHAHAHA");

        add("tregos.manas.1.6_1", "\u00A74Their death is but a MERCY!");
        add("tregos.manas.1.6_2", "\u00A74This world shall bow before us);");
        add("tregos.manas.1.6_3", "\u00A74Skulls for the Skull Throne");
        add("tregos.manas.1.6_4", "\u00A74Blood for the Blood God");

        // The death, revive and respawn lines keep the colour code that tier 6 uses, so those
        // moments match the block's highest tier.
        add("tregos.manas.1.death", "\u00A74Your weakness offends me); yet your pain disturbs me...");
        add("tregos.manas.1.revive", "\u00A74Rise. Your life is mine to end");
        add("tregos.manas.1.respawn", "\u00A74Hmpf.. You would not be my master if you could not come back from death");
        add("tregos.manas.1.dodge", "I shall assist); just this once");
        add("tregos.manas.1.attacked", "Tis but a scratch!");
        add("tregos.manas.1.low", "Fight back); you mustn't be this weak");


        // tempest
        add("tregos.manas.personality.2", "Good");

        add("tregos.manas.2.1_1", "Justice.");
        add("tregos.manas.2.1_2", "Mihyoo");
        add("tregos.manas.2.1_3", "Kishii");
        add("tregos.manas.2.1_4", "...?");

        add("tregos.manas.2.2_1", "You tried.");
        add("tregos.manas.2.2_2", "...?");
        add("tregos.manas.2.2_3", "Do it.");
        add("tregos.manas.2.2_4", "What's the matter?");

        add("tregos.manas.2.3_1", "Hang in there");
        add("tregos.manas.2.3_2", "Righteous!");
        add("tregos.manas.2.3_3", "Need some help?");
        add("tregos.manas.2.3_4", "I have your back");

        add("tregos.manas.2.4_1", "Kishishishishi");
        add("tregos.manas.2.4_2", "Keep going! Yosh!");
        add("tregos.manas.2.4_3", "This is fun to watch.");
        add("tregos.manas.2.4_4", "Gehehehehe");

        add("tregos.manas.2.5_1", "Victory is ours for the taking");
        add("tregos.manas.2.5_2", "That didn't look pretty");
        add("tregos.manas.2.5_3", "Chill out");
        add("tregos.manas.2.5_4", "Holy Veldanava");

        add("tregos.manas.2.6_1", "\u00A7eDon't do good for profit); do it for fun");
        add("tregos.manas.2.6_2", "\u00A7eMan); this skill stuff feels kinda limiting");
        add("tregos.manas.2.6_3", "\u00A7eWe've got people to save");
        add("tregos.manas.2.6_4", "\u00A7eThese lines must be boring right?");

        add("tregos.manas.2.death", "\u00A7eWelp); that ain't good); it was nice knowin' ya.");
        add("tregos.manas.2.revive", "\u00A7eNot on my watch!");
        add("tregos.manas.2.respawn", "\u00A7eWasn't that a toughy); at least we got back alive");
        add("tregos.manas.2.dodge", "Easy there kiddo");
        add("tregos.manas.2.attacked", "That'll scratch");
        add("tregos.manas.2.low", "That's definitely gotta hurt");

        // broken
        add("tregos.manas.personality.null", "Null");

        // Keyed by the literal word null, which is what Java string concatenation produces for a
        // null value, so a prefix built from a missing personality still finds these lines.
        add("tregos.manas.null.1_1", "Hm...");
        add("tregos.manas.null.1_2", "Hm...");
        add("tregos.manas.null.1_3", "Hm...");
        add("tregos.manas.null.1_4", "Hm...");

        add("tregos.manas.null.2_1", "Hm...");
        add("tregos.manas.null.2_2", "Hm...");
        add("tregos.manas.null.2_3", "Hm...");
        add("tregos.manas.null.2_4", "Hm...");

        add("tregos.manas.null.3_1", "Hm...");
        add("tregos.manas.null.3_2", "Hm...");
        add("tregos.manas.null.3_3", "Hm...");
        add("tregos.manas.null.3_4", "Hm...");

        add("tregos.manas.null.4_1", "Hm...");
        add("tregos.manas.null.4_2", "Hm...");
        add("tregos.manas.null.4_3", "Hm...");
        add("tregos.manas.null.4_4", "Hm...");

        add("tregos.manas.null.5_1", "Hm...");
        add("tregos.manas.null.5_2", "Hm...");
        add("tregos.manas.null.5_3", "Hm...");
        add("tregos.manas.null.5_4", "Hm...");

        // Only tier 6 and the death, respawn and revive lines take the gray code here; every tier
        // line is the same Hm... text.
        add("tregos.manas.null.6_1", "\u00A77Hm...");
        add("tregos.manas.null.6_2", "\u00A77Hm...");
        add("tregos.manas.null.6_3", "\u00A77Hm...");
        add("tregos.manas.null.6_4", "\u00A77Hm...");

        // In this block revive comes after dodge, unlike the other blocks; the order has no effect
        // because each line is found by its key.
        add("tregos.manas.null.death", "\u00A77Hm...");
        add("tregos.manas.null.respawn", "\u00A77Hm...");
        add("tregos.manas.null.dodge", "Hm...");
        add("tregos.manas.null.revive", "\u00A77New Life");
        add("tregos.manas.null.attacked", "Damage");
        add("tregos.manas.null.low", "Severe damage");

        add("tregos.manas.name.fail", "\u00A7cNaming failed.");

        //robotnic!!!
        add("tregos.manas.personality.9", "Robotic");

        add("tregos.manas.9.1_1", "\u300CNotice, Appraising\u300D");
        add("tregos.manas.9.1_2", "\u300ENOTICE, DANGER\u300F");
        add("tregos.manas.9.1_3", "\u300CNotice, Analysis Attempted\u300D");
        add("tregos.manas.9.1_4", "\u300CNotice, Adorable\u300D");

        add("tregos.manas.9.2_1", "\u300CNotice, Noted\u300D");
        add("tregos.manas.9.2_2", "\u300CNotice, Attack missed\u300D");
        add("tregos.manas.9.2_3", "\u300CNotice, Analyzing...\u300D");
        add("tregos.manas.9.2_4", "\u300CQuery, How was your day?\u300D");

        add("tregos.manas.9.3_1", "\u300CNotice, Interesting\u300D");
        add("tregos.manas.9.3_2", "\u300CNotice, Further Analysis is required\u300D");
        add("tregos.manas.9.3_3", "\u300CNotice, Queries are lacking\u300D");
        add("tregos.manas.9.3_4", "\u300CNotice, Skill not sentient\u300D");

        add("tregos.manas.9.4_1", "\u300CNotice, That did nothing...\u300D");
        add("tregos.manas.9.4_2", "\u300CQuery, Combat data requested\u300D");
        add("tregos.manas.9.4_3", "\u300CNotice, This notice has been noted\u300D");
        add("tregos.manas.9.4_4", "\u300CNotice, You are imagining things\u300D");

        add("tregos.manas.9.5_1", "\u300CQuery, Are you okay?\u300D");
        add("tregos.manas.9.5_2", "\u300EQuery, When will you touch grass?\u300F");
        add("tregos.manas.9.5_3", "\u300CNotice, Git Gud\u300D");
        add("tregos.manas.9.5_4", "\u300Cas you will); Master.\u300D");

        add("tregos.manas.9.6_1", "\u00A79\u300ENOTICE, Proceed with caution); opponent may be strong\u300F");
        add("tregos.manas.9.6_2", "\u00A79\u300CNotice, Poison nullification remains enabled. ,p\u300D");
        add("tregos.manas.9.6_3", "\u00A79\u300CI wish to grow further\u300D");
        add("tregos.manas.9.6_4", "\u00A79\u300CMaster); you require more protection\u300D");

        add("tregos.manas.9.death", "\u00A79\u300CI... I'm sorry... I-I-I couldn't save you...\u300D");
        add("tregos.manas.9.revive", "\u00A79\u300CNotice, Death avoided\u300D");
        add("tregos.manas.9.respawn", "\u00A79\u300CDon't leave again. I'll help you as much as I can just so you don't die again\u300D");
        // dodge, attacked and low carry no colour code, the same as in the other blocks.
        add("tregos.manas.9.dodge", "\u300CNotice, Attack avoided\u300D");
        add("tregos.manas.9.attacked", "\u300CNotice, Damage detected\u300D");
        add("tregos.manas.9.low", "\u300CNotice, Severe damage taken\u300D");
    }
}
