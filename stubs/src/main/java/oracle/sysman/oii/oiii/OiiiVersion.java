/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A dotted version number such as "10.2.0.1.0". Versions compare part by part, numerically
 * where both parts are numbers (else as strings); missing trailing parts count as 0, so
 * "10.2" equals "10.2.0.0".
 */
public class OiiiVersion
{
    private final String verString;
    private final String[] parts;

    /** Creates the version from its dotted text. */
    public OiiiVersion(String verString)
    {
        this.verString = verString.trim();
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(this.verString, ".");
        while (st.hasMoreTokens())
        {
            v.add(st.nextToken().trim());
        }
        parts = (String[]) v.toArray(new String[v.size()]);
    }

    /** Returns the version as given. */
    public String getVerString()
    {
        return verString;
    }

    /** True when this version is strictly later than the other. */
    public boolean laterThan(OiiiVersion other)
    {
        return compareTo(other) > 0;
    }

    /** Value equality: same version after padding with zero parts. */
    public boolean equals(Object obj)
    {
        return (obj instanceof OiiiVersion) && compareTo((OiiiVersion) obj) == 0;
    }

    public int hashCode()
    {
        // drop trailing zero parts and leading zeros, so equal versions hash alike
        int n = parts.length;
        while (n > 0 && isNumber(parts[n - 1]) && Long.parseLong(parts[n - 1]) == 0)
        {
            n--;
        }
        int h = 0;
        for (int i = 0; i < n; i++)
        {
            String p = isNumber(parts[i]) ? String.valueOf(Long.parseLong(parts[i])) : parts[i];
            h = 31 * h + p.hashCode();
        }
        return h;
    }

    public String toString()
    {
        return verString;
    }

    private int compareTo(OiiiVersion other)
    {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++)
        {
            String a = (i < parts.length) ? parts[i] : "0";
            String b = (i < other.parts.length) ? other.parts[i] : "0";
            int c;
            if (isNumber(a) && isNumber(b))
            {
                long la = Long.parseLong(a);
                long lb = Long.parseLong(b);
                c = (la < lb) ? -1 : ((la == lb) ? 0 : 1);
            }
            else
            {
                c = a.compareTo(b);
            }
            if (c != 0)
            {
                return c;
            }
        }
        return 0;
    }

    private static boolean isNumber(String s)
    {
        if (s.length() == 0)
        {
            return false;
        }
        for (int i = 0; i < s.length(); i++)
        {
            if (!Character.isDigit(s.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
}
