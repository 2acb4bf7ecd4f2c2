/*
 * Stores a row-by-column grid of pairwise patch comparison results, where each cell holds a
 * conflict kind, detail strings and the IDs of the two patches it compares. A caller sizes the
 * grid in the constructor, then fills cells through add, setConflictType and the row and column ID
 * setters. add also marks the inherited result as failed. toString walks the grid row by row and
 * lists every cell of the four bug or file kinds under its row patch.
 */
package oracle.opatch.opatchprereq;

/*
* Holds the pairwise conflict results for a set of patches
*/

public class ConflictMatrixOutput
    extends ConflictOutput
{

    /**
     * Kinds are compared by reference (==) in toString, so only the six shared instances below are
     * recognised; the shown code never reads state.
     */
    public static class ConflictType
    {
        int state;

        private ConflictType()
        {
        }

        public ConflictType(int state)
        {
            this.state = state;
        }

        /**
         * States run 0 to 5 in declaration order; toString prints nothing for NO_CONFLICT or
         * IDENTICAL_PATCH cells.
         */
        public static ConflictType NO_CONFLICT      = new ConflictType(0);
        public static ConflictType BUG_SUPERSET     = new ConflictType(1);
        public static ConflictType BUG_SUBSET       = new ConflictType(2);
        public static ConflictType BUG_CONFLICT     = new ConflictType(3);
        public static ConflictType FILE_CONFLICT    = new ConflictType(4);
        public static ConflictType IDENTICAL_PATCH  = new ConflictType(5);
    }

    /**
     * One grid cell; being an inner class, each instance is tied to the ConflictMatrixOutput that
     * created it.
     */
    class ConflictedPatch
    {
        String[] details = new String[0];
        String   rowID = "";
        String   colID = "";
        ConflictType typeOfConflict = null;

        ConflictedPatch()
        {
            // A fresh cell reads as NO_CONFLICT rather than null, with an empty details array and
            // empty IDs, so toString skips it.
            typeOfConflict = ConflictType.NO_CONFLICT;
        }

        protected void set( String[] conflictDetail,
                            ConflictType type
                          )
        {
            // Keeps the caller's array itself, so later changes to that array show up in
            // getDetails and toString.
            details = conflictDetail;
            typeOfConflict = type;
        }

        protected String[] getDetails()
        {
            return details;
        }

        protected ConflictType getConflictType()
        {
            return typeOfConflict;
        }

        protected void setConflictType(ConflictType type)
        {
            typeOfConflict = type;
        }

        protected String getRowID()
        {
            return rowID;
        }

        protected String getColID()
        {
            return colID;
        }

        protected void setRowID( String id )
        {
            rowID = id;
        }

        protected void setColID( String id )
        {
            colID = id;
        }
    }


    ConflictedPatch[][] oneOffMatrix = new ConflictedPatch[0][0];

    protected ConflictMatrixOutput(int row,int column)
    {
        // A negative size throws NegativeArraySizeException; every cell is then pre-filled, so
        // getters and setters can index any in-range position without a null check.
        oneOffMatrix = new ConflictedPatch[row][column];

        for(int i=0;i<row;i++)
        {
            for(int j=0;j<column;j++)
            {
                oneOffMatrix[i][j] = new ConflictedPatch();
            }
        }
    }

    protected void add( int row,
                        int column,
                        String[] details,
                        ConflictType type
                      )
    {
        oneOffMatrix[row][column].set(details, type);
        // Any call, whatever the type passed, sets the inherited result to FAILED, whereas
        // setConflictType changes the kind without touching the result; an out-of-range index
        // throws ArrayIndexOutOfBoundsException first.
        setResult( PrereqResult.ExecuteStatus.FAILED );
    }

    public ConflictType getConflictType(int row,int column)
    {
        return oneOffMatrix[row][column].getConflictType();
    }

    protected void setConflictType(int row,int column,ConflictType type)
    {
        oneOffMatrix[row][column].setConflictType(type);
    }

    public String[] getDetails(int row,int column)
    {
        return oneOffMatrix[row][column].getDetails();
    }

    public String getRowPatchID(int row,int column)
    {
        return oneOffMatrix[row][column].getRowID();
    }

    public String getColumnPatchID(int row,int column)
    {
        return oneOffMatrix[row][column].getColID();
    }

    protected void setRowPatchID( int row,
                                  int column,
                                  String rowPID
                                )
    {
        oneOffMatrix[row][column].setRowID(rowPID);
    }

    protected void setColumnPatchID( int row,
                                     int column,
                                     String colPID
                                   )
    {
        oneOffMatrix[row][column].setColID(colPID);
    }

    public int getRowLength()
    {
        return oneOffMatrix.length;
    }

    public int getColumnLength()
    {
        // The width is read from row 0, so the grid needs at least one row; with zero rows this
        // throws ArrayIndexOutOfBoundsException, as does toString.
        return oneOffMatrix[0].length;
    }

    public String toString()
    {

        // Output begins with the base class text, then one block per row.
        StringBuffer buff = new StringBuffer(super.toString());

        buff.append ("\nConflicts/Supersets for each patch are:");

        int rowLength = getRowLength();
        int colLength = getColumnLength();

        for(int i=0;i<rowLength;i++)
        {
            // The heading takes the row patch ID from column 0 only, so the ID must be set on that
            // cell to appear here.
            buff.append("\n\nPatch : "+getRowPatchID(i,0));
            for(int j=0;j<colLength;j++)
            {
                if( getConflictType(i,j) == ConflictType.BUG_SUPERSET )
                {
                    buff.append("\n\n\tBug Superset of "+getColumnPatchID(i,j));

                    buff.append("\n\tSuper set bugs are:\n");
                    String[] detail = getDetails(i,j);
                    for(int k=0;k<detail.length;k++)
                    {
                        buff.append("\t"+detail[k]);
                    }
                }
                else if( getConflictType(i,j) == ConflictType.BUG_SUBSET )
                {
                    buff.append("\n\n\tBug SubSet of "+getColumnPatchID(i,j));

                    // Details get a leading tab and no line break, so a BUG_SUBSET cell with
                    // column ID B and details {x, y} adds "\n\n\tBug SubSet of B\n\tSubset bugs
                    // are:\n\tx\ty".
                    buff.append("\n\tSubset bugs are:\n");
                    String[] detail = getDetails(i,j);
                    for(int k=0;k<detail.length;k++)
                    {
                        buff.append("\t"+detail[k]);
                    }
                }
                else if( getConflictType(i,j) == ConflictType.BUG_CONFLICT )
                {
                    buff.append("\n\n\tBug Conflict with "+getColumnPatchID(i,j));

                    buff.append("\n\tConflicting bugs are:\n");
                    String[] detail = getDetails(i,j);
                    for(int k=0;k<detail.length;k++)
                    {
                        buff.append("\t"+detail[k]);
                    }
                }
                else if( getConflictType(i,j) == ConflictType.FILE_CONFLICT )
                {
                    buff.append("\n\n\tFile Conflict with "+getColumnPatchID(i,j));

                    buff.append("\n\tConflicting Files are:\n");
                    String[] detail = getDetails(i,j);
                    for(int k=0;k<detail.length;k++)
                    {
                        buff.append("\t"+detail[k]);
                    }
                }
            }
        }

        return (buff.toString());
    }

}
