package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * use for understanding PostReadMeAction in patch
 *
 */
public class PostReadMeAction extends PatchAction
{
    /**
     * Stays null after the no-argument constructor, which leaves noOp at its default of true.
     */
    File readMeFile = null;

    StringBuffer fileContent = new StringBuffer();  // content of readme file

    public PostReadMeAction()
    {
    }

    public PostReadMeAction(String readMeFileLoc)
    {
        // With -1 this action sorts ahead of every action taken from the input file.
        super(-1);  // initialize line-number with -1 indicating virtual action

        try
        {
            readMeFile = new File(readMeFileLoc);
            // A missing file is not an error; it only makes the action a no-op.
            if (!readMeFile.exists())
            {
                noOp = true;
            }
            else  // if it exists fine
            {
                noOp = false;

                // read the content of file and invoke process() to cat the file
                try
                { 
                    InputStream in = new FileInputStream(readMeFile);   
                    byte[] buf = new byte[1024];  // read buffer, the file is read in chunks
    
                    int len;
                    // read returns -1 at end of file, which ends the loop.
                    while ((len = in.read(buf)) > 0)
                    {
                        // Each byte becomes one char, with no character decoding.
                        for (int i = 0; i < len; i++) 
                        {
                            // make it char value and append to the buffer to show it as string later
                            fileContent.append((char)buf[i]);
                        }
                    }
                    in.close();
                }
                catch (Exception e)
                {
                    OLogger.error("OUI-67011", new Object [] {readMeFile.toString()});
                    // Rethrown to the outer catch, which turns the action into a no-op. Whatever
                    // was already read stays in fileContent.
                    throw e;
                }
            }
        }
        catch (Exception e)
        {
            OLogger.debug(new StringBuffer("PostReadMeAction::PostReadMeAction(): IOException, set to no-op"));
            noOp = true;
        }
    }

    /***
      *  Cats the readme file
      */
    protected void catFile()
    {
        // A no-op writes only a debug line and nothing at info level.
        if (noOp) {
            OLogger.debug(new StringBuffer("PostReadMeAction::catFile() is a no-op"));
        }
        else
        {
            StringBuffer tmpB = new StringBuffer("Contents of post script readme file: ");
            tmpB.append(readMeFile.toString());
            OLogger.debug(tmpB);
            OLogger.info("OUI-67103", new Object [] {fileContent.toString()});
        }
    }

    protected void process()
    {
        catFile();
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();

        buff.append("readMeFile = ");
        buff.append(readMeFile);
        buff.append("\n");
        buff.append("noOp = ");
        buff.append(noOp);
        buff.append("\n");
        buff.append("fileContent = ");
        buff.append(fileContent);

        return buff.toString();
    }

    /**
     * For test purpose
     */
    public static void main (String [] args)
    {
        OLogger.setDebug(true);

        String fileLoc = "C:\\projects\\opatch\\patches\\300100\\custom\\post.txt";
        PostReadMeAction postReadMeAction = new PostReadMeAction(fileLoc);
        postReadMeAction.process();
        System.out.println (postReadMeAction.toString());
    }
}
