package oracle.opatch.opatchprereq;

import oracle.opatch.ConflictException;

/**
 * Raised when the bug-subset test of the conflict checks cannot be carried out; carries only a
 * message.
 */
public class BugSubsetException extends ConflictException
{

        /**
         * Callers copy the cause's stack trace onto it after construction.
         */
        public BugSubsetException(String msg)
        {
                super(msg);
        }

}
