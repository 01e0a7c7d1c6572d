// Stand-in for Minecraft's net.minecraft.core.Direction: no side is ever asked for here.
package net.minecraft.core;

public enum Direction {}
