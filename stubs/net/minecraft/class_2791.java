/* Stand-in for Minecraft's Chunk (class_2791): the structure starts that lie in it. */
package net.minecraft;

import java.util.Map;

public class class_2791 {
    private final Map<class_3195, class_3449> starts;

    class_2791(Map<class_3195, class_3449> starts) {
        this.starts = starts;
    }

    public Map<class_3195, class_3449> method_12016() { return starts; }
}
