package oracle.opatch;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Vector;

/**
 * Registers the run-time options of the util and prereq commands in the parser and, once the
 * command is known, hands the values given on the command line to the public static method of the
 * command's entry class that has the option's name.
 */
class CmdLineHelper
{
    /**
     * Row order of the option tables in StringResource: String, Boolean, Integer, Stringteger,
     * Double.
     */
    private static final int STRING_ROW = 0;
    private static final int BOOLEAN_ROW = 1;
    private static final int INTEGER_ROW = 2;
    private static final int STRINGTEGER_ROW = 3;
    private static final int DOUBLE_ROW = 4;

    /**
     * Registers every name of literalOptions in the parser with the kind of its row, and stores the
     * Option in the same place of options. A name registered before (by the other command's table
     * or another row) gets the parser's existing Option.
     *
     * @throws ParseException if literalOptions has a row beyond the five kinds
     */
    static void loadRuntimeOption(String classEntryPoint, OPatchCmdLineParser parser,
                                  String[][] literalOptions,
                                  OPatchCmdLineParser.Option[][] options)
        throws ParseException
    {
        StringBuffer buff = new StringBuffer("CmdLineHelper::loadRuntimeOption() for ");
        buff.append(classEntryPoint);
        OLogger.debug(buff);

        for (int i = 0; i < literalOptions.length; i++) {
            String[] names = literalOptions[i];
            // A null row is skipped, and its slots in options are left as they were.
            if (names == null) {
                continue;
            }
            // Rows that came before the bad one stay registered, because the throw happens only
            // when the bad row is reached.
            if (i > DOUBLE_ROW) {
                buff = new StringBuffer("no option kind for row ");
                buff.append(i);
                buff.append(" of the options of ");
                buff.append(classEntryPoint);
                throw new ParseException(buff.toString(), i);
            }

            for (int j = 0; j < names.length; j++) {
                String name = names[j];
                OPatchCmdLineParser.Option opt;
                if (i == STRING_ROW) {
                    opt = parser.addStringOption(name);
                } else if (i == BOOLEAN_ROW) {
                    opt = parser.addBooleanOption(name);
                } else if (i == INTEGER_ROW) {
                    opt = parser.addIntegerOption(name);
                } else if (i == STRINGTEGER_ROW) {
                    opt = parser.addStringTegerOption(name);
                } else {
                    opt = parser.addDoubleOption(name);
                }
                // options[i] must already be at least as long as names, or this throws
                // ArrayIndexOutOfBoundsException.
                options[i][j] = opt;

                buff = new StringBuffer("   registered run-time option -");
                buff.append(name);
                OLogger.debug(buff);
            }
        }
    }

    /**
     * For every option of the tables that was given on the command line, calls the public static
     * method of classEntryPoint with the option's name and one String parameter, passing the value
     * as a String (a boolean option passes "true"). When the class has no such method, the method
     * named defaultHandler gets the value instead. An Option found in two places of the tables is
     * handled once. Every failure is thrown as a RuntimeException.
     */
    static void processRuntimeOptions(String classEntryPoint, OPatchCmdLineParser parser,
                                      String[][] literalOptions,
                                      OPatchCmdLineParser.Option[][] options,
                                      String defaultHandler)
    {
        StringBuffer buff = new StringBuffer("CmdLineHelper::processRuntimeOptions() for ");
        buff.append(classEntryPoint);
        OLogger.debug(buff);

        Class entryClass;
        try {
            entryClass = Class.forName(classEntryPoint);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("CmdLineHelper::processRuntimeOptions(): class "
                                       + classEntryPoint + " not found");
        }

        // A handler must take exactly one String. A method with the option's name but another
        // parameter type is not found.
        Class[] parameterTypes = new Class[] { String.class };
        Vector handled = new Vector();

        for (int i = 0; i < literalOptions.length; i++) {
            // options[i] is null for a row that was never sized, and then there is nothing to
            // dispatch.
            if (literalOptions[i] == null || options[i] == null) {
                continue;
            }
            for (int j = 0; j < literalOptions[i].length; j++) {
                OPatchCmdLineParser.Option opt = options[i][j];
                if (opt == null || handled.contains(opt)) {
                    continue;
                }
                Object value = parser.getOptionValue(opt);
                // An option that was not given has a null value, and no handler is called for it.
                if (value == null) {
                    continue;
                }
                handled.add(opt);

                String name = literalOptions[i][j];
                Method method;
                try {
                    // getMethod sees only public methods, inherited ones included. A handler that
                    // is not public falls back to defaultHandler.
                    method = entryClass.getMethod(name, parameterTypes);
                } catch (NoSuchMethodException e) {
                    try {
                        method = entryClass.getMethod(defaultHandler, parameterTypes);
                    } catch (NoSuchMethodException e1) {
                        throw new RuntimeException("CmdLineHelper::processRuntimeOptions(): "
                                                   + classEntryPoint + " has no method "
                                                   + defaultHandler + " for option -" + name);
                    }
                }

                buff = new StringBuffer("   option -");
                buff.append(name);
                buff.append(" = \"");
                buff.append(value.toString());
                buff.append("\" handled by ");
                buff.append(method.getName());
                OLogger.debug(buff);

                // Every value reaches the handler as its toString text, so an integer option given
                // as 5 arrives as "5".
                invoke(method, value.toString());
            }
        }
    }

    /**
     * Calls a static handler. A RuntimeException of the handler goes through unchanged; any other
     * failure becomes a RuntimeException with its message and stack trace.
     */
    private static void invoke(Method method, String arg)
    {
        try {
            // A null receiver works only for static methods. With an instance method, invoke
            // throws NullPointerException, which this method does not catch.
            method.invoke(null, new Object[] { arg });
        } catch (IllegalAccessException e) {
            throw new RuntimeException("CmdLineHelper: cannot call " + method.getName() + ": "
                                       + e.getMessage());
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            // The new exception keeps the handler's message and stack frames, but not its type or
            // its cause.
            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }
}
