package oracle.opatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads resources out of one jar file.
 */
public class JarClassLoader extends ClassLoader
{
    /**
     * Every lookup reopens this jar by path, so a jar replaced on disk is seen by the next call.
     */
    private String jarFileName;

    /**
     * @param jarFileName path of the jar file to read from
     */
    public JarClassLoader(String jarFileName)
    {
        super();
        this.jarFileName = jarFileName;
    }

    /**
     * Name of the properties resource of a bundle base name, e.g. "OUIVersion" gives
     * "OUIVersion.properties" and "a.b.Res" gives "a/b/Res.properties".
     */
    public String formatPropertiesName(String baseName)
    {
        StringBuffer buff = new StringBuffer(baseName.replace('.', '/'));
        buff.append(".properties");
        return buff.toString();
    }

    /**
     * Returns the content of the jar entry called name, or null when the jar cannot be read or
     * has no such entry. The content is read at once, so the jar is closed on return.
     */
    public InputStream getResourceAsStream(String name)
    {
        StringBuffer buff = new StringBuffer("JarClassLoader::getResourceAsStream(): ");
        buff.append(name);
        buff.append(" from ");
        buff.append(jarFileName);
        OLogger.debug(buff);

        JarFile jar = null;
        try {
            jar = new JarFile(jarFileName);
            JarEntry entry = jar.getJarEntry(name);
            if (entry == null) {
                // The finally block still runs on this return, so the jar is closed here as well.
                return null;
            }
            InputStream in = jar.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            // read() returns -1 only at the end of the entry; each pass copies at most 4096 bytes.
            while ((n = in.read(bytes)) != -1) {
                out.write(bytes, 0, n);
            }
            in.close();
            // The entry is copied into memory so that the returned stream still works after the
            // finally block closes the jar.
            return new ByteArrayInputStream(out.toByteArray());
        } catch (IOException e) {
            buff = new StringBuffer("JarClassLoader::getResourceAsStream() failed: ");
            buff.append(e.getMessage());
            OLogger.debug(buff);
            return null;
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
