/*
 * Supplies message patterns that are kept out of translation, keyed by message ID and found
 * through Java's ResourceBundle lookup. Placeholders such as {0} are filled in by MessageFormat,
 * where a doubled single quote prints as one quote.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * Contains messages that must not be translated.
 *
 */
public class NonTranslatedRuntimeRes extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row must hold a non-null String key and its pattern, since ListResourceBundle rejects
	 * null keys or values when it loads them.
	 */
	static final Object[][] contents = {
		{"OUI-67215", 
			new StringBuffer()
				.append("\nOPatch found the word \"{0}\" in the stderr of the make command.\n")
				.append("Please look at this stderr. You can re-run this make command.\n")
				.append("{1}\n").toString()},
		{"OUI-67216", 
			new StringBuffer()
				.append("\nBugs fixed by this patch {0}:\n{1}").toString()},
		{"OUI-67217", 
			new StringBuffer()
				.append("\nNo relink requested, skipping 'make'.\n").toString()},
		{"OUI-67218", 
			new StringBuffer()
				.append("{0} failed in system modification phase... ''{1}''").toString()},
		{"OUI-67219", "The path passed to -invPtrLoc ''{0}'', does not exists or is not readable.\n"},
        {"OUI-67220", "OPatch will sleep for few seconds, before re-trying to get the lock...\n"}
	};

}
