package oracle.opatch.opatchprereq;

/**
 * Raised when a patch has nothing to apply to the home: no required components and every
 * optional one missing.
 */
public class NoOpPatchException extends Exception
{

        /**
         * checkApplicable catches this and reports NOT_EXECUTED with a no-op detail.
         */
        public NoOpPatchException(String msg)
        {
                super(msg);
        }

}
