package oracle.opatch;

/**
 * Interface to restore.
 */
public interface Restorable
{
    /**
     * Whether a particular operation is restorable
     *
     * @param oracleHomePath the target OracleHome
     * @param backupPath the backup location
     * @return true if restorable; false otherwise
     */
    public boolean
        restorable(String oracleHomePath, String backupPath);

    /**
     * Saves what restore will need under backupPath before the operation changes the home.
     */
    public void
        backupForRestore(String oracleHomePath, String backupPath) throws RuntimeException;

    public void
        restore(String oracleHomePath, String backupPath) throws RuntimeException;

    /**
     * Describes the backup that backupForRestore would create, for display.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String backupPath);
}
