// Stand-in for Minecraft's rotations, in degrees.
package net.minecraft.core;

public record Rotations(float x, float y, float z) {}
