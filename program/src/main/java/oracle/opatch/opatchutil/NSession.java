package oracle.opatch.opatchutil;

import java.io.IOException;

import oracle.opatch.ApplySession;
import oracle.opatch.ExitOPatchException;
import oracle.opatch.MergedPatchObject;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchObject;

/**
 * Checks shared by the N-sessions (NApply, NRollback) on a merged patch.
 */

public abstract class NSession
{
    /**
     * Runs the component prerequisite check of ApplySession
     * on the merged patch.
     *
     * @param oracleHomeInventory OracleHomeInventory
     * @param mpo MergedPatchObject
     *
     * @throws IOException
     * @throws UnsupportedOperationException
     * @throws RuntimeException
     */
    public static void platformAndComponentPrereqCheck
        (OracleHomeInventory oracleHomeInventory, MergedPatchObject mpo)
        throws RuntimeException, IOException, UnsupportedOperationException
    {
        try
        {
        	// Platform and component prerequisites for the merged patch reuse ApplySession's
        	// check; its exceptions are rethrown unchanged.
        	ApplySession.componentPrereqCheck( oracleHomeInventory, mpo );
        }
        catch ( IOException e )
        {
        	throw e;
        }
        catch ( UnsupportedOperationException e )
        {
        	throw e;
        }
        catch (RuntimeException e)
        {
        	throw e;
        }
    }

    /**
    *
    * @param oracleHomePath - Oracle Home to be patched
    * @param po - merged patch to be checked.
    *
    * @exceptions - RuntimeException
    * @exceptions - ExitOPatchException
    */
   public static void fuserCheck( String oracleHomePath,  MergedPatchObject po )
   throws ExitOPatchException, RuntimeException
   {
       try
       {
	       // The fuser check runs on the merged patch, so it is done once for all of its files;
	       // ExitOPatchException and RuntimeException pass through unchanged.
	       po.fuserCheck( oracleHomePath );
       }
       catch ( ExitOPatchException e )
       {
       	throw e;
       }
       catch (RuntimeException e)
       {
       	throw e;
       }
   }

   /**
    * @param oracleHomePath String
    * @param po PatchObject
    *
    * @throws RuntimeException
    *
    * @return boolean
    */
   public static boolean hasRequiredSystemCommands( String oracleHomePath,
           PatchObject po )
   throws RuntimeException
   {
       // Returns false when the patch reports that a required system command is missing; callers
       // treat false as fatal.
       boolean ok = false;
       try
       {
       	    ok = po.hasRequiredSystemCommands( oracleHomePath );
       }
       catch (RuntimeException e)
       {
           throw e;
       }
       return ok;
   }
}
