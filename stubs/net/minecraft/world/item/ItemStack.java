// Stand-in for Minecraft's ItemStack, not the game itself.
package net.minecraft.world.item;

public record ItemStack(Item item, int count) {}
