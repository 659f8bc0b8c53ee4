// Stand-in for the game's item stack; an empty stack holds the air item.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792("air"));

    private final class_1792 item;

    public class_1799(class_1792 item) { this.item = item; }
    public class_1792 method_7909() { return item; }
    public boolean method_31573(class_6862<class_1792> tag) { return item.tags.contains(tag); }
    @Override public String toString() { return item.toString(); }
}
