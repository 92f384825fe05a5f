// Stand-in for Minecraft's VillagerProfession, not the game itself.
package net.minecraft.world.entity.npc;

/**
 * Holds only a name, unlike Minecraft's fuller record.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession f_35586_ = new VillagerProfession("armorer");
    public static final VillagerProfession f_35590_ = new VillagerProfession("farmer");
    public static final VillagerProfession f_35593_ = new VillagerProfession("leatherworker");
    public static final VillagerProfession f_35594_ = new VillagerProfession("librarian");
}
