// Stand-in for Forge's ModConfigEvent, not Forge itself.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {}
