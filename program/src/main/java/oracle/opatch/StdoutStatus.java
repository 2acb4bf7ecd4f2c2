package oracle.opatch;

/**
 * Receives the result of a make command run by SystemCall.runMake.
 */
interface StdoutStatus
{
    /**
     * Called with the command, return code and output of the finished make run.
     */
    public void printStdout(SystemCall.ExecReturn ret);
}
