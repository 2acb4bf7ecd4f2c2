package oracle.opatch;

/**
 * Raised when the bug-superset check itself fails.
 */
public class BugSupersetException extends ConflictException
{
    /**
     * Only a message is carried and no cause is chained, so any detail must go into msg.
     */
    public BugSupersetException(String msg)
    {
        super(msg);
    }
}
