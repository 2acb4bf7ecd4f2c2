/*
 * Rewrites session list files so they name the real home, then uses them to update remote cluster
 * nodes. Each public operation first runs convertLiteralOracleHome, which copies a list file (FP,
 * DP, FR, DR or MP) into a final file with the literal home placeholder replaced by the real home
 * path. It then hands that final file to OiipgClusterOps for transfer or removal, or to an
 * OiipgClusterRunCmd runner for commands. updateRemoteNodes picks final list names from
 * patchStorageRac and calls these steps in a fixed order: FR, DR, FP, DP, then MP. Remote failures
 * become unchecked RuntimeExceptions, and checkNodeStatus builds a per-node summary from per-node
 * status codes. The only state shared between calls is the static command runner, created on first
 * use.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgNoSuchNodeException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoveListedFilesException;

/**
 * This class provides:
 * 
 * 0.) utilities for handling ORACLE_HOME literal string when patching
 * remote nodes in the cluster environment.
 * 1.) APIs like propagateListedFilesToNodes() or removeListedFilesOnNodes()
 * for uni-directional propagation and removal of files between home and
 * remote nodes.
 * 2.) utility for running listed commands sequentially on remote cluster
 * nodes (runAnyCmdOnNodes())
 */
public class RacSrvm {
    
    /**
     * This method replaces the literal string (session-private string)
     * of the ORACLE_HOME referenced within the Source file with the
     * real ORACLE_HOME currently used for this patching session.
     * @param oracleHomePath the real ORACLE_HOME to be referenced in patching
     * @param src the Source file to work with
     * @param dst the Destination file to return the result
     * @return boolean true if the literal_ORACLE_HOME is converted to
     *         the ORACLE_HOME; false otherwise.
     * @exception IOException
     */
    private static boolean convertLiteralOracleHome(String oracleHomePath, String src, String dst) throws IOException {
        // The same StringBuffer variable is reused for every later log message in this method, so
        // each assignment replaces the text of the previous one.
        StringBuffer buff = new StringBuffer("RacSrvm::convertLiteralOracleHome()"); 
        OLogger.debug(buff);
        
        // Both names are required, and a null fails before any file is read or created.
        if (src == null || dst == null) {
            throw new IOException("RacSRVM::convertLiteralOracleHome(): Null src and/or dst files during conversion");
        }
        File srcFile = new File (src); 
        File dstFile = new File(dst);
        
        // A missing source is an error, but a missing destination is created empty just below, so
        // both files exist when their canonical paths are compared.
        if (!srcFile.exists()) {
            buff = new StringBuffer("RacSRVM::convertLiteralOracleHome(): src file \"");
            buff.append(src);
            buff.append("\" does not exist.");
            throw new IOException(buff.toString());
        }
        
        if (!dstFile.exists()) {
            RacFileCreator.createZeroByteFile(dst);
        }
        
        // Canonical paths make different spellings of one file compare equal, for example
        // "/tmp/./a.txt" and "/tmp/a.txt"; when they match, the file is rewritten in place through
        // the in-memory copy.
        String srcPath = srcFile.getCanonicalPath();
        String dstPath = dstFile.getCanonicalPath();
        
        boolean sameFile = srcPath.equals(dstPath);
        // Set true as soon as any line contains the literal; it becomes the return value, and no
        // later step reads it.
        boolean needConversion = false;
        
        try {
            // The whole source is read into srcContent before anything is written, which is what
            // allows src and dst to be the same file: once cached, the original is no longer
            // needed.
            FileReader fr = new FileReader(src);
            BufferedReader br = new BufferedReader(fr) ;
            ArrayList srcContent = new ArrayList();
            
            String literalOH = StringResource.getLiteralOracleHome();
            buff = new StringBuffer(" Looking for \"");
            buff.append(literalOH);
            buff.append("\"");
            OLogger.debug(buff);
            
            String entry = null;
            // len is the number of characters cut off the front of a line or token when the
            // literal is replaced by oracleHomePath.
            int len = literalOH.length();
            while ((entry = br.readLine()) != null) {
                int index = entry.indexOf(literalOH);
                // A line that starts with the literal gets only that leading copy replaced, and
                // the rest of the line is kept as it is; with home "/h" and the literal written
                // <lit>, "<lit>/bin/relink" becomes "/h/bin/relink", and any later <lit> on that
                // line stays.
                if (index == 0) { 
                    // the first char of "entry" matches "literalOH"
                    needConversion = true;
                    buff = new StringBuffer(" This line needs conversion: \"");
                    buff.append(entry); 
                    buff.append("\"");
                    OLogger.debug(buff);
                    
                    StringBuffer cStr = new StringBuffer(oracleHomePath);
                    cStr.append(entry.substring(len));
                    String convertedLine = cStr.toString();
                    buff = new StringBuffer(" --> \"");
                    buff.append(convertedLine);
                    buff.append("\"");
                    OLogger.debug(buff);
                    // put it back into the cache
                    srcContent.add(convertedLine); 
                    
                } else if (index > 0) {
                    // "entry" has contained the string "literalOH"
                    // at a position greater than 0
                    
                    needConversion = true;
                    buff = new StringBuffer(" This line needs conversion: \"");
                    buff.append(entry); 
                    buff.append("\"");
                    OLogger.debug(buff);
                    
                    // Lines that contain the literal further in are split on single spaces and
                    // rebuilt token by token, so runs of spaces shrink to one and the rebuilt line
                    // ends with one extra space.
                    StringTokenizer tk = new StringTokenizer(entry," ");
                    StringBuffer cStr = new StringBuffer();
                    
                    // replace the first token starting with the literal
                    // ORACLE_HOME, then the next token containing it
                    // as "ORACLE_HOME=<new ORACLE_HOME>"
                    int nOccur = 0;
                    // Trace with home "/h": the tokens of "cd <lit>/lib ; make ORACLE_HOME=<lit>"
                    // give "/h/lib" (nOccur 1) and then "ORACLE_HOME=/h" (nOccur 2), so the line
                    // becomes "cd /h/lib ; make ORACLE_HOME=/h ".
                    while (tk.hasMoreTokens()) {
                        String token = tk.nextToken();
                        String replaced = token;
                        
                        buff = new StringBuffer("     scanning token \"");
                        buff.append(token); 
                        buff.append("\" and compare against \"");
                        buff.append(literalOH);
                        buff.append("\"");
                        OLogger.debug(buff);
                        
                        int subIndex = token.indexOf(literalOH);
                        // At most two replacements per line, in this order: the second kind is
                        // taken only after a token starting with the literal has been replaced. A
                        // line such as "X=<lit>" therefore keeps its token unchanged, though
                        // needConversion is still set.
                        if (subIndex == 0 && nOccur == 0) {
                            // replace the first occurance only
                            buff = new StringBuffer("    replace \"");
                            buff.append(literalOH);
                            buff.append("\" by \"");
                            buff.append(oracleHomePath);
                            buff.append("\"");
                            OLogger.debug(buff);
                            
                            // Same cut as the whole-line case: oracleHomePath plus whatever
                            // followed the literal inside the token.
                            replaced = new StringBuffer().append(oracleHomePath).append(token.substring(len)).toString();
                            nOccur++;
                        } else if (subIndex > 0 && nOccur == 1) {
                            // replace the second occurance where
                            // we have ORACLE_HOME=literal_ORACLE HOME
                            
                            replaced = new StringBuffer("ORACLE_HOME=").append(oracleHomePath).toString();
                            // Whatever the matched token held, it has become exactly
                            // "ORACLE_HOME=" plus the path; nOccur reaching 2 stops any further
                            // replacement on this line.
                            nOccur++;
                        }
                        
                        // Every token, changed or not, is followed by one space.
                        cStr.append(replaced);
                        cStr.append(" ");
                    }
                    
                    // convertedLine is ready
                    String convertedLine = cStr.toString();
                    
                    buff = new StringBuffer(" --> \"");
                    buff.append(convertedLine);
                    buff.append("\"");
                    OLogger.debug(buff);
                    // put it back into the cache
                    srcContent.add(convertedLine);
                    
                } else {
                    // "entry" does not contain the literal ORACLE_HOME
                    
                    buff = new StringBuffer(" Cache this line: \"");
                    buff.append(entry); 
                    buff.append("\"");
                    OLogger.debug(buff);
                    // put it back into the cache
                    srcContent.add(entry);
                }   
            }
            // The reader is closed before the same path may be deleted below.
            br.close();
            fr.close();
            
            boolean ok = true;
            
            // Deleting the source first only matters when it is also the destination: the cached
            // lines are now the sole copy of its content.
            if (sameFile) {
                // if the source file needs to be converted,
                // we have to get rid of the src file and
                // use the dstFile as an intermediary
                
                buff = new StringBuffer(" deleting identical source file \"");
                buff.append(srcFile);
                buff.append("\"");
                OLogger.debug(buff);
                
                ok = srcFile.delete();
                // A false return, or a file that still exists, aborts with IOException before
                // anything is written back.
                if (!ok || srcFile.exists()) {
                    buff = new StringBuffer(
                        "RacSRVM::convertLiteralOracleHome(): failed to delete identical file \"");
                    buff.append(srcFile.getCanonicalPath());
                    buff.append("\"");
                    throw new IOException(buff.toString());
                }  
                
            }
            
            // recreate the identical File afresh
            buff = new StringBuffer("RacSRVM::convertLiteralOracleHome(): creating new file \"");
            buff.append(dstPath);
            buff.append("\"");
            OLogger.debug(buff);
            
            // Built from the canonical destination path, so an in-place rewrite targets the same
            // file that was just deleted.
            File finalFile = new File(dstPath);
            
            // Any existing destination is removed and then created empty, so the output holds only
            // the cached lines and nothing of its earlier content.
            if (finalFile.exists()) {
                ok = finalFile.delete();
            }
            
            // create an empty "finalFile" to be filled with the cached content
            RacFileCreator.createZeroByteFile(dstPath);
            
            // Only this existence check guards the recreate step; without the file the writer is
            // never opened.
            if (!finalFile.exists()) {
                buff = new StringBuffer(
                    "RacSRVM::convertLiteralOracleHome(): failed to create final file \"");
                buff.append(dstPath);
                buff.append("\"");
                throw new IOException(buff.toString());
            }
            
            buff = new StringBuffer("  opening file \"");
            buff.append(dstPath);
            buff.append("\" to write.");
            OLogger.debug(buff);
            
            // Each cached line is written with a "\n" terminator, whatever the platform's line
            // separator, and flushed one line at a time.
            FileWriter fw = new FileWriter(finalFile);
            BufferedWriter bw = new BufferedWriter(fw);
            
            // write back all entries in the srcContent array list
            // to build up the new converted content
            for (int i=0; i < srcContent.size(); i++) {
                String line = (String)srcContent.get(i);
                bw.write(line);
                bw.write("\n");
                bw.flush();
                buff = new StringBuffer("     write back entry \"");
                buff.append(line);
                buff.append("\"");
                OLogger.debug(buff);
            }
            
            bw.close();
            fw.close();
            
        } catch (IOException e) {
            // IOException reaches the caller unchanged here; the propagate and remove methods wrap
            // it in a RuntimeException.
            throw e;
        }   
        
        // Callers in this class ignore this result and go on with the final file whether or not
        // any line changed.
        return needConversion;
    }
    
    /**
     * Per-node result built by checkNodeStatus: node name, status code and two messages, set once
     * in the public constructor and only read afterwards.
     */
    public static class NodeError {
        private String node;
        private String briefMsg;
        private String basicMsg;
        /**
         * Holds a status from the remote-operation exception's getStatus, or ERROR when the node
         * was unknown to that exception.
         */
        private int code;
        
        // no public default constructor
        private NodeError() {}
        
        // only public constructor of the class
        public NodeError(String node, int code, String briefMsg, String basicMsg) {
            this.node = node;
            this.code = code;
            this.briefMsg = briefMsg;
            this.basicMsg = basicMsg;
        }
        
        public String getNodeName() {
            return node;
        }
        
        /**
         * Only ERROR and EXCEPTION count as failures; SUCCESS or any other code gives false. The
         * debug line also logs the three constants, so a log shows which code was compared against
         * them.
         */
        public boolean isError() {
            boolean ret = ((code == OiipgRemoteFileOperationException.ERROR) || 
                (code == OiipgRemoteFileOperationException.EXCEPTION));
                                    
            StringBuffer buff = new StringBuffer("isError() returns " );
            buff.append(ret);
            buff.append(", cached code is ");
            buff.append(code);
            buff.append(".  Pre-defined codes of ERROR, EXCEPTION and SUCCESS are ");
            buff.append(OiipgRemoteFileOperationException.ERROR);
            buff.append(", ");
            buff.append(OiipgRemoteFileOperationException.EXCEPTION);
            buff.append(", ");
            buff.append(OiipgRemoteFileOperationException.SUCCESS);
            
            OLogger.debug(buff);
            return ret;
        }
        
        public String getBriefMsg() {
            return briefMsg;
        }
        
        public String getBasicMsg() {
            return basicMsg;
        }
    }
    
    /**
     * This methods receives an array of nodes and the exception of a
     * remote file operation on them.
     * It reports the status of each node whose status in the exception
     * is an error.
     * 
     * @param nodes the (remote) nodes to which this user places the request
     * @param e the Exception generated during the scp/rm operation on nodes
     * @return String the message containing all <node>:<Node-specific error>
     *         for each node on which error occured
     */
    private static String checkNodeStatus(String[] nodes, Exception e) {
        int code;
        // Starts empty, so for a null exception, null nodes or an exception type with no per-node
        // status, the summary loop adds no node entries and the message is just the prefix plus
        // the overall message.
        NodeError[] nodeError = new NodeError[0];
        
        StringBuffer buff = new StringBuffer("checkNodeStatus(OiipgRemoveListedFilesException or OiipgRemoteFileOperationException)");
        OLogger.debug(buff);
        
        String briefMsg;
        String basicMsg;
        
        // only OiipgRemoveListedFilesException and OiipgRemoteFileOperationException
        // carry a status per node
        if (e != null && nodes != null
            && (e instanceof OiipgRemoveListedFilesException
                || e instanceof OiipgRemoteFileOperationException)) {
            
            // One slot per input node at the same index.
            nodeError = new NodeError[nodes.length];
            // fill in the nodeError NodeError objects one by one
            for (int i=0; i < nodes.length; i++) {
                String node = nodes[i];
                                        
                code = OiipgRemoteFileOperationException.SUCCESS;
                NodeError ne = new NodeError(node, code, "", "");
                // Null or empty node names leave their slot null, because the loop continues
                // before storing anything; the summary loop skips null slots.
                if (node == null || node.equals("")) {
                    continue;
                }
                
                buff = new StringBuffer(" check on status of node ");
                buff.append(node);
                OLogger.debug(buff);
                
                briefMsg = "";
                basicMsg = "";
                // Only a log label; it is overwritten in whichever branch matches the exception
                // type.
                String className = "OiipgRemoveListedFilesException";
                        
                if(e instanceof OiipgRemoveListedFilesException) {
                    OiipgRemoveListedFilesException ex = (OiipgRemoveListedFilesException)e;
                    className = "OiipgRemoveListedFilesException";
                    // get the polymorphic terms from the exception object
                    briefMsg = ex.getBriefMessage();
                    basicMsg = ex.getBasicMessage();
                    
                    try {
                        // A node the exception does not know is recorded as ERROR, with the
                        // OiipgNoSuchNodeException's error id and message in place of the
                        // exception's own messages.
                        code = ex.getStatus(node);
                        
                    } catch (OiipgNoSuchNodeException oie) {
                        // the node is unknown to the exception
                        
                        code = OiipgRemoteFileOperationException.ERROR;
                        briefMsg = oie.getErrorID();
                        basicMsg = oie.getErrorMessage();
                    }
                        
                } else if (e instanceof OiipgRemoteFileOperationException) {
                    OiipgRemoteFileOperationException ex = (OiipgRemoteFileOperationException)e;
                    className = "OiipgRemoteFileOperationException";
                    // get the polymorphic terms from the exception object
                    briefMsg = ex.getBriefMessage();
                    basicMsg = ex.getBasicMessage();
                    
                    try {
                        // Same per-node lookup as above, for a failed file transfer or directory
                        // removal.
                        code = ex.getStatus(node);
                        
                    } catch (OiipgNoSuchNodeException oie) {
                        // the node is unknown to the exception
                        
                        code = OiipgRemoteFileOperationException.ERROR;
                        briefMsg = oie.getErrorID();
                        basicMsg = oie.getErrorMessage();
                    }
                }
                
                buff = new StringBuffer(className);
                buff.append(":  code, briefMsg, basicMsg are: ");
                buff.append(code);
                buff.append(", ");
                buff.append(briefMsg);
                buff.append(", ");
                buff.append(basicMsg);
                OLogger.debug(buff);
                
                // The stored record carries this node's final code and messages, which isError
                // checks below.
                ne = new NodeError(node, code, briefMsg, basicMsg);
                nodeError[i] = ne;
            }
        }
        
        // now, parse and print out results in one concise message
        StringBuffer msg = new StringBuffer("Error on nodes: ");
        for (int i=0; i<nodeError.length; i++) {
            NodeError ne = nodeError[i];
            if (ne != null && ne.isError()) {
                buff = new StringBuffer(" got error on node ");
                buff.append(ne.getNodeName());
                OLogger.debug(buff);
                
                msg.append("Node=");
                msg.append(ne.getNodeName());
                msg.append(", node error=");
                msg.append(ne.getBasicMsg());
                msg.append(", ");
            }
        }
        
        msg.append(". All-node error message = ");
        // With a null exception the message ends right after the fixed label.
        if (e != null) {
            msg.append(e.getMessage());
        }
        
        return msg.toString();
    }
    
    /**
     * This method propagates files from Current Home to destination home 
     * (could be remote nodes).
     * 
     * @param oracleHomePath string of the Current ORACLE_HOME
     * @param nodes the array of remote nodes to get the propagation
     * @param listedFilesHolder the name of the "listed files list" 
     *                          ie. FP file
     * @param finalFile the name of the final file after conversion
     * @return nothing
     * @throws RuntimeException (unchecked)
     */
    public static void propagateListedFilesToNodes(String oracleHomePath, 
                                                   String[] nodes, 
                                                   String listedFilesHolder,
                                                   String finalFile) throws RuntimeException {
        StringBuffer buff = new StringBuffer("RacSrvm::propagateListedFilesToNodes()");
        OLogger.debug(buff);
        
        // All three names must be non-null, or the final else throws before anything runs; nodes
        // is checked next.
        if (oracleHomePath != null && listedFilesHolder != null && finalFile != null) {
            
            try {
                // A NullPointerException from checkArrayForNull is rethrown as a RuntimeException
                // with the same message and stack trace, so callers only handle unchecked
                // exceptions.
                OPatchSessionHelper.checkArrayForNull("RemoteNodes in propagateListedFilesToNodes", nodes);
                
            } catch (NullPointerException e) {
                
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
            // Only null entries are rejected here; an empty node name passes on to the transfer.
            for (int i=0; i< nodes.length; i++) {
                if (nodes[i] == null) {
                    buff = new StringBuffer("Null or blank node at index ");
                    buff.append(i);
                    throw new RuntimeException(buff.toString());
                }
            }
            
            try { 
                // Step 1: programmatic conversion on host
                // Convert the literal string (session private?) to the ORACLE_HOME
                convertLiteralOracleHome(oracleHomePath, 
                                         listedFilesHolder, 
                                         finalFile);
                
                // Step 2: perform propagation on remote nodes
                String baseDir = oracleHomePath;
                
                // nodesString is used only for log text; the transfer itself takes the nodes
                // array.
                String nodesString = RacProcessor.getNodesString(nodes);
                buff = new StringBuffer("Propagating files listed in file \"");
                buff.append(finalFile);
                buff.append("\" to remote nodes ");
                buff.append(nodesString);
                OLogger.verbose(null, buff);
        
                // This debug text stays in buff and is what the skip branch below prints with " --
                // skipped." appended.
                buff = new StringBuffer("Calling OiipgClusterOps.transferListedFilesToNodes(nodes, baseDir, finalFile) on ");
                buff.append(nodesString);
                buff.append(" with baseDir=\"");
                buff.append(baseDir);
                buff.append("\", finalFile=\"");
                buff.append(finalFile);
                buff.append("\".");
                OLogger.debug(buff);
        
                // check to see if finalFile exists
                File file = new File(finalFile);
                // Conversion creates the final file, so this check fails only if it is missing
                // after conversion.
                if (!file.exists()) {
                    throw new RuntimeException(
                    "Cannot propagate listed files: file-holder doesn't exist");
                }

                // An empty list (length 0) skips the transfer with a verbose note. A non-empty
                // list is sent only when Rules.SystemWrite_continue() returns true; otherwise the
                // skip text is printed and nothing is copied.
                if (file.length() <= 0) {
                    OLogger.verbose(null, 
                        new StringBuffer("No files to be propagated to remote nodes..."));
                }
                else if (Rules.SystemWrite_continue()) {
                    OLogger.println("Propagating files to remote nodes...");
                    // Files named in the final list are sent to every node, with baseDir set to
                    // the same home path that replaced the literal.
                    OiipgClusterOps.transferListedFilesToNodes(nodes, baseDir, finalFile);
                } else {
                    buff.append(" -- skipped.");
                    OLogger.println(buff.toString());
                }
        
            } catch (IOException e) {
                // Conversion I/O failures become unchecked, with the original message and stack
                // trace.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
                
            } catch (OiipgRemoteFileOperationException e) {
                // Transfer failures carry per-node status, so the message becomes
                // checkNodeStatus's per-node summary while the stack trace is still the remote
                // exception's.
                String msg = checkNodeStatus(nodes, e);
                RuntimeException re = new RuntimeException(msg);
                re.setStackTrace(e.getStackTrace());
                throw re;
                
            } catch (OiipgRemoteOpsException e) {
                // Other remote-operation failures keep their own message.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
        } else {
            throw new RuntimeException("propagateListedFilesToNodes(): Either oracleHomePath, listed file or final file is NULL");
        }
    }
    
    /**
     * This method propagates dirs from Current Home to destination home 
     * (could be remote nodes).
     * 
     * @param oracleHomePath string of the Current ORACLE_HOME
     * @param nodes the array of remote nodes to get the propagation
     * @param listedDirHolder the name of the "listed dirs list" ie. DP file
     * @param finalFile the name of the final file after conversion
     * @return nothing
     * @throws RuntimeException (unchecked)
     */
    public static void propagateListedDirsToNodes(String oracleHomePath, 
                                                   String[] nodes, 
                                                   String listedDirHolder,
                                                   String finalFile) throws RuntimeException {
        StringBuffer buff = new StringBuffer("RacSrvm::propagateListedDirsToNodes()");
        OLogger.debug(buff);
        
        // Same order of checks and steps as propagateListedFilesToNodes, but for the directory
        // list, with the directory transfer call.
        if (oracleHomePath != null && listedDirHolder != null && finalFile != null) {
            
            try {
                OPatchSessionHelper.checkArrayForNull("RemoteNodes in propagateListedDirsToNodes", nodes);
                
            } catch (NullPointerException e) {
                
                // NullPointerException from the node check becomes unchecked with the same message
                // and stack trace.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
            // Only null entries are rejected; empty names pass.
            for (int i=0; i< nodes.length; i++) {
                if (nodes[i] == null) {
                    buff = new StringBuffer("Null or blank node at index ");
                    buff.append(i);
                    throw new RuntimeException(buff.toString());
                }
            }
            
            try { 
                // Step 1: programmatic conversion on host
                // Convert the literal string (session private?) to the ORACLE_HOME
                convertLiteralOracleHome(oracleHomePath, 
                                         listedDirHolder, 
                                         finalFile);
                
                // Step 2: perform propagation on remote nodes
                String baseDir = oracleHomePath;
                
                String nodesString = RacProcessor.getNodesString(nodes);
                buff = new StringBuffer("Recursively propagating directories listed in file \"");
                buff.append(finalFile);
                buff.append("\" to remote nodes ");
                buff.append(nodesString);
                OLogger.verbose(null, buff);
        
                buff = new StringBuffer("Calling OiipgClusterOps.transferListedDirsToNodes(nodes, baseDir, finalFile, excludedFiles); on ");
                buff.append(nodesString);
                buff.append(" with baseDir=\"");
                buff.append(baseDir);
                buff.append("\", finalFile=\"");
                buff.append(finalFile);
                buff.append("\".");
                OLogger.debug(buff);
        
                // check to see if finalFile exists
                File file = new File(finalFile);
                // Conversion creates the final file, so this fails only if it is missing
                // afterwards.
                if (!file.exists()) {
                    throw new RuntimeException(
                    "Cannot propagate listed files: file-holder doesn't exist");
                }

                // Passed as null, so the directory transfer is given no exclusion list.
                String excludedFiles = null;

                // An empty list skips the transfer; a non-empty one runs only when
                // Rules.SystemWrite_continue() returns true.
                if (file.length() <= 0) {
                    OLogger.verbose(null, new StringBuffer("No directories to be propagated to remote nodes..."));
                }
                else if (Rules.SystemWrite_continue()) {
                    OLogger.println("Propagating directories to remote nodes...");
                    // Directories named in the final list are sent recursively to the nodes,
                    // relative to baseDir, the home path.
                    OiipgClusterOps.transferListedDirsToNodes(nodes, baseDir, finalFile, excludedFiles);
                } else {
                    buff.append(" -- skipped.");
                    OLogger.println(buff.toString());
                }
        
            } catch (IOException e) {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
                
            } catch (OiipgRemoteFileOperationException e) {
                // Per-node summary replaces the message; the stack trace is kept from the remote
                // exception.
                String msg = checkNodeStatus(nodes, e);
                RuntimeException re = new RuntimeException(msg);
                re.setStackTrace(e.getStackTrace());
                throw re;
                
            } catch (OiipgRemoteOpsException e) {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
        } else {
            throw new RuntimeException("propagateListedDirsToNodes(): Either oracleHomePath, listed file or final file is NULL");
        }
    }
    
    
    /**
     * This method enables APPLY and AUTO-ROLLBACK Phases to remove unnecessary 
     * files (NEW files and rolled-back files respectively) from the remote nodes.
     * @param oracleHomePath the real ORACLE_HOME to be referenced in patching
     * @param nodes the array of remote nodes to get the deletion
     * @param listedFilesHolder the name of the "listed files to be deleted" ie. FR file
     * @param finalFile the name of the final file after conversion
     * @return nothing
     * @throws RuntimeException (unchecked)
     */
    public static void removeListedFilesOnNodes(String oracleHomePath,
                                                String[] nodes, 
                                                String listedFilesHolder,
                                                String finalFile) throws RuntimeException {
        StringBuffer buff = new StringBuffer("RacSrvm::removeListedFilesOnNodes()");
        OLogger.debug(buff);
        
        // Same validation and conversion steps as the propagate methods; the removal itself takes
        // only the nodes and the final list.
        if (oracleHomePath != null && listedFilesHolder != null && finalFile != null) {
            
            try {
                OPatchSessionHelper.checkArrayForNull("RemoteNodes in removeListedFilesOnNodes", nodes);
                
            } catch (NullPointerException e) {
                
                // NullPointerException from the node check becomes unchecked with the same message
                // and stack trace.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
            // Only null entries are rejected; empty names pass.
            for (int i=0; i< nodes.length; i++) {
                if (nodes[i] == null) {
                    buff = new StringBuffer("Null or blank node at index ");
                    buff.append(i);
                    throw new RuntimeException(buff.toString());
                }
            }
            
            try { 
                // Step 1: programmatic conversion on host
                // Convert the literal string (session private?) to the ORACLE_HOME
                convertLiteralOracleHome(oracleHomePath, 
                                         listedFilesHolder, 
                                         finalFile);
                
                // baseDir appears only in the debug message here; the removal call does not take
                // it.
                String baseDir = oracleHomePath;
                
                String nodesString = RacProcessor.getNodesString(nodes);
                buff = new StringBuffer("Removing files listed in file \"");
                buff.append(finalFile);
                buff.append("\" on remote nodes ");
                buff.append(nodesString);
                OLogger.verbose(null, buff);
        
                buff = new StringBuffer("Calling OiipgClusterOps.removeListedFilesFromNodes(nodes, finalFile); on ");
                buff.append(nodesString);
                buff.append(" with baseDir=\"");
                buff.append(baseDir);
                buff.append("\", finalFile=\"");
                buff.append(finalFile);
                buff.append("\".");
                OLogger.debug(buff);
        
                // check to see if finalFile exists
                File file = new File(finalFile);
                if (!file.exists()) {
                    throw new RuntimeException(
                    "Cannot propagate listed files: file-holder doesn't exist");
                }

                String excludedFiles = null;

                // An empty list removes nothing; a non-empty one is acted on only when
                // Rules.SystemWrite_continue() returns true.
                if (file.length() <= 0) {
                    OLogger.verbose(null, new StringBuffer("No files to be removed on remote nodes..."));
                }
                else if (Rules.SystemWrite_continue()) {
                    OLogger.println("Removing files on remote nodes...");
                    // Deletes on every node the entries named in the final list.
                    OiipgClusterOps.removeListedFilesFromNodes(nodes, finalFile);
                } else {
                    buff.append(" -- skipped.");
                    OLogger.println(buff.toString());
                }
        
            } catch (IOException e) {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            } catch (OiipgRemoveListedFilesException e) {
                // Only OiipgRemoveListedFilesException is caught from the removal; its per-node
                // statuses feed the summary message.
                String msg = checkNodeStatus(nodes, e);
                RuntimeException re = new RuntimeException(msg);
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
        } else {
            throw new RuntimeException("removeListedFilesOnNodes(): Either oracleHomePath, listed file or final file is NULL");
        }
    }
    
    /**
     * This method enables APPLY and AUTO-ROLLBACK Phases to remove unnecessary 
     * dirs (Dirs that are new from DP and rolled-back DR) from the remote nodes.
     * @param oracleHomePath the real ORACLE_HOME to be referenced in patching
     * @param nodes the array of remote nodes to get the deletion
     * @param listedFilesHolder the name of the "listed dirs to be deleted" ie. DR file
     * @param finalFile the name of the final file after conversion
     * @return nothing
     * @throws RuntimeException (unchecked)
     */
    public static void removeListedDirsOnNodes(String oracleHomePath,
                                                 String[] nodes, 
                                                 String listedFilesHolder,
                                                 String finalFile) throws IOException {
        StringBuffer buff = new StringBuffer("RacSrvm::removeListedDirsOnNodes()");
        OLogger.debug(buff);
        
        // Same validation and conversion as the other list operations, followed by the directory
        // removal.
        if (oracleHomePath != null && listedFilesHolder != null && finalFile != null) {
            
            try {
                OPatchSessionHelper.checkArrayForNull("RemoteNodes in removeListedDirsOnNodes", nodes);
                
            } catch (NullPointerException e) {
                
                // NullPointerException from the node check becomes unchecked with the same message
                // and stack trace.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
            // Only null entries are rejected; empty names pass.
            for (int i=0; i< nodes.length; i++) {
                if (nodes[i] == null) {
                    buff = new StringBuffer("Null or blank node at index ");
                    buff.append(i);
                    throw new RuntimeException(buff.toString());
                }
            }
            
            try { 
                // Step 1: programmatic conversion on host
                // Convert the literal string (session private?) to the ORACLE_HOME
                convertLiteralOracleHome(oracleHomePath, 
                                         listedFilesHolder, 
                                         finalFile);
                
                String baseDir = oracleHomePath;                
                String nodesString = RacProcessor.getNodesString(nodes);
                buff = new StringBuffer("Removing directories listed in file \"");
                buff.append(finalFile);
                buff.append("\" on remote nodes ");
                buff.append(nodesString);
                OLogger.verbose(null, buff);
        
                buff = new StringBuffer("Calling OiipgClusterOps.removeListedDirsFromNodes(nodes, finalFile); on ");
                buff.append(nodesString);
                buff.append(" with baseDir=\"");
                buff.append(baseDir);
                buff.append("\", finalFile=\"");
                buff.append(finalFile);
                buff.append("\".");
                OLogger.debug(buff);
        
                // check to see if finalFile exists
                File file = new File(finalFile);
                if (!file.exists()) {
                    throw new RuntimeException(
                    "Cannot propagate listed files: file-holder doesn't exist");
                }

                String excludedFiles = null;

                // Here an empty list is reported with println and the start of removal with
                // verbose, the reverse of the other three list methods.
                if (file.length() <= 0) {
                    OLogger.println("No directories to be removed on remote nodes...");
                }
                else if (Rules.SystemWrite_continue()) {
                    OLogger.verbose(null, new StringBuffer("Removing directories on remote nodes..."));
                    // Runs only for a non-empty list and when Rules.SystemWrite_continue() returns
                    // true.
                    OiipgClusterOps.removeListedDirsFromNodes(nodes, finalFile);
                } else {
                    buff.append(" -- skipped.");
                    OLogger.println(buff.toString());
                }
        
            } catch (IOException e) {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
                
            } catch (OiipgRemoteFileOperationException e) {
                // Per-node summary replaces the message; other remote-operation failures keep
                // their own message below.
                String msg = checkNodeStatus(nodes, e);
                RuntimeException re = new RuntimeException(msg);
                re.setStackTrace(e.getStackTrace());
                throw re;
            
            } catch (OiipgRemoteOpsException e) {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
        } else {
            throw new RuntimeException("removeListedDirsOnNodes(): Either oracleHomePath, listed file or final file is NULL");
        }
    }
    
    /**
     * This method searches given string (typically a detailed exception
     * message of a failed remote command) and determines if the message
     * is a "make-error"-meaningful exception. The success of searching is
     * determined by the presence of the tag "REMOTE_MAKE_FAILED::".
     * 
     * @return boolean true if the command or message is null or the tag
     *                 "REMOTE_MAKE_FAILED::" is found, false otherwise
     */
    private static boolean searchExceptionForErrorTag(String eachCmd, String msg) {
        StringBuffer buff = new StringBuffer("searchExceptionForErrorTag()");
        OLogger.debug(buff);
        
        // A null command or message counts as a make error, so a failure with nothing to inspect
        // takes the serious path in runAnyCmdOnNodes.
        if (eachCmd == null) {
            buff  = new StringBuffer("  Null command given, return true");
            OLogger.debug(buff);
            return true;
        }
        
        if (msg == null) {
            buff  = new StringBuffer("  Null message given, return true");
            OLogger.debug(buff);
            return true;
        }
        
        buff = new StringBuffer("  Searching message \"");
        buff.append(msg);
        buff.append("\" for tag \"");
        buff.append("REMOTE_MAKE_FAILED::");
        buff.append("\"");
        OLogger.debug(buff);
                
        // The tag may appear anywhere: "cmd exited 2 REMOTE_MAKE_FAILED:: x" gives index 13 and
        // true, while "timeout" gives -1 and false.
        int index = msg.indexOf("REMOTE_MAKE_FAILED::");
        if (index != -1) {
            buff = new StringBuffer("  Found the tag at the last position of ");
            buff.append(index);
            buff.append(", return true");
            OLogger.debug(buff);
            return true;
        }
        
        buff = new StringBuffer("  Tag not found, return false");
        return false;
    }
    
    /**
     * Runner of commands on remote nodes, created on first use.
     */
    private static OiipgClusterRunCmd oiipgClusterRunCmd = null;

    /**
     * This method parses File named "finalFile" and invokes each command
     * listed in it on each node in nodes[], one node at a time.
     * 
     * @param oracleHomePath the real ORACLE_HOME to be referenced in patching
     * @param nodes the array of remote nodes to set commands to run on
     * @param listedFilesHolder the name of the "listed commands" file ie. MP file
     * @param desiredServiceName the service name used to run the commands
     * @param finalFile the name of the final file after conversion
     * @return nothing
     * @throws IOException, RuntimeException
     */
    public static void runAnyCmdOnNodes(String oracleHomePath,
                                        String[] nodes, 
                                        String listedFilesHolder,
                                        String desiredServiceName,
                                        String finalFile)
             throws IOException, RuntimeException {
        StringBuffer buff = new StringBuffer("RacSrvm::runAnyCmdOnNodes()");
        OLogger.debug(buff);
        
        // Unlike the other list operations, a null desiredServiceName is also refused.
        if (oracleHomePath != null && listedFilesHolder != null 
            && finalFile != null && desiredServiceName != null) {
            
            try {
                OPatchSessionHelper.checkArrayForNull("RemoteNodes in runAnyCmdOnNodes", nodes);
            } catch (NullPointerException e) {
                // NullPointerException from the node check becomes unchecked with the same message
                // and stack trace.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            
            // Only null entries are rejected; empty names pass.
            for (int i=0; i< nodes.length; i++) {
                if (nodes[i] == null) {
                    buff = new StringBuffer("Null or blank node at index ");
                    buff.append(i);
                    throw new RuntimeException(buff.toString());
                }
            }
            
            String nodesString = RacProcessor.getNodesString(nodes);
            buff = new StringBuffer(" Run each command on each of the following nodes: ");
            buff.append(nodesString);
            OLogger.debug(buff);
            
            try {
                
                // create the command runner on first use
                if (oiipgClusterRunCmd == null) {
                    // Created once and kept in the static field, so later calls, including ones
                    // for other command files, reuse the same runner.
                    oiipgClusterRunCmd = new OiipgClusterRunCmd();
                }
                
                String src = listedFilesHolder;
                String dst = finalFile;
                
                // Step 1: programmatic conversion on host
                // Convert the literal string (session private?) to the ORACLE_HOME
                convertLiteralOracleHome(oracleHomePath, 
                                         src, 
                                         dst);
                
                // Step 2: Parse finalFile (which is now stored in dst) to 
                // get each command and run it on each of the involved nodes
                
                File fFinal = new File(finalFile);
                // Collects a FailedCommand for each failure that counted as a make error; failures
                // downgraded to warnings are not added.
                ArrayList failList = new ArrayList();
                
                if (!fFinal.exists()) {
                    throw new RuntimeException("Cannot run listed commands: file-holder doesn't exist");
                }
        
                buff = new StringBuffer("Invoking commands listed in file \"");
                buff.append(finalFile);
                buff.append("\" on remote nodes ");
                buff.append(nodesString);
                OLogger.verbose(null, buff);
                
                // noMakeError ends both loops once the user declines to go on, and reportError
                // then makes the method throw after the loops.
                boolean noMakeError = true;
                boolean reportError = false;
                
                // run all commands on one node before moving on to the next node
                for(int nodeIndex=0;nodeIndex < nodes.length && noMakeError; nodeIndex++) {
                    // Each call gets a one-element node array, so commands run on one node at a
                    // time: every line of the file on the first node, then every line on the next.
                    String[] nodeSet = new String[1];
                    String node = nodes[nodeIndex];
                    nodeSet[0] = node;
                    // for each command
                    FileReader fr = new FileReader (fFinal);
                    BufferedReader br = new BufferedReader(fr);
                    
                    String eachCmd = null;
                    // 1-based number of the command's line, used in the warnings and the
                    // FailedCommand record.
                    int line = 0;
                    while ((eachCmd = br.readLine()) != null && noMakeError) {
                        line++;
                        buff = new StringBuffer("Calling  oiipgClusterRunCmd.runAnyCmdOnNodes(eachCmd, nodes, desiredServiceName); \"");
                        buff.append(eachCmd);
                        buff.append("\" on node ");
                        buff.append(node);
                        OLogger.debug(buff);
                        
                        // When Rules.shouldRunMake() is false, the command is only printed with "
                        // -- skipped" and nothing runs; the loops still visit every node and line.
                        if (Rules.shouldRunMake()) {
                            try {
                                StringBuffer msg = new StringBuffer("Running command on remote node '");
                                msg.append(node);
                                msg.append("': ");
                                msg.append(eachCmd);
                                msg.append("\n");
                                OLogger.println(msg.toString());
                                // The command runs under desiredServiceName on the single node in
                                // nodeSet; a failure is caught just below, so one failing command
                                // does not stop the next.
                                oiipgClusterRunCmd.runAnyCmdOnNodes(eachCmd, nodeSet, desiredServiceName);
                            } catch (OiipgRemoteOpsException e) {
                                // a failure whose cause lacks the tag "REMOTE_MAKE_FAILED::"
                                // is only reported as a warning
                                boolean makeError = true;
                                // The reported detail comes from the exception's cause when there
                                // is one, otherwise from the exception itself.
                                String stdErrMsg = "Error unavailable";
                                if (e != null) {
                                   Throwable t = e.getCause();
                                   stdErrMsg = (t != null) ? t.getMessage() : e.getMessage();
                                   if (t != null) {
                                      // Only a cause whose message lacks the tag downgrades the
                                      // failure; with no cause makeError stays true.
                                      makeError = searchExceptionForErrorTag(eachCmd, stdErrMsg);
                                   }                                    
                                }
                                FailedCommand fc = new FailedCommand(node, eachCmd, makeError,
                                                                     finalFile, stdErrMsg, line);
                                String detail = stdErrMsg;
                                
                                // Make errors are warned with OUI-67186 and recorded. If
                                // Rules.shouldPauseOnErrorOnNodes(nodes) says to pause, the user
                                // is asked with OUI-67195, and answering no stops all further
                                // commands and nodes.
                                if (makeError) {
                                   Object[] args = new Object[] {eachCmd, node, finalFile, detail, new Integer(line)};
                                   OLogger.warn("OUI-67186", args);
                                   failList.add(fc);
                                   if (Rules.shouldPauseOnErrorOnNodes(nodes)) {
                                       StringBuffer question = new StringBuffer(
                                          OLogger.getString("OUI-67195", new Object[] {node}));
                                       boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
                                       if (!proceed) {
                                          noMakeError = false;
                                          reportError = true;
                                       }
                                   }
                                } else {
                                   // A failure without the tag only produces warning OUI-67212,
                                   // and the next command runs.
                                   Object[] args = new Object[] {eachCmd, node, finalFile, detail, new Integer(line)};
                                   OLogger.warn("OUI-67212", args);
                                }
                            }
                        } else {
                            buff.append(" -- skipped");
                            OLogger.println(buff.toString());
                        }
                    }
                    // Closed after each node's pass, before the file is reopened for the next
                    // node.
                    br.close();
                    fr.close();
                }                 
                
                 for (int i = 0; i < failList.size(); i++) {
                     Object obj = failList.get(i);
                     if (obj instanceof FailedCommand) {
                         FailedCommand fc = (FailedCommand)obj;
                         String command = fc.getCommand();
                         String commandFile = fc.getCommandFile();
                         String probableCause = fc.getCause();
                         int lineNumber = fc.getLineNumber();
                         String node = fc.getNode();
                         boolean isError = fc.isError();
                     }
                 }
                 
                 // A declined prompt ends in a RuntimeException whose text is OUI-67195 formatted
                 // with the whole node list, not only the node that failed.
                 if (reportError) {
                    String msg = OLogger.getString("OUI-67195", new Object[] {nodesString});
                    RuntimeException e = new RuntimeException(msg);
                    throw e;
                 }
                 
            } catch (RuntimeException e) {
                // RuntimeExceptions pass through unchanged; IOExceptions from conversion or from
                // reading the command file reach the caller unwrapped, as declared.
                throw e;
            }
        } else {
            throw new RuntimeException("runAnyCmdOnNodes(): Either oracleHomePath, listed file, "
                + "desiredServiceName or final file is NULL");
        }
    }
    
    /**
     * Record of one failed remote command: node, command text, command file, the message used as
     * probable cause, its 1-based line in that file, and whether it counted as a make error.
     */
    public static class FailedCommand {
        private String command;
        private String commandFile;
        private String probableCause;
        private int lineNumber;
        private String node;
        /**
         * The false default is always overwritten, since the only constructor sets makeError.
         */
        private boolean makeError = false;
        
        public FailedCommand(String node, String command, boolean makeError,
                             String commandFile, String probableCause, int lineNumber) {
            this.node = node;
            this.command = command;
            this.makeError = makeError;
            this.commandFile = commandFile;
            this.probableCause = probableCause;
            this.lineNumber = lineNumber;
        }
        
        String getNode() {
            return node;
        }
        
        String getCommand() {
            return command;
        }
        
        String getCommandFile() {
            return commandFile;
        }
        
        String getCause() {
            return probableCause;
        }
        
        int getLineNumber() {
            return lineNumber;
        }
        
        boolean isError() {
            return makeError;
        }
    }
    
    public static void updateRemoteNodes(String oracleHomePath, 
                                         String[] nodes, 
                                         boolean apply,
                                         boolean rollback,
                                         boolean auto_rollback, 
                                         String FP, 
                                         String DP, 
                                         String FR, 
                                         String DR, 
                                         String MP,
                                         String patchStorageRac) throws RuntimeException {
        StringBuffer buff = new StringBuffer("updateRemoteNodes()");
        OLogger.debug(buff);  
        
        try {
            // Null entries in nodes are checked first; the null and empty check on the array
            // itself runs only after the apply and rollback flags are validated.
            OPatchSessionHelper.checkArrayForNull("RemoteNodes in updateRemoteNodes", nodes);
            
        } catch (NullPointerException e) {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        
        // Exactly one of apply and rollback must be set; auto_rollback is only looked at in apply
        // mode.
        if (apply && rollback) {
            String msg = "Semantic error while attempting to patch remote nodes: both apply and rollback flags are set.";
            throw new RuntimeException(msg);
        } else if (!apply && !rollback) {
            String msg = "Semantic error while attempting to patch remote nodes: none of apply and rollback flags is set.";
            throw new RuntimeException(msg);
        }
        
        // An empty nodes array is rejected here, as is a missing home path or patch storage
        // directory.
        if (oracleHomePath == null || nodes == null || nodes.length == 0 ||
            patchStorageRac == null) {
            String msg = "updateRemoteNodes(): either oracleHomePath, nodes or patchStorageRac is null";
            throw new RuntimeException(msg);
        }
        
        try {
            // The joined node string labels every later warning and prompt for the whole node set.
            String nodesString = RacProcessor.getNodesString(nodes);
            buff = new StringBuffer("Updating nodes ");
            buff.append(nodesString);
            OLogger.println(buff.toString());
            
            if (apply) {
                buff = new StringBuffer(" Setting up Apply files FP, DR and MP" +
                    " for Apply Session");
                OLogger.debug(buff);
                                
                // In apply mode the FP, DP and MP arguments are replaced by final names derived
                // from patchStorageRac, so the values passed in for them are never used.
                FP = RacFileCreator.getFPFinalName(patchStorageRac);
                DP = RacFileCreator.getDPFinalName(patchStorageRac);
                MP = RacFileCreator.getMPFinalName(patchStorageRac);
                buff = new StringBuffer("   Apply-related files are:\n");
                buff.append("     FP = \"");
                buff.append(FP);
                buff.append("\"\n");
                buff.append("     DP = \"");
                buff.append(DP);
                buff.append("\"\n");
                buff.append("     MP = \"");
                buff.append(MP);
                buff.append("\"\n");
                OLogger.println(buff.toString());
                
                // FR and DR keep the caller's values in apply mode unless auto_rollback replaces
                // them with names derived from patchStorageRac.
                if (auto_rollback) {
                    buff = new StringBuffer(" Setting up auto-rb files FP and DR" +
                        " for Auto-rollback Session");
                    OLogger.debug(buff);
                    
                    FR = RacFileCreator.getFRFinalName(patchStorageRac);
                    DR = RacFileCreator.getDRFinalName(patchStorageRac);
                    
                    buff = new StringBuffer("   Auto-Rollback-related files are:\n");
                    buff.append("     FR = \"");
                    buff.append(FR);
                    buff.append("\"\n");
                    buff.append("     DR = \"");
                    buff.append(DR);
                    buff.append("\"\n");
                    OLogger.println(buff.toString());
                }
            } else if (rollback) {
                buff = new StringBuffer(" Setting up Rollback files FP, DR and MP" +
                    " for Rollback Session");
                OLogger.debug(buff);
                                
                // Rollback replaces FR, DR, FP and MP, but DP keeps whatever the caller passed, so
                // directory propagation during rollback happens only when a non-null DP was given.
                FR = RacFileCreator.getFRFinalName(patchStorageRac);
                DR = RacFileCreator.getDRFinalName(patchStorageRac);
                
                FP = RacFileCreator.getFPFinalName(patchStorageRac);
                MP = RacFileCreator.getMPFinalName(patchStorageRac);
                
                buff = new StringBuffer("   Rollback-related files are:\n");
                buff.append("     FR = \"");
                buff.append(FR);
                buff.append("\"\n");
                buff.append("     DR = \"");
                buff.append(DR);
                buff.append("\"\n");
                
                buff.append("     FP = \"");
                buff.append(FP);
                buff.append("\"\n");
                buff.append("     MP = \"");
                buff.append(MP);
                buff.append("\"\n");
                OLogger.println(buff.toString());
            }
            
            // Phase 1: Remove files and dirs from each node,
            // respectively represented by the propagation
            // lists FR and DR.
                        
            if (FR != null) {
                // Removal lists run before propagation lists, and commands run last, after every
                // file and directory step has finished, been skipped or been accepted as failed.
                buff = new StringBuffer(" Processing FR list");
                OLogger.debug(buff);
                                
                // A null list is skipped without a message; one that is set but missing on disk is
                // reported as having nothing to do.
                File fFinal = new File(FR);
                if (fFinal.exists()) {
                    // The name from getInstantiatedFile becomes the final file that the conversion
                    // writes and the removal then reads.
                    String finalFile = RacFileCreator.getInstantiatedFile(FR);
                    try {
                        removeListedFilesOnNodes (oracleHomePath, 
                                                  nodes, 
                                                  FR, 
                                                  finalFile);
                    } catch (RuntimeException e) {
                        // By default a failure here does not stop the other lists: it is logged
                        // with OUI-67189. It is rethrown only when pausing is enabled for these
                        // nodes and the user answers no to OUI-67193, which aborts every later
                        // list.
                        String detail = e.getMessage();
                        Object[] args = new Object[] {nodesString, detail};
                        OLogger.warn("OUI-67189", args);
                        
                        if (Rules.shouldPauseOnErrorOnNodes(nodes)) {
                            StringBuffer question = new StringBuffer(
                                OLogger.getString("OUI-67193", new Object[] {nodesString}));
                            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
                            if (!proceed) {
                                throw e;
                            }
                        }
                    }
                } else {
                    OLogger.println("FR file not exist.  " +
                        "There are no files to be removed on remote nodes.");
                }
            }
            
            if (DR != null) {
                buff = new StringBuffer(" Processing DR list");
                OLogger.debug(buff);
                
                File fFinal = new File(DR);
                if (fFinal.exists()) {
                    // The instantiated name is the final file for the directory removal.
                    String finalFile = RacFileCreator.getInstantiatedFile(DR);
                    try {
                        removeListedDirsOnNodes (oracleHomePath, 
                                                 nodes, 
                                                 DR, 
                                                 finalFile);
                    } catch (RuntimeException e) {
                        // Logged with OUI-67190; a "no" to OUI-67194 aborts the remaining lists.
                        String detail = e.getMessage();
                        Object[] args = new Object[] {nodesString, detail};
                        OLogger.warn("OUI-67190", args);
                        
                        if (Rules.shouldPauseOnErrorOnNodes(nodes)) {
                            StringBuffer question = new StringBuffer(
                                OLogger.getString("OUI-67194", new Object[] {nodesString}));
                            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
                            if (!proceed) {
                                throw e;
                            }
                        }
                    }
                } else {
                    OLogger.println("DR file not exist.  " +
                        "There are no dirs. to be removed on remote nodes.");
                }
            }
            
            if (FP != null) {
                buff = new StringBuffer(" Processing FP list");
                OLogger.debug(buff);
                
                File fFinal = new File(FP);
                if (fFinal.exists()) {
                    // The instantiated name is the final file that file propagation sends from.
                    String finalFile = RacFileCreator.getInstantiatedFile(FP);
                    try {
                        propagateListedFilesToNodes(oracleHomePath, 
                                                    nodes, 
                                                    FP, 
                                                    finalFile);
                    } catch (RuntimeException e) {
                        // Logged with OUI-67187; a "no" to OUI-67191 aborts the remaining lists.
                        String detail = e.getMessage();
                        Object[] args = new Object[] {nodesString, detail};
                        OLogger.warn("OUI-67187", args);
                        
                        if (Rules.shouldPauseOnErrorOnNodes(nodes)) {
                            StringBuffer question = new StringBuffer(
                                OLogger.getString("OUI-67191", new Object[] {nodesString}));
                            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
                            if (!proceed) {
                                throw e;
                            }
                        }
                    }
                } else {
                    OLogger.println("FP file not exist.  " +
                        "There are no files to be propagated to the remote nodes.");
                }
            }
            
            if (DP != null) {
                buff = new StringBuffer(" Processing DP list");
                OLogger.debug(buff);
                                
                File fFinal = new File(DP);
                if (fFinal.exists()) {
                    // The instantiated name is the final file for directory propagation.
                    String finalFile = RacFileCreator.getInstantiatedFile(DP);
                    try {
                        propagateListedDirsToNodes(oracleHomePath, 
                                                   nodes, 
                                                   DP, 
                                                   finalFile);
                    } catch (RuntimeException e) {
                        // Logged with OUI-67188; a "no" to OUI-67192 aborts the commands step.
                        String detail = e.getMessage();
                        Object[] args = new Object[] {nodesString, detail};
                        OLogger.warn("OUI-67188", args);
                        
                        if (Rules.shouldPauseOnErrorOnNodes(nodes)) {
                            StringBuffer question = new StringBuffer(
                                OLogger.getString("OUI-67192", new Object[] {nodesString}));
                            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
                            if (!proceed) {
                                throw e;
                            }
                        }
                    }
                } else {
                    OLogger.println("DP file not exist.  " +
                        "There are no dirs. to be propagated to the remote nodes.");
                }
            }
            
            if (MP != null) {
                buff = new StringBuffer(" Processing MP list");
                OLogger.debug(buff); 
                                
                File fFinal = new File(MP);
                if (fFinal.exists()) {
                    String finalFile = RacFileCreator.getInstantiatedFile(MP);
                    // Commands run under the service name "opatchUtil" with no prompt around the
                    // call, so any RuntimeException from runAnyCmdOnNodes, including the one for a
                    // declined prompt, leaves this method directly.
                    runAnyCmdOnNodes(oracleHomePath, nodes, MP, "opatchUtil", finalFile);
                } else {
                    OLogger.println("MP file not exist.  " +
                        "There are no commands to be invoked on the remote nodes.");
                }
            }
            
        } catch (IOException e) {
            // IOExceptions from removeListedDirsOnNodes or runAnyCmdOnNodes become unchecked, with
            // the same message and stack trace.
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    public static void main(String argv[]) throws IOException {
        // Runs the conversion alone on fixed scratch files src.txt and dst.txt, with
        // "CONVERTED_VALUE" as the home, so the rewrite can be inspected by hand.
        File src = new File("O:\\tmp\\src.txt");
        File dst = new File("O:\\tmp\\dst.txt");
        // On a non-Windows system the files are taken from /tmp instead.
        if (!OPatchEnv.isWindows()) {
            src = new File("/tmp/src.txt");
            dst = new File("/tmp/dst.txt");
        }
        
        OPatchSession.processDebugEnvironment();
        
        try {
            // Canonical paths are passed, so the conversion compares the exact names that will be
            // rewritten.
            convertLiteralOracleHome("CONVERTED_VALUE", 
                                     src.getCanonicalPath(), 
                                     dst.getCanonicalPath());
            
        } catch (IOException e) {
            throw e;
        }
    }
}
