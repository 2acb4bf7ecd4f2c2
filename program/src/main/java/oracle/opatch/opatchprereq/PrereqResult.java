package oracle.opatch.opatchprereq;

import java.util.Vector;

/**
 * Outcome of one prerequisite check: a status and the details that explain it. Details are
 * Strings (StringBuffers are stored as their String) and exception objects; callers that need
 * the cause rethrow the first Throwable they find and join the Strings.
 */
public class PrereqResult
{
    /**
     * Status of a check. Only the three shared constants exist, so statuses are compared with ==.
     */
    public static class ExecuteStatus
    {
        private String name = "";

        /**
         * A private constructor keeps the three constants the only instances, which is what makes
         * == comparison valid.
         */
        private ExecuteStatus(String name)
        {
            this.name = name;
        }

        public String toString()
        {
            return name;
        }

        public static final ExecuteStatus PASSED       = new ExecuteStatus("PASSED");
        public static final ExecuteStatus FAILED       = new ExecuteStatus("FAILED");
        public static final ExecuteStatus NOT_EXECUTED = new ExecuteStatus("NOT_EXECUTED");
    }

    /**
     * Stays null until a check sets it.
     */
    private ExecuteStatus result = null;

    private Vector details = new Vector();

    public PrereqResult()
    {
    }

    protected void setResult(ExecuteStatus status)
    {
        result = status;
    }

    public ExecuteStatus getResult()
    {
        return result;
    }

    /**
     * Keeps a Throwable as the object itself; anything else is kept as its String.
     */
    protected void addDetail(Object detail)
    {
        if (detail instanceof Throwable)
        {
            details.add(detail);
        }
        else
        {
            // A null detail becomes the text "null", so no element is ever null and toString can
            // call toString on each one.
            details.add(String.valueOf(detail));
        }
    }

    /**
     * The details in the order they were added; never null.
     */
    public Vector getResultDetails()
    {
        return details;
    }

    /**
     * The status, then each detail on a line of its own. One trailing line break of a detail is
     * dropped so that it does not leave an empty line; an exception shows its class and message.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("Result: ");
        // Before any check sets a status, this prints "null".
        buff.append(result);
        for (int i = 0; i < details.size(); i++)
        {
            String line = details.get(i).toString();
            buff.append("\n");
            buff.append(line);
            if (line.endsWith("\n"))
            {
                // The line was just appended, so the last character is its own line break. Only
                // one is removed: "a\n" gives "Result: PASSED\na", while "a\n\n" still leaves an
                // empty line.
                buff.setLength(buff.length() - 1);
            }
        }
        return buff.toString();
    }
}
