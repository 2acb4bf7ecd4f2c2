/*
 * Console prompting helpers shared by the utility session classes. Every prompt reads from one
 * lazily created standard-input reader, echoes what was typed through OLogger, checks the answer
 * against the file system, and either returns it or throws IOException (or ExitOPatchException
 * when the user declines). A value already set in UtilEnv or OPatchEnv, such as a timestamped
 * patch ID, an XML location or a remote node list, replaces the matching prompt.
 * askGivenQuestionThenCreateTempFileHolder writes the user's path into a fresh temp file and
 * returns that file together with the path's parent in a FilePrompt. Several methods finish with a
 * yes/no confirmation through OPatchEnv.proceedWithOperationDefaultYes before returning.
 */
package oracle.opatch.opatchutil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;

// utility helper class for utility session classes.

public class OUSessionHelper
{
    final static String UTIL_TMP_FILE="opatch_rac.tmp";
    final public static String REMOTE_NODES_MODIFIED = "Remote nodes have been modified.";
    final public static String REMOTE_NODES_NOT_MODIFIED = "Remote nodes have not been modified.";
    /**
     * One reader is shared by every prompt so that input typed ahead is not lost between calls; a
     * second BufferedReader over System.in could swallow lines already buffered by the first. It
     * stays null until getStdin first runs.
     */
    static BufferedReader stdin = null;

    public static BufferedReader getStdin()
    {
        if (stdin == null)
            stdin = new BufferedReader(new InputStreamReader(System.in));
        return stdin;
    }

    /**
     * Returned by askGivenQuestionThenCreateTempFileHolder() to record a temp
     * file and the base directory of the path the user entered
     */
    public static class FilePrompt
    {
        /**
         * Path of the temp file that now holds the path the user entered.
         */
        String fileHolder;
        /**
         * Parent of the entered path as File.getParent returns it; this is null when the path has
         * no parent part, such as a bare file name.
         */
        String baseDir;

        public FilePrompt(String fileHolder, String baseDir)
        {
            this.fileHolder = fileHolder;
            this.baseDir = baseDir;
        }

        public String getFileHolder()
        {
            return fileHolder;
        }
        public String getBaseDir()
        {
            return baseDir;
        }
    }


    // return the string that the user entered.
    public static String promptAndRead(String prompt) throws IOException
    {
        try{
            // Returns the raw line, which is null at end of input; no trimming or validation is
            // done.
            BufferedReader stdin = getStdin();
            OLogger.println(prompt);
            String value = stdin.readLine();
            return value;
        } catch (IOException e){
            throw e;
        }
    }

    public static boolean promptForYesNo(String prompt) throws IOException
    {
        try{
            BufferedReader stdin = getStdin();
            OLogger.println(prompt);
            String value = stdin.readLine();
            OLogger.println("You entered: \""+value+"\".");
            value = value.toLowerCase();
            // The match ignores case but is otherwise exact: "Y" or "YES" give true, while " y",
            // "ye" or an empty line give false.
            if (value.equals("y") || value.equals("yes"))
               return true;
            else
               return false;
        } catch (IOException e){
            throw e;
        }
    }

    public static String[] readNodes() throws IOException, ExitOPatchException
    {
        BufferedReader stdin = getStdin();
        boolean done = false; String node; String ans;
        String list[] = new String[0]; int size;
        ArrayList<String> nodeList;
        try {
              // A node list from OPatchEnv skips the interactive loop but still goes through the
              // listing and confirmation below.
              if (OPatchEnv.isUserSuppliedRemoteNodes())
              {  // avoid asking for input if using command line option
                  list = OPatchEnv.getUserSuppliedRemoteNodes();
              }
              else
              {
                  nodeList = new ArrayList<String>();
                  OLogger.println("Enter the first node: ");
                  while(!done)
                  {
                      node = stdin.readLine();
                      OLogger.println("You entered: \""+node+"\".");
                      // Blank lines and end of input add no node, so the list can end up empty:
                      // answering n after an empty first line returns a zero-length array if the
                      // user then confirms.
                      if ( (node != null) && (!node.equals("")) )
                          nodeList.add(node);
                      OLogger.println("Do you want to continue with more nodes? [y|n]");
                      ans = stdin.readLine();
                      OLogger.println("You entered: \""+ans+"\".");
                      // Only "n" or end of input (null) ends the loop. Any other answer keeps
                      // asking for nodes.
                      if (ans == null || ans.compareToIgnoreCase("n") == 0)
                          done = true;
                      else
                          OLogger.println("Please enter the next node:");
                  }
                  // convert the arraylist to a String[].
                  size = nodeList.size();
                  // Copying by index keeps the entry order, so the first node entered becomes
                  // element 0.
                  list = new String[size];
                  for (int i = 0; i < size; i++)
                      list[i] = nodeList.get(i);
              }
            OLogger.println("Nodes are: ");
            for (int i = 0; i < list.length; i++)
                OLogger.println("  " + list[i]);
            String question = "Do you want to use the nodes above? [y|n]";
            // Declining throws ExitOPatchException rather than IOException, so a user quit reaches
            // the caller as a different exception type from an input failure.
            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);

            if (!proceed)
                throw new ExitOPatchException("User quits");
            return list;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Prompt the user for the location of a file that will hold
     * all the files that need to be copied, updated, or removed.
     * Returns the path once it is an existing, readable file.
     */
    public static String promptForListedFileHolderLocation(String fileToSearch) throws IOException
    {
        try {
            BufferedReader stdin = getStdin();
            OLogger.println("Please enter the complete directory path and file name of the file called \""+ fileToSearch + "\"");
            OLogger.println("(you need to specify both the directory and the file name)\n");
            String path = stdin.readLine();
            File file = new File(path);
            OLogger.println("You entered: \"" + path + "\".");
            // The checks run in this order: the path exists, it is not a directory, it is
            // readable. Each failure logs a reason and throws an IOException whose message is only
            // the path, so the caller has to add any context.
            if (!file.exists()) {
                OLogger.println("Can not find your specified file \""+path+"\"");
                throw new IOException(path);
            }
            if (file.isDirectory()) {
                OLogger.println("You entered a directory \"" + path + "\" without the file name.");
                OLogger.println("Please enter both directory path AND file name");
                throw new IOException(path);
            }
            if (!file.canRead()) {
                OLogger.println("Can not read your specified file \""+path+"\"");
                throw new IOException(path);
            }
            return path;
        } catch (IOException e) {
            throw e;
        }
    }

    // Create a temp file under tmpDir, and ask a question
    // then read the user input
    // and write the user supplied location to the temp file.
    // Return a FilePrompt.
    public static FilePrompt askGivenQuestionThenCreateTempFileHolder(String question,
                                                         boolean checkForExistence,
                                                         String tmpDir,
                                                         String tmpFile
                                                         ) throws IOException
    {
            BufferedReader stdin = getStdin();
            File file = new File(tmpDir);
            // Only the existence of tmpDir is checked here.
            if (!file.exists()) {
                OLogger.println("Can not find temp dir \""+tmpDir+"\"");
                throw new IOException(tmpDir);
            }
            StringBuffer tmpListedFilesHolder = new StringBuffer(tmpDir);
            tmpListedFilesHolder.append(File.separator);
            tmpListedFilesHolder.append(tmpFile);
            String fileHolder = tmpListedFilesHolder.toString();
            File tmpFileHolder = new File(fileHolder);
            boolean ok = true;
            // Any file left from an earlier run is deleted so the holder starts empty. If the
            // delete fails, the file still exists and the else branch throws.
            if (tmpFileHolder.exists())
                ok = tmpFileHolder.delete();
            // At this point ok can only be true when the file is absent, so the result of
            // createNewFile decides whether the question is asked.
            if (ok && !tmpFileHolder.exists())
                ok = tmpFileHolder.createNewFile();
            else {
                OLogger.println("Cannot clean up file \""+fileHolder+"\"");
                throw new IOException(fileHolder);
            }
            if (ok && tmpFileHolder.exists())
            {
                OLogger.println(question);
                try {
                    String pPath = stdin.readLine();
                    OLogger.println("You entered: \""+pPath+"\".");
                    // With checkForExistence set, the entered path must already exist, and nothing
                    // is written if it does not. Without it, the path is written as entered, for a
                    // file or directory the user is about to create.
                    if (checkForExistence)
                    {
                        File pFile = new File(pPath);
                        if (pFile.exists()){
                            FileWriter fw = new FileWriter(tmpFileHolder);
                            BufferedWriter bw = new BufferedWriter(fw);
                            // The holder gets exactly one line: the entered path followed by a
                            // newline. baseDir is that path's parent, e.g. /u01/app/list.txt gives
                            // /u01/app.
                            bw.write(pPath);
                            bw.write("\n");
                            bw.close();
                            fw.close();
                            String baseDir = pFile.getParent();
                            FilePrompt fp = new FilePrompt(fileHolder, baseDir);
                            return fp;
                        } else {
                            OLogger.println("File or directory \""+pPath+"\" does not exist");
                            throw new IOException(pPath);
                        }
                    }
                    else
                    {
                        // user may create a new dir or file. if this is the case, PATH may not exist.
                        FileWriter fw = new FileWriter(tmpFileHolder);
                        BufferedWriter bw = new BufferedWriter(fw);
                        bw.write(pPath);
                        bw.write("\n");
                        bw.close();
                        fw.close();
                        File pFile = new File(pPath);
                        String baseDir = pFile.getParent();
                        FilePrompt fp = new FilePrompt(fileHolder, baseDir);
                        return fp;
                    }
                } catch (IOException e) {
                    throw e;
                }
            }
            else
            {
                OLogger.println("Cannot create empty file \""+fileHolder+"\"");
                throw new IOException(fileHolder);
            }
    }

    // read the timestamped patch ID of a directory under the patch storage path.
    // return the timestamped patch ID.
    protected static String readTimeStampedPatchID(String oracleHomePath) throws IOException
    {
        StringBuffer buff;
        BufferedReader stdin = getStdin();
        // OPatchEnv derives the patch storage path from the Oracle Home, and the ID is resolved as
        // a subdirectory of it.
        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
        // The prompt is printed even when UtilEnv already holds the ID and no input is read.
        buff = new StringBuffer("Please enter the patchID with timestamp.\n");
        buff.append("(it is located under ");
        buff.append(patchStorage);
        buff.append(")\n");
        OLogger.println(buff.toString());
        String timeStampedPatchID = null;
        try{
            // An ID stored in UtilEnv, which OUSession.ps sets, is used without reading standard
            // input.
            if (UtilEnv.isTimeStampedPatchID())
                timeStampedPatchID = UtilEnv.getTimeStampedPatchID();
            else
                timeStampedPatchID = stdin.readLine();
            // Example: storage /oh/.patch_storage and ID 123_x give /oh/.patch_storage/123_x,
            // which must exist and be a directory.
            StringBuffer racDir = new StringBuffer(patchStorage);
            racDir.append(File.separator);
            racDir.append(timeStampedPatchID);
            OLogger.println("You entered: \""+ timeStampedPatchID +"\"");
            OLogger.println("OPatch will attempt to look for known files under ");
            OLogger.println(racDir.toString());
            File racLoc = new File(racDir.toString());
            if (!racLoc.exists()){
                buff = new StringBuffer("\"");
                buff.append(racDir.toString());
                buff.append("\" does not exist.  Please try again.");
                throw new IOException(buff.toString());
            }
            if (!racLoc.isDirectory()){
                buff = new StringBuffer("\"");
                buff.append(racDir.toString());
                buff.append("\" is not a directory.  Please try again.");
                throw new IOException(buff.toString());
            }
            buff = new StringBuffer(" \nLooking for known files under \"");
            buff.append(racDir.toString());
            buff.append("\"...\n");
            OLogger.debug(buff);
            String question = "\nOPatch is about to modify files.  Are you ready? [y|n]";
            // Declining here throws IOException with an exit message, whereas readRacLocation
            // throws ExitOPatchException for the same answer.
            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
            if (!proceed){
                String msg = "\nExit on user request.";
                throw new IOException(msg);
            }
            // Only the ID is returned, not the directory path that was checked.
            return timeStampedPatchID;
        } catch (IOException e){
            throw e;
        }
    }

    // read the timestamped patch ID and locate its RAC subdirectory under the patch storage path.
    // return the location as the complete path.
    protected static String readRacLocation(String oracleHomePath) throws IOException, ExitOPatchException
    {
        StringBuffer buff;
        BufferedReader stdin = getStdin();
        String racLocation = OPatchEnv.getRacSubdirName();
        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
        buff = new StringBuffer("Please enter the patchID with timestamp.\n");
        buff.append("(it is located under ");
        buff.append(patchStorage);
        buff.append(")\n");
        OLogger.println(buff.toString());
        String timeStampedPatchID = null;
        try{
            if (UtilEnv.isTimeStampedPatchID())
                timeStampedPatchID = UtilEnv.getTimeStampedPatchID();
            else
                timeStampedPatchID = stdin.readLine();
            // The path adds the RAC subdirectory name below the ID directory, e.g.
            // <storage>/123_x/<rac subdir>. That full path, not the ID, is what is returned after
            // the checks.
            StringBuffer racDir = new StringBuffer(patchStorage);
            racDir.append(File.separator);
            racDir.append(timeStampedPatchID);
            racDir.append(File.separator);
            racDir.append(OPatchEnv.getRacSubdirName());
            OLogger.println("You entered: \""+ timeStampedPatchID +"\"");
            OLogger.println("OPatch will attempt to look for known files under ");
            OLogger.println(racDir.toString());
            File racLoc = new File(racDir.toString());
            if (!racLoc.exists()){
                buff = new StringBuffer("\"");
                buff.append(racDir.toString());
                buff.append("\" does not exist.  Please try again.");
                throw new IOException(buff.toString());
            }
            if (!racLoc.isDirectory()){
                buff = new StringBuffer("\"");
                buff.append(racDir.toString());
                buff.append("\" is not a directory.  Please try again.");
                throw new IOException(buff.toString());
            }
            buff = new StringBuffer(" \nLooking for known files under \"");
            buff.append(racDir.toString());
            buff.append("\"...\n");
            OLogger.debug(buff);
            String question = "\nOPatch is about to modify files/dirs on remote nodes.  Are you ready? [y|n]";
            boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(question);
            if (!proceed){
                String msg = "\nExit on user request.";
                throw new ExitOPatchException(msg);
            }
            return racDir.toString();
        } catch (IOException e){
            throw e;
        } catch (ExitOPatchException e){
            throw e;
        }
    }

    // prompt the user for XML file location
    public static String getXMLFileLocation() throws IOException
    {
        OLogger.println("Please enter the complete path to the XML file to load:");
        // The prompt is printed even when a location is already set in UtilEnv.
        OLogger.println("(enter both the dir. path and the file name)\"\n");
        String loc="";
        BufferedReader stdin = getStdin();
        try {
            // A location stored through UtilEnv.setXML, which OUSession.xmlInput calls, replaces
            // reading standard input.
            if (UtilEnv.isXML())
                loc = UtilEnv.getXML();
            else
                loc = stdin.readLine();
            OLogger.println("You entered: \"" + loc + "\".");
        } catch (IOException e){
            throw e;
        }
        File f = new File(loc);
        // The path only has to exist and be readable; a directory passes this test too, since
        // isFile is not checked.
        if (f.exists() && f.canRead())
            return loc;
        else
        {
          StringBuffer buff = new StringBuffer("\"");
            buff.append(loc);
            buff.append("\" does not exist or not readable.");
            IOException e = new IOException(buff.toString());
            throw e;
        }
    }

    public static void main(String[] args)
    {

    }

}
