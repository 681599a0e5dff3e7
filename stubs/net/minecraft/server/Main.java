// Stand-in for a server with Fabric Loader and Floodgate, where a Bedrock player uses an armor stand.
package net.minecraft.server;

import static net.minecraft.world.entity.EquipmentSlot.*;

import java.util.UUID;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.geysermc.floodgate.api.FloodgateApi;

public class Main {
    public static void main(String[] args) throws Exception {
        loadMod();
        Level level = new Level(new MinecraftServer());
        ArmorStand stand = new ArmorStand(level);
        stand.setItemSlot(MAINHAND, new ItemStack("sword"));
        stand.setItemSlot(OFFHAND, new ItemStack("shield"));
        stand.setItemSlot(HEAD, new ItemStack("helmet"));
        ServerPlayer player = new ServerPlayer(level, new UUID(0, 2535416409118153L));
        player.setShiftKeyDown(true);
        System.out.println(UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, stand, null));
        FloodgateApi.getInstance().getForms().get(player.getUUID()).respond(args);
        player.getMessages().forEach(System.out::println);
        System.out.println(stand);
    }

    // As Fabric Loader does: starts the main entrypoint of fabric.mod.json
    public static void loadMod() throws Exception {
        String modJson = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Only the first string in the main array is started, while Fabric Loader starts every
        // main entrypoint listed.
        String entrypoint = modJson.replaceAll("(?s).*\"main\": *\\[\"([^\"]+)\".*", "$1");
        ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
    }
}
