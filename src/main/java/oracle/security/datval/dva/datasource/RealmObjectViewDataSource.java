/*
 * Presents a list of RealmObjectView rows as a table of eleven fixed columns. A list of ViewColumn
 * entries given to the constructor can narrow and reorder those columns. Methods that take a
 * column position pass it through getColumnIndex, which reads m_viewListIndex when a view list
 * exists and otherwise uses the position as the fixed index. Headings come from the DataVaultMsg
 * resource bundle, keyed by the fixed column names. Sorting reorders the row list in place with
 * RowComparator and records per-column state in COLUMN_SORT, which setObjects reads through resort
 * to reapply the last sort to a new list; row reads and writes are offset by the selected index.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RealmObjectView;

// This class provides the rows of realm object views.  It
// extends the BaseDataSource and adds
// a column view list and the associated sort and get datastructures
//
public class RealmObjectViewDataSource extends BaseDataSource
{
    // this is the current selection value
    private int        m_rowIndex  = 0;
    /**
     * Number of visible columns: all eleven fixed columns until the constructor replaces it with
     * the view list's size. getColumnCount returns it and getColumnNames loops over it.
     */
    private int        m_viewCount = COLUMN_NAMES.length;

    // the system related data
    private ArrayList m_viewColumnList;
    /**
     * Row list of RealmObjectView objects, held by reference, so sort, resort and setDataAt change
     * the caller's list itself. A null list reads as zero rows.
     */
    private ArrayList          m_objects = null;
    /**
     * Fixed at construction from whether a view list was given; it chooses between mapped and
     * direct column indexes.
     */
    private boolean m_hasViewList;
    /**
     * Maps each view position to its fixed column index and is allocated only when a view list
     * exists. For a view list of OWNER then OBJECT_NAME it holds {3, 4}, so view column 1 reads
     * OBJECT_NAME.
     */
    private int[] m_viewListIndex;

    // The column list index
    public static final int INDEX_ID=0;
    /**
     * These constants are positions into COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT, and getDataAt
     * and RowComparator dispatch on them. The three arrays must therefore keep this order.
     */
    public static final int INDEX_REALM_ID=1;
    public static final int INDEX_REALM_NAME  = 2;
    public static final int INDEX_OWNER = 3;
    public static final int INDEX_OBJECT_NAME = 4;
    public static final int INDEX_OBJECT_TYPE = 5;
    public static final int INDEX_VERSION = 6;
    public static final int INDEX_CREATED_BY = 7;
    public static final int INDEX_CREATE_DATE = 8;
    public static final int INDEX_UPDATED_BY = 9;
    public static final int INDEX_UPDATE_DATE = 10;

    // These are the data column type indexes
    public  static final int[] COLUMN_TYPES =
    {
      TYPE_NUMBER,
      TYPE_NUMBER,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_NUMBER,
      TYPE_STRING,
      TYPE_DATE,
      TYPE_STRING,
      TYPE_DATE
    };

    /**
     * The names serve both as keys into COLUMN_INDEX_MAP for matching ViewColumn names and as
     * resource bundle keys for the headings. An empty name would give an empty heading without a
     * bundle lookup.
     */
    public static final String COLUMN_NAMES[] =
    {
      "ID",
      "REALM_ID",
      "REALM_NAME",
      "OWNER",
      "OBJECT_NAME",
      "OBJECT_TYPE",
      "VERSION",
      "CREATED_BY",
      "CREATE_DATE",
      "UPDATED_BY",
      "UPDATE_DATE"
    };

    /**
     * Sort status per fixed column, kept per instance: 0 is not marked sortable, 1 is sortable but
     * not the active sort, 2 is sorted ascending and 3 is sorted descending. Only a view list can
     * mark entries 1, so without one every entry starts at 0.
     */
    private int[] COLUMN_SORT =
    {
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0,
      0
    };

    // static --- Hashmap is used to map the column names to index value
    public static final HashMap COLUMN_INDEX_MAP = new HashMap();
    /**
     * Fills the name-to-index map once, when the class loads. The constructor looks up each
     * ViewColumn name here.
     */
    static
    {
      // Each entry pairs a name with the index at which COLUMN_NAMES holds that same text, so the
      // map and the array must stay in step.
      COLUMN_INDEX_MAP.put("ID", new Integer(
          RealmObjectViewDataSource.INDEX_ID));
      COLUMN_INDEX_MAP.put("REALM_ID", new Integer(
          RealmObjectViewDataSource.INDEX_REALM_ID));
      COLUMN_INDEX_MAP.put("REALM_NAME", new Integer(
          RealmObjectViewDataSource.INDEX_REALM_NAME));
      COLUMN_INDEX_MAP.put("OWNER", new Integer(
          RealmObjectViewDataSource.INDEX_OWNER));
      COLUMN_INDEX_MAP.put("OBJECT_NAME", new Integer(
          RealmObjectViewDataSource.INDEX_OBJECT_NAME));
      COLUMN_INDEX_MAP.put("OBJECT_TYPE", new Integer(
          RealmObjectViewDataSource.INDEX_OBJECT_TYPE));
      COLUMN_INDEX_MAP.put("VERSION", new Integer(
          RealmObjectViewDataSource.INDEX_VERSION));
      COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(
          RealmObjectViewDataSource.INDEX_CREATED_BY));
      COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(
          RealmObjectViewDataSource.INDEX_CREATE_DATE));
      COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(
          RealmObjectViewDataSource.INDEX_UPDATED_BY));
      COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(
          RealmObjectViewDataSource.INDEX_UPDATE_DATE));
    }

    /* ---------------------------------------------------------------------
     * public RealmObjectViewDataSource -- Constructor
     * ---------------------------------------------------------------------*/
    public RealmObjectViewDataSource(ArrayList objects, ArrayList col)
    {
        super();
        this.m_objects     = objects;
        this.m_viewColumnList = col;
        // Any non-null list switches to mapped indexes, even an empty one, and an empty list gives
        // zero columns.
        this.m_hasViewList = m_viewColumnList != null;

        // set up the data structures used for sorting and mapping indexes to columns
        // --- If this has a particular view, then map.
        if (m_hasViewList)
        {
            // The view list's size replaces the default count, so getColumnCount reports only the
            // chosen columns.
            m_viewCount     = m_viewColumnList.size();
            m_viewListIndex = new int[m_viewCount];

            for (int i = 0; i < m_viewCount; ++i)
            {
                // Entries are cast to ViewColumn, so the list must hold only that type.
                ViewColumn vc = (ViewColumn)m_viewColumnList.get(i);

                // A name missing from the map returns null here, and intValue below then throws a
                // NullPointerException. Every view column name must therefore match a COLUMN_NAMES
                // entry exactly.
                Integer index =
                    (Integer) COLUMN_INDEX_MAP.get(vc.getName());

                m_viewListIndex[i] = index.intValue();

                // The mark goes on the fixed index, so getColumnSortingStatus reports 1 for that
                // column. Listing the same column twice just marks it again.
                if (vc.isSortable())
                {
                    COLUMN_SORT[m_viewListIndex[i]] = 1;
                }
            }
        }
    }

    /* ---------------------------------------------------------------------
     * public setObjects
     * ---------------------------------------------------------------------*/
    public void setObjects(ArrayList obj)
    {
        m_objects = obj;
        // The new list is re-sorted in place by the last recorded sort, so the table keeps its
        // order after the rows are replaced. A null list is stored, and resort skips it.
        resort();
    }

    /* ---------------------------------------------------------------------
     * public getObjects
     * ---------------------------------------------------------------------*/
    public ArrayList getObjects() { return m_objects; }

    /* ---------------------------------------------------------------------
     * public int getColumnCount() -- accessor
     * ---------------------------------------------------------------------*/
    public int getColumnCount()
    {
        return m_viewCount;
    }


   /* ----------------------------------------------------------------------
    * private int getColumnIndex --
    * ----------------------------------------------------------------------*/
    private int getColumnIndex(int columnIndex)
    {
        // When a view list exists, a position at or beyond m_viewCount throws
        // ArrayIndexOutOfBoundsException, because nothing checks it first.
        if (m_hasViewList)
            return m_viewListIndex[columnIndex];
        else
            return columnIndex;
    }

    /* ---------------------------------------------------------------------
     * public int getColumnType(int) -- accessor
     * ---------------------------------------------------------------------*/
    public int getColumnType(int i)
    {
        // The type follows the mapped fixed column: view position 0 mapped to CREATE_DATE gives
        // TYPE_DATE.
        return COLUMN_TYPES[getColumnIndex(i)];
    }

    /* ---------------------------------------------------------------------
     * public String[] getColumnNames --
     * ---------------------------------------------------------------------*/
    public String[] getColumnNames()
    {
        if (m_hasViewList)
        {
            ResourceBundle rsb;
            // The bundle is fetched on each call using the data source's locale. getString throws
            // MissingResourceException when a key is absent.
            rsb = ResourceBundle.getBundle (
                       DataVaultMsg.class.getName(),getLocale());

            // The array has a slot for each of the eleven fixed columns, but only the first
            // m_viewCount slots are filled, so a narrower view leaves null entries after them.
            String[] colNames = new String[COLUMN_NAMES.length];

            for (int i=0; i< m_viewCount; ++i)
            {
                // Headings follow view order. With a view list of REALM_NAME then ID, slot 0 gets
                // the REALM_NAME heading and slot 1 the ID heading.
                int ind = getColumnIndex(i);
                String name = COLUMN_NAMES[ind];

                if (name.equals(""))
                    colNames[i] = "";
                else
                    colNames[i] = rsb.getString(COLUMN_NAMES[ind]);
            }

            return colNames;
        }
        else
        {
            // Without a view list, view positions equal fixed indexes, so the default headings
            // already line up.
            return getDefaultColumnNames();
        }
    }

    /* ---------------------------------------------------------------------
     * public String[] getDefaultColumnNames --
     * ---------------------------------------------------------------------*/
    public String[] getDefaultColumnNames()
    {
        ResourceBundle rsb;
        rsb = ResourceBundle.getBundle (
                   DataVaultMsg.class.getName(),getLocale());

        String[] colNames = new String[COLUMN_NAMES.length];

        // Covers every fixed column in index order whether or not a view list exists, and skips
        // the bundle for empty names.
        for (int i=0; i< COLUMN_NAMES.length; ++i)
        {
            if (COLUMN_NAMES[i].equals(""))
                colNames[i] = "";
            else
                colNames[i] = rsb.getString(COLUMN_NAMES[i]);
        }

        return colNames;
    }

    /* ---------------------------------------------------------------------
     * public void setSortedColumn
     * ---------------------------------------------------------------------*/
    public void setSortedColumn(int col)
    {
        // Marks the column ascending without reordering rows or clearing other 2 or 3 marks. If
        // several columns hold such marks, resort picks the one with the lowest fixed index.
        COLUMN_SORT[getColumnIndex(col)] = 2;
    }

    /* ---------------------------------------------------------------------
     * public int getColumnSortingStatus - returns a value to describe the
     * column sorting status
     * ---------------------------------------------------------------------*/
    public int getColumnSortingStatus(int col)
    {
        // Both branches give the same value, because getColumnIndex passes col through unchanged
        // when there is no view list.
        if (m_hasViewList)
        {
           return COLUMN_SORT[getColumnIndex(col)];
        }
        else
        {
           return COLUMN_SORT[col];
        }
    }


    /* ---------------------------------------------------------------------
     * public int getRowCount --
     * ---------------------------------------------------------------------*/
    public int getRowCount()
    {
      // Treating a null list as empty lets getDataAt's bounds test return null before it touches
      // the list.
      if (m_objects == null)
        return 0;
      else
        return m_objects.size();
    }

    /* ---------------------------------------------------------------------
     * public Object getDataAt --
     * ---------------------------------------------------------------------*/
    public Object getDataAt(int offset, int columnIndex)
    {
        // The offset counts from the selected row, not from row 0: with selection 5 and offset 2,
        // row 7 is read.
        int rowIndex = getSelectedIndex() + offset;

        // Each call writes the computed row and the raw column position to standard output.
        System.out.println("RealmObjectViewDataSource : rowIndex"+rowIndex);
        System.out.println("RealmObjectViewDataSource : columnIndex"+columnIndex);

        // Rows outside 0 to getRowCount()-1 give null instead of an exception. For example,
        // selection 5 with offset -6 gives -1, so the result is null.
        if ((rowIndex >= getRowCount()) || (rowIndex < 0))
          return null;

        // The list must hold RealmObjectView objects, or this cast fails.
        RealmObjectView cons = (RealmObjectView)m_objects.get(rowIndex);
        int ci = getColumnIndex(columnIndex);

        // The chain dispatches on the fixed index, so a view position reads the column it was
        // mapped to.
        if      (ci == INDEX_ID)                return cons.getId();
        else if (ci == INDEX_REALM_ID)          return cons.getRealmId();
        else if (ci == INDEX_REALM_NAME)        return cons.getRealmName();
        else if (ci == INDEX_OWNER)             return cons.getOwner();
        else if (ci == INDEX_OBJECT_NAME)       return cons.getObjectName();
        else if (ci == INDEX_OBJECT_TYPE)       return cons.getObjectType();
        else if (ci == INDEX_VERSION)                return cons.getVersion();
        else if (ci == INDEX_CREATED_BY)        return cons.getCreatedBy();
        else if (ci == INDEX_CREATE_DATE)      return cons.getCreateDate();
        else if (ci == INDEX_UPDATED_BY)        return cons.getUpdatedBy();
        else if (ci == INDEX_UPDATE_DATE)     return cons.getUpdateDate();
        // Reached only for a fixed index outside 0 to 10.
        return null;
     }

    /* ---------------------------------------------------------------------
     * public void setDataAt --
     * ---------------------------------------------------------------------*/
    public void setDataAt(int rowIndex,
                               int columnIndex,
                               Object data)
    {
        // The whole row object is replaced and columnIndex is ignored. As in getDataAt, rowIndex
        // is offset by the selection.
        m_objects.set(getSelectedIndex() + rowIndex, data);
    }


  /* ---------------------------------------------------------------------
   * public boolean isReadOnly()
   * ---------------------------------------------------------------------*/
    public boolean isReadOnly(int rowIndex, int colIndex)
    { return true; }

   /* --------------------------------------------------------------------
    * public void sort -- sorts the rows by the indicated column
    * index in ascending (true) or descending order (false)
    * ---------------------------------------------------------------------*/
    public void sort(int col, boolean ascending)
    {
        // The view position is mapped first, so the comparator and the status array both work with
        // the fixed index.
        int cc = getColumnIndex(col);
        // Collections.sort reorders m_objects itself and is stable. Rows with equal keys keep
        // their earlier relative order, so a previous sort acts as a tiebreaker.
        java.util.Collections.sort(m_objects, new RowComparator(cc,ascending) );

        // Demotes any earlier 2 or 3 to 1 and leaves 0 entries alone, so afterwards only the
        // column set below carries a sort mark.
        for (int i=0;i<COLUMN_SORT.length; ++i)
            if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;

        // With a view list of {OWNER, OBJECT_NAME}, sort(1, false) sets COLUMN_SORT[4] to 3. The
        // mark is set even when that column's status was 0.
        COLUMN_SORT[cc] = ascending?2:3;
    }

    /**
     * Re-sorts by the first column whose status records a sort (2 or 3), ascending only when that
     * status is 2. Right after sort() this is the column last sorted, because sort() sets every
     * other sortable entry to 1.
     */
    private void resort()
    {
        for (int i=0; i< COLUMN_SORT.length; ++i)
        {
            if (m_objects != null && COLUMN_SORT[i] > 1)
            {
                // The comparator is rebuilt from the stored status alone: status 3 at index 8
                // sorts by create date descending.
                Collections.sort(m_objects, new RowComparator(i, (COLUMN_SORT[i]==2)));
                break;
            }
        }
    }

    // ---------------------------------------------------------------------
    // Other public methods
    // ---------------------------------------------------------------------

    /* --------------------------------------------------------------------
     * public int getSelectedIndex
     * ---------------------------------------------------------------------*/
    public int getSelectedIndex() { return m_rowIndex; }

    /* --------------------------------------------------------------------
     * public void setSelectedIndex(int selection)
     * ---------------------------------------------------------------------*/
    public void setSelectedIndex(int selection) { m_rowIndex = selection; }

    // ---------------------------------------------------------------------
    // internal classes
    // ---------------------------------------------------------------------

    /* --------------------------------------------------------------------
     * RowComparator - comparator used to sort the table for Data columns
     * ---------------------------------------------------------------------*/
    class RowComparator implements Comparator
    {
        /**
         * Holds a fixed column index, not a view position; sort and resort both map the column
         * before constructing the comparator.
         */
        private int     columnIndex;
        private boolean ascending;

        public RowComparator(int colIndex, boolean order)
        {
            columnIndex = colIndex;
            ascending = order;
        }

        /**
         * Both arguments are cast to RealmObjectView. Each column block compares the two rows'
         * values for that column with compareTo, so within a column those values must accept each
         * other.
         */
        public int compare(Object obj1, Object obj2)
        {
            RealmObjectView o1 = (RealmObjectView)obj1;
            RealmObjectView o2 = (RealmObjectView)obj2;

            // Values are compared by their natural order; nulls go last
            // in ascending order and first in descending order
            if (columnIndex == INDEX_ID )
            {
                // Only the sign of the result matters to the sort. In ascending order, o1 with a
                // null id and o2 with id 4 gives 9999, so o1 is placed after o2.
                if (ascending) {
                    if (o1.getId()==null)
                        return (o2.getId() == null) ? 0 : 9999;
                    if (o2.getId()==null)
                        return -9999;
                    return o1.getId().
                                compareTo(o2.getId());
                }
                else
                {
                    // Descending swaps the compareTo operands instead of negating the result, and
                    // the null results change sign. The same pair now gives -9999, so o1 comes
                    // first, and two nulls still compare equal.
                    if (o1.getId()==null)
                        return (o2.getId() == null) ? 0 : -9999;
                    if (o2.getId()==null)
                        return 9999;

                    return o2.getId().
                                compareTo(o1.getId());
                }
            }
            else if (columnIndex == INDEX_REALM_ID )
            {
                // The realm id block follows the same null placement and operand order as the id
                // block, so a mixed column keeps every row without a value together at one end.
                if (ascending) {
                    if (o1.getRealmId()==null)
                        return (o2.getRealmId() == null) ? 0 : 9999;
                    if (o2.getRealmId()==null)
                        return -9999;

                    return o1.getRealmId().
                                compareTo(o2.getRealmId());
                }
                else
                {
                    if (o1.getRealmId()==null)
                        return (o2.getRealmId() == null) ? 0 : -9999;
                    if (o2.getRealmId()==null)
                        return 9999;

                    return o2.getRealmId().
                                compareTo(o1.getRealmId());
                }
            }
            else if ( columnIndex == INDEX_REALM_NAME )
            {
                if (ascending) {
                    if (o1.getRealmName()==null)
                        return (o2.getRealmName() == null) ? 0 : 9999;
                    if (o2.getRealmName()==null)
                        return -9999;

                    return o1.getRealmName().
                                compareTo(o2.getRealmName());
                }
                else
                {
                    if (o1.getRealmName()==null)
                        return (o2.getRealmName() == null) ? 0 : -9999;
                    if (o2.getRealmName()==null)
                        return 9999;

                    return o2.getRealmName().
                                compareTo(o1.getRealmName());
                }
            }
            else if ( columnIndex == INDEX_OWNER )
            {
                if (ascending) {
                    if (o1.getOwner()==null)
                        return (o2.getOwner() == null) ? 0 : 9999;
                    if (o2.getOwner()==null)
                        return -9999;

                    return o1.getOwner().
                                compareTo(o2.getOwner());
                }
                else
                {
                    if (o1.getOwner()==null)
                        return (o2.getOwner() == null) ? 0 : -9999;
                    if (o2.getOwner()==null)
                        return 9999;

                    return o2.getOwner().
                                compareTo(o1.getOwner());
                }
            }
            else if ( columnIndex == INDEX_OBJECT_NAME )
            {
                if (ascending) {
                    if (o1.getObjectName()==null)
                        return (o2.getObjectName() == null) ? 0 : 9999;
                    if (o2.getObjectName()==null)
                        return -9999;

                    return o1.getObjectName().
                                compareTo(o2.getObjectName());
                }
                else
                {
                    if (o1.getObjectName()==null)
                        return (o2.getObjectName() == null) ? 0 : -9999;
                    if (o2.getObjectName()==null)
                        return 9999;

                    return o2.getObjectName().
                                compareTo(o1.getObjectName());
                }
            }
            else if ( columnIndex == INDEX_OBJECT_TYPE )
            {
                if (ascending) {
                    if (o1.getObjectType()==null)
                        return (o2.getObjectType() == null) ? 0 : 9999;
                    if (o2.getObjectType()==null)
                        return -9999;

                    return o1.getObjectType().
                            compareTo(o2.getObjectType());
                }
                else
                {
                    if (o1.getObjectType()==null)
                        return (o2.getObjectType() == null) ? 0 : -9999;
                    if (o2.getObjectType()==null)
                        return 9999;

                    return o2.getObjectType().
                            compareTo(o1.getObjectType());
                }
            }
            else if (columnIndex == INDEX_VERSION )
            {
                // Version uses the same scheme: ascending with versions 2, null and 1 yields 1, 2,
                // null, and descending yields null, 2, 1.
                if (ascending) {
                    if (o1.getVersion()==null)
                        return (o2.getVersion() == null) ? 0 : 9999;
                    if (o2.getVersion()==null)
                        return -9999;

                    return o1.getVersion().
                                compareTo(o2.getVersion());
                }
                else
                {
                    if (o1.getVersion()==null)
                        return (o2.getVersion() == null) ? 0 : -9999;
                    if (o2.getVersion()==null)
                        return 9999;

                    return o2.getVersion().
                                compareTo(o1.getVersion());
                }
            }

            else if ( columnIndex == INDEX_CREATED_BY )
            {
                if (ascending) {
                    if (o1.getCreatedBy()==null)
                        return (o2.getCreatedBy() == null) ? 0 : 9999;
                    if (o2.getCreatedBy()==null)
                        return -9999;

                    return o1.getCreatedBy().
                                compareTo(o2.getCreatedBy());
                }
                else
                {
                    if (o1.getCreatedBy()==null)
                        return (o2.getCreatedBy() == null) ? 0 : -9999;
                    if (o2.getCreatedBy()==null)
                        return 9999;

                    return o2.getCreatedBy().
                                compareTo(o1.getCreatedBy());
                }
            }
            else if (  columnIndex == INDEX_CREATE_DATE )
            {
                if (ascending) {
                    if (o1.getCreateDate()==null)
                        return (o2.getCreateDate() == null) ? 0 : 9999;
                    if (o2.getCreateDate()==null)
                        return -9999;

                    return o1.getCreateDate().
                            compareTo(o2.getCreateDate());
                }
                else
                {
                    if (o1.getCreateDate()==null)
                        return (o2.getCreateDate() == null) ? 0 : -9999;
                    if (o2.getCreateDate()==null)
                        return 9999;

                    return o2.getCreateDate().
                            compareTo(o1.getCreateDate());
                }
            }

            else if ( columnIndex == INDEX_UPDATED_BY )
            {
                // Rows with equal updated-by values compare as 0 here, so the stable sort keeps
                // their previous order.
                if (ascending) {
                    if (o1.getUpdatedBy()==null)
                        return (o2.getUpdatedBy() == null) ? 0 : 9999;
                    if (o2.getUpdatedBy()==null)
                        return -9999;

                    return o1.getUpdatedBy().
                                compareTo(o2.getUpdatedBy());
                }
                else
                {
                    if (o1.getUpdatedBy()==null)
                        return (o2.getUpdatedBy() == null) ? 0 : -9999;
                    if (o2.getUpdatedBy()==null)
                        return 9999;

                    return o2.getUpdatedBy().
                                compareTo(o1.getUpdatedBy());
                }
            }
            else if (  columnIndex == INDEX_UPDATE_DATE )
            {
                if (ascending) {
                    if (o1.getUpdateDate()==null)
                        return (o2.getUpdateDate() == null) ? 0 : 9999;
                    if (o2.getUpdateDate()==null)
                        return -9999;

                    return o1.getUpdateDate().
                            compareTo(o2.getUpdateDate());
                }
                else
                {
                    if (o1.getUpdateDate()==null)
                        return (o2.getUpdateDate() == null) ? 0 : -9999;
                    if (o2.getUpdateDate()==null)
                        return 9999;

                    return o2.getUpdateDate().
                            compareTo(o1.getUpdateDate());
                }
            }

            // An index that matches no block compares every pair as equal, so the stable sort
            // leaves the list in its previous order.
            return 0;
        }

        /**
         * Two comparators are equal when they sort the same fixed column in the same direction.
         */
        public boolean equals(Object obj)
        {
            if(!(obj instanceof RowComparator))
                return false;

            RowComparator c = (RowComparator)obj;

            return (  (c.columnIndex == columnIndex) &&
                      (c.ascending == ascending)        );
        }
    }



  };
