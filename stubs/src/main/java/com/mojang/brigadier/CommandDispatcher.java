// Small working replacement for Brigadier's CommandDispatcher: runs and completes command lines on the tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    // Runs a command line, given without its slash, and returns the command's result.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = walk(split(input), context).getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(context);
    }

    // What may complete the last word of a line: the literals starting with it, and the arguments' suggestions.
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        List<String> words = split(input);
        String last = words.remove(words.size() - 1);
        CommandContext<S> context = new CommandContext<>(source);
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : walk(words, context).getArguments()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(last)) {
                suggestions.add(literal.getLiteral());
            } else if (argument(child) != null && argument(child).getSuggestionsProvider() != null) {
                // Argument suggestions are added whole, because this builder holds no typed text
                // to filter by, unlike Brigadier's.
                suggestions.addAll(argument(child).getSuggestionsProvider().getSuggestions(context, new SuggestionsBuilder()).join().getList());
            }
        }
        return suggestions;
    }

    // Follows the words from the root. A literal equal to the word is taken before any argument.
    private ArgumentBuilder<S, ?> walk(List<String> words, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                    next = child;
                    break;
                }
                if (next == null && argument(child) != null) next = child;
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
            // A failed parse throws here, while Brigadier would go on to try the node's other
            // children.
            if (argument(next) != null) context.putArgument(argument(next).getName(), argument(next).getType().parse(word));
            node = next;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static <S> RequiredArgumentBuilder<S, ?> argument(ArgumentBuilder<S, ?> node) {
        return node instanceof RequiredArgumentBuilder ? (RequiredArgumentBuilder<S, ?>) node : null;
    }

    // Words are split at spaces, except inside double quotes; the quotes stay with the word.
    private static List<String> split(String input) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : input.toCharArray()) {
            if (c == ' ' && !quoted) {
                words.add(word.toString());
                word.setLength(0);
            } else {
                if (c == '"') quoted = !quoted;
                word.append(c);
            }
        }
        words.add(word.toString());
        return words;
    }
}
