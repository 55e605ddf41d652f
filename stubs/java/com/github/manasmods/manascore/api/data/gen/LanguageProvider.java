// Stand-in for ManasCore's LanguageProvider: collects a mod's translations and writes them to
// assets/<modid>/lang/en_us.json; a key added twice is an error.
package com.github.manasmods.manascore.api.data.gen;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraftforge.data.event.GatherDataEvent;

public abstract class LanguageProvider implements DataProvider {
    private final String modId;
    private final Map<String, String> lines = new LinkedHashMap<>();

    /**
     * This stub ignores the event and takes its output folder in run; ManasCore's provider gets
     * the data generator from the event.
     */
    protected LanguageProvider(GatherDataEvent event, String modId) {
        this.modId = modId;
    }

    protected abstract void generate();

    protected void add(String key, String value) {
        if (lines.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    public void run(Path outputFolder) throws IOException {
        lines.clear();
        generate();
        Path file = outputFolder.resolve("assets/" + modId + "/lang/en_us.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(lines) + "\n");
    }
}
