// Stand-in for Minecraft's server: one thread, so a task runs at once.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) { task.run(); }
}
