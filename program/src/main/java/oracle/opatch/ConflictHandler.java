package oracle.opatch;

import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Runs the bug-conflict, file-conflict and bug-superset checks between one-offs already in the
 * Oracle Home and the patch to be applied; each check can be switched off on its own, and a
 * switched-off check reports no conflict or no superset.
 */
public class ConflictHandler {
   private boolean activeBugConflict;
   private boolean activeFileConflict;
   private boolean activeBugSuperset;

   // Default Constructor
   protected ConflictHandler() {

      activeBugConflict = true;
      activeFileConflict = true;
      activeBugSuperset = true;

   }

   protected ConflictHandler(boolean bugConflict, boolean fileConflict, boolean bugSuperset) {

      activeBugConflict = bugConflict;
      activeFileConflict = fileConflict;
      activeBugSuperset = bugSuperset;

   }

   public static void main(String args[]) {

      ConflictHandler cH = new ConflictHandler();

   }

   /**
    * Returns the installed one-offs whose every fixed bug is among bugsToFix; a one-off with an
    * empty bug list counts as covered. bugsThatSuperset must be at least as long as ohOneOffs,
    * because results are written at the one-off's own index and other slots are left untouched.
    */
   protected OneOffEntry[] checkBugSuperset(OneOffEntry[] ohOneOffs, Bug[] bugsToFix, String[] bugsThatSuperset) {

      OneOffEntry[] bugSupersetList = new OneOffEntry[0];
      // One buffer is shared by all one-offs and never cleared, so each stored string also holds
      // bugs matched for earlier one-offs, including ones that were rejected.
      StringBuffer buff = new StringBuffer();

      // checking is turned off
      if (isActiveBugSuperset() == false) {
         // With checking off, every installed one-off is handed back as covered, so isBugSuperset
         // cannot tell the difference; it returns false before calling here.
         return ohOneOffs;
      }

      if ((ohOneOffs != null) && (ohOneOffs.length > 0)) {
              boolean bugFound = false;
          boolean allFixed = false;
          ArrayList supersetList = new ArrayList();

          for (int i=0; i<ohOneOffs.length; i++)
          {
              String[] bugsFixed = ohOneOffs[i].getBugsFixed();
          // Reset for each one-off; it stays true only if no fixed bug is missing from bugsToFix.
          allFixed = true;
          for (int j=0; j<bugsFixed.length; j++)
          {
                             bugFound = false;
                             for (int k = 0; k < bugsToFix.length; k++) {
                                String bugToFix = bugsToFix[k].getBugID();
              if (bugsFixed[j].equals(bugToFix))
              {
                     bugFound = true;
                 // A bug listed twice in bugsToFix is appended twice.
                 buff.append(bugToFix);
                 buff.append(", ");
              }
                             }
              if (!bugFound)
              {
                     allFixed = false;
                 // One uncovered bug rules the one-off out, so the rest of its list is skipped.
                 break;
              }

          }

          if (allFixed)
          {
              supersetList.add(ohOneOffs[i]);
              bugsThatSuperset[i] = new String(buff.toString());
          }
          }

          if (supersetList.size() > 0) {
                 bugSupersetList = new OneOffEntry[supersetList.size()];
         supersetList.toArray(bugSupersetList);
              }
      }
      return bugSupersetList;
   }

   /**
    * <p>Determines if there is a Conflict between the oneoffs currently applied
    * to the Oracle Home and patch(s) to be applied. The determination is made on
    * the basis of whether the current patches applied to the Oracle Home are in
    * superset of patches to be applied</p>
    * <p>Returns a boolean value which is set to true/false dependending on if the
    * oneoff satisfies superset criteria or not.
    * <p>The UI decides what action to proceed with depending on the return value
    * of this method.
    */
   protected boolean isBugSuperset(OneOffEntry[] ohOneOffs, Bug[] bugsToFix, String[] bugsThatSuperset) throws BugSupersetException {

      // Any failure, including a NullPointerException from a null array, is rethrown as
      // BugSupersetException with the original message and stack trace.
      try {
         OneOffEntry[] bugSupersetList = new OneOffEntry[0];
         // initially return value is set to true
         // if it can be proven that the patches are not identical,
         // then this value would be made false
         boolean result = true;
          // if the Active flag for this is false, report no superset
          if (isActiveBugSuperset() == false) {
             return false;
          }

         // now check to make sure list of one-offs is not empty
         if ((ohOneOffs != null) && (ohOneOffs.length == 0)) {
             return false;
         }
         // The entries returned are the same objects as in ohOneOffs, so contains() below matches
         // them through OneOffEntry.equals.
         bugSupersetList = checkBugSuperset(ohOneOffs, bugsToFix, bugsThatSuperset);

         // now compare this list with the one passed to this method
         ArrayList tmpAL1 = new ArrayList();
         for (int i = 0; i < bugSupersetList.length; i++) {
            tmpAL1.add(bugSupersetList[i]);
         }
         ArrayList tmpAL2 = new ArrayList();
         for (int i = 0; i < ohOneOffs.length; i++) {
            tmpAL2.add(ohOneOffs[i]);
         }

         for (int i = 0; i < tmpAL2.size(); i++) {
            if (!tmpAL1.contains(tmpAL2.get(i))) {
               result = false;
               break;
            }
         }

         // finally return the value of result
         return result;
      } catch (Throwable t) {
         BugSupersetException e = new BugSupersetException(t.getMessage());
         e.setStackTrace(t.getStackTrace());
         throw e;
      }
   }

   /**
    * Returns one-offs that share at least one bug with bugsToFix and list exactly as many bugs.
    * Only the counts are compared, so fixing {1,2} against {1,3} still counts as identical. A null
    * ohOneOffs gives an empty array.
    */
   protected OneOffEntry[] checkIdenticalPatch(OneOffEntry[] ohOneOffs, Bug[] bugsToFix)
   {
      OneOffEntry[] bugSupersetList = new OneOffEntry[0];

          if (ohOneOffs != null) {
                 boolean bugMatched = false;
             boolean allMatched = false;
          Vector superlist = new Vector();

          for (int i=0; i<ohOneOffs.length; i++)
             {
                 String[] bugsFixed = ohOneOffs[i].getBugsFixed();
             allMatched = (bugsFixed.length > 0);
             for (int j=0; j<bugsFixed.length; j++)
             {
                                bugMatched = false;
                for (int k = 0; k < bugsToFix.length; k++)
                {
                   String bugToFix = bugsToFix[k].getBugID();

                   if (bugsFixed[j].equals(bugToFix))
                   {
                      bugMatched = true;
                      // One match is enough for this fixed bug, so the rest of bugsToFix is
                      // skipped.
                      break;
                   }
                }

                if (!bugMatched)
                {
                       allMatched = false;
                   break;
                }
             }
             if (allMatched)
         {
            // Counts include duplicates, so {1,1} against {1,2} passes this test.
            if (bugsToFix.length == bugsFixed.length)
            {
            superlist.add (ohOneOffs[i]);
            }
           }
             }
             bugSupersetList = (OneOffEntry[])superlist.toArray(new OneOffEntry[0]);
      }

      return bugSupersetList;

   }
   /**
    * <p>Receives two parramaters: an array of OneOffEntry-Objects and an array of
    * Bugs-Objects.</p>
    *
    * <p>This method will test for possible conflict between the two parameters
    * received. If any bug fixed by a one-off is also among the bugs to fix, the
    * one-off is returned in the array of conflicting OneOffEntry-Objects.</p>
     *
     * <p>It will also fill the bugsThatConflict array with string seperated bug
     * ids which coflict with the bugs in bugsToFix</p>
    *
    */

   protected OneOffEntry[] checkBugConflict(OneOffEntry[] ohOneOffs, Bug[] bugsToFix, String[] bugsThatConflict) {

      // bugsThatConflict must be at least as long as ohOneOffs; only indexes of conflicting
      // one-offs are written.
      OneOffEntry[] bugConflictList = new OneOffEntry[0];
      StringBuffer tmpS = new StringBuffer();
          // Never reset between one-offs, so each stored string builds on the one before. With
          // one-offs fixing 5 and then 7, and both being fixed, index 0 gets "5, " and index 1
          // gets "5, 7, ".
          StringBuffer buff = new StringBuffer();
          boolean flag = false; 

      if (isActiveBugConflict() == false) {
         OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Bug Conflict " + "checking not Active, return NO_BUG_CONFLICT"));
         return bugConflictList;
       }
      if ((ohOneOffs != null) && (ohOneOffs.length > 0)) {

         ArrayList conflictList = new ArrayList();

           for (int i = 0; i < ohOneOffs.length; i++) {

                   String[] bugsFixed = ohOneOffs[i].getBugsFixed();
                   flag = false; 

                   // Copies go into lists so contains() can be used. tmpAL2 does not change
                   // between one-offs but is rebuilt on every pass.
                   ArrayList tmpAL1 = new ArrayList();
                   for (int j = 0; j < bugsFixed.length; j++)
                           tmpAL1.add(bugsFixed[j]);

                   ArrayList tmpAL2 = new ArrayList();
                   for (int j = 0; j < bugsToFix.length; j++)
                           tmpAL2.add(bugsToFix[j].getBugID());

                   // Every shared bug is recorded, not only the first one, so the string lists all
                   // of them.
                   for (int j = 0; j < tmpAL1.size(); j++) {
                           if (tmpAL2.contains(tmpAL1.get(j))) {
                                 flag = true;
                                 buff.append(tmpAL1.get(j)); 
                                 buff.append(", "); 
                         }
                   }

                   if (flag)
                   {
                        tmpS = new StringBuffer("ConflictHandler::checkBugConflict: Adding oneoff ");
                        tmpS.append(ohOneOffs[i].getID());
                        tmpS.append(" to the conflict list");
                        OLogger.debug(tmpS);
                        conflictList.add(ohOneOffs[i]);
                        bugsThatConflict[i] = new String (buff.toString());
                   }

           }

          if( conflictList.size()>0) {
                   bugConflictList = new OneOffEntry[conflictList.size()];
                   conflictList.toArray(bugConflictList);
           }
      }

      tmpS = new StringBuffer("ConflictHandler::checkBugConflict: conflict list ");

      for (int i=0; i<bugConflictList.length;i++) {
              tmpS.append(" ");
              tmpS.append(bugConflictList[i].getID());
      }

      OLogger.debug(tmpS);
          return bugConflictList;
   }


   /**
    * <p>Determines if there is a Conflict between the oneoffs currently applied
    * to the Oracle Home and the list of bugs specified to be fixed.</p>
    *
    * <p>Returns true if there is a bug conflict, false otherwise.
    * The UI decides what action to proceed with depending on the return value
    * of this method.</p>
    *
    */

   protected boolean isBugConflict(OneOffEntry[] ohOneOffs, Bug[] bugsToFix, String[] bugsThatConflict) throws BugConflictException {

      StringBuffer tmpS = new StringBuffer();

      try {
         if (isActiveBugConflict() == false) {
            OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Bug Conflict " + "checking not Active, return NO_BUG_CONFLICT"));
            return false;
         }

        // Short-circuit order means checkBugConflict and its bugsThatConflict writes only run for
        // a non-empty, non-null list.
        if((ohOneOffs != null) && (ohOneOffs.length>0) && (checkBugConflict(ohOneOffs,bugsToFix,bugsThatConflict).length>0 ) ) {
                  OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Returning TRUE for bugConflict"));
                  return true;
          }

        OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Returning FALSE for bugConflict"));
        return false;
      } catch (Throwable t) {
         // Any Throwable from the check, including a null bugsToFix, is rethrown as
         // BugConflictException, keeping the original stack trace.
         BugConflictException e = new BugConflictException(t.getMessage());
         e.setStackTrace(t.getStackTrace());
         throw e;
      }
   }


   /**
    * Compares filesInv to filesPatch. If the paths in filesInv match the
    * paths in filesPatch position by position from the beginning, up to the
    * length of the shorter array, then return true; else false, in the following cases:
    * if filesInv is null or filesPatch is null;
    * if filesInv and filesPatch can not find a match;
    * if either filesInv or filesPatch has length 0;
    * @param filesInv Paths to be compared to filesPatch, usually from Inventory
    * @param filesPatch Paths to be compared to filesInv, usually from Patch
    */
   private boolean compareFilesForConflict(String[] filesInv, String[] filesPatch) {

      boolean result = false;

      if ((filesInv == null) || (filesInv.length == 0)) {
         return false;
      }

      if ((filesPatch == null) || (filesPatch.length == 0)) {
         return false;
      }

      // Both arrays are non-empty here, so at least one pair is compared before the result can
      // stay true.
      result = true;

      // now traverse the actions and compare the files
      int lengthToTraverse = (filesInv.length < filesPatch.length) ? filesInv.length : filesPatch.length;
      for (int i = 0; i < lengthToTraverse; i++) {
         // A null entry in filesInv throws NullPointerException here; a null in filesPatch just
         // counts as a mismatch.
         if (filesInv[i].equals(filesPatch[i]) == false) {
            result = false;
            break;
         }
      }

      // finally return the value of result
      return result;
   }

   /**
    * Accepts List of oneoffs and List of PatchActions to be applied
    * for each one-off queries it's inventory to retrieve the PatchAction objects
    * that correspond to it and uses compareFileForConflict method above to test for
    * a conflict; returns the effected Array of one-offs
    *
    */
   protected OneOffEntry[] checkFileConflict(OneOffEntry[] ohOneOffs, PatchAction[] pActions, String[] filesThatConflict) throws MissingResourceException {

      OneOffEntry[] fileConflictList = new OneOffEntry[0];
      StringBuffer tmpS = new StringBuffer();
          StringBuffer buff = null; 

      if (isActiveFileConflict() == false) {
          OLogger.debug(new StringBuffer("ConflictHandler::checkFileConflict(): File Conflict checking not Active, return NO_FILE_CONFLICT"));
        return fileConflictList;
      }

      if ((ohOneOffs != null) && (ohOneOffs.length>0)) {

              ArrayList conflictList = new ArrayList();
              ConflictDetectable cdi = null;
              ConflictDetectable cdp = null; 

              for (int i = 0; i < ohOneOffs.length; i++) {  
                      // Made new for each one-off, unlike the bug checks, so each entry holds only
                      // that one-off's files.
                      buff = new StringBuffer();
                      String f_patchID     = ohOneOffs[i].getID();
                      String oracleHomePath= OPatchEnv.getOracleHome();
                      PatchObject patchObject = null;

                      String patchLoc  =OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, f_patchID);

                      try {
                              // A failure to load stops the whole check; nothing is skipped.
                              patchObject = PatchObjectUtil.loadPatch(patchLoc);
                      }
                    catch (RuntimeException e){
                              throw e;
                      }
                 tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Testing Patch for file conflict ");
                    tmpS.append(patchObject.toString());
                    OLogger.debug(tmpS);
                    PatchAction[] piActions = patchObject.getPatchActions();
               boolean hasConflict = false; 
                    for (int j = 0; j < piActions.length; j++) {
                            tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Action in inventory ");
                            tmpS.append(piActions[j].toString());
                       OLogger.debug(tmpS);

                            if (piActions[j] instanceof ConflictDetectable) {
                                    try {
                                            cdi = (ConflictDetectable) piActions[j]; 
                                            // Actions that say they cannot be checked for this
                                            // Oracle Home are left out, so they never cause a
                                            // conflict.
                                            if (cdi.conflictDetectable(oracleHomePath)) {
                                                    String[] filesj = cdi.filesTouched(oracleHomePath);
                                                    boolean conflictFound = false; 
                                                    for (int k = 0; k < pActions.length; k++) {
                                                            tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Action to be applied ");
                                                            tmpS.append(pActions[k].toString());
                                                       OLogger.debug(tmpS);

                                                            if (pActions[k] instanceof ConflictDetectable) {
                                                                    try {
                                                                            cdp=(ConflictDetectable)pActions[k];
                                                                            if (cdp.conflictDetectable(oracleHomePath)) {
                                                                                    String[] filesk = cdp.filesTouched(oracleHomePath);
                                                                                    tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Files to be compared ");
                                                                                    tmpS.append(" Files touched in inventory: (");
                                                                                    for (int s=0; s<filesj.length; s++)
                                                                                    {
                                                                                            tmpS.append(" ");
                                                                                            tmpS.append(filesj[s]);
                                                                                    }
                                                                                    tmpS.append(") Files to be touched by the patch to be applied: (");
                                                                                    for (int s=0; s<filesk.length; s++)
                                                                                    {
                                                                                            tmpS.append(" ");
                                                                                            tmpS.append(filesk[s]);
                                                                                    }
                                                                                    tmpS.append(")");

                                                                                    OLogger.debug(tmpS);

                                                                                    if (compareFilesForConflict(filesj, filesk)) {
                                                                                            tmpS = new StringBuffer("ConflictHandler:checkFileConflict: There is FILE CONFLICT");
                                                                                            OLogger.debug(tmpS); 

                                                                                            // get out of the loops as we already have conflict
                                                                                            // set the conflicFound flag to true
                                                                                            // so that this will be entered in the list
                                                                                            // of conflictiing one-offs
                                                                                            conflictFound = true;
                                                                                            // Only the inner loop over pActions ends here; later
                                                                                            // inventory actions of the same one-off are still
                                                                                            // checked and can add more files.
                                                                                            break;
                                                                                    }

                                                                            }
                                                                    }
                                                                    catch (Throwable t)
                                                                    {
                                                                            // Failures here are wrapped in RuntimeException, and
                                                                            // the outer catch wraps them again, so the original
                                                                            // message and stack trace carry through.
                                                                            RuntimeException re = new RuntimeException(t.getMessage());
                                                                            re.setStackTrace(t.getStackTrace());
                                                                            throw re;
                                                                    }

                                                            }

                                                    }
                                                    if (conflictFound)
                                                    {
                                                            hasConflict = true; 
                                                            //Now Build up the colon separated string of files that conflict
                                                            for (int fileIter=0; fileIter<filesj.length; fileIter++)
                                                            {
                                                                    buff.append(filesj[fileIter]);
                                                                    if ((fileIter+1)!=filesj.length)
                                                                            buff.append(":");
                                                            }
                                                            buff.append(",");
                                                    }
                                            }
                                    }
                                    catch (Throwable t)
                                    {
                                            RuntimeException re = new RuntimeException(t.getMessage());
                                            re.setStackTrace(t.getStackTrace());
                                            throw re;
                                    }

                            }

                    }
                    if (hasConflict)
                   {
                           conflictList.add(ohOneOffs[i]);
                           filesThatConflict[i] = new String (buff.toString());
                   }
              }

              if (conflictList.size()>0) {
                      fileConflictList = new OneOffEntry[conflictList.size()];
                      conflictList.toArray(fileConflictList);
              }
      }

      tmpS = new StringBuffer("ConflictHandler::checkFileConflict: conflict list ");

      for (int i=0; i<fileConflictList.length;i++) {
              tmpS.append(" ");
              tmpS.append(fileConflictList[i].getID());
      }

      OLogger.debug(tmpS);

      return fileConflictList;
   }


   /**
    * @param filesThatConflict - for each of the oneoffid's in ohOneOffs, the conflicting files,
    * colon separated within an action and comma terminated per action
    * ----The array is in the same index as the one-offs in ohOneOffs
    */
   protected boolean isFileConflict(OneOffEntry[] ohOneOffs, PatchAction[] pActions, String filesThatConflict[]) throws FileConflictException {

       StringBuffer tmpS = new StringBuffer();

      try {
         if (isActiveFileConflict() == false) {
            OLogger.debug(new StringBuffer("ConflictHandler::checkFileConflict(): File Conflict checking not Active, return NO_FILE_CONFLICT"));
            return false;
         }

        // The fill-in of filesThatConflict happens only when this condition reaches
        // checkFileConflict.
        if((ohOneOffs != null ) && (ohOneOffs.length>0) && (checkFileConflict(ohOneOffs,pActions,filesThatConflict).length>0)) {
                   OLogger.debug(new StringBuffer("ConflictHandler::isFileConflict: Returning TRUE for fileConflict"));
            return true;
         }

         OLogger.debug(new StringBuffer("ConflictHandler::isFileConflict: Returning FALSE for fileConflict"));
         return false;

      } catch (Throwable t) {
         // Any failure, including an error loading patch metadata, is turned into
         // FileConflictException.
         FileConflictException e = new FileConflictException(t.getMessage());
         e.setStackTrace(t.getStackTrace());
         throw e;
      }
   }

   protected void restoreSystem() {
   }

   protected boolean checkRequiredComponent(OiiiCompInvEntry[] compInvEntries, Component[] comps) {

      // Always reports that the required components are present, whatever the input.
      return true;

   }

   protected Component[] checkOptionalComponent(OiiiCompInvEntry[] compInvEntries, Component[] comps) {

      // Always returns an empty array, so no optional component is ever reported as found.
      Component[] foundComps = new Component[0];

   return foundComps;

   }
   
    /**
     * Return the OiiiCompInstallID given an array of InstalledComponent objects.
     *
     * <ul>
     * <li>There is 1-1 mapping between the InstalledComponent object and
     * the OiiiCompInstallID objects.</li>
     * <li>If any parameter is null, throws NullPointerException.</li>
     * </ul>
     *
     * @param   installComponents  array of InstalledComponent
     * @param   patchComponent  the component from the patch metadata
     * @return  OiiiCompInstallID all fields filled.
     *
     * @exception NullPointerException    if any parameter is null, or no
     *            matching component install ID is found.
     */
    protected OiiiCompInstallID getComponentInstallID(
        InstalledComponent[] installComponents,
        PatchComponent       patchComponent)
        throws NullPointerException

    {
        StringBuffer buff = new StringBuffer();

        if (installComponents == null || patchComponent == null)
        {
            buff = new StringBuffer("ConflictHandler.getComponentInstallID(): ");
            buff.append("installComponents = ");
            buff.append(installComponents);
            buff.append(", patchComponent = ");
            buff.append(patchComponent);
            OLogger.debug(buff);
            throw new NullPointerException(buff.toString());
        }

        String compName = patchComponent.getName();
        String compVer = patchComponent.getVersion();

        if (compName == null || compVer == null)
        {
            buff = new StringBuffer("ConflictHandler.getComponentInstallID() gets either null compName ");
            buff.append("or null compVersion: compName = ");
            buff.append(compName);
            buff.append(", compVer = ");
            buff.append(compVer);
            OLogger.debug(buff);
            throw new NullPointerException(buff.toString());
        }

        int len = installComponents.length;

        // The first entry whose name and version string both match, ignoring case, is returned.
        // Null entries, IDs, names and versions are skipped instead of failing.
        for (int i = 0; i < len; i++)
        {
            InstalledComponent entry = installComponents[i];
            if (entry == null)
            {
                continue;
            }
            OiiiCompInstallID oID = entry.getCompInstallID();
            if (oID == null)
            {
                continue;
            }
            String name = oID.getName(); 
            if (name == null || name.equalsIgnoreCase(compName) == false)
            {
                continue;
            }
            OiiiVersion oVer = oID.getVersion();
            if (oVer == null)
            {
                continue;
            }
            String ver = oVer.getVerString();
            if (ver == null || ver.equalsIgnoreCase(compVer) == false)
            {
                continue;
            }

            /*
             * found!
             */
            return oID;
        }

        // Having no match is reported with the same exception type as a null argument, so callers
        // cannot tell the two apart by type.
        buff = new StringBuffer("ConflictHandler.getComponentInstallID(): cannot locate ");
        buff.append("the component install ID");
        throw new NullPointerException(buff.toString());
    }
    

   protected boolean isActiveBugConflict() {

      return activeBugConflict;

   }

   protected void setActiveBugConflict(boolean valBugConflict) {

      activeBugConflict = valBugConflict;

   }

   protected boolean isActiveFileConflict() {

      return activeFileConflict;

   }

   protected void setActiveFileConflict(boolean valFileConflict) {

      activeFileConflict = valFileConflict;

   }

   protected boolean isActiveBugSuperset() {

      return activeBugSuperset;

   }

   protected void setActiveBugSuperset(boolean valBugSuperset) {

      activeBugSuperset = valBugSuperset;

   }
}
