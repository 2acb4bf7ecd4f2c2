/*
 * Holds static yes/no rules that patch operations consult, each deciding from its arguments or
 * from global flags read through OPatchEnv. Four gate methods turn the report, inventory-modify
 * and system-modify flags into read and write permissions for the inventory and the system.
 * shouldRunMake and shouldWarnAboutRemoteRelink build on the system-write gate. Other rules choose
 * a RAC patching order, pick which parts of an inventory listing to print, decide on fuser use and
 * the inventory lock, and match make error output against known error strings. toString gathers
 * the current answers into one line, and main prints that line.
 */
package oracle.opatch;

public class Rules {

    public static boolean shouldSetMakeActionFailed(MakeAction ma, 
                                                    boolean    noRelink)
    {
        return false;
    }
    
    /**
     * Returns true only when the no-bug-superset flag is set; the force flag is read but does not
     * change the result.
     */
    protected static boolean shouldErrorOnBugSuperset()
    {
        boolean force = OPatchEnv.isForce();
        boolean noBugSuperset = OPatchEnv.isNoBugSuperset();
        
        if (noBugSuperset)
            return true;
        
        return false;
    }

    /**
     * Prompting is skipped under force, so a conflict then goes ahead without asking the user.
     */
    protected static boolean shouldPromptInCaseOfConflict()
    {
        boolean force = OPatchEnv.isForce();        
        return (!force);
    }
    
    /**
     * Shows msg and returns the user's answer; only the default changes, so in force mode an
     * unanswered prompt proceeds and otherwise it stops.
     */
    protected static boolean shouldContinueInCaseOfPrePostError(String msg) 
    {
        boolean result = true;

        if (OPatchEnv.isForce())
        {
            result = OPatchEnv.proceedWithOperationDefaultYes(
                        new StringBuffer(msg));
        }
        else
        {
            result = OPatchEnv.proceedWithOperationDefaultNo(
                        new StringBuffer(msg));
        }
        return result;
    }

    public static boolean shouldIgnoreErrorToContinue()
    {
        return false;
    }
    
    /**
     * Both branches give the same answer, so reading the inventory is allowed exactly when
     * inventory modification is on, in report mode or not.
     */
    protected static boolean OUIRead_continue()
    {
        boolean no_inventory = !OPatchEnv.isInvmod();
        boolean no_sysmod = !OPatchEnv.isSysmod();
        boolean report = OPatchEnv.isReport();
        
        if (report)
        {
            if (no_inventory)
                return false;
            return true;
        }
        
        if (no_inventory)
            return false;
        return true;
    }
    
    /**
     * Report mode always blocks inventory writes; otherwise writes follow the inventory-modify
     * flag, so report=false with invmod=true gives true.
     */
    protected static boolean OUIWrite_continue()
    {
        boolean no_inventory = !OPatchEnv.isInvmod();
        boolean no_sysmod = !OPatchEnv.isSysmod();
        boolean report = OPatchEnv.isReport();
        
        if (report)
            return false;
        return (no_inventory? false:true);
    }
    
    /**
     * Like OUIWrite_continue but keyed on the system-modify flag; shouldRunMake depends on this
     * answer.
     */
    protected static boolean SystemWrite_continue()
    {
        boolean no_inventory = !OPatchEnv.isInvmod();
        boolean no_sysmod = !OPatchEnv.isSysmod();
        boolean report = OPatchEnv.isReport();
       
        if (report)
            return false;
        return (no_sysmod? false:true);        
    }
    
    /**
     * Unlike the write gate, report mode does not block system reads; the result follows the
     * system-modify flag alone.
     */
    protected static boolean SystemRead_continue()
    {
        boolean no_inventory = !OPatchEnv.isInvmod();
        boolean no_sysmod = !OPatchEnv.isSysmod();
        boolean report = OPatchEnv.isReport();
        
        return (no_sysmod? false:true);        
    }
    
    /**
     * Fixed set of order constants compared by reference; the private constructor means only the
     * four instances below exist.
     */
    public static class RacPatchOrder
    {
        String order;
        private RacPatchOrder(String order)
        {
            this.order = order;
        }
       
        public static final RacPatchOrder LOCAL =
            new RacPatchOrder("LOCAL");
        public static final RacPatchOrder MIN_DOWN_TIME =
            new RacPatchOrder("MIN_DOWN_TIME");
        public static final RacPatchOrder ROLLING =
            new RacPatchOrder("ROLLING");
        public static final RacPatchOrder ALL_NODES =
            new RacPatchOrder("ALL_NODES");
        
        /**
         * In silent mode the text of every constant, even LOCAL, carries the note about ALL_NODES,
         * so the printed value can differ from the order actually chosen.
         */
        public String toString()
        {
            StringBuffer buff = new StringBuffer(order);
            boolean silent = OPatchEnv.isSilent();
            
            if (silent)
            {
                buff.append(" [-silent used, patch order was changed to ");
                buff.append("ALL_NODES");
                buff.append("]");
            }
                
            return buff.toString();
        }
    }   // RacPatchOrder
    
    /**
     * Checks run in a fixed precedence: local, then non-RAC or single-node homes, then allNode,
     * minDowntime, rolling, with ALL_NODES as the default. For example rolling=true and
     * minDowntime=true with silent=false gives MIN_DOWN_TIME, while the same flags with
     * silent=true give ALL_NODES.
     */
    public static RacPatchOrder getRacPatchOrder
        (Rac.RacType racType,
         boolean     local, 
         boolean     rolling, 
         boolean     minDowntime, 
         boolean     allNode,
         boolean     silent)
    {
        // A local request wins before the RAC type is even looked at.
        if (local)
            return RacPatchOrder.LOCAL;
        
        if ((racType == Rac.RacType.NO_RAC) || 
            (racType == Rac.RacType.SINGLE_NODE))
            return RacPatchOrder.LOCAL;
        
        if (allNode)
            return RacPatchOrder.ALL_NODES;
        
        // Minimum-downtime patching is not chosen in silent mode; ALL_NODES is returned in its
        // place.
        if (minDowntime)
        {
            if (silent)
                return RacPatchOrder.ALL_NODES;
            return RacPatchOrder.MIN_DOWN_TIME;
        }
            
        if (rolling)
            return RacPatchOrder.ROLLING;
        
        return RacPatchOrder.ALL_NODES;
    }
    
    /**
     * The print* rules below map listing options to sections; each takes the same five flags so
     * callers can pass one set, though most read only one or two.
     */
    protected static boolean printHomes(boolean optAll,
                                        boolean optProduct, 
                                        boolean optMatch, 
                                        boolean optPatch, 
                                        boolean optDetail)
    {
        return optAll;
    }
    
    /**
     * All products are listed only for a detailed listing that is not patch-only, e.g.
     * optDetail=true and optPatch=false.
     */
    protected static boolean printAllProducts(boolean optAll,
                                              boolean optProduct, 
                                              boolean optMatch, 
                                              boolean optPatch, 
                                              boolean optDetail)
    {
        return ((!optPatch) && (optDetail));
    }

    /**
     * Top-level products appear in every listing except a patch-only one.
     */
    protected static boolean printTopLevelProducts(boolean optAll,
                                                   boolean optProduct,
                                                   boolean optMatch, 
                                                   boolean optPatch, 
                                                   boolean optDetail)
    {
        return (!optPatch);
    }

    /**
     * One-off patches are listed whatever options are given.
     */
    protected static boolean printOneOffs(boolean optAll,
                                          boolean optProduct, 
                                          boolean optMatch, 
                                          boolean optPatch, 
                                          boolean optDetail) 
    {
        return true;
    }

    protected static boolean printDetails(boolean optAll, 
                                          boolean optProduct, 
                                          boolean optMatch, 
                                          boolean optPatch, 
                                          boolean optDetail) 
    {
        return optDetail;
    }
    protected static boolean printMatchedProducts(boolean optAll, 
                                                  boolean optProduct, 
                                                  boolean optMatch, 
                                                  boolean optPatch, 
                                                  boolean optDetail)
    {
        return optMatch;
    }
    
    /**
     * A prompt is wanted only when shutdown is requested and system modification is allowed;
     * shutdown without sysMod gives false.
     */
    protected static boolean shouldPromptForShutdownStartup
        (boolean shutdown, boolean sysMod)
    {
        if (shutdown)
        {
            if (sysMod)
                return true;
            else
                return false;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns another oraInst.loc path to retry the central inventory lock with, or null when no
     * retry should happen.
     */
    protected static String retryLockingCentralInventory
        (String oracleHomePath)
    {
        String oraInstLoc = OPatchEnv.getInvPtrLoc();

        boolean invPtrLocSupplied = OPatchEnv.isInvPtrLocSpecified();

        // An explicitly supplied inventory pointer is never swapped for another location.
        if (invPtrLocSupplied)
        {
            // -invPtrLoc supplied by user, don't try to re-lock.
            return null;
        }

        oraInstLoc = OPatchEnv.getOraInst_Loc(oracleHomePath);
        String oracleHomeOraInstLoc 
            = OPatchEnv.getOracleHome_OraInst(oracleHomePath);
        String defaultOraInstLoc = OPatchEnv.getDefault_OraInst();

        // Only the case where the home's own oraInst.loc is the one in use leads to a retry, with
        // the default location; every other case ends in null.
        if (oraInstLoc.equals(oracleHomeOraInstLoc))
        {
            // The home's own oraInst.loc is in use; retry with the default one.
            return defaultOraInstLoc;
        }
        else if (oraInstLoc.equals(defaultOraInstLoc))
        {
            // Already using the default oraInst.loc, nothing else to retry.
            return null;
        }

        return null;
    }

    /**
     * Both backup-delay warnings fire for any positive count; zero or negative counts give no
     * warning.
     */
    protected static boolean shouldWarnAboutBackupForRestoreDelay
        (int nPatchesToRestore)
    {
        return (nPatchesToRestore > 0);
    }

    protected static boolean shouldWarnAboutBackupForRollbackDelay
        (int nPatchesToRollback)
    {
        return (nPatchesToRollback > 0 );
    }

    /**
     * Locking follows the inventory-modify flag, matching the condition under which
     * OUIWrite_continue allows writes outside report mode.
     */
    protected static boolean shouldLock() 
    {
        boolean invMod = OPatchEnv.isInvmod();
        return invMod;
    }

    /**
     * Logs its answer at debug level and always returns false, so auto-rollback is treated as
     * supported whatever conflicts or RAC setup are passed.
     */
    protected static boolean shouldNotSupportAutoRollback
        (boolean       bugSuperset,
         boolean       bugConflict,         
         boolean       fileConflict,
         Rac           rac,
         Rac.RacType   racType,
         PatchObject   patchObject)
    {
        StringBuffer buff = new StringBuffer();
        buff.append("shouldNotSupportAutoRollback() returns false");
        OLogger.debug(buff);        
        
        return false;
    }
    
    protected static boolean shouldNotSupportAutoRollback
        (Rac           rac,
         Rac.RacType   racType,
         PatchObject   patchObject)
    {
        return false;
    }
    
    protected static boolean shouldCheckRACPrereq()
    {
        return true;
    }

    /**
     * Make is skipped on Windows, when no-link is set, and whenever the system-write gate refuses,
     * which includes report mode.
     */
    protected static boolean shouldRunMake() 
    {
        if (OPatchEnv.isWindows())
            return false;
        if (OPatchEnv.isNolink())
            return false;
        boolean systemWrite = SystemWrite_continue();
        return systemWrite;
    }

    /**
     * A remote relink warning needs both make to be allowed here and the patch to have make
     * actions that apply to this Oracle home; po must not be null once make is allowed.
     */
    protected static boolean shouldWarnAboutRemoteRelink(String oracleHomePath,
                                                         PatchObject po)
    {
        if (!shouldRunMake())
        {
            return false;
        }
        if (!po.hasApplicableMakeActions(oracleHomePath))
        {
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: Windows, then the OPATCH_NO_FUSER setting, then an empty or null
     * executable list; each refusal logs its reason before returning false.
     */
    public static boolean shouldSearchOrInvokeFuser(String[] executables)
    {
        StringBuffer buff = new StringBuffer("Rules::shouldSearchOrInvokeFuser()");
        OLogger.debug(buff);                
        
        boolean userSetOPATCH_NO_FUSER
            = OPatchEnv.isOPATCH_NO_FUSER();

        //this is for windows, we don't call fuser program in windows
        if (OPatchEnv.isWindows())
        {
            buff = new StringBuffer("  This is Windows, return false.");
            OLogger.debug(buff);                
            return false;
        }

        if (userSetOPATCH_NO_FUSER)
        {
            buff = new StringBuffer("  user set OPATCH_NO_FUSER, return false.");
            OLogger.debug(buff);                            
            return false;
        }

        if ((executables == null) || (executables.length <= 0))
        {
            buff 
                = new StringBuffer("  user didn't set OPATCH_NO_FUSER but ");
            buff.append("executable list is either null or empty, return false.");
            OLogger.debug(buff);                                        
            return false;
        }

        buff 
            = new StringBuffer("  user didn't set OPATCH_NO_FUSER and ");
        buff.append("executable list is > 0, return true.");
        OLogger.debug(buff);                
        return true;
    }

    /**
     * Follows only the create-RAC-file flag; the report flag is read but does not affect the
     * answer.
     */
    protected static boolean shouldCreateRacFile()
    {
        boolean isCreateRacFile = OPatchEnv.isCreateRacFile();
        boolean isReport = OPatchEnv.isReport();

        return isCreateRacFile;
    }

    
    protected static boolean shouldPauseOnErrorOnNodes(String[] nodes)
    {
        return true;
    }
    
    /**
     * Returns the position in StringResource.ERROR_STRINGS of the first entry, in array order,
     * found anywhere in the lowercased stderr text, or -1 for null, empty or unmatched text.
     */
    public static int isErrorTagPresentInMakeStdErr(String stderrMsg)
    {
        if (   (stderrMsg == null)
            || (stderrMsg.equals(""))
           )
            return -1;
        
        // Only the message is lowercased, so an entry in ERROR_STRINGS containing capitals can
        // never match.
        String toLowerMsg = stderrMsg.toLowerCase();

        int keyIndex = 0;

        for (int i=0; i < StringResource.ERROR_STRINGS.length; i++) 
        {
            // After a miss keyIndex is -1, and indexOf treats a negative start as 0, so every
            // entry is searched from the start of the message.
            keyIndex = toLowerMsg.indexOf(StringResource.ERROR_STRINGS[i], 
                                          keyIndex);

            if (keyIndex != -1) 
            {
                return i;
            }
        }

        return -1;
    }
    
    /**
     * Builds one line from the current global flags; the -xml value fills the optProduct slot when
     * calling the print rules.
     */
    public String toString()
    {
        boolean shouldLock = shouldLock();
        boolean ouiRead = OUIRead_continue();
        boolean ouiWrite = OUIWrite_continue();
        boolean systemWrite = SystemWrite_continue();
        boolean systemRead = SystemRead_continue();
        boolean optAll = OPatchEnv.isLsinv_all();
        boolean optXML = OPatchEnv.isLsinv_xml();
        boolean optMatch = OPatchEnv.isLsinv_match();
        boolean optPatch = OPatchEnv.isLsinv_patch();
        boolean optDetail = OPatchEnv.isLsinv_detail();
        boolean printHome = printHomes(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printAllProduct = printAllProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printTopLevel = printTopLevelProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printMatched = printMatchedProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printPatch = printOneOffs(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printDetail = printDetails(optAll, optXML, optMatch, optPatch, optDetail);

        StringBuffer buff = new StringBuffer("[Rules: "); 
        buff.append("should lock OH and Central Inv.= "); buff.append(shouldLock);
        buff.append(", read from OUI= "); buff.append(ouiRead);
        buff.append(", write to OUI= "); buff.append(ouiWrite);
        buff.append(", read from system= "); buff.append(systemRead);
        buff.append(", write to system= "); buff.append(systemWrite);
        buff.append(", -all= "); buff.append(optAll);
        buff.append(", -xml= "); buff.append(optXML);
        buff.append(", -match= "); buff.append(optMatch);
        buff.append(", -patch= "); buff.append(optPatch);
        buff.append(", -detail= "); buff.append(optDetail);
        buff.append(", print patch = "); buff.append(printPatch);
        buff.append(", print all prods = "); buff.append(printAllProduct);
        buff.append(", print top-level prod = "); buff.append(printTopLevel);
        buff.append(", print detail = "); buff.append(printDetail);
        buff.append(" ]");

        return buff.toString();
    }

    /**
     * Prints the rule summary for whatever flags OPatchEnv holds at startup.
     */
    public static void main(String[] args)
    {
        System.out.println("Rules::main()");
        Rules rule = new Rules();

        String str = rule.toString();
        System.out.println(str);
    }
}
