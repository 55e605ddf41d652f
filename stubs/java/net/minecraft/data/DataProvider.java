// Stand-in for Minecraft's DataProvider: writes generated files under the output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

public interface DataProvider {
    void run(Path outputFolder) throws IOException;
}
