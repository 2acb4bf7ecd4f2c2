/*
 * Decides whether an OPatch run should treat an Oracle home as a single system or as a cluster
 * whose other nodes also receive the patch, and carries out the remote copies and commands for
 * that case. getInstance gathers the cluster node list, the local node and the remote nodes from
 * the inventory home info, from command-line options read through OPatchEnv, or from a nodes.lst
 * file in simulation mode. It filters these lists, tests for a shared home and caches the verdict
 * in the static racType. shouldPropagate reads that verdict and the node lists stored in RacType,
 * and the srvm* methods push directories, files and commands to one node at a time through a
 * single shared ClusterCmd. getInstance must run before shouldPropagate or toString(homeInfo) can
 * see anything but the defaults.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;

public class Rac 
{
   private static boolean isCluster = false;
   /**
    * Cached verdict of getInstance, null until the first detection; once set it is always one of
    * the three RacType constants. The -local, -cfs and null-homeInfo branches of getInstance
    * overwrite it on every call, because they run before the cache check.
    */
   private static RacType racType = null;
   /**
    * When true, node lists come from racFile instead of the inventory. It is set once by the
    * static block and turned off by getClusterNodes when the file is missing or cannot be read.
    */
   static boolean racSim = false;
   /**
    * File name, resolved inside the Oracle home directory, that holds one node name per line for
    * simulation; the first line is taken as the local node.
    */
   private static final String racFile = "nodes.lst";

   /**
    * Runs once at class load, so the OPATCH_RAC_SIMULATION system property must already be set,
    * for example with -D on the java command line, before Rac is first touched. Only the value
    * "true", in any letter case, turns simulation on.
    */
   static 
   {
      String racSimEnvVar = System.getProperty("OPATCH_RAC_SIMULATION");
      if (racSimEnvVar != null)
      {
         if (racSimEnvVar.equalsIgnoreCase("true"))
         {
            System.out.println("OPARCH_RAC_SIMULATION set to " + racSimEnvVar);
           racSim = true;
         }
      }
   }

   /**
    * Builds a one-line diagnostic of the cached verdict. It calls getInstance again to reach the
    * diag message, so it can re-run the -local or -cfs branches and overwrite racType. When
    * racType is still null it reports that instead of triggering detection. The local and remote
    * nodes come from the static RacType fields, which keep their blank defaults unless a
    * MULTIPLE_NODE verdict was reached.
    */
   public String toString(OiiiOracleHomeInfo homeInfo)
   {
      StringBuffer buff = new StringBuffer("[Rac: ");
      if (racType != null)
      {
         buff.append(racType);
         // Printed next to the type so the log shows both the detection result and whether the
         // current options would push files to other nodes.
         boolean shouldProp = shouldPropagate(racType);
         buff.append(", should propagate file= "); 
         buff.append(shouldProp);
         // racType.toString contains racType and racType.detail
         // we also want to print out the local node and remote nodes
         RacType rt = getInstance(homeInfo);   // should not return null
         String detail = rt.getDetail();
         String localNode = RacType.getLocalNode();
         String remoteNodes[] = RacType.getRemoteNodes();
         String diagMsg = rt.getRacDiagMessage();
         buff.append(", local node=\""); 
         buff.append(localNode);
         buff.append("\", remote nodes=\""); 
         for (int i=0; i < remoteNodes.length; i++)
         {
            buff.append("\""); 
            buff.append(remoteNodes[i]);
            buff.append("\" "); 
         }
         buff.append(", racTypeDetail=\""); 
         buff.append(detail);
         buff.append("\", racDiagMsg=\""); 
         buff.append(diagMsg);
         buff.append(" ]");
      }
      else
      {
         buff.append("Rac has not been initialized]");
      }
      return buff.toString();
   }
   // ------------------
   public static class RacDiagCode 
   {
      /**
       * Closed set of reasons attached to a RacType verdict. Both constructors are private, so the
       * only instances are the seven constants below, compared by reference, and each one's code
       * is an index into racMessages.
       */
      private RacDiagCode()
      {}
      /**
       * Index into racMessages, from 0 to 6; the no-argument constructor leaves it at 0, the
       * UN_INIT slot.
       */
      private int code = 0;
      private RacDiagCode(int c)
      {
         this.code = c;
      }
      /**
       * These are instance fields, so every constant looks up all six catalog messages from
       * OLogger while it is built. The lookups therefore happen when RacDiagCode is first loaded,
       * seven times over.
       */
      String msg0 = "N/A";
      String msg1 = OLogger.getString("OUI-67137");
      String msg2 = OLogger.getString("OUI-67138");
      String msg3 = OLogger.getString("OUI-67139");
      String msg4 = OLogger.getString("OUI-67140");
      String msg5 = OLogger.getString("OUI-67141"); 
      String msg6 = OLogger.getString("OUI-67142");  
      /**
       * Order matters: position n must hold the text for the constant built with code n. For
       * example, SHARED_ORACLE_HOME (1) reads msg1, and "N/A" sits at position 0 for UN_INIT.
       */
      String[] racMessages = {msg0, msg1, msg2, msg3, msg4, msg5, msg6};
      /**
       * Looks up the text by code; for example, CAN_PROPAGATE_ORACLE_HOME, built with 5, returns
       * msg5.
       */
      String getRacDiagMsg()
      {
         return racMessages[code];   
      }
      public String toString()
      {
         StringBuffer buff = new StringBuffer("[RacDiagCode: ");
         buff.append(getRacDiagMsg());
         buff.append(" ]");
         return buff.toString();
      }
      /**
       * UN_INIT maps to the fixed "N/A" text rather than a catalog message, and every RacType
       * carries it until getInstance sets a code.
       */
      public static final RacDiagCode UN_INIT =  new RacDiagCode(0);
      public static final RacDiagCode SHARED_ORACLE_HOME =  new RacDiagCode(1);
      public static final RacDiagCode NODE_LIST_DETECTED_PATCH_LOCAL =  new RacDiagCode(2);
      public static final RacDiagCode NODE_LIST_ONE_ELEMENT =  new RacDiagCode(3);
      public static final RacDiagCode NON_CLUSTER_ORACLE_HOME =  new RacDiagCode(4);
      public static final RacDiagCode CAN_PROPAGATE_ORACLE_HOME =  new RacDiagCode(5);
      public static final RacDiagCode LOCAL_FLAG_REQUESTED =  new RacDiagCode(6);
   }
   // ------------------
   public static class RacType
   {
      // diag code stays UN_INIT until detection sets it
      private RacDiagCode racDiagCode = RacDiagCode.UN_INIT;

      /**
       * The three RacType values are shared singletons, so setting a code here changes it for
       * every holder of that constant. The last getInstance path to run decides the message that
       * NO_RAC or MULTIPLE_NODE reports.
       */
      private void setRacDiagCode(RacDiagCode code)
      {
         racDiagCode = code; 
      }
      protected String getRacDiagMessage()
      {
         return racDiagCode.getRacDiagMsg();
      }
      public RacDiagCode getRacDiagCode()
      {
         return racDiagCode;
      }

      /**
       * Shared by all RacType values, not kept per instance. Only the MULTIPLE_NODE branches of
       * getInstance write localNode and remoteNodes, so after a NO_RAC verdict they keep their
       * defaults or whatever an earlier call stored.
       */
      private static String localNode = "";
      private static String[] remoteNodes = new String [0];
      public static String[] getRemoteNodes()
      {
         return remoteNodes;
      }
      /**
       * Stores the array reference as given; shouldPropagate and the toString methods read it back
       * through getRemoteNodes.
       */
      public static void setRemoteNodes(String nodes[])
      {
         remoteNodes = nodes;
      }
      public static String getLocalNode()
      {
         return localNode;
      }
      public static void setLocalNode(String node)
      {
         localNode = node;
      }
      public String toString()
      {
         StringBuffer buff = new StringBuffer("[RacType: ");
         buff.append("typeDesc= ");
         buff.append(typeDesc);
         buff.append(", detail= ");  
         buff.append(getDetail());
         buff.append(" ]");
         return buff.toString();
      }
      /**
       * Label printed by toString; each of the three constants passes its own field name.
       */
      String typeDesc = "";
      private RacType()
      {

      }
      /**
       * Objects made through this public constructor are not one of the three constants, so
       * getDetail gives them the fallback message and getInstance never returns them.
       */
      public RacType(String type)
      {
         typeDesc=type;
      }
      /**
       * Picks the localized detail by reference identity with the three constants, so two RacType
       * objects with the same typeDesc can still get different text.
       */
      public String getDetail()
      {
         String detail = "";
         if (this == NO_RAC)
         {
            detail = OLogger.getString("OUI-67144");
         }
         else if (this == SINGLE_NODE)
         {
            detail = OLogger.getString("OUI-67146");
         }
         else if (this == MULTIPLE_NODE)
         {
            detail = OLogger.getString("OUI-67147");
         }
         else
         {
            // Fallback for any RacType other than NO_RAC, SINGLE_NODE and MULTIPLE_NODE.
            detail = OLogger.getString("OUI-67145");
         }
         return detail;
      }
      public static final RacType NO_RAC = new RacType("NO_RAC");    // it is a single-system, someone can patch that single system
      public static final RacType SINGLE_NODE = new RacType("SINGLE_NODE");   //it is a cluster, but we'll patch only one node.  Patching conflict likely
      public static final RacType MULTIPLE_NODE = new RacType("MULTIPLE_NODE");   // it is a cluster, and we'll patch multiple nodes.  Patching conflict unlikely
   }
   // ------------------
   public static boolean shouldPropagate(RacType racType)
   throws NullPointerException
   {
      // Answers whether patch changes should be copied to other nodes. In -no_inventory mode the
      // racType argument is only null-checked, and the answer depends on the user having passed
      // -remote_nodes and on the stored RacType.getRemoteNodes() holding at least one entry.
      // Otherwise only MULTIPLE_NODE without -local gives true. For example, inventory mode with
      // MULTIPLE_NODE and no -local returns true, while NO_RAC returns false whatever the options.
      boolean no_inventory = !OPatchEnv.isInvmod();
      StringBuffer buff = new StringBuffer("Rac::shouldPropagate()");
      OLogger.debug(buff);
      // A null argument is logged and rejected before any mode check, so callers must pass a
      // non-null result such as the one getInstance returns.
      if (racType == null)
      {
         buff = new StringBuffer(" racType is NULL");
         OLogger.debug(buff);
         throw new NullPointerException("Rac::shouldPropagateChange() gets null argument racType");
      }
      if (no_inventory)
      {
         buff = new StringBuffer(" -no_inventory, attempt to get remoteNodes from racType");
         OLogger.debug(buff);
         String remoteNodes[] = RacType.getRemoteNodes();
         // getInstance fills this list in its -no_inventory branch with the user's list exactly as
         // given, without removing the local node.
         if (OPatchEnv.isUserSuppliedRemoteNodes() && 
               (remoteNodes != null) && (remoteNodes.length > 0))
         {
            buff = new StringBuffer(" -no_inventory -remote_nodes >= 1 node, return true");
            OLogger.debug(buff);
            return true;
         }
         else
         {
            buff = new StringBuffer(" -no_inventory but empty remote nodes, return false");
            OLogger.debug(buff);
            return false;
         }
      }
      else if (racType == RacType.MULTIPLE_NODE)
      {
         // -local forces a local-only patch even when the stored verdict is MULTIPLE_NODE.
         if (OPatchEnv.isLocal())
         {
            return false;
         }
         else
            return true;
      }
      else
         return false;
   }

   // ----------------------
   private static class ClusterCmdHolder 
   {
      /**
       * Holder idiom: the JVM initializes this nested class, and so builds the ClusterCmd, only on
       * the first getClusterCmd call. Class initialization also makes that creation happen once,
       * even with several threads.
       */
      static final ClusterCmd clusterCmd =  new ClusterCmd();
   }
   private static ClusterCmd getClusterCmd()
   {
      return ClusterCmdHolder.clusterCmd;
   }

   /**
    * Copies a whole one-off directory to one node under the same path, gated by
    * Rules.OUIWrite_continue(). When that gate is false, srvmCopyDirectoryRecursive only logs a
    * skip. Failures reach this method as RuntimeException from the helper and are rethrown
    * unchanged.
    */
   public static void srvmCopyOneoffsRecursive(String node, String srcDirName)
   throws RuntimeException
   {
      // The gate is read once, before the copy, and passed down, so it cannot change halfway
      // through a directory.
      boolean cont = Rules.OUIWrite_continue();
      try
      {
         StringBuffer ts = new StringBuffer("Start srvm-copying all one-offs from ");
         ts.append(srcDirName);
         ts.append(" to node ");
         ts.append(node);
         ts.append(" at ");
         ts.append(OLogger.getCurrentTimeString());
         srvmCopyDirectoryRecursive(node, srcDirName, cont);  // copy the whole directory
         ts = new StringBuffer("Finish srvm-copying all one-offs from ");
         ts.append(srcDirName);
         ts.append(" to node ");
         ts.append(node);
         ts.append(" at ");
         ts.append(OLogger.getCurrentTimeString());
      }
      catch (RuntimeException rte)
      {
         throw rte;
      }
   }

   /**
    * Same flow as srvmCopyOneoffsRecursive, but for a saved patch directory in patch storage. The
    * same OUIWrite gate applies, and the remote directory has the same path as srcDirName.
    */
   public static void srvmCopySavedPatchInPatchStorage(String node, String srcDirName)
   throws RuntimeException
   {
      boolean cont = Rules.OUIWrite_continue();
      try
      {
         StringBuffer ts = new StringBuffer("Start srvm-copying all saved patch from ");
         ts.append(srcDirName);
         ts.append(" to node ");
         ts.append(node);
         ts.append(" at ");
         ts.append(OLogger.getCurrentTimeString());
         srvmCopyDirectoryRecursive(node, srcDirName, cont);  // copy the whole directory
         ts = new StringBuffer("Finish srvm-copying all saved patch from ");
         ts.append(srcDirName);
         ts.append(" to node ");
         ts.append(node);
         ts.append(" at ");
         ts.append(OLogger.getCurrentTimeString());
      }
      catch (RuntimeException rte)
      {
         throw rte;
      }
   }

   /**
    * Mirrors srcDirName onto one node at the identical path. The order is: honour the cont gate,
    * make sure the remote directory exists (creating it if missing), then copy the directory
    * contents. Every failure, whether a ClusterException, another exception or a false return from
    * SRVM, becomes a RuntimeException naming the directory and node, so callers only need to catch
    * RuntimeException.
    */
   public static void srvmCopyDirectoryRecursive(String node, String srcDirName, boolean cont)
   throws RuntimeException
   {
      StringBuffer buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive()");
      OLogger.debug(buff);
      ClusterCmd clusterCmd = getClusterCmd();
      boolean ok = true;
      // ClusterCmd's copy call takes a list of nodes, so the single target node is wrapped in a
      // one-element array.
      String nodeList[] = new String[1];
      nodeList[0] = node;
      // When cont is false, nothing is contacted on the remote node; the method returns normally
      // and the caller carries on as if the copy had run.
      if (!cont)
      {
         buff = new StringBuffer("REPORT: Rac::srvmCopyDirectoryRecursive() skips copy recursively the dir. ");
         buff.append(srcDirName);
         buff.append(" to node ");
         buff.append(node);
         OLogger.debug(buff);
         return;
      }
      try
      {
         // check if we have the directory on the other node
         boolean exist = clusterCmd.dirExists(node, srcDirName);
         // The directory is created first because the copy below places the contents into
         // srcDirName on the node. ok stays true when the directory already existed.
         if (!exist)
         {
            buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive(): mkdirs ");
            buff.append(srcDirName);
            buff.append(" on node \"");
            buff.append(node);
            buff.append("\"");
            OLogger.debug(buff);
            ok = clusterCmd.createDirInNode(node, srcDirName);
         }
      }
      catch (ClusterException ce)
      {
         buff = new StringBuffer(ce.getMessage());
         buff.append("\n");
         buff.append(" (ClusterException thrown from SRVM) during SRVM createDirInNode()");
         throw new RuntimeException(buff.toString());
      }

      // createDirInNode reported failure without throwing, so the method stops before attempting
      // the copy.
      if (!ok)
      {
         buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() failed to create ");
         buff.append(srcDirName);
         buff.append(" on node \"");
         buff.append(node);
         buff.append("\"");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }
      
      try
      {
         buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() copy directory recursively from \"");
         buff.append(srcDirName);
         buff.append("\" to node \"");
         buff.append(node);
         buff.append("\"");
         OLogger.debug(buff);
         // Same path on both sides: the contents of the local srcDirName land in srcDirName on
         // every node in nodeList.
         ok = clusterCmd.copyDirContentsToNodes(nodeList, srcDirName);
      } 
      catch (ClusterException ce)
      {
         buff = new StringBuffer(ce.getMessage());
         buff.append("\n");
         buff.append(" (ClusterException thrown from SRVM)");
         throw new RuntimeException(buff.toString());
      }
      catch (Exception ee)
      {
         // Covers any other exception from SRVM, including runtime ones, and replaces it with a
         // message naming source, node and destination.
         buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() fails to copy ");
         buff.append(srcDirName);
         buff.append(" to node \"");
         buff.append(node);
         buff.append("\"");
         buff.append(" with destination = \"");
         buff.append(srcDirName);
         buff.append("\"");
         buff.append(" (Exception thrown from SRVM)");
         throw new RuntimeException(buff.toString());
      }
      if (!ok)
      {
         buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() fails to copy ");
         buff.append(srcDirName);
         buff.append(" from node ");
         buff.append(node);
         buff.append(" to ");
         buff.append(srcDirName);
         buff.append(" (no exception thrown from SRVM)");
         throw new RuntimeException(buff.toString());
      }
   }
 
   /**
    * Copies one file to the same absolute path on a single node, gated by
    * Rules.SystemWrite_continue() rather than the OUI write rule used for directories. ok starts
    * true, so a skipped copy passes the final check without error.
    */
   public static void srvmCopyPatchFile(String node, String srcDirName)
   throws RuntimeException
   {
      StringBuffer buff = new StringBuffer("Rac::srvmCopyPatchFile()");
      OLogger.debug(buff);
      ClusterCmd clusterCmd = getClusterCmd();
      boolean ok = true;
      boolean cont = Rules.SystemWrite_continue();
      try
      {  
         if (cont)
         {
            buff = new StringBuffer("Rac::srvmCopyPatchFile(): copy file ");
            buff.append(srcDirName);
            buff.append(" to node \"");
            buff.append(node);
            buff.append("\"");
            OLogger.debug(buff);
            StringBuffer ts = new StringBuffer("Start srvm-copying file ");
            ts.append(srcDirName);
            ts.append(" to node ");
            ts.append(node);
            ts.append(" at ");
            ts.append(OLogger.getCurrentTimeString());
            // copyFileToNode takes the source path, the target node and the destination path;
            // passing srcDirName twice keeps the file at the same location remotely.
            ok = clusterCmd.copyFileToNode(srcDirName, node, srcDirName);
            ts = new StringBuffer("Finish srvm-copying file ");
            ts.append(srcDirName);
            ts.append(" to node ");
            ts.append(node);
            ts.append(" at ");
            ts.append(OLogger.getCurrentTimeString());
         }
         else
         {
            buff = new StringBuffer("REPORT: Rac::srvmCopyPatchFile() skips copying file ");
            buff.append(srcDirName);
            buff.append(" to node \"");
            buff.append(node);
            buff.append("\"");
            OLogger.debug(buff);
         }
      } 
      catch (ClusterException ce)
      {
         buff = new StringBuffer("Rac::srvmCopyPatchFile() fails to copy ");
         buff.append(srcDirName);
         buff.append(" to node \"");
         buff.append(node);
         buff.append("\"");
         buff.append(" (ClusterException thrown from SRVM)");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }
      catch (Exception ee)
      {
         // Anything else SRVM throws is also converted, so callers see only RuntimeException from
         // this method.
         buff = new StringBuffer("Rac::srvmCopyPatchFile() fails to copy ");
         buff.append(srcDirName);
         buff.append(" to node ");
         buff.append(node);
         buff.append("\"");
         buff.append(" (Exception thrown from SRVM)");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }

      // A false return without an exception is treated as a failure too.
      if (!ok)
      {
         buff = new StringBuffer("Rac::srvmCopyPatchFile() fails to copy ");
         buff.append(srcDirName);
         buff.append(" to node ");
         buff.append(node);
         buff.append("\"");
         buff.append(" (no exception thrown from SRVM)");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }
   }
   /**
    * Variant that lets the remote file land at a different path, dstFileName, on the node; its
    * gating and error handling match the two-argument form.
    */
   public static void srvmCopyPatchFile(String node, String srcFileName, String dstFileName)
   throws RuntimeException
   {
      StringBuffer buff = new StringBuffer("Rac::srvmCopyPatchFile()");
      OLogger.debug(buff);
      ClusterCmd clusterCmd = getClusterCmd();
      boolean ok = true;
      boolean cont = Rules.SystemWrite_continue();
      try
      {  
         if (cont)
         {
            buff = new StringBuffer("Rac::srvmCopyPatchFile(): copy file ");
            buff.append(srcFileName);
            buff.append(" to node \"");
            buff.append(node);
            buff.append("\"");
            buff.append(" from ");
            buff.append(srcFileName);
            buff.append(" to ");
            buff.append(dstFileName);
            OLogger.debug(buff);
            StringBuffer ts = new StringBuffer("Start srvm-copying file ");
            ts.append(srcFileName);
            ts.append(" to node ");
            ts.append(node);
            ts.append(" as ");
            ts.append(dstFileName);
            ts.append(" at ");
            ts.append(OLogger.getCurrentTimeString());
            ok = clusterCmd.copyFileToNode(srcFileName, node, dstFileName);
            ts = new StringBuffer("Finish srvm-copying file ");
            ts.append(srcFileName);
            ts.append(" to node ");
            ts.append(node);
            ts.append(" as ");
            ts.append(dstFileName);
            ts.append(" at ");
            ts.append(OLogger.getCurrentTimeString());
         }
         else
         {
            buff = new StringBuffer("REPORT: Rac::srvmCopyPatchFile() skips copying file ");
            buff.append(srcFileName);
            buff.append(" to node \"");
            buff.append(node);
            buff.append("\"");
            OLogger.debug(buff);
         }
      } 
      catch (ClusterException ce)
      {
         buff = new StringBuffer("Rac::srvmCopyPatchFile() fails to copy ");
         buff.append(srcFileName);
         buff.append(" to node \"");
         buff.append(node);
         buff.append("\"");
         buff.append(" (ClusterException thrown from SRVM)");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }
      catch (Exception ee)
      {
         buff = new StringBuffer("Rac::srvmCopyPatchFile() fails to copy ");
         buff.append(srcFileName);
         buff.append(" to node ");
         buff.append(node);
         buff.append("\"");
         buff.append(" (Exception thrown from SRVM)");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }

      if (!ok)
      {
         buff = new StringBuffer("Rac::srvmCopyPatchFile() fails to copy ");
         buff.append(srcFileName);
         buff.append(" to node ");
         buff.append(node);
         buff.append("\"");
         buff.append(" (no exception thrown from SRVM)");
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }
   }

   // run a command remotely and ignore any output thru stdout
   public static void srvmRunRemoteCommand(String node, String cmd)
   throws RuntimeException
   {
      // Runs cmd on one node through ClusterCmd.runCmd, gated by Rules.SystemWrite_continue().
      // This first buffer is kept so that failures append their reason to it; an error then reads
      // as the invoke text followed by ", failed: " and the SRVM message.
      StringBuffer buff = new StringBuffer("Rac::srvmRunRemoteCommand(): invoke \"");
      buff.append(cmd);
      buff.append("\" on node \"");
      buff.append(node);
      buff.append("\"");
      OLogger.debug(buff);
      ClusterCmd clusterCmd = getClusterCmd();
      boolean ok = true;
      // A false gate skips the command and leaves ok true, so the method returns without error.
      boolean cont = Rules.SystemWrite_continue();

      // the API requires two empty string arrays for arguments and environment
      String args[] = new String[0];
      String envs[] = new String[0];
      String nodeList[] = new String[1];
      nodeList[0] = node;
      try
      {  
         if (cont)
         {
            StringBuffer ts = new StringBuffer("Start Cluster command ");
            ts.append(cmd);
            ts.append(" on node ");
            ts.append(node);
            ts.append(" at ");
            ts.append(OLogger.getCurrentTimeString());
            ok = clusterCmd.runCmd(cmd, args, envs, nodeList);
            ts = new StringBuffer("Finish Cluster command ");
            ts.append(cmd);
            ts.append(" on node ");
            ts.append(node);
            ts.append(" at ");
            ts.append(OLogger.getCurrentTimeString());
         }
         else
         {
            buff = new StringBuffer("REPORT: Rac::srvmRunRemoteCommand() skips invoking remote command");
            OLogger.debug(buff);
         }
      } 
      catch (ClusterException ce)
      {
         buff.append(", failed: ");
         buff.append(ce.getMessage());
         OLogger.debug(buff);
         throw new RuntimeException(buff.toString());
      }
      // A false return from runCmd is reported as a RuntimeException even though no
      // ClusterException arrived. Only ClusterException is caught above, so other runtime
      // exceptions from runCmd pass through unwrapped.
      if (!ok)
      {
         buff.append(", failed (no ClusterException thrown from SRVM)");
         throw new RuntimeException(buff.toString());
      }
   }

   /**
    * Decides and caches the RacType for the home. -local and -cfs are checked on every call,
    * before the cache, and always yield NO_RAC; a null homeInfo outside -no_inventory also yields
    * NO_RAC each time. Full detection runs only while racType is still null: node lists, local
    * node, remote nodes, subset check, removal of the local node and the shared-home test, with
    * each failure yielding NO_RAC and a reason code. Only the MULTIPLE_NODE paths store the local
    * and remote nodes in RacType.
    */
   public static RacType getInstance(OiiiOracleHomeInfo homeInfo)
   {
      StringBuffer buff = new StringBuffer("Rac::getInstance()");
      OLogger.debug(buff);
      
      // -no_inventory is the inverse of isInvmod. In that mode homeInfo may be null, and the node
      // data comes from command-line options instead of the inventory.
      boolean no_inventory = !OPatchEnv.isInvmod(); 
      boolean isLocal = OPatchEnv.isLocal();
      if (isLocal)
      {
         buff.append(", -local specified, do not detect RAC, assume it is a single system.");
         OLogger.debug(buff);
         Rac.racType = RacType.NO_RAC;
         Rac.racType.setRacDiagCode(RacDiagCode.LOCAL_FLAG_REQUESTED);
         return Rac.racType; 
      }
      
      boolean isCFS = OPatchEnv.isUserSuppliedCFS();
      if (isCFS)
      {
         buff.append(", -cfs specified, do not detect RAC, assume it is a single system.");
         OLogger.debug(buff);
         Rac.racType = RacType.NO_RAC;
         Rac.racType.setRacDiagCode(RacDiagCode.SHARED_ORACLE_HOME);
         return Rac.racType; 
      }

      // Under -no_inventory a null homeInfo is expected, and detection continues with node data
      // taken from the options.
      if (homeInfo == null)
      {
         if (!no_inventory)
         {
            buff = new StringBuffer(" OiiiOracleHomeInfo homeInfo is NULL, set racType to NO_RAC");
            OLogger.debug(buff);
            Rac.racType = RacType.NO_RAC;
            Rac.racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
            return Rac.racType;
         }
         else
         {
            buff = new StringBuffer(" OiiiOracleHomeInfo homeInfo is NULL because caller is running ");
            buff.append("in -no_inventory mode.");
            OLogger.debug(buff);
         }
      }
      
      // Cache check: once racType is set, later calls skip detection and return it. Options
      // changed after the first call only matter through the -local, -cfs and null-homeInfo checks
      // above.
      if (racType == null)
      {
         buff = new StringBuffer(" initializing racType");
         OLogger.debug(buff);
         String[] clusterNodes = getClusterNodes(homeInfo);
         // Fewer than two cluster nodes leaves nothing to propagate to in inventory mode. Null or
         // empty gives NON_CLUSTER_ORACLE_HOME, and exactly one node, for example {"n1"}, gives
         // NODE_LIST_ONE_ELEMENT. Outside simulation, getClusterNodes returns an empty list under
         // -no_inventory, so that case is expected and detection goes on.
         if (clusterNodes == null || clusterNodes.length == 0 ||
             clusterNodes.length == 1)
         {
            if (!no_inventory)   // we already know why clusterNodes are empty when user uses -no_inventory
            {
               // something might be wrong, if user didn't really pass the -no_inventory
               buff = new StringBuffer(" User did not use -no_inventory, so why clusterNodes are empty?");
               OLogger.debug(buff);
               if ((clusterNodes == null) || (clusterNodes.length == 0))
               {
                  buff = new StringBuffer(" clusterNodes is null or empty, set racType to NO_RAC");
                  OLogger.debug(buff);
                  Rac.racType = RacType.NO_RAC;
                  Rac.racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
               }
               else
               {
                  buff = new StringBuffer(" clusterNodes has only one node, set racType to NO_RAC");
                  OLogger.debug(buff);
                  Rac.racType = RacType.NO_RAC;
                  Rac.racType.setRacDiagCode(RacDiagCode.NODE_LIST_ONE_ELEMENT);
               }
               return Rac.racType;
            }
            else
            {
               buff = new StringBuffer(" user runs with -no_inventory, that's why clusterNodes are empty.  ");
               buff.append("Continue with detecting RAC.");
               OLogger.debug(buff);
            }
         }
         String localNode = "";
         boolean localNodeGiven = OPatchEnv.isUserSuppliedLocalNode();
         // I don't have the knowledge of which one is for sure a better option
         // between OPatchEnv.getUserSuppliedLocalNode() and the one returned from
         // homeInfo.getLocalNode(), so just take whatever returned from getLocalNode
         localNode = getLocalNode(homeInfo, clusterNodes);  
         buff = new StringBuffer("Rac::getInstance(): local node is \"");
         buff.append(localNode);
         buff.append("\"");
         OLogger.debug(buff);
         // In inventory mode, an empty local node cannot be matched against the list, so the home
         // is treated as local-only. Under -no_inventory without -local_node, getLocalNode returns
         // blank by design and detection continues.
         if (localNode == null || localNode.equals(""))
         {
            if (!no_inventory)
            {
               buff = new StringBuffer(" User didn't run with -no_inventory, why is localNode null or blank?");
               OLogger.debug(buff);
               buff = new StringBuffer(" Can not get localNode, set racType to NO_RAC");
               OLogger.debug(buff);
               Rac.racType = RacType.NO_RAC;
               Rac.racType.setRacDiagCode(RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
               return Rac.racType;
            }
            else
            {
               buff = new StringBuffer(" user runs with -no_inventory, that's why local node returned is blank");
               OLogger.debug(buff);
            }
         }

         // Remote nodes default to the full cluster list, local node included, unless
         // -remote_nodes was given; the local node is removed further down.
         String remoteNodes[] = getRemoteNodes(clusterNodes, localNode);
         if (remoteNodes == null || remoteNodes.length == 0)
         {
            // In -no_inventory mode, the absence of a usable -remote_nodes list leaves nothing to
            // push to, so the verdict is NO_RAC.
            if (no_inventory)
            {
               buff = new StringBuffer(" user runs with -no_inventory, that's why remoteNodes returned ");
               buff.append("might be empty (possibly because user didn't supply -remote_nodes arg.)");
               OLogger.debug(buff);
               if (remoteNodes == null)
               {
                  buff = new StringBuffer(" -no_inventory but remoteNodes is null, set racType to NO_RAC");
               }
               else
               {
                  buff = new StringBuffer(" -no_inventory but remoteNodes is empty, set racType to NO_RAC");
               }
               OLogger.debug(buff);
               Rac.racType = RacType.NO_RAC;
               Rac.racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
               return Rac.racType;
            }
            else      // not using -no_inventory but still got empty remote list, why?
            {
               buff = new StringBuffer(" User didn't run with -no_inventory, why are remote nodes empty?");
               OLogger.debug(buff);
               if (remoteNodes == null || remoteNodes.length == 0)
               {
                  if (remoteNodes == null)
                     buff = new StringBuffer(" remoteNodes is null, set racType to NO_RAC");
                  else
                     buff = new StringBuffer(" remoteNodes is empty, set racType to NO_RAC");
                  OLogger.debug(buff);
                  Rac.racType = RacType.NO_RAC;
                  Rac.racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
                  return Rac.racType;
               }
            }
         }
         // approximation on -no_inventory, the user should know better than us
         if (no_inventory)
         {
            // we cannot check to make sure if the local is in the remote list supplied by the user
            // report the racType to be OPatch.MULTIPLE_NODE, let the caller figure out the next steps
            // the caller need to take the additional step to exclude the local node form the remote list
            buff = new StringBuffer(" User used -no_inventory and -remote_nodes.  ");
            buff.append("OPatch will certify this racType as MULTIPLE_NODES");
            buff.append(" using supplied node list, hopefully the list contains no localNode.");
            OLogger.debug(buff);
            // The user's list is stored as is, so shouldPropagate and the srvm callers receive it
            // without the subset check or local-node removal done in inventory mode.
            Rac.racType = RacType.MULTIPLE_NODE;
            Rac.racType.setRacDiagCode(RacDiagCode.CAN_PROPAGATE_ORACLE_HOME);
            RacType.setLocalNode(localNode);
            RacType.setRemoteNodes(remoteNodes);
            dumpList(remoteNodes, "Certified RAC, nodes to be patched (taken from user with trust) are:");
            return Rac.racType;
         }
         // check if remoteNodes is really a subset of cluster nodes
         boolean isSubSet = RacProcessor.subset(clusterNodes, remoteNodes);
         // Rejects -remote_nodes entries outside the inventory's node list; for example, cluster
         // {n1,n2} with -remote_nodes n3 gives NO_RAC.
         if (!isSubSet)
         {
            buff = new StringBuffer(" remoteNodes is not a sub-set of clusterNodes, set racType to NO_RAC");
            OLogger.debug(buff);
            dumpList(clusterNodes, "Cluster Nodes:");
            dumpList(remoteNodes, "Remote Nodes:");
            Rac.racType = RacType.NO_RAC;
            Rac.racType.setRacDiagCode(RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
            return Rac.racType;
         }
         // take the remoteNodes and subtract the local node from it
         // to get the nodes the patch is propagated to
         String local[] = new String[1];
         local[0] = localNode;
         // Worked case: cluster {n1,n2,n3}, local n1 and no -remote_nodes give remote {n1,n2,n3},
         // and removing {n1} leaves {n2,n3}. If the list held only the local node, for example
         // -remote_nodes n1, the result is empty and the home is patched locally.
         String rNodesExcludingLocal[] = RacProcessor.setSubtraction(remoteNodes, local);
         dumpList(rNodesExcludingLocal, "Remote nodes excluding local node:");
         if (rNodesExcludingLocal == null || rNodesExcludingLocal.length == 0)
         {
            buff = new StringBuffer(" cannot filter out local node from remote nodes, set racType to NO_RAC");
            OLogger.debug(buff);
            dumpList(remoteNodes, "Remote Nodes:");
            dumpList(local, "Local Node:");
            Rac.racType = RacType.NO_RAC;
            Rac.racType.setRacDiagCode(RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
            return Rac.racType;
         }
         // homeInfo is non-null here: inventory mode returned earlier when it was null, and every
         // -no_inventory path has already returned above.
         String oracleHomePath = homeInfo.getLocation();
         // The shared-home test receives the remote list that still contains the local node, not
         // rNodesExcludingLocal.
         boolean cfs = isCFS(oracleHomePath, remoteNodes, localNode);
         // On a shared home every node already sees the same files, so no copying is planned and
         // the verdict is NO_RAC with SHARED_ORACLE_HOME.
         if (cfs)
         {
            buff = new StringBuffer(" CFS detected, set racType to NO_RAC");
            OLogger.debug(buff);
            Rac.racType = RacType.NO_RAC;
            Rac.racType.setRacDiagCode(RacDiagCode.SHARED_ORACLE_HOME);
            return Rac.racType;
         }
         buff = new StringBuffer(" Certify this  racType as MULTIPLE_NODES");
         OLogger.debug(buff);
         // Inventory-mode success path: stores the local node and the remote nodes with the local
         // one removed, which shouldPropagate and toString later read.
         Rac.racType = RacType.MULTIPLE_NODE;
         Rac.racType.setRacDiagCode(RacDiagCode.CAN_PROPAGATE_ORACLE_HOME);
         RacType.setLocalNode(localNode);
         RacType.setRemoteNodes(rNodesExcludingLocal);
         dumpList(rNodesExcludingLocal, "Certified RAC, nodes to be patched (excluding local node) are:");
         dumpList(local, "Certificed RAC, local node is:");
      }
      // Reached both for cached returns and right after a fresh MULTIPLE_NODE detection.
      buff = new StringBuffer(" racType has been initialized, just return the cached object");
      OLogger.debug(buff);
      return Rac.racType;
   }
   /**
    * Logs the header, then each node in quotes with no separator; for example, {"n1","n2"} logs
    * "n1""n2". A null or empty array logs the null-list text instead.
    */
   private static void dumpList(String nodes[], String header)
   {
      StringBuffer buff = new StringBuffer(header);
      buff.append("\n");
      if (nodes != null && nodes.length != 0)
      {
         if (nodes.length == 0)
         {
            buff.append("Empty list, cannot print out content");
         }
         else
         {
            for (int i=0; i<nodes.length; i++)
            {
               String node = nodes[i];
               buff.append("\"");
               buff.append(node);
               buff.append("\"");
            }
         }
      }
      else
      {
         buff.append("Null list, cannot print out content");
      }
      OLogger.debug(buff);
   }
   /**
    * Builds the cluster node list from the first source that applies: the simulation file, then an
    * empty list in -no_inventory mode, then the inventory's node list. It never returns null. A
    * null vector yields an empty array, and so does any non-String entry in the vector, which
    * drops the whole result.
    */
   private static String[] getClusterNodes(OiiiOracleHomeInfo hInfo)
   {
      StringBuffer buff = new StringBuffer("Rac::getClusterNodes()");
      OLogger.debug(buff);
      String clusterNodes[] =  new String[0];
      boolean no_inventory = !OPatchEnv.isInvmod(); 
      // parse the node list from a file
      if (racSim)
      {
         String oracleHomePath = hInfo.getLocation();
         StringBuffer path = new StringBuffer(oracleHomePath);
         path.append(File.separator);
         path.append(racFile);
         File file = new File(path.toString());
         // A missing file switches simulation off for the rest of the run, so getLocalNode and
         // getRemoteNodes also stop taking their simulation shortcuts.
         if (file.exists())
         {
            buff = new StringBuffer(" Opening file \"");
            buff.append(path.toString());
            buff.append("\" to get node list, assuming local node first.");
            OLogger.verbose(new Object(), buff);
            FileReader fr;
            try
            {
               fr = new FileReader(file);
               BufferedReader br = new BufferedReader(fr);
               String entry = null;
               ArrayList simNodes = new ArrayList();
               // Every line, blank ones included, becomes a node entry in file order; getLocalNode
               // then treats the first line as the local node.
               while ((entry = br.readLine()) != null)
                  simNodes.add(entry);
               int size = simNodes.size();
               clusterNodes = new String[size];
               for (int i = 0; i < size; i++)
               {
                  clusterNodes[i] = (String)(simNodes.get(i));
               }
               return clusterNodes;
            }
            catch (IOException ioe)
            {
               // A read error also turns simulation off and falls through to the normal sources
               // below.
               racSim = false;
               buff = new StringBuffer(" Cannot parse the simulated node list.");
               OLogger.verbose(new Object(), buff);
            }
         }
         else
         {
            buff = new StringBuffer(" Running in RAC simulation node but file \"");
            buff.append(path.toString());
            buff.append("\" does not exist.  RAC simulation will be turned off.");
            OLogger.verbose(new Object(), buff);
            racSim = false;  // turn off RAC simulation
         }
      }

      // Checked after simulation, so a nodes.lst list still takes precedence in -no_inventory
      // mode.
      if (no_inventory)
      {
         // we cannot use homeInfo to get the node list because user 
         // specifies the -no_inventory
         buff = new StringBuffer(" -no_inventory, return the empty list as caller");
         OLogger.debug(buff);
         return new String[0];
      }

      // try to get it from homeInfo
      buff = new StringBuffer(" calling OiiOracleHomeInfo::getNodeList()");
      OLogger.debug(buff);
      Vector vNodes = hInfo.getNodeList();
      if (vNodes != null)
      {
         int size = vNodes.size();
         buff = new StringBuffer(" OiiiOracleHomeInfo::getNodeList() returned ");
         buff.append(size);
         buff.append(" elements.");
         OLogger.debug(buff);
         if (size > 0)
         {
            // Entries are copied one by one; if entry i is not a String, the partly filled array
            // is dropped and an empty one is returned.
            clusterNodes = new String[size];
            for (int i = 0; i < size; i++)
            {
               Object obj = vNodes.get(i);         
               if (obj instanceof String)
               {
                  String node = (String)obj;
                  buff = new StringBuffer(" - retrieving node ");
                  buff.append(node);
                  OLogger.debug(buff);
                  clusterNodes[i] = node;
               }
               else
               {
                  buff = new StringBuffer(" Error: Vector of nodes contains unknown object");
                  OLogger.debug(buff);
                  return new String[0];
               }
            }
         }
      }
      else
      {
         buff = new StringBuffer(" OiiiOracleHomeInfo::getNodeList() returned NULL");
         OLogger.debug(buff);
      } 
      
      buff = new StringBuffer("RAC::getClusterNodes() returned a list of ");
      buff.append(clusterNodes.length);
      buff.append(" elements.");
      OLogger.debug(buff);
      return clusterNodes;
   }

   /**
    * Resolves the local host name by trying sources in turn until one gives a non-null name:
    * simulation (first cluster node), -local_node, blank under -no_inventory,
    * homeInfo.getLocalNode(), OiipgDetectCluster, and finally the first cluster node. If all of
    * them fail it returns the empty string, which getInstance treats as unknown.
    */
   private static String getLocalNode(OiiiOracleHomeInfo homeInfo, String[] clusterNodes)
   {
      StringBuffer buff = new StringBuffer("Rac::getLocalNode() with clusterNodes=");
      String nodesString = RacProcessor.getNodesString(clusterNodes);
      buff.append(nodesString);
      OLogger.debug(buff);
      String localNode = "";
      boolean no_inventory = !OPatchEnv.isInvmod(); 
      if (racSim)   // just return the 1st one
      {
         buff = new StringBuffer("   Rac Simulation is true, return 1st node as local node");
         OLogger.debug(buff);
         // Needs clusterNodes to hold at least one entry; with simulation on, this list came from
         // the nodes.lst file.
         return clusterNodes[0];
      }
      // check the user supplied info first
      if (OPatchEnv.isUserSuppliedLocalNode())  // use the node given by -local_node
      {
         buff = new StringBuffer("  user supplied -local_node, use it then: ");
         localNode = OPatchEnv.getUserSuppliedLocalNode();
         buff.append(localNode);
         OLogger.debug(buff);
         return localNode;
      }
      if (no_inventory)
      {
         // we cannot use homeInfo to get the node list because user 
         // specifies the -no_inventory, and he doesn't supply the -local_node above
         buff = new StringBuffer("  user supplied -no_inventory, set local node to blank");
         OLogger.debug(buff);
         localNode = "";
         return localNode;
      }

      // Throwable is caught so that an inventory library without getLocalNode, or any error inside
      // it, only moves detection on to the next source.
      try
      {
         // try first: Call the getLocalNode() method which exists in 10.2 OUI
         buff = new StringBuffer(" try 10.2 OUI OiiiOracleHomeInfo::getLocalNode()");
         OLogger.debug(buff);
         localNode = homeInfo.getLocalNode();
         if (localNode != null)
            return localNode;
         buff = new StringBuffer(" localNode returned from OiiiOracleHomeInfo::getLocalNode() is NULL.  ");
         buff.append("It could be this is a pre-10.2 home or it is a shared home.");
         OLogger.debug(buff);
      }
      catch(Throwable t)
      {
         buff = new StringBuffer("  10.2 OUI OiiiOracleHomeInfo::getLocalNode() throws error: ");
         buff.append(t.getMessage());
         OLogger.debug(buff);
      }
      // try the second time, just in case, e.g. on an older version of RAC or shared home
      buff = new StringBuffer(" try to get local node again by calling OiipgDetectCluster.getDetectCluster()");
      OLogger.debug(buff);
      // Second source, queried only when the home info gave no name or threw.
      OiipgDetectCluster cluster = OiipgDetectCluster.getDetectCluster();
      if (cluster != null)
      {
         buff = new StringBuffer(" OiipgDetectCluster.getDetectCluster() returned non-NULL object, ");
         buff.append("now calling cluter.getLocalNodeName()");
         OLogger.debug(buff);
         localNode = cluster.getLocalNodeName();
         buff = new StringBuffer(" cluster.getLocalNodeName() returned ");
         buff.append(localNode);
         OLogger.debug(buff);
         if (localNode != null)
            return localNode;
      }
      else
      {
         buff = new StringBuffer(" OiipgDetectCluster.getDetectCluster() returned NULL object");
         OLogger.debug(buff);
      }
      // fall back to the 1st node in the cluster node list
      if (clusterNodes != null && clusterNodes.length > 0)
      {
         // Last resort: the first cluster node, so {n1,n2} gives n1; with no nodes the blank
         // default is returned.
         buff = new StringBuffer(" try to get local node again, default to the 1st node in cluster nodes ");
         OLogger.debug(buff);
         localNode = clusterNodes[0];
      }
      return localNode;
   }
   /**
    * Chooses the nodes to consider for propagation. Simulation returns the whole simulated list,
    * -no_inventory uses only -remote_nodes, and inventory mode prefers -remote_nodes and otherwise
    * returns clusterNodes with the local node included. A user list counts only if it is non-null,
    * non-empty and has a non-null first entry; otherwise an empty array is returned.
    */
   private static String[] getRemoteNodes(String[] clusterNodes, String localNode)
   {
      StringBuffer buff = new StringBuffer("Rac::getRemoteNodes()");
      OLogger.debug(buff);
      String remoteNodes[] = new String[0];
      boolean no_inventory = !OPatchEnv.isInvmod(); 
      if (racSim)
      {
         // if we're simulating a RAC then return full list thru nodes.lst
         return clusterNodes;
      }
      if (no_inventory)   
      {
         buff = new StringBuffer(" user specified -no_inventory");
         OLogger.debug(buff);
         // check the user supplied remoteNodes
         if (!OPatchEnv.isUserSuppliedRemoteNodes())   
         {
            buff = new StringBuffer(" user specified -no_inventory but did not give -remote_nodes.  ");
            buff.append("Return empty list to caller.");
            OLogger.debug(buff);
            return new String[0];
         }
         else
         {
            buff = new StringBuffer(" user specified both -no_inventory and -remote_nodes, use the list then");
            OLogger.debug(buff);
            remoteNodes = OPatchEnv.getUserSuppliedRemoteNodes();
            // The null check on element 0 catches a list that exists but whose first slot was
            // never filled.
            if (remoteNodes != null && remoteNodes.length != 0 && remoteNodes[0] != null)
            {
               buff = new StringBuffer(" user specified both -no_inventory and -remote_nodes, ");
               buff.append("there are ");
               buff.append(remoteNodes.length);
               buff.append(" nodes retrieved thru cmd. arg.");
               OLogger.debug(buff);
               dumpList(remoteNodes, "Remote Nodes given thru cmd. arg.");
            }
            else
            {
               buff = new StringBuffer(" user specified both -no_inventory and -remote_nodes, ");
               buff.append("but the list is either empty or null.  Return empty list to caller.");
               OLogger.debug(buff);
               return new String[0];
            }
            return remoteNodes;
         }
      }
      else
      {
         // we do not check whether the user has given -remote_nodes meaningful list 
         // versus the list from the inventory, it is his problem
         if (OPatchEnv.isUserSuppliedRemoteNodes())
         {
            buff = new StringBuffer(" user specified -remote_nodes");
            OLogger.debug(buff);
            remoteNodes = OPatchEnv.getUserSuppliedRemoteNodes();
            if (remoteNodes != null && remoteNodes.length != 0 && remoteNodes[0] != null)
            {
               buff = new StringBuffer(" user specified -remote_nodes, ");
               buff.append("there are ");
               buff.append(remoteNodes.length);
               buff.append(" nodes retrieved thru cmd. arg.");
               OLogger.debug(buff);
               dumpList(remoteNodes, "Remote Nodes given thru cmd. arg.");
            }
            else
            {
               buff = new StringBuffer(" user specified -remote_nodes, ");
               buff.append("but the list is empty or null.  Return empty list to caller");
               OLogger.debug(buff);
               return new String[0];
            }
            return remoteNodes;
         }
         else  // default is full node list 
         {
            if (remoteNodes != null && remoteNodes.length > 0 && 
                Rules.shouldCheckRACPrereq())
            {
            }

            buff = new StringBuffer(" No cmd. arg. given, return clusterNodes detected as remoteNodes.");
            OLogger.debug(buff);
            // Returns the caller's own array, not a copy, so getInstance's subset check then
            // compares the list with itself.
            remoteNodes = clusterNodes;
            return remoteNodes;
         }
      }
   }

   /**
    * Asks SRVM's Cluster.isSharedPath whether the Oracle home path is shared between the local
    * node and the given nodes. Every exception, including unexpected Throwables, is logged and
    * treated as not shared, so a detection error lets getInstance go on to MULTIPLE_NODE rather
    * than aborting.
    */
   private static boolean isCFS(String oracleHomePath, String remoteNodes[], 
                String localNodeName)
   {
      StringBuffer buff = new StringBuffer("Rac::isCFS()");
      OLogger.debug(buff);
      boolean cfs = false;
      try
      {
         buff = new StringBuffer(" about to call SRVM Cluster::isSharedPath()");
         buff.append(" with oracleHomePath=\"");
         buff.append(oracleHomePath);
         buff.append("\", localNodeName=\"");
         buff.append(localNodeName);
         buff.append("\", remote nodes=");
         // remoteNodes is non-null here because getInstance returns before this call when the list
         // is null or empty.
         for (int i=0; i<remoteNodes.length; i++)
         {
            buff.append("\""); 
            buff.append(remoteNodes[i]);
            buff.append("\""); 
         }
         OLogger.debug(buff);
         cfs = Cluster.isSharedPath(oracleHomePath, remoteNodes, localNodeName); 
      }
      catch (SharedDeviceException e)
      {
         buff = new StringBuffer(" Got a SharedDeviceException while trying to detect shared FS: \"");
         buff.append(e.getMessage());
         buff.append("\", ignored and assume this is not a shared FS");
         OLogger.debug(buff);
      }
      catch (InvalidNodeListException e)
      {
         buff = new StringBuffer(" Got a InvalidNodeListException while trying to detect shared FS: \"");
         buff.append(e.getMessage());
         buff.append("\", ignored and assume this is not a shared FS");
         OLogger.debug(buff);
      }
      catch (Throwable e)
      {
         buff = new StringBuffer(" Got unknown error while trying to detect shared FS: \"");
         buff.append(e.getMessage());
         buff.append("\", ignored and assume this is not a shared FS");
         OLogger.debug(buff);
      }
      buff = new StringBuffer("Rac::isCFS() returned ");
      buff.append(cfs);
      OLogger.debug(buff);
      return cfs;
   }

   /**
    * Manual check: loads the inventory for a fixed home, runs detection and shouldPropagate,
    * prints the diagnostic string, then copies a sample directory to a remote node. Inventory load
    * errors are printed, not rethrown, so execution continues.
    */
   public static void main(String args[])
   {
      String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
      String patchLocation = "U:\\OPatch\\Code\\OPatch\\0118481";
      OPatchSession session = OPatchSession.DEBUGSESSION;  // don't care
      OracleHomeInventory inventory = null;
      OLogger.setDebug(true);
      // The Windows-style path is the default and is replaced on other platforms.
      if (!OPatchEnv.isWindows())
         oracleHomePath = "/home/oracle_user/phi/db_phi1";
      try
      {
         String patchID = "";   // don't care.
         inventory = OracleHomeInventory.getInstance(oracleHomePath, patchID, session); 
         inventory.load();
      }
      catch (Throwable t)
      {
         if (OLogger.isDebug())
            t.printStackTrace();
         System.out.println("ERROR: " + t.getMessage());
      }

      OiiiOracleHomeInfo homeInfo = inventory.getOiiiOracleHomeInfo();
      Rac rac = new Rac();
      RacType racType = getInstance(homeInfo);
      
      // test should propagate changes
      try
      {
         if (rac != null)
         {
            System.out.println("Rac::main() racType is " + racType.toString() + 
                                ", desc = " + racType.getDetail());
            if (rac != null && shouldPropagate(racType))
            {
               System.out.println("Rac::main() should propagate changes");
            }
            else
               System.out.println("Rac::main() should not propagate changes");
         }
      }
      catch (NullPointerException npe)
      {
         System.out.println("Rac::main() got null ptr exception...");
      }
      System.out.println(rac.toString(homeInfo));


      // test the remote copying functions
      OPatchEnv.setSysmod(false);
      String fileName = "/tmp/foo";
      String remoteNode = "racnode2.example";
      {
         String dirName = "/tmp/dir";
         System.out.println("Preparing to copy directory " + dirName + " to " + remoteNode);
         // Passing true bypasses the Rules.OUIWrite_continue() gate that the public copy wrappers
         // apply.
         srvmCopyDirectoryRecursive(remoteNode, dirName, true);
      }
   }
}
