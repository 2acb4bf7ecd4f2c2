package oracle.opatch;

/**
 * Base of the exceptions raised by the conflict checks between patches.
 */
public class ConflictException extends Exception
{
    /**
     * Only a message is kept here, and no cause is attached to the exception.
     */
    public ConflictException(String msg)
    {
        super(msg);
    }
}
