package oracle.opatch;

/**
 * If a certain operation supports rollback, then the operation should implement
 * this interface.
 */
public interface Rollbackable
{
    /**
     * Whether a particular operation is rollbackable
     *
     * @param oracleHomePath the target oraclehome
     * @param operation the operation to be carried out
     * @return true if rollbackable; false otherwise
     */
    public boolean
        rollbackable(String oracleHomePath, String operation);

    /**
     * Rollbacks the operation (this is NOT undoing).
     *
     * @param oracleHomePath the target oraclehome
     * @param operation the operation to be rolled back
     * @throws RuntimeException if the operation is not rollbackable or it is not possible 
     *                          to rollback the operation
     */
    public void
        rollback(String oracleHomePath, String operation)
        throws RuntimeException;

    /**
     * Get the entry as it appears in the rollback script
     */
    public String
        getRollbackScriptEntry(String oracleHomePath, String operation)
        throws RuntimeException;

    /**
     * Must run before the operation changes anything, so that rollback has something to put back;
     * failures are thrown as RuntimeException.
     */
    public void
        backupForRollback(String oracleHomePath, String operation)
        throws RuntimeException;

    /**
     * Get a "short" description of what this action does
     *
     * @param oracleHomePath the target OracleHome
     * @param operation the operation to start the backup on
     * @return a short description of this action
     */
    public String getRollbackableDesc(String oracleHomePath, String operation);

    /**
     * Get a "medium/long" description of the backups corresponding to this action
     *
     * @param operation the operation to start the backup on
     * @return a description of the backups that will result from this action
     */
    public String getBackupForRollbackDesc(String operation);
}
