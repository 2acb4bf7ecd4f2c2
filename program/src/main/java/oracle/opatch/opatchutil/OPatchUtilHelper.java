/*
 * Static helpers for an OPatch session that handles several patches at once. Every per-session
 * file lives in one directory, getUtilSessionPatchStorageLocation, which is the home's patch
 * storage path plus the cooked patch ID. createUtilSessionPatchStorageLocation must run before
 * createAndUpdatePatchList, because creating patchlist.txt needs that directory to exist. Other
 * methods build the lists of patches to apply or roll back and load PatchObjects with their own
 * prompts and checks turned off. They also drive RAC shutdown and startup, check the platform, and
 * log recovery advice. getPatchesToApply fills the shared patchLocations table, and
 * getPatchLocation reads it afterwards.
 */
package oracle.opatch.opatchutil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import oracle.opatch.MergedPatchObject;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.Rac;
import oracle.opatch.RacProcessor;
import oracle.opatch.Rules;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * Every method here is static, so no instance state is used; the only state shared between calls
 * is the static patchLocations table.
 */
public class OPatchUtilHelper {

	/**
	 * Create or append to the file patchlist.txt that holds the patch
	 * processing sequence.
	 * 
	 */
	public static void createAndUpdatePatchList(String oracleHomePath,String cookedPatchID,
			PatchObject po, String sessionName) throws IOException {
		// patchlist.txt sits directly inside the session directory, so that directory must already
		// exist or createNewFile below fails.
		String loc = getUtilSessionPatchStorageLocation(oracleHomePath,cookedPatchID);
		StringBuffer fileName = new StringBuffer(loc);
		fileName.append(File.separator);
		fileName.append("patchlist.txt");

		StringBuffer buff = new StringBuffer("createAndUpdatePatchList() on \"");
		buff.append(fileName.toString());
		buff.append("\"");
		OLogger.debug(buff);

		FileWriter fw = null;
		BufferedWriter bw = null;
		File file = new File(fileName.toString());
		//
		// check if file exist.
		//
		if (!file.exists()) {
			boolean ok = file.createNewFile();
			// A false return or a file that is still missing after the attempt becomes an
			// IOException carrying the full path.
			if (!ok || !file.exists()) {
				buff = new StringBuffer(
						"Can't create file to hold list of patches: \"");
				buff.append(fileName.toString());
				buff.append("\"");
				OLogger.debug(buff);
				IOException e = new IOException(buff.toString());
				throw e;
			}
			//
			// write the header line.
			//
			try {
				fw = new FileWriter(file);
				bw = new BufferedWriter(fw);
				StringBuffer line = new StringBuffer(
						"User invokes OPatch via \"");
				line.append(sessionName);
				line.append("\" to process the following patches:\n");
				bw.write(line.toString());
			} catch (IOException e) {
				throw e;
			}
		}
		// bw is still null only when the file already existed; opening it in append mode keeps the
		// header and earlier entries. A file just created reuses the writer from above, so its
		// header and first entry go out together.
		if (bw == null) {
			fw = new FileWriter(file, true);
			bw = new BufferedWriter(fw);
		}
		try {
			// Each call appends one block: a blank line, then the patch ID, its location and its
			// own storage area. For ID 123 at /tmp/123 this writes "\nPatch ID: 123\nPatch
			// Location: \"/tmp/123\"\n" followed by the storage line.
			StringBuffer line = new StringBuffer("\nPatch ID: ");
			line.append(po.getPatchID());
			line.append("\n");
			bw.write(line.toString());
			line = new StringBuffer("Patch Location: \"");
			line.append(po.getPatchLocation());
			line.append("\"\n");
			bw.write(line.toString());
			// The storage area is computed from this patch's own cooked ID, not from the session
			// ID used for the list file.
			String logLoc = OPatchEnv.getPatchStorageDirectoryPath(
					oracleHomePath, po.getCookedPatchID());
			line = new StringBuffer("Patch storage area: \"");
			line.append(logLoc);
			line.append("\"\n");
			bw.write(line.toString());
		} catch (IOException e) {
			throw e;
		} finally {
			// Closing the buffered writer flushes the three lines to disk; without it they could
			// stay in the buffer and never reach the file.
			bw.close();
			fw.close();
		}
	}

	/**
	 * Return the path of restore.bat or restore.sh in the session's patch storage area.
	 */
	public static String getRestoreLoc(String oracleHomePath,String cookedPatchID) {
		// The script name depends on the platform: restore.bat on Windows and restore.sh
		// everywhere else, both inside the session directory.
		String loc = getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID);
		StringBuffer restore = new StringBuffer(loc);
		restore.append(File.separator);
		if (OPatchEnv.isWindows())
			restore.append("restore.bat");
		else
			restore.append("restore.sh");
		return restore.toString();
	}

	/**
	 * Only builds the path of make.txt inside the session directory; the file itself is made by
	 * createUtilSessionPatchStorageLocation, and only on non-Windows platforms.
	 */
	private static String getMakeTxtLoc(String oracleHomePath,
			String cookedPatchID) {
		String loc = getUtilSessionPatchStorageLocation(oracleHomePath,
				cookedPatchID);
		StringBuffer makeLoc = new StringBuffer(loc);
		makeLoc.append(File.separator);
		makeLoc.append("make.txt");
		return makeLoc.toString();
	}

	/**
	 * Only builds the path of the backup folder inside the session directory; nothing is created
	 * here.
	 */
	public static String getBackupLoc(String oracleHomePath,String cookedPatchID) {
		String loc = getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID);
		StringBuffer backupLoc = new StringBuffer(loc);
		backupLoc.append(File.separator);
		backupLoc.append("backup");
		return backupLoc.toString();
	}

	/**
	 * Creates the session directory, including missing parents, then resets the working files
	 * inside it. make.txt (non-Windows only) and the restore script are deleted if present and
	 * created empty, and the backup folder is made. A failure is reported as a RuntimeException
	 * naming the path.
	 */
	public static void createUtilSessionPatchStorageLocation(String oracleHomePath, String cookedPatchID) throws RuntimeException {
		String loc = getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID);
		StringBuffer buff = new StringBuffer("Try to mkdir on \"");
		buff.append(loc);
		buff.append("\"");
		OLogger.debug(buff);
		File f = new File(loc);
		if (!f.exists()) {
			boolean ok = false;
			// This branch runs only when the session directory is missing; an existing directory
			// is reused as it is.
			buff = new StringBuffer("File not exit.  Create new file.");
			OLogger.debug(buff);
			ok = f.mkdirs();
			if (!ok || !f.exists()) {
				buff = new StringBuffer("File didn't get created or error code returned.");
				OLogger.debug(buff);
				buff = new StringBuffer("Can't create patch_storage loc. for ");
				buff.append(cookedPatchID);
				buff.append(" using \"");
				buff.append(loc);
				buff.append("\".");
				throw new RuntimeException(buff.toString());
			}
		}
		// Create file for make.txt.  As long as it is Unix platform.
		if (!OPatchEnv.isWindows()) {
			String makeLoc = getMakeTxtLoc(oracleHomePath, cookedPatchID);
			f = new File(makeLoc);
			// Deleting before createNewFile leaves an empty make.txt, so a new session does not
			// inherit make commands from an earlier one.
			if (f.exists())
				f.delete();

			try {
				f.createNewFile();
			} catch (IOException e) {
				buff = new StringBuffer("Can't create make file \"");
				buff.append(makeLoc);
				buff.append("\". : ");
				buff.append(e.getMessage());
				RuntimeException re = new RuntimeException(buff.toString());
				throw re;
			}
		}

		// Create file for restore.bat or restore.sh.
		String restore = getRestoreLoc(oracleHomePath, cookedPatchID);
		f = new File(restore);
		// Like make.txt, the restore script is emptied at the start of each session by deleting
		// and re-creating it.
		if (f.exists())
			f.delete();

		try {
			f.createNewFile();
		} catch (IOException e) {
			buff = new StringBuffer("Can't create restore file \"");
			buff.append(restore);
			buff.append("\". : ");
			buff.append(e.getMessage());
			RuntimeException re = new RuntimeException(buff.toString());
			throw re;
		}

		// Create backup folder
		String backup = getBackupLoc(oracleHomePath, cookedPatchID);
		f = new File(backup);
		// File.delete removes a directory only when it is empty, so an existing backup folder with
		// files in it stays, and mkdirs then leaves it in place.
		if (f.exists())
			f.delete();

		try {
			f.mkdirs();
		} catch (Exception e) {
			buff = new StringBuffer("Can't create backup direcotry \"");
			buff.append(backup);
			buff.append("\". : ");
			buff.append(e.getMessage());
			RuntimeException re = new RuntimeException(buff.toString());
			throw re;
		}
	}
	
	/**
	 * The session path is the home's patch storage path, a separator and the cooked ID. For
	 * example, storage /s and ID abc give /s/abc on Unix; every other location in this class is
	 * built on this result.
	 */
	public static String getUtilSessionPatchStorageLocation(
			String oracleHomePath, String cookedPatchID) {
		String patchStorage = OPatchEnv
				.getPatchStorageDirectoryPath(oracleHomePath);
		StringBuffer buff = new StringBuffer(patchStorage);
		buff.append(File.separator);
		buff.append(cookedPatchID);
		return buff.toString();
	}
	

	/**
	 * If re-link failed, this method gets called to advise end user what to do.
	 * 
	 */
	public static void makeFailureAdvise(String sessionName,
			String psLoc) {
		// The advice is logged as one warning under code OUI-67124, with the whole text as its
		// only argument; psLoc is expected to be the session directory holding make.txt.
		StringBuffer buff = new StringBuffer("\n");
		buff.append("Oraclel binary re-links failed.  You can ");
		buff.append("either manually restore the ORACLE_HOME ");
		buff.append("or resolve issues and invoke re-links again using the file make.txt (Unix only)\n");
		buff.append("OPatch has not and won't restore your ORACLE_HOME.\n");
		buff.append("The make.txt is located under \n\"");
		buff.append(psLoc);
		buff.append("\"\n");
		OLogger.warn("OUI-67124", new Object[] { buff.toString() });
	}

	/**
	 * Tell the end user how to restore the ORACLE_HOME.
	 * 
	 */
	public static void restoreInstruction(String sessionName,
			String psLoc) {
		// Uses the same warning code as the other advice messages and lists the restore script
		// before make.txt, the order the user is told to run them.
		StringBuffer buff = new StringBuffer("\n");
		buff.append("To restore the ORACLE_HOME, do the following: \n");
		buff.append(" - run restore.[sh,bat]\n");
		buff.append(" - run make.txt (Unix only)\n");
		buff.append("These files are located under \n\"");
		buff.append(psLoc);
		buff.append("\"\n");
		OLogger.warn("OUI-67124", new Object[] { buff.toString() });
	}

	/**
	 * Provide messages to end user when restore happened.
	 *
	 */
	public static void warnRestoreMessage(
			String sessionName, String psLoc,
			boolean ok) {
		StringBuffer buff = new StringBuffer(sessionName);
		// ok picks the message: true says the session restored the home and asks the user to
		// verify it; false tells the user to run the scripts by hand.
		if (ok) {
			buff.append(" restored the home. Please check your ORACLE_HOME to make sure: \n");
			buff.append("  - files are restored properly.\n");
			buff.append("  - binaries are re-linked correctly.\n");
			buff.append("(use restore.[sh,bat] and make.txt (Unix only) as a reference. ");
			buff.append("These files are under \n\"");
			buff.append(psLoc);
			buff.append("\"\n");
		} else {
			buff.append(" was not able to restore the home.  Please invoke the following scripts:\n");
			buff.append("  - restore.[sh,bat]\n");
			buff.append("  - make.txt (Unix only)\n");
			buff.append("to restore the ORACLE_HOME.  The are located under \n\"");
			buff.append(psLoc);
			buff.append("\"\n");
		}
		OLogger.warn("OUI-67124", new Object[] { buff.toString() });
	}

	/**
	 * Loads the patch from patchLoc and turns off its fuser check, make actions, shutdown and
	 * startup prompts, restore-file creation and system command check before returning it. Any
	 * Throwable, Errors included, is logged as OUI-67100 with the session and location, then
	 * rethrown as a RuntimeException with the original message and stack trace.
	 */
	private static PatchObject loadPatchObject(String sessionName,
			String patchLoc) throws RuntimeException {
		StringBuffer buff = new StringBuffer(
				"OPatchUtilHelper::loadPatchObject()");
		OLogger.debug(buff);

		PatchObject patchObject = null;
		try {
			buff = new StringBuffer(" loading patch from ");
			buff.append(patchLoc);
			OLogger.debug(buff);
			patchObject = PatchObjectUtil.loadPatch(patchLoc);

			buff = new StringBuffer(" PatchObject::disableFuserCheck()");
			OLogger.debug(buff);
			patchObject.disableFuserCheck();

			buff = new StringBuffer(" PatchObject::disableMakeAction()");
			OLogger.debug(buff);
			patchObject.disableMakeAction();

			buff = new StringBuffer(
					" PatchObject::disablePromptForShutdown()");
			OLogger.debug(buff);
			patchObject.disablePromptForShutdown();

			buff = new StringBuffer(
					" PatchObject::disablePromptForStartup()");
			OLogger.debug(buff);
			patchObject.disablePromptForStartup();

			buff = new StringBuffer(
					" PatchObject::disableRestoreFileCreation()");
			OLogger.debug(buff);
			patchObject.disableRestoreFileCreation();

			buff = new StringBuffer(
					" PatchObject::disableSystemCommandCheck()");
			OLogger.debug(buff);
			patchObject.disableSystemCommandCheck();

			return patchObject;

		} catch (Throwable t) {
			OLogger.error("OUI-67100", new Object[] { sessionName, patchLoc });
			RuntimeException re = new RuntimeException(t.getMessage());
			re.setStackTrace(t.getStackTrace());
			throw re;
		}
	}

	/********************************************************************************************************
	 * Utility methods related to checkApplicable().
	 ********************************************************************************************************/

	/**
	 * Process a Vector that holds the detail information about the API call
	 * failure.
	 */
	protected static void processPrereqNotExcuted(Vector detail)
			throws RuntimeException {
		// Always ends by throwing. A null or empty detail gives a generic failure, and the first
		// Exception element is rethrown with its message and stack trace. Otherwise the String
		// elements are joined and any other types are skipped.
		StringBuffer buff = new StringBuffer("processPrereqNotExcute()");
		OLogger.debug(buff);

		if (detail == null || detail.size() == 0) {
			buff = new StringBuffer(
					"Pre-req. API not executed but no detail is available.");
			OLogger.log(OLogger.SEVERE, buff.toString());
			throw new RuntimeException(buff.toString());
		}

		ArrayList list = new ArrayList();
		for (int i = 0; i < detail.size(); i++) {
			Object obj = detail.get(i);
			if (obj instanceof Exception) {
				Exception e = (Exception) obj;
				buff = new StringBuffer(
						"An exception occured when calling Pre-req. API. Detail: ");
				buff.append(e.getMessage());
				OLogger.log(OLogger.SEVERE, buff.toString());
				RuntimeException re = new RuntimeException(e.getMessage());
				re.setStackTrace(e.getStackTrace());
				throw re;
			}
			if (obj instanceof String) {
				String s = (String) obj;
				list.add(s);
			}
		}
		// If this code executes, then it means the API failed with detail.
		buff = new StringBuffer("Pre-req. API didn't execute.  Detail: ");
		// Each string is followed by ", ", so ["a","b"] gives "Pre-req. API didn't execute.
		// Detail: a, b, ".
		for (int i = 0; i < list.size(); i++) {
			String s = (String) list.get(i);
			buff.append(s);
			buff.append(", ");
		}
		OLogger.log(OLogger.SEVERE, buff.toString());
		throw new RuntimeException(buff.toString());
	}

	/**
	 * Build the list of patches to be rolled back. The return object is the
	 * patchID of the patches to rollback.
	 */
	protected static String[] getPatchesToRollback(String oracleHomePath)
			throws RuntimeException {
		// The user's list of patch IDs wins; if it is null or empty, the single rollback ID is
		// used instead. For example, no list and rollback ID 42 give {"42"}, while a null or "" ID
		// raises a RuntimeException.
		String[] list = new String[0];
		list = OPatchEnv.getUserSuppliedPatchIDs();

		/* OPatch uses the single patch ID  if user didn't give 
		 * the list of patch ID.
		 */
		if (list == null || list.length == 0) {
			String patchID = OPatchEnv.getRollbackPatchid();
			if (patchID == null || patchID.equals(""))
				throw new RuntimeException("Can't get the patch ID.");
			
			list = new String[1];
			list[0] = patchID;
		}

		return list;
	}

	/**
	 * Folder of each patch given to napply, by patch ID.
	 */
	private static Hashtable patchLocations = new Hashtable();

	/**
	 * Build the list of patches to be applied: each patch folder in the -patchdir folder, or the
	 * patch folder on each line of the -patchfile file. Each folder is kept by its patch ID.
	 */
	protected static OneOffEntry[] getPatchesToApply(String oracleHomePath) {
		// A -patchdir value takes precedence over -patchfile; with both empty the list stays empty
		// and a zero-length array is returned.
		ArrayList list = new ArrayList();
		try {
			if (!UtilEnv.getPatchDir().equals("")) {
				File[] files = new File(UtilEnv.getPatchDir()).listFiles();
				// listFiles gives null when the path is not a readable directory; treating that as
				// no entries yields an empty result instead of an exception.
				if (files == null)
					files = new File[0];
				// Sorting by pathname makes the apply order the alphabetical order of the folder
				// names; plain files in the folder are skipped.
				Arrays.sort(files);
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory())
						list.add(files[i].getPath());
				}
			} else if (!UtilEnv.getPatchFile().equals("")) {
				BufferedReader br = new BufferedReader(new FileReader(UtilEnv.getPatchFile()));
				String line = br.readLine();
				while (line != null) {
					// Each line is taken as a folder path exactly as written, with no trimming and
					// no skipping of blank lines.
					list.add(line);
					line = br.readLine();
				}
				br.close();
			}
			OneOffEntry[] patches = new OneOffEntry[list.size()];
			for (int i = 0; i < patches.length; i++) {
				String patchLoc = (String) list.get(i);
				// Each folder is loaded and turned into the home's one-off entry; its ID becomes
				// the key that maps back to the folder.
				patches[i] = new PatchObject(patchLoc).toOneOffEntry(oracleHomePath);
				patchLocations.put(patches[i].getID(), patchLoc);
			}
			return patches;
		} catch (Exception e) {
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
	}

	/**
	 * The folder getPatchesToApply found the patch in.
	 */
	protected static String getPatchLocation(String patchID) {
		// Returns null for an ID that getPatchesToApply did not record.
		return (String) patchLocations.get(patchID);
	}

	/**
	 * Create an instance of PatchObject based on the list of patch ID passed in
	 * as an argument.
	 */
	protected static PatchObject[] getPatchObjectsFromOracleHome(
			String oracleHomePath, String[] patchIDs, String sessionName)
			throws RuntimeException {
		StringBuffer buff = new StringBuffer(
				"OPatchUtilHelper::getPatchObjects(String[] ids)");
		OLogger.debug(buff);

		// A null or empty ID list is rejected before anything is loaded, so callers always get one
		// PatchObject per ID.
		if (patchIDs == null || patchIDs.length == 0) {
			buff = new StringBuffer("Can't construct list of PatchObject. ");
			buff.append("Given list of patch IDs is either Null or empty.");
			OLogger.debug(buff);
			RuntimeException e = new RuntimeException(buff.toString());
			throw e;
		}

		PatchObject[] patchObjects = new PatchObject[patchIDs.length];
		for (int i = 0; i < patchIDs.length; i++) {
			String patchID = patchIDs[i];
			// A null ID stops the whole load, and the message gives its zero-based position in the
			// list.
			if (patchID == null) {
				buff = new StringBuffer("Can't construct list of PatchObject. ");
				buff.append("One of the patch ID at position ");
				buff.append(i);
				buff.append(" in the given list is Null.");
				OLogger.debug(buff);
				RuntimeException e = new RuntimeException(buff.toString());
				throw e;
			}

			buff = new StringBuffer("Loading patch ID ");
			buff.append(patchID);
			// Each patch is loaded from its filemap information in this home, not from the folder
			// it was applied from, so the result keeps the order of patchIDs.
			String patchLoc = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath,
					patchID);
			PatchObject po = OPatchUtilHelper.loadPatchObject(sessionName,
					patchLoc);

			buff = new StringBuffer("Loading the patch object from ");
			buff.append(patchLoc);
			OLogger.debug(buff);
			patchObjects[i] = po;
		}
		return patchObjects;
	}

	/********************************************************************************************************
	 * Methods related to Rac.
	 * 
	 *******************************************************************************************************/
	public static void promptForShutdown(String oracleHomePath,
			OracleHomeInventory oracleHomeInventory, String sessionName,
			boolean rolling, boolean shutdown) {
		// Finds the RAC type from the home's inventory and reads the local, minimum-downtime,
		// all-node and silent flags. Rules turns these into a patch order, and RacProcessor then
		// runs the local shutdown logic on the local and remote nodes. rolling and shutdown come
		// from the caller.
		Rac rac = new Rac();
		RacProcessor.MinDowntimeNodeSelection selects = null;

		OiiiOracleHomeInfo homeInfo = oracleHomeInventory
				.getOiiiOracleHomeInfo();
		Rac.RacType racType = Rac.getInstance(homeInfo);

		boolean local = OPatchEnv.isLocal();
		boolean minDowntime = OPatchEnv.isMinDowntime();
		boolean allNode = OPatchEnv.isAllNode();
		boolean silent = OPatchEnv.isSilent();

		String localNode = Rac.RacType.getLocalNode();
		String[] remoteNodes = Rac.RacType.getRemoteNodes();

		Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType, local,
				rolling, minDowntime, allNode, silent);

		RacProcessor.shutDownLogicsForProcessLocal(sessionName, oracleHomePath,
				rac, racType, order, localNode, remoteNodes, shutdown);

	}

	public static void promptForStartup(String oracleHomePath,
			String sessionName, OracleHomeInventory oracleHomeInventory) {
		Rac rac = new Rac();
		RacProcessor.MinDowntimeNodeSelection selects = null;

		OiiiOracleHomeInfo homeInfo = oracleHomeInventory
				.getOiiiOracleHomeInfo();
		Rac.RacType racType = Rac.getInstance(homeInfo);

		boolean local = OPatchEnv.isLocal();
		boolean minDowntime = OPatchEnv.isMinDowntime();
		boolean allNode = OPatchEnv.isAllNode();
		boolean silent = OPatchEnv.isSilent();
		// Unlike promptForShutdown, rolling is fixed to false and shutdown to true here, so the
		// startup order is always computed for a non-rolling session.
		boolean rolling = false;
		boolean shutdown = true;

		String localNode = Rac.RacType.getLocalNode();
		String[] remoteNodes = Rac.RacType.getRemoteNodes();

		Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType, local,
				rolling, minDowntime, allNode, silent);

		// Startup is handed to RacProcessor with the same node lists and an order from the same
		// Rules call used for shutdown.
		RacProcessor.startupLogicsForProcessLocal(rac, racType, order,
				localNode, remoteNodes,  shutdown);
		
	}

	/********************************************************************************************************
	 * Methods related to component pre-req check.
	 *******************************************************************************************************/

	/**
	 * Component pre-req check.
	 */
	public static MergedPatchObject componentPrereqCheck(
			OracleHomeInventory oracleHomeInventory,
			MergedPatchObject mergedPatchObject) throws RuntimeException,
			IOException, UnsupportedOperationException {
		StringBuffer buff = new StringBuffer("OPatchUtilHelper::componentPrereqCheck()");
		OLogger.debug(buff);

		PatchComponent[] presentReqComponents = null;
		PatchComponent[] presentOptComponents = null;
		boolean compMissing = false;
		String oracleHomePath = oracleHomeInventory.getOracleHomePath();
		String msg = "";

		try {
			// Check if patch applicable on current platform
			boolean patchCompatible = PatchObjectUtil.patchApplicableOnPlatform(oracleHomePath, oracleHomeInventory, mergedPatchObject);
			// An incompatible platform stops the session with an UnsupportedOperationException
			// carrying the OUI-67020 text. When Rules says errors may be ignored, the same code is
			// logged as a warning and the check goes on.
			if (!patchCompatible) {
				if (!Rules.shouldIgnoreErrorToContinue()) {
					msg = OLogger
							.error("OUI-67020", new Object[] {
									mergedPatchObject.getPatchID(),
									oracleHomeInventory.getOracleHomePath() });
					throw new UnsupportedOperationException(msg);
				} else {
					OLogger.warn("OUI-67020", new Object[] {
							mergedPatchObject.getPatchID(),
							oracleHomeInventory.getOracleHomePath() });
				}
			}

			oracleHomeInventory.getInstalledComponents();
			mergedPatchObject.getRequiredPatchComponents();
			mergedPatchObject.getOptionalPatchComponents();
			buff = new StringBuffer(
					"ApplySession searches for required compoments.");
			OLogger.debug(buff);
		} catch (RuntimeException e) {
			throw e;
		}

		// The merged patch object passed in is returned unchanged, so callers can chain it into
		// the next step.
		return mergedPatchObject;
	}

	public static void main(String[] args) {
		OPatchUtilHelper helper = new OPatchUtilHelper();
	}
}
