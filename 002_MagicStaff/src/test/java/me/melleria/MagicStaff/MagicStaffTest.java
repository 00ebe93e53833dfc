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

/** 002 as the stand-in server loads it: its plugin.yml, Main and PlayerListener, fed typed lines. */
class MagicStaffTest {
    private static final String STAFF = "name MagicStaff, lore [§6Uses: [100/100], §3by StaffSmith], enchantments {OXYGEN=1}";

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
    void commandTellsHowToGetTheRecipeAndRepairAndWhoMadeIt() throws IOException {
        String out = run("/ms");
        assertTrue(out.contains("Get the recipe of the staff by typing: /MagicStaff Recipe"), out);
        assertTrue(out.contains("Repair the MagicStaff by typing: /MagicStaff Repair"), out);
        assertTrue(out.contains("- Plugin made by StaffSmith!"), out);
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
    void creditsShowVersionAndAuthorsToAnOperatorOnly() throws IOException {
        assertFalse(run("/ms credits").contains("Version"));
        String out = run("op", "/ms credits");
        assertTrue(out.contains("§6Version: §c2.0§6."), out);
        assertTrue(out.contains("§6Author: §c[StaffSmith]§6."), out);
    }

    @Test
    void repairGivesTheHeldStaffItsFullUses() throws IOException {
        String out = run(withStaff("set 0 64 0 STONE", "right 0 64 0", "hand", "/ms repair", "hand"));
        assertTrue(out.contains("lore [§6Uses: [99/100]]"), out);
        assertTrue(out.endsWith("Hand: GOLD_SPADE x1, durability 1, " + STAFF + "\n[MagicStaff] is disabled!\n"), out);
    }

    @Test
    void consoleIsRefused() throws IOException {
        assertTrue(run("console ms").contains("[Console] You can't use the command from console!"));
    }

    @Test
    void leftClickInTheAirSwitchesDirection() throws IOException {
        String out = run(withStaff("left", "left"));
        assertTrue(out.contains("§3[§6MagicStaff§3]§a Scrolling Down\n[Player] §3[§6MagicStaff§3]§a Scrolling Up\n"), out);
        String other = run(withStaff("left", "player Other", "op", "/ms kit", "perm Magicstaff.Use", "set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0"));
        assertTrue(other.contains("Block 0 64 0: WOOL data 1,"), other);
    }

    @Test
    void rightClickChangesTheBlockOnlyWithThePermission() throws IOException {
        assertTrue(run(withStaff("set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0")).contains("Block 0 64 0: WOOL data 1,"));
        String out = run("op", "/ms kit", "deop", "set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("You have no permissions to use this plugin"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 0,"), out);
        String pane = run(withStaff("set 0 64 0 THIN_GLASS", "right 0 64 0", "right 0 64 0", "block 0 64 0"));
        assertTrue(pane.contains("Block 0 64 0: AIR data 0, items lying there [THIN_GLASS x1, durability 0, name null, lore null, enchantments {}]"), pane);
    }

    @Test
    void aStoneChangeCostsOneUseInSurvivalAndNoneInCreative() throws IOException {
        assertTrue(run(withStaff("set 0 64 0 STONE", "right 0 64 0", "hand")).contains("lore [§6Uses: [99/100]]"));
        assertTrue(run(withStaff("gamemode CREATIVE", "set 0 64 0 STONE", "right 0 64 0", "hand")).contains("lore [§6Uses: [100/100]]"));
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
    void aStaffAtOneUseBreaksThenIsDestroyedUnlessRepaired() throws IOException {
        List<String> lines = new ArrayList<>(List.of(withStaff()));
        for (int use = 0; use < 100; use++) {
            lines.addAll(List.of("set 0 64 0 STONE", "right 0 64 0"));
        }
        lines.add("hand");
        String broken = run(lines.toArray(String[]::new));
        assertTrue(broken.contains("Please type: '/ms repair' | if you want to keep the MagicStaff!"), broken);
        assertTrue(broken.contains("lore [§6Uses: [0/100]]"), broken);

        lines.addAll(List.of("set 0 64 0 STONE", "right 0 64 0", "hand", "block 0 64 0"));
        String destroyed = run(lines.toArray(String[]::new));
        assertTrue(destroyed.contains("your MagicStaff is broken! It will be destroyed!\nHand: AIR"), destroyed);
        assertTrue(destroyed.contains("Block 0 64 0: STONE data 0,"), destroyed);

        lines.add(lines.size() - 4, "/ms repair");
        String repaired = run(lines.toArray(String[]::new));
        assertTrue(repaired.contains("Block 0 64 0: COBBLESTONE data 0,"), repaired);
        assertTrue(repaired.contains("lore [§6Uses: [99/100]]"), repaired);
    }

    @Test
    void aStaffWithoutLoreIsNotTheRealOne() throws IOException {
        String out = run("perm Magicstaff.Use", "give GOLD_SPADE", "rename MagicStaff", "left", "set 0 64 0 WOOL 0", "right 0 64 0", "block 0 64 0");
        assertTrue(out.contains("[Player] §3[§6MagicStaff§3]§cYou aren't using the real MagicStaff, Shame on you!"), out);
        assertTrue(out.contains("[Player] §3[§6MagicStaff§3]§c You aren't using the real MagicStaff, Shame on you!"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 0,"), out);
    }

    @Test
    void factionsLetTheStaffWorkInTheWildernessAndOwnLandOnly() throws IOException {
        String out = runWithFactions(withStaff("set 0 64 0 WOOL 0", "set 100 64 100 WOOL 0", "/f join A", "/f claim 0 0",
                "right 0 64 0", "right 100 64 100", "block 0 64 0", "block 100 64 100", "/f join B", "right 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Block 0 64 0: WOOL data 1,"), out);
        assertTrue(out.contains("Block 100 64 100: WOOL data 1,"), out);
        assertTrue(out.contains("[Player] §cYou're not allowed to use the MagicStaff in the faction: A\nBlock 0 64 0: WOOL data 1,"), out);
    }

    @Test
    void breakingWithTheStaffIsCancelled() throws IOException {
        String out = run(withStaff("set 0 64 0 STONE", "break 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Break 0 64 0: cancelled"), out);
        assertTrue(out.contains("Block 0 64 0: STONE data 0,"), out);
        String shovel = run("perm Magicstaff.Use", "give GOLD_SPADE", "set 0 64 0 STONE", "left", "right 0 64 0", "break 0 64 0");
        assertTrue(shovel.contains("Break 0 64 0: broken"), shovel);
        assertFalse(shovel.contains("Could not pass event"), shovel);
    }

    @Test
    void dataValuesWrapAtBothEnds() throws IOException {
        String out = run(withStaff("set 0 64 0 WOOL 15", "right 0 64 0", "block 0 64 0", "left", "right 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Block 0 64 0: WOOL data 0,"), out);
        assertTrue(out.contains("Block 0 64 0: WOOL data 15,"), out);
        String slab = run(withStaff("set 0 64 0 WOOD_DOUBLE_STEP 3", "right 0 64 0", "block 0 64 0"));
        assertTrue(slab.contains("Block 0 64 0: WOOD_DOUBLE_STEP data 0,"), slab);
    }

    @Test
    void dirtTurnsToGrassOrMyceliumByChance() throws IOException {
        String out = run(withStaff("set 0 64 0 DIRT", "right 0 64 0", "block 0 64 0"));
        assertTrue(out.contains("Block 0 64 0: GRASS data 0,") || out.contains("Block 0 64 0: MYCEL data 0,"), out);
    }
}
