/*
 * Lets Bedrock players, identified through Floodgate, edit an armor stand through a form. A
 * server-side right-click handler checks its conditions and then sends the form. The form is
 * prefilled with the stand's current rotations and properties, while the position sliders start at
 * zero. When the player submits, the result handler reads the values back in the same order the
 * builder added them. It then queues every change onto the server thread, applying them in a fixed
 * sequence.
 */
package net.mirebex.mods.bedrock_armor_stand_control;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.Rotations;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.mirebex.mods.bedrock_armor_stand_control.mixin.ArmorStandAccessor;

import org.geysermc.cumulus.form.CustomForm;
import org.geysermc.floodgate.api.FloodgateApi;

public class Bedrock_armor_stand_control implements ModInitializer {

    @Override
    public void onInitialize() {
        // Runs on every entity right-click: SUCCESS consumes the interaction, while PASS leaves it
        // to normal handling.
        UseEntityCallback.EVENT.register((player, level, hand, entity, entityHitResult) -> {

            // Only the server side opens forms, so the client's copy of the event passes straight
            // through.
            if (level.isClientSide()) return InteractionResult.PASS;

            if (entity instanceof ArmorStand armorStand && player instanceof ServerPlayer serverPlayer) {

                // All four conditions must hold, and only the main-hand call is accepted, so one
                // interaction opens at most one form.
                if (serverPlayer.isShiftKeyDown() && hand == InteractionHand.MAIN_HAND && FloodgateApi.getInstance().isFloodgatePlayer(player.getUUID()) && serverPlayer.mayBuild()) {
                    openArmorStandForm(serverPlayer, armorStand);
                    // SUCCESS stops the click from falling through to the stand's usual item-swap
                    // handling.
                    return InteractionResult.SUCCESS;
                }
            }
            return InteractionResult.PASS;
        });
    }

    /**
     * Pose values are read before building so each rotation slider opens at the stand's present
     * angle.
     */
    private void openArmorStandForm(ServerPlayer player, ArmorStand stand) {

        Rotations headRot = stand.getHeadPose();
        Rotations bodyRot = stand.getBodyPose();
        Rotations leftArmRot = stand.getLeftArmPose();
        Rotations rightArmRot = stand.getRightArmPose();
        Rotations leftLegRot = stand.getLeftLegPose();
        Rotations rightLegRot = stand.getRightLegPose();

        // Slider arguments are min, max, step and default. Position sliders default to 0, so
        // submitting them untouched moves nothing. The Gravity toggle shows the inverse of the
        // no-gravity flag.
        CustomForm.Builder form = CustomForm.builder()
                .title("Bedrock Armor Stand Control")
                .label("by Sample Author")

                .label("--- Rotations (-179 - 180) ---")
                .slider("Overall", -179f, 180f, 1f, stand.getYRot())
                .slider("Head X", -179f, 180f, 1f, headRot.x())
                .slider("Head Y", -179f, 180f, 1f, headRot.y())
                .slider("Head Z", -179f, 180f, 1f, headRot.z())
                .slider("Body X", -179f, 180f, 1f, bodyRot.x())
                .slider("Body Y", -179f, 180f, 1f, bodyRot.y())
                .slider("Body Z", -179f, 180f, 1f, bodyRot.z())
                .slider("Left Arm X", -179f, 180f, 1f, leftArmRot.x())
                .slider("Left Arm Y", -179f, 180f, 1f, leftArmRot.y())
                .slider("Left Arm Z", -179f, 180f, 1f, leftArmRot.z())
                .slider("Right Arm X", -179f, 180f, 1f, rightArmRot.x())
                .slider("Right Arm Y", -179f, 180f, 1f, rightArmRot.y())
                .slider("Right Arm Z", -179f, 180f, 1f, rightArmRot.z())
                .slider("Left Leg X", -179f, 180f, 1f, leftLegRot.x())
                .slider("Left Leg Y", -179f, 180f, 1f, leftLegRot.y())
                .slider("Left Leg Z", -179f, 180f, 1f, leftLegRot.z())
                .slider("Right Leg X", -179f, 180f, 1f, rightLegRot.x())
                .slider("Right Leg Y", -179f, 180f, 1f, rightLegRot.y())
                .slider("Right Leg Z", -179f, 180f, 1f, rightLegRot.z())

                .label("--- Nudge position ---")
                .slider("Pos X", -4f, 4f, 0.1f, 0f)
                .slider("Pos Y", -4f, 4f, 0.1f, 0f)
                .slider("Pos Z", -4f, 4f, 0.1f, 0f)

                .label("--- Properties ---")
                .toggle("Show name tag", stand.isCustomNameVisible())
                .toggle("Show bass plate", stand.showBasePlate())
                .toggle("Show arms", stand.showArms())
                .toggle("Gravity", !stand.isNoGravity())
                .toggle("Invisible", stand.isInvisible())
                .toggle("Small", stand.isSmall())
                .toggle("Lock", stand.isInvulnerable())
                .slider("Scale", 0.01f, 4f, 0.01f, (float) stand.getAttribute(Attributes.SCALE).getBaseValue())

                .label("--- One time actions ---")
                .toggle("Swap: Mainhand <-> Offhand", false)
                .toggle("Swap: Mainhand <-> Head", false);

        // Responses come back in the order the components were added; labels are skipped
        form.validResultHandler(response -> {
            // Each next() must match the builder order and type: 19 rotation floats, 3 offsets, 7
            // toggles, the scale float, then 2 action toggles. Moving a form entry without moving
            // its read here would assign values to the wrong fields.
            float mainY = response.next();
            float hX = response.next();
            float hY = response.next();
            float hZ = response.next();
            float bX = response.next();
            float bY = response.next();
            float bZ = response.next();
            float laX = response.next();
            float laY = response.next();
            float laZ = response.next();
            float raX = response.next();
            float raY = response.next();
            float raZ = response.next();
            float llX = response.next();
            float llY = response.next();
            float llZ = response.next();
            float rlX = response.next();
            float rlY = response.next();
            float rlZ = response.next();

            // These are deltas, not coordinates: a stand at x = 10.0 with dX = 0.5 ends at x =
            // 10.5.
            float dX = response.next();
            float dY = response.next();
            float dZ = response.next();

            boolean showName = response.next();
            boolean showBasePlate = response.next();
            boolean showArms = response.next();
            boolean hasGravity = response.next();
            boolean isInvisible = response.next();
            boolean isSmall = response.next();
            boolean isLocked = response.next();
            float scale = response.next();
            boolean swapHand = response.next();
            boolean swapHead = response.next();

            // Entity changes are queued onto the server thread rather than applied from the
            // response callback.
            player.level().getServer().execute(() -> {
                // The stand may have died or been removed while the form was open; in that case,
                // nothing is applied.
                if (!stand.isAlive()) return;

                stand.setYRot(mainY);
                stand.setHeadPose(new Rotations(hX, hY, hZ));
                stand.setBodyPose(new Rotations(bX, bY, bZ));
                stand.setLeftArmPose(new Rotations(laX, laY, laZ));
                stand.setRightArmPose(new Rotations(raX, raY, raZ));
                stand.setLeftLegPose(new Rotations(llX, llY, llZ));
                stand.setRightLegPose(new Rotations(rlX, rlY, rlZ));

                stand.setPos(stand.getX() + dX, stand.getY() + dY, stand.getZ() + dZ);

                stand.setCustomNameVisible(showName);
                // The form asks whether to show the plate, while the setter takes the opposite
                // sense.
                stand.setNoBasePlate(!showBasePlate);

                // Client flag bits: 4 = show arms, 1 = small
                byte flags = stand.getEntityData().get(ArmorStand.DATA_CLIENT_FLAGS);
                // Each bit is set or cleared on its own, so other bits in the byte are kept as
                // they were.
                if (showArms) flags |= 4; else flags &= ~4;
                if (isSmall) flags |= 1; else flags &= ~1;

                // Writing the byte back into entity data is what makes the new arm and size state
                // take effect.
                stand.getEntityData().set(ArmorStand.DATA_CLIENT_FLAGS, flags);
                stand.setNoGravity(!hasGravity);
                stand.setInvisible(isInvisible);

                // Lock both makes the stand invulnerable and sets its disabled-slot mask, and
                // unlocking clears the mask to 0.
                stand.setInvulnerable(isLocked);
                // Locking disables taking, placing and replacing items in every slot
                if (isLocked) {
                    ((ArmorStandAccessor) stand).setDisabledSlots(4144959);
                } else {
                    ((ArmorStandAccessor) stand).setDisabledSlots(0);
                }

                // Scale comes from a slider limited to 0.01–4.
                stand.getAttribute(Attributes.SCALE).setBaseValue(scale);

                // Both stacks are read before either is written, so neither item is lost.
                if (swapHand) {
                    ItemStack main = stand.getMainHandItem();
                    ItemStack off = stand.getOffhandItem();
                    stand.setItemInHand(InteractionHand.MAIN_HAND, off);
                    stand.setItemInHand(InteractionHand.OFF_HAND, main);
                }
                // This runs after the hand swap, so when both toggles are on, the item moved to
                // the head is the former off-hand item.
                if (swapHead) {
                    ItemStack main = stand.getMainHandItem();
                    ItemStack head = stand.getItemBySlot(EquipmentSlot.HEAD);
                    stand.setItemInHand(InteractionHand.MAIN_HAND, head);
                    stand.setItemSlot(EquipmentSlot.HEAD, main);
                }
                player.sendSystemMessage(Component.literal("Armor stand updated!"));
            });
        });
        // The handler only runs on a valid result, so closing the form changes nothing.
        FloodgateApi.getInstance().sendForm(player.getUUID(), form);
    }
}
