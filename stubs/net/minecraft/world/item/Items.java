// Stand-in for Minecraft's Items, not the game itself.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42406_ = new Item("bread");
    public static final Item f_42619_ = new Item("carrot");
    public static final Item f_42516_ = new Item("paper");
    public static final Item f_42454_ = new Item("leather");
    public static final Item f_42616_ = new Item("emerald");
}
