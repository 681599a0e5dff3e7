// Stand-in for Minecraft's server player: keeps the messages sent and whether it may build.
package net.minecraft.server.level;

import java.util.*;
import lombok.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Entity {
    @Getter private final List<String> messages = new ArrayList<>();
    @Setter private boolean mayBuild = true;

    public ServerPlayer(Level level, UUID uuid) { super(level, uuid); }
    public boolean mayBuild() { return mayBuild; }
    public void sendSystemMessage(Component message) { messages.add(message.getString()); }
}
