/*
 * Runs the mod's data generation into a scratch folder and checks that the English language file
 * it writes is identical to the committed copy under src/generated/resources. It then spot-checks
 * that the file contains every personality's message keys and the keys used by /tregos get.
 */
package com.github.selvebex.egos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.ModLoader;

import org.junit.jupiter.api.Test;

class DataTest {
    private static final String LANG = "assets/tregos/lang/en_us.json";

    @Test
    void generatingGivesTheCommittedLanguageFile() throws Exception {
        Path output = TestGame.DIR.resolve("generated");
        ModLoader.gatherData(TestGame.DIR, output);
        String generated = Files.readString(output.resolve(LANG));
        assertEquals(Files.readString(Path.of("src/generated/resources").resolve(LANG)), generated);

        // For each of personalities 0, 1, 2 and 9 this checks 6 event keys plus 6 levels × 4
        // variants = 24 levelled keys, which is 30 keys each.
        for (String personality : new String[] {"0", "1", "2", "9"}) {
            for (String line : new String[] {"death", "respawn", "revive", "dodge", "attacked", "low"})
                assertTrue(generated.contains("\"tregos.manas." + personality + "." + line + "\""), personality + line);
            for (int level = 1; level <= 6; level++)
                for (int variant = 1; variant <= 4; variant++)
                    assertTrue(generated.contains("\"tregos.manas." + personality + "." + level + "_" + variant + "\""));
        }
        for (String key : new String[] {"skill", "name", "ego", "friendliness", "hinderance", "taken", "player", "max_egos"})
            assertTrue(generated.contains("\"tregos.get." + key + "\": \"" ), key);
    }
}
