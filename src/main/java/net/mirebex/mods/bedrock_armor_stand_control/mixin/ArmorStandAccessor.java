/*
 * Mixin accessor that reads and writes the armor stand's disabledSlots field, which the lock
 * option sets.
 */
package net.mirebex.mods.bedrock_armor_stand_control.mixin;

import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ArmorStand.class)
public interface ArmorStandAccessor {

    @Accessor("disabledSlots")
    void setDisabledSlots(int value);

    @Accessor("disabledSlots")
    int getDisabledSlots();
}
