/*
 * Propagates a patch session to a set of remote nodes after deciding whether it is an apply, a
 * rollback or an apply with auto-rollback. process reads the nodes and the RAC patch storage
 * location, then resolves the FP, DP, FR, DR and MP file paths under that location. It takes the
 * mode from a mode file if that file names one, and otherwise infers it from which files exist. It
 * then calls RacSrvm.updateRemoteNodes with the flags and paths. Failures before that call report
 * that remote nodes have not been modified; a failure during the call is raised as an Error saying
 * they have been.
 */
package oracle.opatch.opatchutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacProcessor;
import oracle.opatch.RacSrvm;

public class UpdateRemoteNodes  {

  protected static void process(String oracleHomePath)
    throws RuntimeException, Error
  {
    boolean apply = false;
    boolean rollback = false;
    boolean auto_rollback = false;
    String FP = null;
    String DP = null;
    String FR = null;
    String DR = null;
    String MP = null;
    OLogger.println("This option will propagate patch to given set of nodes.");
    String[] nodes = null;
    try {
      nodes = OUSessionHelper.readNodes();
    }
    catch(IOException e) {
      StringBuffer buff = new StringBuffer(e.getMessage());
      buff.append(": ");
      buff.append("Remote nodes have not been modified.");
      RuntimeException re = new RuntimeException(buff.toString());
      re.setStackTrace(e.getStackTrace());
      throw re;
    } catch(ExitOPatchException e) {
      return;
    }
    
    // An empty or missing node list aborts the method before the storage location is read.
    if ( (nodes == null) || (nodes.length == 0)) {
      StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
      buff.append("Remote nodes have not been modified.");
      throw new RuntimeException(buff.toString());
    } 
      
      String nodesStr = RacProcessor.getNodesString(nodes);

      String patchStorageRac = null;
      try {
        patchStorageRac = OUSessionHelper.readRacLocation(oracleHomePath);
        // Default mode is apply
        apply = true;
        rollback = false;
        auto_rollback = false;
      }
      catch(IOException e) {
        StringBuffer buff = new StringBuffer(e.getMessage());
        buff.append("  ");
        buff.append("Remote nodes have not been modified.");
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(e.getStackTrace());
        throw re;
      } catch(ExitOPatchException e) {
        return;
      }
      try {

        String fpStr = RacFileCreator.getFPFinalName(patchStorageRac);
        String dpStr = RacFileCreator.getDPFinalName(patchStorageRac);
        String frStr = RacFileCreator.getFRFinalName(patchStorageRac);
        String drStr = RacFileCreator.getDRFinalName(patchStorageRac);
        String mpStr = RacFileCreator.getMPFinalName(patchStorageRac);
        // Each of the five names becomes its canonical path only if that file exists and stays
        // null otherwise. These nulls drive the inference below.
        File file = new File(fpStr);
        if ( !file.exists()) {
          FP = null;
        }
        else {
          FP = file.getCanonicalPath();
        }
        file = new File(dpStr);
        if ( !file.exists()) {
          DP = null;
        }
        else {
          DP = file.getCanonicalPath();
        }
        file = new File(frStr);
        if ( !file.exists()) {
          FR = null;
        }
        else {
          FR = file.getCanonicalPath();
        }
        file = new File(drStr);
        if ( !file.exists()) {
          DR = null;
        }
        else {
          DR = file.getCanonicalPath();
        }
        file = new File(mpStr);
        if ( !file.exists()) {
          MP = null;
        }
        else {
          MP = file.getCanonicalPath();
        }
        String racModeFile = OPatchEnv.getPatchStorageRacModeFile(patchStorageRac);
        File fMode = new File(racModeFile);
        boolean useFilesToDeduct = true;
        if (fMode.exists()) {
          FileReader fr = new FileReader(fMode);
          BufferedReader br = new BufferedReader(fr);
          String entry = null;
          // Every line of the mode file is checked. Each keyword it recognises, compared ignoring
          // case, resets all three flags, so the last recognised line wins; other lines are
          // ignored. For example, a line apply followed by a line rollback gives a rollback
          // session.
          while ((entry = br.readLine()) != null) {
            if (entry.equalsIgnoreCase("apply")) {
              OLogger.println("Mode file: Apply Session");
              useFilesToDeduct = false;
              apply = true;
              rollback = false;
              auto_rollback = false;
            }
            else if (entry.equalsIgnoreCase("rollback")) {
              OLogger.println("Mode file: Rollback Session");
              useFilesToDeduct = false;
              apply = false;
              rollback = true;
              auto_rollback = false;
            }
            else if (entry.equalsIgnoreCase("auto-rollback")) {
              OLogger.println("Mode file: Apply Sesion with " +
                                 "auto-rollback");
              useFilesToDeduct = false;
              apply = true;
              rollback = false;
              auto_rollback = true;
            }
          }
        }
        // This runs only when there is no mode file or none of its lines is recognised. A DP file
        // means apply, with auto-rollback only if a DR file also exists; no DP file means
        // rollback. For example, DP and DR present gives apply plus auto-rollback, while only FR
        // present gives rollback.
        if (useFilesToDeduct) {
          if (DP != null) {
            apply = true;
            rollback = false;
            if (DR != null) {
              auto_rollback = true;
            }
            else {
              auto_rollback = false;
            }
          }
          else {
            rollback = true;
            apply = false;
            auto_rollback = false;
          }
        }
      }
      catch(IOException e) {
        StringBuffer buff = new StringBuffer(e.getMessage());
        buff.append("  ");
        buff.append("Remote nodes have not been modified.");
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(e.getStackTrace());
        throw re;
      }

      // Once this call starts, nodes may already be changed. Its RuntimeException is therefore
      // re-raised as an Error whose message says so, keeping the original stack trace. Because it
      // is an Error, handlers that catch RuntimeException do not catch it.
      try {
        RacSrvm.updateRemoteNodes(oracleHomePath, nodes, apply, rollback, auto_rollback, FP, DP, FR, DR, MP, patchStorageRac);
      }
      catch(RuntimeException e) {
        StringBuffer buff = new StringBuffer(e.getMessage());
        buff.append("  ");
        buff.append("Remote nodes have been modified.");
        Error err = new Error(buff.toString());
        err.setStackTrace(e.getStackTrace());
        throw err;
      }

  }
  
}
