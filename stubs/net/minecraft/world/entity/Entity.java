// Stand-in for Minecraft's entity.
package net.minecraft.world.entity;

import java.util.UUID;
import lombok.*;
import net.minecraft.world.level.Level;

@RequiredArgsConstructor @ToString
public class Entity {
    @ToString.Exclude private final Level level;
    private final UUID uuid;
    @Getter private double x, y, z;
    @Getter @Setter private float yRot;
    /**
     * Minecraft has no setAlive; there isAlive follows removal.
     */
    @Getter @Setter private boolean customNameVisible, noGravity, invisible, invulnerable, shiftKeyDown, alive = true;

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
