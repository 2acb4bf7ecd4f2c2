package oracle.opatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Creates, merges and names the RAC list files kept under
 * &lt;patch storage&gt;/&lt;cooked patch ID&gt;/rac. These lists tell
 * RacSrvm what to do on the remote nodes of a cluster:
 * <pre>
 *  FP  files to propagate (copy) to the nodes
 *  DP  directories to propagate to the nodes
 *  FR  files to remove on the nodes
 *  DR  directories to remove on the nodes
 *  MP  make commands to run on the nodes
 * </pre>
 * Every list holds one entry a line. Paths start with the literal Oracle
 * Home ("$ORACLE_HOME", or "%ORACLE_HOME%" on Windows), so that RacSrvm can
 * write an "instantiated" copy with the real home path before it hands the
 * list to the cluster library.
 * <p>
 * PatchObject writes one list per patch ("FP_&lt;patchID&gt;.txt", and
 * "AutoFP_&lt;patchID&gt;.txt" for a patch rolled back by apply). The
 * sessions then combine those lists into the "final" lists
 * ("FP_final.txt" ...) that are used to patch the remote nodes. The file
 * "mode.txt" records whether the lists are for an apply, a rollback or an
 * apply with auto-rollback.
 * <p>
 * All methods are static.
 */
public class RacFileCreator {

    // prefixes of the per-patch lists
    private static final String FP_PREFIX = "FP_";
    private static final String DP_PREFIX = "DP_";
    private static final String FR_PREFIX = "FR_";
    private static final String DR_PREFIX = "DR_";
    /**
     * There is no AutoDP prefix. In auto-rollback mode the DP final list comes only from the DP
     * list of the applied patch, as mergeToFpDpFrDrFinal shows.
     */
    private static final String AUTO_FP_PREFIX = "AutoFP_";
    private static final String AUTO_FR_PREFIX = "AutoFR_";
    private static final String AUTO_DR_PREFIX = "AutoDR_";

    // extension of every list
    private static final String LIST_EXTENSION = ".txt";

    // names of the final lists
    private static final String FP_FINAL = "FP_final.txt";
    private static final String DP_FINAL = "DP_final.txt";
    private static final String FR_FINAL = "FR_final.txt";
    private static final String DR_FINAL = "DR_final.txt";
    private static final String MP_FINAL = "MP_final.txt";

    // marks the copy of a list with the real Oracle Home in it
    private static final String INSTANTIATED_SUFFIX = "_instantiated";

    // lines of the mode file
    private static final String MODE_APPLY = "apply";
    private static final String MODE_ROLLBACK = "rollback";
    private static final String MODE_AUTO_ROLLBACK = "auto-rollback";

    // no instances
    private RacFileCreator() {
    }

    /**
     * Returns the rac directory of the given patch, creating it if needed.
     */
    private static String getRacDir(String oracleHomePath, String cookedPatchID)
        throws IOException {
        String racDir = OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath, cookedPatchID);
        File dir = new File(racDir);

        // Only a missing path is created. mkdirs also creates any missing parents, and a false
        // return ends the call with IOException before any list is written.
        if (!dir.exists()) {
            StringBuffer buff = new StringBuffer("RacFileCreator: creating directory \"");
            buff.append(racDir);
            buff.append("\"");
            OLogger.debug(buff);

            if (!dir.mkdirs()) {
                buff = new StringBuffer("RacFileCreator: cannot create directory \"");
                buff.append(racDir);
                buff.append("\"");
                throw new IOException(buff.toString());
            }
        }
        return racDir;
    }

    /**
     * Returns the path of a list file in the rac directory of the patch.
     */
    private static String getListPath(String oracleHomePath, String cookedPatchID,
                                      String fileName) throws IOException {
        // Going through getRacDir means every path lookup also creates the rac directory if it is
        // missing.
        StringBuffer path = new StringBuffer(getRacDir(oracleHomePath, cookedPatchID));
        path.append(File.separator);
        path.append(fileName);
        return path.toString();
    }

    /**
     * Name of the per-patch list with the given prefix.
     */
    private static String getPatchListName(String prefix, String patchID) {
        // For example, prefix "AutoFR_" and patch ID "p1" give "AutoFR_p1.txt".
        StringBuffer name = new StringBuffer(prefix);
        name.append(patchID);
        name.append(LIST_EXTENSION);
        return name.toString();
    }

    /**
     * Creates an empty per-patch list in the rac directory of the patch
     * and returns it, ready to be written by the caller.
     */
    private static File createPatchList(String oracleHomePath, String cookedPatchID,
                                        String prefix, String patchID) throws IOException {
        String path = getListPath(oracleHomePath, cookedPatchID,
                                  getPatchListName(prefix, patchID));

        StringBuffer buff = new StringBuffer("RacFileCreator: creating list file \"");
        buff.append(path);
        buff.append("\"");
        OLogger.debug(buff);

        // An existing list of the same name is truncated, so calling a create method twice for one
        // patch discards what the first call's caller wrote.
        createZeroByteFile(path);
        return new File(path);
    }

    /**
     * Creates the FP list (files to propagate) of the patch.
     */
    protected static File createFP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, FP_PREFIX, patchID);
    }

    /**
     * Creates the DP list (directories to propagate) of the patch.
     */
    protected static File createDP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, DP_PREFIX, patchID);
    }

    /**
     * Creates the FR list (files to remove) of the patch.
     */
    protected static File createFR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, FR_PREFIX, patchID);
    }

    /**
     * Creates the DR list (directories to remove) of the patch.
     */
    protected static File createDR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, DR_PREFIX, patchID);
    }

    /**
     * Creates the FP list of a patch rolled back by the apply of cookedPatchID.
     */
    protected static File createAutoFP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, AUTO_FP_PREFIX, patchID);
    }

    /**
     * Creates the FR list of a patch rolled back by the apply of cookedPatchID.
     */
    protected static File createAutoFR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, AUTO_FR_PREFIX, patchID);
    }

    /**
     * Creates the DR list of a patch rolled back by the apply of cookedPatchID.
     */
    protected static File createAutoDR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException {
        return createPatchList(oracleHomePath, cookedPatchID, AUTO_DR_PREFIX, patchID);
    }

    /**
     * Writes the final list dst from the given source lists, in order.
     * Blank lines and lines already written are left out.
     */
    private static void mergeLists(String[] srcs, String dst) throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::mergeLists() into \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.debug(buff);

        // lines keeps the order of first occurrence, and seen drops repeats across all sources.
        // For example, sources holding "a","b" and "b","c" give a final list of "a","b","c".
        ArrayList lines = new ArrayList();
        HashSet seen = new HashSet();

        for (int i = 0; i < srcs.length; i++) {
            buff = new StringBuffer("  reading \"");
            buff.append(srcs[i]);
            buff.append("\"");
            OLogger.debug(buff);

            // Every source must exist. A missing list raises FileNotFoundException, which is an
            // IOException, and dst is then never opened, so its earlier content stays as it was.
            FileReader fr = new FileReader(srcs[i]);
            BufferedReader br = new BufferedReader(fr);
            String entry = null;

            while ((entry = br.readLine()) != null) {
                // Only the blank test trims. The duplicate test compares the raw line, so "x" and
                // "x " are both kept.
                if (entry.trim().length() == 0) {
                    continue;
                }
                if (seen.contains(entry)) {
                    buff = new StringBuffer("   skip duplicate \"");
                    buff.append(entry);
                    buff.append("\"");
                    OLogger.debug(buff);
                    continue;
                }
                seen.add(entry);
                lines.add(entry);
            }
            br.close();
            fr.close();
        }
        // dst is opened only after all sources have been read, so dst may also appear among srcs
        // without being truncated first.
        writeLines(dst, lines);
    }

    /**
     * Writes the given lines to the file, one a line.
     */
    private static void writeLines(String path, ArrayList lines) throws IOException {
        // FileWriter creates or truncates the file and uses the platform default encoding.
        FileWriter fw = new FileWriter(path);
        BufferedWriter bw = new BufferedWriter(fw);

        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            StringBuffer buff = new StringBuffer("   write \"");
            buff.append(line);
            buff.append("\" to \"");
            buff.append(path);
            buff.append("\"");
            OLogger.debug(buff);

            bw.write(line);
            // Every line ends with "\n", on Windows as well. BufferedReader.readLine accepts that
            // ending.
            bw.write("\n");
        }
        bw.flush();
        bw.close();
        fw.close();
    }

    /**
     * Apply without auto-rollback: the FP and DP lists of the patch become
     * the FP and DP final lists.
     */
    protected static void createFpDpFinal(String oracleHomePath, String cookedPatchID,
                                          String patchID) throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::createFpDpFinal() for ");
        buff.append(cookedPatchID);
        OLogger.debug(buff);

        String racDir = getRacDir(oracleHomePath, cookedPatchID);

        // Each final list here has a single source. mergeLists is still used so that blank and
        // repeated lines are dropped.
        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(FP_PREFIX, patchID))},
                   getFPFinalName(racDir));
        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(DP_PREFIX, patchID))},
                   getDPFinalName(racDir));
    }

    /**
     * Rollback: the FP, DP, FR and DR lists of the patch become the final
     * lists.
     */
    protected static void createFpDpFrDrFinal(String oracleHomePath, String cookedPatchID,
                                              String patchID) throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::createFpDpFrDrFinal() for ");
        buff.append(cookedPatchID);
        OLogger.debug(buff);

        String racDir = getRacDir(oracleHomePath, cookedPatchID);

        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(FP_PREFIX, patchID))},
                   getFPFinalName(racDir));
        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(DP_PREFIX, patchID))},
                   getDPFinalName(racDir));
        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(FR_PREFIX, patchID))},
                   getFRFinalName(racDir));
        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(DR_PREFIX, patchID))},
                   getDRFinalName(racDir));
    }

    /**
     * Apply with auto-rollback. The final lists are:
     * FP = FP of the applied patch plus AutoFP of each rolled-back patch,
     * DP = DP of the applied patch,
     * FR = AutoFR of each rolled-back patch,
     * DR = AutoDR of each rolled-back patch.
     */
    protected static void mergeToFpDpFrDrFinal(String oracleHomePath, String cookedPatchID,
                                               String applyPatchID,
                                               PatchObject[] autorbPatches)
        throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::mergeToFpDpFrDrFinal() for ");
        buff.append(cookedPatchID);
        OLogger.debug(buff);

        String racDir = getRacDir(oracleHomePath, cookedPatchID);
        int n = autorbPatches.length;

        // fp has one more slot than there are rolled-back patches. Slot 0 is the applied patch's
        // FP list, followed by the AutoFP lists in autorbPatches order. For example, with
        // rolled-back patches p1 and p2, fp is {FP list of the applied patch, AutoFP_p1.txt,
        // AutoFP_p2.txt} and fr is {AutoFR_p1.txt, AutoFR_p2.txt}. With no rolled-back patches,
        // the FR and DR final lists are written empty.
        String[] fp = new String[n + 1];
        String[] fr = new String[n];
        String[] dr = new String[n];

        fp[0] = getListPath(oracleHomePath, cookedPatchID,
                            getPatchListName(FP_PREFIX, applyPatchID));
        for (int i = 0; i < n; i++) {
            String patchID = autorbPatches[i].getPatchID();
            fp[i + 1] = getListPath(oracleHomePath, cookedPatchID,
                                    getPatchListName(AUTO_FP_PREFIX, patchID));
            fr[i] = getListPath(oracleHomePath, cookedPatchID,
                                getPatchListName(AUTO_FR_PREFIX, patchID));
            dr[i] = getListPath(oracleHomePath, cookedPatchID,
                                getPatchListName(AUTO_DR_PREFIX, patchID));
        }

        // Because the applied patch comes first, a path found in both its FP list and an AutoFP
        // list stays at the applied patch's position.
        mergeLists(fp, getFPFinalName(racDir));
        mergeLists(new String[] {getListPath(oracleHomePath, cookedPatchID,
                                             getPatchListName(DP_PREFIX, applyPatchID))},
                   getDPFinalName(racDir));
        mergeLists(fr, getFRFinalName(racDir));
        mergeLists(dr, getDRFinalName(racDir));
    }

    /**
     * Writes the MP final list: the remote make command of every applicable
     * make action of the given patches, in order, each command once. The
     * commands use the literal Oracle Home and end with the
     * REMOTE_MAKE_FAILED:: marker that RacSrvm looks for.
     */
    protected static void mergeMakeActions(String oracleHomePath, String cookedPatchID,
                                           PatchObject[] patchObjects) throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::mergeMakeActions() for ");
        buff.append(cookedPatchID);
        OLogger.debug(buff);

        String literalOH = StringResource.getLiteralOracleHome();
        ArrayList lines = new ArrayList();
        HashSet seen = new HashSet();

        for (int i = 0; i < patchObjects.length; i++) {
            PatchObject po = patchObjects[i];
            MakeAction[] makeActions = po.getAplicableMakeActions(oracleHomePath);

            buff = new StringBuffer("  patch ");
            buff.append(po.getPatchID());
            buff.append(" has ");
            buff.append(makeActions.length);
            buff.append(" applicable make action(s)");
            OLogger.debug(buff);

            for (int j = 0; j < makeActions.length; j++) {
                MakeAction ma = makeActions[j];
                // Actions not applied OK contribute nothing, even though the getter returned them
                // as applicable.
                if (!ma.isAppliedOK()) {
                    buff = new StringBuffer("   skip not applicable make action ");
                    buff.append(ma.toString());
                    OLogger.debug(buff);
                    continue;
                }
                // Repeats are detected on the whole command text, so only identical commands
                // collapse. The first patch that yields a command fixes its position.
                String cmd = ma.getRemoteMakeCommand(literalOH, true);
                if (seen.contains(cmd)) {
                    continue;
                }
                seen.add(cmd);
                lines.add(cmd);
            }
        }

        // The rac directory is resolved only after all commands are collected. With no applicable
        // commands, MP_final.txt is still written, empty.
        String racDir = getRacDir(oracleHomePath, cookedPatchID);
        writeLines(getMPFinalName(racDir), lines);
    }

    /**
     * Writes the RAC mode file, rac/mode.txt, with one line: "apply",
     * "rollback" or "auto-rollback" (apply with auto-rollback).
     */
    protected static void createRacModeFile(String oracleHomePath, String cookedPatchID,
                                            boolean apply, boolean rollback,
                                            boolean autoRollback) throws IOException {
        // Called for its side effect of creating the rac directory. The returned path is not
        // needed here.
        getRacDir(oracleHomePath, cookedPatchID);
        String modeFile = OPatchEnv.getPatchStorageRacModeFile(oracleHomePath, cookedPatchID);

        ArrayList lines = new ArrayList();
        // rollback wins over apply. With all three flags false, no line is added and the mode file
        // is written empty. autoRollback without apply also counts as nothing.
        if (rollback) {
            lines.add(MODE_ROLLBACK);
        } else if (apply && autoRollback) {
            lines.add(MODE_AUTO_ROLLBACK);
        } else if (apply) {
            lines.add(MODE_APPLY);
        }

        StringBuffer buff = new StringBuffer("RacFileCreator::createRacModeFile() \"");
        buff.append(modeFile);
        buff.append("\": apply=");
        buff.append(apply);
        buff.append(", rollback=");
        buff.append(rollback);
        buff.append(", auto-rollback=");
        buff.append(autoRollback);
        OLogger.debug(buff);

        writeLines(modeFile, lines);
    }

    /**
     * Creates the file empty, or empties it if it exists.
     */
    protected static void createZeroByteFile(String path) throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::createZeroByteFile() \"");
        buff.append(path);
        buff.append("\"");
        OLogger.debug(buff);

        // Opening a FileWriter and closing it at once leaves a zero-length file. A missing parent
        // directory gives IOException.
        FileWriter fw = new FileWriter(path);
        fw.close();
    }

    /**
     * Checks that the rac directory of the patch storage exists.
     */
    protected static void checkPsRac(String patchStorageRac) throws IOException {
        StringBuffer buff = new StringBuffer("RacFileCreator::checkPsRac() \"");
        buff.append(patchStorageRac);
        buff.append("\"");
        OLogger.debug(buff);

        // The debug line above is built before this check. StringBuffer.append writes a null
        // String as "null", so the logging itself does not fail.
        if (patchStorageRac == null) {
            throw new IOException("RacFileCreator::checkPsRac(): null rac directory");
        }
        File dir = new File(patchStorageRac);
        if (!dir.exists()) {
            buff = new StringBuffer("RAC directory \"");
            buff.append(patchStorageRac);
            buff.append("\" does not exist.");
            throw new IOException(buff.toString());
        }
        if (!dir.isDirectory()) {
            buff = new StringBuffer("RAC directory \"");
            buff.append(patchStorageRac);
            buff.append("\" is not a directory.");
            throw new IOException(buff.toString());
        }
    }

    /**
     * Path of a file in the given rac directory.
     */
    private static String inRacDir(String racDir, String fileName) {
        StringBuffer path = new StringBuffer(racDir);
        path.append(File.separator);
        path.append(fileName);
        return path.toString();
    }

    /** Name of the FP final list. */
    public static String getFPFinalName() {
        return FP_FINAL;
    }

    /** Name of the DP final list. */
    public static String getDPFinalName() {
        return DP_FINAL;
    }

    /** Name of the FR final list. */
    public static String getFRFinalName() {
        return FR_FINAL;
    }

    /** Name of the DR final list. */
    public static String getDRFinalName() {
        return DR_FINAL;
    }

    /** Name of the MP final list. */
    public static String getMPFinalName() {
        return MP_FINAL;
    }

    /** Path of the FP final list in the given rac directory. */
    public static String getFPFinalName(String racDir) {
        return inRacDir(racDir, FP_FINAL);
    }

    /** Path of the DP final list in the given rac directory. */
    public static String getDPFinalName(String racDir) {
        return inRacDir(racDir, DP_FINAL);
    }

    /** Path of the FR final list in the given rac directory. */
    public static String getFRFinalName(String racDir) {
        return inRacDir(racDir, FR_FINAL);
    }

    /** Path of the DR final list in the given rac directory. */
    public static String getDRFinalName(String racDir) {
        return inRacDir(racDir, DR_FINAL);
    }

    /** Path of the MP final list in the given rac directory. */
    public static String getMPFinalName(String racDir) {
        return inRacDir(racDir, MP_FINAL);
    }

    /**
     * Name of the instantiated copy of a list, next to it: "FP_final.txt"
     * gives "FP_final_instantiated.txt", "list" gives "list_instantiated".
     * RacSrvm writes the copy, with the real Oracle Home in place of the
     * literal one.
     */
    public static String getInstantiatedFile(String listFile) {
        // sep is -1 when there is no separator. The test dot > sep + 1 requires a dot in the last
        // path element that is not its first character. So ".txt" gives ".txt_instantiated", and
        // "a.b/list" (with "/" as separator) gives "a.b/list_instantiated".
        int sep = listFile.lastIndexOf(File.separator);
        int dot = listFile.lastIndexOf('.');
        StringBuffer name = new StringBuffer();

        if (dot > sep + 1) {
            name.append(listFile.substring(0, dot));
            name.append(INSTANTIATED_SUFFIX);
            name.append(listFile.substring(dot));
        } else {
            name.append(listFile);
            name.append(INSTANTIATED_SUFFIX);
        }
        return name.toString();
    }
}
