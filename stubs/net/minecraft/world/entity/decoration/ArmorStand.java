// Stand-in for Minecraft's armor stand; implements ArmorStandAccessor, as Mixin makes the real one do.
package net.minecraft.world.entity.decoration;

import java.util.*;
import lombok.*;
import net.minecraft.core.Rotations;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.mirebex.mods.bedrock_armor_stand_control.mixin.ArmorStandAccessor;

@ToString(callSuper = true)
public class ArmorStand extends Entity implements ArmorStandAccessor {
    public static final int DATA_CLIENT_FLAGS = 0;
    @Getter private final List<Byte> entityData = new ArrayList<>(List.of((byte) 0));
    @Getter @Setter private Rotations headPose, bodyPose, leftArmPose, rightArmPose, leftLegPose, rightLegPose;
    @Getter @Setter private int disabledSlots;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private final AttributeInstance scale = new AttributeInstance(1);

    public ArmorStand(Level level) {
        super(level, UUID.randomUUID());
        // All poses start at zero here; Minecraft starts the arms and legs slightly angled.
        headPose = bodyPose = leftArmPose = rightArmPose = leftLegPose = rightLegPose = new Rotations(0, 0, 0);
    }

    private boolean flag(int bit) { return (entityData.get(DATA_CLIENT_FLAGS) & bit) != 0; }
    public boolean isSmall() { return flag(1); }
    public boolean showArms() { return flag(4); }
    public boolean showBasePlate() { return !flag(8); }
    public void setNoBasePlate(boolean noBasePlate) {
        byte flags = entityData.get(DATA_CLIENT_FLAGS);
        entityData.set(DATA_CLIENT_FLAGS, (byte) (noBasePlate ? flags | 8 : flags & ~8));
    }

    /**
     * The argument is ignored: every attribute gives this one scale instance, where Minecraft
     * gives each attribute its own.
     */
    public AttributeInstance getAttribute(Attributes attribute) { return scale; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return items.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { items.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
}
