// Stand-in for the installer library class OiixPathOps: joining paths and turning them into
// the native separator form.
package oracle.sysman.oii.oiix;

import java.io.File;

/**
 * Path string helpers.
 */
public class OiixPathOps
{
    /**
     * Joins dir and name with one separator between them.
     */
    public static String concatPath(String dir, String name)
    {
        if (dir == null || dir.length() == 0)
            return name;
        if (name == null || name.length() == 0)
            return dir;
        char last = dir.charAt(dir.length() - 1);
        if (last == '/' || last == '\\')
            return dir + name;
        return dir + File.separator + name;
    }

    /**
     * The path with every '/' and '\' replaced by the platform separator.
     */
    public static String getNativeForm(String path)
    {
        if (path == null)
            return null;
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}
