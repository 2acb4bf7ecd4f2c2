package oracle.opatch.opatchprereq;

/**
 * Raised for a file-level conflict; carries only a message.
 */
public class FileConflictException extends ConflictException
{

        public FileConflictException(String msg)
        {
                super(msg);
        }

}
