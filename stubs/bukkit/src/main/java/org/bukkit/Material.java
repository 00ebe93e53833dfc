/* Stand-in for Bukkit's Material (Minecraft 1.7): the names and legacy ids of shared/materials.tsv. See shared/standin.md. */
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    COBBLESTONE(4),
    WOOD(5),
    SAPLING(6),
    STATIONARY_WATER(9),
    LOG(17),
    LEAVES(18),
    GLASS(20),
    LAPIS_BLOCK(22),
    SANDSTONE(24),
    PISTON_STICKY_BASE(29),
    LONG_GRASS(31),
    DEAD_BUSH(32),
    PISTON_BASE(33),
    PISTON_EXTENSION(34),
    WOOL(35),
    YELLOW_FLOWER(37),
    RED_ROSE(38),
    BROWN_MUSHROOM(39),
    RED_MUSHROOM(40),
    GOLD_BLOCK(41),
    IRON_BLOCK(42),
    DOUBLE_STEP(43),
    STEP(44),
    MOSSY_COBBLESTONE(48),
    WOOD_STAIRS(53),
    DIAMOND_BLOCK(57),
    COBBLESTONE_STAIRS(67),
    ICE(79),
    STAINED_GLASS(95),
    SMOOTH_BRICK(98),
    HUGE_MUSHROOM_1(99),
    HUGE_MUSHROOM_2(100),
    THIN_GLASS(102),
    BRICK_STAIRS(108),
    SMOOTH_STAIRS(109),
    MYCEL(110),
    NETHER_BRICK_STAIRS(114),
    WOOD_DOUBLE_STEP(125),
    WOOD_STEP(126),
    SANDSTONE_STAIRS(128),
    EMERALD_BLOCK(133),
    SPRUCE_WOOD_STAIRS(134),
    BIRCH_WOOD_STAIRS(135),
    JUNGLE_WOOD_STAIRS(136),
    COBBLE_WALL(139),
    HOPPER(154),
    QUARTZ_BLOCK(155),
    QUARTZ_STAIRS(156),
    STAINED_CLAY(159),
    STAINED_GLASS_PANE(160),
    LEAVES_2(161),
    LOG_2(162),
    ACACIA_STAIRS(163),
    DARK_OAK_STAIRS(164),
    HAY_BLOCK(170),
    CARPET(171),
    PACKED_ICE(174),
    DIAMOND(264),
    IRON_INGOT(265),
    GOLD_INGOT(266),
    GOLD_SPADE(284),
    INK_SACK(351),
    BLAZE_ROD(369),
    EMERALD(388);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Any id not listed here, such as 12, gives null, where Bukkit's full enum returns a material;
     * getMaterial by name below likewise gives null for a real name that is missing here.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
