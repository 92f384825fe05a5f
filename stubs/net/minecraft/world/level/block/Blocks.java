// Stand-in for Minecraft's Blocks, not the game itself.
package net.minecraft.world.level.block;

/**
 * Only these ten blocks exist here; Minecraft defines many more.
 */
public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_49990_ = new Block("water");
    public static final Block f_50093_ = new Block("farmland");
    public static final Block f_50493_ = new Block("dirt");
    public static final Block f_50092_ = new Block("wheat");
    public static final Block f_50249_ = new Block("carrots");
    public static final Block f_50250_ = new Block("potatoes");
    public static final Block f_50130_ = new Block("sugar_cane");
    public static final Block f_50078_ = new Block("bookshelf");
    public static final Block f_50091_ = new Block("crafting_table");
}
