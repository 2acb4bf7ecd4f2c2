package oracle.opatch;

import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

/**
 * The OUI Inventory session manager class. This ensures only one Inventory session
 * is created in OPatch.
 * 
 * API's to get the OUI Inventory session, releasing the oui session are added to this
 * class to ensure the session is shared among different components which need access to
 * the inventory.
 * 
 *   This class return read only(RO) session/read write(RW) session. Supports one RW session
 *   and multiple RO sessions.
 */
public class OUISessionManager
{
    
    /**
     * Null until instantiate() stores a session, and set back to null by endSavedSession().
     */
    private OiicStandardInventorySession inventorySession = null;
    
    /**
     * Only meaningful while inventorySession is non-null; it records the mode of that session.
     */
    private boolean readOnlySessionSaved = false;
    
    private String oracleHomePath;
    
    /**
     * A caller registered twice is stored twice, and unRegister removes only one occurrence, so
     * each get needs a matching release before the session counts as free.
     */
    private ArrayList registeredUsers = new ArrayList();

    /**
     * The singleton must exist before instantiate() or lockCentralInventory() run, because both
     * dereference it. getInventorySession() creates it first.
     */
    private static OUISessionManager ouiSessionManager = null;
    
    private OUISessionManager (String oracleHome)
    {
        oracleHomePath = oracleHome;
    }
   
    /*
     *
     * A wrapper API for creating the OUI inventory session.
     * As this method creates the session, this has the retry capability 
     * that will keep on retrying (depending on the retry parameters) if the OUI 
     * fails to get an inventory lock.
     * 
     **/
    private static void instantiate(
                                        String oracleHomePath,
                                        boolean readOnly, 
                                        String callerName,
                                        String callerVersion)
                                        throws NullPointerException,RuntimeException
    {
        // Precondition: ouiSessionManager is non-null. The new session replaces the saved one
        // without ending it, so callers end any previous session first.
        StringBuffer msg = new StringBuffer("OUISessionManager::instantiate()");
        OLogger.debug(msg);
        OiicStandardInventorySession iSession = null;
        // This call either returns a non-null session or throws a RuntimeException, so the null
        // branch below only guards against that contract changing.
        iSession = lockCentralInventory(oracleHomePath,            
                                        readOnly,
                                        callerName, 
                                        callerVersion);
        if( null == iSession)
        {
            msg =  new StringBuffer("OUISessionManager::instantiate() gets a null OiicStandardInventorySession object");
            OLogger.debug(msg);
            NullPointerException e = new NullPointerException(msg.toString());             
            throw e;
        }
        else
        {
            ouiSessionManager.setSavedSession(iSession, readOnly);
        }    
    }

    /**
     * Creates a new instance of OUI session and returns the session.
     * 
     * @param callerName the name of the caller for whom session is requested.
     * @param callerVersion the version of the caller for whom session is requested.
     * @param readOnlySession  true if a read only session is requested or false to get
     *                       a read write session.
     * 
     * @return a new OUI inventory session instance.
     * @throws OiitTargetLockNotAvailableException, IOException, Exception, OiiiInventoryDoesNotExistException */
    private static OiicStandardInventorySession setupSession(String callerName, String callerVersion, boolean readOnlySession) 
        throws OiitTargetLockNotAvailableException, IOException, Exception, OiiiInventoryDoesNotExistException, Throwable
    {
        StringBuffer buff = new StringBuffer("OUISessionManager::setupSession()");
        OLogger.debug(buff);
        OiicStandardInventorySession inventorySession = null;
        try
        {
            buff = new StringBuffer("OUISessionManager::setupSession() instantiates a OiicStandardInventorySession obj.");
            OLogger.debug(buff);
            inventorySession = new OiicStandardInventorySession(callerName, callerVersion);
    
            buff = new StringBuffer("OUISessionManager::setupSession() init. the session");
            OLogger.debug(buff);
            // Mode 0 opens the inventory read-only and mode 1 opens it read-write. The flag passed
            // in here is also what setSavedSession() records, so the two must stay in step.
            if (readOnlySession)
            {
                OLogger.debug(new StringBuffer("OUISessionManager::setupSession() sets up READ-ONLY session"));
                inventorySession.initSession(0);
            }
            else
            {
                OLogger.debug(new StringBuffer("OUISessionManager::setupSession() sets up READ-WRITE session"));
                inventorySession.initSession(1);
            }
        }
        catch (OiiiInventoryDoesNotExistException e)
        { 
            OLogger.debug(new StringBuffer("OUISessionManager::setupSession() throws OiiiInventoryDoesNotExistException"));
            throw e;
        }
        catch (OiitTargetLockNotAvailableException e)
        { 
            OLogger.debug(new StringBuffer("OUISessionManager::setupSession() throws OiitTargetLockNotAvailableException"));
            throw e;
        }
        catch (IOException e)
        { 
            OLogger.debug(new StringBuffer("OUISessionManager::setupSession() throws IOException"));
            throw e;
        }
        catch (Exception e)
        { 
            OLogger.debug(new StringBuffer("OUISessionManager::setupSession() throws Exception"));
            throw e;
        }
        catch (Throwable e)
        { 
            OLogger.debug(new StringBuffer("OUISessionManager::setupSession() throws Throwable"));
            throw e;
        }
        finally
        {
            OLogger.debug(new StringBuffer("OUISessionManager::setupSession() done"));
        }
        return inventorySession;
    }
    
        
    /**
     * lockCentralInventory() returns an inventory session.  Inside, it has a retry loop that keeps
     * trying to get the inventory lock until the retry count or the maximum wait time runs out.
     * 
     * @param oracleHomePath the Oracle home path.
     * @param readOnly  true if a read only session is requested or false to get
     *                       a read write session.
     * @param callerName the name of the caller for whom session is requested.
     * @param callerVersion the version of the caller for whom session is requested.
     * @return a new OUI inventory session instance.
     */
    private static OiicStandardInventorySession lockCentralInventory(
        String oracleHomePath,    
        boolean readOnly, 
        String callerName,
        String callerVersion) throws RuntimeException
    {
		// Retry count, delay in seconds and the retry switch come from the OPatch environment.
		// retry and isRetry are local copies that the loop then counts down and clears.
		OiicStandardInventorySession inventorySession = null;
		int retry = OPatchEnv.getRetry();
		int delay = OPatchEnv.getDelay();
		boolean isRetry = OPatchEnv.isRetry();
        
        StringBuffer buff = new StringBuffer("lockCentralInventory()");
        // If a session is already saved, no new lock is attempted and the method returns null from
        // the check below. Callers reach here only after ending the saved session or when none
        // exists.
        if ( ouiSessionManager.inventorySession == null)
        {
			if(isRetry)
			{
                buff.append(": ");
                buff.append("OUISessionManager::lockCentralInventory() will retry ");
                buff.append(retry);
                buff.append(" times with ");
                buff.append(delay);
                buff.append("-second interval to get an Inventory lock.");
                OLogger.debug(buff);
			}
			else
			{
                OLogger.debug(new StringBuffer("OUISessionManager::lockCentralInventory() has no retry getting an Inventory lock."));
			}
			int count = 0;
			String question = OLogger.getString("OUI-67126");
			// The wall-clock limit is measured from this single start time across every attempt.
			// It therefore includes the sleeps and any time the prompt waits for the user.
			long startTime = System.currentTimeMillis();
			int maxWait = OPatchEnv.getMaxLockingWait();
			do
			{
				try
				{
		            // count is used only for logging and never limits the loop; retry and maxWait
		            // do that.
		            count++;
                    buff = new StringBuffer("OUISessionManager::lockCentralInventory() try round # ");
                    buff.append(count);
                    OLogger.debug(buff);
					inventorySession = setupSession(callerName, callerVersion, readOnly);
					if (inventorySession != null)
					{
		                OLogger.debug(new StringBuffer("OUISessionManager::lockCentralInventory() set up session OK"));
						// success!
						// if success on first try, "retry" can be true, which is bad
						isRetry = false;
					}
				}
				catch (OiiiInventoryDoesNotExistException e)
				{
					//TODO: use message "Invalid ORACLE_HOME. A valid Oracle
					//Central Inventory location is required to complete this operation."
					String msg = OLogger.getString("OUI-67131");
					// A missing inventory is never retried and is turned into a RuntimeException
					// that keeps the original stack trace.
					RuntimeException re = new RuntimeException(msg);
					re.setStackTrace(e.getStackTrace());
					throw re;
				}
				catch(Exception e)
				{
					// With retry disabled, any failure, lock-related or not, ends the attempt at
					// once.
					if (!isRetry)
					{
						//
						// re-throw non-lock exception, or we don't want to retry
						//
						RuntimeException re = new RuntimeException(e.getMessage());
						re.setStackTrace(e.getStackTrace());
						throw re;
					}
					// With retry=3, failures on tries 1 and 2 sleep and retry, and the failure on
					// try 3 brings retry to 0 and throws. So retry is the total number of
					// attempts, and retry<=1 means a single attempt.
					retry--;
					if (retry <= 0)
					{
						// retry as many times as user specified and give up
						isRetry = false;
						RuntimeException re = new RuntimeException(e.getMessage());
						re.setStackTrace(e.getStackTrace());
						throw re;
					}
					long now = System.currentTimeMillis();
					// Whole seconds elapsed, truncated. For example, 59999 ms counts as 59, so the
					// limit trips only once a full maxWait seconds has passed.
					int sofarInSecond = (int)((now-startTime)/1000);
					buff = new StringBuffer("  locking starts at ");
					buff.append(startTime);
					buff.append(", now is ");
					buff.append(now);
					buff.append(", ");
					buff.append(sofarInSecond);
					buff.append(" seconds has gone by.");
					OLogger.debug(buff);
					if (sofarInSecond >= maxWait)
					{
						buff = new StringBuffer("Cannot lock inventory.  Total retry time has exceeded ");
						buff.append(maxWait);
						buff.append(" seconds allowed.");
						// The exception message is captured before the timing details are
						// appended, so only the debug log carries the start time, current time and
						// elapsed seconds.
						RuntimeException re = new RuntimeException(buff.toString());
						re.setStackTrace(e.getStackTrace());
						buff.append(" Locking started at ");
						buff.append(startTime);
						buff.append(" and now is ");
						buff.append(now);
						buff.append(" (");
						buff.append(sofarInSecond);
						buff.append(" seconds has passed)");
						OLogger.debug(buff);
						throw re;
					}

					buff = new StringBuffer(question);
					// After each failed attempt the user is asked whether to keep waiting, and the
					// default answer is yes. A "no" aborts with a RuntimeException that has no
					// cause.
					boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(buff);
					if (!proceed)
					{
						String msg = OLogger.getString("OUI-67127");
						RuntimeException re = new RuntimeException(msg);
						throw re;
					}
					OLogger.info("OUI-67220");
					try 
					{
						buff = new StringBuffer("OUISessionManager::load() failed to set up Session.  Gonna sleep for ");
						buff.append(delay);
						buff.append(" seconds.");
						OLogger.debug(buff);
			            // The sleep is delay*1000 ms in int arithmetic. An interrupt just cuts
			            // this wait short and the loop tries again.
			            Thread.sleep(delay * 1000);
					}
					catch(InterruptedException ie)
					{
						//ignore
					}
				}
				catch(Throwable e)
				{
					RuntimeException re = new RuntimeException(e.getMessage());
					re.setStackTrace(e.getStackTrace());
					throw re;
				}
			}
			while(isRetry);
        }

        // Reached with null only when a session was already saved and no lock was attempted.
        if (inventorySession == null)
        {
            RuntimeException re = new RuntimeException("Null inventorySession from lockCentralInventory()");
            throw re;
        }
        return inventorySession;
    }
    
    /** 
     * Add the user to the list of regd. users for the current session.
     * @param callerName The name of the caller for whom the session is retrieved.
     */ 
    private void register(String callerName)
    {
        StringBuffer buff = new StringBuffer("OUISessionManager::register()");
        OLogger.debug(buff);
        buff = new StringBuffer("Registering the caller : ");
        buff.append(callerName);
        OLogger.debug(buff);
        registeredUsers.add(callerName);
    }
    
    /** 
     * Returns the current OUI session instance.
     * @return the inventory session instance
     */ 
    private OiicStandardInventorySession getSavedSession()
    {
        return inventorySession;
    }

    /**
     * Un-Registers the Caller. Caller is basically the component that tries to access OUI Inventory
     * Session and calls the OUI Session Manager with its Caller Name to get the OUI Session.
     * 
     * @param callerName The name of the caller for whom the session is retrieved.
     */ 
    private void unRegister(String callerName)
    {
        StringBuffer buff = new StringBuffer("OUISessionManager::unRegister()");
        OLogger.debug(buff);
        buff = new StringBuffer("Un-Registering the caller : ");
        buff.append(callerName);
        OLogger.debug(buff);
        // Removes one matching entry by equals(); an unknown name is a no-op.
        registeredUsers.remove(callerName);
    }

    /** returns true if current session is read-only */
    private boolean isReadOnlySessionSaved()
    {
        return readOnlySessionSaved;
    }

    /** ends the existing session */
    private void endSavedSession() 
    {
        // Precondition: a saved session exists; calling this with none throws a
        // NullPointerException.
        inventorySession.endSession();
        inventorySession = null;
    }

    /**
     * Sets/Saves the inventory session instance in the singleton.
     * @param iSession the inventory session instance to be set
     * @param readOnly true if the session is read only or false if it is read write session.
     */ 
    private void setSavedSession(OiicStandardInventorySession iSession, boolean readOnly)
    {
        inventorySession = iSession;
        readOnlySessionSaved = readOnly;
    }
    
    /** Returns the Oracle home path */
    private String getOracleHome()
    {
        return oracleHomePath;
    }
    
    /**
     * Creates a new instance of an OUI Session Manager.
     * @param oracleHomePath the OracleHome Path
     */
    private static void createInstance(String oracleHomePath)
    {
        // Replaces any existing manager, and with it the saved session and the registered-user
        // list. The old session is not ended here.
        ouiSessionManager = new OUISessionManager(oracleHomePath);
    }
    
    /**
     * Retrieves the OUI Inventory session. The inventory session is created if a session
     * does not exist currently or an already existing session is re-used.
     * @param oracleHomePath the Oracle home path.
     * @param readOnly  true if a read only session is requested or false to get
     *                       a read write session.
     * @param callerName the name of the caller for whom session is requested.
     * @param callerVersion the version of the caller for whom session is requested.
     * @return the OUI inventory session instance.
     */
    public static OiicStandardInventorySession getInventorySession(
        String oracleHomePath,
        boolean readOnly,
        String callerName, 
        String callerVersion) 
        throws RuntimeException, ROSessionException, RWSessionException
    {
        StringBuffer buff = new StringBuffer("OUISessionManager::getInventorySession()");
        OLogger.debug(buff);
        buff = new StringBuffer("Caller Details: \n");
        buff.append("\tCaller Name : ");
        buff.append(callerName);
        buff.append("\tCaller Version : ");
        buff.append(callerVersion);
        buff.append("\tRequested Read-only access : ");
        buff.append(readOnly);
        buff.append("\tOracle Home : ");
        buff.append(oracleHomePath);
        OLogger.debug(buff);
        

        
        /* We dont support multiple Oracle Home as of now. Pre-condition for singleton
         * ensures there is no inventory session that is opened for a different
         * oracle_home. We never have to do this. This is just safeguarding our
         * decisions
         */
        if( null == ouiSessionManager)
            createInstance (oracleHomePath);
        else
        if (!oracleHomePath.equals(ouiSessionManager.getOracleHome()))
        {
            // The home can only be switched while nobody is registered. The old manager's saved
            // session is ended before the manager is dropped.
            if ( 0 == ouiSessionManager.registeredUsers.size())
            {
            //.... no one is using the current Session Manager. Create one for the new Oracle Home.
                if (ouiSessionManager.getSavedSession() != null)
                    ouiSessionManager.endSavedSession();
                createInstance(oracleHomePath);
            }
            else
            { // .. we cant switch OH when another session is in progress .. throw error
// TODO: message -> "Session was instantiated for Oracle Home: <name of oracle home>"
                buff =  new StringBuffer("Session was instantiated for Oracle Home: ");
                buff.append(ouiSessionManager.getOracleHome());
                RuntimeException re = new RuntimeException(buff.toString());
                throw re;
            }
        }
        /** We can either return an RO session or a RW Session
         */
        if (readOnly)
        {
            // Read-only requests share one saved RO session among any number of callers. A saved
            // RW session is replaced only when no one is registered on it.
            if(ouiSessionManager.getSavedSession() == null)
            {
                /*... Session does not exist ..*/
                instantiate( oracleHomePath, readOnly, callerName, callerVersion);
            }
            else if (ouiSessionManager.isReadOnlySessionSaved())
            {/*  Just re-use the RO session */ }
            else
            /* Read Write session is being used or was requested before. check how many users have registered
             * for the session */
            if( 0 != ouiSessionManager.registeredUsers.size())
            {
// TODO: message -> "Read-Write session is in progress"
                RWSessionException re =  new RWSessionException("Read-Write session is in progress");
                throw re;
            }
            else
            {/* no one is using the RW session .. end it and open an RO session */
                // Order matters: the old session is ended before a new lock is taken. Taking the
                // new lock first would hit the inventory lock still held by the old one.
                ouiSessionManager.endSavedSession();
                instantiate(oracleHomePath, readOnly, callerName, callerVersion);
            }
            // Registration happens only after a session is in place; every failure path above
            // throws before this point, so a failed request leaves no registration behind.
            ouiSessionManager.register(callerName);
            return ouiSessionManager.getSavedSession();
        }
        else
        //. Read-Write Session is needed.
        {
            if(ouiSessionManager.getSavedSession() == null)
            {
                instantiate(oracleHomePath, readOnly, callerName, callerVersion);
            }
            else
            {
                // RW is exclusive: any registered user, whether on RO or RW, blocks a new RW
                // request. The exception type tells the caller which mode is in use.
                if( 0 != ouiSessionManager.registeredUsers.size() )
                {
                    if (ouiSessionManager.isReadOnlySessionSaved())
                    {
// TODO: message -> "Read-Only session is in progress"
                        ROSessionException re =  new ROSessionException("Read-Only session is in progress");
                        throw re;
                    }
                    else // some one is using the RW session : throw an exception
                    {
// TODO: message -> "Read-Write session is in progress"
                        RWSessionException re =  new RWSessionException("Read-Write session is in progress");
                        throw re;
                    }
                }
                else
                {
                    // An idle saved session, even an RW one, is ended and reopened instead of
                    // reused, which takes a fresh lock.
                    ouiSessionManager.endSavedSession();
                    instantiate(oracleHomePath, readOnly, callerName, callerVersion );
                }
            }
            ouiSessionManager.register(callerName);
            return ouiSessionManager.getSavedSession();
        }
    }
    
    /**
     * API to release the session held by the calling component. The caller is
     * un-registered; the session itself is kept for later reuse.
     * @param callerName the name of the caller which is releasing the session
     * @param callerVersion the version of the caller which is releasing the session
     **/
    public static void releaseInventorySession(String callerName, String callerVersion) 
    {
        // Only unregisters the caller; the session stays open and saved so the next
        // getInventorySession() can reuse or replace it.
        if ( null != ouiSessionManager )
            ouiSessionManager.unRegister(callerName);
    }
    
    /**
     * Exercises RO sharing, RO blocking RW, the home-switch refusal, and RW exclusivity. The
     * message each step prints says which outcome is expected.
     */
    public static void main(String[] args)
    {
        String user1 = "User1";
        String user2 = "User2";
        String version = "10.2";                     
        String oracleHomePath = "/private/oracle/product/10.1.0/db_1";
        System.out.println("Java library path : " + System.getProperty("java.library.path"));
        createInstance (oracleHomePath);
        
        OiicStandardInventorySession iSession1 = null;
        OiicStandardInventorySession iSession2 = null;
        OiicStandardInventorySession iSession3 = null;
        try
        {
                iSession1 = getInventorySession(oracleHomePath,true, user1, version);
                if(  iSession1 != null)
                    System.out.println("First Read only session created");
        }
        catch(RWSessionException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        try{
        
            iSession2 = getInventorySession(oracleHomePath,true, user2, version);
            if(  iSession2 != null)
                System.out.println("Second Read only session created");
        }
        catch(RWSessionException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        if( iSession1 == iSession2) System.out.println("Yes the RO sessions are re-used.");
        else System.out.println("No, the RO sessions are not re-used");
        try
        {
            iSession3 = getInventorySession(oracleHomePath,false, user1, version);
            if(  iSession3 != null)
                System.out.println("RWSession should not have been returned. This is error.");
        }
        catch(RWSessionException e)
        {
            System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        try
        {
            iSession1 = getInventorySession(oracleHomePath+ "/tmp",true, user1, version);
            if(  iSession1 != null)
                System.out.println("We didn't expect the API to return the iSession, coz the request was for different OH.");
        }
        catch(RWSessionException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Exception: " +e.getMessage());
        } 
        
        releaseInventorySession(user1, version);
        releaseInventorySession(user2, version);  
        
        try
        {
               iSession3 = getInventorySession(oracleHomePath,false, user1, version);
                if(  iSession3 != null)
                    System.out.println("RWSession is created. Till now the OUI-SM is working properly.");
        }
        catch(RWSessionException e)
        {
            System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
           System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        try
        {
            iSession1 = getInventorySession(oracleHomePath,false, user2, version);
            if(  iSession1 != null)
                System.out.println("We didn't expect it to return the session. This is wrong.");
        }
        catch(RWSessionException e)
        {
            System.out.println("Exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        
        releaseInventorySession(user1, version); 
        
        try
        {
            iSession1 = getInventorySession(oracleHomePath,false, user2, version);
            if(  iSession1 != null)
                System.out.println("Good we got the RW session.");
        }
        catch(RWSessionException e)
        {
            System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        try
        {
            iSession2 = getInventorySession(oracleHomePath,true, user1, version);
            if(  iSession2 != null)
                System.out.println("We didn't expect a RO session, coz 1 RW session is in progress.");
        }
        catch(RWSessionException e)
        {
            System.out.println("Exception: " +e.getMessage());
        }
        catch (ROSessionException e)
        {
            System.out.println("Unexpected Exception: " +e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.out.println("Unexpected exception: " +e.getMessage());
        }
        
      
    }
        
}
