/*
 * Presents a list of MacPolicyFactorView rows as an eleven-column table. Each shown column maps to
 * a fixed model column, and that index picks the getter in getDataAt, the type code, the
 * resource-bundle label and the branch in RowComparator. An optional list of ViewColumn entries
 * chooses and orders the shown columns; without it all eleven appear in model order. Sorting
 * reorders the shared row list in place and records per-column state in COLUMN_SORT, which
 * setObjects reads through resort to sort newly supplied rows again. Column labels come from the
 * DataVaultMsg bundle for the current locale.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.MacPolicyFactorView;

/**
 * Data source implementation for the MacPolicyFactorView class.
 */

public class MacPolicyFactorViewDataSource
    extends BaseDataSource
{
    /**
     * Offset added to every row index in getDataAt, so row 0 of the table is list element
     * m_rowIndex; starts at 0 and changes only through setSelectedIndex.
     */
    private int m_rowIndex;
    /**
     * Number of shown columns: 11 when no view list is given, otherwise the size of that list.
     */
    private int m_viewCount;
    private ArrayList m_viewColumnList;
    private ArrayList m_objects;
    private boolean m_hasViewList;
    /**
     * Maps a shown column position to its model column index; it is allocated only when a view
     * list exists, and getColumnIndex reads it only in that case.
     */
    private int m_viewListIndex[];
    /**
     * Model column indexes; each one selects the slot in COLUMN_TYPES, COLUMN_NAMES and
     * COLUMN_SORT, the getter in getDataAt and the branch in RowComparator.compare, so all of
     * these must stay in the same order.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_FACTOR_ID = 1;
    public static final int INDEX_FACTOR_NAME = 2;
    public static final int INDEX_MAC_POLICY_ID = 3;
    public static final int INDEX_POLICY_ID = 4;
    public static final int INDEX_MAC_POLICY_NAME = 5;
    public static final int INDEX_VERSION = 6;
    public static final int INDEX_CREATED_BY = 7;
    public static final int INDEX_CREATE_DATE = 8;
    public static final int INDEX_UPDATED_BY = 9;
    public static final int INDEX_UPDATE_DATE = 10;
    /**
     * One type code per model column, returned by getColumnType after mapping the shown index.
     */
    public static final int COLUMN_TYPES[] = { TYPE_NUMBER, TYPE_NUMBER, TYPE_STRING, TYPE_NUMBER, TYPE_NUMBER, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_DATE, TYPE_STRING, TYPE_DATE };
    /**
     * Resource-bundle keys for the column labels; an empty entry yields an empty label without a
     * bundle lookup.
     */
    public static final String COLUMN_NAMES[] = {
        "ID","FACTOR_ID","FACTOR_NAME","MAC_POLICY_ID",
        "POLICY_ID","MAC_POLICY_NAME","VERSION","CREATED_BY","CREATE_DATE","UPDATED_BY",
        "UPDATE_DATE" };
    // Sorting status per column: 1 = sortable, 2 = sorted ascending, 3 = sorted descending
    private int COLUMN_SORT[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Static lookup from view column name to model index, used only in the constructor and shared
     * by every instance.
     */
    public static final HashMap COLUMN_INDEX_MAP = new HashMap();

    static
    {
        COLUMN_INDEX_MAP.put("ID", new Integer(0));
        COLUMN_INDEX_MAP.put("FACTOR_ID", new Integer(1));
        COLUMN_INDEX_MAP.put("FACTOR_NAME", new Integer(2));
        COLUMN_INDEX_MAP.put("MAC_POLICY_ID", new Integer(3));
        COLUMN_INDEX_MAP.put("POLICY_ID", new Integer(4));
        COLUMN_INDEX_MAP.put("MAC_POLICY_NAME", new Integer(5));
        COLUMN_INDEX_MAP.put("VERSION", new Integer(6));
        COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(7));
        COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(8));
        COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(9));
        COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(10));
    }

    /**
     * Builds the shown-column mapping when a view list is given. Every ViewColumn name must be a
     * key in COLUMN_INDEX_MAP, or the lookup returns null and intValue throws
     * NullPointerException. Example: a list naming FACTOR_NAME then VERSION gives m_viewCount 2
     * and m_viewListIndex {2, 6}.
     */
    public MacPolicyFactorViewDataSource(ArrayList objects, ArrayList viewColumnList)
    {
        m_rowIndex = 0;
        m_viewCount = COLUMN_NAMES.length;
        m_objects = null;
        m_hasViewList = false;
        m_objects = objects;
        m_viewColumnList = viewColumnList;
        m_hasViewList = viewColumnList != null;
        if(m_hasViewList)
        {
            m_viewCount = viewColumnList.size();
            m_viewListIndex = new int[m_viewCount];
            for(int i = 0; i < m_viewCount; i++)
            {
                ViewColumn viewcolumn = (ViewColumn)viewColumnList.get(i);
                Integer integer = (Integer)COLUMN_INDEX_MAP.get(viewcolumn.getName());
                m_viewListIndex[i] = integer.intValue();
                // Only columns marked sortable get state 1; the others keep 0. COLUMN_SORT is an
                // instance field, so this marking does not affect other data sources.
                if(viewcolumn.isSortable())
                    COLUMN_SORT[m_viewListIndex[i]] = 1;
            }

        }
    }

    /**
     * Replaces the rows and reapplies the recorded sort through resort, so new rows appear in the
     * order the user last chose.
     */
    public void setObjects(ArrayList objects)
    {
        m_objects = objects;
        resort();
    }

    /**
     * Returns the same list that sort reorders in place, so callers see later sorts reflected in
     * it.
     */
    public ArrayList getObjects()
    {
        return m_objects;
    }

    public int getColumnCount()
    {
        return m_viewCount;
    }

    /**
     * Translates a shown column position to a model index; without a view list the two are
     * identical.
     */
    private int getColumnIndex(int i)
    {
        if(m_hasViewList)
            return m_viewListIndex[i];
        else
            return i;
    }

    public int getColumnType(int i)
    {
        return COLUMN_TYPES[getColumnIndex(i)];
    }

    public String[] getColumnNames()
    {
        if(m_hasViewList)
        {
            // The bundle name comes from the lazily loaded DataVaultMsg class, and getLocale
            // supplies the locale used for the labels.
            ResourceBundle resourcebundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
            // The array always has eleven slots; with a shorter view list, slots from m_viewCount
            // onward stay null, and slot i holds the label of shown column i.
            String names[] = new String[COLUMN_NAMES.length];
            for(int i = 0; i < m_viewCount; i++)
            {
                int j = getColumnIndex(i);
                if(COLUMN_NAMES[j].equals(""))
                    names[i] = "";
                else
                    names[i] = resourcebundle.getString(COLUMN_NAMES[j]);
            }

            return names;
        } else
        {
            // Without a view list the shown order is the model order, so the full default label
            // set is returned.
            return getDefaultColumnNames();
        }
    }

    /**
     * Returns labels for all eleven model columns in model order, whatever view list is set.
     */
    public String[] getDefaultColumnNames()
    {
        ResourceBundle resourcebundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
        String names[] = new String[COLUMN_NAMES.length];
        for(int i = 0; i < COLUMN_NAMES.length; i++)
            if(COLUMN_NAMES[i].equals(""))
                names[i] = "";
            else
                names[i] = resourcebundle.getString(COLUMN_NAMES[i]);

        return names;
    }

    /**
     * Marks the column as sorted ascending without reordering any rows.
     */
    public void setSortedColumn(int i)
    {
        COLUMN_SORT[getColumnIndex(i)] = 2;
    }

    /**
     * Both branches give the same slot, because getColumnIndex returns i unchanged when no view
     * list exists.
     */
    public int getColumnSortingStatus(int i)
    {
        if(m_hasViewList)
            return COLUMN_SORT[getColumnIndex(i)];
        else
            return COLUMN_SORT[i];
    }

    /**
     * Counts every row in the list; the selected-index offset used by getDataAt is not subtracted.
     */
    public int getRowCount()
    {
        return m_objects == null ? 0 : m_objects.size();
    }

    /**
     * Reads one cell: the row index is shifted by the selected index and the column is mapped to a
     * model index. Example: with selected index 5, getDataAt(2, 1) under the view list {2, 6}
     * reads list element 7 and returns its getVersion value.
     */
    public Object getDataAt(int i, int j)
    {
        // Row index is relative to the selected index
        i += getSelectedIndex();
        MacPolicyFactorView view = (MacPolicyFactorView)m_objects.get(i);
        j = getColumnIndex(j);
        if(j == 0)
            return view.getId();
        if(j == 1)
            return view.getFactorId();
        if(j == 2)
            return view.getFactorName();
        if(j == 3)
            return view.getMacPolicyId();
        if(j == 4)
            return view.getPolicyId();
        if(j == 5)
            return view.getMacPolicyName();
        if(j == 6)
            return view.getVersion();
        if(j == 7)
            return view.getCreatedBy();
        if(j == 8)
            return view.getCreateDate();
        if(j == 9)
            return view.getUpdatedBy();
        if(j == 10)
            return view.getUpdateDate();
        else
            return null;
    }

    /**
     * Replaces the whole row object at row i with value; j is ignored, and as in getDataAt the
     * selected-index offset is added.
     */
    public void setDataAt(int i, int j, Object value)
    {
        m_objects.set(getSelectedIndex() + i, value);
    }

    /**
     * Every cell reports read-only, whatever its row and column.
     */
    public boolean isReadOnly(int i, int j)
    {
        return true;
    }

    /**
     * Sorts the row list in place on the mapped model column. It then resets every sortable column's
     * state to 1 and marks the chosen one 2 for ascending or 3 for descending. Example: sort(1, false)
     * under the view list {2, 6} sorts on VERSION and sets COLUMN_SORT[6] to 3.
     */
    public void sort(int i, boolean ascending)
    {
        i = getColumnIndex(i);
        // Collections.sort is stable, so rows that compare equal keep their previous relative
        // order.
        Collections.sort(m_objects, new RowComparator(i, ascending));
        for(int j = 0; j < COLUMN_SORT.length; j++)
            if (COLUMN_SORT[j] != 0) COLUMN_SORT[j] = 1;

        COLUMN_SORT[i] = !ascending ? 3 : 2;
    }

    /**
     * Scans COLUMN_SORT from index 0 for the first entry that records a sort (2 or 3) and sorts
     * once on that model index, ascending only when the entry is 2, then stops. When no entry
     * records a sort, or there is no list, the rows are left untouched.
     */
    private void resort()
    {
        int i = 0;
        do
        {
            if(i >= COLUMN_SORT.length)
                break;
            if(m_objects != null && COLUMN_SORT[i] > 1)
            {
                Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
                break;
            }
            i++;
        } while(true);
    }

    public int getSelectedIndex()
    {
        return m_rowIndex;
    }

    public void setSelectedIndex(int i)
    {
        m_rowIndex = i;
    }

    /**
     * Orders two MacPolicyFactorView rows by one model column in the given direction; it is built
     * by sort for a single Collections.sort call.
     */
    class RowComparator
        implements Comparator
    {

        private int columnIndex;
        private boolean ascending;

        public RowComparator(int i, boolean ascending)
        {
            columnIndex = i;
            this.ascending = ascending;
        }

        /**
         * For the chosen column, an ascending comparison puts null values after non-null ones,
         * because a null first value returns 9999 and a null second value returns -9999 (two nulls
         * give 0). Non-null
         * values use their own compareTo. Example: ascending, a row with factor name "b" against a
         * row with a null name returns -9999, so the "b" row comes first.
         */
        public int compare(Object first, Object second)
        {
            MacPolicyFactorView view = (MacPolicyFactorView)first;
            MacPolicyFactorView otherView = (MacPolicyFactorView)second;
            if(columnIndex == 0)
            {
                if(ascending)
                {
                    if(view.getId() == null)
                        return (otherView.getId() == null) ? 0 : 9999;
                    if(otherView.getId() == null)
                        return -9999;
                    else
                        return view.getId().compareTo(otherView.getId());
                }
                // In descending order the null results flip so null values sort first, and
                // compareTo is called with the arguments swapped to reverse the order of non-null
                // values.
                if(view.getId() == null)
                    return (otherView.getId() == null) ? 0 : -9999;
                if(otherView.getId() == null)
                    return 9999;
                else
                    return otherView.getId().compareTo(view.getId());
            }
            if(columnIndex == 1)
            {
                if(ascending)
                {
                    if(view.getFactorId() == null)
                        return (otherView.getFactorId() == null) ? 0 : 9999;
                    if(otherView.getFactorId() == null)
                        return -9999;
                    else
                        return view.getFactorId().compareTo(otherView.getFactorId());
                }
                if(view.getFactorId() == null)
                    return (otherView.getFactorId() == null) ? 0 : -9999;
                if(otherView.getFactorId() == null)
                    return 9999;
                else
                    return otherView.getFactorId().compareTo(view.getFactorId());
            }
            if(columnIndex == 2)
            {
                if(ascending)
                {
                    if(view.getFactorName() == null)
                        return (otherView.getFactorName() == null) ? 0 : 9999;
                    if(otherView.getFactorName() == null)
                        return -9999;
                    else
                        return view.getFactorName().compareTo(otherView.getFactorName());
                }
                if(view.getFactorName() == null)
                    return (otherView.getFactorName() == null) ? 0 : -9999;
                if(otherView.getFactorName() == null)
                    return 9999;
                else
                    return otherView.getFactorName().compareTo(view.getFactorName());
            }
            if(columnIndex == 3)
            {
                if(ascending)
                {
                    if(view.getMacPolicyId() == null)
                        return (otherView.getMacPolicyId() == null) ? 0 : 9999;
                    if(otherView.getMacPolicyId() == null)
                        return -9999;
                    else
                        return view.getMacPolicyId().compareTo(otherView.getMacPolicyId());
                }
                if(view.getMacPolicyId() == null)
                    return (otherView.getMacPolicyId() == null) ? 0 : -9999;
                if(otherView.getMacPolicyId() == null)
                    return 9999;
                else
                    return otherView.getMacPolicyId().compareTo(view.getMacPolicyId());
            }
            if(columnIndex == 4)
            {
                if(ascending)
                {
                    if(view.getPolicyId() == null)
                        return (otherView.getPolicyId() == null) ? 0 : 9999;
                    if(otherView.getPolicyId() == null)
                        return -9999;
                    else
                        return view.getPolicyId().compareTo(otherView.getPolicyId());
                }
                if(view.getPolicyId() == null)
                    return (otherView.getPolicyId() == null) ? 0 : -9999;
                if(otherView.getPolicyId() == null)
                    return 9999;
                else
                    return otherView.getPolicyId().compareTo(view.getPolicyId());
            }
            if(columnIndex == 5)
            {
                if(ascending)
                {
                    if(view.getMacPolicyName() == null)
                        return (otherView.getMacPolicyName() == null) ? 0 : 9999;
                    if(otherView.getMacPolicyName() == null)
                        return -9999;
                    else
                        return view.getMacPolicyName().compareTo(otherView.getMacPolicyName());
                }
                if(view.getMacPolicyName() == null)
                    return (otherView.getMacPolicyName() == null) ? 0 : -9999;
                if(otherView.getMacPolicyName() == null)
                    return 9999;
                else
                    return otherView.getMacPolicyName().compareTo(view.getMacPolicyName());
            }
            if(columnIndex == 6)
            {
                if(ascending)
                {
                    if(view.getVersion() == null)
                        return (otherView.getVersion() == null) ? 0 : 9999;
                    if(otherView.getVersion() == null)
                        return -9999;
                    else
                        return view.getVersion().compareTo(otherView.getVersion());
                }
                if(view.getVersion() == null)
                    return (otherView.getVersion() == null) ? 0 : -9999;
                if(otherView.getVersion() == null)
                    return 9999;
                else
                    return otherView.getVersion().compareTo(view.getVersion());
            }
            if(columnIndex == 7)
            {
                if(ascending)
                {
                    if(view.getCreatedBy() == null)
                        return (otherView.getCreatedBy() == null) ? 0 : 9999;
                    if(otherView.getCreatedBy() == null)
                        return -9999;
                    else
                        return view.getCreatedBy().compareTo(otherView.getCreatedBy());
                }
                if(view.getCreatedBy() == null)
                    return (otherView.getCreatedBy() == null) ? 0 : -9999;
                if(otherView.getCreatedBy() == null)
                    return 9999;
                else
                    return otherView.getCreatedBy().compareTo(view.getCreatedBy());
            }
            if(columnIndex == 8)
            {
                if(ascending)
                {
                    if(view.getCreateDate() == null)
                        return (otherView.getCreateDate() == null) ? 0 : 9999;
                    if(otherView.getCreateDate() == null)
                        return -9999;
                    else
                        return view.getCreateDate().compareTo(otherView.getCreateDate());
                }
                if(view.getCreateDate() == null)
                    return (otherView.getCreateDate() == null) ? 0 : -9999;
                if(otherView.getCreateDate() == null)
                    return 9999;
                else
                    return otherView.getCreateDate().compareTo(view.getCreateDate());
            }
            if(columnIndex == 9)
            {
                if(ascending)
                {
                    if(view.getUpdatedBy() == null)
                        return (otherView.getUpdatedBy() == null) ? 0 : 9999;
                    if(otherView.getUpdatedBy() == null)
                        return -9999;
                    else
                        return view.getUpdatedBy().compareTo(otherView.getUpdatedBy());
                }
                if(view.getUpdatedBy() == null)
                    return (otherView.getUpdatedBy() == null) ? 0 : -9999;
                if(otherView.getUpdatedBy() == null)
                    return 9999;
                else
                    return otherView.getUpdatedBy().compareTo(view.getUpdatedBy());
            }
            if(columnIndex == 10)
            {
                if(ascending)
                {
                    if(view.getUpdateDate() == null)
                        return (otherView.getUpdateDate() == null) ? 0 : 9999;
                    if(otherView.getUpdateDate() == null)
                        return -9999;
                    else
                        return view.getUpdateDate().compareTo(otherView.getUpdateDate());
                }
                if(view.getUpdateDate() == null)
                    return (otherView.getUpdateDate() == null) ? 0 : -9999;
                if(otherView.getUpdateDate() == null)
                    return 9999;
                else
                    return otherView.getUpdateDate().compareTo(view.getUpdateDate());
            } else
            {
                // Any index outside 0 to 10 makes all rows compare equal, so the stable sort
                // leaves their order unchanged.
                return 0;
            }
        }

        /**
         * Two comparators are equal when they sort on the same column in the same direction;
         * hashCode is not overridden to match.
         */
        public boolean equals(Object other)
        {
            if(!(other instanceof RowComparator))
            {
                return false;
            } else
            {
                RowComparator rowcomparator = (RowComparator)other;
                return rowcomparator.columnIndex == columnIndex && rowcomparator.ascending == ascending;
            }
        }

    }

}
