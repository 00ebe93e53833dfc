package me.melleria.MagicStaff;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 003 as the stand-in server loads it: its plugin.yml, Main and PlayerListener, fed typed lines. */
class MagicStaffTest {
    @TempDir
    File plugins;

    private String run(String... lines) throws IOException {
        return Server.run(plugins, List.of(new File("target/classes")), lines);
    }

    @Test
    void enablesAndDrawsTheRecipe() throws IOException {
        String out = run("/ms recipe");
        assertTrue(out.startsWith("[MagicStaff] is enabled!"), out);
        assertTrue(out.contains("§7|§a E §7|§b D §7|§a E §7|§f -- §a E = Emerald\n"
                + "[Player] §7|§b D §7|§6 B §7|§b D §7|§f -- §b D = Diamond\n"
                + "[Player] §7|    §7|§6 B §7|    §7|§f -- §6 B = Blaze Rod\n"), out);
        assertTrue(out.endsWith("[MagicStaff] is disabled!\n"), out);
    }
}
