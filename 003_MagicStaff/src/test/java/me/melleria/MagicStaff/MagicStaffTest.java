package me.melleria.MagicStaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 003 as the stand-in server loads it: its plugin.yml, Main and PlayerListener, fed typed lines. */
class MagicStaffTest {
    private static final String STAFF = "name MagicStaff, lore [§6Uses: [100/100], §3by StaffMaker], enchantments {OXYGEN=1}";

    @TempDir
    File plugins;

    private String run(String... lines) throws IOException {
        return Server.run(plugins, List.of(new File("target/classes")), lines);
    }

    /** The same with the Factions stand-in plug-in loaded too. */
    private String runWithFactions(String... lines) throws IOException {
        return Server.run(plugins, List.of(new File("target/classes"), new File(System.getProperty("factions.classes"))), lines);
    }

    /** The lines that come first for an operator who holds the staff from /ms kit and may use it. */
    private static String[] withStaff(String... lines) {
        return Stream.concat(Stream.of("op", "/ms kit", "perm Magicstaff.Use"), Stream.of(lines)).toArray(String[]::new);
    }

    @Test
    void enableSavesTheConfigAndDisableIsLogged() throws IOException {
        String out = run();
        assertTrue(out.startsWith("[MagicStaff] is enabled!\n"), out);
        assertTrue(out.endsWith("[MagicStaff] is disabled!\n"), out);
        assertTrue(new File(plugins, "MagicStaff/config.yml").isFile());
    }

    @Test
    void recipeCraftsTheStaff() throws IOException {
        String out = run("craft EMERALD DIAMOND EMERALD DIAMOND BLAZE_ROD DIAMOND AIR BLAZE_ROD AIR", "hand");
        assertTrue(out.contains("Hand: GOLD_SPADE x1, durability 1, " + STAFF), out);
    }

    @Test
    void commandTellsHowToGetTheRecipeAndWhoMadeIt() throws IOException {
        String out = run("/MagicStaff");
        assertTrue(out.contains("Get the recipe of the staff by typing: /MagicStaff Recipe"), out);
        assertTrue(out.contains("- Plugin made by StaffMaker!"), out);
    }

    @Test
    void recipeCommandDrawsTheThreeRows() throws IOException {
        String out = run("/ms recipe");
        assertTrue(out.contains("§7|§a E §7|§b D §7|§a E §7|§f -- §a E = Emerald\n"
                + "[Player] §7|§b D §7|§6 B §7|§b D §7|§f -- §b D = Diamond\n"
                + "[Player] §7|    §7|§6 B §7|    §7|§f -- §6 B = Blaze Rod\n"), out);
    }

    @Test
    void kitGivesTheStaffToAnOperatorOnly() throws IOException {
        assertTrue(run("/ms kit", "hand").contains("Hand: AIR"));
        assertTrue(run("op", "/ms kit", "hand").contains("Hand: GOLD_SPADE x1, durability 1, " + STAFF));
    }

    @Test
    void consoleIsRefused() throws IOException {
        assertTrue(run("console ms").contains("[Console] You can't use the command from console!"));
    }

    @Test
    void leftClickInTheAirSwitchesDirection() throws IOException {
        String out = run(withStaff("left", "left"));
        assertTrue(out.contains("[Player] §3[§6MagicStaff§3]:§a Down\n[Player] §3[§6MagicStaff§3]:§a Up\n"), out);
        String other = run(withStaff("left", "player Other", "op", "/ms kit", "perm Magicstaff.Use", "set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0"));
        assertTrue(other.contains("Block 0 64 0: WOOL data 1,"), other);
    }

    /** Data 7 becomes 8: the data value read from the block's text is the one the change starts from. */
    @Test
    void rightClickChangesTheBlockFromItsDataOnlyWithThePermission() throws IOException {
        assertTrue(run(withStaff("set 0 64 0 WOOL 7", "right 0 64 0", "block 0 64 0")).contains("Block 0 64 0: WOOL data 8,"));
        String out = run("op", "/ms kit", "deop", "set 0 64 0 WOOL 7", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("You have no permissions to use this plugin"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 7,"), out);
    }

    @Test
    void eachStoneChangeCostsAUseInSurvivalAndTheStaffGoesAtNone() throws IOException {
        List<String> lines = new ArrayList<>(List.of(withStaff("set 0 64 0 STONE", "right 0 64 0", "hand")));
        for (int use = 1; use < 100; use++) {
            lines.addAll(List.of("set 0 64 0 STONE", "right 0 64 0"));
        }
        lines.add("hand");
        String out = run(lines.toArray(String[]::new));
        assertTrue(out.contains("lore [§6Uses: [99/100]]"), out);
        assertTrue(out.endsWith("Hand: AIR x1, durability 0, name null, lore null, enchantments {}\n[MagicStaff] is disabled!\n"), out);
    }

    @Test
    void woolStairAndSlabChangesCostUsesByChanceInSurvivalOnly() throws IOException {
        for (String block : List.of("WOOL", "WOOD_STAIRS", "STEP")) {
            List<String> lines = new ArrayList<>(List.of(withStaff("set 0 64 0 " + block)));
            for (int change = 0; change < 100; change++) {
                lines.add("right 0 64 0");
            }
            lines.add("hand");
            String survival = run(lines.toArray(String[]::new));
            assertFalse(survival.contains("Uses: [100/100]"), survival);
            lines.add(3, "gamemode CREATIVE");
            String creative = run(lines.toArray(String[]::new));
            assertTrue(creative.contains("lore [§6Uses: [100/100]]"), creative);
        }
    }

    @Test
    void factionsLetTheStaffWorkInTheWildernessAndOwnLandOnly() throws IOException {
        String out = runWithFactions(withStaff("set 0 64 0 WOOL 0", "set 100 64 100 WOOL 0", "/f join A", "/f claim 0 0",
                "right 0 64 0", "right 100 64 100", "block 0 64 0", "block 100 64 100", "/f join B", "right 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Block 0 64 0: WOOL data 1,"), out);
        assertTrue(out.contains("Block 100 64 100: WOOL data 1,"), out);
        assertTrue(out.contains("[Player] You joined the faction B\nBlock 0 64 0: WOOL data 1,"), out);
    }

    @Test
    void breakingWithTheStaffIsCancelled() throws IOException {
        String out = run(withStaff("set 0 64 0 STONE", "break 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Break 0 64 0: cancelled"), out);
        assertTrue(out.contains("Block 0 64 0: STONE data 0,"), out);
    }

    @Test
    void dataValuesWrapAtBothEnds() throws IOException {
        String out = run(withStaff("set 0 64 0 WOOL 15", "right 0 64 0", "block 0 64 0", "left", "right 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Block 0 64 0: WOOL data 0,"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 15,"), out);
    }

    @Test
    void logsAndLeavesCrossToTheirSecondKindAtTheEnds() throws IOException {
        String out = run(withStaff("set 0 64 0 LOG 3", "set 0 64 1 LOG_2 1", "right 0 64 0", "right 0 64 1", "block 0 64 0", "block 0 64 1",
                "left", "set 0 64 0 LEAVES 0", "set 0 64 1 LEAVES_2 0", "right 0 64 0", "right 0 64 1", "block 0 64 0", "block 0 64 1"));
        assertTrue(out.contains("Block 0 64 0: LOG_2 data 0,"), out);
        assertTrue(out.contains("Block 0 64 1: LOG data 0,"), out);
        assertTrue(out.contains("Block 0 64 0: LEAVES_2 data 1,"), out);
        assertTrue(out.contains("Block 0 64 1: LEAVES data 3,"), out);
    }

    @Test
    void iceTurnsToPackedIceOrWaterByChance() throws IOException {
        String out = run(withStaff("set 0 64 0 ICE", "right 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Block 0 64 0: PACKED_ICE data 0,") || out.contains("Block 0 64 0: STATIONARY_WATER data 0,"), out);
    }
}
