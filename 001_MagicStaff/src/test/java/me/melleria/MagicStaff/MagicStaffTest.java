package me.melleria.MagicStaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 001 as the stand-in server loads it: its plugin.yml, Main and PlayerListener, fed typed lines. */
class MagicStaffTest {
    @TempDir
    File plugins;

    private String run(String... lines) throws IOException {
        return Server.run(plugins, List.of(new File("target/classes")), lines);
    }

    /** The lines run by an operator who holds the staff from /ms kit and may use it. */
    private String withStaff(String... lines) throws IOException {
        return run(Stream.concat(Stream.of("op", "/ms kit", "perm Magicstaff.Use"), Stream.of(lines)).toArray(String[]::new));
    }

    @Test
    void enableAndDisableAreLogged() throws IOException {
        String out = run();
        assertTrue(out.startsWith("[MagicStaff] [MagicStaff] is enabled!\n"), out);
        assertTrue(out.endsWith("[MagicStaff] [MagicStaff] is disabled!\n"), out);
    }

    @Test
    void recipeCraftsTheStaff() throws IOException {
        String out = run("craft EMERALD DIAMOND EMERALD DIAMOND BLAZE_ROD DIAMOND AIR BLAZE_ROD AIR", "hand");
        assertTrue(out.contains("Hand: GOLD_SPADE x1, durability 1, name MagicStaff I,"), out);
    }

    @Test
    void commandTellsHowToGetTheRecipeAndWhoMadeIt() throws IOException {
        String out = run("/MagicStaff");
        assertTrue(out.contains("Get the recipe of the staff by typing: /MagicStaff Recipe"), out);
        assertTrue(out.contains("- Plugin made by StaffCrafter!"), out);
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
        assertTrue(run("op", "/ms kit", "hand").contains("Hand: GOLD_SPADE x1, durability 1, name MagicStaff I,"));
    }

    @Test
    void consoleIsRefused() throws IOException {
        assertTrue(run("console ms").contains("[Console] You're in console man!"));
    }

    @Test
    void leftClickInTheAirSwitchesDirection() throws IOException {
        String out = withStaff("left", "left");
        assertTrue(out.contains("[Player] §3[§6MagicStaff§3]:§a Down\n[Player] §3[§6MagicStaff§3]:§a Up\n"), out);
        String other = withStaff("left", "player Other", "op", "/ms kit", "perm Magicstaff.Use", "set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0");
        assertTrue(other.contains("Block 0 64 0: WOOL data 1,"), other);
    }

    @Test
    void rightClickChangesTheBlockOnlyWithThePermission() throws IOException {
        assertTrue(withStaff("set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0").contains("Block 0 64 0: WOOL data 1,"));
        String out = run("op", "/ms kit", "deop", "set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("You have no permissions to use this plugin"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 0,"), out);
    }

    @Test
    void breakingWithTheStaffIsCancelled() throws IOException {
        String out = withStaff("set 0 64 0 STONE", "break 0 64 0", "block 0 64 0");
        assertTrue(out.contains("Break 0 64 0: cancelled"), out);
        assertTrue(out.contains("Block 0 64 0: STONE data 0,"), out);
        assertTrue(run("set 0 64 0 STONE", "break 0 64 0").contains("Break 0 64 0: broken"));
    }

    @Test
    void dataValuesWrapAtBothEnds() throws IOException {
        String out = withStaff("set 0 64 0 WOOL 15", "right 0 64 0", "block 0 64 0",
                "left", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("Block 0 64 0: WOOL data 0,"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 15,"), out);
    }

    @Test
    void upsideDownSlabsStayUpsideDown() throws IOException {
        String out = withStaff("set 0 64 0 STEP 15", "right 0 64 0", "block 0 64 0",
                "left", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("Block 0 64 0: STEP data 8,"), out);
        assertTrue(out.contains("Block 0 64 0: STEP data 15,"), out);
    }

    @Test
    void dirtTurnsToGrassOrMyceliumByChance() throws IOException {
        String out = withStaff("set 0 64 0 DIRT", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("Block 0 64 0: GRASS data 0,") || out.contains("Block 0 64 0: MYCEL data 0,"), out);
    }

    @Test
    void stairsFollowTheChainAndKeepTheirFacing() throws IOException {
        String out = withStaff("set 0 64 0 WOOD_STAIRS 5", "right 0 64 0", "block 0 64 0",
                "left", "right 0 64 0", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("Block 0 64 0: COBBLESTONE_STAIRS data 5,"), out);
        assertTrue(out.contains("Block 0 64 0: QUARTZ_STAIRS data 5,"), out);
    }

    @Test
    void oreBlocksDropNineOfTheirItemAndVanish() throws IOException {
        String out = withStaff("set 0 64 0 DIAMOND_BLOCK", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("Block 0 64 0: AIR data 0, items lying there [DIAMOND x9,"), out);
        assertFalse(out.contains("Could not pass event"), out);
    }
}
