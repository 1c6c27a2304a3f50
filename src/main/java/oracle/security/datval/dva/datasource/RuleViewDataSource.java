/*
 * Presents a list of RuleView objects as a table of up to eight fixed columns, which an optional
 * list of ViewColumn entries can narrow and reorder. The constructor turns each view column name
 * into a base column index through COLUMN_INDEX_MAP. Every column-based method then passes its
 * view position through getColumnIndex before it reads COLUMN_TYPES, COLUMN_NAMES or COLUMN_SORT.
 * Rows are read relative to a movable selected index, so a caller pages by calling
 * setSelectedIndex and then asks for rows counted from zero. Sorting reorders the list in place
 * with RowComparator and records the direction in COLUMN_SORT, which setObjects later reads
 * through resort to apply the same order to replacement data.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RuleView;

public class RuleViewDataSource extends BaseDataSource
{
    //
    // Data
    //
    private int             m_rowIndex    = 0;
    /**
     * Number of visible columns: all eight base columns unless a view list is given, in which case
     * the constructor replaces it with the size of that list.
     */
    private int             m_viewCount   = COLUMN_NAMES.length;
    private ArrayList       m_viewColumnList;
    /**
     * The rows, each cast to RuleView without a check by getDataAt and RowComparator; when it is
     * null, getRowCount reports 0 and resort sorts nothing.
     */
    private ArrayList       m_objects     = null;
    /**
     * True when a view list was passed; it decides whether column arguments are view positions to
     * translate or base indices to use as they are.
     */
    private boolean         m_hasViewList = false;
    /**
     * Maps each view position to its base column index; for example, a view list of UPDATED_BY
     * then NAME gives {6, 1}.
     */
    private int[]           m_viewListIndex;
    
    /**
     * Base column indices; they index COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT in parallel and
     * choose the RuleView getter in getDataAt and RowComparator.
     */
    public static final int INDEX_ID          = 0;
    public static final int INDEX_NAME        = 1;
    public static final int INDEX_RULE_EXPR   = 2;
    public static final int INDEX_VERSION     = 3;
    public static final int INDEX_CREATED_BY  = 4;
    public static final int INDEX_CREATE_DATE = 5;
    public static final int INDEX_UPDATED_BY  = 6;
    public static final int INDEX_UPDATE_DATE = 7;
    
    /**
     * Value type of each base column in index order, as returned by getColumnType after the view
     * position is translated.
     */
    public static final int [] COLUMN_TYPES = {
                                                  TYPE_NUMBER, // INDEX_ID          = 0;
                                                  TYPE_STRING, // INDEX_NAME        = 1;
                                                  TYPE_STRING, // INDEX_RULE_EXPR   = 2;
                                                  TYPE_NUMBER, // INDEX_VERSION     = 3;
                                                  TYPE_STRING, // INDEX_CREATED_BY  = 4;
                                                  TYPE_DATE, // INDEX_CREATE_DATE = 5;
                                                  TYPE_STRING, // INDEX_UPDATED_BY  = 6;
                                                  TYPE_DATE, // INDEX_UPDATE_DATE = 7;
                                              };
                                              
    /**
     * Base column names, used both as the keys that view column names are matched against and as
     * resource keys for the localized headers.
     */
    public static final String [] COLUMN_NAMES = {
                                                  "ID",          // INDEX_ID          = 0;
                                                  "NAME",        // INDEX_NAME        = 1;
                                                  "RULE_EXPR",   // INDEX_RULE_EXPR   = 2;
                                                  "VERSION",     // INDEX_VERSION     = 3;
                                                  "CREATED_BY",  // INDEX_CREATED_BY  = 4;
                                                  "CREATE_DATE", // INDEX_CREATE_DATE = 5;
                                                  "UPDATED_BY",  // INDEX_UPDATED_BY  = 6;
                                                  "UPDATE_DATE", // INDEX_UPDATE_DATE = 7;
                                              };
    
    // Sorting status per column: 1 = sortable, 2 = sorted ascending, 3 = sorted descending
    private int [] COLUMN_SORT = {
                                     0, // INDEX_ID          = 0;
                                     0, // INDEX_NAME        = 1;
                                     0, // INDEX_RULE_EXPR   = 2;
                                     0, // INDEX_VERSION     = 3;
                                     0, // INDEX_CREATED_BY  = 4;
                                     0, // INDEX_CREATE_DATE = 5;
                                     0, // INDEX_UPDATED_BY  = 6;
                                     0,  // INDEX_UPDATE_DATE = 7;
                                 };
    
    /**
     * Maps each base column name to its index so the constructor can resolve ViewColumn names; a
     * name that is not one of these eight keys gets null.
     */
    public final static HashMap COLUMN_INDEX_MAP = new HashMap();    
    static
    {
        COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
        COLUMN_INDEX_MAP.put("NAME", new Integer(INDEX_NAME));
        COLUMN_INDEX_MAP.put("RULE_EXPR", new Integer(INDEX_RULE_EXPR));
        COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
        COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
        COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
        COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
        COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
    }
    //
    // Constructors
    //
    public RuleViewDataSource(ArrayList objects, ArrayList viewColumnList)
    {
        // The list is kept by reference, so a later sort reorders the caller's list as well.
        m_objects = objects;
        m_viewColumnList = viewColumnList;
        m_hasViewList = (viewColumnList != null);
        
        if (m_hasViewList)
        {
            m_viewCount = viewColumnList.size();
            
            m_viewListIndex = new int[m_viewCount];
            
            for (int i = 0; i < m_viewCount; i++)
            {
                ViewColumn column = (ViewColumn)viewColumnList.get(i);
                
                // Each view column name must be one of the COLUMN_INDEX_MAP keys; otherwise
                // integer is null and the unboxing on the next line throws a NullPointerException.
                Integer integer = (Integer)COLUMN_INDEX_MAP.get(column.getName());
                
                m_viewListIndex[i] = integer.intValue();
                
                // Only columns that the view marks sortable move from status 0 to 1. Base columns
                // outside the view, and every column when there is no view list, stay at 0.
                if (column.isSortable())
                {
                     COLUMN_SORT[m_viewListIndex[i]] = 1;
                }
            }
        }
    }

    //
    // General methods
    //
    public void setObjects(ArrayList objects)
    {
        // Replacing the rows re-applies any recorded sort, so the new list appears in the order
        // the user last chose.
        m_objects = objects;
        
        resort();
    }

    public ArrayList getObjects()
    {
        return m_objects;
    }

    public int getColumnCount()
    {
        return m_viewCount;
    }
    
    /**
     * Turns a view position into a base index; without a view list the two are the same. No range
     * check is made.
     */
    private int getColumnIndex(int iColumn)
    {
        if (m_hasViewList)
        {
            return m_viewListIndex[iColumn];
        }
        else
        {
            return iColumn;
        }
    }
    
    public int getColumnType(int iColumn)
    {
        return COLUMN_TYPES[getColumnIndex(iColumn)];
    }
    
    /**
     * Localized headers for the visible columns in view order, taken from the DataVaultMsg bundle
     * for the inherited locale. The array is sized for all eight base columns, so when the view
     * has fewer columns the entries past m_viewCount stay null.
     */
    public String [] getColumnNames()
    {
        if (m_hasViewList)
        {
            ResourceBundle bundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
    
            String [] names = new String[COLUMN_NAMES.length];
            
            for (int i = 0; i < m_viewCount; i++)
            {
                int iColumn = getColumnIndex(i);
                
                // An empty name gets an empty header without a bundle lookup; any other name must
                // exist as a bundle key, because getString throws MissingResourceException when
                // the key is absent.
                if (COLUMN_NAMES[iColumn].equals(""))
                {
                    names[i] = "";
                }
                else
                {
                    names[i] = bundle.getString(COLUMN_NAMES[iColumn]);
                }
            }
            
            return names;
        }
        else
        {
            return getDefaultColumnNames();
        }
    }
    
    /**
     * Headers for all eight base columns in index order, with the view list ignored.
     */
    public String [] getDefaultColumnNames()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());

        String [] names = new String[COLUMN_NAMES.length];
        
        for (int i = 0; i < COLUMN_NAMES.length; i++)
        {
            if (COLUMN_NAMES[i].equals(""))
            {
                names[i] = "";
            }
            else
            {
                names[i] = bundle.getString(COLUMN_NAMES[i]);
            }
        }
        
        return names;
    }

    /**
     * Marks a column as sorted ascending without reordering the rows or clearing the statuses of
     * other columns. resort later picks the lowest-index column whose status is above 1, so an
     * earlier column that is still marked wins over this one.
     */
    public void setSortedColumn(int column)
    {
        COLUMN_SORT[getColumnIndex(column)] = 2;
    }

    /**
     * Returns 0 for unsortable, 1 for sortable, and 2 or 3 for ascending or descending. Both
     * branches pick the same entry, because getColumnIndex returns the argument unchanged when
     * there is no view list.
     */
    public int getColumnSortingStatus(int column)
    {
        if (m_hasViewList)
        {
            return COLUMN_SORT[getColumnIndex(column)];
        }
        else
        {
            return COLUMN_SORT[column];
        }
    }

    public int getRowCount()
    {
        if (m_objects == null)
        {
            return 0;
        }
        else
        {
            return m_objects.size();
        }
    }

    public Object getDataAt(int iRow, int iColumn)
    {
        // Plus because we are using a moving row index
        // and we need to calculate where we are from the 
        // top.
        int nIndex = getSelectedIndex() + iRow;
        
        // With a selected index of 20, row 3 reads list element 23; the sum must stay below
        // getRowCount(), or ArrayList.get throws.
        RuleView rule = (RuleView)m_objects.get(nIndex);
        
        int iIndex = getColumnIndex(iColumn);
        
        // A base index outside 0 to 7 matches no branch and yields null.
        if (iIndex == INDEX_ID)
        {
            return rule.getId();
        }
        else if (iIndex == INDEX_NAME)
        {
            return rule.getName();
        }
        else if (iIndex == INDEX_RULE_EXPR)
        {
            return rule.getRuleExpr();
        }
        else if (iIndex == INDEX_VERSION)
        {
            return rule.getVersion();
        }
        else if (iIndex == INDEX_CREATED_BY)
        {
            return rule.getCreatedBy();
        }
        else if (iIndex == INDEX_CREATE_DATE)
        {
            return rule.getCreateDate();
        }
        else if (iIndex == INDEX_UPDATED_BY)
        {
            return rule.getUpdatedBy();
        }
        else if (iIndex == INDEX_UPDATE_DATE)
        {
            return rule.getUpdateDate();
        }
        else
        {
            return null;
        }
    }

    public void setDataAt(int iRow, int iColumn, Object value)
    {
        // Replaces the whole RuleView at iRow and ignores iColumn. Like getDataAt, it adds the
        // selected index.
        m_objects.set(getSelectedIndex() + iRow, value);
    }

    public boolean isReadOnly(int iRow, int iColumn)
    {
        // Every cell reports read-only, whatever the row and column.
        return true;
    }

    public void sort(int iColumn, boolean bSort)
    {
        // The view position is translated first, so both the comparator and the status entry use
        // the base index; the whole list is sorted, not just the visible page, and bSort true
        // means ascending.
        iColumn = getColumnIndex(iColumn);

        Collections.sort(m_objects, new RowComparator(iColumn, bSort));

        // All sortable statuses are reset to 1 first, so afterwards exactly one column carries 2 or 3.
        // resort relies on this to find the active sort.
        for (int i = 0; i < COLUMN_SORT.length; i++)
        {
            if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
        }

        // For example, sorting the view column mapped to NAME in descending order leaves NAME at 3
        // and every other sortable column at 1. A column whose status was 0 is still set here,
        // because only the reset loop skips zeros.
        COLUMN_SORT[iColumn] = bSort ? 2 : 3;
    }

    /**
     * Re-applies the last recorded direction to new data. It stops at the first column whose
     * status records a sort (2 or 3), and status 3 sorts descending.
     */
    private void resort()
    {
        for (int i = 0; i < COLUMN_SORT.length; i++)
        {
            // With no rows nothing is sorted, and when no column is above 1 the new list keeps the
            // order it was given.
            if (m_objects != null && COLUMN_SORT[i] > 1)
            {
                Collections.sort(m_objects, new RowComparator(i, (COLUMN_SORT[i] == 2)));

                break;
            }
        }
    }

    public int getSelectedIndex()
    {
        return m_rowIndex;
    }

    /**
     * No bounds check is made; getDataAt relies on the caller keeping this index plus the row
     * inside the list.
     */
    public void setSelectedIndex(int rowIndex)
    {
        m_rowIndex = rowIndex;
    }

    //
    // Inner classes
    //
    class RowComparator implements Comparator
    {
        /**
         * Base column index chosen by sort or resort; it selects which RuleView getter is
         * compared.
         */
        private int     columnIndex;
        /**
         * True for ascending order, false for descending.
         */
        private boolean ascending;

        public RowComparator(int index, boolean sort)
        {
            columnIndex = index;
            ascending = sort;
        }

        /**
         * In ascending mode a null value sorts after any non-null one: 9999 puts row1 later and
         * -9999 puts row2 later. Descending mode flips both the value order and the placement of
         * nulls, so nulls come first. Two nulls compare equal. For example, ascending on ID with
         * ids null and 5 returns 9999, so the null row goes last; descending returns -9999, so it
         * goes first.
         */
        public int compare(Object o1, Object o2)
        {
            RuleView row1 = (RuleView) o1;
            RuleView row2 = (RuleView) o2;

            if (columnIndex == INDEX_ID)
            {
                if (ascending)
                {
                    if (row1.getId() == null)
                    {
                        return (row2.getId() == null) ? 0 : 9999;
                    }
    
                    if (row2.getId() == null)
                    {
                        return -9999;
                    }

                    return row1.getId().compareTo(row2.getId());
                }
                else
                {
                    if (row1.getId() == null)
                    {
                        return (row2.getId() == null) ? 0 : -9999;
                    }
    
                    if (row2.getId() == null)
                    {
                        return 9999;
                    }
    
                    // Descending order swaps the operands instead of negating the result.
                    return row2.getId().compareTo(row1.getId());
                }
            }
            else if (columnIndex == INDEX_NAME)
            {
                if (ascending)
                {
                    if (row1.getName() == null)
                    {
                        return (row2.getName() == null) ? 0 : 9999;
                    }
    
                    if (row2.getName() == null)
                    {
                        return -9999;
                    }
                    
                    return row1.getName().compareTo(row2.getName());
                }
                else
                {
                    if (row1.getName() == null)
                    {
                        return (row2.getName() == null) ? 0 : -9999;
                    }
    
                    if (row2.getName() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getName().compareTo(row1.getName());
                }
            }
            else if (columnIndex == INDEX_RULE_EXPR)
            {
                if (ascending)
                {
                    if (row1.getRuleExpr() == null)
                    {
                        return (row2.getRuleExpr() == null) ? 0 : 9999;
                    }
    
                    if (row2.getRuleExpr() == null)
                    {
                        return -9999;
                    }

                    return row1.getRuleExpr().compareTo(row2.getRuleExpr());
                }
                else
                {
                    if (row1.getRuleExpr() == null)
                    {
                        return (row2.getRuleExpr() == null) ? 0 : -9999;
                    }
    
                    if (row2.getRuleExpr() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getRuleExpr().compareTo(row1.getRuleExpr());
                }
            }
            else if (columnIndex == INDEX_VERSION)
            {
                if (ascending)
                {
                    if (row1.getVersion() == null)
                    {
                        return (row2.getVersion() == null) ? 0 : 9999;
                    }
    
                    if (row2.getVersion() == null)
                    {
                        return -9999;
                    }

                    return row1.getVersion().compareTo(row2.getVersion());
                }
                else
                {
                    if (row1.getVersion() == null)
                    {
                        return (row2.getVersion() == null) ? 0 : -9999;
                    }
    
                    if (row2.getVersion() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getVersion().compareTo(row1.getVersion());
                }
            }
            else if (columnIndex == INDEX_CREATED_BY)
            {
                if (ascending)
                {
                    if (row1.getCreatedBy() == null)
                    {
                        return (row2.getCreatedBy() == null) ? 0 : 9999;
                    }
    
                    if (row2.getCreatedBy() == null)
                    {
                        return -9999;
                    }

                    return row1.getCreatedBy().compareTo(row2.getCreatedBy());
                }
                else
                {
                    if (row1.getCreatedBy() == null)
                    {
                        return (row2.getCreatedBy() == null) ? 0 : -9999;
                    }
    
                    if (row2.getCreatedBy() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getCreatedBy().compareTo(row1.getCreatedBy());
                }
            }
            else if (columnIndex == INDEX_CREATE_DATE)
            {
                if (ascending)
                {
                    if (row1.getCreateDate() == null)
                    {
                        return (row2.getCreateDate() == null) ? 0 : 9999;
                    }
    
                    if (row2.getCreateDate() == null)
                    {
                        return -9999;
                    }

                    return row1.getCreateDate().compareTo(row2.getCreateDate());
                }
                else
                {
                    if (row1.getCreateDate() == null)
                    {
                        return (row2.getCreateDate() == null) ? 0 : -9999;
                    }
    
                    if (row2.getCreateDate() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getCreateDate().compareTo(row1.getCreateDate());
                }
            }
            else if (columnIndex == INDEX_UPDATED_BY)
            {
                if (ascending)
                {
                    if (row1.getUpdatedBy() == null)
                    {
                        return (row2.getUpdatedBy() == null) ? 0 : 9999;
                    }
    
                    if (row2.getUpdatedBy() == null)
                    {
                        return -9999;
                    }

                    return row1.getUpdatedBy().compareTo(row2.getUpdatedBy());
                }
                else
                {
                    if (row1.getUpdatedBy() == null)
                    {
                        return (row2.getUpdatedBy() == null) ? 0 : -9999;
                    }
    
                    if (row2.getUpdatedBy() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getUpdatedBy().compareTo(row1.getUpdatedBy());
                }
            }
            else if (columnIndex == INDEX_UPDATE_DATE)
            {
                if (ascending)
                {
                    if (row1.getUpdateDate() == null)
                    {
                        return (row2.getUpdateDate() == null) ? 0 : 9999;
                    }
    
                    if (row2.getUpdateDate() == null)
                    {
                        return -9999;
                    }

                    return row1.getUpdateDate().compareTo(row2.getUpdateDate());
                }
                else
                {
                    if (row1.getUpdateDate() == null)
                    {
                        return (row2.getUpdateDate() == null) ? 0 : -9999;
                    }
    
                    if (row2.getUpdateDate() == null)
                    {
                        return 9999;
                    }
    
                    return row2.getUpdateDate().compareTo(row1.getUpdateDate());
                }
            }
            else
            {
                // An index outside the eight columns makes every pair equal, and because
                // Collections.sort is stable the list keeps its current order.
                return 0;
            }
        }

        /**
         * Two comparators are equal when they sort the same column in the same direction.
         */
        public boolean equals(Object obj)
        {
            if (!(obj instanceof RowComparator))
            {
                return false;
            }
            else
            {
                RowComparator that = (RowComparator) obj;

                return ((that.columnIndex == this.columnIndex) && (that.ascending == this.ascending));
            }
        }
    };
}
