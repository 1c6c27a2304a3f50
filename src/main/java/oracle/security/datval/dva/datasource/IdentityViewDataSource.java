/*
 * Adapts a list of IdentityView records into a table of ten fixed columns that can be shown, given
 * localized headers and sorted. The constructor can take a list of ViewColumn objects that picks
 * and orders a subset of those columns. getColumnIndex turns every displayed column number into a
 * fixed column index, and all type, header, value and sort lookups go through it. Row reads are
 * offset by the selected index, so callers set that before reading a window of rows. Sorting
 * reorders the object list in place with RowComparator and records the column and direction in
 * COLUMN_SORT, which setObjects replays on new data.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.IdentityView;

/**
 *  This class implements a data source for IdentityView objects.
 */

public class IdentityViewDataSource extends BaseDataSource
{

  /**
   * Offset added to every row passed to getDataAt, so row 0 of a read is the object at this
   * position in m_objects.
   */
  private int m_rowIndex = 0;
  /**
   * Number of displayed columns: it stays 10, the count of fixed columns, when no view list is
   * given, and otherwise becomes the view list's size.
   */
  private int m_viewCount = COLUMN_NAMES.length;

  private ArrayList m_viewColumnList;
  /**
   * Kept by reference and reordered in place by sort, so the list returned by getObjects shows the
   * sorted order.
   */
  private ArrayList m_objects = null;
  private boolean m_hasViewList = false;
  /**
   * Maps each displayed column position to a fixed column index and is built only when a view list
   * is given.
   */
  private int[] m_viewListIndex;

  //--------------- Column Indices --------------------------------------------

  public static final int INDEX_ID            = 0;
  public static final int INDEX_FACTOR_ID     = 1;
  public static final int INDEX_FACTOR_NAME   = 2;
  public static final int INDEX_VALUE         = 3;
  public static final int INDEX_TRUST_LEVEL   = 4;
  public static final int INDEX_VERSION       = 5;
  public static final int INDEX_CREATED_BY    = 6;
  public static final int INDEX_CREATE_DATE   = 7;
  public static final int INDEX_UPDATED_BY    = 8;
  public static final int INDEX_UPDATE_DATE   = 9;

  /**
   * Holds one type code per fixed column index, in INDEX_ order; getColumnType reads it after
   * mapping the displayed column.
   */
  public static final int[] COLUMN_TYPES =
  {
    TYPE_NUMBER,  // INDEX_ID
    TYPE_NUMBER,  // INDEX_FACTOR_ID
    TYPE_STRING,  // INDEX_FACTOR_NAME
    TYPE_STRING,  // INDEX_VALUE
    TYPE_NUMBER,  // INDEX_TRUST_LEVEL
    TYPE_NUMBER,  // INDEX_VERSION
    TYPE_STRING,  // INDEX_CREATED_BY
    TYPE_DATE,  // INDEX_CREATE_DATE
    TYPE_STRING,  // INDEX_UPDATED_BY
    TYPE_DATE   // INDEX_UPDATE_DATE
  };

  /**
   * Used as resource bundle keys for the localized headers, one per fixed column index, in the
   * same order as the INDEX_ constants.
   */
  public static final String[] COLUMN_NAMES =
  {
    "ID",            // INDEX_ID
    "FACTOR_ID",     // INDEX_FACTOR_ID
    "FACTOR_NAME",   // INDEX_FACTOR_NAME
    "VALUE",         // INDEX_VALUE
    "TRUST_LEVEL",   // INDEX_TRUST_LEVEL
    "VERSION",       // INDEX_VERSION
    "CREATED_BY",    // INDEX_CREATED_BY
    "CREATE_DATE",   // INDEX_CREATE_DATE
    "UPDATED_BY",    // INDEX_UPDATED_BY
    "UPDATE_DATE"    // INDEX_UPDATE_DATE
  };

  // Sorting status per column: 0 = not sortable, 1 = unsorted, 2 = ascending, 3 = descending
  private int[] COLUMN_SORT = {0,0,0,0,0,0,0,0,0,0};

  /**
   * Turns a view column name into its fixed index; the constructor looks up each ViewColumn's name
   * here.
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();

  static
  {
    COLUMN_INDEX_MAP.put("ID",         new Integer(INDEX_ID));
    COLUMN_INDEX_MAP.put("FACTOR_ID",  new Integer(INDEX_FACTOR_ID));
    COLUMN_INDEX_MAP.put("FACTOR_NAME", new Integer(INDEX_FACTOR_NAME));
    COLUMN_INDEX_MAP.put("VALUE",       new Integer(INDEX_VALUE));
    COLUMN_INDEX_MAP.put("TRUST_LEVEL", new Integer(INDEX_TRUST_LEVEL));
    COLUMN_INDEX_MAP.put("VERSION",     new Integer(INDEX_VERSION));
    COLUMN_INDEX_MAP.put("CREATED_BY",  new Integer(INDEX_CREATED_BY));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
    COLUMN_INDEX_MAP.put("UPDATED_BY",  new Integer(INDEX_UPDATED_BY));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
  }

  //--------------- Constructors ----------------------------------------------

  /**
   * Construct a data source with the list of Identities
   */
  public IdentityViewDataSource(ArrayList p_objects,
                                      ArrayList p_viewColumnList)
  {
    // The list is stored as passed, and later sorts reorder that same list.
    m_objects = p_objects;

    m_viewColumnList = p_viewColumnList;

    // A null view list means all ten columns are shown in their fixed order.
    m_hasViewList = (p_viewColumnList != null);

    if(m_hasViewList)
    {
      m_viewCount = p_viewColumnList.size();
      m_viewListIndex = new int[m_viewCount];

      // Example: a view list of VALUE then ID gives m_viewListIndex {3, 0}, so displayed column 1
      // reads the ID.
      for(int i=0; i<m_viewCount; i++)
      {
        ViewColumn viewColumn = (ViewColumn)p_viewColumnList.get(i);

        Integer index = (Integer)COLUMN_INDEX_MAP.get(viewColumn.getName());

        m_viewListIndex[i] = index;

        // Only columns that the view marks sortable move from status 0 to 1; in the default layout
        // every column stays 0 until sort is called.
        if(viewColumn.isSortable())
          COLUMN_SORT[m_viewListIndex[i]] = 1;
      }
    }
  }

  /**
   * Refresh table with new list of objects.
   */
  public void setObjects(ArrayList p_objects)
  {
    // The new list is stored as passed, resort then applies the recorded sort to it, and the
    // selected index is left as it was.
    m_objects = p_objects;

    //Current selection is preserved, now setting the column data sorted
    resort();
  }

  /**
   * Return list of Identities.
   */
  public ArrayList getObjects()
  {
    // Returns the same list that sort reorders.
    return m_objects;
  }

  /**
   * Returns the number of columns.
   */
  public int getColumnCount()
  {
    return m_viewCount;
  }

  /**
   * Private method to get the column index
   */
  private int getColumnIndex(int p_column)
  {
    // Every column-based lookup depends on this mapping; with no view list the displayed and fixed
    // numbers are the same.
    if(m_hasViewList)
      return m_viewListIndex[p_column];
    else
      return p_column;
  }

  /**
   * Returns type of the requested column
   */
  public int getColumnType(int p_column)
  {
    // The displayed column is mapped first, so the types follow the view's column order.
    return COLUMN_TYPES[getColumnIndex(p_column)];
  }

  /**
   * Returns names of columns
   */
  public String[] getColumnNames()
  {
    if(m_hasViewList)
    {
      // The bundle is named after the message class and is resolved for the locale returned by
      // getLocale.
      ResourceBundle resource = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());

      // The array is sized for all ten columns; when the view shows fewer, the entries past
      // m_viewCount stay null.
      String[] viewColumnNames = new String[COLUMN_NAMES.length];

      for(int i=0; i< m_viewCount; i++)
      {
        // Each header comes from the fixed column's key, so a view that puts ID second gets the ID
        // header in position 1.
        int index = getColumnIndex(i);

        if(COLUMN_NAMES[index].equals(""))
          viewColumnNames[i] = "";
        else
        viewColumnNames[i] = resource.getString(COLUMN_NAMES[index]);
      }

      return viewColumnNames;
    }
    else
      return getDefaultColumnNames();
  }

  /**
   * Returns localized default column names.
   */
  public String[] getDefaultColumnNames()
  {
    // Builds headers for all ten fixed columns in index order, using the same bundle lookup as the
    // view case but without the mapping.
    ResourceBundle resource = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());

    String[] defaultColumnNames = new String[COLUMN_NAMES.length];

    for (int i=0; i<COLUMN_NAMES.length; i++)
    {
      if(COLUMN_NAMES[i].equals(""))
        defaultColumnNames[i] = "";
      else
      defaultColumnNames[i] = resource.getString(COLUMN_NAMES[i]);
    }

    return defaultColumnNames;
  }

  /**
   * Sets the sorted column.
   */
  public void setSortedColumn(int p_column)
  {
    // Marks the column ascending without reordering the data or clearing the status of other
    // columns.
    COLUMN_SORT[getColumnIndex(p_column)] = 2;
  }

   /**
   * Returns the sorting status of the given column.
   */
  public int getColumnSortingStatus(int p_column)
  {
    // Both branches read the same entry when there is no view list, since getColumnIndex then
    // returns its argument.
    if(m_hasViewList)
      return COLUMN_SORT[getColumnIndex(p_column)];
    else
      return COLUMN_SORT[p_column];
  }

  /**
   * Returns the number of rows.
   */
  public int getRowCount()
  {
    // A null list reports zero rows instead of failing.
    if(m_objects == null)
      return 0;
    else
      return m_objects.size();
  }

  /**
   * Returns the value at row and column as an object.
   */
  public Object getDataAt(int p_row, int p_column)
  {
    // Example: with a selected index of 20, reading row 3 fetches the object at position 23 of the
    // list.
    int objIndex = getSelectedIndex() + p_row;
    IdentityView obj = (IdentityView)m_objects.get(objIndex);

    // A fixed index outside the ten known ones matches no branch and yields null.
    int index = getColumnIndex(p_column);

    if(index == INDEX_ID)
    {
      return obj.getId();
    }
    else if(index == INDEX_FACTOR_ID)
    {
      return obj.getFactorId();
    }
    else if(index == INDEX_FACTOR_NAME)
    {
      return obj.getFactorName();
    }
    else if(index == INDEX_VALUE)
    {
      return obj.getValue();
    }
    else if(index == INDEX_TRUST_LEVEL)
    {
      return obj.getTrustLevel();
    }
    else if(index == INDEX_VERSION)
    {
      return obj.getVersion();
    }
    else if(index == INDEX_CREATED_BY)
    {
      return obj.getCreatedBy();
    }
    else if(index == INDEX_CREATE_DATE)
    {
      return obj.getCreateDate();
    }
    else if(index == INDEX_UPDATED_BY)
    {
      return obj.getUpdatedBy();
    }
    else if(index == INDEX_UPDATE_DATE)
    {
      return obj.getUpdateDate();
    }
    else
      return null;
  }

   /**
   * Modifies value at row and column
   */
  public void setDataAt(int p_row, int p_column, Object p_object)
  {
    // Replaces the whole object at that row, offset by the selected index as in getDataAt; the
    // column argument is not used.
    m_objects.set(getSelectedIndex() + p_row, p_object);
  }

  /**
   * The data is read only, so this method always returns true.
   */
  public boolean isReadOnly(int p_row, int p_column)
  {
      return true;
  }

  /**
   * Sort the data with given column/direction
   */
  public void sort(int p_column, boolean p_ascending)
  {
    // The status is recorded under the fixed index, so it stays with the column whatever position
    // the view gives it.
    int index = getColumnIndex(p_column);

    Comparator comparator = new RowComparator(index, p_ascending);

    // Collections.sort is stable, so rows that compare equal keep their previous relative order.
    Collections.sort(m_objects, comparator);
    // Every sortable column is reset to 1 before the sorted column is marked; those at 0 stay 0.
    for (int i=0; i<COLUMN_SORT.length; i++)
    {
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
    }

    // Example: sort(1, false) with view indices {3, 0} sorts by ID descending and sets
    // COLUMN_SORT[0] to 3.
    COLUMN_SORT[index] = p_ascending ? 2 : 3;

  }

  /**
   * Sort the data with current column/direction when data is modified.
   */
  private void resort()
  {
    // Replays the sort recorded in COLUMN_SORT on the current list.
    for (int i=0; i<COLUMN_SORT.length; i++)
    {
      // The first column whose status records a sort (2 or 3) is taken as the sorted one; it is
      // sorted ascending when its status is 2 and descending otherwise, and only one sort runs.
      if(m_objects != null && COLUMN_SORT[i] > 1)
      {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
        break;
      }
    }
  }

  /**
   * Returns selected row index. It is added to the row passed to getDataAt.
   */
  public int getSelectedIndex()
  {
    return m_rowIndex;
  }

  /**
   * Sets selected row index
   */
  public void setSelectedIndex(int p_index)
  {
    // The value is not range-checked, so a later getDataAt throws IndexOutOfBoundsException once
    // the offset plus the row passes the end of the list.
    m_rowIndex = p_index;
  }

   /**
   *  This class is used for comparing rows with given column index and direction.
   */
  class RowComparator implements Comparator
  {
    /**
     * Holds a fixed column index, not a displayed position; sort maps the column before
     * constructing the comparator.
     */
    private int columnIndex = 0;
    private boolean ascending = true;

    public RowComparator(int p_column, boolean p_direction)
    {
     columnIndex = p_column;
     ascending = p_direction;
    }

    /**
     * Both arguments are cast to IdentityView, so a list holding anything else makes the sort
     * throw ClassCastException.
     */
    public int compare(Object o1, Object o2)
    {
      IdentityView r1 = (IdentityView) o1;
      IdentityView r2 = (IdentityView) o2;
      int result = 0;

      // Each branch treats its column the same way: in ascending order, a null in the first row
      // gives a positive result (0 if both are null) and a null in the second a negative one, so nulls go after the
      // other values; descending flips both signs and swaps the compareTo operands, so nulls come
      // first and values run from high to low.
      if(columnIndex == INDEX_ID )
      {
        if(ascending)
        {
          if(r1.getId() == null)
            result = (r2.getId() == null) ? 0 : 9999;
          else if(r2.getId() == null)
            result = -9999;
          else
            result = r1.getId().compareTo(r2.getId());
        }
        else
        {
          if(r1.getId() == null)
            result = (r2.getId() == null) ? 0 : -9999;
          else if(r2.getId() == null)
            result = 9999;
          else
            result = r2.getId().compareTo(r1.getId());
        }
      }
      else if(columnIndex == INDEX_FACTOR_ID )
      {
        if(ascending)
        {
          if(r1.getFactorId() == null)
            result = (r2.getFactorId() == null) ? 0 : 9999;
          else if(r2.getFactorId() == null)
            result = -9999;
          else
            result = r1.getFactorId().compareTo(r2.getFactorId());
        }
        else
        {
          if(r1.getFactorId() == null)
            result = (r2.getFactorId() == null) ? 0 : -9999;
          else if(r2.getFactorId() == null)
            result = 9999;
          else
            result = r2.getFactorId().compareTo(r1.getFactorId());
        }
      }
      else if(columnIndex == INDEX_FACTOR_NAME )
      {
        // Example: ascending by FACTOR_NAME, comparing a null name with "B" gives 9999, so the
        // null row goes after "B".
        if(ascending)
        {
          if(r1.getFactorName() == null)
            result = (r2.getFactorName() == null) ? 0 : 9999;
          else if(r2.getFactorName() == null)
            result = -9999;
          else
            result = r1.getFactorName().compareTo(r2.getFactorName());
        }
        else
        {
          if(r1.getFactorName() == null)
            result = (r2.getFactorName() == null) ? 0 : -9999;
          else if(r2.getFactorName() == null)
            result = 9999;
          else
            result = r2.getFactorName().compareTo(r1.getFactorName());
        }
      }
      else if(columnIndex == INDEX_VALUE )
      {
        if(ascending)
        {
          if(r1.getValue() == null)
            result = (r2.getValue() == null) ? 0 : 9999;
          else if(r2.getValue() == null)
            result = -9999;
          else
            result = r1.getValue().compareTo(r2.getValue());
        }
        else
        {
          if(r1.getValue() == null)
            result = (r2.getValue() == null) ? 0 : -9999;
          else if(r2.getValue() == null)
            result = 9999;
          else
            result = r2.getValue().compareTo(r1.getValue());
        }
      }
      else if(columnIndex == INDEX_TRUST_LEVEL )
      {
        if(ascending)
        {
          if(r1.getTrustLevel() == null)
            result = (r2.getTrustLevel() == null) ? 0 : 9999;
          else if(r2.getTrustLevel() == null)
            result = -9999;
          else
            result = r1.getTrustLevel().compareTo(r2.getTrustLevel());
        }
        else
        {
          if(r1.getTrustLevel() == null)
            result = (r2.getTrustLevel() == null) ? 0 : -9999;
          else if(r2.getTrustLevel() == null)
            result = 9999;
          else
            result = r2.getTrustLevel().compareTo(r1.getTrustLevel());
        }
      }
      else if(columnIndex == INDEX_VERSION )
      {
        if(ascending)
        {
          if(r1.getVersion() == null)
            result = (r2.getVersion() == null) ? 0 : 9999;
          else if(r2.getVersion() == null)
            result = -9999;
          else
            result = r1.getVersion().compareTo(r2.getVersion());
        }
        else
        {
          if(r1.getVersion() == null)
            result = (r2.getVersion() == null) ? 0 : -9999;
          else if(r2.getVersion() == null)
            result = 9999;
          else
            result = r2.getVersion().compareTo(r1.getVersion());
        }
      }
      else if(columnIndex == INDEX_CREATED_BY )
      {
        if(ascending)
        {
          if(r1.getCreatedBy() == null)
            result = (r2.getCreatedBy() == null) ? 0 : 9999;
          else if(r2.getCreatedBy() == null)
            result = -9999;
          else
            result = r1.getCreatedBy().compareTo(r2.getCreatedBy());
        }
        else
        {
          if(r1.getCreatedBy() == null)
            result = (r2.getCreatedBy() == null) ? 0 : -9999;
          else if(r2.getCreatedBy() == null)
            result = 9999;
          else
            result = r2.getCreatedBy().compareTo(r1.getCreatedBy());
        }
      }
      else if(columnIndex == INDEX_CREATE_DATE )
      {
        if(ascending)
        {
          if(r1.getCreateDate() == null)
            result = (r2.getCreateDate() == null) ? 0 : 9999;
          else if(r2.getCreateDate() == null)
            result = -9999;
          else
            result = r1.getCreateDate().compareTo(r2.getCreateDate());
        }
        else
        {
          if(r1.getCreateDate() == null)
            result = (r2.getCreateDate() == null) ? 0 : -9999;
          else if(r2.getCreateDate() == null)
            result = 9999;
          else
            result = r2.getCreateDate().compareTo(r1.getCreateDate());
        }
      }
      else if(columnIndex == INDEX_UPDATED_BY )
      {
        if(ascending)
        {
          if(r1.getUpdatedBy() == null)
            result = (r2.getUpdatedBy() == null) ? 0 : 9999;
          else if(r2.getUpdatedBy() == null)
            result = -9999;
          else
            result = r1.getUpdatedBy().compareTo(r2.getUpdatedBy());
        }
        else
        {
          if(r1.getUpdatedBy() == null)
            result = (r2.getUpdatedBy() == null) ? 0 : -9999;
          else if(r2.getUpdatedBy() == null)
            result = 9999;
          else
            result = r2.getUpdatedBy().compareTo(r1.getUpdatedBy());
        }
      }
      else if(columnIndex == INDEX_UPDATE_DATE )
      {
        if(ascending)
        {
          if(r1.getUpdateDate() == null)
            result = (r2.getUpdateDate() == null) ? 0 : 9999;
          else if(r2.getUpdateDate() == null)
            result = -9999;
          else
            result = r1.getUpdateDate().compareTo(r2.getUpdateDate());
        }
        else
        {
         if(r1.getUpdateDate() == null)
           result = (r2.getUpdateDate() == null) ? 0 : -9999;
         else if(r2.getUpdateDate() == null)
           result = 9999;
         else
           result = r2.getUpdateDate().compareTo(r1.getUpdateDate());
        }
      }
      // An index that matches no branch leaves result at 0, so every pair compares equal and the
      // stable sort keeps the current order.
      return result;
    }

    /**
     * Override equals.
     */
    public boolean equals(Object p_obj)
    {
      if (p_obj instanceof RowComparator)
      {
        RowComparator comp = (RowComparator)p_obj;
        // Two comparators are equal when they sort the same fixed column in the same direction.
        return (comp.columnIndex == columnIndex && comp.ascending == ascending);
      }
      else
      {
        return false;
      }
    }

  }
}
