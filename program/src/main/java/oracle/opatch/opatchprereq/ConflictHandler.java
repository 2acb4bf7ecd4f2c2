/*
 * Compares the one-offs already installed in a home with a patch about to be applied, both by the
 * bugs each fixes and by the files each touches. Four flags switch the bug-conflict,
 * file-conflict, superset and subset checks on or off; a constructor sets them and setters can
 * change them later. Each check method returns the matching installed one-offs and writes the
 * matched bugs or files into a caller-supplied array, at the same index as the one-off. Each is
 * method turns its check into a boolean and rethrows any failure as its own exception type.
 * getComponentInstallID separately looks up an installed component by name and version.
 */
package oracle.opatch.opatchprereq;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

import oracle.opatch.BugConflictException;
import oracle.opatch.BugSupersetException;
import oracle.opatch.ConflictDetectable;
import oracle.opatch.InstalledComponent;
import oracle.opatch.OLogger;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;

// Detect potential conflicts between the patch to be applied and current inventory

public class ConflictHandler
{
	/**
	 * The check and is methods read these switches; when one is false, the matching methods skip
	 * their work.
	 */
	private boolean 			activeBugConflict;
	private boolean 			activeFileConflict;
	private boolean 			activeBugSuperset;
	private boolean				activeBugSubset;
	
	/**
	 * activeBugSubset is not set here, so it keeps Java's default of false and subset checking is
	 * off with this constructor.
	 */
	protected ConflictHandler()
	{	
		activeBugConflict = true;
		activeFileConflict = true;
		activeBugSuperset = true;
	}
	
	protected ConflictHandler(boolean bugConflict, boolean fileConflict, boolean bugSuperset, boolean bugSubset)
	{	
		activeBugConflict = bugConflict;
		activeFileConflict = fileConflict;
		activeBugSuperset = bugSuperset;
		activeBugSubset = bugSubset;
	}
	
	// Returns the installed oneoffs whose fixed bugs are all among the bugs to fix
	protected OneOffEntry[] checkBugSuperset(OneOffEntry ohOneOffs[], String bugsToFix[], String[] bugsThatSuperset)
	{
		// A one-off is kept when every bug it fixes appears in bugsToFix; for example, a one-off
		// fixing 10 and 20 is kept against bugs to fix 10, 20 and 30. bugsThatSuperset is indexed
		// by the one-off's position, so it must be at least as long as ohOneOffs.
		OneOffEntry bugSupersetList[] = new OneOffEntry[0];
		// buff is created once per call and never cleared, so the text stored for a one-off also
		// holds bugs appended while earlier one-offs were checked.
		StringBuffer buff 			= new StringBuffer();
		
		if (!isActiveBugSuperset())
		{
			// When the check is off, the input array itself is returned rather than an empty one,
			// so callers see every installed one-off as a match.
			return ohOneOffs;
		}

		if (ohOneOffs != null && ohOneOffs.length > 0)
		{
			boolean		bFound 		= false;
			boolean		bAllFound 	= false;
			ArrayList superList = new ArrayList();	
			
			for (int i = 0; i < ohOneOffs.length; i++)				
			{
				String[] bugsFixed = ohOneOffs[i].getBugsFixed();
				// This starts true for each one-off, so a one-off with no fixed bugs skips the
				// inner loop and is counted as a superset.
				bAllFound = true;
				for (int j = 0; j < bugsFixed.length; j++)
				{
					bFound = false;

					for (int k = 0; k < bugsToFix.length; k++)
					{
						String bugToFix = bugsToFix[k];
						if (bugsFixed[j].equals(bugToFix) )
						{
							bFound = true;	
							buff.append(bugToFix);
							buff.append(", ");
						}
					}
        			
					if (!bFound)
					{
						bAllFound = false;
						// One fixed bug missing from bugsToFix rules this one-off out, so the
						// remaining fixed bugs need not be checked.
						break; //break bugsFixed
					}
				}
	
				if (bAllFound)
				{
					superList.add(ohOneOffs[i]);
					bugsThatSuperset[i] = new String(buff.toString());
				}
			}
			
			if ( superList.size() > 0)
			{
				bugSupersetList = new OneOffEntry[superList.size()];
				superList.toArray(bugSupersetList);
			}
		}

		return bugSupersetList;	
	}

	// Returns the installed oneoffs that fix every one of the bugs to fix
	protected OneOffEntry[] checkBugSubset(OneOffEntry ohOneOffs[], String bugsToFix[], String[] bugsThatSubset)
	{
		// The direction is the reverse of checkBugSuperset: a one-off is kept when every bug in
		// bugsToFix is among its fixed bugs, so bugs to fix 10 and 20 select a one-off fixing 10,
		// 20 and 30. An empty bugsToFix keeps every one-off, and an inactive check returns the
		// input array unchanged.
		OneOffEntry bugSubsetList[] = new OneOffEntry[0];
		StringBuffer buff 			= new StringBuffer();
		
		if (!isActiveBugSubset())
		{
			return ohOneOffs;
		}

		if (ohOneOffs != null && ohOneOffs.length > 0)
		{
			boolean		bFound 		= false;
			boolean		bAllFound 	= false;
			ArrayList subsetList = new ArrayList();	
			
			for (int i = 0; i < ohOneOffs.length; i++)				
			{
				String[] bugsFixed = ohOneOffs[i].getBugsFixed();
				bAllFound = true;
				for (int j = 0; j < bugsToFix.length; j++)
				{
					bFound = false;

					for (int k = 0; k < bugsFixed.length; k++)
					{
						String bugFixed = bugsFixed[k];
						if (bugsToFix[j].equals(bugFixed) )
						{
							bFound = true;	
							buff.append(bugFixed);
							buff.append(", ");
						}
					}
        			
					if (!bFound)
					{
						bAllFound = false;
						break; //break bugsToFix
					}
				}
        
				if (bAllFound)
				{
					subsetList.add(ohOneOffs[i]);
					bugsThatSubset[i] = new String(buff.toString());
				}
			}
			
			if (subsetList.size() > 0)
			{
				bugSubsetList = new OneOffEntry[subsetList.size()];
				subsetList.toArray(bugSubsetList);
			}
		}

		return bugSubsetList;	
	}

	
	    
	/**
	 * Returns true only when checkBugSuperset keeps every installed one-off; the two lists are
	 * compared with ArrayList.contains. Any Throwable, including failures inside checkBugSuperset,
	 * is rethrown as BugSupersetException with the original message and stack trace.
	 */
	protected boolean isBugSuperset(OneOffEntry ohOneOffs[], String bugsToFix[], String[] bugsThatSuperset) throws BugSupersetException
	{
		try
		{
			OneOffEntry superList[] = new OneOffEntry[0];
			boolean 	result 			= true;

			if (!isActiveBugSuperset())
			{
				return false;
			}
			 
			// An empty array gives false, but a null array passes this guard; the later
			// ohOneOffs.length then throws, and the catch turns that into BugSupersetException.
			if (ohOneOffs != null && ohOneOffs.length == 0)
				return false;

			superList = checkBugSuperset(ohOneOffs, bugsToFix, bugsThatSuperset);
		
			ArrayList tmpAL1 = new ArrayList();

			for (int i = 0; i < superList.length; i++)
				tmpAL1.add(superList[i]);

			ArrayList tmpAL2 = new ArrayList();

			for (int i = 0; i < ohOneOffs.length; i++)
				tmpAL2.add(ohOneOffs[i]);

			for (int i = 0; i < tmpAL2.size(); i++)
			{
				if (tmpAL1.contains(tmpAL2.get(i)) == false)
				{
					result = false;
					break;
				}
			}

			return result;
		}
		catch (Throwable t)
		{
			BugSupersetException e = new BugSupersetException(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			throw e;
		}
	}

	/**
	 * Same shape as isBugSuperset but built on checkBugSubset: true only when every installed
	 * one-off fixes all the bugs to fix, with failures rethrown as BugSubsetException.
	 */
	protected boolean isBugSubset(OneOffEntry ohOneOffs[], String bugsToFix[], String[] bugsThatSubset) throws BugSubsetException
	{
		try
		{
			OneOffEntry subsetList[] = new OneOffEntry[0];
			boolean 	result 			= true;

			if (!isActiveBugSubset())
			{
				return false;
			}

			if (ohOneOffs != null && ohOneOffs.length == 0)
				return false;

			subsetList = checkBugSubset(ohOneOffs, bugsToFix, bugsThatSubset);
		
			ArrayList tmpAL1 = new ArrayList();

			for (int i = 0; i < subsetList.length; i++)
				tmpAL1.add(subsetList[i]);

			ArrayList tmpAL2 = new ArrayList();

			for (int i = 0; i < ohOneOffs.length; i++)
				tmpAL2.add(ohOneOffs[i]);

			for (int i = 0; i < tmpAL2.size(); i++)
			{
				if (tmpAL1.contains(tmpAL2.get(i)) == false)
				{
					result = false;
					break;
				}
			}

			return result;
		}
		catch (Throwable t)
		{
			BugSubsetException e = new BugSubsetException(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			throw e;
		}
	}


    /**
     * Finds installed one-offs that fix the same bugs as the patch: every fixed bug must be in
     * bugsToFix, and the two arrays must be the same length. For example, a one-off fixing 10 and
     * 20 matches bugs 20 and 10 in either order, but not 10, 20 and 30. Unlike the other checks,
     * it reads no active flag and fills no text array.
     */
    protected OneOffEntry[] checkIdenticalPatch(OneOffEntry ohOneOffs[], String bugsToFix[])
    {
        OneOffEntry bugSupersetList[] = new OneOffEntry[0];

		if (ohOneOffs != null)
		{
			boolean		bFound 	 	= false;
			boolean		bAllFound	= false;

			Vector superlist 		= new Vector();

			for (int i = 0; i < ohOneOffs.length; i++)
			{
				String[] bugsFixed = ohOneOffs[i].getBugsFixed();

				// Starting at false when the fixed-bug list is empty keeps one-offs that fix
				// nothing out of the result.
				bAllFound = (bugsFixed.length > 0);

				for (int j = 0; j < bugsFixed.length; j++)
				{
					bFound = false;

					for (int k = 0; k < bugsToFix.length; k++)
					{
						String bugToFix = bugsToFix[k];
						// Objects.equals lets null entries in either array be compared without
						// throwing.
						if (Objects.equals(bugsFixed[j], bugToFix))
						{
						    bFound = true;
						    break;
						}
					}

					if (!bFound)
					{
						bAllFound = false;
						break;
					}
				}

				if (bAllFound && (bugsToFix.length == bugsFixed.length))
				{
					superlist.add(ohOneOffs[i]);
				}
			}

			// A null ohOneOffs skips this block and yields an empty array; otherwise the array has
			// one slot per match, which may be zero.
			bugSupersetList = new OneOffEntry[superlist.size()];

			for (int listIter = 0; listIter < superlist.size(); listIter++)
			    bugSupersetList[listIter] = (OneOffEntry)superlist.elementAt(listIter);
		}
        return bugSupersetList;
    }

	/**
		Takes an array of installed one-offs and a list of bugs to fix, it returns
		an array of potential conflicting one-offs
		
		@param ohOneOffs OneOffEntry[] Installed one-offs
		@param bugsToFix String[] Bugs to be applied
	*/	
	
	protected OneOffEntry[] checkBugConflict(OneOffEntry ohOneOffs[], String bugsToFix[], String[] bugsThatConflict)
	{
		// This stays empty and is returned as is when checking is off, so callers get no conflicts
		// rather than the input array.
		OneOffEntry bugConflictList[] = new OneOffEntry[0];
		StringBuffer tmpS 			= new StringBuffer();

		// buff is shared across the whole loop, so the text stored in bugsThatConflict for a later
		// one-off starts with the bugs matched for earlier ones.
		StringBuffer buff				= new StringBuffer();
		boolean		 flag				= false;

		if (!isActiveBugConflict())
		{
			OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Bug Conflict checking not Active, return NO_BUG_CONFLICT"));
			return bugConflictList;
		}

		if ( ohOneOffs != null && ohOneOffs.length > 0)
		{			
			ArrayList	conflictList  = new ArrayList();

			// A one-off conflicts when it fixes at least one bug in bugsToFix; for example, fixed
			// bugs 10 and 20 against bugs to fix 20 and 30 conflict on 20, and "20, " is appended
			// to buff.
			for (int i = 0; i < ohOneOffs.length; i++)
			{
				String[] bugsFixed = ohOneOffs[i].getBugsFixed();
				flag	= false;

				ArrayList tmpAL1 = new ArrayList();

				for (int j = 0; j < bugsFixed.length; j++)
					tmpAL1.add(bugsFixed[j]);

				ArrayList tmpAL2 = new ArrayList();

				// bugsToFix is copied into a fresh list for each one-off so that contains can
				// serve as the membership test.
				for (int j = 0; j < bugsToFix.length; j++)
					tmpAL2.add(bugsToFix[j]);

				for (int j = 0; j < tmpAL1.size(); j++)
				{
					if (tmpAL2.contains((String)tmpAL1.get(j)) == true)
					{
						flag	= true;
						buff.append((String)tmpAL1.get(j));
						buff.append(", ");
					}
				}
					
				if (flag)
				{
					tmpS	= new StringBuffer("ConflictHandler::checkBugConflict: Adding oneoff ");
					tmpS.append(ohOneOffs[i].getID());
					tmpS.append(" to the conflict list");
					OLogger.debug(tmpS);

					conflictList.add(ohOneOffs[i]);
					// This is written at the one-off's index in ohOneOffs, not at its position in
					// the conflict list, so entries for one-offs that do not conflict are left
					// untouched.
					bugsThatConflict[i] = new String(buff.toString());
				}
			}
			
			if ( conflictList.size() > 0)
			{
				bugConflictList = new OneOffEntry[conflictList.size()];
				conflictList.toArray(bugConflictList);
			}


		}
		// The IDs are logged whether or not a conflict was found, which gives an empty list for
		// null or empty input.
		tmpS	= new StringBuffer("ConflictHandler::checkBugConflict: conflict list ");
		for (int i = 0; i < bugConflictList.length; i++)
		{
			tmpS.append(" ");
			tmpS.append(bugConflictList[i].getID());
		}
		OLogger.debug(tmpS);
						
		return bugConflictList;
	}

	/**
	 * Wraps checkBugConflict as a boolean: true when at least one installed one-off shares a bug
	 * with the patch. Null or empty ohOneOffs give false without calling it, and any Throwable is
	 * rethrown as BugConflictException with the original message and stack trace.
	 */
	protected boolean isBugConflict(OneOffEntry ohOneOffs[], String bugsToFix[], String[] bugsThatConflict) throws BugConflictException
	{
		StringBuffer tmpS 			= new StringBuffer();
		try
		{
			if (!isActiveBugConflict())
			{
				OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Bug Conflict checking not Active, return NO_BUG_CONFLICT"));
				return false;
			}
			
			if ((ohOneOffs != null) && (ohOneOffs.length > 0))
			{
				OneOffEntry bugConflictList[]  	= checkBugConflict(ohOneOffs, bugsToFix, bugsThatConflict);
				if (bugConflictList.length > 0)
				{
					OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Returning TRUE for bugConflict"));
					return true;
				}
			}
			
			OLogger.debug(new StringBuffer("ConflictHandler::isBugConflict: Returning FALSE for bugConflict"));
			return false;
		}
		catch (Throwable t)
		{
			BugConflictException e = new BugConflictException(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			throw e;
		}
	}
		
	// This method compares the arrays of files passed in element by element, up to the length of the shorter one.
	// It returns true if all compared elements are equal (a conflict) and false otherwise, or if either array is empty
	
	private boolean compareFilesForConflict(String filesInv[], String filesPatch[])
	{
		// For example, installed files a, b, c against patch files a, b give true, while a, b
		// against b, a give false. A null element in filesInv makes equals throw
		// NullPointerException.
		boolean result = false;
	
		if ((filesInv == null) || (filesInv.length == 0))
			return false;
		else if ((filesPatch == null) || (filesPatch.length == 0))		
			return false;

		result = true;
	
		int lengthToTraverse = filesInv.length < filesPatch.length ? filesInv.length : filesPatch.length;

		for (int i = 0; i < lengthToTraverse; i++)
		{
			if (!filesInv[i].equals(filesPatch[i]))
			{
				result = false;
				break;
			}
		}	

		return result;
	}

	
	// this method takes an array of oneoffs that are installed and an array of patch actions that are to be applied,
	// obtains the actions for each installed oneoff and compares the files touched to check for potential file conflict

	protected OneOffEntry[] checkFileConflict(String oracleHomePath, OneOffEntry ohOneOffs[], PatchAction pActions[], String[] filesThatConflict)
	{
		OneOffEntry fileConflictList[] = new OneOffEntry[0];
		StringBuffer tmpS = new StringBuffer();

		StringBuffer buff				= null;
		
		if (!isActiveFileConflict())
		{
			OLogger.debug(new StringBuffer("ConflictHandler::checkFileConflict(): File Conflict checking not Active, return NO_FILE_CONFLICT"));
			return fileConflictList;
		}

		if ( ohOneOffs != null && ohOneOffs.length > 0)
		{			
			ArrayList conflictList  = new ArrayList(); 

			ConflictDetectable cdi = null, cdp = null;

			for (int i = 0; i < ohOneOffs.length; i++)
			{
				// buff is recreated for each one-off, so the text stored in filesThatConflict
				// holds only that one-off's conflicting files.
				buff = new StringBuffer();

				String f_patchID 	 = ohOneOffs[i].getID();
				PatchAction piActions[] = ohOneOffs[i].getPatchActions();

				// An installed one-off without actions stops the whole check: this
				// RuntimeException is not caught here, and isFileConflict turns it into
				// FileConflictException.
				if (piActions.length == 0)
				{
					RuntimeException e = new RuntimeException(new StringBuffer().append("No actions defined for patch: ").append(f_patchID).toString());
					throw e;
				}

				boolean flag   			 = false;

				for (int j = 0; j < piActions.length; j++)
				{
					tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Action in inventory ");
					tmpS.append(piActions[j].toString());
					OLogger.debug(tmpS);

					// Only actions that implement ConflictDetectable and report themselves
					// detectable for this home take part; other actions are skipped on both sides.
					if (piActions[j] instanceof ConflictDetectable)
					{
						try
						{
							cdi = (ConflictDetectable) piActions[j];
							
							if ( cdi.conflictDetectable(oracleHomePath))
							{

								String filesj[] = cdi.filesTouched(oracleHomePath);
								boolean found	= false;

								// Each installed action is compared with the patch's actions in
								// order, and the loop stops at the first one whose file list
								// matches according to compareFilesForConflict.
								for (int k = 0; k < pActions.length; k++)
								{
									tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Action to be applied ");
									tmpS.append(pActions[k].toString());
									OLogger.debug(tmpS);

								    if (pActions[k] instanceof ConflictDetectable)
								    {
								    	try
								    	{
								    		cdp = (ConflictDetectable) pActions[k];
									    
										    if ( cdp.conflictDetectable(oracleHomePath) )
											{
											    	String filesk[] = cdp.filesTouched(oracleHomePath);
								
											    	tmpS = new StringBuffer("ConflictHandler:checkFileConflict: Files to be compared ");
									                tmpS.append(" Files touched in inventory: (");

    									            for (int s = 0; s < filesj.length; s++)
        	            							{
            	        								tmpS.append(" ");
                	    								tmpS.append(filesj[s]);
                    								}
								                    tmpS.append(") Files to be touched by the patch to be applied: (");
    									            for (int s = 0; s < filesk.length; s++)
        	            							{
            	        								tmpS.append(" ");
                	    								tmpS.append(filesk[s]);
                    								}
								                    tmpS.append(")");

    									            OLogger.debug(tmpS);

    	    								        if ( compareFilesForConflict(filesj, filesk))
												{
									        	    tmpS = new StringBuffer("ConflictHandler:checkFileConflict: There is FILE CONFLICT");
        											OLogger.debug(tmpS);
													found = true;
									        	    break;
												}
											}
										}
										catch (Throwable t)
										{
											// Failures are rethrown as RuntimeException with the
											// same message and stack trace, and the outer catch
											// below wraps them again the same way.
											RuntimeException re = new RuntimeException(t.getMessage());
											re.setStackTrace(t.getStackTrace());
											throw re;
										}
									}
								}
								if (found)
								{
									flag = true;

									// The files of the matching installed action are joined with
									// ':' and closed with ','; for files x.o and y.o this appends
									// "x.o:y.o,", and each further matching action in the same
									// one-off appends another such group.
									for (int fileIter = 0; fileIter < filesj.length; fileIter++)
									{
										buff.append(filesj[fileIter]);

									    if ((fileIter + 1) != filesj.length)
											buff.append(":");
									}
									buff.append(",");
								}
							}
						}
						catch (Throwable t)
						{
							RuntimeException re = new RuntimeException(t.getMessage());
							re.setStackTrace(t.getStackTrace());
							throw re;
						}
					}
				}
					
				if (flag)
				{
					conflictList.add(ohOneOffs[i]);
					// Stored at the one-off's index, so filesThatConflict must be at least as long
					// as ohOneOffs.
					filesThatConflict[i] = new String(buff.toString());
					
				}
			}
			
			if ( conflictList.size() > 0)
			{
				fileConflictList = new OneOffEntry[conflictList.size()];
				conflictList.toArray(fileConflictList);
			}



		}
		tmpS = new StringBuffer("ConflictHandler::checkFileConflict: conflict list ");
		for (int i = 0; i < fileConflictList.length; i++)
		{
			tmpS.append(" ");
			tmpS.append(fileConflictList[i].getID());
		}
		OLogger.debug(tmpS);
						
		return fileConflictList;
	}

	/**
	 * Boolean form of checkFileConflict: null or empty ohOneOffs give false, and any failure,
	 * including a one-off with no actions, is rethrown as FileConflictException.
	 */
	protected boolean isFileConflict(String oracleHomePath, OneOffEntry ohOneOffs[], PatchAction pActions[], String[] filesThatConflict) throws FileConflictException
	{
		StringBuffer tmpS 			= new StringBuffer();
		try
		{
			if (!isActiveFileConflict())
			{
				OLogger.debug(new StringBuffer("ConflictHandler::checkFileConflict(): File Conflict checking not Active, return NO_FILE_CONFLICT"));
				return false;
			}
			
			if ((ohOneOffs != null) && (ohOneOffs.length > 0))
			{
				OneOffEntry fileConflictList[]  = checkFileConflict(oracleHomePath, ohOneOffs, pActions, filesThatConflict);
				
				if (fileConflictList.length > 0)
				{
					OLogger.debug(new StringBuffer("ConflictHandler::isFileConflict: Returning TRUE for fileConflict"));
					return true;
				}
			}
			
			OLogger.debug(new StringBuffer("ConflictHandler::isFileConflict: Returning FALSE for fileConflict"));
			return false;
		}
		catch (Throwable t)
		{
			FileConflictException e = new FileConflictException(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			throw e;
		}
	}
	
	/**
	 * Returns the install ID of the first installed component whose name and version string match
	 * the patch component's, ignoring case. Null inputs, a null name or version, and a failed
	 * search each end in NullPointerException with a message describing the case, so callers never
	 * receive null.
	 */
	protected OiiiCompInstallID getComponentInstallID(InstalledComponent[] installComponents, PatchComponent patchComponent)
	throws NullPointerException
	{
		StringBuffer buff = new StringBuffer();

		if (installComponents == null || patchComponent == null)
		{
			buff = new StringBuffer("ConflictHandler.getComponentInstallID(): installComponents = ");
			buff.append(installComponents);
			buff.append(", patchComponent = ");
			buff.append(patchComponent);
			OLogger.debug(buff);

            throw new NullPointerException(buff.toString());
        }

        	String compName = patchComponent.getName();
        	String compVer  = patchComponent.getVersion();

		if (compName == null || compVer == null)
		{
			buff = new StringBuffer("ConflictHandler.getComponentInstallID() gets either null compName ");
			buff.append("or null compVersion: compName = ");
			buff.append(compName);
			buff.append(", compVer = ");
			buff.append(compVer);
			OLogger.debug(buff);

		    throw new NullPointerException(buff.toString());
		}
		

        int len = installComponents.length;
        InstalledComponent entry = null;
        for (int i = 0; i < len; i++)
        {
            entry 				= installComponents[i];
	
			// Null entries, null install IDs and null versions are skipped rather than treated as
			// errors.
			if (entry != null)
			{
				OiiiCompInstallID oID = entry.getCompInstallID();

				if (oID != null)
				{
					String name		= oID.getName();
					if (name != null && name.equalsIgnoreCase(compName))
					{
		    			OiiiVersion oVer = oID.getVersion();

						if (oVer != null)
						{
		    				String  ver     = oVer.getVerString();					    	
							if (ver != null && ver.equalsIgnoreCase(compVer))
						    	return oID;
						}
	        		}
				}
            }
	}
	
	buff = new StringBuffer("ConflictHandler.getComponentInstallID(): cannot locate ");
	buff.append("the component install ID");
        throw new NullPointerException(buff.toString());
    }

	/**
	 * These getters and setters let callers turn a check on or off after construction; the next
	 * call to the matching check or is method reads the new value.
	 */
	protected boolean isActiveBugConflict()
	{
		return activeBugConflict;
	}

	protected void setActiveBugConflict(boolean valBugConflict)
	{
		activeBugConflict = valBugConflict;
	}

	protected boolean isActiveFileConflict()
	{
		return activeFileConflict;
	}

	protected void setActiveFileConflict(boolean valFileConflict)
	{
		activeFileConflict = valFileConflict;
	}

	protected boolean isActiveBugSuperset()
	{
		return activeBugSuperset;
	}

	protected void setActiveBugSuperset(boolean valBugSuperset)
	{
		activeBugSuperset = valBugSuperset;
	}
	
	protected boolean isActiveBugSubset()
	{
		return activeBugSubset;
	}

	protected void setActiveBugSubset(boolean valBugSubset)
	{
		activeBugSubset = valBugSubset;
	}

}
