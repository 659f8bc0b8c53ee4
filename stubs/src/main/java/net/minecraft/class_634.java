// Stand-in for the game's client network handler: the chat the own player sends.
package net.minecraft;

public class class_634 {
    private final String playerName;

    public class_634(String playerName) { this.playerName = playerName; }
    public void method_45729(String message) { System.out.println(playerName + " sends chat: " + message); }
}
