/*
 * Runs the checks of "opatch prereq" by reflection. process() loads
 * oracle.opatch.opatchprereq.PQSession and requires it to have a public defaultOption(String)
 * method. It then invokes every public method whose name equals the lowercased option, passing the
 * Oracle home path as the single argument. Separately, a static OracleHomeInventory is cached for
 * one home path at a time. It is reloaded when a different path is requested and released through
 * endOracleHomeInventorySession. Help text is read from a bundled resource file.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrereqSession extends OPatchSession implements Help
{
    /**
     * One inventory shared by every caller in the JVM. Asking for a different home replaces it.
     */
    static OracleHomeInventory oracleHomeInventory = null;

    public static OracleHomeInventory
    getOracleHomeInventory(String oracleHomePath)
        throws Throwable
    {
        // Reloads when nothing is cached or the path differs. Asking for /a, then /b, reloads
        // twice; a second request for /b reuses the cached instance.
        if (oracleHomeInventory == null
            || !oracleHomeInventory.getOracleHomePath().equals(oracleHomePath))
        {
            try
            {
                oracleHomeInventory =
                    OracleHomeInventory.getInstance(oracleHomePath, "", OPatchSession.PREREQ);
                // A null from getInstance is turned into an exception, so callers always get
                // either a loaded inventory or a Throwable.
                if (oracleHomeInventory == null)
                {
                    throw new NullPointerException("OracleHomeInventory could not be created");
                }
                oracleHomeInventory.load();
            }
            catch (Throwable t)
            {
                throw t;
            }
        }
        return oracleHomeInventory;
    }

    public static void
    endOracleHomeInventorySession(String oracleHomePath)
        throws Throwable
    {
        // Needs an earlier getOracleHomeInventory call; with the field still null this throws
        // NullPointerException. The field itself is not cleared here.
        oracleHomeInventory.release(oracleHomePath);
    }

    protected
    PrereqSession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    public boolean
    helpPresent() { return true; }

    public void
    displayHelp()
    {
        StringBuffer helpM = new StringBuffer("\n");

        try
        {
            // The name is resolved relative to this class's package. If the resource is absent,
            // the stream is null, the reader setup throws, and the catch prints the OUI-67108
            // message instead.
            InputStream is =
                getClass().getResourceAsStream("opatchprereq/prereq_help.txt");
            BufferedReader br =
                new BufferedReader(new InputStreamReader(is));

            String thisLine;
            while ((thisLine = br.readLine()) != null)
            {
                helpM.append(thisLine);
                helpM.append("\n");
            }
            OLogger.println(helpM.toString());
        }
        catch(Exception e)
        {
            String msg = OLogger.getString("OUI-67108", new Object[]{"opatchprereq/prereq_help.txt"});
            OLogger.println(msg);
        }
    }

    protected void
    process(String oracleHomePath, String prereqOption)
        throws RuntimeException, Error
    {
        OPatchSession.processDebugEnvironment();
        String[] nodes = new String[0]; 
        String nodesStr = "";
        StringBuffer buff = new StringBuffer("PrereqSession::process() ");
        buff.append(oracleHomePath);
        OLogger.debug(buff);

        try
        {
            String className = "oracle.opatch.opatchprereq.PQSession";
            // Lowercasing lets users type the option in any case, but only method names written
            // entirely in lowercase can match. For example, "CheckA" becomes "checka" and would
            // not match a method named checkA.
            String functionName = prereqOption.toLowerCase();

            buff = new StringBuffer(" Checking on class ");
            buff.append(className);
            OLogger.debug(buff);

            Class prereqClass = Class.forName(className);

            buff = new StringBuffer(" Get list of methods implemented by the class ");
            buff.append(className);
            OLogger.debug(buff);

            // getMethods returns public methods only, including inherited ones, so non-public
            // methods of PQSession can never be chosen as checks.
            Method[] methods = prereqClass.getMethods();

            String defaultMethodName = "defaultOption";
            Class parameterTypes[] = new Class[1];
            String stringTypeName = "java.lang.String";

            buff = new StringBuffer(" Get a class of type ");
            buff.append(stringTypeName);
            OLogger.debug(buff);

            parameterTypes[0] = Class.forName(stringTypeName);

            buff = new StringBuffer(" Get the default method of the class ");
            buff.append(className);
            OLogger.debug(buff);

            // Fails with NoSuchMethodException if the class lacks the default method
            prereqClass.getMethod(defaultMethodName, parameterTypes);

            // A null receiver means invoke() works only for static methods; calling an instance
            // method this way throws NullPointerException.
            Object obj = null;
            Object args[] = new Object[1];
            args[0] = oracleHomePath;

            boolean invoked = false;

            buff = new StringBuffer(" Begin searching for method ");
            buff.append(functionName);
            OLogger.debug(buff);

            // Do an exact match between the strings
            for (int i=0; i<methods.length; i++)
            {
                Method method = methods[i];
                String methodName = method.getName();
                if (methodName.equals(functionName))
                {
                    OLogger.println(new StringBuffer().append("Invoking prereq \"").append(methodName).append("\"").toString());
                    method.invoke(obj, args);
                    invoked = true;
                }
            }

            // The UnsupportedOperationException is not caught by any of the handlers below, so it
            // propagates to the caller.
            if (!invoked)
            {
                OLogger.println(new StringBuffer().append("Unrecognized check \"").append(prereqOption).append("\".").toString());
                OLogger.log(OLogger.SEVERE,"Run 'opatch prereq -help' to know the checks that are supported.");
                throw new UnsupportedOperationException("Invalid check specified.");
            }
        }
        catch(ClassNotFoundException e)
        {
            // If PQSession is not present, do nothing
        }
        catch(InvocationTargetException e)
        {
            // The check's own exception is rewrapped as a RuntimeException that carries the
            // check's message and stack trace. Callers then see where inside the check the failure
            // happened, not the reflection frames.
            buff = new StringBuffer("PrereqSession::process() failed.");
            Throwable t = e.getTargetException();
            if (t != null)
            {
                buff.append("  Detail: ");
                buff.append(t.getMessage());
                OLogger.println(buff.toString());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(t.getStackTrace());
                throw re;
            }
            else
            {
                OLogger.println(buff.toString());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }
        catch(IllegalAccessException e) { }
        catch(NoSuchMethodException e) { }
    }
}
