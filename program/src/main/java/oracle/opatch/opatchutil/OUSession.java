/*
 * Maps command-line option names onto static handlers. defaultOption and defaultArgument deal with
 * unknown options and bare arguments. The setter handlers (xmlInput, cmd, ps, patchdir, patchfile)
 * store their argument in UtilEnv for later steps. The action handlers take the Oracle Home path
 * and hand it to a worker class such as LsSession, NApply, MakeSession, CopyToNodes,
 * RemoveOnNodes, UpdateRemoteNodes or VerifyPatch. Most action handlers log a completion line on
 * success; on a RuntimeException they log its message and a failure line, then rethrow the same
 * exception so the caller still sees the failure. OUSessionHelper reads the UtilEnv values for ps
 * and xmlInput when it prompts, so those options only replace the prompts if they are handled
 * before the prompting step runs.
 */
package oracle.opatch.opatchutil;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;

public class OUSession
{
    // the rest of the method names in this session have to
    // be exactly the same as the way they are named on the
    // command line.
     static public void defaultOption(String arg)
     {
         // An option with no matching handler ends the run with an exception that names the
         // option, e.g. arg foo yields: Unknown option on Oracle Home "foo".
         StringBuffer buff = new StringBuffer("Unknown option on Oracle Home \"");
         buff.append(arg);
         buff.append("\"");
         throw new RuntimeException(buff.toString());
     }

    static public     void defaultArgument(String arg)
    {
       // Bare arguments are only echoed to standard output, not through OLogger, and are otherwise
       // ignored.
       System.out.println("OUSession::defaultArgument(), arg = "+arg);
    }


     static public     void checkouiversion(String oraclehome) throws RuntimeException
     {
          // call the OUI function ...
          boolean isOUICompatible = OPatchSDK.isOUICompatible();
          // The compatibility decision is made entirely by OPatchSDK; the version string fetched
          // here is only reported in the message.
          String ouiVersion = OPatchSDK.getOUIVersion();
          StringBuffer buff = new StringBuffer("This OPatch requires OUI version ");
          // The required version in the message is fixed text and is not fed into the SDK check,
          // so editing it does not change what isOUICompatible tests.
          buff.append("10.2");
          buff.append(".\n");
          buff.append("This ORACLE_HOME (");
          buff.append(oraclehome);
          buff.append(") has OUI version ");
          buff.append(ouiVersion);
          buff.append(" installed.");
          OLogger.println(buff.toString());
          // A failed check is only logged, and the method returns normally either way, so a caller
          // cannot detect incompatibility from this call.
          if (isOUICompatible)
            OLogger.println("OUI version requirement passed.");
          else
            OLogger.println("OUI version requirement not passed.");
     }

     static public     void loadxml(String oraclehome) throws RuntimeException
     {
        try {
            // The success line is logged only if validateXMLFile returns without throwing; any
            // RuntimeException is logged and rethrown unchanged.
            XmlValidator.validateXMLFile(oraclehome);
            OLogger.println("XML file is OK.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to check the XML file. ");
            throw rte;
        }
     }

     static public     void lsinvrac(String oraclehome)
     {
        try {
            // The listing itself is produced by LsSession; this wrapper only adds the done or
            // failed log lines around it.
            LsSession.lsinvrac(oraclehome);
            OLogger.println("lsinvrac done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed. ");
            throw rte;
        }
     }

     static public     void lsfiles(String oraclehome)
     {
        try {
            LsSession.lsfiles(oraclehome);
            OLogger.println("lsfiles done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed. ");
            throw rte;
        }
     }

     static public     void lsinvfiles(String oraclehome)
     {
        try {
            LsSession.lsinvfiles(oraclehome);
            OLogger.println("lsinvfiles done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed. ");
            throw rte;
        }
     }

     static public     void napply(String oraclehome)
     {
        try {
            // NApply.process and NRollback.process do the patch work; these wrappers log the
            // outcome and rethrow any RuntimeException as it is.
            NApply.process(oraclehome);
            OLogger.println("nApply done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession faileds.");
            throw rte;
        }
     }

     static public     void nrollback(String oraclehome)
     {
        try {
            NRollback.process(oraclehome);
            OLogger.println("nRollback done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed.");
            throw rte;
        }
     }

     static public     void runlocalmake(String oraclehome)
     {
        try {
            MakeSession.runLocalMake(oraclehome);
            OLogger.println("runLocalMake done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed.");
            throw rte;
        }
     }

     static public     void runremotemake(String oraclehome)
     {
        try {
            MakeSession.runRemoteMake(oraclehome);
            OLogger.println("runRemoteMake done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed.");
            throw rte;
        }
     }

     static public     void runanycommand(String oraclehome)
     {
        try {
            MakeSession.runAnyCommand(oraclehome);
            OLogger.println("runAnyCommand done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed.");
            throw rte;
        }
     }

     static public     void copylistedfilestest(String oraclehome) throws RuntimeException
     {
        try {
            // The test variants call the matching CopyToNodes or RemoveOnNodes test method but log
            // the same success text as the real operations, so the log alone does not tell a test
            // run from a real one.
            CopyToNodes.copyListedFilesTest(oraclehome);
            OLogger.println("Files copied to remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to copy files to remote nodes. ");
            throw rte;
        }
     }

     static public     void copylistedfiles(String oraclehome) throws RuntimeException
     {
        try {
            CopyToNodes.copyListedFiles(oraclehome);
            OLogger.println("Files copied to remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to copy files to remote nodes. ");
            throw rte;
        }
     }

     static public     void copylisteddirstest(String oraclehome) throws RuntimeException
     {
        try {
            CopyToNodes.copyListedDirsTest(oraclehome);
            OLogger.println("Dirs copied to remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to copy dirs to remote nodes. ");
            throw rte;
        }
     }

     static public     void copylisteddirs(String oraclehome) throws RuntimeException
     {
        try {
            CopyToNodes.copyListedDirs(oraclehome);
            OLogger.println("Dirs copied to remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to copy dirs to remote nodes. ");
            throw rte;
        }
     }

     static public     void removelistedfilestest(String oraclehome) throws RuntimeException
     {
        try {
            RemoveOnNodes.removeListedFilesTest(oraclehome);
            OLogger.println("Files removed on remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to remove files on remote nodes. ");
            throw rte;
        }
     }

     static public     void removelistedfiles(String oraclehome) throws RuntimeException
     {
        try {
            RemoveOnNodes.removeListedFiles(oraclehome);
            OLogger.println("Files removed on remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to remove files on remote nodes. ");
            throw rte;
        }
     }

     static public     void removelisteddirstest(String oraclehome) throws RuntimeException
     {
        try {
            RemoveOnNodes.removeListedDirsTest(oraclehome);
            OLogger.println("Dirs removed on remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to remove dirs on remote nodes. ");
            throw rte;
        }
     }

     static public     void removelisteddirs(String oraclehome) throws RuntimeException
     {
        try {
            RemoveOnNodes.removeListedDirs(oraclehome);
            OLogger.println("Dirs removed on remote nodes.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to remove dirs on remote nodes. ");
            throw rte;
        }
     }

     static public     void updateremotenodes(String oraclehome) throws RuntimeException
     {
        try {
            // UpdateRemoteNodes.process handles the whole propagation in one call, which is why
            // its failure line refers to all RAC files rather than a single list.
            UpdateRemoteNodes.process(oraclehome);
            OLogger.println("updateRemoteNodes done.");
        } catch (RuntimeException rte){
            OLogger.println(rte.getMessage());
            OLogger.println("UtilitySession failed to propagate all RAC files to remote nodes. ");
            throw rte;
        }
     }

     static public     void verify(String oraclehome) throws RuntimeException
     {
        try {
            OLogger.println("Verifying that patch has been applied to Oracle Home.");
            // The patch location comes from OPatchEnv, not from this method's argument; a null or
            // empty value is rejected before VerifyPatch runs.
            String patchLocation = OPatchEnv.getPatchloc();
            if (patchLocation == null || patchLocation.equals(""))
                throw new RuntimeException("Please use -ph to point to the patch location.");
            boolean verified=VerifyPatch.verify(oraclehome, patchLocation);
            // A false result from VerifyPatch.verify logs nothing and the method returns normally;
            // only an exception is treated as a failure.
            if(verified) OLogger.println("Patch has been verified successfully.");
        } catch (Exception e){
            OLogger.println(e.getMessage());
            OLogger.println("UtilitySession failed to verify patch on ORACLE_HOME. ");
            // Unlike the other handlers, this catches every Exception, including checked ones and
            // the missing -ph error thrown above. It rethrows a new RuntimeException with the same
            // message and stack trace, so the method keeps an unchecked signature.
            RuntimeException  rte = new RuntimeException( e.getMessage() );
            rte.setStackTrace(e.getStackTrace());
            throw rte;
        }
     }

     static public     void xmlInput(String arg)
     {
         String xmlFileLoc = arg;
         // These setters only record their argument in UtilEnv. OUSessionHelper.getXMLFileLocation
         // reads the XML location back through UtilEnv instead of prompting for it.
         UtilEnv.setXML(arg);
     }

     static public     void cmd(String arg)
     {
         String command = arg;
         UtilEnv.setCommand(command);
     }

     static public     void ps(String arg)
     {
         String tsPatchID = arg;
         // A timestamped patch ID stored here lets OUSessionHelper.readTimeStampedPatchID and
         // readRacLocation use it instead of reading standard input.
         UtilEnv.setTimeStampedPatchID(arg);
     }

     static public     void patchdir(String arg)
     {
         // patchdir and patchfile store their values in UtilEnv; nothing in this class reads them
         // back.
         UtilEnv.setPatchDir(arg);
     }

     static public     void patchfile(String arg)
     {
         UtilEnv.setPatchFile(arg);
     }

    static public     void fp(String arg)
    {
       // fp, dp, fr, dr, mp and delay_link accept their option but only log the argument; they
       // change no state.
       OLogger.println("OUSession::fp(): "+arg);
    }

    static public     void dp(String arg)
    {
       OLogger.println("OUSession::dp(): "+arg);
    }

    static public     void fr(String arg)
    {
       OLogger.println("OUSession::fr(): "+arg);
    }

    static public     void dr(String arg)
    {
       OLogger.println("OUSession::dr(): "+arg);
    }

    static public     void mp(String arg)
    {
       OLogger.println("OUSession::mp(): "+arg);
    }

    static public     void delay_link(String arg)
    {
       OLogger.println("OUSession::delay_link(): "+arg);
    }

    /**
     * Does nothing when run; the class is used only through its static handlers.
     */
    public static void main(String[] args)
    {
    }

}
