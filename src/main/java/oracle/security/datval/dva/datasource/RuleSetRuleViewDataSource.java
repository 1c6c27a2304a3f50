/*
 * Adapts a list of RuleSetRuleView rows into a table-style data source whose columns are addressed
 * by a view index, which getColumnIndex turns into one of thirteen fixed model indexes, either
 * through the optional view column list or one-to-one. Per-column type codes, header resource keys
 * and sort status live in parallel arrays indexed by model index. getDataAt reads one field from
 * the row at the selected index plus the requested row. sort reorders the shared list in place
 * with RowComparator and records the sorted column and direction, so that setObjects can reapply
 * it through resort.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RuleSetRuleView;

public class RuleSetRuleViewDataSource extends BaseDataSource
{
    /**
     * Offset added to every row passed to getDataAt; starts at 0 and changes only through
     * setSelectedIndex.
     */
    private int m_rowIndex = 0;
    /**
     * Starts at 13, the number of model columns, and is replaced by the view list size when a view
     * list is given.
     */
    private int m_viewCount = COLUMN_NAMES.length;
    private ArrayList m_viewColumnList = null;
    private boolean m_hasViewList = false;
    /**
     * Built by the constructor only when a view list exists; entry i holds the model index of view
     * column i.
     */
    private int m_viewListIndex[] = null;
    
    /**
     * Held by reference, so sort and setDataAt change the caller's list directly.
     */
    private ArrayList m_objects = null;

    /**
     * Model indexes; each must match the position of its column in COLUMN_TYPES, COLUMN_NAMES and
     * COLUMN_SORT, and the branches in getDataAt and RowComparator.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_RULE_SET_ID = 1;
    public static final int INDEX_RULE_SET_NAME = 2;
    public static final int INDEX_RULE_ID = 3;
    public static final int INDEX_RULE_NAME = 4;
    public static final int INDEX_RULE_EXPR = 5;
    public static final int INDEX_ENABLED = 6;
    public static final int INDEX_RULE_ORDER = 7;
    public static final int INDEX_VERSION = 8;
    public static final int INDEX_CREATED_BY = 9;
    public static final int INDEX_CREATE_DATE = 10;
    public static final int INDEX_UPDATED_BY = 11;
    public static final int INDEX_UPDATE_DATE = 12;

    /**
     * Type code per model column, returned unchanged by getColumnType after the view index is
     * mapped.
     */
    public static final int COLUMN_TYPES[] = {TYPE_NUMBER //0:ID
                                            , TYPE_NUMBER //1:RULE_SET_ID
                                            , TYPE_STRING //2:RULE_SET_NAME
                                            , TYPE_NUMBER //3:RULE_ID
                                            , TYPE_STRING //4:RULE_NAME
                                            , TYPE_STRING //5:RULE_EXPR
                                            , TYPE_STRING //6:ENABLED
                                            , TYPE_NUMBER //7:RULE_ORDER
                                            , TYPE_NUMBER //8:VERSION
                                            , TYPE_STRING //9:CREATED_BY
                                            , TYPE_DATE //10:CREATE_DATE
                                            , TYPE_STRING //11:UPDATED_BY
                                            , TYPE_DATE //12:UPDATE_DATE
    											};

    /**
     * Each entry is used as a key into the DataVaultMsg resource bundle to get a localized header;
     * an empty entry gives an empty header without a lookup.
     */
    public static final String COLUMN_NAMES[] = {"ID" //0:ID
                                                  ,"RULE_SET_ID" //1:RULE_SET_ID
                                                  ,"RULE_SET_NAME" //2:RULE_SET_NAME
                                                  ,"RULE_ID" //3:RULE_ID
                                                  ,"RULE_NAME" //4:RULE_NAME
                                                  ,"RULE_EXPR" //5:RULE_EXPR
                                                  ,"ENABLED" //6:ENABLED
                                                  ,"RULE_ORDER" //7:RULE_ORDER
                                                  ,"VERSION" //8:VERSION
                                                  ,"CREATED_BY" //9:CREATED_BY
                                                  ,"CREATE_DATE" //10:CREATE_DATE
                                                  ,"UPDATED_BY" //11:UPDATED_BY
                                                  ,"UPDATE_DATE" //12:UPDATE_DATE
    													};

    // Sorting status per column: 0 not sortable, 1 sortable, 2 ascending, 3 descending
    private int[] COLUMN_SORT = {0 //0:ID
                                        ,0 //1:RULE_SET_ID
                                        ,0 //2:RULE_SET_NAME
                                        ,0 //3:RULE_ID
                                        ,0 //4:RULE_NAME
                                        ,0 //5:RULE_EXPR
                                        ,0 //6:ENABLED
                                        ,0 //7:RULE_ORDER
                                        ,0 //8:VERSION
                                        ,0 //9:CREATED_BY
                                        ,0 //10:CREATE_DATE
                                        ,0 //11:UPDATED_BY
                                        ,0 //12:UPDATE_DATE
                                        };

    /**
     * Maps the names returned by ViewColumn.getName to model indexes; lookup is an exact string
     * match on these keys.
     */
    public static final HashMap COLUMN_INDEX_MAP = new HashMap();
    static
    {
        COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
        COLUMN_INDEX_MAP.put("RULE_SET_ID", new Integer(INDEX_RULE_SET_ID));
        COLUMN_INDEX_MAP.put("RULE_SET_NAME", new Integer(INDEX_RULE_SET_NAME));
        COLUMN_INDEX_MAP.put("RULE_ID", new Integer(INDEX_RULE_ID));
        COLUMN_INDEX_MAP.put("RULE_NAME", new Integer(INDEX_RULE_NAME));
        COLUMN_INDEX_MAP.put("RULE_EXPR", new Integer(INDEX_RULE_EXPR));
        COLUMN_INDEX_MAP.put("ENABLED", new Integer(INDEX_ENABLED));
        COLUMN_INDEX_MAP.put("RULE_ORDER", new Integer(INDEX_RULE_ORDER));
        COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
        COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
        COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
        COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
        COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
    }

    /**
     * Stores the rows and, when a view column list is given, resolves each view column to its
     * model index and marks sortable columns.
     */
    public RuleSetRuleViewDataSource(ArrayList objects, ArrayList viewColumnList)
    {
        super();
        m_objects = objects;

        m_viewColumnList = viewColumnList;
        // A null list means every model column is shown in model order and no column is marked
        // sortable here.
        m_hasViewList = m_viewColumnList != null;
        if (m_hasViewList)
        {
            m_viewCount = m_viewColumnList.size();
            m_viewListIndex = new int[m_viewCount];
            for (int i = 0; i < m_viewCount; i++)
            {
                ViewColumn viewColumn = (ViewColumn) m_viewColumnList.get(i);
                // A name with no exact key in COLUMN_INDEX_MAP gives null, and the intValue call
                // below then throws NullPointerException.
                Integer index = (Integer) COLUMN_INDEX_MAP.get(viewColumn.getName());
                m_viewListIndex[i] = index.intValue();

                // Only raises status from 0 to 1; columns that are not in the view, or not
                // sortable, keep 0.
                if (viewColumn.isSortable()) COLUMN_SORT[m_viewListIndex[i]] = 1;
            }
        }
    }

    /**
     * Replaces the rows and then reapplies the recorded sort through resort, so new data keeps the
     * last chosen order.
     */
    public void setObjects(ArrayList objects)
    {
        this.m_objects = objects;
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
     * Example: with a view list of RULE_NAME and ENABLED, view index 1 maps to model index 6; with
     * no view list, view index 6 is model index 6. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getColumnIndex(int viewIndex)
    {
        if (m_hasViewList)
        {
            return m_viewListIndex[viewIndex];
        }
        else
        {
            return viewIndex;
        }
    }

    public int getColumnType(int viewIndex)
    {
        return COLUMN_TYPES[getColumnIndex(viewIndex)];
    }

    /**
     * Gives localized headers in view order when a view list exists, otherwise all thirteen
     * headers in model order.
     */
    public String[] getColumnNames()
    {
        if (m_hasViewList)
        {
            ResourceBundle resource = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
            // Sized by COLUMN_NAMES, so with a view list of, say, 4 columns the array has 13 slots
            // and slots 4 to 12 stay null.
            String[] names = new String[COLUMN_NAMES.length];
            for (int i = 0; i < m_viewCount; i++)
            {
                int index = getColumnIndex(i);
                if (COLUMN_NAMES[index].equals(""))
                {
                    names[i] = "";
                }
                else
                {
                    // ResourceBundle.getString throws MissingResourceException when the bundle has
                    // no entry for the key.
                    names[i] = resource.getString(COLUMN_NAMES[index]);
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
     * Builds headers for all thirteen model columns in model order, looking each key up in the
     * DataVaultMsg bundle for the current locale.
     */
    public String[] getDefaultColumnNames()
    {
        ResourceBundle resource = ResourceBundle.getBundle(DataVaultMsg.class.getName(), this.getLocale());

        String[] names = new String[COLUMN_NAMES.length];

        for (int i = 0; i < COLUMN_NAMES.length; i++)
        {
            if (COLUMN_NAMES[i].equals(""))
            {
                names[i] = "";
            }
            else
            {
                names[i] = resource.getString(COLUMN_NAMES[i]);
            }
        }

        return names;
    }

    /**
     * Marks the column as sorted ascending (status 2) without reordering rows or clearing the
     * status of other columns.
     */
    public void setSortedColumn(int viewIndex)
    {
        int index = getColumnIndex(viewIndex);
        COLUMN_SORT[index] = 2;
    }

    /**
     * Both branches read COLUMN_SORT by model index; with no view list the view index already
     * equals the model index.
     */
    public int getColumnSortingStatus(int viewIndex)
    {
        int status = 0;
        if (m_hasViewList)
        {
            //If there is a view list, the int value of column
            //may be adjusted
            int offset = this.getColumnIndex(viewIndex);
            status = COLUMN_SORT[offset];
        }
        else
        {
            //Otherwise use the passed value
            status = COLUMN_SORT[viewIndex];
        }
        return status;
    }

    /**
     * A null list is reported as zero rows.
     */
    public int getRowCount()
    {
        if (m_objects == null) return 0;
        else return m_objects.size();
    }

    /**
     * Returns the field of one row that matches the column, read through the RuleSetRuleView
     * getters.
     */
    public Object getDataAt(int row, int viewIndex)
    {
        // Example: with selected index 20 and row 3 the element at position 23 is read; an offset
        // at or past the list size throws IndexOutOfBoundsException.
        int offset = getSelectedIndex() + row;
        RuleSetRuleView data = (RuleSetRuleView) m_objects.get(offset);
        int dataIndex = getColumnIndex(viewIndex);

        // Model indexes are tested in order; a value matching none of them falls through and
        // returns null.
        if (dataIndex == INDEX_ID) return data.getId();
        else if (dataIndex == INDEX_RULE_SET_ID) return data.getRuleSetId();
        else if (dataIndex == INDEX_RULE_SET_NAME) return data.getRuleSetName();
        else if (dataIndex == INDEX_RULE_ID) return data.getRuleId();
        else if (dataIndex == INDEX_RULE_NAME) return data.getRuleName();
        else if (dataIndex == INDEX_RULE_EXPR) return data.getRuleExpr();
        else if (dataIndex == INDEX_ENABLED) return data.getEnabled();
        else if (dataIndex == INDEX_RULE_ORDER) return data.getRuleOrder();
        else if (dataIndex == INDEX_VERSION) return data.getVersion();
        else if (dataIndex == INDEX_CREATED_BY) return data.getCreatedBy();
        else if (dataIndex == INDEX_CREATE_DATE) return data.getCreateDate();
        else if (dataIndex == INDEX_UPDATED_BY) return data.getUpdatedBy();
        else if (dataIndex == INDEX_UPDATE_DATE) return data.getUpdateDate();

        return null;
    }

    /**
     * Replaces the whole row object at row; viewIndex plays no part and the selected index is
     * added, as in getDataAt.
     */
    public void setDataAt(int row, int viewIndex, Object object)
    {
        m_objects.set(getSelectedIndex() + row, object);
    }

    /**
     * Every cell is reported read-only, whatever the row or column.
     */
    public boolean isReadOnly(int row, int col)
    {
        return true;
    }

    /**
     * Sorts the shared list in place by one column and records the outcome in COLUMN_SORT.
     */
    public void sort(int viewIndex, boolean ascending)
    {
        int index = getColumnIndex(viewIndex);
        // Collections.sort is stable, so rows whose keys compare equal keep their earlier relative
        // order.
        Collections.sort(m_objects, new RowComparator(index, ascending));
        // Every sortable column is reset to 1 first, those at 0 stay 0, so at most one column
        // holds 2 or 3 afterwards.
        for (int i = 0; i < COLUMN_SORT.length; i++)
        {
            if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
        }
        // Example: sort(view index, false) on a column mapping to model index 7 leaves
        // COLUMN_SORT[7] at 3 and all other sortable ones at 1.
        COLUMN_SORT[index] = ascending ? 2 : 3;
    }

    /**
     * Finds the first COLUMN_SORT entry that records a sort (2 or 3) and sorts by that model
     * column, ascending when it is 2 and descending otherwise, then stops.
     */
    private void resort()
    {
        for (int i = 0; i < COLUMN_SORT.length; i++)
        {
            if (m_objects == null || COLUMN_SORT[i] <= 1) continue;
            // Example: after an ascending sort on model column 4 the loop skips entries 0 to 3 and
            // sorts the rows by model column 4 ascending.
            Collections.sort(m_objects, new RowComparator(i, (COLUMN_SORT[i] == 2)));
            break;
        }
    }

    public int getSelectedIndex()
    {
        return m_rowIndex;
    }

    public void setSelectedIndex(int rowIndex)
    {
        this.m_rowIndex = rowIndex;
    }

    /**
     * Orders RuleSetRuleView rows by one model column, using the field type's own compareTo for
     * non-null values.
     */
    class RowComparator implements Comparator
    {
        private int columnIndex;
        private boolean ascending;

        /*
         * Constructor
         */
        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        /*
         * interface Comparator
         */
        public int compare(Object row1, Object row2)
        {
            // Rows must be RuleSetRuleView instances, or the cast throws ClassCastException.
            RuleSetRuleView a = (RuleSetRuleView) row1;
            RuleSetRuleView b = (RuleSetRuleView) row2;

            if (columnIndex == INDEX_ID)
            {
                if (ascending)
                {
                    // In ascending order a null value sorts after non-null ones; the descending
                    // branch below puts nulls first instead.
                    if (a.getId() == null) return (b.getId() == null) ? 0 : 9999;
                    if (b.getId() == null) return -9999;
                    // Example: ascending with a null ID in a returns 9999, placing a after b; with
                    // both IDs set the values' compareTo decides.
                    return a.getId().compareTo(b.getId());
                }
                else
                {
                    if (a.getId() == null) return (b.getId() == null) ? 0 : -9999;
                    if (b.getId() == null) return 9999;
                    // Swapping the operands reverses the natural order for the descending case
                    // rather than negating the result.
                    return b.getId().compareTo(a.getId());
                }
            }
            else if (columnIndex == INDEX_RULE_SET_ID)
            {
                if (ascending)
                {
                    if (a.getRuleSetId() == null) return (b.getRuleSetId() == null) ? 0 : 9999;
                    if (b.getRuleSetId() == null) return -9999;
                    return a.getRuleSetId().compareTo(b.getRuleSetId());
                }
                else
                {
                    if (a.getRuleSetId() == null) return (b.getRuleSetId() == null) ? 0 : -9999;
                    if (b.getRuleSetId() == null) return 9999;
                    return b.getRuleSetId().compareTo(a.getRuleSetId());
                }
            }
            else if (columnIndex == INDEX_RULE_SET_NAME)
            {
                // Same null handling and operand swap as the ID branch; every branch below repeats
                // this pattern for its own getter.
                if (ascending)
                {
                    if (a.getRuleSetName() == null) return (b.getRuleSetName() == null) ? 0 : 9999;
                    if (b.getRuleSetName() == null) return -9999;
                    return a.getRuleSetName().compareTo(b.getRuleSetName());
                }
                else
                {
                    if (a.getRuleSetName() == null) return (b.getRuleSetName() == null) ? 0 : -9999;
                    if (b.getRuleSetName() == null) return 9999;
                    return b.getRuleSetName().compareTo(a.getRuleSetName());
                }
            }
            else if (columnIndex == INDEX_RULE_ID)
            {
                if (ascending)
                {
                    if (a.getRuleId() == null) return (b.getRuleId() == null) ? 0 : 9999;
                    if (b.getRuleId() == null) return -9999;
                    return a.getRuleId().compareTo(b.getRuleId());
                }
                else
                {
                    if (a.getRuleId() == null) return (b.getRuleId() == null) ? 0 : -9999;
                    if (b.getRuleId() == null) return 9999;
                    return b.getRuleId().compareTo(a.getRuleId());
                }
            }
            else if (columnIndex == INDEX_RULE_NAME)
            {
                if (ascending)
                {
                    if (a.getRuleName() == null) return (b.getRuleName() == null) ? 0 : 9999;
                    if (b.getRuleName() == null) return -9999;
                    return a.getRuleName().compareTo(b.getRuleName());
                }
                else
                {
                    if (a.getRuleName() == null) return (b.getRuleName() == null) ? 0 : -9999;
                    if (b.getRuleName() == null) return 9999;
                    return b.getRuleName().compareTo(a.getRuleName());
                }
            }
            else if (columnIndex == INDEX_RULE_EXPR)
            {
                if (ascending)
                {
                    if (a.getRuleExpr() == null) return (b.getRuleExpr() == null) ? 0 : 9999;
                    if (b.getRuleExpr() == null) return -9999;
                    return a.getRuleExpr().compareTo(b.getRuleExpr());
                }
                else
                {
                    if (a.getRuleExpr() == null) return (b.getRuleExpr() == null) ? 0 : -9999;
                    if (b.getRuleExpr() == null) return 9999;
                    return b.getRuleExpr().compareTo(a.getRuleExpr());
                }
            }
            else if (columnIndex == INDEX_ENABLED)
            {
                if (ascending)
                {
                    if (a.getEnabled() == null) return (b.getEnabled() == null) ? 0 : 9999;
                    if (b.getEnabled() == null) return -9999;
                    return a.getEnabled().compareTo(b.getEnabled());
                }
                else
                {
                    if (a.getEnabled() == null) return (b.getEnabled() == null) ? 0 : -9999;
                    if (b.getEnabled() == null) return 9999;
                    return b.getEnabled().compareTo(a.getEnabled());
                }
            }
            else if (columnIndex == INDEX_RULE_ORDER)
            {
                if (ascending)
                {
                    if (a.getRuleOrder() == null) return (b.getRuleOrder() == null) ? 0 : 9999;
                    if (b.getRuleOrder() == null) return -9999;
                    return a.getRuleOrder().compareTo(b.getRuleOrder());
                }
                else
                {
                    if (a.getRuleOrder() == null) return (b.getRuleOrder() == null) ? 0 : -9999;
                    if (b.getRuleOrder() == null) return 9999;
                    return b.getRuleOrder().compareTo(a.getRuleOrder());
                }
            }
            else if (columnIndex == INDEX_VERSION)
            {
                if (ascending)
                {
                    if (a.getVersion() == null) return (b.getVersion() == null) ? 0 : 9999;
                    if (b.getVersion() == null) return -9999;
                    return a.getVersion().compareTo(b.getVersion());
                }
                else
                {
                    if (a.getVersion() == null) return (b.getVersion() == null) ? 0 : -9999;
                    if (b.getVersion() == null) return 9999;
                    return b.getVersion().compareTo(a.getVersion());
                }
            }
            else if (columnIndex == INDEX_CREATED_BY)
            {
                if (ascending)
                {
                    if (a.getCreatedBy() == null) return (b.getCreatedBy() == null) ? 0 : 9999;
                    if (b.getCreatedBy() == null) return -9999;
                    return a.getCreatedBy().compareTo(b.getCreatedBy());
                }
                else
                {
                    if (a.getCreatedBy() == null) return (b.getCreatedBy() == null) ? 0 : -9999;
                    if (b.getCreatedBy() == null) return 9999;
                    return b.getCreatedBy().compareTo(a.getCreatedBy());
                }
            }
            else if (columnIndex == INDEX_CREATE_DATE)
            {
                // Date columns go through the same pattern, relying on the date values' own
                // compareTo.
                if (ascending)
                {
                    if (a.getCreateDate() == null) return (b.getCreateDate() == null) ? 0 : 9999;
                    if (b.getCreateDate() == null) return -9999;
                    return a.getCreateDate().compareTo(b.getCreateDate());
                }
                else
                {
                    if (a.getCreateDate() == null) return (b.getCreateDate() == null) ? 0 : -9999;
                    if (b.getCreateDate() == null) return 9999;
                    return b.getCreateDate().compareTo(a.getCreateDate());
                }
            }
            else if (columnIndex == INDEX_UPDATED_BY)
            {
                if (ascending)
                {
                    if (a.getUpdatedBy() == null) return (b.getUpdatedBy() == null) ? 0 : 9999;
                    if (b.getUpdatedBy() == null) return -9999;
                    return a.getUpdatedBy().compareTo(b.getUpdatedBy());
                }
                else
                {
                    if (a.getUpdatedBy() == null) return (b.getUpdatedBy() == null) ? 0 : -9999;
                    if (b.getUpdatedBy() == null) return 9999;
                    return b.getUpdatedBy().compareTo(a.getUpdatedBy());
                }
            }
            else if (columnIndex == INDEX_UPDATE_DATE)
            {
                // Last column branch; its index is the highest value covered by COLUMN_SORT.
                if (ascending)
                {
                    if (a.getUpdateDate() == null) return (b.getUpdateDate() == null) ? 0 : 9999;
                    if (b.getUpdateDate() == null) return -9999;
                    return a.getUpdateDate().compareTo(b.getUpdateDate());
                }
                else
                {
                    if (a.getUpdateDate() == null) return (b.getUpdateDate() == null) ? 0 : -9999;
                    if (b.getUpdateDate() == null) return 9999;
                    return b.getUpdateDate().compareTo(a.getUpdateDate());
                }
            }

            // A column index matching no branch makes all rows equal, so the stable sort leaves
            // the list unchanged.
            return 0;
        }

        /**
         * Two comparators are equal when they sort by the same column in the same direction.
         */
        public boolean equals(Object object)
        {
            if (!(object instanceof RowComparator)) return false;
            RowComparator rowComparator = (RowComparator) object;
            return rowComparator.columnIndex == columnIndex && rowComparator.ascending == ascending;
        }
    }
}
