/* Stand-in for Minecraft's PlayerAbilities, reached by the mod only through PlayerEntity.getAbilities(). */
package net.minecraft;

public class PlayerAbilities {
    public boolean field_7477;
}
