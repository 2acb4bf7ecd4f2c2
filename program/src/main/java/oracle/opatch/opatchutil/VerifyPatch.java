package oracle.opatch.opatchutil;

import oracle.opatch.ApplySession;

/**
 * The "util verify" operation: checks that the patch at a location is applied to the home.
 */
public class VerifyPatch
{
	/**
	 * Runs the same verification as the end of apply (ApplySession.verify), which returns true
	 * or throws.
	 */
	protected static boolean verify(String oracleHomePath, String patchLocation) throws Exception
	{
		// Both paths pass through unchanged. Any exception from the check reaches the caller as
		// is.
		return ApplySession.verify(oracleHomePath, patchLocation);
	}
}
