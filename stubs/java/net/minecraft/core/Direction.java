// Stand-in for Minecraft's Direction, which Forge's capability providers take as a side.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
