package oracle.opatch.opatchutil;

/**
 * Process-wide holders for the timestamped patch ID, the command line, the XML text and the
 * napply patch locations (-patchdir, -patchfile). Each starts as "" and a null setter argument
 * leaves it unchanged, so the fields are never null.
 */
public class UtilEnv {

  private static String timeStampedPatchID = "";
  private static String command = "";
  private static String xml = "";
  private static String patchDir = "";
  private static String patchFile = "";
  	
  protected static void setTimeStampedPatchID(String patchId) {
    if(patchId!=null)
      timeStampedPatchID = patchId;
  }
  
  protected static String getTimeStampedPatchID() {
    return timeStampedPatchID;
  }  
  
  protected static boolean isTimeStampedPatchID() {
    // Because the setter rejects null, equals is always called on a non-null string and the null
    // check never decides the result.
    if(timeStampedPatchID.equals("")||timeStampedPatchID==null)
      return false;
    else  
      return true;
  }
  
  protected static void setCommand(String commandLine) {
    if(commandLine!=null)
      command = commandLine;
  }
  
  protected static String getCommand() {
    return command;
  }  
  
  protected static boolean isCommand() {
    if(command.equals("")||command==null)
      return false;
    else
      return true;
  } 
  
  protected static void setXML(String xmlText) {
    if(xmlText!=null)
      xml = xmlText;
  }
  
  protected static String getXML() {
    return xml;
  }  
  
  protected static boolean isXML() {
    if(xml.equals("")||xml==null)
      return false;
    else
      return true;
  }   

  protected static void setPatchDir(String dir) {
    if(dir!=null)
      patchDir = dir;
  }

  protected static String getPatchDir() {
    return patchDir;
  }

  protected static void setPatchFile(String file) {
    if(file!=null)
      patchFile = file;
  }

  protected static String getPatchFile() {
    return patchFile;
  }

}
