/*
 * Gates writes to OPatchEnv and the start of apply and rollback processing by checking the caller.
 * The three setters test the caller object's type, while processApply and processRollback compare
 * a caller name ignoring case. Any other caller gets an IllegalAccessException and nothing is
 * changed.
 */
package oracle.opatch;

import oracle.opatch.opatchprereq.OPatchChecks;
import oracle.opatch.opatchprereq.PQSession;
import oracle.opatch.opatchprereq.PrereqAPI;

public class OPatchACL {
	public static void setUserSuppliedRemoteNodes( Object caller, String [] remoteNodes )
		throws IllegalAccessException {
		if ( caller instanceof OPatchChecks ) {
				OPatchEnv.setUserSuppliedRemoteNodes( remoteNodes );      
		} else {
			throw new IllegalAccessException("Permission denied. Access is available only for OPatchChecks");
		}
	}

   public static void setSyntaxError( Object caller, String syntaxErrorMsg )
      throws IllegalAccessException {
      // The syntax error flag and its message are set together, and only for a PQSession caller.
      if ( caller instanceof PQSession ) {
            OPatchEnv.setSyntaxError( true );
            OPatchEnv.setSyntaxErrorMsg( syntaxErrorMsg );      
      } else {
         throw new IllegalAccessException("Permission denied. Access is available only for PQSession.");
      }
   }

   public static void setRetry( Object caller, int error)
      throws IllegalAccessException {
      if ( caller instanceof PrereqAPI ) {
            OPatchEnv.setRetry( error );      
      } else {
         throw new IllegalAccessException("Permission denied. Access is available only for PrereqAPI.");
      }
   }

   public static void processRollback(String caller, RollbackSession rbSession, String patchLoc, String patchID, String oracleHomePath, PatchObject po)
      throws IllegalAccessException, RuntimeException, Error {
      // The name match ignores case, so nrollback also passes; runtime exceptions and errors from
      // the session are rethrown as they are.
      if ( caller.equalsIgnoreCase("NRollback") ) {
            try {
               rbSession.process(patchLoc, patchID, oracleHomePath, po);      
            } catch (RuntimeException e) {
               throw e;
            } catch (Error e) {
               throw e;
            }
      } else {
         throw new IllegalAccessException("Permission denied. Access is available only for NRollback.");
      }
   }

   public static void processApply(String caller, ApplySession applySession, String patchLoc, String patchID, String oracleHomePath)
      throws IllegalAccessException, RuntimeException, Error {
      if ( caller.equalsIgnoreCase("NApply") ) {
            try {
               // Only the patch location and Oracle home are forwarded to ApplySession.process.
               applySession.process(patchLoc, oracleHomePath);      
            } catch (RuntimeException e) {
               throw e;
            } catch (Error e) {
               throw e;
            }
      } else {
         throw new IllegalAccessException("Permission denied. Access is available only for NApply.");
      }
   }
}
