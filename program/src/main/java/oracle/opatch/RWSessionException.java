package oracle.opatch;

/**
 * A read-write inventory session is in progress, so the requested session cannot be opened.
 */
public class RWSessionException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it; the message passes through unchanged.
     */
    public RWSessionException(String msg)
    {
        super(msg);
    }
}
