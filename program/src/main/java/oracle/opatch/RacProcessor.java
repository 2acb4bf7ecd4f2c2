/*
 * Coordinates patching of the remote cluster nodes that share this installation with the local
 * node, together with the console prompts around it. shutDownLogicsForProcessLocal runs before the
 * local node is patched and returns a MinDowntimeNodeSelection, startupLogicsForProcessLocal runs
 * after it, and patchRemoteNodes then picks rolling, all-at-once or two-batch patching from the
 * Rules.RacPatchOrder. Every patching path ends in patchGivenNodes, which hands a node array to
 * RacSrvm.updateRemoteNodes. The selection returned by the first call is read only on the
 * MIN_DOWN_TIME path, so it has to be passed on to patchRemoteNodes. Apart from
 * pleaseStartupAllNodes, each please* method shows its text only when
 * Rules.shouldPromptForShutdownStartup approves, and a declined question throws an
 * ExitOPatchException marked with setSysmodFailed.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;

public class RacProcessor 
{
  /**
   * Result of the MIN_DOWN_TIME node choice: the nodes patched in the first batch and the nodes
   * left for the second batch, which is the remote list minus the first batch.
   */
  public static class MinDowntimeNodeSelection
  {
    /**
     * Both fields start as empty arrays so that the getters never return null, even when the
     * constructor receives null.
     */
    String[] selectSet    = new String[0];
    String[] leftNodes = new String[0];

    /**
     * A null argument leaves the matching field at its empty default; a non-null array is stored
     * as given, so the caller and this object share it.
     */
    public MinDowntimeNodeSelection(String[] SelectSet,
                                    String[] LeftNodes
                                   )
    {
      if (SelectSet != null)
      {
        selectSet = SelectSet;
      }
      if (LeftNodes != null)
      {
        leftNodes = LeftNodes;
      }
    }
    /**
     * Return an string[] of seleted nodes.
     */
    protected String[] getSelectSet()
    {
      return selectSet;
    }

    /** 
     * Return an string[] of remaining nodes.
     */
    protected String[] getLeftNodes()
    {
      return leftNodes;
    }
  }

  /**
   *  Prompt for shutting down this ORACLE_HOME on the 
   *  first rolling node.
   */
  protected static void pleaseShutdownFirstRollingNode(String localNode, 
                                                       String[] remoteNodes,
                                                       boolean shutdown, 
                                                       String oracleHomePath, 
                                                       String sessionName
                                                      )
       throws RuntimeException
  {
    // The null check on remoteNodes runs whether or not a prompt will be shown, so a null array or
    // null element fails even when prompting is off.
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    try
    {
      OPatchSessionHelper.checkArrayForNull("RemoteNodes", remoteNodes);
    }
    catch (NullPointerException npe)
    {
      // The NullPointerException from the checker is rethrown as a plain RuntimeException that
      // keeps its message and stack trace.
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    if (prompt)
    {
      // Names appear quoted and space separated, e.g. {"n1","n2"} gives "'n1' 'n2' ".
      String nodesList = RacProcessor.getNodesString(remoteNodes);
      OLogger.printlnres("OUI-67170", new Object[] { nodesList, localNode,
                                                     oracleHomePath });
      
      StringBuffer question = 
          new StringBuffer(OLogger.getString("OUI-67171"));      
      boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);

      // A negative answer logs the same session message that becomes the exception text, then
      // aborts through an ExitOPatchException.
      if (!proceed)
      {
        StringBuffer errMsg = 
           new StringBuffer(OLogger.getString("OUI-67091", 
                                              new Object[] { sessionName }));
        OLogger.info("OUI-67091", new Object[] { sessionName });
      
        ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
        // The exception is flagged with setSysmodFailed before it is thrown, as in every other
        // declined shutdown question in this class.
        oe.setSysmodFailed();
        throw oe;
      }
    }
  }

  /**
   *  Prompt for shutting down this ORACLE_HOME left for rolling nodes.
   */
  protected static void pleaseShutdownRollingNode(String node,
                                                  boolean shutdown, 
                                                  String oracleHomePath, 
                                                  String sessionName
                                                 )
     throws RuntimeException
  {
    // Asks before each node of the rolling loop in processRollingMode; a refusal throws, and
    // processRollingMode catches a RuntimeException here to offer its own exit question.
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    if (prompt)
    {
      OLogger.printlnres("OUI-67173", new Object[] { oracleHomePath, node });
      
      StringBuffer question = 
          new StringBuffer(OLogger.getString("OUI-67183",
                           new Object[] {oracleHomePath, node}));      
      boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
      if (!proceed)
      {
        StringBuffer errMsg = 
           new StringBuffer(OLogger.getString("OUI-67091", 
                                              new Object[] { sessionName }));
        OLogger.info("OUI-67091", new Object[] { sessionName });
      
        ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
        oe.setSysmodFailed();
        throw oe;
      }
    }
  }

  /**
   *  Prompt for shutting down this ORACLE_HOME on the node.
   */
  protected static void pleaseShutdownNode(String oracleHomePath, 
                                           String sessionName,
                                           String node,
                                           boolean shutdown
                                          )
       throws RuntimeException
  {
    // Used for the LOCAL order and for cluster types that are not propagated; there is no array to
    // validate here, so only the prompt rule decides what happens.
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();

      OLogger.printlnres("OUI-67052", new Object[] { oracleHomePath });
      
      StringBuffer question = 
          new StringBuffer(OLogger.getString("OUI-67178"));      
      boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
      if (!proceed)
      {
        StringBuffer errMsg = 
           new StringBuffer(OLogger.getString("OUI-67091", 
                                            new Object[] { sessionName }));
        OLogger.info("OUI-67091", new Object[] { sessionName });
      
        ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
        oe.setSysmodFailed();
        throw oe;
      }
    }
  }

  /**
   *  Prompt for starting up this ORACLE_HOME on the node.
   */
  protected static void pleaseStartupNode(String node, boolean shutdown, 
                                          boolean waitForUserResponse)
  {
    // After printing the startup message, silent mode returns at once; otherwise the method waits
    // for Enter only when waitForUserResponse is true, and both callers in this class pass false.
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);
  
    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();
      boolean isLocalMode = OPatchEnv.isLocal();
    
      {
        OLogger.printlnres("OUI-67179");
        // Silent mode must never block on the console, so it returns before any wait.
        if (silent)
        {
          return;
        }
        if (waitForUserResponse)
        {
          OPatchEnv.waitForUserEnter();
        }
      }
    }
  }

  /**
   *  Prompt for starting up this ORACLE_HOME after the first node 
   *  is patched.
   */
  protected static void pleaseStartupFirstNode(String node, boolean shutdown)
  {
    // Called after the local node is patched in ROLLING order; it only prints a message naming the
    // node and never waits for input.
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();
      boolean isLocalMode = OPatchEnv.isLocal();

      {
        OLogger.printlnres("OUI-67172", new Object[] { node });
      }
    }
  }

  /**
   *  Prompt for starting up this ORACLE_HOME after a rolling node is 
   *  patched.
   */
  protected static void pleaseStartupRollingNode(String node, boolean shutdown)
  {
    // Printed after each rolling node has been patched, closing the step that
    // pleaseShutdownRollingNode opened.
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();
      boolean isLocalMode = OPatchEnv.isLocal();
    
      {
        OLogger.printlnres("OUI-67174", new Object[] { node });
      }
    }
  }

  /**
   * Runs between the two MIN_DOWN_TIME batches: it shows the already patched nodes and the nodes
   * still to be patched, and asks before the second batch continues.
   */
  private static void pleaseShutdownNodes(String oracleHomePath, String[] doneNodes, 
                                          String[] leftNodes, boolean shutdown,
                                          String sessionName
                                         )
       throws RuntimeException
  {
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    try
    {
      // Each array is checked in its own try block so the rethrown message names the array that
      // held the null.
      OPatchSessionHelper.checkArrayForNull("doneNodes", doneNodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    try
    {
      OPatchSessionHelper.checkArrayForNull("leftNodes", leftNodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();

      {
        String left = RacProcessor.getNodesString(leftNodes);
        String patched = RacProcessor.getNodesString(doneNodes);
      
        // The patched list comes first in the message arguments, then the remaining list, then the
        // home path.
        OLogger.printlnres("OUI-67176", new Object[] { patched, left, oracleHomePath });
      
        StringBuffer question = 
            new StringBuffer(OLogger.getString("OUI-67177"));      
        boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
      
        if (!proceed)
        {
          StringBuffer errMsg = 
            new StringBuffer(OLogger.getString("OUI-67091", 
                                               new Object[] { sessionName }));
          OLogger.info("OUI-67091", new Object[] { sessionName });
      
            ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
            oe.setSysmodFailed();
            throw oe;
        }
      }
    }
  }

  /**
   * Closing step of MIN_DOWN_TIME: it only logs the second batch's node list with the home path
   * and does not wait.
   */
  private static void pleaseStartupSecondSet(String oracleHomePath, String[] nodes, 
                                             boolean shutdown
                                            )
       throws RuntimeException
  {
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);
    // A null array fails here even when no message would be printed.
    try
    {
      OPatchSessionHelper.checkArrayForNull("RemoteNodes", nodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();
 
      {
        String nodeList = RacProcessor.getNodesString(nodes);
        OLogger.info("OUI-67182", new Object[] { oracleHomePath, nodeList});
      }
    }
  }

  /**
   * Asks before the local node is patched in MIN_DOWN_TIME order; the question carries only the
   * home path.
   */
  private static void pleaseShutdownLocalNodeFirst(String localNode, 
                                                   String oracleHomePath, 
                                                   String[] nodes, 
                                                   boolean shutdown,
                                                   String sessionName
                                                  )
       throws RuntimeException
  {
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    try
    {
      OPatchSessionHelper.checkArrayForNull("RemoteNodes", nodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }
                       
    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();
    
      {
        String nodeList = RacProcessor.getNodesString(nodes);
        StringBuffer question = 
            new StringBuffer(OLogger.getString("OUI-67175",
                                               new Object[] { oracleHomePath }));      
        boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);

        if (!proceed)
        {
          StringBuffer errMsg = 
             new StringBuffer(OLogger.getString("OUI-67091", 
                                              new Object[] { sessionName }));
          OLogger.info("OUI-67091", new Object[] { sessionName });
        
          ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
          oe.setSysmodFailed();
          throw oe;
        }
      }
    }
  }

  /**
   * Runs after the first MIN_DOWN_TIME batch has been patched and before the second batch; in
   * interactive mode it holds the session until the user presses Enter.
   */
  private static void pleaseStartupFirstSet(String oracleHomePath, String[] nodes,
                                            boolean shutdown
                                           )
       throws RuntimeException
  {
    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);
    try
    {
      OPatchSessionHelper.checkArrayForNull("RemoteNodes", nodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    if (prompt)
    {
      boolean silent      = OPatchEnv.isSilent();
      
      {
        String nodeList = RacProcessor.getNodesString(nodes);
        OLogger.info("OUI-67070", new Object[] { oracleHomePath, nodeList });
        // The Enter wait is skipped in silent mode so unattended runs go straight on to the second
        // batch.
        if (!silent)
        {
          OPatchEnv.waitForUserEnter();
        }
      }
    }
  }

  // Asks the user to shut down this ORACLE_HOME on the remote nodes
  // when shutdown/startup prompting applies.
  protected static void pleaseShutdownAllNodes(String[] remoteNodes, 
                                               boolean shutdown,
                                               String localNode,
                                               String oracleHomePath, 
                                               String sessionName
                                              )
       throws RuntimeException
  {
    // The null check comes before the empty check, so a null array is an error while an empty
    // array simply returns without any prompt.
    try
    {
      OPatchSessionHelper.checkArrayForNull("RemoteNodes", remoteNodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    if (remoteNodes.length == 0)
    {
      return;
    }

    boolean sysMod      = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);

    if (!prompt)
    {
      return;
    }
    
    // Builds the same quoted format as getNodesString, e.g. {"n1","n2"} gives "'n1' 'n2' ".
    int len = remoteNodes.length;
    StringBuffer nodeList = new StringBuffer();
    
    for (int i = 0; i < len; i++)
    {
      String node = remoteNodes[i];
      nodeList.append("'");
      nodeList.append(node);
      nodeList.append("' ");
    }
    
    OLogger.printlnres("OUI-67167", new Object[] { nodeList.toString(), localNode, oracleHomePath });

    StringBuffer question = 
      new StringBuffer(OLogger.getString("OUI-67168"));
  
    boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
    if (!proceed)
    {
      StringBuffer errMsg = 
        new StringBuffer(OLogger.getString("OUI-67091", 
                                           new Object[] { sessionName }));
      OLogger.info("OUI-67091", new Object[] { sessionName });
    
      ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
      oe.setSysmodFailed();
      throw oe;
    }
  }

  /**
   * Prints the closing message after processAllNodeMode has patched every remote node; unlike the
   * other startup messages it does not consult Rules.shouldPromptForShutdownStartup, so only a
   * null or empty array suppresses it.
   */
  protected static void pleaseStartupAllNodes(String[] remoteNodes, boolean isShutDown)
       throws RuntimeException
  {
    try
    {
      OPatchSessionHelper.checkArrayForNull("RemoteNodes", remoteNodes);
    }
    catch (NullPointerException npe)
    {
      RuntimeException re = new RuntimeException(npe.getMessage());
      re.setStackTrace(npe.getStackTrace());
      throw re;
    }

    if (remoteNodes.length == 0)
    {
      return;
    }
      
    boolean sysMod      = OPatchEnv.isSysmod();
    
    {
      int len = remoteNodes.length;
      String nodeList = RacProcessor.getNodesString(remoteNodes);
      
      OLogger.printlnres("OUI-67169", new Object[] { nodeList });
    }
  }

  /**
   * Splits the user's input on single spaces into node names, e.g. "n2  n3" gives {"n2","n3"}
   * because StringTokenizer skips empty tokens; duplicates are kept and the result is logged at
   * debug level.
   */
  private static String[] parseUserNodeSelection(String line)
  {
    String [] set = new String[0];
    // Only the space character separates names, so a tab between two names stays inside one token.
    StringTokenizer token = new StringTokenizer(line, " ");
    int size = token.countTokens();

    set = new String[size];

    int i = 0;
    while(token.hasMoreTokens())
    {
      String node = token.nextToken();
      // Trimming removes surrounding whitespace such as a tab at either end of a token.
      node = node.trim();
      set[i] = node;
      i++;
    }

    StringBuffer buff = new StringBuffer("parseUserNodeSelection() returns [");
    for (int i1 = 0; i1 < set.length; i1++)
    {
      buff.append(set[i1]);
      buff.append(" ");
    }
    buff.append("]");
    OLogger.debug(buff);

    return set;
  }

  /**
   * Returns true when every name in subset also occurs in set; either array being null gives
   * false, and an empty subset gives true. Example: set {n1,n2,n3} with subset {n2,n3} is true,
   * while {n2,n4} is false because n4 is missing.
   */
  protected static boolean subset(String[] set, String[] subset)
  {
    boolean isSubset = false;
    // Hashing set first makes each membership test constant time instead of a scan of set.
    HashSet hash = new HashSet();

    if (set != null && subset != null)
    {
      isSubset = true;
      for (int i = 0; i < set.length; i++)
      {
        String node = set[i];
        hash.add(node);
      }

      // The loop keeps going after a miss; the flag only ever changes from true to false.
      for (int i = 0; i < subset.length; i++)
      {
        String node = subset[i];
        if (!hash.contains(node))
        {
          isSubset = false;
        }
      }
    }
    return isSubset;
  }

  /**
   * Returns the names of set that are not in subset, in sorted order. When subset is not a subset
   * of set, set itself is returned unchanged. Example: set {n3,n1,n2} and subset {n2} give
   * {n1,n3}.
   */
  protected static String[] setSubtraction(String[] set, String[] subset)
  {
    String[] result = new String[0];
    ArrayList array = new ArrayList();

    if (RacProcessor.subset(set, subset))
    {
      // Both arrays are sorted in place, so the caller's arrays come back reordered even though
      // only the result is returned.
      Arrays.sort(set);
      Arrays.sort(subset);

      for (int i = 0; i < set.length; i++)
      {
        String item = set[i];
        boolean isThere = false;

        // A plain scan of subset decides membership for each item; duplicates of one name in set
        // are all dropped when that name is in subset.
        for (int j = 0; j < subset.length; j++)
        {
          String subsetItem = subset[j];
          if (subsetItem.equals(item))
          {
            isThere = true;
          }
        }
        if (!isThere)
        {
          array.add(item);
        }
      }

      result = new String[array.size()];
      for (int i = 0; i < array.size(); i++)
      {
        result[i] = (String) array.get(i);
      }

      return result;
    }
    else
    {
      return set;
    }
  }

  // Returns 0 for an acceptable selection, 2 for a mismatching selection,
  // 3 if the local node was selected and 4 for a missing node list.
  protected static int checkNodeSelection(String[] remoteNodes, 
                                          String localNode, 
                                          String[] selectionNodes
                                         )
  {
    // Both arrays are expected in the same sorted order, as promptForNodeSelection arranges,
    // because the equal-length case compares them position by position. Traces with remote
    // {n1,n2,n3} and local n0: {n1,n2,n3} gives 0, {n1,n2} gives 0, {n0,n1} gives 3, {n4} gives 2.
    // A selection with no names passes as a subset and gives 0.
    boolean ok = false;

    // The debug text lists both arrays and the local node before any checks run.
    StringBuffer buff = new StringBuffer("checkNodeSelection(): ");
    buff.append("remoteNodes are: ");
    for (int i = 0; i < remoteNodes.length; i++)
    {
      buff.append(remoteNodes[i]);
      buff.append(" ");
    }
    buff.append(", selectionNodes are: ");
    for (int i = 0; i < selectionNodes.length; i++)
    {
      buff.append(selectionNodes[i]);
      buff.append(" ");
    }
    buff.append(", local node is: ");
    buff.append(localNode);
    OLogger.debug(buff);
    if (remoteNodes != null && selectionNodes != null)
    {
      int rLen = remoteNodes.length;
      int sLen = selectionNodes.length;

      // Equal lengths are accepted only on an exact position-by-position match, so {n1,n2,n4}
      // against {n1,n2,n3} returns 2 at the third name.
      if (rLen == sLen)
      {
        // possible set equality, double check
        for (int i = 0; i < rLen; i++)
        {
          String remote = remoteNodes[i];
          String select = selectionNodes[i];

          if (!remote.equals(select))
          {
            return 2;
          }
        }
        return 0;
      }

      // a selection one larger than the remote nodes is accepted
      // only when all of its names are remote nodes
      if (rLen == sLen - 1 && RacProcessor.subset(remoteNodes, selectionNodes))
      {
        return 0;
      }

      // Searches the selection for the local node, which cannot be part of the remote batch.
      boolean localNodeIncluded = false;
      for (int i = 0; i < selectionNodes.length; i++)
      {
        String node = selectionNodes[i];
        if (node.equals(localNode))
        {
          localNodeIncluded = true;
          break;
        }
      }

      // The local-node test is reached only when the lengths differ and the selection was not
      // accepted above. A
      // selection of equal length that contains the local node has already returned 2 above.
      if (localNodeIncluded)
      {
        return 3;
      }

      // Any remaining selection made only of remote nodes is a valid partial first batch.
      if (RacProcessor.subset(remoteNodes, selectionNodes))
      {
        return 0;
      }

      return 2;
    }
  
    return 4;
  }

  // Prompt for node selection until the user confirms a valid selection.
  // Return the selected nodes.
  private static String[] promptForNodeSelection(String localNode, String[] remoteNodes)
  {
    // Repeats until the user confirms a selection that checkNodeSelection accepts. Each round
    // prints the remote nodes and reads one line; an empty line reprompts, results 2 and 3 print a
    // message and reprompt, result 4 reprompts without a message, and a declined confirmation
    // starts over. Only a yes on a result of 0 ends the loop.
    String[] selectionNodes = new String[0];
    boolean done = false;

    while (!done)
    {
      StringBuffer nodeList = new StringBuffer();
      for (int i = 0; i < remoteNodes.length; i++)
      {
        String node = remoteNodes[i];
        nodeList.append(node);
        nodeList.append("\n");
      }
    
      OLogger.printlnres("OUI-67058", new Object[] { nodeList.toString() });
    
      // Input comes from the shared reader that OUSessionHelper.getStdin returns, so every console
      // answer in this class is read from the same source.
      BufferedReader stdin = oracle.opatch.opatchutil.OUSessionHelper.getStdin();
      String line = null;
      
      try
      {
        line = stdin.readLine();
       
        // An empty line is rejected before parsing; a line of only spaces gets through and parses
        // to an empty array.
        if (line.equals(""))
        {
          OLogger.info("OUI-67059");
          continue;
        }
      
        // parse selection
        selectionNodes = RacProcessor.parseUserNodeSelection(line);
      
        // Both arrays are sorted in place so the position-by-position comparison in
        // checkNodeSelection can match equal sets; the caller's remoteNodes stays sorted
        // afterwards.
        Arrays.sort(remoteNodes);
        Arrays.sort(selectionNodes);
      
        // check node selection
        int selectionCheck = RacProcessor.checkNodeSelection(remoteNodes, localNode,
                                                             selectionNodes
                                                            );

        if (selectionCheck == 0)
        {
          StringBuffer list = new StringBuffer();
          for (int i = 0; i < selectionNodes.length; i++)
          {
            String node = selectionNodes[i];
            list.append(node);
            list.append("\n");
          }
          OLogger.info("OUI-67060", new Object[] { list });
        
          // The user must confirm the parsed list, so a typo can be fixed before any node is
          // patched.
          boolean yes = OPatchEnv.waitForUserYesNo();
          if (yes)
          {
            done = true;
            continue;
          }
          else
          {
            OLogger.info("OUI-67061");
            continue;
          }
        }

        if (selectionCheck == 2)
        {
          OLogger.info("OUI-67062");
          continue;
        }

        if (selectionCheck == 3)
        {
          OLogger.info("OUI-67062");
        }
      }
      catch (IOException e)
      {
        // A read failure ends the selection with a RuntimeException carrying the logged warning
        // text.
        String msg = OLogger.warn("OUI-67063");
        throw new RuntimeException(msg);
      }
    } // while (!done)

    return selectionNodes;
  }

  /**
   * Quotes each name and follows it with a space, e.g. {"a","b"} gives "'a' 'b' " with a trailing
   * space; an empty array gives an empty string and a null array throws NullPointerException.
   */
  public static String getNodesString(String[] nodes)
  {
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < nodes.length; i++)
    {
      buff.append("'");
      buff.append(nodes[i]);
      buff.append("' ");
    }
    return buff.toString();
  }

  /**
   * Result of one rolling step: the node chosen for patching next and the nodes still waiting. The
   * array passed in is stored as given.
   */
  public static class RollingNodeSelection
  {
    String[] remainingNodes;
    String selectNode;

    public RollingNodeSelection(String[] RemainingNodes, String SelectNode)
    {
      remainingNodes = RemainingNodes;
      selectNode = SelectNode;
    }
    String[] getRemainingNode()
    {
      return remainingNodes;
    }

    String getSelectNode()
    {
      return selectNode;
    }
  }

  /**
   * Picks the next rolling node from at least two candidates. In silent mode it takes nodes[0] and
   * keeps the rest in order; interactively it reads names until one matches exactly, e.g. nodes
   * {n1,n2,n3} and input n2 give selection n2 and remaining {n1,n3}.
   */
  static RollingNodeSelection getNextNode(String[] nodes, boolean shutdown)
         throws IOException
  {
    int size = nodes.length;
    if (size > 1)
    {
      System.out.println("Remaining nodes to be patched: ");
      String nodeList = getNodesString(nodes);
      System.out.println(nodeList);
      System.out.println("What is the next node to be patched?");

      boolean silent = OPatchEnv.isSilent();
      // Silent selection follows array order, and patchRemoteNodes sorts the list first, so nodes
      // are patched in ascending name order.
      if ( silent )
      {
        String nextNode = nodes[0];
	System.out.println (nextNode);

        String[] remainingNodes  = new String [size-1];
        for (int i = 1; i < size; i++)
        {
          remainingNodes[i-1] = nodes[i];
        }
        RollingNodeSelection sel = new RollingNodeSelection(remainingNodes, 
                                                            nextNode);
        return sel;
      }
      else
      {
        BufferedReader stdin = oracle.opatch.opatchutil.OUSessionHelper.getStdin();
        boolean done = false;
        while (!done)
        {
          try
          {
            String node = stdin.readLine();
            System.out.println("You have selected '" + node + "' from " + nodeList);

            // check user node selection
            boolean goodSelection = false;
            // The match is exact and case sensitive with no trimming, so " n2" or "N2" is refused
            // and the question is asked again.
            for (int i = 0; i < size; i++)
            {
              if (node.equals(nodes[i]))
              {
                goodSelection = true;
              }
            }

            if (!goodSelection)
            {
              StringBuffer badSel = new StringBuffer("Bad node selection: \"");
              badSel.append(node);
              badSel.append("\".  ");
              badSel.append("Select the next node to be patched again.");
              System.out.println(badSel.toString());
              continue;
            }

            // The remaining array has exactly one slot fewer than nodes and is filled in the
            // original order, skipping the chosen name.
            String[] remainingNodes = new String[size-1];
            int index = 0;
            for (int i = 0; i < size; i++)
            {
              String eachRemainingNode = nodes[i];
              if (!node.equals(eachRemainingNode))
              {
                remainingNodes[index++] = eachRemainingNode;
              }
            }
            RollingNodeSelection sel = new RollingNodeSelection(remainingNodes, node);
            return sel;
          }
          catch (IOException ioe)
          {
            throw ioe;
          }
        }
      }
    }
    // The interactive loop leaves only through a return or an exception, so this is reached only
    // when fewer than two nodes are passed.
    throw new IOException("Calling getNextNode() with less than 2 remote nodes");
  }

  // prompt
  // 1. For next selected node
  // 2. For continue
  private static void processRollingMode
                                  (String oracleHomePath, 
                                   String[] remoteNodes, 
                                   String FP, String DP, String FR, String DR,
                                   String MP,
                                   boolean isShutDown,
                                   String sessionName,
                                   boolean apply,
                                   boolean rollback,
                                   boolean autoRollback,
                                   String patchStorageRac
                                  )
         throws RuntimeException, Error
  {
    // Patches the remote nodes one at a time: each round picks a node, asks for its shutdown,
    // patches it and prints the startup message. The last node is taken without asking
    // getNextNode, which needs two or more; an empty remoteNodes array fails on remainingNodes[0]
    // with an ArrayIndexOutOfBoundsException.
    boolean done = false;
    String[] remainingNodes = remoteNodes;
  
    while (!done)
    {
      RollingNodeSelection selection = null;
      String nextNode = "";
      if (remainingNodes.length > 1)
      {
        try
        {
          selection = getNextNode(remainingNodes, isShutDown);
        }
        catch (IOException e)
        {
		  // The IOException from getNextNode becomes an unchecked exception with the same message,
		  // ending the whole rolling run.
		  throw new RuntimeException(e.getMessage());
        }
        nextNode = selection.getSelectNode();
        remainingNodes = selection.getRemainingNode();
      }
      else
      {
        nextNode = remainingNodes[0];
        remainingNodes = new String[0];
        done = true;
      }
      // pleasePause: shutdown rolling node
      boolean cont = true;
      // A refused shutdown question does not end the run by itself; it only clears cont so that
      // the user gets a second choice below.
      try
      {
        pleaseShutdownRollingNode(nextNode, isShutDown, oracleHomePath, sessionName);
      }
      catch (RuntimeException e)
      {
        cont = false;
      }

      if (!cont)
      {
        StringBuffer exitQuestion = 
            new StringBuffer("You may exit the patching session and patch remaining nodes later from an un-patched node.  Do you want to continue?");
        // Answering yes to this second question continues with the node: it is patched even though
        // its shutdown question was refused. Answering no prints the current node and the nodes
        // not yet patched, then throws an Error.
        boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(exitQuestion);
        if (!proceed)
        {
          StringBuffer errMsg = new StringBuffer("Patching aborted on node \""); 
          errMsg.append(nextNode);
          errMsg.append("\", remaining nodes are ");
          String nodesStr = RacProcessor.getNodesString(remainingNodes);
          errMsg.append(nodesStr);
          OLogger.println(errMsg.toString());
          throw new Error(errMsg.toString());
        }
      }
      
      // patchGivenNodes takes an array, so the single node is wrapped in a one-element array.
      String[] patchingNodes = new String[1];
      patchingNodes[0] = nextNode;
      // patch nextNode
      try
      {
        RacProcessor.patchGivenNodes(oracleHomePath, patchingNodes, 
                                     FP, DP, FR, DR, MP,
                                     apply, rollback, autoRollback, 
                                     patchStorageRac
                                    );
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Error e)
      {
        throw e;
      }
      // pleasePause: startup rolling node
      RacProcessor.pleaseStartupRollingNode(nextNode, isShutDown);
    }
  }

  /**
   * Patches every remote node in one patchGivenNodes call and then prints the startup message for
   * all of them; any exception or error passes through unchanged.
   */
  private static void processAllNodeMode(String oracleHomePath, 
                                         String[] remoteNodes, 
                                         String FP, String DP, String FR, String DR,
                                         String MP,
                                         boolean isShutDown,
                                         String sessionName,
                                         boolean apply,
                                         boolean rollback,
                                         boolean autoRollback,
                                         String patchStorageRac
                                        )
         throws RuntimeException, Error
  {
    try
    {
      RacProcessor.patchGivenNodes(oracleHomePath, remoteNodes, FP, DP, FR, DR,
                                   MP, apply, rollback, autoRollback,
                                   patchStorageRac
                                  );
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Error e)
    {
      throw e;
    }

    RacProcessor.pleaseStartupAllNodes(remoteNodes, isShutDown);
  }

  protected static MinDowntimeNodeSelection getUserNodeSelection(String localNode,
                                                                 String[] remoteNodes
                                                                )
  {
    // promptForNodeSelection sorts remoteNodes in place, so the subtraction below works on the
    // sorted list.
    String[] selectedNodes = RacProcessor.promptForNodeSelection(localNode, 
                                                                 remoteNodes
                                                                );
    int nNodesSelected = (selectedNodes != null ? selectedNodes.length : 0); 
    // Nodes left for the second batch, e.g. remote {n1,n2,n3} and selection {n1} give {n2,n3};
    // selecting every remote node leaves an empty array, and processMinDowntimeMode then skips the
    // second batch.
    String[] leftNodes = 
        RacProcessor.setSubtraction(remoteNodes, selectedNodes);
    int nLeftNodes = leftNodes.length;

    MinDowntimeNodeSelection selects = 
        new MinDowntimeNodeSelection(selectedNodes, leftNodes);

    return selects;
  }

  // prompt whether or not to continue
  private static void processMinDowntimeMode(String oracleHomePath, 
                                             String[] remoteNodes, 
                                             String FP, String DP, String FR, String DR,
                                             String MP,
                                             boolean shutdown,
                                             String sessionName,
                                             MinDowntimeNodeSelection selects,
                                             boolean apply,
                                             boolean rollback,
                                             boolean autoRollback,
                                             String patchStorageRac
                                            )
         throws RuntimeException, Error
  {
    // Runs MIN_DOWN_TIME in order: announce and confirm the first batch, patch it, ask for the
    // shutdown of the remaining nodes, pause for the first batch's startup, patch the remaining
    // nodes, then print the closing message. selects is expected to come from
    // shutDownLogicsForProcessLocal.
    String[] selectedNodes = selects.getSelectSet();
    int nNodesSelected = (selectedNodes != null ? selectedNodes.length : 0); 

    String nodeList = RacProcessor.getNodesString(selectedNodes);
    boolean sysMod  = OPatchEnv.isSysmod();
    boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown, sysMod);
    
    // The list of selected nodes is printed whether or not prompting applies; only the question
    // below depends on the prompt rule.
    OLogger.printlnres("OUI-67181", new Object[] { nodeList });

    if (prompt)
    {
      boolean silent  = OPatchEnv.isSilent();
      
      StringBuffer question = 
          new StringBuffer(OLogger.getString("OUI-67180",
                                             new Object[] { oracleHomePath, nodeList }
                                            )                       
                          );
      boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
      if (!proceed)
      {
        StringBuffer errMsg = 
          new StringBuffer(OLogger.getString("OUI-67091", 
                                             new Object[] { sessionName }));
        OLogger.info("OUI-67091", new Object[] { sessionName });

        ExitOPatchException oe = new ExitOPatchException(errMsg.toString());
        oe.setSysmodFailed();
        throw oe;

      }
    }

    // An empty first batch skips straight to the remaining nodes.
    if (nNodesSelected > 0)
    {
      try
      {
        RacProcessor.patchGivenNodes(oracleHomePath, selectedNodes, 
                                     FP, DP, FR, DR, MP,
                                     apply, rollback, autoRollback,
                                     patchStorageRac
                                    );
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Error e)
      {
        throw e;
      }
    }

    String[] leftNodes = selects.getLeftNodes();
    String left = RacProcessor.getNodesString(leftNodes);

    int nLeftNodes = leftNodes.length;
    if (nLeftNodes > 0)
    {
      boolean cont = true;
      boolean done = false;
      // Each branch sets done, so this loop runs once: either the shutdown question succeeds, or
      // the user chooses between continuing and aborting.
      while (!done)
      {
        try
        {
          RacProcessor.pleaseShutdownNodes(oracleHomePath, selectedNodes, 
                                           leftNodes, shutdown, sessionName
                                          );
          done = true;
        }
        catch (RuntimeException e)
        {
          cont = false;
        }

        // As in rolling mode, answering yes here continues and the remaining nodes are still
        // patched after a refused shutdown question; answering no throws an Error naming them.
        if (!cont)
        {
          StringBuffer exitQuestion = 
            new StringBuffer("You may exit the patching session and patch remaining nodes later from an un-patched node.  Do you want to continue?");
          boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(exitQuestion);
          if (!proceed)
          {
            StringBuffer errMsg = new StringBuffer("Patching aborted.  ");
            errMsg.append("Remaining nodes are ");	  
            errMsg.append(left);
            OLogger.println(errMsg.toString());
            throw new Error(errMsg.toString());
          }
          done = true;
        }
      }
    }

    OLogger.println("");
    // The pause for the first batch's startup comes before the second batch is patched, and it
    // applies even when no nodes remain.
    RacProcessor.pleaseStartupFirstSet(oracleHomePath, selectedNodes, shutdown);

    if (nLeftNodes > 0)
    {
		// Only a RuntimeException is caught and rethrown here; an Error from the patch step also
		// passes through unchanged.
		try
		{
			RacProcessor.patchGivenNodes(oracleHomePath, leftNodes, 
									     FP, DP, FR, DR, MP,
					                     apply, rollback, autoRollback,
					                     patchStorageRac
			                            );
		}
		catch (RuntimeException e)
		{
			throw e;
		}
      RacProcessor.pleaseStartupSecondSet(oracleHomePath, leftNodes, shutdown);
    }
  }

  // Prints the RAC reminder and asks for the shutdown that fits the patch
  // order before the local node is patched.
  public static MinDowntimeNodeSelection shutDownLogicsForProcessLocal(String sessionName,
                                                                       String oracleHomePath,
                                                                       Rac rac,
                                                                       Rac.RacType racType,
                                                                       Rules.RacPatchOrder order,
                                                                       String localNode,
                                                                       String[] remoteNodes,
                                                                       boolean shutdown
                                                                      )
       throws RuntimeException
  {
    // The result stays an empty selection except in MIN_DOWN_TIME, where it carries the user's
    // first and second batches for patchRemoteNodes.
    String[] firstSet  = new String[0];
    String[] leftNodes = new String[0];
    MinDowntimeNodeSelection selects = 
        new MinDowntimeNodeSelection(firstSet, leftNodes);

    // The cluster diagnostic reminder is printed for every cluster type before any question.
    String racRemindingMsg = racType.getRacDiagMessage();
    OLogger.println(racRemindingMsg);

    // A cluster type that is not propagated gets the same single-node question as the LOCAL order.
    if (Rac.shouldPropagate(racType))
    {
      if (order == Rules.RacPatchOrder.ALL_NODES)
      {
        RacProcessor.pleaseShutdownAllNodes(remoteNodes, shutdown, localNode,
                                            oracleHomePath, sessionName);
      }
      else if (order == Rules.RacPatchOrder.MIN_DOWN_TIME)
      {
        String nodeList = RacProcessor.getNodesString(remoteNodes);
        OLogger.printlnres("OUI-67071", new Object[] { nodeList, localNode,
                                                       oracleHomePath });
        // The user picks the first batch here, and remoteNodes is sorted in place as a side
        // effect; the local node's shutdown is then asked for together with that batch.
        selects = RacProcessor.getUserNodeSelection(localNode, remoteNodes);
        firstSet = selects.getSelectSet();
        RacProcessor.pleaseShutdownLocalNodeFirst(localNode, oracleHomePath,
                                                  firstSet, shutdown, sessionName);
      }
      else if (order == Rules.RacPatchOrder.ROLLING)
      {
        RacProcessor.pleaseShutdownFirstRollingNode(localNode, remoteNodes, shutdown,
                                                    oracleHomePath, sessionName);
      }
      else if (order == Rules.RacPatchOrder.LOCAL)
      {
        RacProcessor.pleaseShutdownNode(oracleHomePath, sessionName, localNode,
                                        shutdown);
      }
    }
    else
    {
      RacProcessor.pleaseShutdownNode(oracleHomePath, sessionName, localNode,
                                      shutdown);
    }

    return selects;
  }

  // Asks for the startup that fits the patch order after the local node
  // is patched.
  public static void startupLogicsForProcessLocal(Rac rac,
                                                  Rac.RacType racType,
                                                  Rules.RacPatchOrder order,
                                                  String localNode,
                                                  String[] remoteNodes,
                                                  boolean isShutdown
                                                 )
  {
    // ALL_NODES and MIN_DOWN_TIME print nothing here because their startup messages come after the
    // remote nodes are patched, in processAllNodeMode and processMinDowntimeMode.
    if (Rac.shouldPropagate(racType))
    {
      if (order != Rules.RacPatchOrder.ALL_NODES &&
          order != Rules.RacPatchOrder.MIN_DOWN_TIME)
      {
        if (order == Rules.RacPatchOrder.ROLLING)
        {
          RacProcessor.pleaseStartupFirstNode(localNode, isShutdown);
        }
        else if (order == Rules.RacPatchOrder.LOCAL)
        {
          // The LOCAL order prints its startup message without waiting for Enter.
          boolean waitForUserResponse = false;
          RacProcessor.pleaseStartupNode(localNode, isShutdown, waitForUserResponse);
        }
      }
    }
    else
    {
      boolean waitForUserResponse = false;
      RacProcessor.pleaseStartupNode(localNode, isShutdown, waitForUserResponse);
    }
  }

  // Patches the remote nodes in the way given by the patch order.
  public static void patchRemoteNodes(String oracleHomePath,
                                      String[] remoteNodes,
                                      Rules.RacPatchOrder order,
                                      String FP, String DP, String FR, String DR,
                                      String MP,
                                      boolean isShutDown,
                                      String sessionName,
                                      MinDowntimeNodeSelection selects,
                                      boolean apply,
                                      boolean rollback,
                                      boolean autoRollback,
                                      String patchStorageRac
                                     )
         throws RuntimeException, Error
  {
    // Dispatches on the patch order after logging it and the node list at debug level. Any other
    // order, such as LOCAL, matches no branch, so no remote node is patched.
    StringBuffer buff = new StringBuffer(order.toString());
    OLogger.debug(buff);

    // Sorting in place fixes the node order for every mode, e.g. {n3,n1,n2} becomes {n1,n2,n3},
    // and that order shows in the printed lists and the silent rolling order.
    Arrays.sort(remoteNodes);

    buff = new StringBuffer("patchRemoteNodes() for the following nodes:\n");
    for (int i = 0; i < remoteNodes.length; i++)
    {
      buff.append(remoteNodes[i]);
      buff.append(" ");
    }
    OLogger.debug(buff);

    if (order == Rules.RacPatchOrder.ROLLING)
    {
      OLogger.printlnres("OUI-67198");
      RacProcessor.processRollingMode(oracleHomePath, remoteNodes,
                                      FP, DP, FR, DR, MP,
                                      isShutDown, sessionName,
                                      apply, rollback, autoRollback,
                                      patchStorageRac
                                     );
    }
    else if (order == Rules.RacPatchOrder.ALL_NODES)
    {
      OLogger.printlnres("OUI-67199");
      RacProcessor.processAllNodeMode(oracleHomePath, remoteNodes,
                                      FP, DP, FR, DR, MP,
                                      isShutDown, sessionName,
                                      apply, rollback, autoRollback,
                                      patchStorageRac
                                     );
    }
    else if (order == Rules.RacPatchOrder.MIN_DOWN_TIME)
    {
      OLogger.printlnres("OUI-67197");
      RacProcessor.processMinDowntimeMode(oracleHomePath, remoteNodes,
                                          FP, DP, FR, DR, MP,
                                          isShutDown, sessionName, selects,
                                          apply, rollback, autoRollback,
                                          patchStorageRac
                                         );
    }
  }
  
  /**
   * Common end of every patching path. The two Rules calls run first, then null or empty node
   * lists are refused with a RuntimeException, the list is reported at verbose level, and
   * RacSrvm.updateRemoteNodes does the patching with the apply, rollback and auto-rollback flags
   * and the FP, DP, FR, DR, MP and patchStorageRac values passed straight through.
   */
  private static void patchGivenNodes(String oracleHomePath,
                                      String[] nodes, 
                                      String FP, String DP, String FR, String DR,
									  String MP,
                                      boolean apply,
                                      boolean rollback,
                                      boolean auto_rollback,
                                      String patchStorageRac
                                     )
         throws RuntimeException, Error
  {
	Rules.OUIWrite_continue();
	Rules.SystemWrite_continue();
	  
    StringBuffer buff = new StringBuffer("patchGivenNodes()");
    OLogger.debug(buff);

    // The two Rules calls above run even when the node list is then refused.
    if (nodes == null)
    {
      buff = new StringBuffer(" Null list of nodes");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }

    if (nodes.length == 0)
    {
      buff = new StringBuffer(" Empty list of nodes");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }
    
    int nNodes = nodes.length;
    String nodesBuff = getNodesString(nodes);

    StringBuffer report = new StringBuffer("\nBegin patching the following nodes:\n");
    report.append(nodesBuff.toString());
    report.append("\n");
    OLogger.verbose(null, report);

    // Exceptions and errors from RacSrvm are rethrown unchanged to the mode method that called
    // this one.
    try
	{
		RacSrvm.updateRemoteNodes(oracleHomePath, nodes, 
								  apply, rollback, auto_rollback,
					  			  FP, DP, FR, DR, MP,
					  			  patchStorageRac
					  			 );
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Error e)
    {
      throw e;
    }
  }

  // hard-coded remote nodes
  public static void main(String args[])
  {
    // Fixed sample values drive a standalone run: three remote nodes, a local node and a home
    // path.
    String[] remoteNodes = { "node1", "node2", "node3" };
    String localNode = "node0";
    PatchObject patchObject = null;
    boolean local     = false;
    boolean minDT     = true;
    boolean rolling   = false;
    boolean allNode   = true;
    boolean shutdown  = true;
    boolean backupACall = true;
    String oracleHomePath = "C:\\oracle\\10g";

    OLogger.setDebug(false);

    boolean silent = true;
    // Silent mode is switched on before the order is computed, and the value is also passed to
    // Rules.getRacPatchOrder.
    OPatchEnv.setSilent(silent);

    Rac.RacType racType = Rac.RacType.NO_RAC;

    Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType, local,
                                                       rolling, minDT, allNode,
                                                       silent
                                                      );

    System.out.println("patch order is: " + order.toString());

    try
    {
      PatchObject[] autoRolledBackPatchObjects = new PatchObject[0];
      boolean rolledBack = false;
      // The node selection prompt reads from the console even in silent mode, since
      // promptForNodeSelection does not check that flag.
      RacProcessor.getUserNodeSelection(localNode, remoteNodes);

      OracleHomeInventory oracleHomeInventory = null;
      }
    catch (RuntimeException e)
    {
        // Runtime exceptions and errors are printed together with their stack traces instead of
        // ending the run.
        System.out.println("Exception in RacProcessor::main(): " + e.getMessage());
        OLogger.printStackTrace(e);
    }
    catch (Error e)
    {
        System.out.println("Error in RacProcessor::main(): " + e.getMessage());
        OLogger.printStackTrace(e);
    }
  }
}
