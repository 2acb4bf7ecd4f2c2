/*
 * Gives the patching code a view of one home's installed components and one-off patches, read
 * through the OUI inventory API, and a way to record or remove a one-off patch there. getInstance
 * checks the path, locks the home through Locker (or skips locking when Rules say so) and wires a
 * new object to the inventory session, install area control, install inventory and home info.
 * load() then turns the raw OUI vectors into InstalledComponent and OneOffEntry lists, which the
 * getters hand out as copies. The object and the home path are kept in static fields, and the
 * nested InventoryUpdate reaches the inventory only through that shared object, so it works only
 * between a successful getInstance and release. A patch is added with registerPatch then
 * savePatch, and removed with removePatchFromOuiInMemory then removePatchFromDiskAndSaveOUIToDisk;
 * other methods check component versions and copy inventory and patch files to remote nodes.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffException;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiReleaseLevels;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * This class is a primitive Oracle Home inventory class, to obtain inventory
 * information from OUI.
 *
 */

public
class OracleHomeInventory
{
  /**
   * Shared instance, created by <code>getInstance()</code> and set back to
   * null by <code>release()</code>.
   */
  private static OracleHomeInventory oracleHomeInventory = null;

  /**
   * Get the path name corresponding to the Oracle Home of this class object.
   * This path is set from the getInstance() method argument.
   *
   * @return the oracle home path
   */
  public String getOracleHomePath() {
    // The field is static, so every instance reports the path given to the most recent successful
    // getInstance call, not a path bound to this object.
    return oracleHomePath;
  }

  // path to the Oracle Home when this object is created
  private static String oracleHomePath = null;


  /**
   * Carries one OUI one-off entry between calls. registerPatch or removePatchFromOuiInMemory must
   * run first to fill it, and savePatch or removePatchFromDiskAndSaveOUIToDisk then use it. Every
   * inventory access goes through the static shared OracleHomeInventory, not through an outer
   * instance, so the object stops working once release() has cleared that field.
   */
  public static class InventoryUpdate
  {
    /**
     * Null until registerPatch creates an entry or removePatchFromOuiInMemory looks one up. A
     * later call on the same object overwrites it, so one InventoryUpdate tracks only the most
     * recent patch it registered or removed.
     */
    OiiiInstallOneoffInvEntry entry = null;

    // public save PatchObject to the inventoy
    public void savePatch(String oracleHomePath,
                          PatchObject patchObject)
      throws Throwable
    {
      boolean cont = true;

      StringBuffer buff = new StringBuffer("OracleHomeInventory." +
                                           "InventoryUpdate::savePatch()");
      OLogger.debug(buff);

      // A null entry means registerPatch has not run on this object, or has failed. The method
      // stops here, before any directory is created or the inventory is saved.
      if(this.entry==null){
        OLogger.debug(new StringBuffer(
                                       "OracleHomeInventory.InventoryUpdate::savePatch()"
                                       + " gets a null"
                                       + " OiiiInstallOneoffInvEntry entry object"));
        throw new NullPointerException("OracleHomeInventory." +
                                       "InventoryUpdate::savePatch()"
                                       + " gets a null OiiiInstallOneoffInvEntry"
                                       + " entry, probably because caller has"
                                       + " not called to register the patch yet");
      }

      patchObject.getPatchLocation();
      // The patch ID picks the per-patch directory under the home that the metadata is written to.
      String patchID = patchObject.getPatchID();

      // save the metadata from the patch
      try{
        // The target root comes from OPatchEnv for this home and patch ID. The private helper and
        // the remove method compute the same root, so saving and deleting act on one directory
        // tree.
        String ohPatchLocToSave =
          OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);

        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::savePatch()" +
                                " will save patch actions & inventory to ");
        buff.append(ohPatchLocToSave);
        OLogger.debug(buff);

        // patch will be saved to "inventory-update-area", that is,
        // ohPatchLoc/etc/config/actions, or,
        // ohPatchLoc/etc/config/inventory
        savePatchMetaFileToInventory(oracleHomePath,
                                     patchObject);

        // call OUI api to save patch in the global inventory file,
        // unless OUI writes are to be skipped
        OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                       "savePatch() calling OUI saveInstallInventory()"));
        
        // The metadata files are written first. Rules then decide whether the OUI inventory is
        // persisted; when they say no, the entry added in memory by registerPatch is not written
        // out, and only a FINEST report is logged.
        cont = Rules.OUIWrite_continue();
        if (cont) {
          // Reads installAreaControl from the static shared instance. getInstance must have
          // succeeded and release must not have run, otherwise this dereferences null.
          OracleHomeInventory.oracleHomeInventory.installAreaControl.saveInstallInventory();
        }
        else {
          buff = new StringBuffer("REPORT: OracleHomeInventory::savePatch(): skip calling");
          buff.append(" OUI saveInstallInventory()");
          OLogger.log(OLogger.FINEST, buff.toString());
        }
        
      }
      catch(RuntimeException e){
        // Runtime failures from the helper or from OUI pass up unchanged; checked Throwables
        // propagate through the throws clause.
        throw e;
      }

      OLogger.debug(new StringBuffer("OracleHomeInventory." +
                                     "InventoryUpdate::savePatch() returns"));

      return;
    }

    // save patch metafiles (actions & inventory) to the inventory
    private  void savePatchMetaFileToInventory(String oracleHomePath,
                                                     PatchObject patchObject)
      throws RuntimeException
    {
      // Builds two parallel trees of paths, etc/config under the patch location as source and
      // etc/config under the saved-patch root as target. The inventory file is copied, and the
      // actions file is regenerated from the patch object.
      String patchID = patchObject.getPatchID();
      String patchLoc = patchObject.getPatchLocation();
      boolean cont = true;

      StringBuffer buff = new StringBuffer("ApplySession::" +
                                           "savePatchMetaFileToInventory()");
      OLogger.debug(buff);

      // Same root as savePatch computes, so both methods agree on where the metadata lives.
      String ohPatchLocToSave =
        OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath,
                                         patchID);

      // make sure the patch directory and its etc/config sub-directory exist
      patchObject.getPatchLocation();
      // to be created in inventory
      StringBuffer etcConfig = new StringBuffer(ohPatchLocToSave);
      // For a root of /h/p/123 this yields /h/p/123/etc/config, and from it
      // /h/p/123/etc/config/actions and /h/p/123/etc/config/inventory.
      etcConfig.append(File.separator);
      etcConfig.append("etc");
      etcConfig.append(File.separator);
      etcConfig.append("config");
      StringBuffer ohActionLoc = new StringBuffer(etcConfig.toString());
      ohActionLoc.append(File.separator);
      ohActionLoc.append("actions");
      // to be created in inventory
      StringBuffer ohInventoryLoc = new StringBuffer(etcConfig.toString());
      ohInventoryLoc.append(File.separator);
      ohInventoryLoc.append("inventory");

      File patchLocFile = new File(ohPatchLocToSave);
      // The source side mirrors the target layout under the patch's own location, so the patch
      // must ship its files in etc/config there.
      StringBuffer patchEtcConfig = new StringBuffer(patchLoc);
      patchEtcConfig.append(File.separator);
      patchEtcConfig.append("etc");
      patchEtcConfig.append(File.separator);
      patchEtcConfig.append("config");

      StringBuffer patchActionLoc = new StringBuffer(patchEtcConfig.toString());
      patchActionLoc.append(File.separator);
      patchActionLoc.append("actions");
      StringBuffer patchInventoryLoc =
        new StringBuffer(patchEtcConfig.toString());
      patchInventoryLoc.append(File.separator);
      patchInventoryLoc.append("inventory");

      boolean ok = true;
      // if path does not exist?
      if (!patchLocFile.exists()) {
        // mkdirs also creates missing parents. A false result means the root could not be made,
        // and nothing is written. The message names savePatch because this helper is only called
        // from there.
        ok = patchLocFile.mkdirs(); // mkdirs to create necessary parent dirs
        if (!ok) {
          throw new RuntimeException("OracleHomeInventory.InventoryUpdate::" +
                                     "savePatch() cannot copy patch object to " +
                                     ohPatchLocToSave);
        }
      }

      patchLocFile = new File(etcConfig.toString());
      // Checked separately because the root may already exist without etc/config; both target
      // files are created inside this directory, so it must exist before either write.
      if (!patchLocFile.exists()) {
        ok = patchLocFile.mkdirs(); // mkdirs to create necessary parent dirs
        if (!ok) {
          throw new RuntimeException("OracleHomeInventory.InventoryUpdate::" +
                                     "savePatch() cannot copy patch object to " +
                                     ohPatchLocToSave);
        }
      }

      // save inventory file
      String src = patchInventoryLoc.toString();
      String dst = ohInventoryLoc.toString();
      File srcFile = new File(src);
      File dstFile = new File(dst);
      try{
        // The inventory file is copied as it is by SystemCall; a RuntimeException there ends the
        // save before the actions file is touched.
        SystemCall.copyInventoryFile(srcFile, dstFile);
      }
      catch(RuntimeException e){
        throw e;
      }

      // save actions file
      src = patchActionLoc.toString();
      dst = ohActionLoc.toString();
      srcFile = new File(src);
      dstFile = new File(dst);
      FileReader fr = null;
      FileWriter fw = null;
      BufferedReader br = null;
      BufferedWriter bw = null;
      // open streams to read and write
      cont = Rules.OUIWrite_continue();
      Rules.SystemWrite_continue();
      // Only the OUIWrite rule decides whether the actions file is written; when it is false the
      // skip is logged at FINE with both paths.
      if (cont) {
        try{
          fr = new FileReader(srcFile);
          br = new BufferedReader(fr);
          fw = new FileWriter(dstFile);
          bw = new BufferedWriter(fw);

          // write actions to XML
          String actionsXML = patchObject.actionsToXML();
          // The target actions file gets the patch object's XML form of its actions, not the bytes
          // of the source file. FileWriter replaces any content left from an earlier save of the
          // same patch.
          fw.write(actionsXML);
          fw.flush();
        }
        catch(IOException e){
          // Turns the IOException into an unchecked exception that keeps the message and stack
          // trace, as the method declares only RuntimeException.
          RuntimeException re = new RuntimeException(e.getMessage());
          re.setStackTrace(e.getStackTrace());
          throw re;
        }
        finally{
          // Closes the writer and reader even after a failure. Errors while closing are swallowed,
          // so an exception from the write is the one the caller sees.
          try{
            if (fw != null) {
              fw.close();
            }
            if (fr != null) {
              fr.close();
            }
          }
          catch(IOException e){
            // for close
          }
        }
      }
      else {
        buff = new StringBuffer("REPORT: ApplySession::savePatchMetaFileToInventory(): ");
        buff.append("skip saving ");
        buff.append(src);
        buff.append(" to ");
        buff.append(dst);
        OLogger.log(OLogger.FINE, buff.toString());
      }

      return;
    }

    // delete the patch, usually for rollback
    public void removePatchFromDiskAndSaveOUIToDisk(String node,
                                                    String oracleHomePath,
                                                    PatchObject patchObject)
      throws Throwable
    {
      // The node is only logged. The log and error texts use the name deletePatch.
      StringBuffer buff = new StringBuffer("OracleHomeInventory." +
                                           "InventoryUpdate::deletePatch()");
      OLogger.debug(buff);
      buff.append(" is called with node ");
      buff.append(node);
      OLogger.debug(buff);

      // Requires removePatchFromOuiInMemory to have run first, so the entry is already gone from
      // the in-memory inventory before the save below writes it out.
      if(this.entry==null){
        OLogger.debug(new StringBuffer(
                                       "OracleHomeInventory.InventoryUpdate::deletePatch()"
                                       + " gets a null"
                                       + " OiiiInstallOneoffInvEntry entry object"));
        throw new NullPointerException("OracleHomeInventory." +
                                       "InventoryUpdate::deletePatch()"
                                       + " gets a null OiiiInstallOneoffInvEntry"
                                       + " entry, probably because caller has"
                                       + " not called to remove the patch yet");
      }

      patchObject.getPatchLocation();
      String patchID = patchObject.getPatchID();

      // delete the metadata from the patch
      try{
        // Same root as savePatch wrote to, so the files removed here are the ones it created.
        String ohPatchLocToSave =
          OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);

        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()" +
                                " will delete patch actions & inventory under ");
        buff.append(ohPatchLocToSave);
        OLogger.debug(buff);

        // patch was saved to "inventory-update-area", that is,
        // ohPatchLoc/etc/config/actions, or,
        // ohPatchLoc/etc/config/inventory
        String actionsFile = PatchObject.getActionFilePath(ohPatchLocToSave);
        String inventoryFile = PatchObject.getInventoryFilePath(ohPatchLocToSave);
        // the etc and etc/config directories are removed as well
        String etcPath = PatchObject.getEtcPath(ohPatchLocToSave);
        String etcConfigPath = PatchObject.getEtcConfigPath(ohPatchLocToSave);

        // Paths come from the PatchObject helpers for the actions and inventory files and their
        // etc and etc/config parents.
        File patchLocFile = new File(ohPatchLocToSave);
        File patchLocEtcFile = new File(etcPath);
        File patchLocEtcConfigFile = new File(etcConfigPath);
        File ohActionLocFile = new File(actionsFile);
        File ohInventoryLocFile = new File(inventoryFile);

          // delete all files from under "etc" path
          // don't care about the return 'ok' value
          try {
            // Order matters: files first, then etc/config, etc, and the root, because File.delete
            // removes a directory only when it is empty. A directory that still holds other
            // entries stays, and the false result is ignored.
            if(ohInventoryLocFile.exists()){
              ohInventoryLocFile.delete();
            }
            if(ohActionLocFile.exists()){
              ohActionLocFile.delete();
            }
            if(patchLocEtcConfigFile.exists()){
              patchLocEtcConfigFile.delete();
            }
            if(patchLocEtcFile.exists()){
              patchLocEtcFile.delete();
            }
            if(patchLocFile.exists()){
              patchLocFile.delete();
            }
          }
          catch (Exception e) {
            // A failure here is logged only, so the inventory is still saved below.
            buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()" +
                                    " failed to delete files from ");
            buff.append(ohPatchLocToSave);
            OLogger.debug(buff);
            // continue on..
          }

        // call OUI api to save patch in the global inventory file again
        OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                       "deletePatch() calling OUI saveInstallInventory()"));
        // Writes the in-memory inventory through the shared instance, persisting the removal done
        // by removePatchFromOuiInMemory.
        OracleHomeInventory.oracleHomeInventory.installAreaControl.saveInstallInventory();
      }
      catch(Throwable t){
        throw t;
      }

      OLogger.debug(new StringBuffer("OracleHomeInventory." +
                                     "InventoryUpdate::deletePatch() returns"));

      return;
    }

    /**
     * Adds a one-off entry for the patch to the in-memory OUI inventory. It checks the inputs,
     * reads the home name and index, creates the entry, attaches every included patch component
     * that matches an installed component as a base component, and adds the entry under the home
     * name. Nothing reaches disk until savePatch calls saveInstallInventory.
     */
    public void registerPatch(PatchObject patchObject)
      throws OiiiOneoffException,NullPointerException,
             IllegalAccessException, Exception
    {
      StringBuffer buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                           "registerPatch()");

      // A null patch is refused with a NullPointerException; the message text names
      // registerActions.
      if(patchObject==null){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerActions() gets ");
        buff.append(" null PatchObject");
        OLogger.debug(buff);
        throw new NullPointerException(buff.toString());
      }

      // Needs the static shared instance with its install inventory, because the entry is created
      // and added there.
      if (oracleHomeInventory == null ||
          oracleHomeInventory.installInventory == null) {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerActions()");
        buff.append(" gets null oracleHomeInventoryor" +
                    " or null installInventory");
        OLogger.debug(buff);
        throw new NullPointerException(buff.toString());
      }
      // Copies of the components cooked by the last load(); they are the candidates used to match
      // patch components below.
      InstalledComponent[] installedComponents =
        oracleHomeInventory.getInstalledComponents();
      if (installedComponents == null) {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerActions()");
        buff.append(" gets null InstallComponent[]");
        OLogger.debug(buff);
        throw new NullPointerException(buff.toString());
      }

      // -1 and null mark failure. Any Throwable from the home info, including a null home info, is
      // swallowed here and caught by the null check further down.
      String oracleHomeName = null;
      int    oracleHomeIndex = -1;
      try{
        oracleHomeName = oracleHomeInventory.oracleHomeInfo.getName();
        oracleHomeIndex = oracleHomeInventory.oracleHomeInfo.getIndex();
      }
      catch(Throwable t){
        // ignore for now
      }

      String patchID = patchObject.getPatchID();
      Vector bugsToFix = patchObject.getBugsToFixVector();
      // Passed into the new entry so that OUI records whether the patch can be rolled back.
      boolean isRollBackable = patchObject.isRollBackable();

      buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                              "registerPatch() with patch ID ");
      buff.append(patchID);
      OLogger.debug(buff);

      // Any missing value, including an index left at -1, stops registration before OUI is called.
      if(oracleHomeName==null ||
         oracleHomeIndex==-1 ||
         patchID==null  ||
         bugsToFix==null){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerPatch() gets ");
        buff.append("a null object: oracleHomeName = ");
        buff.append(oracleHomeName);
        buff.append(", index = ");
        buff.append(oracleHomeIndex);
        buff.append(", bugsToFix = ");
        buff.append(bugsToFix);
        OLogger.debug(buff);
        throw new NullPointerException(buff.toString());
      }

      try{
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerPatch() calling OUI createOneoffInvEntry()");
        OLogger.debug(buff);
        // OUI builds the entry from patch ID, bug vector, rollback flag and home name. An
        // OiiiOneoffException is turned into a RuntimeException carrying the message and the
        // original stack trace.
        entry = oracleHomeInventory.installInventory.createOneoffInvEntry(patchID,
                                                                          bugsToFix,
                                                                          isRollBackable,
                                                                          oracleHomeName);
      }
      catch(OiiiOneoffException ex){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerPatch()" +
                                " fails to createOneoffEnvEntry: \"");
        buff.append(ex.getMessage());
        buff.append("\"");
        OLogger.debug(buff);
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(ex.getStackTrace());
        throw re;
      }
      // A null result from OUI leaves the entry field null, so a later savePatch on this object
      // also refuses.
      if(entry==null){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerPatch()" +
                                ", createOneOff... returns null");
        OLogger.debug(buff);
        throw new NullPointerException(buff.toString());
      }

      // For each non-null included component, the conflict handler finds the install ID of the
      // matching installed component. Each match adds an (install ID, home index) pair as a base
      // component; components with no match are skipped, so the entry may end up with no base
      // components.
      PatchComponent[] patchComponents = patchObject.getIncludedPatchComponents();

      for (int i = 0; i < patchComponents.length; i++) {
        PatchComponent eachPatchComp = patchComponents[i];
        if (eachPatchComp != null) {
          OiiiCompInstallID compInstallID =
            OPatchSession.conflictHandler.getComponentInstallID(installedComponents,
                                                                eachPatchComp);
          if(compInstallID!=null){
            OiiiCompIdOhPair oPair =
              new OiiiCompIdOhPair(compInstallID, oracleHomeIndex);
            entry.addBaseComp(oPair);
            patchObject.getPatchActionsForComponent(eachPatchComp);
          }
        }
      }

      try {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerPatch() calling OUI addOneoffInvEntry");
        OLogger.debug(buff);
        // Puts the entry into the in-memory inventory under the home name; it is persisted only
        // when saveInstallInventory runs later.
        oracleHomeInventory.installInventory.addOneoffInvEntry(entry,
                                                               oracleHomeName);
      }
      catch (OiiiOneoffException e) {
        buff = new StringBuffer("OracleHomeInventory::" +
                                "registerPatch(), addOneoff.. throws OiiiOneoffExp");
        buff.append(e.getMessage());
        OLogger.debug(buff);
        // Both failure kinds are logged and rethrown unchanged, and the entry stays in the field
        // although it was not added.
        throw e;
      }
      catch (Exception e) {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "registerPatch()" +
                                ", addOneoff.. throws Exception");
        OLogger.debug(buff);
        throw e;
      }

      OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                     "registerPatch() returns"));

      return;
    }

    // looks up the one-off entry of the patch with getOneoffInvEntry() and
    // removes it from the in-memory OUI inventory with removeOneoffInvEntry();
    // a failing lookup is rethrown as a RuntimeException
    public void removePatchFromOuiInMemory(
                                           PatchObject patchObject)
      throws OiiiOneoffException,NullPointerException,
             IllegalAccessException, Exception
    {
      OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                     "removePatch()"));

      // Same preconditions as registerPatch: a patch object, the shared instance with its install
      // inventory, and the installed component copies.
      if(patchObject==null){
        throw new NullPointerException("OracleHomeInventory.InventoryUpdate::" +
                                       "removePatch() gets null patchObject");
      }

      if (oracleHomeInventory == null ||
          oracleHomeInventory.installInventory == null) {
        throw new NullPointerException("OracleHomeInventory.InventoryUpdate::" +
                                       "removePatch() " +
                                       "gets null oracleHomeInventoryor" +
                                       " or null installInventory");
      }
      InstalledComponent[] installedComponents =
        oracleHomeInventory.getInstalledComponents();
      if (installedComponents == null) {
        throw new NullPointerException("OracleHomeInventory.InventoryUpdate::" +
                                       "removePatch() gets null InstallComponents[]");
      }

      // Same failure sentinels as registerPatch; a swallowed failure leaves them and is refused by
      // the check below.
      String oracleHomeName = null;
      int    oracleHomeIndex = -1;
      try{
        oracleHomeName = oracleHomeInventory.oracleHomeInfo.getName();
        oracleHomeIndex = oracleHomeInventory.oracleHomeInfo.getIndex();
      }
      catch(Throwable t){
        // ignore for now
      }

      String patchID = patchObject.getPatchID();
      Vector bugsToFix = patchObject.getBugsToFixVector();
      patchObject.isRollBackable();

      StringBuffer buff = new StringBuffer("OracleHomeInventory." +
                                           "InventoryUpdate::removePatch() " +
                                           "with patch ID ");
      buff.append(patchID);
      OLogger.debug(buff);

      // The thrown message is fixed text; the actual values go only to the debug log.
      if(oracleHomeName==null ||
         oracleHomeIndex==-1 ||
         patchID==null  ||
         bugsToFix==null){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch() gets ");
        buff.append("a null object: oracleHomeName = ");
        buff.append(oracleHomeName);
        buff.append(", index = ");
        buff.append(oracleHomeIndex);
        buff.append(", bugsToFix = ");
        buff.append(bugsToFix);
        OLogger.debug(buff);
        throw new NullPointerException("OracleHomeInventory.InventoryUpdate::" +
                                       "removePatch()" +
                                       " gets null Oracle Home path," +
                                       " null patchID, or null bugsToFix vector");
      }

      try{
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch() calling OUI createOneoffInvEntry()");
        OLogger.debug(buff);
        // Looks up the existing entry by patch ID and home index and keeps it in the field, so the
        // later disk removal passes its null check. A lookup failure becomes a RuntimeException
        // with the original stack trace.
        entry = oracleHomeInventory.
          installInventory.getOneoffInvEntry(patchID, oracleHomeIndex);
      }
      catch(OiiiOneoffException ex){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch()" +
                                " fails to getOneoffEnvEntry: \"");
        buff.append(ex.getMessage());
        buff.append("\"");
        OLogger.debug(buff);
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(ex.getStackTrace());
        throw re;
      }
      // No entry for this patch in the home is reported as a NullPointerException; nothing is
      // removed.
      if(entry==null){
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch()" +
                                ", getOneOff... returns null");
        OLogger.debug(buff);
        throw new NullPointerException("OracleHomeInventory.InventoryUpdate::" +
                                       "removePatch()" +
                                       ": new entry was created as null by OUI");
      }

      try {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch() calling OUI removeOneoffInvEntry");
        OLogger.debug(buff);
        // Removes the entry from the in-memory inventory only; removePatchFromDiskAndSaveOUIToDisk
        // deletes the metadata files and saves the change.
        oracleHomeInventory.installInventory.removeOneoffInvEntry(entry);
      }
      catch (OiiiOneoffException e) {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch()" +
                                ", removeOneoff.. throws OiiiOneoffExp");
        buff.append(e.getMessage());
        OLogger.debug(buff);
        throw e;
      }
      catch (Exception e) {
        buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                "removePatch()" +
                                ", removeOneoff.. throws Exception");
        OLogger.debug(buff);
        throw e;
      }

      OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::" +
                                     "removePatch() returns"));

      return;
    }

  }


  /**
   * Checks the path, then locks the home and builds a new inventory object, which becomes the
   * shared instance. It returns null when Rules say not to lock, and it does not call load(), so
   * the lists are empty until the caller loads them. Each call replaces the previous shared
   * instance.
   */
  protected static OracleHomeInventory getInstance(String oracleHomePath,
                                                   String patchID,
                                                   OPatchSession newSession)
    throws NullPointerException, SecurityException,
           Throwable
  {
    // An empty path is refused like null; a path that does not exist gives an
    // IllegalArgumentException before any locking.
    if (oracleHomePath == null || oracleHomePath.equals("")) {
      throw new NullPointerException("OracleHomeInventory::getInstance()" +
                                     " got a null oracleHomePath");
    } else {
      File testHome = new File(oracleHomePath);
      if (!testHome.exists()) {
        throw new IllegalArgumentException("OracleHomeInventory::getInstance(): " +
                                           "the given path " + "\"" +
                                           oracleHomePath + "\"" +
                                           " does not exist");
      }
    }

    try{
      // Both static fields change only when createInventoryObj returns; when it throws, the
      // previous instance and path stay in place.
      oracleHomeInventory = createInventoryObj(oracleHomePath, patchID, newSession);
      OracleHomeInventory.oracleHomePath = oracleHomePath;
    }
    catch(SecurityException e){
      throw e;
    }
    catch(NullPointerException e){
      throw e;
    }
    catch(Throwable t){
      throw t;
    }

    return oracleHomeInventory;
  }

  /**
   * Returns an array parallel to the input. Each slot holds the input component when an installed
   * entry has exactly that version, a PatchComponentHigherVersionFound when the best match is
   * later, or a PatchComponentMissing when nothing qualifies.
   */
  public PatchComponent[] haveComponents(PatchComponent[] componentsToCheck)
    throws RuntimeException
  {
    StringBuffer buff = new StringBuffer("OracleHomeInventory::" +
    "haveComponents()");
    OLogger.debug(buff);

    // A null array is an error; an empty one is returned as it is.
    if (componentsToCheck == null) {
      buff.append(" gets a null parameter componentsToCheck");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }

    if (componentsToCheck.length == 0) {
      buff.append(" gets an empty list.  " +
      "Nothing to do, return empty list back.");
      OLogger.debug(buff);
      return componentsToCheck;
    }

    // The shared instance supplies the home index used in the loop.
    if (oracleHomeInventory == null) {
      buff.append(": the OracleHomeInventory.oracleHomeInventory object " +
                  "is NULL.");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }

    int size = componentsToCheck.length;
    // Every slot is filled in the loop below, or the whole call ends with an exception.
    PatchComponent[] presentComponents = new PatchComponent[size]; // initialized
    buff= new StringBuffer("  there are ");
    buff.append(size);
    buff.append(" components to check.");
    OLogger.debug(buff);

    for (int i=0; i<size; i++) {
      PatchComponent pc = componentsToCheck[i];
      // One null element aborts the check for all components.
      if (pc == null) {
        buff = new StringBuffer("OracleHomeInventory::" +
                                "haveComponents() gets a null entry " +
                                "inside array componentsToCheck");
        OLogger.debug(buff);
        throw new RuntimeException(buff.toString());
      }
      // ID, version and required flag of the patch component; the required flag is copied into any
      // Missing or HigherVersionFound result.
      String compName = pc.getID();
      String searchVersion = pc.getVersion();
      boolean required = pc.isRequired();
      buff = new StringBuffer("  Patch Component (component to check) is \"");
      buff.append(compName);
      buff.append("\", \"");
      buff.append(searchVersion);
      buff.append("\", required = \"");
      buff.append(required);
      buff.append("\"");
      OLogger.debug(buff);

      // A reference install ID built from the component name and requested version for the current
      // platform, with the fixed values shown. It serves only as the target of the laterThan and
      // canReplace checks.
      OiiiCompInstallID refCid = new OiiiCompInstallID(compName,
        new OiiiVersion(searchVersion),
        OiixPlatform.getCurrentPlatformVector(),
        new OiiiVersion("0.0.0.0.0"),
        1,
        2,
        OiiiReleaseLevels.DefaultReleaseLevel());
      OiiiVersion oVersion = null;

      // one component name can have several installed versions in the home;
      // look at all of them and remember the matching one with the highest
      // version
      int oracleHomeIndex = oracleHomeInventory.oracleHomeInfo.getIndex();
      // Lists every installed entry with this component name in the home; the inventory comes from
      // this object and the index from the shared instance.
      Vector compEntries =
        installInventory.getCompInvEntries(compName, oracleHomeIndex);
      // A null vector means the home has no inventory, and the whole check fails.
      if (compEntries == null) {
        buff = new StringBuffer("OracleHomeInventory::haveComponents() : ");
        buff.append("the home has no inventory");
        OLogger.debug(buff);
        throw new RuntimeException(buff.toString());
      }

      // No installed entry with this name means the component is missing.
      if (compEntries.size() == 0) {
        PatchComponentMissing missingPC = new PatchComponentMissing(compName,
                                                                    searchVersion,
                                                                    required);
        presentComponents[i] = missingPC;
      }
      else {
        buff = new StringBuffer("OracleHomeInventory::haveComponents() : ");
        buff.append("installInventory.getCompInvEntries() on \"");
        buff.append(compName);
        buff.append("\", homeIndex = \"");
        buff.append(oracleHomeIndex);
        buff.append("\" returns ");
        buff.append(compEntries.size());
        buff.append(" components.");
        OLogger.debug(buff);

        // Null entries, entries without an install ID and entries whose component type is not 1 or
        // 2 are skipped.
        for (int j=0; j<compEntries.size(); j++) {
          OiiiCompInvEntry cie = (OiiiCompInvEntry)compEntries.elementAt(j);
          if (cie == null) {
            buff = new StringBuffer("OracleHomeInventory::haveComponents() ");
            buff.append("got a null OiiiCompInvEntry cie entry.");
            OLogger.debug(buff);
            continue;
          }

          OiiiCompInstallID id = cie.getCompInstallID();
          if (id == null) {
            buff = new StringBuffer("OracleHomeInventory::haveComponents() ");
            buff.append("got a null OiiiCompInstallID from InstalledComponent entry.");
            OLogger.debug(buff);
            continue;
          }

          buff = new StringBuffer("    \nProcess installed component \"");
          buff.append(id.getName());
          buff.append("\", version \"");
          buff.append(id.getVersion().getVerString());
          buff.append("\"");
          OLogger.debug(buff);


          // if id.getCompType does not evaluate to 1 or 2, skip it
          if (id.getCompType() != 1 &&
              id.getCompType() != 2) {
            buff = new StringBuffer("   " +
                                    "It's not of type OiiiCompType.COMPONENT or " +
                                    "OiiiCompType.COMPONENT, " +
                                    "skip.");
            OLogger.debug(buff);
            continue;
          }

          buff = new StringBuffer("    " +
                                  "Check installed product: ");
          buff.append("name=\"");
          buff.append(id.getName());
          buff.append("\", ver=\"");
          buff.append(id.getVersion());
          buff.append("\"");
          OLogger.debug(buff);

          // an installed component matches if its version is the same or
          // later than the patch component and it can replace it

          buff = new StringBuffer("    Installed Comp >< Patch Comp: \n");
          buff.append("      Installed Comp Version later than Patch Comp = ");
          buff.append(id.getVersion().laterThan(refCid.getVersion()));
          buff.append("\n");
          buff.append("      Installed Comp can replace Patch Comp = ");
          buff.append(id.canReplace(refCid, OiixPlatform.getCurrentPlatform()));
          OLogger.debug(buff);

          // consider installed version == patch version
          boolean installedIDEqualOrLater =
            (id.getVersion().equals(refCid.getVersion()) ||
             id.getVersion().laterThan(refCid.getVersion()));

          buff = new StringBuffer("      Install Comp Version equals ");
          buff.append("or is later than Patch Comp: ");
          buff.append(installedIDEqualOrLater);
          OLogger.debug(buff);

          if (installedIDEqualOrLater &&
              id.canReplace(refCid, OiixPlatform.getCurrentPlatform())) {
            if (oVersion == null ||
                cie.getVersion().laterThan(oVersion))  {
                  buff = new StringBuffer("    Found a laterThan ");
                  buff.append("(or the same) of \"");
                  buff.append(searchVersion);
                  buff.append("\" as \"");
                  buff.append(cie.getVersion());
                  buff.append("\".  Save this version \"");
                  oVersion = id.getVersion();
                  buff.append(oVersion);
                  buff.append("\"");
                  OLogger.debug(buff);
                }
          }

        } // for (int j=0; j<compEntries.size(); j++)


        // did anything match?
        if (oVersion == null) { // NOT exist
          // add inventory missing entry
          PatchComponentMissing missingPC = new PatchComponentMissing(compName,
                                                                      searchVersion,
                                                                      required);
          // Entries exist, but none is recent enough or able to replace the reference.
          presentComponents[i] = missingPC;
        }
        else {
          String foundVersion = oVersion.getVerString();

          if (searchVersion.equals(foundVersion)) {
            buff = new StringBuffer("inventoryHasThisComponent(): " + "component/version found");
            OLogger.debug(buff);
            presentComponents[i] = pc; // add the PatchComponent object
          }
          else {
            // add inventory higherVersion entry
            buff = new StringBuffer("inventoryHasThisComponent() found the component with higher version: ");
            buff.append("searchVersion = \"");
            buff.append(searchVersion);
            buff.append("\", foundVersion = \"");
            buff.append(foundVersion);
            buff.append("\" --> declare not found then.");
            PatchComponentHigherVersionFound higherPC =
              new PatchComponentHigherVersionFound(compName,
                                                   searchVersion,
                                                   foundVersion,
                                                   required);
            presentComponents[i] = higherPC;
          }
        }
      }
    } // for (int i=0; i<size; i++)
    return presentComponents;
  }

  // releases the lock on the Oracle Home and drops the shared instance
  public void release(String oracleHomePath)
    throws Throwable
  {
    // Only acts when a shared instance exists: it releases the Locker lock for the given path and
    // then clears the instance. If Locker.release throws, the instance stays set, and the failure
    // is logged and rethrown. Afterwards every InventoryUpdate call fails, since each one reads
    // the shared instance.
    try {
      if (oracleHomeInventory != null) {
        Locker.release(oracleHomePath);
        oracleHomeInventory = null;
      }
    }
    catch (Throwable t) {
      OLogger.debug(new StringBuffer("OracleHomeInventory::release() failed"));
      // just pass the error on, no need to create a new one
      throw t;
    }
  }

  // returns a sorted list of copies of the OneOffEntry objects currently
  // installed in the Oracle Home
  public OneOffEntry[] getInstalledPatches()
    throws RuntimeException
  {
    OneOffEntry[] oneOffs = null;

    // Sizes the array from the list and advances the index for every element, so positions match
    // list order before sorting.
    ListIterator listIter = cookedOneOffs.listIterator();
    int size = (cookedOneOffs == null)?0:cookedOneOffs.size();
    oneOffs = new OneOffEntry[size];
    int i=0;

    while (listIter.hasNext()) {
      Object obj = listIter.next();
      if (obj instanceof OneOffEntry) {
        OneOffEntry entry = (OneOffEntry)obj;
        // Clones are handed out, so callers can change them without touching the cooked list.
        oneOffs[i] = (OneOffEntry)entry.clone();
      }
      i++;
    }

    // Sorted by OneOffEntry's natural ordering; load() adds only OneOffEntry objects, so every
    // slot is filled.
    Arrays.sort(oneOffs);
    return oneOffs;
  }


  // returns copies of the installed components
  public InstalledComponent[] getInstalledComponents()
    throws RuntimeException
  {
    InstalledComponent[] list = null;

    // Same copy pattern as getInstalledPatches but unsorted, so the order is that of the raw OUI
    // vector at the last load().
    ListIterator listIter = cookedInstalledProducts.listIterator();
    int size = (cookedInstalledProducts == null)?0:cookedInstalledProducts.size();
    list = new InstalledComponent[size];

    int i=0;
    while (listIter.hasNext()) {
      Object obj = listIter.next();
      if (obj instanceof InstalledComponent) {
        InstalledComponent c = (InstalledComponent)obj;
        list[i] = (InstalledComponent)c.clone();
      }
      i++;
    }

    return list;
  }

  /**
   * Returns copies of only the top-level installed components. They are gathered in a list first,
   * so the result array is exactly as long as the number of matches.
   */
  public InstalledComponent[] getTopLevelInstalledComponents()
    throws RuntimeException
  {
    InstalledComponent[] list = null;

    ListIterator listIter = cookedInstalledProducts.listIterator();
    ArrayList tmpList = new ArrayList();

    int i=0;
    while (listIter.hasNext()) {
      Object obj = listIter.next();
      if (obj instanceof InstalledComponent) {
        InstalledComponent c = (InstalledComponent)obj;
        if (c != null &&
            c.isTopLevel() == true) {
          InstalledComponent tmp = (InstalledComponent)c.clone();
          tmpList.add(tmp);
        }
      }
      i++;
    }

    int size = tmpList.size();
    list = new InstalledComponent[size];
    for (i=0; i<size; i++) {
      InstalledComponent c = (InstalledComponent)tmpList.get(i);
      list[i] = c;
    }

    return list;
  }

  /**
   * Dumps the shared path, the four OUI handles, both raw vectors and the cooked lists in one
   * bracketed string, mainly for debug logs.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer("[");
    buff.append(this.getClass().getName());
    buff.append(", oracleHomePath=");
    buff.append(oracleHomePath);
    buff.append(",");

    buff.append(" OiicStandardInventorySession inventorySession=[");
    buff.append(inventorySession);
    buff.append("],");

    buff.append(" OiiiInstallAreaControl installAreaControl=[");
    buff.append(installAreaControl);
    buff.append("],");

    buff.append(" OiiiInstallInventory installInventory=[");
    buff.append(installInventory);
    buff.append("],");

    buff.append(" OiiiOracleHomeInfo oracleHomeInfo=[");
    buff.append(oracleHomeInfo);
    buff.append("],");

    buff.append(" Vector installedProducts=[");
    buff.append(this.rawInstalledProducts);
    buff.append("],");

    buff.append(" Vector rawOneOffList=[");
    buff.append(this.rawOneOffList);
    buff.append("],");

    buff.append(" Cooked installedProducts=[");
    if (cookedInstalledProducts == null) {
      buff.append("null");
    } else {
      ListIterator listIter = cookedInstalledProducts.listIterator();
      while (listIter.hasNext()) {
        Object obj = listIter.next();
        if (obj instanceof InstalledComponent) {
          InstalledComponent instComp = (InstalledComponent)obj;
          buff.append(instComp.toString());
        }
      }
    }

    buff.append(" Cooked oneOffList=[");
    if (cookedOneOffs == null) {
      buff.append("null");
    } else {
      ListIterator listIter = cookedOneOffs.listIterator();
      while (listIter.hasNext()) {
        Object obj = listIter.next();
        if (obj instanceof OneOffEntry) {
          OneOffEntry entry = (OneOffEntry)obj;
          buff.append(entry.toString());
        }
      }
    }

    buff.append("],");

    buff.append(" ]");
    return buff.toString();
  }

  /**
   * Allowed only when Locker says the home is writable, and only when this object holds the
   * install area control and inventory. The returned object still works through the shared
   * instance, not through this one.
   */
  public InventoryUpdate getInventoryUpdateObject()
    throws IllegalAccessException, NullPointerException
  {

    if (! Locker.isWritable()) {
      throw new IllegalAccessException("The Oracle Home was locked as READ-ONLY"
                                       + ", should not access the inventory update area");
    }

    if(installAreaControl==null ||
       installInventory==null){
      throw new NullPointerException("The Oracle Home has null"
                                     + " OiiiInstallAreaControl object");
    }

    InventoryUpdate invUpdate = new InventoryUpdate();
    return invUpdate;
  }

  // object hierarchy:
  //   inventorySession   -> Locker.getInventorySession()
  //   installAreaControl -> inventorySession.getInstallAreaControl()
  //   installInventory   -> installAreaControl.getInstallInventory()
  //   oracleHomeInfo     -> installInventory.getHomeWithLocation(oracleHomePath)
  private OiicStandardInventorySession inventorySession = null;
  private   OiiiInstallAreaControl installAreaControl = null;
  private   OiiiInstallInventory installInventory = null;
  /**
   * Null when the inventory has no home at this path; load() then throws, and isCRSHome reports
   * false.
   */
  private OiiiOracleHomeInfo oracleHomeInfo = null;

  public OiiiOracleHomeInfo getOiiiOracleHomeInfo() {
    return oracleHomeInfo;
  }

  // this method differentiates the DB home and the CRS home.
  public boolean isCRSHome() {
    // Without home info the home is treated as not a CRS home.
    return (oracleHomeInfo!=null)?oracleHomeInfo.isCRSHome():false;
  }


  // raw data from OUI, filled by load()
  private Vector rawInstalledProducts = null;
  /**
   * Replaced by each load(); they keep OUI's own objects, which toString prints.
   */
  private Vector rawOneOffList = null;

  // processed data
  private List cookedInstalledProducts = null;
  /**
   * Created once in the constructor and then only cleared and refilled by load(), so the getters
   * always find a list.
   */
  private List cookedOneOffs = null;

  // prevent instantiation from outside
  protected OracleHomeInventory() {
    cookedInstalledProducts = new LinkedList();
    cookedOneOffs = new LinkedList();
  }

  // before creating an inventory object, the Oracle Inventory must be locked
  private static OracleHomeInventory lock(String oracleHomePath, String patchID,
                                          OPatchSession newSession)
    throws SecurityException, IllegalAccessException, NullPointerException
  {
    // Returns null when Rules say not to lock. Otherwise it takes, reuses or takes over the lock
    // and builds a fresh object from the session the Locker holds. Only the home info may stay
    // null here; createInventoryObj deals with that case.
    OracleHomeInventory oracleHomeInventory = null;
    boolean shouldLock = Rules.shouldLock();

    if (!shouldLock) {
      // don't hold the lock
      return null;
    }

    // lock the oracle home
    boolean isLock = false;
    try {
      // Reports whether a lock already exists for the home; an IllegalAccessException, such as a
      // lock file that cannot be written, ends the call.
      isLock = Locker.isLock(oracleHomePath);
    }
    catch (IllegalAccessException e) { // if cannot write lock file for example
      throw e;
    }

    StringBuffer buff = new StringBuffer("OracleHomeInventory::lock()");
    // The owning session tells a lock held by a live session apart from one left behind. When the
    // home is locked and a session owns it, none of the branches below run and the object is built
    // on that lock.
    OPatchSession currentSession = Locker.getOwnerSession();

    if (!isLock) { // not already locked
      try {
        // A RuntimeException from locking is only logged, and construction goes on.
        Locker.lock(oracleHomePath, newSession); // lock the Oracle Home
      }
      catch (RuntimeException e) {
        buff = new StringBuffer("Locker::lock() fails: ");
        buff.append(e.getMessage());
        OLogger.debug(buff);
      }
    }
    else if (currentSession == null) {
      // The Oracle Home is locked but no session owns the lock: a previous
      // session has left the lock file behind. A read-write session may only
      // re-use it if it was left by the same patch ID; a read-only session
      // re-uses it after a warning.

      String leftPatchID = null;
      boolean samePatchIDSession = false;
      try {
        // An unreadable owner ID stays null; for a read-write session that leads to the
        // SecurityException below.
        leftPatchID = Locker.getOwnerPatchID(oracleHomePath);
      }
      catch (IOException e) {
        // don't do anything here
      }

      // The lock content is corrupted so re-use it.
      if ("".equalsIgnoreCase(leftPatchID)) {
        buff = new StringBuffer("OracleHomeInventory detected a corrupted lock file, re-use it");
        OLogger.debug(buff);
        // remove the lock
        Locker.release(oracleHomePath);
        // Releasing and locking again records the lock for newSession.
        Locker.lock(oracleHomePath, newSession);
      }
      else if (newSession.isReadWrite()) {
        buff = new StringBuffer("OracleHomeInventory detected an orphan lock file, ");
        buff.append("probably left by a previous failed OPatch Session ");
        if (leftPatchID == null) {
          OLogger.debug(buff);
          throw new SecurityException(buff.toString());
        }
        buff.append("(patch ID = ");
        buff.append(leftPatchID);
        buff.append(")");
        OLogger.debug(buff);
        // The patch IDs are compared ignoring case. A left ID of 123 with a current 123 takes over
        // the lock; a left 456 is refused with a SecurityException.
        if (leftPatchID.equalsIgnoreCase(patchID)) {
          buff = new StringBuffer("Lock file left by the same patch ID, ");
          buff.append("OPatch will try re-using the lock file.");
          OLogger.debug(buff);
          // remove the lock
          Locker.release(oracleHomePath);
          Locker.lock(oracleHomePath, newSession);
        }
        else {
          buff = new StringBuffer("Lock file left by a different patch, ");
          buff.append("OPatch will not try re-using the lock file.");
          OLogger.debug(buff);
          throw new SecurityException(buff.toString());
        }
      }
      else {
        // let read-only OpatchSession pass...
        OLogger.warn("OUI-67076");
        // A read-only session logs the warning key and locks without releasing the old lock first.
        Locker.lock(oracleHomePath, newSession);
      }
    }

    // lock file aquired
      oracleHomeInventory = new OracleHomeInventory();
      // The Locker holds the inventory session once the lock is taken; each handle in the chain
      // must be non-null, and the messages name createInventoryObj.
      OiicStandardInventorySession inventorySession =
          Locker.getInventorySession();
      OiiiOracleHomeInfo oracleHomeInfo = null;

      if (inventorySession == null) {
        StringBuffer msg = new StringBuffer("OracleHomeInventory" +
                                            "::createInventoryObj() "
                                            + "gets a null"
                                            + " OiicStandardInventorySession object");
        OLogger.debug(msg);
        NullPointerException e = new NullPointerException(msg.toString());
        throw e;
      }
      oracleHomeInventory.inventorySession = inventorySession;

      // get OiiiInstallAreaControl object, from which we'll get
      // installInventory object
      OLogger.debug(new StringBuffer(
                                     "OracleHomeInventory::createInventoryObj() gets OiiiInstallAreaControl object"));
      OiiiInstallAreaControl installAreaControl =
          inventorySession.getInstallAreaControl();

      if (installAreaControl == null) {
        StringBuffer msg = new StringBuffer("OracleHomeInventory" +
                                            "::createInventoryObj() "
                                            + "gets a null"
                                            + " OiiiInstallAreaControl object");
        OLogger.debug(msg);
        NullPointerException e = new NullPointerException(msg.toString());
        throw e;
      }
      oracleHomeInventory.installAreaControl = installAreaControl;

      // get installInventory object that will be used by methods from
      // this package.
      OLogger.debug(new StringBuffer(
                                     "OracleHomeInventory::createInventoryObj()"
                                     + " gets OiiiInstallInventory object"));
      OiiiInstallInventory installInventory =
          installAreaControl.getInstallInventory();


      if (installInventory == null) {
        StringBuffer msg = new StringBuffer("OracleHomeInventory" +
                                            "::createInventoryObj() "
                                            + "gets a null"
                                            + " OiiiInstallInventory object");

        NullPointerException e = new NullPointerException(msg.toString());
        OLogger.debug(msg);
        throw e;
      }
      oracleHomeInventory.installInventory = installInventory;

      OLogger.debug(
          new StringBuffer(
          "OracleHomeInventory::createInventoryObj() gets OiiiOracleHomeInfo object"));
      // A home not found at this path is not an error here; the null is left for
      // createInventoryObj to retry or report.
      oracleHomeInfo =
          installInventory.getHomeWithLocation(oracleHomePath);
      if (oracleHomeInfo != null) {
        oracleHomeInventory.oracleHomeInfo = oracleHomeInfo;
      }

      return oracleHomeInventory;
  }


  // Locks the Oracle Home and builds the inventory object. If the home is
  // not found in the central inventory, locking is retried once with another
  // inventory location when the rules provide one.
  private static OracleHomeInventory createInventoryObj(String oracleHomePath,
                                                        String patchID,
                                                        OPatchSession newSession)
    throws SecurityException, IllegalAccessException, NullPointerException,
           Throwable
  {
    // Calls lock() once; when the home is not in the inventory it may retry once with another
    // inventory location supplied by Rules. It returns null when locking is skipped, and it may
    // return an object whose home info is still null.
    OracleHomeInventory oracleHomeInventory = null;

    StringBuffer buff = new StringBuffer("OracleHomeInventory::createInventoryObj()");
    OLogger.debug(buff);

    try{
      buff.append(" gets OiicStandardInventorySession object");
      OLogger.debug(buff);

      try {
        oracleHomeInventory = lock(oracleHomePath, patchID, newSession);
      }
      catch (IllegalAccessException e) {
        throw e;
      }
      catch (NullPointerException e) {
        throw e;
      }
      catch (SecurityException e) {
        throw e;
      }

      // getInstance passes this null on to its caller.
      if (oracleHomeInventory == null) { // locking was skipped
        return null;
      }
      OiiiOracleHomeInfo oracleHomeInfo = oracleHomeInventory.oracleHomeInfo;
      if (oracleHomeInfo == null) {
        buff = new StringBuffer("   " +
                                "OracleHomeInfo::lock() fails, checks if we should try again.");
        OLogger.debug(buff);
        // Rules may name another inventory pointer location. The warning logs the current and new
        // locations, OPatchEnv is switched to the new one, and the lock is released with the flag
        // that keeps its file before locking again.
        String oraInstLocToTryAgain = Rules.retryLockingCentralInventory(oracleHomePath);
        if (oraInstLocToTryAgain != null) {
          buff = new StringBuffer("  try again by setting -invPtrLoc to ");
          buff.append(oraInstLocToTryAgain);
          OLogger.debug(buff);
          // try again, set invPtrLoc to the new loc
          String currentOraInstLoc = OPatchEnv.getOraInst_Loc(oracleHomePath);
          OLogger.warn("OUI-67105",
                       new Object[]{currentOraInstLoc, oraInstLocToTryAgain});
          // set OPatchEnv.invPtrLoc to this new loc        
          OPatchEnv.setInvPtrLoc(oraInstLocToTryAgain);
          // need to release the first lock, tell the lock not to delete
          // lock file
          try {
            Locker.release(oracleHomePath, true);
            // once the lock is released, try lock again.
            oracleHomeInventory = lock(oracleHomePath, patchID, newSession);
            // The second object replaces the first, so its inventory and home info come from the
            // new location.
            oracleHomeInfo = oracleHomeInventory.oracleHomeInfo;
          }
          catch (IllegalAccessException e) {
            throw e;
          }
          catch (NullPointerException e) {
            throw e;
          }
          catch (SecurityException e) {
            throw e;
          }
        }
        else {
          buff = new StringBuffer("   no, do not retry");
          OLogger.debug(buff);
        }
      }
      OiiiInstallInventory installInventory = oracleHomeInventory.installInventory;

      // Still not found after any retry: the homes the inventory knows are printed, and the object
      // is returned anyway, so a later load() throws.
      if (oracleHomeInfo == null) {
        printListOfHomes(oracleHomePath, installInventory);
      }
      
      OLogger.debug(new StringBuffer("OracleHomeInventory::createInventoryObj()" +
                                     " construction done"));
      return oracleHomeInventory;
    }
    catch(IllegalAccessException e){
      throw e;
    }
    catch(NullPointerException e){
      throw e;
    }
    catch(SecurityException e){
      throw e;
    }
    catch(Throwable t){
      // Unexpected failures are logged with their message and rethrown unchanged.
      buff = new StringBuffer("OracleHomeInventory::createInventoryObj()" +
                              " gets an error: ");
      buff.append(t.getMessage());
      OLogger.debug(buff);
      throw t;
    }
  }

  /**
   * Builds a text listing of the name and location of every home the inventory knows and prints
   * it. Nulls and other object types are only logged. When getHomes returns null, only the initial
   * text is printed; a Throwable is logged and rethrown before anything is printed.
   */
  private static void printListOfHomes(String oracleHomePath,
                                       OiiiInstallInventory installInventory)
    throws Throwable
  {
    StringBuffer eachHome=null;
    Iterator iter;
    StringBuffer buff = new StringBuffer("printListOfHomes()");
    StringBuffer tmp = new StringBuffer("OracleHomeInventory::createInventoryObj()" +
                            " gets a null OiiiOracleHomeInfo object");
    OLogger.debug(tmp);

    try{
      OLogger.debug(new StringBuffer("OracleHomeInventory::createInventoryObj()" +
                                     " tries to print a list of Oracle Homes on this system"));

      Vector homes = installInventory.getHomes();
      if(homes!=null){
        iter = homes.iterator();
        buff = new StringBuffer("OracleHomeInventory::createInventoryObj()" +
                                " Your Oracle Home path: \"");
        buff.append(oracleHomePath);
        buff.append("\"");
        OLogger.debug(buff);

        buff = new StringBuffer("List of Homes on this system:\n");

        while(iter.hasNext()){
          Object obj = iter.next();
          if(obj instanceof OiiiOracleHomeInfo){
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo)obj;
            if(home !=null){
              String homeName = home.getName();
              String homeLoc = home.getLocation();
              eachHome = new StringBuffer("\n  Home name= ");
              eachHome.append(homeName);
              eachHome.append(", Location= \"");
              eachHome.append(homeLoc);
              eachHome.append("\"");
              buff.append(eachHome);
            }
            else{
              OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                             "createInventoryObj()" +
                                             " gets a null OiiiOracleHomeInfo" +
                                             " object from list of homes"));
            }
          }
          else{
            OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                           "createInventoryObj()" +
                                           " gets an object NOT of type" +
                                           " OiiiOracleHomeInfo"));
          }
        }
      }
      else {
        OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                       "createInventoryObj()" +
                                       " gets a null Vector" +
                                       " of Oracle Homes on this system"));
      }
    }
    catch(Throwable t){
      OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                     "createInventoryObj()" +
                                     " cannot print the list" +
                                     " of Oracle Homes on this system"));
      throw t;
    }

    OLogger.println(buff.toString());
    return;
  }


  // reads the saved metadata of an installed patch; if the metadata files
  // are missing, an empty creation date and no actions are returned
  // Object[0] -- String, creation date
  // Object[1] -- PatchAction[], patch actions
  Object[] getPatchCreationDateAndActionsFromMetadata(String oracleHomePath,
      String patchID) {
    Object[] ret=new Object[2];
    PatchAction[] patchActions=new PatchAction[0];

    // the patch metadata is stored under "etc/config" of the saved patch
    String patchLoc = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);
    // Same etc/config directory that savePatchMetaFileToInventory writes the actions and inventory
    // files into.
    StringBuffer buff = new StringBuffer(patchLoc);
    buff.append(File.separator);
    buff.append("etc");
    buff.append(File.separator);
    buff.append("config");
    buff.append(File.separator);
    String action = new
        StringBuffer().append(buff.toString()).append("actions").toString();
    String inventory = new
        StringBuffer().append(buff.toString()).append("inventory").toString();

    // make sure this metadata files exist
    File actionFile = new File(action);
    File inventoryFile = new File(inventory);
    // Defaults returned when the metadata is missing or cannot be read: an empty date and a
    // zero-length action array, never null.
    String creationDate = "";

    // Both files must exist; otherwise the defaults stay and no PatchObject is built.
    if (actionFile.exists() && inventoryFile.exists()) {
      try{
        // The saved directory is parsed as a patch; any exception keeps the defaults, so one
        // damaged entry does not stop load().
        PatchObject patchObject = new PatchObject(patchLoc);
        patchActions = patchObject.getPatchActions();
        creationDate = patchObject.getRawCreationTimeString();
      } catch(IllegalAccessException e) {
        // keep the defaults
      } catch (Exception e) {
        // keep the defaults
      }
    }

    ret[0] = creationDate;
    ret[1] = patchActions;

    return ret;
  }


  public void reload()
    throws RuntimeException
  {
    // same as load(), with a NullPointerException rethrown as a
    // RuntimeException
    try{
      // Turns load()'s NullPointerException into a RuntimeException with the same message and
      // stack trace.
      this.load();
    }
    catch(NullPointerException e){
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
    return;
  }

  /**
   * Rebuilds both cooked lists from OUI: components first, then one-offs, each one-off combined
   * with the metadata saved for that patch. It needs the home info, so it fails after a lookup
   * that found no home.
   */
  public void load()
    throws NullPointerException
  {
    Iterator iter;
    StringBuffer buff = new StringBuffer("OracleHomeInventory::load()");
    OLogger.debug(buff);

    if(oracleHomeInfo==null){
      throw new NullPointerException("OracleHomeInventory::load() gets"
                                     + " null oracleHomeInfo");
    }

    buff.append(" gets a Vector of all product entries");
    OLogger.debug(buff);
    int homeIndex = oracleHomeInfo.getIndex();

    // Raw component entries for the home index; a null vector aborts before either cooked list is
    // touched.
    rawInstalledProducts = installInventory.getAllCompsVect(homeIndex);
    if(rawInstalledProducts==null){
      NullPointerException e=new NullPointerException("OracleHomeInventory::"+
                                                      "load() gets a"
                                                      + " null Vector"
                                                      + " of installed products");
      throw e;
    }
    OLogger.debug(new StringBuffer("OracleHomeInventory::load() gets" +
                                   " a Vector of all one-off entries"));

    // Vector of OiiiInstallOneoffInvEntry
    rawOneOffList = installInventory.getAllOneoffInvEntries(oracleHomeInfo);
    if(rawOneOffList==null){
      NullPointerException e=new NullPointerException("OracleHomeInventory::" +
                                                      "load() gets a null"
                                                      + " Vector of"
                                                      + " one-off entries");
      throw e;
    }

    iter = rawInstalledProducts.iterator();
    String name = null;
    String desc = null;
    String id = null;
    String version = null;
    // Cleared only after both raw vectors were obtained, so an earlier failure keeps the lists
    // from the previous load, and a repeated load does not duplicate entries.
    cookedInstalledProducts.clear();
    while(iter.hasNext()){
      Object obj = iter.next();
      if(obj instanceof OiiiCompInvEntry){
        OiiiCompInvEntry eachProduct = (OiiiCompInvEntry)obj;
        try {
          // Non-component objects are skipped; a constructor failure aborts load() with this list
          // partly rebuilt and the one-off list untouched.
          InstalledComponent instComp = new InstalledComponent(eachProduct);
          cookedInstalledProducts.add(instComp);
        }
        catch(NullPointerException e){
          OLogger.debug(new StringBuffer("OracleHomeInventory::load()" +
                                         " cannot construct InstallComponent"));
          throw e; // this is very rare, OUI passed an illegal storage object
        }
      }
    }

    OLogger.debug(new StringBuffer("OracleHomeInventory::load() begins to" +
                                   " process raw data from OUI to build up" +
                                   " OPatch primitive classes"));
    // The per-entry values are declared outside the loop, and the else branch resets them when an
    // entry is incomplete.
    iter = rawOneOffList.iterator();
    String eachOneOffPatchNumber = null;
    Date eachOneOffAppliedDate = null;
    Vector eachOneOffRawBbugsFixed = null;
    PatchAction[] patchActions = null;
    String creationDate = null;
    // derived from OUI
    boolean eachOneOffRollbackable = true;

    cookedOneOffs.clear();
    while(iter.hasNext()){
      Object obj = iter.next();
      if(obj instanceof OiiiInstallOneoffInvEntry){
        OiiiInstallOneoffInvEntry invEntry = (OiiiInstallOneoffInvEntry)obj;
        // The patch number, applied time, bug list and rollback flag are read only when the entry
        // has an install ID.
        OiiiOneoffInstallID installID = invEntry.getID();
        if(installID !=null){
          eachOneOffPatchNumber = installID.getID();
          eachOneOffAppliedDate = invEntry.getTimestamp();
          eachOneOffRawBbugsFixed = invEntry.getBugs();
          eachOneOffRollbackable= invEntry.isRollbackable();

          // for patch creation date and patch actions
          Object[] ret =
            getPatchCreationDateAndActionsFromMetadata(oracleHomePath,
                                                       eachOneOffPatchNumber);
          // The metadata call always returns a String date and an action array, so both values are
          // set for every entry with an install ID.
          if (ret != null && ret[0] != null && ret[1] != null) {
            if (ret[0] instanceof String) {
              creationDate = (String)ret[0];
            }

            patchActions = (PatchAction[])ret[1];
          }
        }
      }

      // All three values must be present to build a cooked entry; otherwise the missing ones are
      // logged and the three are reset.
      if((eachOneOffPatchNumber !=null) &&
         (eachOneOffAppliedDate !=null) &&
         (eachOneOffRawBbugsFixed !=null)){
        Iterator bugIter = eachOneOffRawBbugsFixed.iterator();
        Vector eachOneOffBugsFixed = new Vector();
        while(bugIter.hasNext()){
          Object bObj = bugIter.next();
          String bugNumber=null;
          String bugDesc=null;
          // OUI gives the bug as a String, without description
          if(bObj instanceof String){
            // Each bug comes as a number string and gets a fixed description; other element types
            // are dropped and logged as a null bug number.
            bugNumber = (String)bObj;
            bugDesc = "not available from comps.xml";
          }

          if((bugNumber !=null) && (bugDesc !=null)){
            // create a Bug object
            Bug bugFixed = new Bug(bugNumber,bugDesc);
            // add to bugsfixed list
            eachOneOffBugsFixed.add(bugFixed);
          }
          else{
            if(bugNumber == null){
              OLogger.debug(new StringBuffer("OracleHomeInventory::load()" +
                                             " gets a null bugNumber"));
            }
            bugNumber = null;
            bugDesc = null;
          }
        }
        // The touched-file table is derived from the saved actions; for a patch without metadata
        // the action array is empty.
        String[][] filesTouched =
          PatchObjectUtil.getFilesTouched(oracleHomePath, patchActions);

        // create Bug[] array
        Bug[] bugsFixed = null;
        // Copies the Bug vector into an array of the same size; every element is a Bug, so no slot
        // stays null.
        int size = eachOneOffBugsFixed.size();
        bugsFixed = new Bug[size];
        for (int i=0; i<size; i++) {
          Object object = eachOneOffBugsFixed.get(i);
          if (object instanceof Bug) {
            Bug bug = (Bug)object;
            bugsFixed[i] = bug;
          }
        }

        // instantiate cooked oneoff entry
        OneOffEntry cookedOneOff = new OneOffEntry(eachOneOffPatchNumber,
                                                   eachOneOffAppliedDate,
                                                   bugsFixed,
                                                   filesTouched,
                                                   patchActions,
                                                   creationDate,
                                                   eachOneOffRollbackable);
        // Added in raw OUI order; getInstalledPatches sorts its copies.
        cookedOneOffs.add(cookedOneOff);
        buff = new StringBuffer("OracleHomeInventory::load() adds " +"cookedOneOff ");
        buff.append(cookedOneOff.toString());
        OLogger.debug(buff);
      }
      else{
        if(eachOneOffPatchNumber == null){
          OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                         "load() gets a null patchNumber"));
        }
        if(eachOneOffAppliedDate == null){
          OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                         "load() gets a null appliedTime"));
        }
        if(eachOneOffRawBbugsFixed == null){
          OLogger.debug(new StringBuffer("OracleHomeInventory::" +
                                         "load() gets a null bugsFixed list"));
        }
        eachOneOffPatchNumber = null;
        eachOneOffAppliedDate = null;
        eachOneOffRawBbugsFixed = null;
      }
    }

    return;
  }


  // locations of inventory files under a base directory
  protected static String getCompsXMLLocation(String baseDir) {
    // With base /u01/h and a slash separator this gives /u01/h/inventory/ContentsXML/comps.xml; a
    // null base gives an empty path instead of an exception.
    if (baseDir == null) {
      return "";
    }

    String contentsXML = getContentsXMLLocation(baseDir);

    StringBuffer buff = new StringBuffer(contentsXML);
    buff.append(File.separator);
    buff.append("comps.xml");

    return buff.toString();
  }

  /**
   * With base /u01/h this gives /u01/h/inventory/ContentsXML.
   */
  protected static String getContentsXMLLocation(String baseDir) {
    if (baseDir == null) {
      return "";
    }

    StringBuffer buff = new StringBuffer(baseDir);
    buff.append(File.separator);
    buff.append("inventory");
    buff.append(File.separator);
    buff.append("ContentsXML");

    return buff.toString();
  }

  /**
   * With base /u01/h this gives /u01/h/inventory/oneoffs, the directory copied recursively to
   * remote nodes.
   */
  protected static String getOneoffsLocation(String baseDir){
    if (baseDir == null) {
      return "";
    }

    StringBuffer buff = new StringBuffer(baseDir);
    buff.append(File.separator);
    buff.append("inventory");
    buff.append(File.separator);
    buff.append("oneoffs");

    return buff.toString();
  }

  /**
   * With home /u01/h this gives /u01/h/inventory.
   */
  protected static String getLocalInventoryLocation(String oracleHomePath) {
    if (oracleHomePath == null) {
      return "";
    }

    StringBuffer buff = new StringBuffer(oracleHomePath);
    buff.append(File.separator);
    buff.append("inventory");

    return buff.toString();
  }

  /**
   * Maps every home in the inventory to a name, location and index record. A null list gives an
   * empty array; any element that is not home info gives an empty array for the whole call.
   */
  protected OPatchSDK.OracleHome[] getOracleHomes() {
    StringBuffer buff = new StringBuffer("OracleHomeInventory::getOracleHomes()");
    OLogger.debug(buff);
    Vector homeList = new Vector();
    OPatchSDK.OracleHome[] oracleHomes = new OPatchSDK.OracleHome[0];
    try {
      homeList = installInventory.getHomes();
      if (homeList != null) {
        int size = homeList.size();
        oracleHomes = new OPatchSDK.OracleHome[size];
        for (int i=0; i<size; i++) {
          Object obj = homeList.get(i);
          if (!(obj instanceof OiiiOracleHomeInfo)) {
            buff = new StringBuffer("  error, object not of type OiiiOracleHomeInfo");
            OLogger.debug(buff);
            return new OPatchSDK.OracleHome[0];
          }

          OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)obj;
          String name = homeInfo.getName();
          String loc = homeInfo.getLocation();
          int index = homeInfo.getIndex();

          OPatchSDK.OracleHome oh = new OPatchSDK.OracleHome(name, loc, index);
          oracleHomes[i] = oh;
        }
      }
      return oracleHomes;
    }
    catch (Throwable t) {
      // ignore
      buff.append(", got exception while calling installInventory.getHomes()");
      OLogger.debug(buff);
      // After an exception the array is returned as it stands, which may be empty or may hold null
      // slots if the failure came mid-loop.
      return oracleHomes;
    }
  }

  // copies comps.xml and the oneoffs directory of the local inventory
  // to a remote node
  protected void propagateLocalInventoryToNode(String node)
    throws Error
  {
    // Uses the shared home path. comps.xml is copied as one file and the oneoffs directory
    // recursively through Rac.
    String oracleHomePath = this.getOracleHomePath();
    String compsXML = OracleHomeInventory.getCompsXMLLocation(oracleHomePath);
    String localOneoffs = OracleHomeInventory.getOneoffsLocation(oracleHomePath);

    StringBuffer buff = new StringBuffer("OracleHomeInventory::" +
                                         "propagateLocalInventoryToNode(): " +
                                         "copy file \"");
    buff.append(compsXML);
    buff.append("\" and \"");
    buff.append(localOneoffs);
    buff.append("\" to remote node \"");
    buff.append(node);
    buff.append("\"");
    OLogger.debug(buff);

    // Start and end times are logged only in debug mode.
    boolean debug = OLogger.isDebug();
    try {
      if (debug) {
        Date d = new Date();
        StringBuffer tmp = new StringBuffer("  start copyDirsToNode()" +
                                      " at "+d.toString());
        OLogger.debug(tmp);
      }

      // propagate comps.xml and, recursively, the oneoffs directory
      Rac.srvmCopyPatchFile(node, compsXML);
      Rac.srvmCopyOneoffsRecursive(node, localOneoffs);

      if (debug) {
        Date d = new Date();
        StringBuffer tmp = new StringBuffer("  end copyDirsToNode()" +
                                      " at "+d.toString());
        OLogger.debug(tmp);
      }
      return;
    }
    catch (RuntimeException e) {
      buff.append(", failed: ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      // A RuntimeException becomes an Error carrying the paths, node and original stack trace.
      Error er = new Error(buff.toString());
      er.setStackTrace(e.getStackTrace());
      throw er;
    }
  }

  // Propagates the files of the applied copy, jar and archive actions of a
  // patch to a node, then runs its make actions there and, if asked, copies
  // the saved patch to the node.
  protected void propagatePatchToNode(String baseDir,
                                      String oracleHomePath,
                                      String node,
                                      PatchObject patchObject,
                                      boolean propagateBackupPatch)
    throws RuntimeException
  {
    // The actions come from the patch object's per-component lists, and only those marked
    // appliedOK count. Files are copied first, make actions run afterwards, and the saved patch is
    // copied last when asked.
    StringBuffer buff = new StringBuffer("OracleHomeInventory::" +
      "propagatePatchToNode() for remote node \"");
    buff.append(node);
    buff.append("\"");
    buff.append(" using location \"");
    buff.append(baseDir);
    buff.append("\"");
    OLogger.debug(buff);

    // A baseDir equal to the home means the node receives the same path; any other baseDir is a
    // rollback source, and the home-relative path is sent as a separate destination.
    boolean forRollback = true;
    if (baseDir.equals(oracleHomePath)) {
      forRollback = false;
    }

    PatchComponent[] includedComponents =
    patchObject.getIncludedPatchComponents();
    patchObject.getPatchLocation();
    PatchAction[] appliedPatchActions = new PatchAction[0];

    ArrayList makeActions = new ArrayList();

    for (int i=0; i<includedComponents.length; i++) {
      PatchComponent pc = includedComponents[i];
      appliedPatchActions = patchObject.getPatchActionsForComponent(pc);

      for (int j=0; j<appliedPatchActions.length; j++) {
        PatchAction p = appliedPatchActions[j];
        boolean applied = p.appliedOK;
        int lineNumber = p.getLineNumber();

        if (applied) { // the action was applied on the node
          // Copy, jar and archive actions are the file-carrying kinds; the non-short-circuit |
          // gives the same result as || here.
          if (p instanceof CopyAction |
              p instanceof JarAction |
              p instanceof ArchiveAction) {
                String src = "";
                String dst = "";

                if (p instanceof CopyAction) {
                  CopyAction c = (CopyAction)p;
                  // The source is resolved against baseDir and the destination against the home,
                  // the pair that the rollback case sends to the node.
                  src = c.getParentFilePath(baseDir);
                  dst = c.getParentFilePath(oracleHomePath);

                  buff = new StringBuffer("  executes CopyAction line ");
                  buff.append(p.getLineNumber());
                  buff.append(" to propagate file \"");
                  buff.append(src);
                  buff.append("\" to node \"");
                  buff.append(node);
                  buff.append("\"");
                  OLogger.debug(buff);
                }
                else if (p instanceof JarAction) {
                  JarAction ja = (JarAction)p;
                  StringBuffer jarFile = new StringBuffer(ja.getParentFilePath(baseDir));
                  src = jarFile.toString();
                  jarFile = new StringBuffer(ja.getParentFilePath(oracleHomePath));
                  dst = jarFile.toString();

                  buff = new StringBuffer("  executes JarAction line ");
                  buff.append(p.getLineNumber());
                  buff.append(" to propagate Jar file \"");
                  buff.append(src);
                  buff.append("\" to node \"");
                  buff.append(node);
                  buff.append("\"");
                  OLogger.debug(buff);
                }
                else if (p instanceof ArchiveAction) {
                  ArchiveAction aa = (ArchiveAction)p;
                  StringBuffer archiveFile = new StringBuffer(aa.getParentFilePath(baseDir));
                  src = archiveFile.toString();
                  archiveFile = new StringBuffer(aa.getParentFilePath(oracleHomePath));
                  dst = archiveFile.toString();

                  buff = new StringBuffer("  executes ArchiveAction line ");
                  buff.append(p.getLineNumber());
                  buff.append(" to propagate Archive file \"");
                  buff.append(src);
                  buff.append("\" to node \"");
                  buff.append(node);
                  buff.append("\"");
                  OLogger.debug(buff);
                }

                // Only actions implementing RemoteShellPropagate are copied; the other file
                // actions reach this point and are only logged.
                if (p instanceof RemoteShellPropagate) {
                  buff = new StringBuffer(" propagates the file \"");
                  buff.append(src);
                  buff.append("\" to remote node \"");
                  buff.append(node);
                  buff.append("\"");

                  RemoteShellPropagate rp = (RemoteShellPropagate)p;
                  try {
                    // when the base directory is not the Oracle Home,
                    // the destination path is given separately
                    if (forRollback) { // second path is destination
                      rp.copyFileToNode(node, src, dst);
                    }
                    else {
                      rp.copyFileToNode(node, src);
                    }
                  }
                  catch (RuntimeException e) {
                    buff = new StringBuffer("OracleHomeInventory::" +
                                            "propagateFilesToNode(" +
                                            ") fails to execute RemoteShellPropate"
                                            + " action line ");
                    buff.append(lineNumber);
                    buff.append(" on node \"");
                    buff.append(node);
                    buff.append("\"");
                    buff.append(": ");
                    buff.append(e.getMessage());
                    // j counts actions within the current component only. When the first action of
                    // the first component fails, a RuntimeException is thrown; any later failure
                    // throws an Error, telling the caller that files on the node must be recovered.
                    if (i == 0 && j == 0) {
                      buff.append(", this is the very first propagation action, "
                                  +"so no recovery is needed");
                      OLogger.debug(buff);
                      throw new RuntimeException(buff.toString());
                    }
                    else {
                      buff.append(", this is not the first propagation action,"
                              +" caller needs to recover files on remote node");
                      OLogger.debug(buff);
                      throw new Error(buff.toString());
                    }
                  }
                }
          }
          else if (p instanceof MakeAction) {
            // Make actions are collected and run only after every file has been propagated.
            MakeAction ma = (MakeAction)p;
            makeActions.add(ma);
          }
        }
      }
    }

    int size = makeActions.size();
    for (int i=0; i<size ; i++) {
      MakeAction ma = (MakeAction)makeActions.get(i);
      // The remote command is built for the home path; with the no-relink setting the make step is
      // logged and skipped.
      String cmd = ma.getRemoteMakeCommand(oracleHomePath);
      buff = new StringBuffer("  remotely invokes MakeAction line ");
      buff.append(ma.getLineNumber());
      buff.append(" with command \"");
      buff.append(cmd);
      buff.append("\"");
      buff.append(" on remote node \"");
      buff.append(node);
      buff.append("\"");
      OLogger.debug(buff);
      try {
        if (OPatchEnv.isNolink()) {
          buff = new StringBuffer(" -noRelink, skip running make on remote node");
          OLogger.debug(buff);
        }else {
          ma.runMakeOnNode(node, cmd);
        }
      }
      catch (RuntimeException e) {
        throw e;
      }
    }

    // copy the saved patch from the patch storage to the remote node
    if (propagateBackupPatch) {
      // The saved patch directory, found from the cooked patch ID, is copied so the node holds
      // what it needs for a rollback and restore there.
      buff = new StringBuffer("  copying saved patch" +
                              " to remote node for remote rollback & restore");
      OLogger.debug(buff);
      String cookedPatchID = patchObject.getCookedPatchID();
      String savedPatchDir = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath,
        cookedPatchID);
      try {
        Rac.srvmCopySavedPatchInPatchStorage(node, savedPatchDir);
      }
      catch (RuntimeException e) {
        throw e;
      }
    }

    return;
  }


  // test code
  public static void main(String[] args)
  {
    // Manual test: opens the home read-only, writes a report file in patch storage, and prints the
    // installed patches and components to the console and to that file.
    String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
    StringBuffer buff = new StringBuffer("OracleHomeInventory::main()"
      + " instantiates OracleHomeInventory object");
    OLogger.debug(buff);

    OracleHomeInventory oracleHomeInventory = null;
    try {
      String patchID = "";
      // The empty patch ID matters only for reusing a lock left behind; this session is read-only,
      // so such a lock is reused after a warning.
      oracleHomeInventory = OracleHomeInventory.getInstance(oracleHomePath,
          patchID,OPatchSession.LSINVENTORY);

      String fileName = OLogger.getLogFileName();
      String patchStorageDirPath = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
      buff = new StringBuffer(patchStorageDirPath);
      buff.append(File.separator);
      buff.append(fileName);

      File logFile = new File(buff.toString());
      boolean ok = true;
      if (!logFile.exists()) {
        ok = logFile.createNewFile();
      }

      FileWriter writer = new FileWriter(logFile);
      PrintWriter printWriter = new PrintWriter(writer);
      OneOffEntry[] oneOffs = oracleHomeInventory.getInstalledPatches();
      LsInventoryPrinter.printInstalledPatches(oracleHomePath, System.out,
                                               printWriter, oneOffs, true);
      InstalledComponent[] comps = oracleHomeInventory.getInstalledComponents();
      String header = "OracleHomeInventory::main Installed Product";

      LsInventoryPrinter.printInstalledComponents_CompName_Version(System.out, printWriter, comps, header);

      printWriter.flush();
      printWriter.close();

 } catch (Throwable t) {
   OLogger.println("OracleHomeInventory::main() gets an error");
   OLogger.println(t.getMessage());
 }

    return;
  }

}
