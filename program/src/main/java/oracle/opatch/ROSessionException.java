package oracle.opatch;

/**
 * A read-only inventory session is in progress, so the requested session cannot be opened.
 */
public class ROSessionException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it; the message passes through unchanged.
     */
    public ROSessionException(String msg)
    {
        super(msg);
    }
}
