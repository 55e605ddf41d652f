// Stand-in for Minecraft's AttributeInstance: an entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double value;

    public AttributeInstance(Attribute attribute) {
        this.value = attribute.defaultValue();
    }

    public double getValue() { return value; }
    public void setBaseValue(double value) { this.value = value; }
}
