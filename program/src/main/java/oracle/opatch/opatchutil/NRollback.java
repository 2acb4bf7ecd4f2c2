/*
 * Rolls back two or more installed patches from one Oracle Home as a single operation. The
 * requested IDs are checked for count and duplicates, confirmed with the user, and then checked by
 * the prerequisite API, which splits them into installed and not-installed lists. The installed
 * patches are loaded as patch objects and merged into one MergedPatchObject. The merged object
 * runs the shared checks, backup, shutdown prompt, consolidated make and startup prompt once for
 * the whole set. Each patch object has those per-patch steps disabled and is rolled back in turn
 * through OPatchACL, and the home is restored from the merged backup when a later step fails.
 */
package oracle.opatch.opatchutil;

import java.io.IOException;
import java.util.TreeSet;
import java.util.Vector;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.Locker;
import oracle.opatch.MergedPatchObject;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchObject;
import oracle.opatch.RollbackSession;
import oracle.opatch.UtilSession;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 * Gets its fuser, system-command and component prerequisite checks from the static helpers of
 * NSession, and applies each of them to the merged patch rather than to single patches.
 */
public class NRollback extends NSession
{
    /**
     * Used as the name of the merged patch object, in the user messages, and when patch objects
     * and the patch list are looked up for this session.
     */
    private static final String sessionName = OPatchEnv.getNRollbackSessionName();
    static OPatchSession NRollbackSession = OPatchSession.UTIL;

    /**
     * kicks off the opatch n-rollback process.
     *
     * @param oracleHomePath - Oracle Home to be patched
     *
     */
    protected static void process( String oracleHomePath )
    throws RuntimeException, Error
    {
        OLogger.log(OLogger.FINE, "NRollback::process()");
        StringBuffer buff = new StringBuffer("NRollback::process() on \"");
        buff.append(oracleHomePath).append("\"");
        OLogger.debug( buff );

        // //////////////////////////////////////////////////////////////////
        // Get patches to roll back
        // //////////////////////////////////////////////////////////////////
        buff = new StringBuffer(" getting a list of patches to be n-rolled back.");
        OLogger.debug( buff );
        String[] patchesToRollback = null;
        try
        {
            // The helper supplies the requested IDs for this home. Any RuntimeException it throws
            // is replaced by a usage hint about the -id option. The original stack trace is kept,
            // but the original message is lost.
            patchesToRollback = OPatchUtilHelper.getPatchesToRollback(oracleHomePath);
        }
        catch (RuntimeException e)
        {
            buff = new StringBuffer("You need to specify a list of patch ID ");
            buff.append("separated by commas.  For example: ");
            buff.append("-id 1,2,3,4");
            OLogger.debug( buff );
            RuntimeException re = new RuntimeException(buff.toString());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        // A null or empty list stops the run before the home is locked or any inventory is read.
        if ( (patchesToRollback == null) || (patchesToRollback.length == 0))
        {
            buff = new StringBuffer("NRollback was not able to get a list of patches to roll back.");
            OLogger.debug( buff );
            throw new RuntimeException( buff.toString() );
        }
        else if (patchesToRollback.length == 1)
        {
            // A single ID is rejected here, so N-Rollback always works on at least two patches.
            buff = new StringBuffer("To roll back just a patch, please use ");
            buff.append("regular rollback.  N-Rollback is for rolling back ");
            buff.append("multiple patches.");
            OLogger.debug( buff );
            throw new RuntimeException( buff.toString() );
        }

        // Duplicates are found by exact string match, so "-id 1,2,1" fails on the third entry,
        // while "1" and "01" count as different IDs.
        TreeSet set = new TreeSet();
        for (int i=0; i<patchesToRollback.length; i++)
        {
            String id = patchesToRollback[i];
            buff = new StringBuffer("Patch to roll back: ").append(id);
            OLogger.log(OLogger.FINE, buff.toString());
            if ( set.contains(id) )
            {
                buff = new StringBuffer("You have specified patch ID ");
                buff.append(id).append(" more than once.");
                OLogger.debug( buff );
                throw new RuntimeException( buff.toString() );
            }
            else
                set.add(id);
        }
        buff = new StringBuffer("NRollback will roll back patches: ");
        // The confirmation text joins the IDs with ", " and ends with a period, so the IDs 1, 2
        // and 3 give "NRollback will roll back patches: 1, 2, 3.".
        for (int i=0; i<patchesToRollback.length; i++)
        {
            buff.append(patchesToRollback[i]);
            if (i != (patchesToRollback.length - 1))
                buff.append(", ");
            else
                buff.append(".");
        }
        // A negative answer raises ExitOPatchException instead of RuntimeException, so the caller
        // can tell a user stop apart from a failure.
        if (!OPatchEnv.proceedWithOperationDefaultYes( buff ))
        {
            buff = new StringBuffer("NRollback stops on user's request.");
            throw new ExitOPatchException(buff.toString());
        }

        // //////////////////////////////////////////////////////////////////
        // Lock the home and load the inventory
        // //////////////////////////////////////////////////////////////////

        OracleHomeInventory oracleHomeInventory = null;
        /*
         ************************************************************************
         ** Use this session to get oracleHomeInventory object, and keep it.
         ************************************************************************
         */

        // At the start of every OPatch session, we need to get the
        // Home read/write locked for a consistent view of the Home.
        OLogger.log(OLogger.WARNING, "Lock the home to access inventory.");
        // Every Throwable from loading the inventory, Errors included, is turned into a
        // RuntimeException with the same message and stack trace.
        try
        {
            oracleHomeInventory = UtilSession.getOracleHomeInventory( oracleHomePath );
        }
        catch (Throwable t)
        {
            RuntimeException e = new RuntimeException(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            throw e;
        }
        // The inventory is needed later by the component prerequisite check, the restore backup
        // and the shutdown and startup prompts.
        if (oracleHomeInventory == null)
        {
        	buff = new StringBuffer("NRollback::process() was not able to get a Session.");
        	OLogger.log(OLogger.SEVERE, buff.toString() );
        	throw new RuntimeException( buff.toString() );
        }

        // //////////////////////////////////////////////////////////////////
        // Prereq API - oracle.opatch.opatchprereq.PrereqAPI
        // //////////////////////////////////////////////////////////////////


        // Prerequisite checks on patches
        OLogger.log(OLogger.WARNING, "Pre-requisite checks on patches to be rolled back.");
        Vector notInstalledPatches = new Vector();
        Vector installedPatches = new Vector();
        PrereqResult result = null;
        
        // The two vectors act as outputs: the call fills them with the requested IDs that are
        // installed and those that are not, and the branches below read them.
        result = PrereqAPI.checkInstalledOneOffs(oracleHomePath, patchesToRollback, installedPatches, notInstalledPatches);

        // Any result other than NOT_EXECUTED or FAILED falls through to the last branch, which is
        // treated as success. If the helper for NOT_EXECUTED returns without throwing, nothing is
        // rolled back and the method still logs that it is done.
        if ( (result == null) || (result.getResult() == null))
        {
        	buff = new StringBuffer("NRollback::process(): PrereqResult is NULL.");
        	OLogger.log(OLogger.SEVERE,  buff.toString() );
        	throw new RuntimeException( buff.toString() );
        }
        else if (result.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
        {
        	Vector detail = result.getResultDetails();
        	// Vector of String
        	try
        	{
        	    OPatchUtilHelper.processPrereqNotExcuted( detail );
        	}
        	catch (RuntimeException e)
        	{
        		throw e;
        	}
        }
        else if ( result.getResult() == PrereqResult.ExecuteStatus.FAILED)
        {
        	// The installed patches can't be rolled back at this time.
        	int i;
        	// A failure with any not-installed patch lists those IDs, each followed by ", ", and
        	// stops. A failure with none stops with a generic message.
        	int size = notInstalledPatches.size();

        	if (size > 0)
        	{
        		// Prereq. API fails
        		// These patches are not in Oracle Home:
        		buff = new StringBuffer("Pre-req. API failed.  These patches ");
        		buff.append("not in Oracle Home: ");
        		for (i=0; i<size; i++)
        		{
        			Object obj = notInstalledPatches.get(i);
        			// Entries that are not Strings are skipped in the message, not reported.
        			if (obj instanceof String)
        			{
        				String patchID = (String)obj;
        				buff.append( patchID ).append(", ");
        			}
        		}
        		RuntimeException re = new RuntimeException(buff.toString());
        		throw re;
        	}
        	else
        	{
       	        buff = new StringBuffer("Pre-req. API failed but no ");
       	        buff.append("detail is available.");
       		    OLogger.log(OLogger.SEVERE, buff.toString() );
         	    // With no details, only the log line is available; the process then stops
         	    // without rolling anything back.
         	    throw new RuntimeException( buff.toString() );
        	}
        }
        else
        {
        	// SUCCESS is returned.
        	// Every element in installedPatches must be a String
        	if ( (installedPatches == null) || (installedPatches.size() == 0) )
        	{
        	    buff = new StringBuffer("Pre-req. API succeeds but no patch ");
        	    buff.append("is available for roll-back.");
       		    OLogger.log(OLogger.SEVERE, buff.toString() );
         	    RuntimeException e = new RuntimeException( buff.toString() );
         	    throw e;
        	}

        	// Only the installed IDs returned by the prerequisite API are rolled back. Any
        	// non-String entry aborts before a patch object is loaded.
        	String[] rollBackList = new String[installedPatches.size()];
        	for (int i=0; i<installedPatches.size(); i++)
        	{
        		Object obj = installedPatches.get(i);
        		if ( obj instanceof String )
        		{
        			String patchID = (String)obj;
        			rollBackList[i] = patchID;
        		}
        		else
        		{
        			buff = new StringBuffer("Pre-req Vector does not contain String patchID");
        			OLogger.log(OLogger.SEVERE, buff.toString() );
         	    	RuntimeException e = new RuntimeException( buff.toString() );
         	    	throw e;
        		}
        	}
        	// //////////////////////////////////////////////////////////
        	// Construct a list of patches to roll back
        	// //////////////////////////////////////////////////////////
        	buff = new StringBuffer("Construct a list of patch objects to roll back...");
        	OLogger.log(OLogger.CONFIG, buff.toString());

        	// populate patch objects from Oracle Home Inventory
        	OLogger.log(OLogger.WARNING, "Loading patches from Oracle Home inventory.");
        	// The order of this array sets the order of merging, the rollback loop and the
        	// doRestore decision below.
        	PatchObject rbPatchObjects[] = OPatchUtilHelper.getPatchObjectsFromOracleHome(oracleHomePath, rollBackList, sessionName);

        	// //////////////////////////////////////////////////////////////
        	// //////////////   Build Merged PatchObject  //////////////////
        	// //////////////////////////////////////////////////////////////
        	MergedPatchObject mPo = new MergedPatchObject(sessionName);
        	for (int i=0; i<rbPatchObjects.length; i++)
        	{
        		PatchObject po = rbPatchObjects[i];
        		// A null patch object aborts here, while the home is still unchanged.
        		if (po == null)
        		{
        			buff = new StringBuffer("NRollback: a PatchObject is Null.");
        			throw new RuntimeException(buff.toString());
        		}
        		OLogger.log(OLogger.WARNING,"Create a merged patch using patch " + po.getPatchID()); 
        		// Each patch is folded into mPo, so the later checks and backup cover the files of
        		// all the patches together.
        		mPo.merge( oracleHomePath, po );
        	}

        	// //////////////////////////////////////////////////////
        	// Show user where the 'cooked' patch is stored...
        	// //////////////////////////////////////////////////////
        	buff = new StringBuffer("\n");
        	buff.append( sessionName );
        	buff.append(": backed-up files are under \"");
        	// The backup location comes from the merged object's cooked patch ID, so it is known
        	// only after every patch has been merged.
        	String loc = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, mPo.getCookedPatchID());
        	buff.append( loc );
        	buff.append("\"\n");
        	OLogger.log(OLogger.SEVERE, buff.toString() ); 

        	// //////////////////////////////////////////////////////////////
        	// fuser check, look-for system commands required...
        	// //////////////////////////////////////////////////////////////
        	try
        	{
        	    // The checks run in this order: fuser check, required system commands, then the
        	    // component prerequisite check. A failure in any of them stops the run before
        	    // storage is created or a backup is made.
        	    fuserCheck( oracleHomePath, mPo );
            	boolean ok = hasRequiredSystemCommands( oracleHomePath, mPo );
            	if ( ok == false)
            	{
            		buff = new StringBuffer("MergedPatchObject can't find required ");
            		buff.append("system command.");
            		RuntimeException e = new RuntimeException(buff.toString());
            		throw e;
            	}
            	OLogger.log(OLogger.WARNING, "Check system for commands to be used in roll-back.");
            	platformAndComponentPrereqCheck( oracleHomeInventory, mPo );
        	}
        	catch (ExitOPatchException e)
        	{
        		throw e;
        	}
        	catch ( IOException e )
        	{
        		// IOException and UnsupportedOperationException are wrapped so that callers only
        		// see RuntimeException or ExitOPatchException. Message and stack trace are kept.
        		RuntimeException re = new RuntimeException( e.getMessage() );
        		re.setStackTrace(e.getStackTrace());
        		throw re;
        	}
        	catch ( UnsupportedOperationException e )
        	{
        		RuntimeException re = new RuntimeException( e.getMessage() );
        		re.setStackTrace(e.getStackTrace());
        		throw re;
        	}
        	catch (RuntimeException e)
        	{
        		throw e;
        	}

        	// ////////////////////////////////////////////////////////////
        	//Get the patch storage location from the ID in the Cooked Patch
        	// ////////////////////////////////////////////////////////////
        	String cookedPatchID = mPo.getCookedPatchID();

        	try
        	{
        	    // The storage location is created and the home is backed up before the shutdown
        	    // prompt. This means the data restoreOH needs exists before any patch is touched.
        	    OPatchUtilHelper.createUtilSessionPatchStorageLocation( oracleHomePath, cookedPatchID );
        	    mPo.backupForRestore( oracleHomePath,  oracleHomeInventory ); // back-up for restore before user Cancel is accepted
        	}
        	catch (RuntimeException e)
        	{
        		throw e;
        	}

        	// ////////////////////////////////////////////////////////////
        	// Request user to shut down Oracle inst- need only do it
        	// once...
        	// ////////////////////////////////////////////////////////////
        	try
        	{
        	    // Shutdown is asked for once for all patches, and the per-patch prompt is disabled
        	    // in the loop. A refusal is logged and rethrown as ExitOPatchException.
        	    mPo.promptForShutdown( oracleHomePath,  oracleHomeInventory );
        	}
        	catch (ExitOPatchException e)
        	{
        		buff = new StringBuffer("NRollback: user doesn't want to shut down ");
        		buff.append("Oracle instances...");
        		OLogger.log(OLogger.SEVERE, buff.toString() );
        		throw e;
        	}
        	catch (RuntimeException e)
        	{
        		throw e;
        	}

        	// ////////////////////////////////////////////////////////////
        	// init for restore of OH
        	// ////////////////////////////////////////////////////////////
            String psLoc = OPatchUtilHelper.getUtilSessionPatchStorageLocation( oracleHomePath, mPo.getCookedPatchID() );

        	// ////////////////////////////////////////////////////////////
        	// roll back each patch
        	// ////////////////////////////////////////////////////////////
        	buff = new StringBuffer("\nNRollback: begins rolling back each patch...");
        	OLogger.log(OLogger.CONFIG, buff.toString() );
        	// doRestore is false only for the first patch, so a RuntimeException there is rethrown
        	// without a restore. With three patches, a RuntimeException on the second or third
        	// triggers restoreOH.
        	boolean doRestore = false;
        	for (int i=0; i<rbPatchObjects.length; i++)
        	{
        		// merged patchObject sets up oracle home
        		// for restore... for the 1st time
        		if (i > 0)
        			doRestore = true;
        		else
        			doRestore = false;

        		PatchObject po = rbPatchObjects[i];
    	        String patchID = po.getPatchID();
    	        String patchLoc = po.getPatchLocation();

        		// prevent MergedPatchObject work from showing up
        		// in OPatchSession's work
        		po.disableFuserCheck();
        		po.disableMakeAction();
        		po.disablePromptForShutdown();
        		po.disablePromptForStartup();
        		po.disableRestoreFileCreation();
        		po.disableSystemCommandCheck();

        		buff = new StringBuffer("\n*** Roll back patch ");
        		buff.append(patchID).append(" ***\n");
        		OLogger.log(OLogger.SEVERE, buff.toString() );

        		buff = new StringBuffer("calling RollbackSession::process() ");
        		buff.append(" with a PatchObject.");
    		    OLogger.debug( buff );

    		    // ////////////////////////////////////////////////////////
    		    // update the patch list with this patch - each time
    		    // ////////////////////////////////////////////////////////
    		    try
    		    {
    		        // The patch list stored under the cooked patch ID is updated with this patch
    		        // before the patch itself is rolled back.
    		        OPatchUtilHelper.createAndUpdatePatchList( oracleHomePath, mPo.getCookedPatchID(), po, sessionName);
    		    }
    		    catch (Exception e)
    		    {
    		        // a failed patch list update does not stop the roll back
    		    }
    		    RollbackSession rollbackSession = OPatchSession.ROLLBACK;
    		    try
    		    {
                    // The rollback goes through OPatchACL. A permission failure there is reported
                    // as a RuntimeException that keeps the stack trace, and the home is not
                    // restored.
                    OPatchACL.processRollback( sessionName, rollbackSession, patchLoc, patchID, oracleHomePath, po );
    		    }
    		    catch (IllegalAccessException e)
    		    {
    		        // //////////////////////////////////////////////////////////
    		        // IllegalAccessException
    		        // //////////////////////////////////////////////////////////
    		        buff = new StringBuffer("NRollback doesn't have permission ");
            		buff.append("to invoke RollbckSession::process(). ");
            		buff.append( e.getMessage() );
            		RuntimeException re = new RuntimeException( buff.toString() );
            		re.setStackTrace( e.getStackTrace() );
            		throw re;
    		    }
    		    catch (RuntimeException e)
    		    {
    		        // //////////////////////////////////////////////////////////
    		        // runtime exception
    		        // //////////////////////////////////////////////////////////
    		    	if (doRestore)
    		    	{
            		    // When a restore fails, the RuntimeException is raised to an Error so the
            		    // caller can see the home is left in a mixed state. When the restore
            		    // succeeds, the original exception is rethrown.
            		    buff = new StringBuffer("Some patches have been processed --> ");
            		    buff.append("treat as Error.");
            		    OLogger.debug(buff);
    		    		boolean ok = mPo.restoreOH( oracleHomePath );
    		    		OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
    		    		if (! ok)
    		    		{
    	    	            Error err = new Error( e.getMessage() );
    	    	            err.setStackTrace( e.getStackTrace() );
    	    	            throw err;
    		    		}
    		    		else
    		    			throw e;
    		    	}
    		    	else
    		    		throw e;
    		    }
    		    catch (Error e)
    		    {
    		    	// An Error restores the home whatever the patch index, including the first. A
    		    	// successful restore turns the Error into a RuntimeException, and a failed
    		    	// restore rethrows the Error unchanged.
    		    	boolean ok = mPo.restoreOH( oracleHomePath );
    		    	OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
    		    	if (! ok)
    		    		throw e;
    		    	else
    		    	{
    	    	        RuntimeException re = new RuntimeException( e.getMessage() );
    	    	        re.setStackTrace( e.getStackTrace() );
    	    	        throw re;
    		    	}
    		    }
    		    finally
    		    {
                    // the lock on the home is released after each patch
    		    	Locker.release(oracleHomePath);
    		    }
        	} // for loop to roll back every patch...

        	// This point is reached only when every patch object was rolled back without an
        	// exception.
        	OLogger.log(OLogger.SEVERE, "\n*** Done rolling back all patches ***\n");

        	// invoke 'make' one more time
        	// ////////////////////////////////////////////////////////////
        	// MERGED patch object invoke 'make'
        	// ////////////////////////////////////////////////////////////
        	try
        	{
        		// A single make runs for all rolled-back patches. Any Throwable from it restores
        		// the home and is mapped the same way as above: a failed restore gives an Error, a
        		// successful one gives a RuntimeException.
        		mPo.invokeConsolidatedMake( oracleHomePath,  rbPatchObjects );
        	}
        	catch (Throwable e)
        	{
        		boolean ok = mPo.restoreOH( oracleHomePath );
        		OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
        		if (! ok)
        		{
    	            Error err = new Error( e.getMessage() );
    	            err.setStackTrace( e.getStackTrace() );
    	            throw err;
        		}
        		else
        		{
            		RuntimeException re = new RuntimeException(e.getMessage());
            		re.setStackTrace(e.getStackTrace());
            		throw re;
        		}
        	}

        	// ////////////////////////////////////////////////////////////
        	// Call user to bring up Oracle instances
        	// ////////////////////////////////////////////////////////////
        	mPo.promptForStartup( oracleHomePath, oracleHomeInventory );
        }

        // Reached after success, or when the NOT_EXECUTED branch returns without throwing.
        OLogger.log(OLogger.SEVERE, "NRollback::process() done");
    }

    /**
     * Builds a local path and returns without calling process, so running it changes nothing.
     */
    public static void main(String[] args)
    {
        String oracleHomePath = "/scratch/someuser/OracleHome/10.2/home1";
    }
}
