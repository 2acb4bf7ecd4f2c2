package oracle.opatch;

import java.io.IOException;

/**
 * Implementations check that a jar is signed and that its signature is valid.
 */
interface Verifiable {
    /**
     * Verifies whether the jar file is signed and the signature is valid.
     *
     * @param file a String containing the name of this jar file.
     * @param srcDir the directory in which the jar file is located.
     * @return true if the jar is signed and the signature is valid, false
     * otherwise
     */
    public boolean verify(String file, String srcDir)
            throws IOException;
}
