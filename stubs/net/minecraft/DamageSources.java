/* Stand-in for Minecraft's DamageSources, reached by the mod only through World.getDamageSources(). */
package net.minecraft;

public class DamageSources {
    public class_1282 method_48794() { return new class_1282("inFire", null); }
}
