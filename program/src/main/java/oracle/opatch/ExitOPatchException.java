package oracle.opatch;

/**
 * <p>Exception signalling that OPATCH should exit, optionally flagged as a
 * prerequisite check failure or a system modification failure.</p>
 */
public class ExitOPatchException extends OPatchException {
    /**
     * Both flags start false and can only be set, never cleared.
     */
    private boolean prereqCheckFail = false;
    private boolean sysmodFail = false;

    /**
     * Constructs an ExitOPatchException with the specified detail message.
     *
     * @param exitMsg a String describing the exception.
     * */
    public ExitOPatchException(String exitMsg) {
        super(exitMsg);
    }

    public boolean isSysmodFailed() {
        return sysmodFail;
    }

    public void setSysmodFailed() {
        sysmodFail = true;
    }

    public boolean isPreReqCheckFailed() {
        return prereqCheckFail;
    }

    public void setPreReqCheckFailed() {
        prereqCheckFail = true;
    }
}
