// The stand-in game: what Forge and Minecraft do for this mod, and no more. It starts the mod
// through ModLoader, registers a handful of skills as host content, makes a single-player world
// with Dev (permission level 4) and Steve (level 0), posts the client's log-in, then reads lines:
//   /<command>                                 the command, as the acting player
//   as <player> <line>                         any line as another player
//   learn <skill> | press <skill>              learn a skill, use it
//   attack <attacker> <target> <amount> [skill]  a player, or a new zombie (undead) or villager (human)
//   respawn | tick <n> | plunder <victim> <skill> | distribute <target> <skill> | gamerule <name> <true|false>
// It prints what a player would see. With --data DIR it runs data generation into DIR instead.
package standin;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.event.SkillActivationEvent;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.battlewill.Battlewill;
import com.github.manasmods.tensura.ability.magic.Magic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.Skill.SkillType;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.selvebex.virtuoso.event.SkillDistributeEvent;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;

public class Game {
    public static final Skill GREAT_SAGE = SkillAPI.register("tensura:great_sage", new Skill("Great Sage", SkillType.UNIQUE, 10000));
    public static final Skill CHOSEN_ONE = SkillAPI.register("tensura:chosen_one", new Skill("Chosen One", SkillType.UNIQUE, 20000));
    public static final Skill PRIDE = SkillAPI.register("tensura:pride", new Skill("Pride", SkillType.ULTIMATE, 50000));
    public static final Skill INFINITY_PRISON = SkillAPI.register("tensura:infinity_prison", new Skill("Infinity Prison", SkillType.ULTIMATE, 50000) {
        public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity) { return true; }
    });
    public static final Skill SAGE = SkillAPI.register("tensura:sage", new Skill("Sage", SkillType.EXTRA, 1000));
    public static final Skill FIRE_BOLT = SkillAPI.register("tensura:fire_bolt", new Magic("Fire Bolt", 500));
    public static final Skill AURA_SWORD = SkillAPI.register("tensura:aura_sword", new Battlewill("Aura Sword", 500));
    public static final Skill OPTIMAL_COOK = SkillAPI.register("virtuoso:optimal_cook", new Skill("Optimal Cook", SkillType.UNIQUE, 10000));
    public static final Skill TURING = SkillAPI.register("virtuoso:turing", new Skill("Turing", SkillType.UNIQUE, 10000));
    private static final EntityType<Mob> ZOMBIE = new EntityType<>(new ResourceLocation("minecraft:zombie"), TensuraTags.EntityTypes.UNDEAD);
    private static final EntityType<Mob> VILLAGER = new EntityType<>(new ResourceLocation("minecraft:villager"), TensuraTags.EntityTypes.HUMAN);
    public final MinecraftServer server = new MinecraftServer();
    public final Level level = new Level(server);
    public final Player dev;
    public final Player steve;
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private Player actor;

    public Game(Path gameDir, Consumer<String> output) throws Exception {
        dispatcher = ModLoader.load(gameDir, Dist.CLIENT);
        level.output = output;
        dev = join("Dev", 4);
        steve = join("Steve", 0);
        actor = dev;
    }

    public static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private Player join(String name, int permissionLevel) {
        Player player = new Player(level, profile(name), permissionLevel);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack("iron_sword"));
        TensuraPlayerCapability.getFrom(player).ifPresent(capability -> capability.setBaseMagicule(100000, player));
        TensuraEPCapability.setLivingEP(player, 50000);
        server.players.add(player);
        level.entities.add(player);
        return player;
    }

    /** Runs one input line; what goes wrong is printed and the game goes on. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(server, actor, actor.permissionLevel));
                return;
            }
            switch (words[0]) {
                case "as" -> {
                    Player previous = actor;
                    actor = player(words[1]);
                    try {
                        run(line.trim().split(" +", 3)[2]);
                    } finally {
                        actor = previous;
                    }
                }
                case "learn" -> print(name(actor) + (SkillAPI.getSkillsFrom(actor).learnSkill(new TensuraSkillInstance(skill(words[1])))
                        ? " learned " : " did not learn ") + words[1]);
                case "press" -> press(instance(actor, words[1]));
                case "attack" -> attack(living(words[1]), living(words[2]), Float.parseFloat(words[3]), words.length > 4 ? instance(player(words[1]), words[4]) : null);
                case "respawn" -> respawn();
                case "tick" -> tick(Integer.parseInt(words[1]));
                case "plunder" -> plunder(player(words[1]), skill(words[2]));
                case "distribute" -> distribute(player(words[1]), instance(actor, words[2]));
                case "gamerule" -> {
                    GameRules.Key<GameRules.BooleanValue> key = GameRules.byName(words[1]);
                    if (key == null) throw new IllegalArgumentException("no game rule " + words[1]);
                    level.m_46469_().m_46170_(key).set(Boolean.parseBoolean(words[2]));
                    print("gamerule " + words[1] + " = " + level.m_46469_().m_46207_(key));
                }
                default -> throw new IllegalArgumentException("unknown line: " + line);
            }
        } catch (CommandSyntaxException e) {
            print("! " + e.getMessage());
        } catch (RuntimeException e) {
            print("! " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
    }

    private void press(ManasSkillInstance instance) {
        if (!((Skill) instance.getSkill()).canInteractSkill(instance, actor)) {
            print(name(actor) + " cannot use " + instance.getSkill().getRegistryName());
        } else if (!post(new SkillActivationEvent(actor, instance))) {
            int mastery = SkillUtils.getBonusMasteryPoint(instance, actor);
            instance.setMastery(instance.getMastery() + mastery);
            print(name(actor) + " used " + instance.getSkill().getRegistryName() + ", +" + mastery + " mastery");
        }
    }

    private void attack(LivingEntity attacker, LivingEntity target, float amount, ManasSkillInstance skill) {
        // A player who attacks without a skill also gets the "mob" source here, whereas vanilla
        // gives player attacks the "player" source.
        DamageSource source = skill == null ? new DamageSource("mob", attacker) : new TensuraDamageSource("tensura.skill", attacker, skill);
        if (post(new LivingAttackEvent(target, source, amount))) {
            print(name(target) + " was not hurt");
            return;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(target, source, amount);
        if (post(hurt)) return;
        // The hurt amount comes straight off health here, with no armor or absorption step and no
        // LivingDamageEvent, all of which Forge applies after LivingHurtEvent.
        target.m_21153_(target.m_21223_() - hurt.getAmount());
        print(name(target) + " took " + hurt.getAmount() + " damage, health " + target.m_21223_());
        if (target.m_21223_() > 0) return;
        if (post(new LivingDeathEvent(target, source))) {
            print(name(target) + " was revived, health " + target.m_21223_());
        } else {
            print(name(target) + " died");
            if (!(target instanceof Player)) level.entities.remove(target);
        }
    }

    private void respawn() {
        if (actor.m_21223_() > 0) throw new IllegalStateException(name(actor) + " is not dead");
        // The same entity is healed in place, so its capabilities and skills stay as they were.
        // Vanilla instead builds a new player, copies data over and posts PlayerEvent.Clone before
        // PlayerRespawnEvent.
        actor.m_21153_(actor.m_21233_());
        print(name(actor) + " respawned");
        post(new PlayerEvent.PlayerRespawnEvent(actor));
    }

    /** Server ticks: every living entity ticks, and skill cooldowns (in seconds) run down. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            for (Entity entity : List.copyOf(level.entities)) {
                if (!(entity instanceof LivingEntity living)) continue;
                post(new LivingEvent.LivingTickEvent(living));
                if (server.m_129921_() % 20 == 0)
                    for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(living).getLearnedSkills())
                        instance.setCoolDown(Math.max(0, instance.getCoolDown() - 1));
            }
        }
        print("tick " + server.m_129921_());
    }

    /** The plunderer gets the victim's instance (or a new one), the event is posted, then the victim loses it. */
    private void plunder(Player victim, ManasSkill skill) {
        SkillAPI.getSkillsFrom(actor).learnSkill(SkillAPI.getSkillsFrom(victim).getSkill(skill)
                .map(ManasSkillInstance::clone).orElseGet(() -> new TensuraSkillInstance(skill)));
        post(new SkillPlunderEvent(victim, actor, skill));
        SkillAPI.getSkillsFrom(victim).forgetSkill(skill);
        print(name(actor) + " plundered " + skill.getRegistryName() + " from " + name(victim));
    }

    /** The target gets the instance the event ends with, or a copy of the giver's. */
    private void distribute(Player target, ManasSkillInstance instance) {
        SkillDistributeEvent event = new SkillDistributeEvent(actor, target, instance);
        if (post(event)) return;
        ManasSkillInstance given = event.getSkill() == instance ? instance.clone() : event.getSkill();
        print(name(target) + (SkillAPI.getSkillsFrom(target).learnSkill(given) ? " received " : " did not receive ") + instance.getSkill().getRegistryName());
    }

    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private ManasSkill skill(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        ManasSkill skill = location == null ? null : SkillAPI.getSkillRegistry().getValue(location);
        if (skill == null) throw new IllegalArgumentException("no skill " + id);
        return skill;
    }

    public ManasSkillInstance instance(Player player, String id) {
        return SkillAPI.getSkillsFrom(player).getSkill(skill(id))
                .orElseThrow(() -> new IllegalArgumentException(name(player) + " has not learned " + id));
    }

    public Player player(String name) {
        return server.players.stream().filter(player -> name(player).equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private LivingEntity living(String name) {
        if (!name.equals("zombie") && !name.equals("villager")) return player(name);
        Mob mob = new Mob(name.equals("zombie") ? ZOMBIE : VILLAGER, level);
        level.m_7967_(mob);
        return mob;
    }

    private static String name(Entity entity) {
        return entity.m_7755_().getString();
    }

    private void print(String line) {
        level.print(line);
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--data")) {
            ModLoader.gatherData(Path.of("."), Path.of(args[1]));
            return;
        }
        Game game = new Game(Path.of("."), System.out::println);
        Minecraft minecraft = new Minecraft(new User(profile("Dev")), null);
        Level clientLevel = new Level(null);
        clientLevel.output = System.out::println;
        minecraft.f_91074_ = new LocalPlayer(clientLevel, profile("Dev"));
        post(new ClientPlayerNetworkEvent.LoggingIn());
        System.out.println("tregos loaded; Dev and Steve are in the world.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; minecraft.isRunning() && (line = input.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            game.run(line);
        }
    }
}
