/*
 * Checks that a user-chosen XML file parses. It asks the session helper for the file location,
 * opens the file and feeds it to a DOM parser with warnings shown. It returns nothing, so a normal
 * return means success and each failure surfaces as an exception.
 */
package oracle.opatch.opatchutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.DOMParser;

import org.xml.sax.SAXException;

public class XmlValidator {
  public static void validateXMLFile(String oracleHomePath) throws RuntimeException {
    String fileLoc = null;
    File xmlFile;
    FileInputStream fis = null;
    DOMParser parser;
    try {
      fileLoc = OUSessionHelper.getXMLFileLocation();
    } catch(IOException e) {
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
    xmlFile = new File(fileLoc);
    parser = OixsXMLOps.createDOMParser();
    // Opening errors are mapped to fixed messages: a missing file gives File not found, and any
    // other exception gives IO exception. A SecurityException is caught before the general catch
    // and rethrown as a new SecurityException saying Access denied.
    try {
              fis = new FileInputStream(xmlFile);
            } catch(FileNotFoundException fnfEx) {
              throw new RuntimeException("File not found");
            } catch(SecurityException sEx) {
              throw new SecurityException("Access denied");
            } catch(Exception ioEx) {
              throw new RuntimeException("IO exception");
            }
    // If the parser factory returns null, no parse happens and the method returns normally.
    if(parser != null)
      {
        parser.showWarnings(true);
        try {
          parser.parse(fis);
        } catch (IOException e) {
          RuntimeException re = new RuntimeException(e.getMessage());
          re.setStackTrace(e.getStackTrace());
          throw re;
        } catch (SAXException e) {
          StringBuffer buff = new StringBuffer("Failed to load XML file due to SAXException, msg=");
          buff.append(e.getMessage());
          RuntimeException re = new RuntimeException(buff.toString());
          re.setStackTrace(e.getStackTrace());
          throw re;
        }
      }
  }
}
