/*
 * Runs util subcommands and caches one loaded inventory per home path. process loads a class by
 * name, finds its public methods whose name equals the lowercased option, and calls each with the
 * home path as the only argument. When none matches, it calls defaultOption instead.
 * getOracleHomeInventory keeps the last loaded inventory in a static field and reuses it while the
 * path is unchanged. displayHelp prints a bundled text resource line by line.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UtilSession extends OPatchSession implements Help {

    protected UtilSession(String name, boolean haveCmdLineParser) {
        super(name, haveCmdLineParser);
    }

    /**
     * Shared by every session and holds at most one inventory. It is set back to null whenever
     * creation or loading fails.
     */
    static OracleHomeInventory oracleHomeInventory = null;
    /**
     * Reloads only when the cache is empty or holds another path. For example, calls for "/a",
     * "/a", "/b" load twice, and the "/b" inventory replaces the "/a" one.
     */
    public static OracleHomeInventory getOracleHomeInventory(String oracleHomePath)
        throws Throwable {
        
        //If we already have the oracleHomeInventory, reuse it.
        if(null == oracleHomeInventory || 
            !oracleHomeInventory.getOracleHomePath().equals(oracleHomePath)) {
            try {
                oracleHomeInventory = OracleHomeInventory.getInstance(
                                                                    oracleHomePath,
                                                                    "", OPatchSession.UTIL);
                // Turning a missing instance into an exception sends it through the catch, which
                // clears the cache.
                if (oracleHomeInventory == null) {
                    throw new NullPointerException("OracleHomeInventory could not be created");
                }
                oracleHomeInventory.load();
            } catch(Throwable t) {
               // Without this reset, a half-loaded inventory would be returned by the next call
               // for the same path.
               oracleHomeInventory = null;
               throw t;
            }
        }
        return oracleHomeInventory;
    }

    public boolean helpPresent() {
        return true;
    }

    public void displayHelp() {
    
        StringBuffer helpM = new StringBuffer("\n");
        try {
            // The relative name resolves against the package of the runtime class. If the resource
            // is missing, the reader construction throws and the catch prints the message.
            InputStream is =
                getClass().getResourceAsStream("opatchutil/util_help.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String thisLine;
            while ((thisLine = br.readLine()) != null)
            {

                helpM.append(thisLine);
                helpM.append("\n");
            }
            OLogger.println(helpM.toString());
        } catch (Exception e) {
            String msg = OLogger.getString("OUI-67108", new Object[]{"opatchutil/util_help.txt"});
            OLogger.println(msg);
        }
    }
    
    protected void process(String oracleHomePath, String utilOption)
        throws RuntimeException, Error {
        
        String[] nodes = new String[0];
        String nodesStr = "";
        
        StringBuffer buff = new StringBuffer("UtilSession::process() ");
        buff.append(oracleHomePath);
        OLogger.debug(buff);
        
        // Look up the util option as a method of OUSession, falling back to defaultOption
        try {
            String className = "oracle.opatch.opatchutil.OUSession";
            // Lowercasing means an option such as "Foo" only matches a method spelled entirely in
            // lowercase.
            String functionName = utilOption.toLowerCase();
            
            buff = new StringBuffer(" Checking on class ");
            buff.append(className);
            OLogger.debug(buff);
            Class utilClass = Class.forName(className);
            
            buff = new StringBuffer(" Get list of methods implemented by the class ");
            buff.append(className);
            OLogger.debug(buff);
            Method[] methods = utilClass.getMethods();
            
            String defaultMethodName = "defaultOption";
            
            Class[] parameterTypes = new Class[1];
            String stringTypeName = "java.lang.String";
            buff = new StringBuffer(" Get a class of type ");
            buff.append(stringTypeName);
            OLogger.debug(buff);
            parameterTypes[0] = Class.forName(stringTypeName);
            
            buff = new StringBuffer(" Get the default method of the class ");
            buff.append(className);
            OLogger.debug(buff);
            // Resolved before the search, so if defaultOption with a String parameter is absent,
            // process ends without invoking any option.
            Method defaultMethod = utilClass.getMethod(defaultMethodName, parameterTypes);
            // The null receiver means target methods are called as static methods.
            Object obj = null;
            
            Object[] args = new Object[1];
            args[0] = oracleHomePath;
            boolean invoked = false;
            buff = new StringBuffer(" Begin searching for method ");
            buff.append(utilOption);
            OLogger.debug(buff);
            
            // The loop does not stop at the first hit, so each public method with that name,
            // inherited ones included, is invoked in turn with the same argument.
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                String methodName = method.getName();
                if ( methodName.equals(functionName) ) {
                    OLogger.println("Invoking method " + methodName);
                    method.invoke(obj, args);
                    invoked = true;
                }
            }

            if ( !invoked ) {
                defaultMethod.invoke(obj, args);
            }
        } catch (ClassNotFoundException ContinueProcessingException) {
            
        } catch (InvocationTargetException e) {
            buff = new StringBuffer("UtilSession::process() failed.");
            // Unwraps the reflective wrapper so the logged message and rethrown stack trace show
            // the invoked method's own failure.
            Throwable t = e.getTargetException();
            if (t != null) {
                buff.append("  Detail: ");
                buff.append(t.getMessage());
                OLogger.println(buff.toString());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(t.getStackTrace());
                throw re;
            } else {
                OLogger.println(buff.toString());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        } catch (IllegalAccessException IgnoredException) {
            
        } catch (NoSuchMethodException IgnoredException1) {
            
        }
    }
    
    /**
     * Prints a tag and then runs the main methods of Rules, OPatchEnv and OLogger in that order,
     * with the same arguments.
     */
    public static void main(String[] args) {
        UtilSession appSession = new UtilSession("UtilSession", true);
        
        System.out.println("UtilSession");
        Rules.main(args);
        OPatchEnv.main(args);
        OLogger.main(args);
    }
}
