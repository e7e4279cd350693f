/* Stand-in for Minecraft's BlockHitResult, reached by the mod only as UseBlockCallback's argument. */
package net.minecraft;

public class BlockHitResult {
    private final class_2338 pos;
    private final class_2350 side;

    public BlockHitResult(class_2338 pos, class_2350 side) {
        this.pos = pos;
        this.side = side;
    }

    public class_2338 method_17777() { return pos; }

    public class_2350 method_17780() { return side; }
}
