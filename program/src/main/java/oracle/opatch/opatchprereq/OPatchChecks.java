package oracle.opatch.opatchprereq;

/**
 * Entry point for an outside prerequisite checker (the installer's); only an object of this type
 * may hand remote nodes to OPatchACL.setUserSuppliedRemoteNodes.
 */
public class OPatchChecks
{
}
