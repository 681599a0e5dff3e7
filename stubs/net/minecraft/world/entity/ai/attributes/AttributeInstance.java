// Stand-in for Minecraft's attribute instance.
package net.minecraft.world.entity.ai.attributes;

import lombok.*;

@Getter @Setter @AllArgsConstructor @ToString
public class AttributeInstance { private double baseValue; }
