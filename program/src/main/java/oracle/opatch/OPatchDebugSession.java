/*
 * Debug entry point: builds a session that loads the inventory, then runs Rules, OPatchEnv and
 * OLogger main methods in turn.
 */
package oracle.opatch;

public class OPatchDebugSession extends OPatchSession {
	protected OPatchDebugSession(String name, boolean loadInventory) {
		super(name, loadInventory);
	}

	public static void main(String [] args) {
		new OPatchDebugSession("DebugSession", true);
		Rules.main(args);
		OPatchEnv.main(args);
		OLogger.main(args);
	}
}
