/*
 * Routes every OPatch message to the console and a session log file, and keeps the process-wide
 * state all output shares: a console level, a file level, the warning list, a save buffer and one
 * timestamp taken when the class loads. Messages carrying a resource key are resolved from
 * bundles, formatted with MessageFormat and passed to log(), which filters them by level. log()
 * also turns a severe "OUI-67nnn" key into the OPatch exit code. initSessionLogFile() should run
 * first: until it does, the log stream is null and file output is dropped. At the end of a run,
 * printWarningList() and closeLogFile() report the collected warnings and flush the log.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import oracle.sysman.oip.oipc.oipcl.OipclPrereqLogger;

public class OLogger 
{
	private static boolean flush    = true;
	
	/** string buffer for saving message strings, see save() and getSave() */
	static StringBuffer buff;
	
	// string buffer list to hold warning message
	private static ArrayList warningList = new ArrayList();
	
	/**
	 * Fills the save buffer before any save() call, so appending to it never meets a null.
	 */
	static
	{
		buff                = new StringBuffer();
	}

	static FileWriter logFile = null;
	/**
	 * Holds the class-load instant, so every timestamp-based name built in one run carries the
	 * same stamp, and the log file, the lsinventory .txt and the .xml share one base name.
	 */
	private static Date date = new Date();
	/**
	 * Stays null until initSessionLogFile() succeeds; the console and file paths check it before
	 * use.
	 */
	private static TeePrintStream logStream = null;
	
	/**
	 * @return time stamp String taken when the class was loaded
	 */
	protected static String getTimeString()
	{
		return date.toString();
	}
	
	/**
	 * @return current time stamp String 
	 */
	protected static String getCurrentTimeString()
	{
		Date date = new Date();
		return date.toString();
	}
	
	/***************************************************
     * For printing Warning List at the end of the run.
     ***************************************************/
	static void printWarningList() {
		
		
		// Prints entries numbered from 1 in the order warn() added them, through println(), so the
		// block appears on the console and in the log at INFO.
		int len = warningList.size();
		String[] list = new String[len];
		StringBuffer buff = null;
		if(len > 0) {
			println("--------------------------------------------------------------------------------");
			println("The following warnings have occurred during OPatch execution:");
			for(int i=0; i<len; i++) {
				Object obj = warningList.get(i);
				if(obj instanceof String) {
					buff = new StringBuffer(String.valueOf(i+1));
					buff.append(") ");
					buff.append((String)obj);					
					println(buff.toString());
				}
			}
			println("--------------------------------------------------------------------------------");
		}
	}
	
	
	/**
	 * The values are java.util.logging's: FINEST 300, FINER 400, FINE 500, CONFIG 700, INFO 800,
	 * WARNING 900, SEVERE 1000; a higher number is more severe.
	 */
	public final static int SEVERE 		= Level.SEVERE.intValue();
    final static String SEVERE_OPTION 	= "Severe";
    public final static int WARNING 	= Level.WARNING.intValue();
    final static String WARNING_OPTION 	= "Warning";
    public final static int INFO 		= Level.INFO.intValue();
    final static String INFO_OPTION 	= "Info";
    public final static int CONFIG 		= Level.CONFIG.intValue();
    final static String CONFIG_OPTION 	= "Config";
    public final static int FINE 		= Level.FINE.intValue();
    final static String FINE_OPTION 	= "Fine";
    public final static int FINER 		= Level.FINER.intValue();
    final static String FINER_OPTION 	= "Finer";
    public final static int FINEST 		= Level.FINEST.intValue();
    final static String FINEST_OPTION 	= "Finest";
	/**
	 * Console threshold: log() prints a message only when its level is at least this, so at INFO
	 * the FINE output of verbose() stays off the console.
	 */
	private static int logLevel = INFO;
	/**
	 * File threshold, checked separately in justlog(), so file and console can filter differently;
	 * setDebug(true) lowers both.
	 */
	private static int logFileLevel = INFO;
	
	private static int defaultLogLevel = INFO;

	/**
	 * Indexed directly by level value, so it has SEVERE+1 = 1001 slots and only the seven standard
	 * levels get a name; justlog() falls back to FINEST's name for any other level.
	 */
	static String[] levelStr = new String[OLogger.SEVERE+1];
    static 
    { 
    	levelStr[FINEST] = Level.FINEST.getLocalizedName();
    	levelStr[FINER]  = Level.FINER.getLocalizedName();
    	levelStr[FINE]   = Level.FINE.getLocalizedName();
    	levelStr[CONFIG] = Level.CONFIG.getLocalizedName();
    	levelStr[INFO]    = Level.INFO.getLocalizedName();
    	levelStr[WARNING] = Level.WARNING.getLocalizedName();
    	levelStr[SEVERE]  = Level.SEVERE.getLocalizedName();
    	// Runs after the level fields above have been set, so the console level starts at INFO.
    	setLogLevel(defaultLogLevel);
    }
    
    /**
     * All members are static; the constructor is private and used only by main().
     */
    private OLogger(){
    	super();
    }


    
    /**
	 * This method initializes the session log file and redirects
	 * System.out and System.err through it.
	 */
	protected static void initSessionLogFile(String oracleHomePath) 
		throws IOException 
	{
		// The log file name carries the load-time stamp, so repeated calls in one run name the
		// same file.
		String fileName = OPatchEnv.getLogFileNameAndLocation(oracleHomePath);
		String fileLoc = OPatchEnv.getLogFileLocation(oracleHomePath);
		File file = new File(fileName);
		File dirPath = new File(fileLoc);
		boolean ok = true;
		
		if(dirPath.exists() == false){
			ok = dirPath.mkdirs();
		}
		
		// If mkdirs fails, nothing is redirected and no exception is raised; logStream stays null,
		// console output goes to System.out and justlog() writes nothing.
		if(ok) {
			try {
				// Built over the current System.out, so printlnPrimary() still reaches the console
				// after System.out and System.err are pointed at this stream.
				logStream = new TeePrintStream(System.out, fileName);
				System.setOut(logStream);
				System.setErr(logStream);
			}
			catch (IOException ioEx) {
				throw ioEx;
			}
			
		}
	}
	
	protected static void closeLogFile() {
		try {
			logStream.flush();
			logStream.close();

		} catch (Throwable t) {
		//		It will come here if the log stream is not initialized. Suppressed to prevent cascading errors.
		}
	}

	/***********************************************************************/
	// Tracing to a file
	protected static void justlog(int level, String str) 
	{
    	// The level must lie between 0 and SEVERE, since it is used directly as an array index.
    	String s = levelStr[level];
    	if (s == null)
    	    s = Level.FINEST.getLocalizedName();
        StringBuffer tmpB = new StringBuffer(s);
        tmpB.append(":");
        tmpB.append(str);
        tmpB.append("\n");
       
        // The file gets only the level prefix and the text, e.g. "WARNING:OUI-67xxx:..." with the
        // localized level name; output below logFileLevel, or before the stream exists, is
        // dropped.
        if (logStream != null && level >= logFileLevel)
			try
			{
				logStream.writeSecondary(tmpB.toString());			
			}
			catch(Exception e)
			{
				//		It may be either not initialized or already closed. 
				//either way, this internal exception is not propagated.
			}
	}

	public static void logTime(StringBuffer entry)
	{		
	    // Uses the time of the call, not the class-load stamp; it appends to the caller's buffer,
	    // so the caller sees the timestamp in it afterwards.
	    String timeStamp = getCurrentTimeString();
	    entry.append(timeStamp);  
	    printlnOnLog(INFO, entry.toString());
	}
	
	/** 
	* Logs the message at FINE level.
    * The parameter "caller" is used to determine 
    * the indent.
	*/
	public static void verbose(Object caller, StringBuffer buff)
	{
		StringBuffer indent = new StringBuffer("");
		// Indent depth follows the caller: none for a session, null or other object, two spaces
		// for a PatchComponent and four for a PatchAction, so nested steps line up in the log.
		if(caller != null && 
			caller instanceof OPatchSession == false)
		{
			if(caller instanceof PatchComponent)
			{
				indent.append("  ");
			}
			else if(caller instanceof PatchAction)
			{
				indent.append("    ");
			}
		}
		StringBuffer output = new StringBuffer(indent.toString());
		output.append(buff.toString());
			
		OLogger.log(FINE, output.toString());
	}
	
	public static void log(int level, String str) 
	{
		String msgStr = str;
		// Only SEVERE passes this test; a severe message keyed "OUI-67nnn" sets the process exit
		// code.
		if ( level > WARNING ) {
			String strP = str;
			int opatchExitCode = 0;
			if((str != null) && (str.startsWith("OUI-67"))){
				if(str.length() >= 10){
					// Takes the five digits after "OUI-"; for "OUI-67032:..." this parses 67032,
					// giving exit code 32. A value of 67000 or less, or a parse failure, leaves
					// the code at 0, which is still stored.
					strP = str.substring(4,9);
					try{
						int i = Integer.parseInt(strP);
						if ( i > 67000 ) {
							opatchExitCode = i - 67000;
						}
					}catch (Throwable t){
						// do not throw at here
					}
					OPatchEnv.setOpatchExitCode(opatchExitCode);
				}
			}
		}	
		// Removes the ten-character "OUI-67nnn:" prefix at every level, so console users see only
		// the message text.
		if((str != null) && (str.startsWith("OUI-67"))){
			if(str.length() >= 10){
				msgStr = str.substring(10);			
			}
		}	
		if(level >= logLevel) {
			printlnOnConsole(msgStr);
		}
		
		// For WARNING and SEVERE the file keeps the full text with its key for lookup; lower
		// levels are logged without it.
		if(level>=WARNING)
		{
			justlog(level, str);
		}
		else
		{
			justlog(level, msgStr);
		}        
    }

	private static String logres(int level, String key)
	{
		// Result has the form "key:message", which log() can parse and strip when the key is an
		// "OUI-67nnn" code.
		StringBuffer str = new StringBuffer(key);
		str.append(":");
		// Only MessageFormat's IllegalArgumentException is caught here; a MissingResourceException
		// for an unknown key reaches the caller of error(), warn() or info().
		try {
			str.append(getString(key));
		}catch(IllegalArgumentException e){
			str.append("Matching message not found in the Resource Bundle, logres(level, key): level=");
			str.append(level);
			str.append(", key=");
			str.append(key);
		}

		// Returns the same "key:message" text that was logged, so callers can reuse it, for
		// example as an exception message.
		log(level, str.toString());
		return str.toString();
	}
	private static String logres(int level, String key, Object[] objs)
	{
		StringBuffer str = new StringBuffer(key);
		str.append(":");
		try {
			str.append(getString(key,objs));
		}catch(IllegalArgumentException e){
			str.append("Matching message not found in the Resource Bundle, logres(level, key, objs): level=");
			str.append(level);
			str.append(", key=");
			str.append(key);
		}
		log(level, str.toString());
		return str.toString();
	}
	
	private static String logres(int level, String sRes, String key, Object[] objs)
	{
		StringBuffer str = new StringBuffer(key);
		str.append(":");
		try {
			str.append(getString(sRes, key,objs));
		}catch(IllegalArgumentException e){
			str.append("Matching message not found in the Resource Bundle, logres(level, sRes, key, objs): level=");
			str.append(level);
			str.append(", sRes=");
			str.append(sRes);
			str.append(", key=");
			str.append(key);
		}
		log(level, str.toString());
		return str.toString();
	}
	
	private static String logres(int level, String sRes, String key)
	{
		StringBuffer str = new StringBuffer(key);
		str.append(":");
		try {
			str.append(getString(sRes, key));
		}catch(IllegalArgumentException e){
			str.append("Matching message not found in the Resource Bundle, logres(level, sRes, key): level=");
			str.append(level);
			str.append(", sRes=");
			str.append(sRes);
			str.append(", key=");
			str.append(key);
		}
		log(level, str.toString());
		return str.toString();
	}
	/************************************************************************************
	* Gets the message from a specific resource bundle rather
	* than the global message list.
	* sRes - full name of the resource bundle
	*        in the usual java dotted notation.
	************************************************************************************/
	protected static String getString(String sRes, String key)
	{

		try {
			ResourceBundle rb = null;
			try {
				// Loaded for the default locale on each call; a bundle or key that is not found
				// raises MissingResourceException to the caller.
				rb  = ResourceBundle.getBundle(sRes);
			} catch (MissingResourceException e){
				throw e;
			}
			return rb.getString(key);
			
		} catch (MissingResourceException e){
			throw e; 
		}
	}
	
	protected static String getString(String key)
	{
		String str = key;
		try{
			// The translated bundle is tried first; a key missing from both bundles raises the
			// second bundle's MissingResourceException.
			str = getString("oracle.opatch.OPatchRuntimeRes", key);
		} catch (MissingResourceException e){
			try{
				str = getString("oracle.opatch.NonTranslatedRuntimeRes", key);
			} catch (MissingResourceException ne){
				throw ne; 
			}
		}
		return str;
	}

	protected static String getString(String key, Object[] objs)
	{
		String str = key;
		try{
			// Placeholders such as {0} are filled from objs in order; a malformed pattern throws
			// IllegalArgumentException.
			str = MessageFormat.format(getString(key), objs);
		} catch (MissingResourceException e){
			throw e; 
		} catch (IllegalArgumentException e){
			throw e;
		}
		return str;
	}

	protected static String getString(String sRes,String key, Object[] objs)
	{
		String str = key;
		try{
			str = MessageFormat.format(getString(sRes,key), objs);
		} catch (MissingResourceException e){
			throw e; 
		} catch (IllegalArgumentException e){
			throw e;
		}
		return str;
	}

	protected static void printlnres(String key)
	{
		StringBuffer str = null;
		
		try {
			// A missing key is not caught here and reaches the caller; only a formatting error is
			// turned into text.
			str = new StringBuffer(getString(key));
		}catch(IllegalArgumentException e){			
			str = new StringBuffer();
			str.append("Matching message not found in the Resource Bundle, printlnres(key): key=");
			str.append(key);
		}

		
		// Goes to the console regardless of logLevel, and to the file at INFO with no key prefix.
		printlnOnConsole(str.toString());
		justlog(INFO, str.toString());
	}

	protected static void printlnres(String key, Object[] objs)
	{
		StringBuffer str = null;
		
		try {
			str = new StringBuffer(getString(key, objs));
		}catch(IllegalArgumentException e){
			str = new StringBuffer();
			str.append("Matching message not found in the Resource Bundle, printlnres(key, objs): key=");
			str.append(key);
		}
		printlnOnConsole(str.toString());
		justlog(INFO, str.toString());

	}

	/**
	 * Console output is unconditional; the file copy is kept only when logFileLevel is INFO or
	 * lower.
	 */
	public static void println(String str) 
	{
		printlnOnConsole(str);
		justlog(INFO, str);
	}
	public static void printlnOnConsole(String s)
	{
		// Once the tee stream exists, System.out points at it, so console text goes through
		// printlnPrimary().
		if(logStream != null)
		{
			logStream.printlnPrimary(s);
		} 
		else
		{
			System.out.println(s);
		}
	}
	/** 
     * Logs the message. When OPatch is called from OUI the message goes
     * to OipclPrereqLogger, otherwise it goes to the log file.
     * Input :  String
     */
	
	public static void printlnOnLog(String s)
	{
		printlnOnLog(INFO, s);
	}
	
	public static void printlnOnLog(int level, String s)
	{
		//this is set if opatch is called from OUI
        boolean calledFromOUI = Boolean.getBoolean("oracle.opatch.opatchprereq.calledFromOUI");
		
        // Boolean.getBoolean is true only when the system property holds "true", ignoring case; in
        // that case the text goes to OipclPrereqLogger and the level is not used.
        if(calledFromOUI)
        {
        	OipclPrereqLogger.logText(s);
        }        
        else
        {
            justlog(level, s);
        }
	}

	/***********************************************************************/
	// debug
	public static void debug(StringBuffer str) 
	{
		// Debug mode means the console level is FINEST; the message then also reaches the file if
		// logFileLevel allows it.
		if (isDebug())
			log(FINEST, str.toString());
	}
	/***********************************************************************/
	// error

	protected static String error(String key)
	{
		// Logged at SEVERE, so a key of the form "OUI-67nnn" also sets the exit code; the returned
		// text keeps the key.
		return logres(SEVERE, key);
	}
	
	public static String error(String key, Object[] objs)
	{
		return logres(SEVERE, key, objs);
	}
	
	protected static String error(String sRes,String key, Object[] objs)
	{
		return logres(SEVERE, sRes,key, objs);
	}
	protected static String error(String sRes,String key)
	{
		return logres(SEVERE, sRes,key);
	}
	
	/***********************************************************************/
	// warn
	protected static String warn(String key){
		// The returned "key:message" text is also added to warningList, so it is reprinted by
		// printWarningList() at the end of the run.
		String str = logres(WARNING, key);
		//add to the list
		warningList.add(str);
		return str;
	}

	public static String warn(String key, Object[] objs){
		String str = logres(WARNING, key, objs);
		//add to the list
		warningList.add(str);
		return str;
	}

	protected static String warn(String sRes, String key,Object[] objs){
		String str = logres(WARNING, sRes, key, objs);
		//add to the list
		warningList.add(str);
		return str;
	}
	
	protected static String warn(String sRes, String key){
		String str = logres(WARNING, sRes, key);
		//add to the list
		warningList.add(str);
		return str;
	}
	
	/***********************************************************************/
	// info
	protected static void info(String key)
	{
		// INFO messages reach the console at the default level; the result text is dropped.
		logres(INFO, key);
	}
	protected static void info(String key, Object[] objs)
	{
		logres(INFO, key, objs);
	}
	
//	 Internal buffer

	protected static void save(String s)
	{
		// Each saved string becomes one line; nothing here clears the buffer, so getSave() returns
		// everything saved since class load.
		buff.append(s);
		buff.append("\n");
	}
	
	protected static String getSave()
	{
		return buff.toString();
	}
	
	/**
	 * This method will get the name of the logfile in the form
	 * opatch-<timestamp>.log
	 * @return String
	 */
	protected static String getLogFileName()
	{
		// Uses the load-time stamp, so the name is the same on every call, e.g.
		// "opatch-yyyy_Mon_dd_hh-mm-ss-zone_Day.log".
		StringBuffer buff = new StringBuffer("opatch");
		buff.append("-");
		buff.append(getFormatTimeStamp());
		buff.append(".log");

		return buff.toString();
    }
		
	/**
	 * This method will get the name of the file that will be
	 * stored in the lsinventory output location of the Oracle home.
	 * If the directory does not exist it will be created automatically.
	 * This is for txt file.
	 * @return String 
	 */
	protected static String getOutputFileNameForLsInv(String oracleHomePath, String sessionType)
	{
		// Produces "<lsinventory dir>/<sessionType>-<stamp>.txt"; the .xml variant differs only in
		// its extension.
		StringBuffer file = getOutputFileName(oracleHomePath, sessionType);

		file.append(".txt");

		return file.toString();
    }
	
	/**
	 * This method will get the name of the file that will be
	 * stored in the lsinventory output location of the Oracle home.
	 * If the directory does not exist it will be created automatically.
	 * This is for xml file.
	 * @return String 
	 */
	protected static String getOutputFileNameForLsInvXML(String oracleHomePath, String sessionType)
	{
		StringBuffer file = getOutputFileName(oracleHomePath, sessionType);

		file.append(".xml");

		return file.toString();
    }
	
	private static StringBuffer getOutputFileName(String oracleHomePath, String sessionType)
	{
	    StringBuffer buff = new StringBuffer(OPatchEnv.getLsInvOutputFileLocation(oracleHomePath));
		String dir = buff.toString();
	    //Check to see if the directory exists
	    File file = new File(dir);
	    boolean ok = true;
	    // Only a missing directory is created; the result of mkdirs does not change the returned
	    // path.
	    if(file.exists() == false){
	    	ok = file.mkdirs();
	    }
	
	    buff.append(File.separator);
	    buff.append(sessionType);
	    buff.append("-");
	    buff.append(getFormatTimeStamp());
	    
	    return buff;
	}
		
	/**
	 * Any Throwable from the stamp builder falls back to "default_log", so callers always get a
	 * string to use in a file name.
	 */
	public static String getFormatTimeStamp(){
		String s = "";
		try{
			s = getSafeFormatTimeStamp();
		} catch (Throwable t) {
			s = "default_log";
		}
		return s;
	}
    /**
     * This method returns the time stamp in the format as
     * year.month.date time zone from the return type of new Date()
    */

    protected static String getOUIInstallTime()
    {
    	try
		{
			// Date.toString has the form "Day Mon dd hh:mm:ss zone yyyy", which this method
			// reorders to "yyyy.Mon.dd hh:mm:ss zone".
			String fileName = getTimeString();
			StringTokenizer tokenizer = new StringTokenizer(fileName, " ");
			int count = tokenizer.countTokens();
			
			// Assumes six space-separated tokens; fewer throws NoSuchElementException, and the
			// catch then returns an empty string.
			String day = tokenizer.nextToken();
			String month = tokenizer.nextToken();
			String date = tokenizer.nextToken();
			String time = tokenizer.nextToken();
			String zone = tokenizer.nextToken();
			String year = tokenizer.nextToken();
			
			StringBuffer buff = new StringBuffer(year);
			buff.append(".");
			buff.append(month);
			buff.append(".");
			buff.append(date);
			buff.append(" ");
				
			buff.append(time);			
			buff.append(" ");
			buff.append(zone);
			return buff.toString();
		}
		catch(Throwable t)
		{
			return ("");
		}    	
    }
    /**
     * This method returns the time stamp in the format as
     * year_month_date_hh-mm-sec-TimeZone_day
     * from the return type of new Date()
     */

    private static String getSafeFormatTimeStamp()
    {
    	try
		{
			// Based on the load-time stamp, so every call in a run returns the same value.
			String fileName = getTimeString();
			StringBuffer buff = null;
			// First pass turns spaces into underscores: "Day Mon dd hh:mm:ss zone yyyy" becomes
			// "Day_Mon_dd_hh:mm:ss_zone_yyyy".
			StringTokenizer tokenizer = new StringTokenizer(fileName, " ");
			buff = new StringBuffer();
			int count = tokenizer.countTokens();
			int i = 0;
			while(tokenizer.hasMoreTokens())
			{
				String eachToken = tokenizer.nextToken();
				buff.append(eachToken);
				if(i < count - 1)buff.append("_");
			    i++;
			}
			
			fileName = buff.toString();
			
			buff = new StringBuffer();
	
			// Second pass turns colons into underscores, giving "Day_Mon_dd_hh_mm_ss_zone_yyyy",
			// so all eight fields can be split on one delimiter.
			tokenizer = new StringTokenizer(fileName, ":");
			count = tokenizer.countTokens();
			int j = 0;
			while(tokenizer.hasMoreTokens())
			{
				String eachToken = tokenizer.nextToken();
				buff.append(eachToken);
				if(j < count - 1)buff.append("_");
				j++;
			}
				
			String token = "_";
			tokenizer = new StringTokenizer(buff.toString(), token);
				
			String day = tokenizer.nextToken();
			String month = tokenizer.nextToken();
			String date = tokenizer.nextToken();
			String hour = tokenizer.nextToken();
			String min = tokenizer.nextToken();
			String sec = tokenizer.nextToken();
	        String tz = tokenizer.nextToken();
	        String year = tokenizer.nextToken();
	
			// Rebuilds the fields as "yyyy_Mon_dd_hh-mm-ss-zone_Day", leaving no spaces or colons,
			// which makes the result usable in a file name.
			buff = new StringBuffer(year);
			buff.append(token);
			buff.append(month);
			buff.append(token);
			buff.append(date);
			buff.append(token);
			buff.append(hour);
			buff.append("-");
			buff.append(min);
			buff.append("-");
			buff.append(sec);
			buff.append("-");
			buff.append(tz);
			buff.append(token);
			buff.append(day);
			return buff.toString();
		}
		catch(Throwable t)
		{
			// Reached when the date string has fewer than eight fields, for example if the zone is
			// missing.
			return ("");
		}    	
    }

	/***********************************************************************/
	// getter and setter
	protected static boolean isDebug()
	{
		// Only the console level decides this; a low file level alone does not turn debug on.
		return getLogLevel() <= FINEST;
	}
	protected static void setDebug(boolean debug)
	{
		// False changes nothing, so it cannot undo an earlier true; it also does not restore
		// levels lowered some other way.
		if(debug)
		{
			setLogLevel(FINEST);
			setLogFileLevel(FINEST);
		}
	}

	protected static int getLogLevel(){
		return logLevel;
	}
	/**
	 * Takes any int; log() compares raw values, so a level between the standard ones works as a
	 * threshold too.
	 */
	protected static void setLogLevel(int logLevel){
		OLogger.logLevel = logLevel;
	}

	protected static int getLogFileLevel(){
		return logFileLevel;
	}

	protected static void setLogFileLevel(int logFileLevel){
		OLogger.logFileLevel = logFileLevel;
	}		
	
	protected static void printStackTrace(Throwable t)
	{	
		// Writes the exception and then one line per stack frame at INFO, using message keys, and
		// flushes so they reach the file before any later failure.
		StackTraceElement[] stackTrace = t.getStackTrace();
		String msgStr = null;
		// Goes only to the file through justlog(), not to the console.
		msgStr = OLogger.getString("OUI-67032", new Object[] {t.toString()});
        OLogger.justlog(INFO, msgStr);
		for(int i=0;i<stackTrace.length;i++){
			msgStr = OLogger.getString("OUI-67038", new Object[] {stackTrace[i].toString()});
			OLogger.justlog(INFO, msgStr);
		}
		// flush so that the trace messages reach the log
		logStream.flush();
    }
    
    public String toString()
    {
    	// Static members reached through the instance; the values reflect the shared static state,
    	// not the object.
    	int logLevel = this.getLogFileLevel();
    	boolean debug = this.isDebug();
    	String defLogFile  = this.getLogFileName();
    	String ct = this.getCurrentTimeString();
    	String ft = this.getFormatTimeStamp();
    	
    	StringBuffer buff = new StringBuffer ("[OLogger:  ");	    	
    	buff.append("debug= ");
    	buff.append(debug);
    	buff.append(", ");
    	buff.append("logLevel= ");
    	buff.append(logLevel);
    	buff.append(", ");
    	buff.append("logFileName= ");
    	buff.append(defLogFile);
    	buff.append(", ");
    	buff.append("current time= ");
    	buff.append(ct);
    	buff.append(", ");
    	buff.append("format time= ");
    	buff.append(ft);
    	buff.append("]");
    	
    	return buff.toString();
    	
    }
    
    // get size of warning string list
    protected static int getWarningListLength() {
    	// Counts warnings recorded through warn() since class load.
    	return warningList.size();
    }

    public static void main(String[] args)
    {
    	// Prints the logger's current settings without creating a session log, so output goes
    	// straight to System.out.
    	System.out.println("OLogger::main()");
    	OLogger olog = new OLogger();
    	System.out.println(olog.toString());
    }

    
}
