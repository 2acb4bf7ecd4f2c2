package oracle.opatch;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Parser for the command line. Options are words of the form -name that must be registered before
 * parse() runs. A boolean option takes no value; every other kind takes the next word as its value
 * and converts it (string, integer, "stringteger" = integer if the word is a number, else the
 * string, double). Every other word, and every word containing '=', is kept in order as a
 * remaining argument.
 */
public class OPatchCmdLineParser
{
    /**
     * Kinds are compared by value in convert() and parse(); BOOLEAN alone takes no following word.
     */
    private static final int BOOLEAN = 0;
    private static final int STRING = 1;
    private static final int INTEGER = 2;
    private static final int STRINGTEGER = 3;
    private static final int DOUBLE = 4;

    /**
     * An option known to the parser: its name (without the dash) and the kind of value it takes.
     */
    public static class Option
    {
        private String name;
        private int kind;

        private Option(String name, int kind)
        {
            this.name = name;
            this.kind = kind;
        }

        /**
         * Converts the word that follows the option into its value.
         */
        private Object convert(String word) throws OptionException
        {
            // Integer.parseInt accepts an optional sign and rejects anything outside int range, so
            // "9999999999" fails here and the message names the option.
            if (kind == INTEGER) {
                try {
                    return new Integer(Integer.parseInt(word));
                } catch (NumberFormatException e) {
                    throw new OptionException("option -" + name + " needs an integer value, not "
                                              + word);
                }
            }
            if (kind == DOUBLE) {
                try {
                    return new Double(Double.parseDouble(word));
                } catch (NumberFormatException e) {
                    throw new OptionException("option -" + name + " needs a number value, not "
                                              + word);
                }
            }
            // Any parse failure falls back to the word itself, so "007" gives Integer 7 while
            // "12a" or an out-of-range "9999999999" stay Strings; this kind never throws.
            if (kind == STRINGTEGER) {
                try {
                    return new Integer(Integer.parseInt(word));
                } catch (NumberFormatException e) {
                    return word;
                }
            }
            return word;
        }
    }

    /**
     * Thrown by parse() for an unknown option, or an option whose value is missing or not of
     * its kind. The message names the option.
     */
    public static class OptionException extends Exception
    {
        public OptionException(String msg)
        {
            super(msg);
        }
    }

    /* registered options by name */
    private Hashtable options = new Hashtable();

    /* values found by parse(), by Option */
    private Hashtable values = new Hashtable();

    private String[] remainingArgs = new String[0];

    /**
     * Registers an option. A name that is already registered keeps its first Option (and kind),
     * which is returned again, so every holder of that name sees the same value.
     */
    private Option addOption(String name, int kind)
    {
        // Option does not override equals or hashCode, so values are keyed by identity. Returning
        // the first Option keeps every registration of a name on one key; the kind of a later
        // registration is ignored.
        Option opt = (Option) options.get(name);
        if (opt == null) {
            opt = new Option(name, kind);
            options.put(name, opt);
        }
        return opt;
    }

    /**
     * Registers -name as an option without value; its value is Boolean.TRUE when given.
     */
    public Option addBooleanOption(String name)
    {
        return addOption(name, BOOLEAN);
    }

    /**
     * Registers -name as an option taking a String value.
     */
    public Option addStringOption(String name)
    {
        return addOption(name, STRING);
    }

    /**
     * Registers -name as an option taking an Integer value.
     */
    public Option addIntegerOption(String name)
    {
        return addOption(name, INTEGER);
    }

    /**
     * Registers -name as an option whose value is an Integer when the word is a number and the
     * String otherwise.
     */
    public Option addStringTegerOption(String name)
    {
        return addOption(name, STRINGTEGER);
    }

    /**
     * Registers -name as an option taking a Double value.
     */
    public Option addDoubleOption(String name)
    {
        return addOption(name, DOUBLE);
    }

    /**
     * Reads the arguments. Options may appear anywhere; a later occurrence of an option overrides
     * an earlier one. Values of an earlier parse are dropped.
     */
    public void parse(String[] argv) throws OptionException
    {
        // Results are built in locals and replace the fields only after the whole loop, so a parse
        // that throws leaves the previous values and remaining arguments in place.
        Hashtable found = new Hashtable();
        Vector rest = new Vector();

        for (int i = 0; i < argv.length; i++) {
            String arg = argv[i];

            // Words with '=' are property pairs (name=value), handled by the caller.
            if (!arg.startsWith("-") || arg.length() < 2 || arg.indexOf('=') >= 0) {
                rest.add(arg);
                continue;
            }

            // A lone "-" and any word with '=' never get here, so "-name=value" is a remaining
            // argument, not an option.
            Option opt = (Option) options.get(arg.substring(1));
            if (opt == null) {
                throw new OptionException("unknown option " + arg);
            }

            if (opt.kind == BOOLEAN) {
                found.put(opt, Boolean.TRUE);
            } else {
                // The next word is taken as the value even when it starts with '-', so "-retry -1"
                // gives -1 rather than an unknown-option error.
                if (i + 1 >= argv.length) {
                    throw new OptionException("option " + arg + " needs a value");
                }
                i++;
                found.put(opt, opt.convert(argv[i]));
            }
        }

        values = found;
        remainingArgs = new String[rest.size()];
        rest.copyInto(remainingArgs);
    }

    /**
     * Returns the value of the option (Boolean, String, Integer or Double by kind), or null when
     * the option was not given.
     */
    public Object getOptionValue(Option opt)
    {
        return values.get(opt);
    }

    /**
     * Returns the words that are not options or option values, in command-line order.
     */
    public String[] getRemainingArgs()
    {
        // The field itself is returned, not a copy; a later parse() assigns a new array rather
        // than changing this one.
        return remainingArgs;
    }
}
