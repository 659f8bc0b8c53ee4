// Stand-in for the game's item: a name and the item tags it carries.
package net.minecraft;

import java.util.Set;

public class class_1792 {
    private final String name;
    final Set<class_6862<class_1792>> tags;

    @SafeVarargs
    public class_1792(String name, class_6862<class_1792>... tags) {
        this.name = name;
        this.tags = Set.of(tags);
    }

    @Override public String toString() { return name; }
}
