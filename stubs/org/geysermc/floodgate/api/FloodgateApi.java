// Stand-in for Floodgate's API: keeps the last form sent to each player.
package org.geysermc.floodgate.api;

import java.util.*;
import lombok.Getter;
import org.geysermc.cumulus.form.CustomForm;

public class FloodgateApi {
    @Getter private static final FloodgateApi instance = new FloodgateApi();
    @Getter private final Map<UUID, CustomForm.Builder> forms = new HashMap<>();

    // A Bedrock player's UUID is new UUID(0, xuid)
    public boolean isFloodgatePlayer(UUID uuid) { return uuid.getMostSignificantBits() == 0; }
    public void sendForm(UUID uuid, CustomForm.Builder form) { forms.put(uuid, form); }
}
