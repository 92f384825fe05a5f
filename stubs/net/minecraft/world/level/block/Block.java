// Stand-in for Minecraft's Block, not the game itself.
package net.minecraft.world.level.block;

public record Block(String name) {}
