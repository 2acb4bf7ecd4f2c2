/*
 * Gathers the patches of one session into a single object. merge() is called once per patch, in
 * order. It folds each patch's executables, platforms, components and copy, jar, archive and make
 * actions into shared lists. Executables are de-duplicated through a sorted set and actions
 * through equals(). The first merge, detected by an empty ID list, takes components and actions as
 * they come, while later merges look components up by name and filter actions. The combined lists
 * then drive the session steps: fuser check, shutdown prompt, backup before patching, consolidated
 * relink with make.txt entries, and restore. Every location on disk is keyed by the cooked ID
 * built from the session name and creation time.
 */
package oracle.opatch;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.TreeSet;

import oracle.opatch.opatchutil.OPatchUtilHelper;

// Merges several one-off patches of one session into a single patch
// object, so that their actions, executables and platforms are handled
// together.
public class MergedPatchObject extends PatchObject
{

  /**
   * Session name and creation timestamp joined by the path separator. It is returned as this
   * object's patch ID and keys the backup, restore and make.txt storage locations, so two objects
   * made for one session at different times use different locations.
   */
  private final String cookedPatchID;

  ArrayList mergedPatches = new ArrayList();

  /**
   * Runs parallel to isShutdownList and patchIDs, with one Boolean per merge() that completed, in
   * merge order; isRolling() and isShutdown() fold these lists into one answer.
   */
  ArrayList isRollingList = new ArrayList();
  ArrayList isShutdownList = new ArrayList();
  /**
   * Holds each merged patch's ID in merge order. Its emptiness is what marks a merge() call as the
   * first one, so an entry must only be added after the component merge of that call.
   */
  ArrayList patchIDs = new ArrayList();

  /**
   * Platforms of every merged patch, appended with no duplicate check, so a platform named by two
   * patches appears twice.
   */
  ArrayList addedPlatformList = new ArrayList();

  /**
   * Merged actions by kind. After the first merge, an action is appended only when no equal() one
   * is present, and getAllActions() concatenates the four lists in this order.
   */
  ArrayList addedCopyActions = new ArrayList();
  ArrayList addedJarActions = new ArrayList();
  ArrayList addedArchiveActions = new ArrayList();
  ArrayList addedMakeActions = new ArrayList();

  /**
   * Components in merge order. A name can appear more than once, because mergePatchComponent()
   * replaces an entry only when an optional one is upgraded to required.
   */
  ArrayList addedComponents = new ArrayList();

  /**
   * Sorted, duplicate-free union of the executables of all merged patches; it is the list handed
   * out as the fuser list.
   */
  TreeSet addedExecutables  = new TreeSet();
  public final String sessionName;

  /* class constructor.  The cooked patch ID is built from the session
     name and the time stamp of the invocation. */

  public MergedPatchObject(String sessionName)
  {
    this.sessionName = sessionName;
    // The timestamp keeps the cooked ID distinct per invocation: for session name S and stamp T
    // the ID is S, then File.separator, then T, e.g. S/T on Unix.
    String invokeTime = OLogger.getFormatTimeStamp();
    cookedPatchID = new StringBuffer().append(sessionName).append(
        File.separator).append(invokeTime).toString();
  }


  /**
   * Copies addedPlatformList into an array of the same length and order; an entry that is not a
   * Platform would leave a null slot at its index.
   */
  public Platform[] getPlatforms()
  {
    int size = addedPlatformList.size();
    Platform [] ps = new Platform[size];
    for (int i = 0; i < size; i++)
    {
      Object obj = addedPlatformList.get(i);
      if (obj instanceof Platform)
      {
        Platform p = (Platform)obj;
        ps[i] = p;
      }
    }
    return ps;
  }

  /**
   * IDs come back in merge order. A null ID fails the instanceof test and comes back as an empty
   * string, so callers never see null entries.
   */
  public String[] getPatchIDs()
  {
    int size = patchIDs.size();
    String [] ret = new String[size];
    for (int i = 0; i < size; i++)
    {
      Object obj = patchIDs.get(i);
      if (obj instanceof String)
        ret[i] = (String)obj;
      else
        ret[i] = "";
    }
    return ret;
  }

  /**
   * Same value as getPatchID(); this is the name used where the storage key is meant.
   */
  public String getCookedPatchID()
  {
    return cookedPatchID;
  }
  /**
   * Returns the cooked session ID rather than any merged patch's ID, so code that treats this
   * object as a single patch keys its files by session.
   */
  public String getPatchID()
  {
    return cookedPatchID;
  }

  /**
   * Must run once per patch before the getters or session steps are used; the call order decides
   * which patch is the first merge and the order of IDs, components and actions.
   */
  public void merge(String oracleHomePath, PatchObject p)
      throws RuntimeException
  {
    boolean firstMerge;
    try
    {
      // Computed before patchIDs grows, so only the very first call sees an empty list. Merging
      // the same patch twice counts the second call as a non-first merge.
      if (patchIDs.size() == 0)
        firstMerge = true;
      else
        firstMerge = false;

      // Executables and platforms go in first. If this step or the component merge throws, the
      // exception propagates and no patch ID or flags are recorded for this call, though entries
      // already added stay in the lists.
      mergePatchInventory(oracleHomePath,p);

      // Add all patch components and their actions.
      mergePatchComponent(p, firstMerge);

      // Track the ID's of all patches that have merged with
      // this merge object.
      patchIDs.add(p.getPatchID());
    }
    catch (RuntimeException e)
    {
      throw e;
    }

    {
      // Determine each merge patch to be rolling or not
      boolean isRolling = p.isRolling();
      // The flags are appended only when every merge step above returned normally, so
      // isRollingList and isShutdownList keep one entry per recorded patch ID.
      Boolean isR = new Boolean(isRolling);
      isRollingList.add(isR);

      // Determine each merge patch to shutdown or not
      boolean isShutdown = p.isShutdown();
      Boolean isS = new Boolean(isShutdown);
      isShutdownList.add(isS);
    }

  }


  // Merges the fuser list (executables) and the platforms of the patch.
  protected void mergePatchInventory(String oracleHomePath, PatchObject p)
    throws RuntimeException
  {
    // Merge fuser list
    // Get all loaded executables from this patch object
    String [] executables = p.getExecutables(oracleHomePath);
    // Each non-null executable is kept once. The TreeSet sorts them and also rejects repeats
    // across patches, so a name named by three patches is stored a single time.
    for (int i = 0 ; i < executables.length ; i++)
    {
      String exe = executables[i];

      // Add a new executable if it's not listed already.
      if (exe != null)
      {

        if (!addedExecutables.contains(exe))
          addedExecutables.add(exe);
      }
    }

    // Merge platforms
    Platform[] platforms = p.getPlatforms();
    // Platforms are appended in the patch's own order without filtering.
    for(int i = 0 ; i < platforms.length ; i++)
    {
      Platform eachPlat = platforms[i];
      addedPlatformList.add(eachPlat);
    }
  }

  // Add copy, jar, archive and make actions without duplicating
  protected void mergePatchActions(LinkedList list)
      throws RuntimeException
  {
    // The list must be non-null, since size() is called on it directly. It may mix kinds: each
    // element is routed by its runtime type, and anything that is none of the four action kinds is
    // ignored.
    StringBuffer buff = new StringBuffer(
        "MergedPatchObject::mergePatchActions()");

    ArrayList tmpActions = new ArrayList();
    for (int i = 0; i < list.size(); i++)
    {
      Object pa = list.get(i);
      boolean found = false;
      if (pa instanceof CopyAction)
      {
        CopyAction itCa = (CopyAction)pa;
        // Linear scan with equals() that stops at the first match; n incoming and m kept actions
        // cost up to n times m comparisons. A kept action is appended at once, so a second equal
        // action later in the same list is dropped too.
        for (int j = 0; (j < addedCopyActions.size()) && (!found); j++)
        {
          CopyAction myCa = (CopyAction)addedCopyActions.get(j);
          found = myCa.equals(itCa);
        }
        if (!found)
        {
          buff = new StringBuffer("  add CopyAction for ");
          buff.append(itCa.getCopyName());
          OLogger.log(OLogger.CONFIG, buff.toString());
          addedCopyActions.add(itCa);
        }
      }
      else if (pa instanceof JarAction)
      {
        JarAction itJa = (JarAction)pa;
        for (int j = 0; (j < addedJarActions.size()) && (!found); j++)
        {
          JarAction myJa = (JarAction)addedJarActions.get(j);
          found = myJa.equals(itJa);
        }
        if (!found)
        {
          buff = new StringBuffer("  add JarAction for ");
          buff.append(itJa.getJarName());
          OLogger.log(OLogger.CONFIG, buff.toString());
          addedJarActions.add(itJa);
        }
      }
      else if (pa instanceof ArchiveAction)
      {
        ArchiveAction itAa = (ArchiveAction)pa;
        for (int j = 0; (j < addedArchiveActions.size()) && (!found); j++)
        {
          ArchiveAction myAa = (ArchiveAction)addedArchiveActions.get(j);
          found = myAa.equals(itAa);
        }
        if (!found)
        {
          buff = new StringBuffer("  add ArchiveAction for ");
          buff.append(itAa.getArchiveName());
          OLogger.log(OLogger.CONFIG, buff.toString());
          addedArchiveActions.add(itAa);
        }
      }
      else if (pa instanceof MakeAction)
      {
        MakeAction itMa = (MakeAction)pa;
        for (int j = 0; (j < addedMakeActions.size()) && (!found); j++)
        {
          MakeAction myMa = (MakeAction)addedMakeActions.get(j);
          found = myMa.equals(itMa);
        }
        if (! found)
        {
          buff = new StringBuffer("  add MakeAction for ");
          buff.append(itMa.getMakeTarget());
          OLogger.log(OLogger.CONFIG, buff.toString());
            addedMakeActions.add(itMa);
        }
      }
    } // end of "for i" loop

    // Only completion is logged at debug level; each appended action was already logged at CONFIG.
    buff = new StringBuffer("MergedPatchObject::mergePatchActions() done.");
    OLogger.debug(buff);
    return;
  }




  // PatchComponent inventory merging.

  // addedComponents contains list of PatchComponent objects the
  // merged patch object has merged with so far.
  //
  // A component whose name is not in addedComponents is added together
  // with all of its non-dup. actions, and so is one of a name already listed.
  // A component that is already listed as optional but comes in as required
  // replaces the listed one and its non-dup. actions are added.


  protected void mergePatchComponent(PatchObject p, boolean firstMerge)
      throws RuntimeException
  {
    StringBuffer buff = new StringBuffer (
      "MergedPatchObject::mergePatchComponent()");
    OLogger.debug(buff);
    // Components of the incoming patch, examined in array order.
    PatchComponent [] pcs = p.getPatchComponents();

    ArrayList tmpActions = new ArrayList();

    // It's a special case if this is the first merge.  There is
    // no need to do a search.  Just add whatever to the current
    // list of PatchComponent objects.
    if (firstMerge)
    {
      // With nothing merged yet, every component and every action in its four lists is appended as
      // is, so equal actions inside this first patch are all kept. Null lists are skipped and
      // entries of the wrong kind are ignored.
      buff = new StringBuffer("  first merge: just add components/actions.");
      OLogger.debug(buff);
      for (int i = 0; i < pcs.length; i++)
      {
        PatchComponent pc = pcs[i];

        buff = new StringBuffer("Add component ");
        buff.append(pc.getName());
        buff.append(", ");
        buff.append(pc.getVersion());
        OLogger.log(OLogger.CONFIG, buff.toString());
        addedComponents.add(pc);

        // Now traverse through the action lists of this component.
        // Don't do the add dup. check.
        LinkedList list = pc.getCopyList();
        if (list != null)
        {
          for (int j = 0; j < list.size(); j++)
          {
            Object obj = list.get(j);
            if (obj instanceof CopyAction)
            {
              CopyAction ca = (CopyAction)obj;
              buff = new StringBuffer("  add CopyAction for ");
              buff.append(ca.getCopyName());
              OLogger.log(OLogger.CONFIG, buff.toString());
              addedCopyActions.add(ca);
            }
          }
        }

        list = pc.getJarList();
        if (list != null)
        {
          for (int j = 0; j < list.size(); j++)
          {
            Object obj = list.get(j);
            if (obj instanceof JarAction)
            {
              JarAction ja = (JarAction)obj;

              buff = new StringBuffer("  add JarAction for ");
                buff.append(ja.getJarName());
              OLogger.log(OLogger.CONFIG, buff.toString());
              addedJarActions.add(ja);
            }
          }
        }

        list = pc.getArchiveList();
        if (list != null)
        {
          for (int j = 0; j < list.size(); j++)
          {
            Object obj = list.get(j);
            if (obj instanceof ArchiveAction)
            {
              ArchiveAction aa = (ArchiveAction)obj;

              buff = new StringBuffer("  add ArchiveAction for ");
              buff.append(aa.getArchiveName());
              OLogger.log(OLogger.CONFIG, buff.toString());
              addedArchiveActions.add(aa);
            }
          }
        }

        list = pc.getMakeList();
        if (list != null)
        {
          for (int j = 0; j < list.size(); j++)
          {
            Object obj = list.get(j);
            if (obj instanceof MakeAction)
            {
              MakeAction ma = (MakeAction)obj;

              buff = new StringBuffer("  add MakeAction for ");
              buff.append(ma.getMakeTarget());
              OLogger.log(OLogger.CONFIG, buff.toString());
              addedMakeActions.add(ma);
            }
          }
        }
      }
      // Returns here so the name search below only runs from the second patch on.
      return;
    }

    // myPc keeps the last component inspected. It is the same-name match only when found is set,
    // which the upgrade branch checks.
    PatchComponent myPc = null;
    PatchComponent itPc = null;

    // If this isn't the first time merge has been called,
    // search the list of addedComponents for the target name
    // that can potentially be added/or merged in.
    for (int i = 0; i < pcs.length; i++)
    {
      itPc = pcs[i];
      boolean found  = false;
      boolean upgrade = false;
      // traverse the addedComponent array list for each miss otherwise
      // just add to a new list of PatchComponent objects.
      for (int j = 0; (j < addedComponents.size()) && (!found); j++)
      {
        // The search stops at the first kept entry with the same name. Versions are not compared,
        // so the same name at another version counts as found.
        Object o = addedComponents.get(j);
        if (o instanceof PatchComponent)
        {
          myPc = (PatchComponent)o;
          String myPcName = myPc.getName();
          String itPcName = itPc.getName();
          // Found a patch component with the same name.
          if (myPcName.equals(itPcName))
          {
            // Example: kept X optional and incoming X required sets upgrade. Kept X required with
            // incoming X optional, or both of the same status, leaves upgrade false.
            found = true;

            // Now, if itPc is required, and it's listed as optional in the
            // merge file (myPc), then we'd like to update myPc as well.
            if ((!myPc.isRequired()) && (itPc.isRequired()))
              upgrade = true;
          }
        } // end of PatchComponent loop
      } // end of addedComponent loop


      // Add the new patch component from this incoming patch object; a component of a name
      // already listed is added as well, so that its actions are backed up and merged.
      if (! found || ! upgrade)
      {
        // Runs when the name is new, or when a same-name entry exists without an upgrade. In the
        // second case the incoming component is appended beside the kept one, so addedComponents
        // then holds that name twice, while its actions still pass the duplicate filter.
        buff = new StringBuffer(
          "MergedPatchObject: component not found, just add it.");
        OLogger.debug(buff);
        buff = new StringBuffer("Add component ");
        buff.append(itPc.getName());
        buff.append(", ");
        buff.append(itPc.getVersion());
        OLogger.log(OLogger.CONFIG, buff.toString());
        addedComponents.add(itPc);

        // The four lists go to mergePatchActions() unchecked, so here, unlike the first merge,
        // each component must return non-null lists.
        LinkedList cList = itPc.getCopyList();
        LinkedList jList = itPc.getJarList();
        LinkedList aList = itPc.getArchiveList();
        LinkedList mList = itPc.getMakeList();

        this.mergePatchActions(cList);
        this.mergePatchActions(jList);
        this.mergePatchActions(aList);
        this.mergePatchActions(mList);
      }
      // Upgrade the status of the patch component that was found.
      else if ((myPc != null) && (found) && (upgrade))
      {
        buff = new StringBuffer(
          "MergedPatchObject: component found as Optional. ");
        buff.append("Upgrade it to Required.  Merge all non-dup. actions.");
        OLogger.debug(buff);
        buff = new StringBuffer("Upgrade component ");
        buff.append(myPc.getName());
        buff.append(", ");
        buff.append(myPc.getVersion());
        buff.append(" from 'Optional' to 'Required'.");
        OLogger.log(OLogger.CONFIG, buff.toString());

        // ArrayList.remove(Object) drops the first entry equal to myPc. The required component is
        // then appended at the end, so component order changes.
        addedComponents.remove(myPc);
        addedComponents.add(itPc);

        // Add all actions that require in itPc
        // Unlike the case of adding an absolute new component,
        // there is a need to eliminate dup. if this patch component
        // is upgraded.
        LinkedList cList = itPc.getCopyList();
        LinkedList jList = itPc.getJarList();
        LinkedList aList = itPc.getArchiveList();
        LinkedList mList = itPc.getMakeList();

        // Actions of the upgraded component are filtered against all kept actions. Actions the
        // optional entry brought in earlier stay in the action lists even though that entry is
        // gone.
        this.mergePatchActions(cList);
        this.mergePatchActions(jList);
        this.mergePatchActions(aList);
        this.mergePatchActions(mList);
      }
    }

    buff = new StringBuffer(
        "MergedPatchObject::mergePatchComponent() done.");
    OLogger.debug(buff);
  }



  // Determine TopLevel patch as shutdown or not
  // currentの全パッチで、一つでもshutdownならばtrue
  public boolean isShutdown()
  {
    // A single merged patch needing shutdown makes the whole session need it. With no merged
    // patches the result is false. Example: flags false, true, false give true, with the loop
    // stopping at the second entry.
    StringBuffer buff = new StringBuffer("MergedPatchObject::isShutdown()");
    OLogger.debug(buff);
    boolean shutdown = false;
    for (int i = 0; i<isShutdownList.size(); i++)
    {
      Object obj = isShutdownList.get(i);
      if (obj instanceof Boolean)
      {
        Boolean b = (Boolean) obj;
        if (b.booleanValue())
        {
          shutdown = true;
          break;
        }
      }
    }
    buff = new StringBuffer(" return ");
    buff.append(shutdown);
    OLogger.debug(buff);
    return shutdown;
  }

  // Rolling only if every merged patch is rolling
  public boolean isRolling()
  {
    // Returns false at the first patch that is not rolling. With no merged patches, or all of them
    // rolling, it returns true. Example: true, false, true returns false at the second flag.
    StringBuffer buff = new StringBuffer("MergedPatchObject::isRolling()");
    OLogger.debug(buff);
    boolean rolling = true;
    for (int i = 0; i<isRollingList.size(); i++)
    {
      Object obj = isRollingList.get(i);
      if (obj instanceof Boolean)
      {
        Boolean b = (Boolean) obj;
        if (!(b.booleanValue()))
        {
          buff = new StringBuffer(" return false");
          OLogger.debug(buff);
          return false;
        }
      }
    }
    buff = new StringBuffer(" return ");
    buff.append(rolling);
    return rolling;
  }


  // Returns a list of executables that must not be in active use concurrent with
  // patching

  public String[] getExecutables(String oracleHomePath)
  {
    // The path plays no part here. Each patch's executables were already resolved against the home
    // when merge() called that patch's getExecutables(oracleHomePath).
    String [] ret = this.getExecutables();
    return ret;
  }

  public String[] getExecutables()
  {
    // Iterates the TreeSet, so the array is in String natural order; merges that added b and then
    // a return a, b. Non-String entries would become empty strings.
    int size = addedExecutables.size();
    String [] executables = new String[size];
    Iterator iter = addedExecutables.iterator();
    int i = 0;
    Object obj;
    while (iter.hasNext())
    {
      obj = iter.next();
      if (obj instanceof String)
      {
        executables[i] = (String)obj;
      }
      else
      {
        executables[i] = "";
      }
      i++;
    }
    return executables;
  }




  /**
   * Snapshot of addedComponents in list order, repeated names included; the optional and required
   * filters below both start from it.
   */
  private PatchComponent[] getAllPatchComponents()
  {
    PatchComponent [] tmp = new PatchComponent[addedComponents.size()];
    for (int i = 0; i < tmp.length; i++)
    {
      Object obj = addedComponents.get(i);
      if(obj instanceof PatchComponent){
      PatchComponent component = (PatchComponent)obj;

      tmp[i] = component;
      }
    }
    return tmp;
  }



  /**
   * Each getAll*Actions method copies one action list into a new typed array of the same size and
   * order, so replacing array slots does not alter the merged list.
   */
  public CopyAction[] getAllCopyActions()
  {
    CopyAction[] tmp = new CopyAction[addedCopyActions.size()];
    for (int i = 0; i < tmp.length; i++)
    {
      Object obj = addedCopyActions.get(i);
      if(obj instanceof CopyAction){
      CopyAction copyAction = (CopyAction)obj;

      tmp[i] = copyAction;
      }
    }
    return tmp;
  }

  public JarAction[] getAllJarActions()
  {
    JarAction[] tmp = new JarAction[addedJarActions.size()];
    for (int i = 0; i < tmp.length; i++)
    {
      Object obj = addedJarActions.get(i);
      if(obj instanceof JarAction){
      JarAction jarAction = (JarAction)obj;

      tmp[i] = jarAction;
      }
    }
    return tmp;
  }

  public ArchiveAction[] getAllArchiveActions()
  {
    ArchiveAction[] tmp = new ArchiveAction[addedArchiveActions.size()];
    for (int i = 0; i < tmp.length; i++)
    {
      Object obj = addedArchiveActions.get(i);
      if(obj instanceof ArchiveAction){
      ArchiveAction archiveAction = (ArchiveAction)obj;

      tmp[i] = archiveAction;
      }
    }
    return tmp;
  }


  public MakeAction[] getAllMakeActions()
  {
    MakeAction[] tmp = new MakeAction[addedMakeActions.size()];
    for (int i = 0; i < tmp.length; i++)
    {
      Object obj = addedMakeActions.get(i);
      if(obj instanceof MakeAction){
      MakeAction makeAction = (MakeAction)obj;

      tmp[i] = makeAction;
      }
    }
    return tmp;
  }

  // Collects the distinct make actions of the given patches that were
  // applied successfully and are applicable to the oracle home.

  public MakeAction[] getIncludedMakeActions(String oracleHomePath,
      PatchObject[] patchObjects)
  {
    StringBuffer buff = new StringBuffer();

    // The TreeSet orders and de-duplicates make actions through their natural ordering, so a
    // target made by several patches runs once. Make actions must therefore be mutually
    // comparable, or the set throws ClassCastException.
    TreeSet set = new TreeSet();

    // A null patch array counts as empty and yields an empty result.
    int size = patchObjects != null ? patchObjects.length : 0;

    MakeAction [] includedMakeActions = new MakeAction[0];
    for (int i = 0; i < size; i++)
    {
      PatchObject patchObject= patchObjects[i];
      String patchLoc = patchObject.getPatchLocation();
      PatchComponent[] pcs = patchObject.getIncludedPatchComponents();
      MakeAction ma;
      Applicable app;

      for (int j = 0; j < pcs.length; j++)
      {
        PatchComponent pc = pcs[j];
        PatchAction[] pas = patchObject.getPatchActionsForComponent(pc);
        for(int k = 0; k < pas.length; k++){
          PatchAction pa = pas[k];
          // Only make actions that are also Applicable and recorded as applied successfully
          // qualify. Of those, only ones whose applicable() check passes for this home and the
          // patch's own location are kept.
          if (	(pa instanceof MakeAction) &&
                  (pa instanceof Applicable) &&
          		pa.isAppliedOK())
          {
            ma = (MakeAction)pa;
            app = (Applicable)pa;

            // The contains test runs first, so applicable() is not called for a make action
            // already collected from an earlier patch.
            if ((!set.contains(ma)) &&
                (app.applicable(oracleHomePath, patchLoc)))
            {
              set.add(ma);
            }
          }
        }
      }
    }

    // Copies the set into an array in sorted order; the throw branch guards the element type.
    size = set.size();
    Iterator iter = set.iterator();
    includedMakeActions = new MakeAction[size];
    Object obj;
    int i = 0;
    while (iter.hasNext())
    {
      obj = iter.next();
      if (obj instanceof MakeAction)
      {
        includedMakeActions[i] = (MakeAction)obj;
      }
      else
      {
        buff = new StringBuffer("MergedPatchObject::getIncludedMakeActions() :");
        buff.append("failed to retrieve MakeAction.");
        throw new RuntimeException(buff.toString());
      }
      i++;
    }

    return includedMakeActions;
  }





  public void fuserCheck(String oracleHomePath)
  throws ExitOPatchException, RuntimeException
  {
    try
    {
      // Passes this merged object, so the helper checks the combined executable list once for the
      // session. Both exception kinds are rethrown unchanged.
      OPatchSessionHelper.fUserCheck(oracleHomePath, this, sessionName);
    }
    catch (ExitOPatchException e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
  }

  public PatchAction[] getAllActions() throws NullPointerException
  {
    StringBuffer buff = new StringBuffer("MergedPatchObject::getAllActions()");
    OLogger.debug(buff);

    // Total number of patch actions
    int size = addedCopyActions.size() +
                addedJarActions.size() +
                addedArchiveActions.size() +
                addedMakeActions.size();

    buff = new StringBuffer(" returns ");
    buff.append(size);
    buff.append(" actions.");
    OLogger.debug(buff);

    // Order is copy, then jar, archive and make actions, each in merge order. The array is sized
    // by the four list sizes, so an entry that is not a PatchAction leaves a null slot at the end.
    PatchAction [] pas = new PatchAction[size];
    int index = 0;
    Object obj;

    size = addedCopyActions.size();
    for(int i = 0; i < size; i++){
    	obj = addedCopyActions.get(i);
    	if(obj instanceof PatchAction){
      	PatchAction pa = (PatchAction)obj;
      	pas[index++] = pa;
    	}
    }
    size = addedJarActions.size();
    for(int i = 0; i < size; i++){
    	obj = addedJarActions.get(i);
    	if(obj instanceof PatchAction){
      	PatchAction pa = (PatchAction)obj;
      	pas[index++] = pa;
    	}
    }
    size = addedArchiveActions.size();
    for(int i = 0; i < size; i++){
    	obj = addedArchiveActions.get(i);
    	if(obj instanceof PatchAction){
      	PatchAction pa = (PatchAction)obj;
      	pas[index++] = pa;
    	}
    }
    size = addedMakeActions.size();
    for(int i = 0; i < size; i++){
    	obj = addedMakeActions.get(i);
    	if(obj instanceof PatchAction){
      	PatchAction pa = (PatchAction)obj;
      	pas[index++] = pa;
    	}
    }
    return pas;
  }

  public PatchComponent[] getOptionalPatchComponents()
  {
    // Keeps components whose isRequired() is false, in list order; a name added twice can appear
    // twice.
    PatchComponent [] allPCs = getAllPatchComponents();

    ArrayList list = new ArrayList();
    PatchComponent pc;

    for (int i = 0; i < allPCs.length; i++)
    {
      pc = allPCs[i];
      if (! pc.isRequired())
        list.add(pc);
    }

    PatchComponent [] optList = new PatchComponent[list.size()];
    for (int i= 0; i < list.size(); i++){
    	Object obj = list.get(i);
    	if(obj instanceof PatchComponent){
      	pc = (PatchComponent)list.get(i);
      	optList[i] = pc;
    	}
    }
    return optList;
  }


  public boolean restoreOH(String oracleHomePath)
  {
    try
    {
      // Copies the backup tree kept under the cooked ID back over the Oracle Home, then relinks
      // with runMake using that ID. backupForRestore() must have filled that location first.
      StringBuffer buff = new StringBuffer("\n ***** Restore ");
      buff.append(oracleHomePath);
      buff.append(" to the state prior to running ");
      buff.append(sessionName);
      buff.append(" ***\n");
      OLogger.log(OLogger.SEVERE, buff.toString());

      // This is the same location backupForRestore() writes to, since both derive it from the home
      // path and the cooked ID.
      String backupLoc = OPatchUtilHelper.getBackupLoc(oracleHomePath, cookedPatchID);
    	OLogger.log(OLogger.SEVERE, "\n ------ Restoring files...");
      // A true result from copyRecurse ends the restore here: it logs OUI-67214 and returns false
      // before any relink. Otherwise binaries are relinked and true is returned.
      if (SystemCall.copyRecurse(new File(backupLoc), new File(oracleHomePath), true, false))
      {
        OLogger.info("OUI-67214");
        return false;
      }
      OLogger.log(OLogger.SEVERE, "\n ------ Restoring binaries...");
      OLogger.info("OUI-67111");
      OPatchSession.runMake(oracleHomePath, cookedPatchID);

      OLogger.info("OUI-67037");
      return true;
    }
    catch (Throwable t)
    {
      // Any Throwable, errors included, is logged against the home path and turned into false, so
      // callers learn of failure only through the result.
      OLogger.error("OUI-67115", new Object[]{oracleHomePath});
      return false;
    }

  }

  public PatchComponent[] getRequiredPatchComponents()
  {
    // Mirror of getOptionalPatchComponents() that keeps isRequired() components;
    // backupForRestore() backs all of these up without checking the inventory.
    PatchComponent [] allPCs = getAllPatchComponents();

    ArrayList list = new ArrayList();
    PatchComponent pc;

    for (int i = 0; i < allPCs.length; i++)
    {
      pc = allPCs[i];
      if (pc.isRequired())
        list.add(pc);
    }

    PatchComponent [] reqList = new PatchComponent[list.size()];
    for (int i= 0; i < list.size(); i++){
    	Object obj = list.get(i);
    	if(obj instanceof PatchComponent){
      	pc = (PatchComponent)list.get(i);
      	reqList[i] = pc;
    	}
    }
    return reqList;
  }

  /**
   * Back up the patch inventory, the Oracle Home inventory and the files
   * touched by the merged copy, jar and archive actions, so that the
   * Oracle Home can be restored later.  A restore file is created as well.
   *
   * @param oracleHomePath Oracle Home path to back up
   * @param oracleHomeInventory Inventory in memory.
   */
  public void backupForRestore(String oracleHomePath,
      OracleHomeInventory oracleHomeInventory)
  throws RuntimeException
  {
    StringBuffer buff;
    {
      buff = new StringBuffer(
          "MergedPatchObject::backupForRestore() on ");
      buff.append(oracleHomePath);
      buff.append(" for ");
      buff.append(sessionName);
      OLogger.debug(buff);
    }

    // Assign back-up and restore location.
    String backupLoc = OPatchUtilHelper.getBackupLoc(oracleHomePath, cookedPatchID);
    // The patch inventory and component inventory paths are computed for the home and again for
    // the backup root, so the backup mirrors the home's layout.
    String oneOffsSrc = OracleHomeInventory.getOneoffsLocation(oracleHomePath);
    String oneOffsDst = OracleHomeInventory.getOneoffsLocation(backupLoc);
		String contentsXMLSrc = OracleHomeInventory.getCompsXMLLocation(oracleHomePath);
		String contentsXMLDst = OracleHomeInventory.getCompsXMLLocation(backupLoc);

    {
      buff = new StringBuffer("Back up patch inventory from \"");
      buff.append(oneOffsSrc);
      buff.append("\" to \"");
      buff.append(oneOffsDst);
      buff.append("\".");
      OLogger.log(OLogger.CONFIG, buff.toString());
    }

    File srcFile = new File(oneOffsSrc);
    File dstFile = new File(oneOffsDst);
    // A missing patch inventory is skipped silently. When it exists, the backup directory is
    // created first if absent.
    if (srcFile.exists())
    {
      try
      {
        if (! dstFile.exists())
        {
          buff = new StringBuffer("Creating directory \"");
          buff.append(dstFile.toString());
          buff.append("\"");
          OLogger.log(OLogger.FINEST, buff.toString());
          dstFile.mkdirs();
        }
        boolean debug = true;
        SystemCall.backupRecurse(srcFile, dstFile, debug);
      }
      catch (RuntimeException e)
      {
        // On a backup failure the user is asked whether to go on, with no as the default.
        // Declining rethrows the original exception and ends the whole backup.
        OLogger.error("OUI-67083",new Object[]{sessionName,oneOffsSrc});
        buff = new StringBuffer(OLogger.getString("OUI-67083",new Object[]{sessionName,oneOffsSrc}));
        boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);
        if (!ignoreBackupError)
        {
        	throw e;
        }
      }
    }

		{
      buff = new StringBuffer("Back up Oracle Home Inventory from \"");
      buff.append(contentsXMLSrc);
      buff.append("\" to \"");
      buff.append(contentsXMLDst);
      buff.append("\".");
      OLogger.log(OLogger.CONFIG, buff.toString());
		}

    // The component inventory file is backed up the same way, with the same prompt on failure.
    srcFile = new File(contentsXMLSrc);
    dstFile = new File(contentsXMLDst);
    if (srcFile.exists())
    {
      try
      {
        SystemCall.backupFile(srcFile, dstFile);
      }
      catch (RuntimeException e)
      {
        OLogger.error("OUI-67083", new Object[]{sessionName,contentsXMLSrc});
        buff = new StringBuffer(OLogger.getString("OUI-67083", new Object[]{sessionName,contentsXMLSrc}));
        boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);
        if (!ignoreBackupError)
        {
        	throw e;
        }
      }
    }


    {
      // 1st: create restore file (must do prior to the first backup)
      String restoreLoc = OPatchUtilHelper.getRestoreLoc(oracleHomePath, cookedPatchID);

      buff = new StringBuffer("Create restore file \"");
      buff.append(restoreLoc);
      buff.append("\".");
      OLogger.log(OLogger.CONFIG, buff.toString());

      // The restore file must already exist at restoreLoc; a missing file raises an error rather
      // than being created here.
      File fRestore = new File(restoreLoc);
      if (! fRestore.exists())
      {
        buff = new StringBuffer("Not able to create restore file for ");
        buff.append(sessionName);
        buff.append(".  File not exist: \"");
        buff.append(restoreLoc);
        buff.append("\".");
        RuntimeException re = new RuntimeException(buff.toString());
        throw re;
      }

      try
      {
        // Opening a FileWriter without append truncates the file. Only an IOException from opening
        // it is turned into a RuntimeException, which carries the original stack trace.
        FileWriter fw = new FileWriter(fRestore);
        BufferedWriter bw = new BufferedWriter(fw);
      }
      catch (IOException e)
      {
        buff = new StringBuffer("Not able to create restore file for ");
        buff.append(sessionName);
        buff.append(".  Error opening file \"");
        buff.append(restoreLoc);
        buff.append("\": ");
        buff.append(e.getMessage());
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(e.getStackTrace());
        throw re;
      }
      // Let OPatchEnv create its restore file too.
      try
      {
        // OPatchEnv's restore file uses the same home and cooked ID; its IOException is rethrown
        // as a RuntimeException with the same stack trace.
        OPatchEnv.createRestoreFile(oracleHomePath, cookedPatchID);
      }
      catch (IOException e)
      {
        RuntimeException re = new RuntimeException(e.getMessage());
        re.setStackTrace(e.getStackTrace());
        throw re;
      }

    }

    // The action count only decides whether the user is warned that the backup may take a while.
    PatchAction [] pas = getPatchActions();
    int nActions = pas.length;

    if (Rules.shouldWarnAboutBackupForRestoreDelay(nActions))
      OLogger.printlnres("OUI-67117", new  Object[]{sessionName});

    // compsToBackup:  consists of required components and those optional
    // ones that are present in oracle home.  haveComponents() marks
    // optional components that are missing or found in a higher version.


    ArrayList compsToBackup = new ArrayList();
    // Get all optional patch components.
    PatchComponent [] optPCs = getOptionalPatchComponents();
    // Check the availability of these optional patch components
    // against inventory in oracle home.
    PatchComponent [] presentOptComponents = oracleHomeInventory.haveComponents(optPCs);

    // haveComponents() reports each optional component's state. Entries marked missing or found at
    // a higher version are logged and skipped, and any other PatchComponent entry is queued for
    // backup.
    for (int i = 0; i < presentOptComponents.length; i++)
    {
      Object obj = presentOptComponents[i];
      if (obj instanceof PatchComponentMissing)
      {
        PatchComponentMissing missingPc = (PatchComponentMissing)presentOptComponents[i];
        buff = new StringBuffer("Optional comps. not in OH, no backup: ");
        buff.append(missingPc.getName());
        buff.append(", ");
        buff.append(missingPc.getVersion());
        OLogger.debug(buff);
      }
      else if (obj instanceof PatchComponentHigherVersionFound)
      {
        PatchComponentHigherVersionFound missingPc = (PatchComponentHigherVersionFound)obj;
        buff = new StringBuffer("Optional comps. with higer version in OH, ");
        buff.append("no backup: ");
        buff.append(missingPc.getName());
        buff.append(", ");
        buff.append(missingPc.getVersion());
        OLogger.debug(buff);
      }
      else if (obj instanceof PatchComponent)
      {
        PatchComponent pc = (PatchComponent)obj;
        buff = new StringBuffer("BackupForRestore() for ");
        buff.append(pc.getName());
        buff.append(", ");
        buff.append(pc.getVersion());
        OLogger.debug(buff);

        compsToBackup.add(pc);
      }

    }

    // Required components are queued after the present optional ones.
    PatchComponent [] pcs = getRequiredPatchComponents();
    for (int i = 0; i < pcs.length; i++){
      PatchComponent pc = pcs[i];
      compsToBackup.add(pc);
    }

    ArrayList copyActionToBackup = new ArrayList();
    ArrayList jarActionToBackup = new ArrayList();
    ArrayList arActionToBackup = new ArrayList();
    ArrayList makeActionToBackup = new ArrayList();

    for (int i = 0; i < compsToBackup.size(); i++)
    {
      // Each queued component's lists are read without null checks and cast entry by entry, so
      // every list must be non-null and hold only its own kind.
      PatchComponent pc = (PatchComponent)compsToBackup.get(i);

      LinkedList cList = pc.getCopyList();
      LinkedList jList = pc.getJarList();
      LinkedList aList = pc.getArchiveList();
      LinkedList mList = pc.getMakeList();


      for (int j = 0; j < cList.size(); j++)
      {
        CopyAction ca = (CopyAction)cList.get(j);
        copyActionToBackup.add(ca);
      }
      for (int j = 0; j < jList.size(); j++)
      {
        JarAction ja = (JarAction)jList.get(j);
        jarActionToBackup.add(ja);
      }
      for (int j = 0; j < aList.size(); j++)
      {
        ArchiveAction aa = (ArchiveAction)aList.get(j);
        arActionToBackup.add(aa);
      }
      for (int j = 0; j < mList.size(); j++)
      {
        MakeAction ma = (MakeAction)mList.get(j);
        makeActionToBackup.add(ma);
      }
    }

    // This local shadows the field with the same value.
    String cookedPatchID = getCookedPatchID();

    // 2nd: Prepare files to be backed up for the patch components.


    {
      buff = new StringBuffer("Back-up Copy Actions");
      OLogger.debug(buff);
    }
    // Only Restorable copy actions whose restorable() check passes for this home and ID are backed
    // up. The first failure propagates and stops the backup, with no prompt, unlike the inventory
    // steps.
    for (int i = 0; i < copyActionToBackup.size(); i++)
    {
      CopyAction ca = (CopyAction)copyActionToBackup.get(i);
      // Actions that are not restorable are skipped.
      if (ca instanceof Restorable)
      {
        Restorable ra = (Restorable)ca;
        buff = new StringBuffer(
          ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID));
        OLogger.debug(buff);
        if (ra.restorable(oracleHomePath, cookedPatchID))
        {
          try
          {
            ra.backupForRestore(oracleHomePath, cookedPatchID);
          }
          catch (RuntimeException e)
          {
            throw e;
          }
        }
      }
    }

    {
      buff = new StringBuffer("Back-up Jar Actions");
      OLogger.debug(buff);
    }
    // Jar actions follow the same rule as copy actions.
    for (int i = 0; i < jarActionToBackup.size(); i++)
    {
      JarAction ja = (JarAction)jarActionToBackup.get(i);
      // Actions that are not restorable are skipped.
      if (ja instanceof Restorable)
      {
        Restorable ra = (Restorable)ja;
        buff = new StringBuffer(
          ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID));
        OLogger.debug(buff);
        if (ra.restorable(oracleHomePath, cookedPatchID))
        {
          try
          {
            ra.backupForRestore(oracleHomePath, cookedPatchID);
          }
          catch (RuntimeException e)
          {
            throw e;
          }
        }
      }
    }

    {
      buff = new StringBuffer("Back-up Archive Actions");
      OLogger.debug(buff);
    }
    // Archive actions follow the same rule; this is the last backup pass.
    for (int i = 0; i < arActionToBackup.size(); i++)
    {
      ArchiveAction aa = (ArchiveAction)arActionToBackup.get(i);
      if (aa instanceof Restorable)
      {
        Restorable ra = (Restorable)aa;
        buff = new StringBuffer(
          ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID));
        OLogger.debug(buff);
        if (ra.restorable(oracleHomePath, cookedPatchID))
        {
          try
          {
            ra.backupForRestore(oracleHomePath, cookedPatchID);
          }
          catch (RuntimeException e)
          {
            throw e;
          }
        }
      }
    }
    return;
  }



  /**
   * Concatenate each component in MergedPatchObject to a string.
   * @return A string
   */
  public String toString()
  {
    // Builds a one-line summary: the merged IDs, then the raw entries of copy, jar, archive and
    // make actions, then the fuser list. Each item is followed by a comma and a space.
    String [] patchIDs = getPatchIDs();
    CopyAction [] cas = getAllCopyActions();
    JarAction [] jas = getAllJarActions();
    ArchiveAction [] aas = getAllArchiveActions();
    MakeAction [] mas = getAllMakeActions();
    CopyAction ca;
    String entry;

    // Store the string representation of the merged object in a buffer
    String oracleHomePath = StringResource.getLiteralOracleHome();
    String[] exes = getExecutables(oracleHomePath);
    StringBuffer buff =
      new StringBuffer("[MergedPatchObject: IDs: ");

    for (int i = 0; i < patchIDs.length; i++)
    {
      String id = patchIDs[i];
      buff.append(id);
      buff.append(", ");
    }

    buff.append(", CopyAction: ");


    for (int i = 0; i < cas.length; i++){
      ca = cas[i];
      entry = ca.getRawActionEntry();
      buff.append(entry);
      buff.append(", ");
    }

    buff.append(", JarAction: ");
    for (int i = 0; i < jas.length; i++){
      JarAction ja = jas[i];
      entry = ja.getRawActionEntry();
      buff.append(entry);
      buff.append(", ");
    }

    buff.append(", ArchiveAction: ");
    for (int i = 0; i < aas.length; i++){
      ArchiveAction aa = aas[i];
      entry = aa.getRawActionEntry();
      buff.append(entry);
      buff.append(", ");
    }
    buff.append(", MakeAction: ");
    for (int i = 0; i < mas.length; i++){
      MakeAction ma = mas[i];
      entry = ma.getRawActionEntry();
      buff.append(entry);
      buff.append(", ");
    }

    String exe;
    buff.append(", Fuser list: ");
    for (int i = 0; i < exes.length; i++){
      exe = exes[i];
      buff.append(exe);
      buff.append(", ");
    }

    return buff.toString();
  }

  /**
   * Run the make actions of the merged patches once each and record
   * every make entry in make.txt.
   * @param oracleHomePath Oracle Home path to be patched
   * @param patchObjects patches whose make actions are run
   */
  public void invokeConsolidatedMake(String oracleHomePath,
      PatchObject [] patchObjects)
  throws Error
  {
    // Expects merge() to have run and make.txt to exist in the session storage location, since
    // writeMakeEntry() throws instead of creating it.
    StringBuffer buff = new StringBuffer(sessionName);
    buff.append(": re-link Oracle binaries.");
    OLogger.log(OLogger.CONFIG, buff.toString());

    // Every apply() below gets this empty patch location rather than any one patch's directory.
    String patchLoc="";

    MakeAction ma;

    // make.txt lives in the session storage directory derived from the home and cooked ID.
    String fileName = "make.txt";
    String locToPlaceFile =
      OPatchUtilHelper.getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID);
    boolean noRelink = OPatchEnv.isNolink();

    // Run makes command now
    MakeAction[] makes;
    // Makes come from the given patch objects, not from addedMakeActions. Only applied, applicable
    // actions are used, each once and in sorted order.
    makes = getIncludedMakeActions(
              oracleHomePath, patchObjects);

    buff = new StringBuffer("There are ");
    buff.append(makes.length);
    buff.append(" make actions.");
    OLogger.debug(buff);

    for (int i = 0; i < makes.length; i++)
    {
      ma = (MakeAction)makes[i];

      // log unique entry for each patch
      buff = new StringBuffer(ma.getMakeTarget());
      // The logged message differs when relinking is disabled. Whether make actually runs depends
      // only on Rules.SystemWrite_continue() below.
      if (noRelink)
        OLogger.info("OUI-67056", new Object[]{buff.toString()});
      else
        OLogger.info("OUI-67050", new Object[]{buff.toString()});

      boolean systemWrite = Rules.SystemWrite_continue();
      if (systemWrite)
      {
        String target = ma.getMakeTarget();
        buff = new StringBuffer("Invoking make on target \"");
        buff.append(target);
        buff.append("\"");
        OLogger.debug(buff);
        try
        {
          ma.apply(oracleHomePath, patchLoc);
        }
        catch (RuntimeException e)
        {
          buff = new StringBuffer("Re-link fails on target \"");
          if (target != null)
            buff.append(target);
          buff.append("\".");
          OLogger.debug(buff);
          // A failed make is marked on the action and the user may choose to continue. Declining
          // converts the exception into an Error with the same message and stack trace, which ends
          // the loop.
          ma.setApplyFailed();
          // propose an ignore it option
          if (!OPatchEnv.proceedWithOperationDefaultNo(buff))
          {
            Error err = new Error(e.getMessage());
            err.setStackTrace(e.getStackTrace());
            throw err;
          }
        } // end of capture of runtime exception
      } // end of if system write block

      // Record the make entry in make.txt as well.

      try
      {
        buff = new StringBuffer("Write an entry to make.txt for target \"");
        buff.append(ma.getMakeTarget());
        buff.append("\"");
        OLogger.debug(buff);
        // The entry is written whether or not make ran, so make.txt lists every collected target.
        writeMakeEntry(oracleHomePath, locToPlaceFile, fileName, ma);
      }
      catch (IOException e)
      {
        // The error is built but not thrown; the session goes on.
        Error err = new Error(e.getMessage());
        err.setStackTrace(e.getStackTrace());
      }
    } // end of make library command loop
  }


  /**
   * generic methods that call into OPatchUtilHelper methods of the same name
   * @param oracleHomePath Oracle Home path to propose to startup
   */
  public void promptForStartup(String oracleHomePath,
                               OracleHomeInventory oracleHomeInventory)
  {
    // Delegates with the session name where a single patch would pass its own ID.
    OPatchUtilHelper.promptForStartup(oracleHomePath, sessionName, oracleHomeInventory);
  }

  /** PatchObject.promptForShutdown
   *  @param oracleHomePath Oracle Home path to propose to shutdown
   *  @exceptions ExitOPatchException RunTimeException
   */
  public void promptForShutdown(String oracleHomePath, OracleHomeInventory oracleHomeInventory)
  throws ExitOPatchException, RuntimeException
  {
    try
    {
      getExecutables(oracleHomePath);
      // The prompt gets the session-wide flags: rolling only if every merged patch is rolling,
      // shutdown if any patch needs it.
      boolean rolling = isRolling();
      boolean shutdown = isShutdown();
      OPatchUtilHelper.promptForShutdown(oracleHomePath, oracleHomeInventory, sessionName, rolling, shutdown);
    }
    catch (ExitOPatchException e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
  }



  /**
   * Append the make entry of a make action to make.txt (not on Windows).
   * @param oracleHomePath Oracle Home path to be patched
   * @param locToPlaceFile Directory to place fileName
   * @param fileName Name of the make file, which must already exist
   * @param ma make action whose entry is written
   * @return none
   * @exceptions IOException
   */
  private void writeMakeEntry(String oracleHomePath, String locToPlaceFile,
      String fileName, MakeAction ma)
  throws IOException
  {
    // On Windows nothing is written. A null make action is also a no-op.
    if (! OPatchEnv.isWindows())
    {
      FileWriter fMakeWriter;
      StringBuffer buff = new StringBuffer("writeMakeEntry() to \"");
      buff.append(locToPlaceFile);
      buff.append("\" as \"");
      buff.append(fileName);

      OLogger.debug(buff);
      // The target path is locToPlaceFile, the separator, then fileName.
      StringBuffer fileLoc = new StringBuffer(locToPlaceFile);
      fileLoc.append(File.separator);
      fileLoc.append(fileName);

      if (ma != null)
      {
        File fMake = new File(fileLoc.toString());
        try
        {
          // make.txt should exist.
          if (!fMake.exists())
          {
            buff = new StringBuffer("The file  \"");
            buff.append(fileLoc.toString());
            buff.append("\" didn't exist.  It should have been created prior ");
            buff.append("to this patching phrase.");
            RuntimeException re = new RuntimeException(buff.toString());
            throw re;
          }
          boolean append = true;
          // Append mode keeps earlier entries, so each call adds exactly one line.
          fMakeWriter = new FileWriter(fMake, append);
        }
        catch (IOException e)
        {
          throw e;
        }

        buff = new StringBuffer("MergedPatchObject::generateMakeFile() in \"");
        buff.append(fileLoc.toString());
        buff.append("\"");
        OLogger.debug(buff);
        // The action supplies its command at index 0 and its directory at index 1. The entry is
        // cd, a space, the directory, a semicolon, the command and a newline; for example,
        // directory /u01/lib and command make all give cd /u01/lib;make all.
        String[] makeCmdAndDir = ma.getLocalMakeCommandEntryForMakeTxt(oracleHomePath);
        String makeCmd = makeCmdAndDir[0];
        String chDir = makeCmdAndDir[1];
        StringBuffer makeEntry = new StringBuffer("cd");
        makeEntry.append(" ");
        makeEntry.append(chDir);
        makeEntry.append(";");
        makeEntry.append(makeCmd);
        makeEntry.append("\n");

        // Write make entry
        try
        {
          buff = new StringBuffer(" writing the following entry to make.txt: \"");
          buff.append(makeEntry.toString());
          buff.append("\"");
          OLogger.debug(buff);
          fMakeWriter.write(makeEntry.toString());
          // The line is flushed before close; any IOException from writing or closing passes to
          // the caller.
          fMakeWriter.flush();
        }
        catch (IOException e)
        {
          throw e;
        }

        try
        {
          fMakeWriter.close();
        }
        catch (IOException e)
        {
          throw e;
        }
      }
    } // end of OS check.
  }

  // This method is used for testing purpose only.
  public static void main (String argv[])
  {
    // Exercises the class against a fixed home layout. It loads patches 1 and 20 from the
    // inventory directory and merges them in that order. It then runs the fuser check on the
    // merged object and prints each collected make command and the summary.
    String oracleHomePath = "/scratch/someuser/OracleHome/10.2/home1";

    MergedPatchObject mpo = new MergedPatchObject(
        OPatchEnv.getNApplySessionName());


    Properties prop = new Properties();
    prop.setProperty("OPatch.DEBUG", "TRUE");

    StringBuffer tmp = new StringBuffer("PatchList::main()");
    OLogger.debug(tmp);

    String patchLocPtr = "/scratch/someuser/OracleHome/10.2/home1/inventory/oneoffs";

    String patchIDs [] = {"1", "100", "20", "614"};

    tmp = new StringBuffer(" instantiating a PatchList object");
    OLogger.debug(tmp);

    try
    {

      PatchObject p1 = PatchObjectUtil.loadPatch(
          new StringBuffer().append(patchLocPtr).append(
              File.separator).append("1").toString());

      PatchObject p20 = PatchObjectUtil.loadPatch(
          new StringBuffer().append(patchLocPtr).append(
              File.separator).append("20").toString());
      System.out.println("---------------------------------------");
      System.out.println("Testing Pre-req APIs");


      OneOffEntry [] onf = new OneOffEntry[2];
      onf[0] = p1.toOneOffEntry(oracleHomePath);
      onf[1] = p20.toOneOffEntry(oracleHomePath);

      PatchObject [] pos = new PatchObject[2];
      pos[0] = p1;
      pos[1] = p20;

      // This order makes patch 1 the first merge, taken as is, while patch 20's components go
      // through the name search and action filter.
      mpo.merge(oracleHomePath,p1);
      mpo.merge(oracleHomePath,p20);

      // Disable some of the checks
      p1.disableFuserCheck();
      p1.disableSystemCommandCheck();
      p1.disablePromptForShutdown();
      p1.disablePromptForStartup();
      p1.disableRestoreFileCreation();

      p20.disableFuserCheck();
      p20.disableSystemCommandCheck();
      p20.disablePromptForShutdown();
      p20.disablePromptForStartup();
      p20.disableRestoreFileCreation();

      System.out.println("Running fuser for all patches...");
      OPatchSessionHelper.fUserCheck(oracleHomePath, mpo, "Test-N-Apply");

      System.out.println("Applying each patch...");

      System.out.println("Running make actions for all patches...");
      MakeAction [] mas = mpo.getIncludedMakeActions(
        oracleHomePath, pos);
      for(int i = 0; i < mas.length; i++){
        MakeAction ma = mas[i];
        String[] cmds = ma.getLocalMakeCommand(oracleHomePath);
        String cmd = cmds[0];
        System.out.println("  Invoking \"" + cmd + "\"");
      }

      System.out.println("Printing out MergedPatchObject");
      System.out.println(mpo);
    }
    catch (Exception e)
    {
      // Any exception is printed rather than rethrown.
      e.printStackTrace();
    }
  }
}
