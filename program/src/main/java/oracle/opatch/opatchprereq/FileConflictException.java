/*
 * Exception for a file conflict; its message passes unchanged to ConflictException.
 */
package oracle.opatch.opatchprereq;

import oracle.opatch.ConflictException;

public class FileConflictException extends ConflictException
{

        public FileConflictException(String msg)
        {
                super(msg);
        }

}
