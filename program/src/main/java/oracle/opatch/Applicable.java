package oracle.opatch;

/**
 * A patch action that can tell, before apply, whether it can be applied to the Oracle Home.
 */
public interface Applicable
{
    /**
     * Whether this action can be applied to the home.
     *
     * @param oracleHomePath the target Oracle Home
     * @param patchLocation the location of the patch
     * @return true if applicable; false otherwise
     */
    public boolean applicable(String oracleHomePath, String patchLocation);

    /**
     * Describes why this action is not applicable, for display.
     *
     * @param oracleHomePath the target Oracle Home
     * @param owningComp the component the action belongs to
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp);
}
