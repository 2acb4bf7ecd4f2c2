package oracle.opatch;

/**
 * Failure while backing up files before apply or rollback. A flag tells a failed backup for
 * restore from a failed backup for rollback; both start false and can only be set.
 */
class BackupFailureException extends Exception
{
    private boolean restoreFailure = false;
    private boolean rollbackFailure = false;

    /**
     * The cause is chained into the exception, so the underlying failure stays visible in its
     * stack trace.
     */
    BackupFailureException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    /**
     * Marks this as a failure of the backup for restore.
     */
    void setRestoreFailure()
    {
        restoreFailure = true;
    }

    /**
     * Only the restore flag can be read back through this class.
     */
    boolean isRestoreFailure()
    {
        return restoreFailure;
    }

    /**
     * Marks this as a failure of the backup for rollback.
     */
    void setRollbackFailure()
    {
        rollbackFailure = true;
    }
}
