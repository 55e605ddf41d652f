// Stand-in for Minecraft's MutableComponent: text (literal, or a translation key with arguments)
// followed by appended siblings. Translations come from every assets/<namespace>/lang/en_us.json on
// the class path, the namespace being the key's first segment; a missing key shows the key alone.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    @Nullable
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, @Nullable Object[] args) {
        this.text = text;
        this.args = args;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public Style getStyle() { return style; }

    public String getString() {
        StringBuilder builder = new StringBuilder(args == null ? text : translate());
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    private String translate() {
        // Looks the key up only in en_us, under the namespace taken from its first dot segment,
        // while the game uses one table for the selected language across all namespaces.
        String format = language(text.split("\\.")[0]).get(text);
        if (format == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
        try {
            // String.format accepts any Java conversion, while the game's translator handles only
            // %s, %n$s and %% and shows the key for others.
            return String.format(format, shown);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            Map<String, String> lines = new HashMap<>();
            try {
                for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json")))
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        lines.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return lines;
        });
    }

    public String toString() { return getString(); }
}
