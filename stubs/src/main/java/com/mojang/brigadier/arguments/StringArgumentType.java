// Stand-in for Brigadier's StringArgumentType: string() reads one plain word or a double-quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Unlike Brigadier, this stub reads no single-quoted strings and no backslash escapes.
        if (word.matches("\"[^\"]*\"")) return word.substring(1, word.length() - 1);
        if (word.matches("[0-9A-Za-z_.+-]+")) return word;
        throw new CommandSyntaxException("Expected a word or a quoted string at '" + word + "'");
    }
}
