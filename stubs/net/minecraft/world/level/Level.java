// Stand-in for Minecraft's level: a client's has no server.
package net.minecraft.world.level;

import lombok.*;
import net.minecraft.server.MinecraftServer;

@Getter @RequiredArgsConstructor
public class Level {
    private final MinecraftServer server;

    public boolean isClientSide() { return server == null; }
}
