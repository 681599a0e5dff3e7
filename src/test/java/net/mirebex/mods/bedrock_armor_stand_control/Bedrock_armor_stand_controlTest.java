/*
 * Fires the use-entity event the mod registers, as a player right-clicking an armor stand would,
 * and checks both the form it sends and what answering that form does to the stand. Each test gets
 * a new level, stand and players, but the mod's listener and the Floodgate stub's form map are
 * static and shared across tests.
 */
package net.mirebex.mods.bedrock_armor_stand_control;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.Assert.*;

import java.util.*;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.Rotations;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.geysermc.cumulus.form.CustomForm;
import org.geysermc.floodgate.api.FloodgateApi;
import org.junit.*;

public class Bedrock_armor_stand_controlTest {
    /**
     * A non-null server makes this a server-side level, and the stub server runs tasks at once, so
     * a form answer takes effect before respond returns.
     */
    private final Level level = new Level(new MinecraftServer());
    private final ArmorStand stand = new ArmorStand(level);
    /**
     * High UUID bits of 0 make the Floodgate stub count this player as Bedrock.
     */
    private final ServerPlayer bedrock = player(0, true);

    /**
     * Loaded once per class, because each load would add another listener to the static event.
     */
    @BeforeClass
    public static void loadMod() throws Exception { Main.loadMod(); }

    private ServerPlayer player(long uuidHigh, boolean sneaking) {
        ServerPlayer player = new ServerPlayer(level, new UUID(uuidHigh, 1));
        player.setShiftKeyDown(sneaking);
        return player;
    }

    private CustomForm.Builder use(ServerPlayer player, InteractionHand hand, InteractionResult expected) {
        assertEquals(expected, UseEntityCallback.EVENT.invoker().interact(player, level, hand, stand, null));
        // Removing the stored form keeps one test's form from showing up in another; null means no
        // form was sent.
        return FloodgateApi.getInstance().getForms().remove(player.getUUID());
    }

    @Test
    public void onlySneakingBedrockPlayerWithMainHandGetsFormPrefilledFromStand() {
        assertNull(use(player(1, true), MAIN_HAND, PASS));
        assertNull(use(player(0, false), MAIN_HAND, PASS));
        assertNull(use(bedrock, OFF_HAND, PASS));
        stand.setLeftLegPose(new Rotations(0, 0, 30));
        stand.setInvisible(true);
        List<CustomForm.Builder.Row> rows = use(bedrock, MAIN_HAND, SUCCESS).getRows();
        // Row indices count every row, labels included, so they follow the mod's form layout.
        assertEquals(List.of(30f, true), List.of(rows.get(17).defaultValue(), rows.get(30).defaultValue()));
        bedrock.setMayBuild(false);
        assertNull(use(bedrock, MAIN_HAND, PASS));
    }

    @Test
    public void answerUpdatesStandAndLockCanBeLifted() {
        stand.setItemInHand(MAIN_HAND, new ItemStack("sword"));
        // Each answer must match a row's text exactly; unmatched rows keep the values prefilled
        // from the stand.
        use(bedrock, MAIN_HAND, SUCCESS).respond("Overall=90", "Right Arm Y=-20", "Pos Z=2.5", "Show arms=true", "Small=true",
                "Show bass plate=false", "Scale=2", "Lock=true", "Swap: Mainhand <-> Offhand=true");
        assertEquals(List.of(90f, new Rotations(0, -20, 0), 2.5, 2.0, 4144959, ItemStack.EMPTY, new ItemStack("sword"), List.of("Armor stand updated!")),
                List.of(stand.getYRot(), stand.getRightArmPose(), stand.getZ(), stand.getAttribute(Attributes.SCALE).getBaseValue(),
                        stand.getDisabledSlots(), stand.getMainHandItem(), stand.getOffhandItem(), bedrock.getMessages()));
        assertTrue(stand.showArms() && stand.isSmall() && !stand.showBasePlate() && stand.isInvulnerable());

        // Only Lock changes here; the other rows keep the stand's current values.
        use(bedrock, MAIN_HAND, SUCCESS).respond("Lock=false");
        assertFalse(stand.isInvulnerable());
        assertEquals(0, stand.getDisabledSlots());
    }

    @Test
    public void removedStandIsLeftUnchanged() {
        CustomForm.Builder form = use(bedrock, MAIN_HAND, SUCCESS);
        // The stand dies between sending the form and answering it.
        stand.setAlive(false);
        form.respond("Head X=45");
        assertEquals(new Rotations(0, 0, 0), stand.getHeadPose());
        assertTrue(bedrock.getMessages().isEmpty());
    }
}
