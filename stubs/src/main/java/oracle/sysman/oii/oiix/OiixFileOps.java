// Stand-in for the installer library class OiixFileOps: Unix permission bits of a file,
// read and written through java.nio PosixFilePermissions.
package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

/**
 * Permission bits as an octal-style Unix mode (e.g. 0755). Failures are thrown as
 * RuntimeException.
 */
public class OiixFileOps
{
    private static final PosixFilePermission[] ORDER = {
        PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE,
        PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.GROUP_READ,
        PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_EXECUTE,
        PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE,
        PosixFilePermission.OTHERS_EXECUTE };

    /**
     * The permission bits of the file (0 to 0777).
     */
    public static int getPermission(String path)
    {
        try
        {
            Set<PosixFilePermission> perms = Files.getPosixFilePermissions(Paths.get(path));
            int mode = 0;
            for (int i = 0; i < ORDER.length; i++)
            {
                if (perms.contains(ORDER[i]))
                    mode |= 0400 >> i;
            }
            return mode;
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Sets the permission bits of the file to mode (only the low nine bits count).
     */
    public static void changePermission(String path, int mode)
    {
        Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
        for (int i = 0; i < ORDER.length; i++)
        {
            if ((mode & (0400 >> i)) != 0)
                perms.add(ORDER[i]);
        }
        try
        {
            Files.setPosixFilePermissions(Paths.get(path), perms);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
