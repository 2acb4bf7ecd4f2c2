package oracle.opatch.opatchutil;

import java.util.Vector;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PrereqSession;
import oracle.opatch.opatchprereq.ConflictMatrixOutput;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

public class NApply
{
		private static final String sessionName = "NApply";
		/**
		 * Requires a non-empty patch list and checks it for conflicts against the home. A null
		 * matrix or a null status is logged as SEVERE and thrown. NOT_EXECUTED is handed to the
		 * helper, which throws. On FAILED the patches to be merged and those not needed are
		 * reported. Then the patches that can go now are applied one after another.
		 */
		protected static void process(String oracleHomePath) throws RuntimeException,
		 Error
		{
				OLogger.log(OLogger.FINE, "NApply::process()");
				StringBuffer buff = new StringBuffer("NApply::process() on \"");
				buff.append(oracleHomePath);
				buff.append("\"");
				OLogger.debug(buff);
				OneOffEntry[] patchesToApply = OPatchUtilHelper.getPatchesToApply(oracleHomePath);
				if (patchesToApply == null || patchesToApply.length == 0)
				{
						buff = new StringBuffer("NApply was not able to get a list of patches to apply."
						);
						OLogger.debug(buff);
						throw new RuntimeException(buff.toString());
				}
				// Only logs each ID at FINE level, before the conflict check.
				for (int i = 0; i < patchesToApply.length; i++)
				{
						OneOffEntry oneOff = (OneOffEntry)patchesToApply[i];
						String id = oneOff.getID();
						buff = new StringBuffer("Applying patch ID ");
						buff.append(id);
						OLogger.log(OLogger.FINE, buff.toString());
				}
				ConflictMatrixOutput cOutput =
				 PrereqAPI.checkConflictAgainstOHWithDetail(oracleHomePath, patchesToApply);
				// retrieve the result
				if (cOutput == null)
				{
						buff = new StringBuffer(sessionName);
						buff.append("::process(): ConflictMatrixOutput is NULL.");
						OLogger.log(OLogger.SEVERE, buff.toString());
						throw new RuntimeException(buff.toString());
				}

				PrereqResult.ExecuteStatus status = cOutput.getResult();
				if (status == null)
				{
						buff = new StringBuffer(sessionName);
						buff.append("::process(): PrereqResult is NULL.");
						OLogger.log(OLogger.SEVERE, buff.toString());
						throw new RuntimeException(buff.toString());
				}
				else if (status == PrereqResult.ExecuteStatus.NOT_EXECUTED)
				{
						Vector detail = cOutput.getResultDetails();
						try
						{
								OPatchUtilHelper.processPrereqNotExcuted(detail);
						}
						catch (RuntimeException e)
						{
								throw e;
						}
				}
				else if (status == PrereqResult.ExecuteStatus.FAILED)
				{
					// Each of these four getters must return a non-null array, possibly empty,
					// because its length is read below.
					OneOffEntry[] patchesToBeMerged = cOutput.getListOfPatchesToBeMerged();
					OneOffEntry[] patchesNotNeeded = cOutput.getListOfPatchesNotNeeded();
					OneOffEntry[] patchesThatCanGoNow = cOutput.getListOfPatchesThatCanGoNow();
					OneOffEntry[] patchesToBeRollbacked = cOutput.getListOfPatchesThatNeedToBeRollback();
						boolean needMergeRequest = false;
						boolean hasNotNeededPatch = false;
						boolean hasPatchToApply = false;
						boolean hasAutoRollback = false;

						// Each flag is true exactly when its list has at least one entry.
						if (patchesToBeMerged.length == 0)
								needMergeRequest = false;
						else
								needMergeRequest = true;

						if (patchesNotNeeded.length == 0)
								hasNotNeededPatch = false;
						else
								hasNotNeededPatch = true;

						if (patchesThatCanGoNow.length == 0)
								hasPatchToApply = false;
						else
								hasPatchToApply = true;

						if (patchesToBeRollbacked.length == 0)
								hasAutoRollback = false;
						else
								hasAutoRollback = true;

						// get the columns and rows of the prereq matrix

						int nRow = cOutput.getRowLength();
						int nCol = cOutput.getColumnLength();
						// retrieve the common files info for a given row/column
						ConflictMatrixOutput.ConflictType cType = null;

						// Visits every cell of the nRow by nCol matrix; cells of any other
						// conflict type, including null, are skipped.
						for (int i = 0; i < nRow; i++)
						{
								for (int j = 0; j < nCol; j++)
								{
										cType = cOutput.getConflictType(i, j);
										if (cType == ConflictMatrixOutput.ConflictType.BUG_SUBSET)
										{
												cOutput.getColumnPatchID(i, j);
												cOutput.getDetails(i, j);
										}
										else if (cType == ConflictMatrixOutput.ConflictType.BUG_SUPERSET)
										{
												cOutput.getColumnPatchID(i, j);
												cOutput.getDetails(i, j);
										}
										else if (cType == ConflictMatrixOutput.ConflictType.BUG_CONFLICT)
										{
												cOutput.getColumnPatchID(i, j);
												cOutput.getDetails(i, j);
										}
										else if (cType == ConflictMatrixOutput.ConflictType.FILE_CONFLICT)
										{
												cOutput.getColumnPatchID(i, j);
												cOutput.getDetails(i, j);
										}

								}
						}
						if (needMergeRequest)
								report("Patches that conflict and need to be merged: ", patchesToBeMerged);
						if (hasNotNeededPatch)
								report("Patches that are not needed: ", patchesNotNeeded);
				}
				// The check holds the home under its read-only lock; each apply takes its own.
				try
				{
						PrereqSession.endOracleHomeInventorySession(oracleHomePath);
				}
				catch (Throwable t)
				{
						RuntimeException e = new RuntimeException(t.getMessage());
						e.setStackTrace(t.getStackTrace());
						throw e;
				}
				// Those that supersede an installed patch are among them; apply rolls that one back.
				OneOffEntry[] patchesThatCanGoNow = cOutput.getListOfPatchesThatCanGoNow();
				for (int i = 0; i < patchesThatCanGoNow.length; i++)
				{
						String id = patchesThatCanGoNow[i].getID();
						OLogger.println("\n*** Apply patch " + id + " ***\n");
						try
						{
								OPatchACL.processApply(sessionName, OPatchSession.APPLY,
								 OPatchUtilHelper.getPatchLocation(id), id, oracleHomePath);
						}
						catch (IllegalAccessException e)
						{
								RuntimeException re = new RuntimeException(e.getMessage());
								re.setStackTrace(e.getStackTrace());
								throw re;
						}
				}
		}

		/**
		 * Prints the title and the patch IDs, separated by commas.
		 */
		private static void report(String title, OneOffEntry[] list)
		{
				StringBuffer buff = new StringBuffer(title);
				for (int i = 0; i < list.length; i++)
				{
						buff.append(list[i].getID());
						if (i != list.length - 1)
								buff.append(", ");
				}
				OLogger.println(buff.toString());
		}


}
