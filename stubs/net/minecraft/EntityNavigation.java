/* Stand-in for Minecraft's EntityNavigation, reached by the mod only through MobEntity.getNavigation():
 * it records where the mob was sent, and no path is walked. */
package net.minecraft;

public class EntityNavigation {
    private class_243 target;

    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        return true;
    }

    public class_243 target() { return target; }
}
