// Stand-in for the installer library class OiipgFileSystem: free-space check of the file system
// holding a path.
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;

/**
 * File-system queries.
 */
public class OiipgFileSystem
{
    /**
     * True if at least bytes bytes are usable on the file system of path.
     */
    public static boolean isSpaceAvailable(long bytes, String path)
    {
        return new File(path).getUsableSpace() >= bytes;
    }
}
