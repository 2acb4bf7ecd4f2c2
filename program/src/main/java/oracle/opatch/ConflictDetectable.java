package oracle.opatch;

/**
 * A patch action that can list the files it touches in the Oracle Home, for file-conflict
 * detection.
 */
public interface ConflictDetectable
{
    /**
     * Whether this action takes part in file-conflict detection.
     */
    public boolean conflictDetectable(String oracleHomePath);

    /**
     * The files in the Oracle Home this action touches.
     */
    public String[] filesTouched(String oracleHomePath) throws RuntimeException;
}
