// Stand-in for the part of Forge's mod loader that starts a mod: it reads META-INF/mods.toml, finds
// the @Mod class and the mod's @Mod.EventBusSubscriber classes by reading their class files (so no
// mixin class is loaded), constructs the mod, subscribes those classes to their bus for the running
// Dist, posts RegisterCapabilitiesEvent, loads the registered configs from config/, and posts
// RegisterCommandsEvent. A JVM loads the mod once.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    public static synchronized CommandDispatcher<CommandSourceStack> load(Path gameDir, Dist dist) throws Exception {
        if (dispatcher != null) return dispatcher;
        FMLEnvironment.dist = dist;
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        Config mods;
        try (Reader reader = new InputStreamReader(modsToml.openStream())) {
            mods = new TomlParser().parse(reader);
        }
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        ModLoadingContext.get().activeModId = modId;
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<ClassNode> classes = scan(Path.of(modsToml.toURI()).getParent().getParent());
        for (ClassNode node : classes) {
            Map<String, Object> mod = annotation(node, Mod.class);
            if (mod != null && modId.equals(mod.get("value"))) Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor().newInstance();
        }
        for (ClassNode node : classes) {
            Map<String, Object> subscriber = annotation(node, Mod.EventBusSubscriber.class);
            // A subscriber whose annotation omits modid is skipped here. Forge instead falls back
            // to the id of the mod whose file holds the class.
            if (subscriber == null || !modId.equals(subscriber.get("modid"))) continue;
            Object dists = subscriber.get("value");
            if (dists instanceof List<?> list && list.stream().noneMatch(value -> ((String[]) value)[1].equals(dist.name()))) continue;
            boolean modBus = subscriber.get("bus") instanceof String[] bus && bus[1].equals("MOD");
            (modBus ? modEventBus : MinecraftForge.EVENT_BUS).register(Class.forName(Type.getObjectType(node.name).getClassName()));
        }
        modEventBus.post(new RegisterCapabilitiesEvent());
        loadConfigs(gameDir);
        dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    /** Reads each registered config from config/ under the game folder, as Forge does when the file changes. */
    public static void loadConfigs(Path gameDir) {
        // SERVER configs are read from config/ here as well. Forge reads them from the world's
        // serverconfig folder when a server starts.
        for (ModConfig config : ModLoadingContext.get().configs)
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
    }

    /** A data run: the mod's providers write into the output folder. */
    public static void gatherData(Path gameDir, Path output) throws Exception {
        load(gameDir, Dist.CLIENT);
        DataGenerator generator = new DataGenerator(output);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator));
        generator.run();
    }

    private static List<ClassNode> scan(Path root) throws IOException {
        List<ClassNode> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                classes.add(node);
            }
        }
        return classes;
    }

    private static Map<String, Object> annotation(ClassNode node, Class<?> type) {
        for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
            if (!annotation.desc.equals(Type.getDescriptor(type))) continue;
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2)
                values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
            return values;
        }
        return null;
    }
}
