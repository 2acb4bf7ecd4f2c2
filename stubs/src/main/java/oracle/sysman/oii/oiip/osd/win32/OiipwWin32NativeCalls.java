// Stand-in for the installer library class OiipwWin32NativeCalls: Windows-only native calls;
// here a file counts as in use when Windows refuses to open it for writing.
package oracle.sysman.oii.oiip.osd.win32;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import oracle.sysman.oii.oiil.OiilNativeException;

/**
 * Windows file-in-use test. Off Windows no file is ever locked against others, so it answers false.
 */
public class OiipwWin32NativeCalls
{
    /**
     * True if another process holds the (writable) file open so that it cannot be opened for
     * writing.
     */
    public static boolean isFileInUse(String path) throws OiilNativeException
    {
        File f = new File(path);
        boolean windows = System.getProperty("os.name", "").startsWith("Windows");
        if (!windows || !f.isFile() || !f.canWrite())
            return false;
        try
        {
            new RandomAccessFile(path, "rw").close();
            return false;
        }
        catch (IOException e)
        {
            return true;
        }
    }
}
