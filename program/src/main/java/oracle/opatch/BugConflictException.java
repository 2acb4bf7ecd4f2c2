package oracle.opatch;

/**
 * Raised when the bug-conflict check itself fails.
 */
public class BugConflictException extends ConflictException
{
    /**
     * Only a message is carried and no cause is chained, so any detail must go into msg.
     */
    public BugConflictException(String msg)
    {
        super(msg);
    }
}
