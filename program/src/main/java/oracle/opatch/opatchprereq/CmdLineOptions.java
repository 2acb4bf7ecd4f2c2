/*
 * Holds command-line option names for the prerequisite checks: a private list of check names, plus
 * nested classes that group option constants by the kind of value each option takes. Every nested
 * constant is declared null, so these classes carry option names as field names only.
 */
package oracle.opatch.opatchprereq;

public class CmdLineOptions
{
	public CmdLineOptions()
	{
	}
	
	/**
	 * Check names are all lowercase, and the array is private, so only code inside this class can
	 * read the list.
	 */
	private static final String[] 		  PREREQ_OPTIONS		= 
	{
		"checkapplicable", 
		"checkcentralinventoryforoh",
		"checkcentralinventoryforrwsession",
		"checkcentralinventorylocation", 
		"checkconflictagainstoh", 
		"checkconflictagainstohwithdetail", 
		"checkconflictamongpatches", 
		"checkconflictamongpatcheswithdetail", 
		"checkfilesinuse", 
		"checkifohlockedforpatching",
		"checkjdk", 
		"checkoraclehome", 
		"checkorainstlocation", 
		"checkouilocation", 
		"checkouiversioncompatible",
		"checkpatchapplicableoncurrentplatform",
		"checkpatchshiphome", 
		"checkrequiredlibs",
		"checkrollbackable",
		"checksystemcommandavailable", 
		"checkuseradminprivilege",
		"checkracnodelist",
                "checkremotecommandinvocable",
                "checkremotecopyandremove",
                "checkforcrshomeifrac"
	};
	
	//	Names and values (if they exist) of command line options
  	public static final class StringArguments
  	{
		/**
		 * Each field in these nested classes is a final String set to null; the field name, not
		 * its value, identifies the option.
		 */
		public static final String phBaseDir    = null;
		public static final String patchIds     = null;
		public static final String phBaseFile	= null;
	}
  	
  	public static final class BooleanArguments
  	{
		public static final String booleanarg1 = null;
		public static final String booleanarg2 = null;
   	}
  	
  	public static final class IntegerArguments
  	{
  		public static final String integerarg1 = null;
		public static final String integerarg2 = null;
  	}
  	
  	public static final class StringtegerArguments
  	{
		public static final String stringtegerarg1 = null;
		public static final String stringtegerarg2 = null;


	}
  	
  	public static class DoubleArguments
  	{
  		public static final String doublearg1 = null;
		public static final String doublearg2 = null;
  	}
	
}
