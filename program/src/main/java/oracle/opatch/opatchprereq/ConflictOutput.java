package oracle.opatch.opatchprereq;

import oracle.opatch.OneOffEntry;

/**
 * Result of the conflict checks: the status and details of a PrereqResult plus four lists of
 * patches, those that can be applied now, those that conflict and so must be merged, those not
 * needed (their bugs are already fixed by another patch) and the installed patches that must be
 * rolled back first. The lists are empty, never null, until filled.
 */
public class ConflictOutput
    extends PrereqResult
{
    /**
     * Each list starts as an empty array, so the getters and toString work before update is
     * called. The setters store what they are given as it is, so a null passed to one makes
     * toString throw.
     */
    private OneOffEntry[] patchesThatCanGoNow = new OneOffEntry[0];
    private OneOffEntry[] patchesToBeMerged = new OneOffEntry[0];
    private OneOffEntry[] patchesNotNeeded = new OneOffEntry[0];
    private OneOffEntry[] patchesThatNeedToBeRollback = new OneOffEntry[0];

    public ConflictOutput()
    {
    }

    /**
     * Fills the lists from the sets of a conflict check and sets the status: FAILED when any
     * patch conflicts or is not needed, PASSED when every patch can go now.
     */
    protected void update( PrereqSet canGoNow,
                           PrereqSet conflicting,
                           PrereqSet notNeeded
                         )
    {
        // An empty rollback set is passed here, so the status depends only on the conflicting and
        // not-needed sets.
        update(canGoNow, conflicting, notNeeded, new PrereqSet());
    }

    /**
     * As above, with the installed patches that must be rolled back; FAILED also when there is
     * any of those.
     */
    protected void update( PrereqSet canGoNow,
                           PrereqSet conflicting,
                           PrereqSet notNeeded,
                           PrereqSet needRollback
                         )
    {
        patchesThatCanGoNow = canGoNow.getAllElements();
        patchesToBeMerged = conflicting.getAllElements();
        patchesNotNeeded = notNeeded.getAllElements();
        patchesThatNeedToBeRollback = needRollback.getAllElements();

        // The can-go-now list plays no part in the status, and a call with four empty sets gives
        // PASSED.
        if ( patchesToBeMerged.length == 0 &&
             patchesNotNeeded.length == 0 &&
             patchesThatNeedToBeRollback.length == 0 )
        {
            setResult( PrereqResult.ExecuteStatus.PASSED );
        }
        else
        {
            setResult( PrereqResult.ExecuteStatus.FAILED );
        }
    }

    public OneOffEntry[] getListOfPatchesThatCanGoNow()
    {
        // The getters return the stored array itself, so a change made by the caller shows in this
        // object.
        return patchesThatCanGoNow;
    }

    public OneOffEntry[] getListOfPatchesToBeMerged()
    {
        return patchesToBeMerged;
    }

    public OneOffEntry[] getListOfPatchesNotNeeded()
    {
        return patchesNotNeeded;
    }

    public OneOffEntry[] getListOfPatchesThatNeedToBeRollback()
    {
        return patchesThatNeedToBeRollback;
    }

    protected void setListOfPatchesThatCanGoNow(OneOffEntry[] list)
    {
        patchesThatCanGoNow = list;
    }

    protected void setListOfPatchesToBeMerged(OneOffEntry[] list)
    {
        patchesToBeMerged = list;
    }

    protected void setListOfPatchesNotNeeded(OneOffEntry[] list)
    {
        patchesNotNeeded = list;
    }

    protected void setListOfPatchesThatNeedToBeRollback(OneOffEntry[] list)
    {
        patchesThatNeedToBeRollback = list;
    }

    /**
     * The status and details, then the patch IDs of each of the four lists.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer(super.toString());

        appendList(buff, "Patches that can be applied now", patchesThatCanGoNow);
        appendList(buff, "Patches that conflict and need to be merged", patchesToBeMerged);
        appendList(buff, "Patches that are not needed", patchesNotNeeded);
        appendList(buff, "Patches that need to be rolled back", patchesThatNeedToBeRollback);

        return buff.toString();
    }

    private static void appendList(StringBuffer buff, String title, OneOffEntry[] list)
    {
        buff.append("\n");
        buff.append(title);
        buff.append(" :");
        // Example: IDs 1 and 2 give "title : 1, 2", and an empty list gives just "title :".
        for (int i = 0; i < list.length; i++)
        {
            buff.append(" ");
            buff.append(list[i].getID());
            if (i != list.length - 1)
                buff.append(",");
        }
    }
}
