// Stand-in for Fabric API's use-entity callback.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>(listeners -> (player, level, hand, entity, hitResult) -> listeners.stream()
            .map(listener -> listener.interact(player, level, hand, entity, hitResult))
            .filter(result -> result != InteractionResult.PASS).findFirst().orElse(InteractionResult.PASS));

    /**
     * Fabric types these as Player and EntityHitResult, not Entity and Object.
     */
    InteractionResult interact(Entity player, Level level, InteractionHand hand, Entity entity, Object hitResult);
}
