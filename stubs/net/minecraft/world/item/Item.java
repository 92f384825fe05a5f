// Stand-in for Minecraft's Item, not the game itself.
package net.minecraft.world.item;

public record Item(String name) {}
