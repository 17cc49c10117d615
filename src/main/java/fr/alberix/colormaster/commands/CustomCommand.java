/*
 * Runs a Bukkit command through a tree of arguments: static words matched by name or alias, and
 * variable words accepted by a Callable<Boolean> check. execute first checks the sender kind, then
 * stores sender, command, label and args in fields that the inner argument classes read. Each
 * argument compares its word at args[level - 1], runs its action when it is the last word or has
 * no children, and otherwise tries every child at level + 1, running help if none matches.
 * getTabComplete walks the same tree over the typed words to suggest names, aliases' names and
 * online players. Callables for arguments and checks each run on a new single-thread executor
 * while the caller waits for the result.
 */
package fr.alberix.colormaster.commands;

import fr.alberix.colormaster.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public abstract class CustomCommand
{

    /**
     * Read once when the command object is built, so Main.getPlugin() must already return the
     * plugin by then.
     */
    Main plugin = Main.getPlugin();

    private List<Argument> arguments = new ArrayList<>();

    /**
     * Both default to doing nothing, so a command with no action set quietly succeeds.
     */
    Runnable action = () -> {
    };
    Runnable help = () -> {
    };

    /**
     * ALL lets both players and the console through; see SenderType.check for other senders.
     */
    SenderType senderType = SenderType.ALL;

    /**
     * These hold the values of the latest execute call; Argument.execute reads args from here, so
     * argument execution only works after execute has stored them.
     */
    CommandSender sender;
    Command command;
    String label;
    String[] args;

    String invalidSender = "§cInvalid Sender";

    /**
     * Returns false only when the sender kind is refused; a call that ends in help still returns
     * true. Every matching top-level argument runs, so two arguments that both accept the first
     * word each run their own action.
     */
    public boolean execute(CommandSender sender, Command command, String label, String[] args)
    {
        this.sender = sender;
        this.command = command;
        this.label = label;
        this.args = args;

        if (!getSenderType().check(sender))
        {
            sender.sendMessage(invalidSender);
            return false;
        }

        // With no words typed, or no arguments registered, the command action runs and any extra
        // words are ignored.
        if (args.length <= 0 || arguments.size() == 0)
        {
            action.run();
            return true;
        }

        // every top-level argument is tried; help is shown if none matched
        boolean good = false;
        for (Argument arg : arguments)
            if (arg.execute(1))
                good = true;
        if (!good)
            help.run();

        return true;
    }

    /**
     * The given list is kept as is, so later addArgument calls add into that same list and need it
     * to accept additions.
     */
    public void setArguments(List<CustomCommand.Argument> arguments)
    {
        this.arguments = arguments;
    }

    public void addArgument(Argument argument)
    {
        arguments.add(argument);
    }

    /**
     * The callable runs on a fresh executor and get() blocks until it returns; shutdown right
     * after submit lets that thread end once the task is done. If the callable throws or the wait
     * is interrupted, the stack trace is printed and nothing is added.
     */
    public void addArgument(Callable<Argument> argument)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Argument> result = executor.submit(argument);
        executor.shutdown();
        try
        {
            arguments.add(result.get());
        } catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
        }
    }

    public void setAction(Runnable action)
    {
        this.action = action;
    }

    /**
     * Points both action and help at the same Runnable, so a bare command and a failed match
     * behave alike.
     */
    public void setActionHelp(Runnable action)
    {
        this.action = action;
        this.help = action;
    }

    public Runnable getHelp()
    {
        return help;
    }

    public void setHelp(Runnable help)
    {
        this.help = help;
    }

    public CommandSender getSender()
    {
        return sender;
    }

    public Command getCommand()
    {
        return command;
    }

    public String getLabel()
    {
        return label;
    }

    public String[] getArgs()
    {
        return args;
    }

    public String getInvalidSender()
    {
        return invalidSender;
    }

    public SenderType getSenderType()
    {
        return senderType;
    }

    public void setSenderType(SenderType senderType)
    {
        this.senderType = senderType;
    }

    public Main getPlugin()
    {
        return plugin;
    }

    public List<CustomCommand.Argument> getArguments()
    {
        return arguments;
    }

    public Runnable getAction()
    {
        return action;
    }

    public String getInvalidSenderMessage()
    {
        return invalidSender;
    }

    public void setInvalidSenderMessage(String invalidSenderMessage)
    {
        this.invalidSender = invalidSenderMessage;
    }

    /**
     * The last element of arguments is the word being typed and gets the suggestions; the earlier
     * words select the branch of the tree.
     */
    public ArrayList<String> getTabComplete(String[] arguments)
    {
        // Empty placeholder with no sub-arguments: if no top-level argument matches the first
        // word, the walk stays on it and the result is an empty list.
        Argument argument = new CommandArgument("");

        ArrayList<String> args = new ArrayList<>(Arrays.asList(arguments));
        if (args.size() == 1)
        {
            // Removing every whitespace character makes a word of only spaces count as blank, so
            // all top-level names are offered; aliases are not listed and variable arguments add
            // nothing here.
            if (args.get(0).replaceAll("\\s?", "").equals(""))
            {
                ArrayList<String> tab = new ArrayList<>();
                for (Argument a : this.getArguments())
                    if (a instanceof CommandArgument)
                        tab.add(((CommandArgument) a).getName());
                return tab;
            }
            else
            {
                String arg = args.get(0);
                ArrayList<String> tab = new ArrayList<>();
                for (Argument a : this.getArguments())
                    if (a instanceof CommandArgument)
                    {
                        CommandArgument ca = (CommandArgument) a;
                        // A name prefix wins; otherwise each alias that matches the prefix adds
                        // the name again, so a name with two matching aliases appears twice.
                        if (ca.getName().toLowerCase().startsWith(arg.toLowerCase()))
                            tab.add(ca.getName());
                        else
                            for (String alias : ca.getAliases())
                                if (alias.toLowerCase().startsWith(arg.toLowerCase()))
                                    tab.add(ca.getName());
                    }
                    else if (a instanceof VariableArgument)
                        for (Player pl : Bukkit.getOnlinePlayers())
                            if (!tab.contains(pl.getName()))
                                if (pl.getName().toLowerCase().startsWith(arg.toLowerCase()))
                                    tab.add(pl.getName());
                return tab;
            }
        }
        else if (args.size() >= 2)
        {
            // walk down the argument tree following the already typed words
            for (Argument next : this.getArguments())
                if (checkTabComplete(args.get(0), next))
                {
                    argument = next;
                    break;
                }
            // Example: for ["set", "red", ""] the first word picks "set", leaving ["red", ""]; at
            // i = 0 the walk moves to the child matching "red", and at i = 1 the blank word lists
            // all of that child's children.
            args.remove(0);
            int i = 0;
            for (String arg : args)
            {
                // A non-blank last word filters the current argument's children by
                // case-insensitive prefix, the same way as the single-word case.
                if (i == args.size() - 1 && !arg.equals(""))
                {
                    ArrayList<String> tab = new ArrayList<>();
                    for (Argument a : argument.getSubArguments())
                        if (a instanceof CommandArgument)
                        {
                            CommandArgument ca = (CommandArgument) a;
                            if (ca.getName().toLowerCase().startsWith(arg.toLowerCase()))
                                tab.add(ca.getName());
                            else
                                for (String alias : ca.getAliases())
                                    if (alias.toLowerCase().startsWith(arg.toLowerCase()))
                                        tab.add(ca.getName());
                        }
                        else if (a instanceof VariableArgument)
                            for (Player pl : Bukkit.getOnlinePlayers())
                                if (!tab.contains(pl.getName()))
                                    if (pl.getName().toLowerCase().startsWith(arg.toLowerCase()))
                                        tab.add(pl.getName());
                    return tab;
                }
                // For a blank word being typed, suggestions are every static name and every online
                // player from the argument reached so far.
                if (i == args.size() - 1)
                {
                    ArrayList<String> tab = new ArrayList<>();
                    for (Argument a : argument.getSubArguments())
                        if (a instanceof CommandArgument)
                            tab.add(((CommandArgument) a).getName());
                        else if (a instanceof VariableArgument)
                            for (Player pl : Bukkit.getOnlinePlayers())
                                if (!tab.contains(pl.getName()))
                                    tab.add(pl.getName());
                    return tab;
                }
                // When no child matches, argument stays where it was, so the next word is looked
                // up among the same children.
                for (Argument next : argument.getSubArguments())
                    if (checkTabComplete(arg, next))
                    {
                        argument = next;
                        break;
                    }
                i++;
            }
        }
        // Only reached when the typed word array is empty.
        return new ArrayList<>();
    }

    /**
     * A static argument matches only by its exact name ignoring case, not by an alias, so a word
     * typed as an alias stops the walk from going down that branch.
     */
    private static boolean checkTabComplete(String arg, Argument argument)
    {
        if (argument instanceof CommandArgument)
            return ((CommandArgument) argument).getName().toLowerCase().equals(arg.toLowerCase());
        else if (argument instanceof VariableArgument)
        {
            // a variable argument matches when its check callable returns true
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The typed word is set as the value first, so the check reads it through getValue.
            ((VariableArgument) argument).setValue(arg);
            Future<Boolean> result = executor.submit(((VariableArgument) argument).getCheck());
            executor.shutdown();
            try
            {
                return result.get();
            } catch (InterruptedException | ExecutionException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Inner class, so every argument reads the args array of the command instance it was created
     * from.
     */
    public abstract class Argument
    {
        ArgumentType type;

        List<CustomCommand.Argument> subArguments = new ArrayList<>();
        Runnable action = () -> {
        };
        /**
         * Set by execute to the 1-based position of the word this argument was compared with.
         */
        Integer level;

        /**
         * The lambda reads the action field when help runs, so a later setAction also changes what
         * the default help does.
         */
        Runnable help = () -> {
            action.run();
        };

        /**
         * Defaults for help text; nothing in this class reads them.
         */
        String helpParser = "Argument";
        String description = "Description";

        /**
         * Returns true when this argument accepted args[level - 1], whether its action, a child or
         * its help then ran; false lets the parent treat it as unmatched.
         */
        public abstract boolean execute(Integer level);

        public void setSubArguments(List<CustomCommand.Argument> subArguments)
        {
            this.subArguments = subArguments;
        }

        public void addSubArgument(Argument argument)
        {
            subArguments.add(argument);
        }

        /**
         * Same executor pattern as CustomCommand.addArgument: blocks until the callable returns
         * and adds nothing if it fails.
         */
        public void addSubArgument(Callable<Argument> subArgument)
        {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<Argument> result = executor.submit(subArgument);
            executor.shutdown();
            try
            {
                subArguments.add(result.get());
            } catch (InterruptedException | ExecutionException e)
            {
                e.printStackTrace();
            }
        }

        public String getHelpParser()
        {
            return helpParser;
        }

        public void setHelpParser(String helpParser)
        {
            this.helpParser = helpParser;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public Integer getLevel()
        {
            return level;
        }

        public void setLevel(Integer level)
        {
            this.level = level;
        }

        public void setType(ArgumentType type)
        {
            this.type = type;
        }

        public ArgumentType getType()
        {
            return type;
        }

        public List<CustomCommand.Argument> getSubArguments()
        {
            return subArguments;
        }

        public Runnable getAction()
        {
            return action;
        }

        public Runnable getHelp()
        {
            return help;
        }

        public void setHelp(Runnable help)
        {
            this.help = help;
        }

        public void setAction(Runnable action)
        {
            this.action = action;
        }
    }

    /**
     * Only the CommandArgument constructors set STATIC; VariableArgument never sets a type, so its
     * type stays null unless setType is called.
     */
    public enum ArgumentType
    {

        STATIC,
        VARIABLE;
    }

    public class CommandArgument extends Argument
    {
        private String name;
        private List<String> aliases = new ArrayList<>();

        /**
         * Used for the tab-completion placeholder; aliases stay an empty list.
         */
        public CommandArgument(String name)
        {
            this.name = name;
            this.type = ArgumentType.STATIC;
        }

        /**
         * The alias list is replaced by a lowercased copy, so the caller's list is not kept.
         */
        public CommandArgument(String name, Runnable action, List<String> aliases)
        {
            this.name = name;
            this.action = action;
            this.aliases = aliases;
            this.type = ArgumentType.STATIC;
            toLowerCaseList();
        }

        public CommandArgument(String name, Runnable action, String... aliases)
        {
            this.name = name;
            this.action = action;
            this.aliases = Arrays.asList(aliases);
            this.type = ArgumentType.STATIC;
            toLowerCaseList();
        }

        public CommandArgument(String name, List<Argument> arguments, Runnable action, List<String> aliases)
        {
            this.name = name;
            this.action = action;
            this.aliases = aliases;
            toLowerCaseList();
            this.subArguments = arguments;
            this.type = ArgumentType.STATIC;
        }

        public CommandArgument(String name, List<Argument> arguments, Runnable action, String... aliases)
        {
            this.name = name;
            this.action = action;
            this.aliases = Arrays.asList(aliases);
            toLowerCaseList();
            this.subArguments = arguments;
            this.type = ArgumentType.STATIC;
        }

        /**
         * No aliases are given, so the default empty list stays and only the name can match.
         */
        public CommandArgument(String name, Runnable action)
        {
            this.name = name;
            this.action = action;
            this.type = ArgumentType.STATIC;
        }

        public CommandArgument(String name, List<Argument> arguments, Runnable action)
        {
            this.name = name;
            this.action = action;
            this.subArguments = arguments;
            this.type = ArgumentType.STATIC;
        }

        /**
         * Rebuilding into a new ArrayList also turns fixed-size lists from Arrays.asList into
         * growable ones; matching lowers the typed word, so stored aliases must be lower case for
         * "Col" to match an alias "col".
         */
        private void toLowerCaseList()
        {
            List<String> aliases = new ArrayList<>();
            for (String alias : this.aliases)
                aliases.add(alias.toLowerCase());
            this.aliases = aliases;
        }

        public String getName()
        {
            return name;
        }

        public List<String> getAliases()
        {
            return aliases;
        }

        public void setAliases(List<String> aliases)
        {
            this.aliases = aliases;
            toLowerCaseList();
        }

        public void setAliases(String... aliases)
        {
            this.aliases = Arrays.asList(aliases);
            toLowerCaseList();
        }

        /**
         * Example: args ["color", "red"], level 1 compares "color"; since args.length 2 > 1 and
         * children exist, each child is tried at level 2 against "red".
         */
        @Override
        public boolean execute(Integer level)
        {
            setLevel(level);

            // level is 1-based: this argument is compared with args[level - 1]
            if (!args[level - 1].equalsIgnoreCase(name) && !aliases.contains(args[level - 1].toLowerCase()))
                return false;

            // args.length <= level means this word is the last one typed; with no sub-arguments
            // the action runs and any later words are ignored.
            if (args.length <= level || subArguments.size() == 0)
            {
                action.run();
                return true;
            }

            boolean good = false;
            for (Argument arg : subArguments)
                if (arg.execute(level + 1))
                    good = true;
            if (!good)
                help.run();
            return true;
        }
    }

    /**
     * Accepts any word its check approves; the word is stored as value before the check runs, so
     * the check can read it through getValue.
     */
    public class VariableArgument extends Argument
    {
        private String value;

        private Callable<Boolean> check;

        public VariableArgument()
        {
        }

        public VariableArgument(Callable<Boolean> check)
        {
            super();
            this.check = check;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public Callable<Boolean> getCheck()
        {
            return check;
        }

        public void setCheck(Callable<Boolean> check)
        {
            this.check = check;
        }

        @Override
        public boolean execute(Integer level)
        {
            setLevel(level);
            setValue(args[level - 1]);

            // The check runs on another thread while this one waits; if it throws or the wait is
            // interrupted, the argument counts as unmatched.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<Boolean> result = executor.submit(check);
            executor.shutdown();
            try
            {
                if (!result.get())
                    return false;
            } catch (InterruptedException | ExecutionException e)
            {
                e.printStackTrace();
                return false;
            }

            // Same ending as CommandArgument.execute: the action for the last word or a childless
            // argument, otherwise every child at the next level with help if none matched.
            if (args.length <= level || subArguments.size() == 0)
            {
                action.run();
                return true;
            }

            boolean good = false;
            for (Argument arg : subArguments)
                if (arg.execute(level + 1))
                    good = true;
            if (!good)
                help.run();
            return true;
        }
    }

    public enum SenderType
    {
        CONSOLE,
        PLAYER,
        ALL;

        /**
         * A sender that is neither a Player nor a ConsoleCommandSender is refused even under ALL.
         */
        public boolean check(CommandSender sender)
        {
            if (sender instanceof Player)
                return this.equals(PLAYER) || this.equals(ALL);
            else if (sender instanceof ConsoleCommandSender)
                return this.equals(CONSOLE) || this.equals(ALL);
            return false;
        }
    }
}
