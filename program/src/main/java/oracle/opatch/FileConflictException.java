package oracle.opatch;

/**
 * <p>Thrown when the files touched by the patch or series of patches to be
 * applied conflict with those touched by patches already applied.
 */
public class FileConflictException extends ConflictException {
    /**
     * Passes the message to ConflictException unchanged.
     */
    public FileConflictException(String msg) {
        super(msg);
    }

}
