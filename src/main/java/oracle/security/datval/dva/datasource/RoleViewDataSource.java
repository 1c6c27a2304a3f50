/*
 * Adapts a list of RoleView records into a table with ten fixed model columns. An optional list of
 * ViewColumn entries can show only some of those columns, in its own order. Every accessor, the
 * header lookup and sorting translate a display column to a model column through getColumnIndex.
 * Rows are read at an offset from the selected index, and headers are localized through a resource
 * bundle named after the message class. Sorting reorders the shared row list in place while
 * COLUMN_SORT records the last sorted column and its direction, which setObjects applies again to
 * new rows.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RoleView;

public class RoleViewDataSource extends BaseDataSource
{
  /**
   * Offset added to each requested row in getDataAt; starts at 0.
   */
  private int m_rowIndex ;
  /**
   * Number of columns shown: 10, meaning all model columns, unless a view list narrows it.
   */
  private int m_viewCount ;
  private ArrayList m_viewColumnList ;

  /**
   * The RoleView rows; sort reorders this same list in place, so the list passed in by the caller
   * is reordered too.
   */
  private ArrayList m_objects = null ;
  private boolean m_hasViewList = false ;
  /**
   * Maps a display column position to a model column index; built only when a view list is
   * supplied.
   */
  private int[] m_viewListIndex ;

  /**
   * Model column indexes, matching positions in COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT and the
   * branches of getDataAt and RowComparator.
   */
  public static final int INDEX_ID = 0 ;
  public static final int INDEX_ROLE = 1 ;
  public static final int INDEX_RULE_SET_ID = 2 ;
  public static final int INDEX_RULE_NAME = 3 ;
  public static final int INDEX_ENABLED = 4 ;
  public static final int INDEX_VERSION = 5 ;
  public static final int INDEX_CREATED_BY = 6 ;
  public static final int INDEX_CREATE_DATE = 7 ;
  public static final int INDEX_UPDATED_BY = 8 ;
  public static final int INDEX_UPDATE_DATE = 9 ;

  public static final int[] COLUMN_TYPES = {
    TYPE_NUMBER,
    TYPE_STRING,
    TYPE_NUMBER,
    TYPE_STRING,
    TYPE_IMAGE,
    TYPE_NUMBER,
    TYPE_STRING,
    TYPE_DATE,
    TYPE_STRING,
    TYPE_DATE
  } ;

  /**
   * Resource bundle keys for header text, in model column order; an empty entry yields an empty
   * header without a bundle lookup.
   */
  public static final String[] COLUMN_NAMES = {
    "ID",
    "ROLE",
    "RULE_SET_ID",
    "RULE_SET_NAME",
    "STATUS",
    "VERSION",
    "CREATED_BY",
    "CREATE_DATE",
    "UPDATED_BY",
    "UPDATE_DATE"
  } ;

  // Sorting status per column: 1 = sortable/not sorted, 2 = ascending, 3 = descending.
  private int[] COLUMN_SORT = {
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
  } ;

  /**
   * Finds a model column index from a view column's name; filled once in the static block below.
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap() ;

  static
  {
    COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID)) ;
    COLUMN_INDEX_MAP.put("ROLE", new Integer(INDEX_ROLE)) ;
    COLUMN_INDEX_MAP.put("RULE_SET_ID", new Integer(INDEX_RULE_SET_ID)) ;
    COLUMN_INDEX_MAP.put("RULE_NAME", new Integer(INDEX_RULE_NAME)) ;
    COLUMN_INDEX_MAP.put("ENABLED", new Integer(INDEX_ENABLED)) ;
    COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION)) ;
    COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY)) ;
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE)) ;
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY)) ;
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE)) ;
  }

  /**
   * Basic constructor.
   */
  public RoleViewDataSource(
    ArrayList objects,
    ArrayList viewColumnList)
  {
    // Example: a view list naming ROLE then VERSION gives m_viewCount 2 and m_viewListIndex {1,
    // 5}, so display column 1 reads model column 5. Without a view list, all ten columns show in
    // model order.
    m_rowIndex = 0 ;
    m_viewCount = COLUMN_NAMES.length ;
    m_objects = objects;
    m_viewColumnList = viewColumnList ;
    m_hasViewList = (m_viewColumnList != null) ;

    if (m_hasViewList)
    {
      m_viewCount = m_viewColumnList.size() ;

      // Build the index into the view list.
      m_viewListIndex = new int[m_viewCount] ;

      for (int i = 0; i < m_viewCount; i++)
      {
        ViewColumn c = (ViewColumn) m_viewColumnList.get(i) ;
        // A name absent from COLUMN_INDEX_MAP gives null here, and the unboxing on the next line
        // then throws NullPointerException, so every view column name must be one of the map's
        // keys.
        Integer index = (Integer) COLUMN_INDEX_MAP.get(c.getName()) ;
        m_viewListIndex[i] = index.intValue() ;
        // Sortable view columns get status 1; the other columns keep their initial value.
        if (c.isSortable()) COLUMN_SORT[m_viewListIndex[i]] = 1 ;
      }

    }
  }

  public void setObjects(ArrayList objects)
  {
    // Sorting right away puts the new rows in the order the user last chose.
    m_objects = objects ;
    resort();
  }

  public ArrayList getObjects()
  {
    return m_objects;
  }

  public int getColumnCount()
  {
    return m_viewCount ;
  }

  private int getColumnIndex(int col)
  {
    // Identity mapping when no view list exists.
    return m_hasViewList ? m_viewListIndex[col]:col ;
  }

  public int getColumnType(int col)
  {
    return COLUMN_TYPES[getColumnIndex(col)] ;
  }

  public String[] getColumnNames()
  {
    String[] r;

    if (m_hasViewList)
    {
      // ResourceBundle.getString throws MissingResourceException when a key is not in the bundle.
      ResourceBundle resourceBundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale()) ;
      r = new String[COLUMN_NAMES.length] ;

      // Only the first m_viewCount slots are filled, though the array is sized for all model
      // columns.
      for (int i = 0; i < m_viewCount; i++)
      {
        int col = getColumnIndex(i) ;

        if (COLUMN_NAMES[col].equals(""))
        {
          r[i] = "" ;
        }
        else
        {
          r[i] = resourceBundle.getString(COLUMN_NAMES[col]) ;
        }
      }
    }
    else
    {
      r = getDefaultColumnNames() ;
    }

    return r ;
  }

  public String[] getDefaultColumnNames()
  {
    String[] r;

    ResourceBundle resourceBundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale()) ;
    r = new String[COLUMN_NAMES.length] ;

    for (int i = 0; i < COLUMN_NAMES.length; i++)
    {
      if (COLUMN_NAMES[i].equals("")) r[i] = "" ;
      else r[i] = resourceBundle.getString(COLUMN_NAMES[i]) ;
    }

    return r ;
  }

  /**
   * Set this column to be the most recent column sorted by the
   * user.
   */
  public void setSortedColumn(int col)
  {
    // Marks the column ascending without clearing other columns' status and without reordering any
    // rows.
    COLUMN_SORT[getColumnIndex(col)] = 2 ;
  }

  public int getColumnSortingStatus(int col)
  {
    return (m_hasViewList)?
      COLUMN_SORT[getColumnIndex(col)]:COLUMN_SORT[col] ;
  }

  public int getRowCount()
  {
    // A null row list counts as empty rather than failing.
    if (m_objects == null)
    {
      return 0;
    }
    else
    {
      return m_objects.size();
    }
  }

  public Object getDataAt(int row, int col)
  {
    // Rows are relative to the selected index: with selected index 20, row 3 reads element 23. The
    // caller must keep that sum below the list size, or get throws IndexOutOfBoundsException.
    int absRow = getSelectedIndex() + row;

    RoleView obj = (RoleView)m_objects.get(absRow);

    int absCol = getColumnIndex(col) ;

    if (absCol == 0)
    {
      return obj.getId();
    }
    else if (absCol == 1)
    {
      return obj.getRole();
    }
    else if (absCol == 2)
    {
      return obj.getRuleSetId();
    }
    else if (absCol == 3)
    {
      return obj.getRuleName();
    }
    else if (absCol == 4)
    {
      return getStatusImage(obj.getEnabled());
    }
    else if (absCol == 5)
    {
      return obj.getVersion();
    }
    else if (absCol == 6)
    {
      return obj.getCreatedBy();
    }
    else if (absCol == 7)
    {
      return obj.getCreateDate();
    }
    else if (absCol == 8)
    {
      return obj.getUpdatedBy();
    }
    else if (absCol == 9)
    {
      return obj.getUpdateDate();
    }

    // Reached only for a model index outside 0 to 9.
    return null;
  }

  public void setDataAt(int row, int col, Object value)
  {
    m_objects.set(getSelectedIndex() + row, value);
  }

  public boolean isReadOnly(int row, int col)
  {
    // Every cell reports read-only, whatever its row or column.
    return true;
  }

  public void sort(int col, boolean ascending)
  {
    int absCol = getColumnIndex(col) ;

    // col is a display position, translated to a model column before the comparator is built.
    Collections.sort(m_objects, new RowComparator(absCol, ascending));

    // Reset all columns to column none except the sorted column.
    for (int i = 0; i < COLUMN_SORT.length; i++)
    {
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
    }

    // Afterwards only the sorted column holds 2 (ascending) or 3 (descending), and every other
    // sortable column holds 1; resort depends on this to find the sorted column.
    COLUMN_SORT[absCol] = (ascending) ? 2:
      3;
  }

  /**
   * Calls the sort method on the most recently sorted column.
   */
  private void resort()
  {
    // Finds the first column whose status records a sort (2 or 3) and sorts on it again,
    // ascending when its status is 2 and descending otherwise; it stops after one sort.
    for (int i = 0; i < COLUMN_SORT.length; i++)
    {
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

  public void setSelectedIndex(int index)
  {
    m_rowIndex = index;
  }

  /********************************
   *  Inner Class - RowComparator
   ********************************/

  /**
   * Provides a compare method for comparing RoleView objects.
   */
  class RowComparator implements Comparator
  {
    /**
     * A model column index, not a display position.
     */
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /**
     * Each branch compares one RoleView field using that field's own compareTo. A null field sorts
     * after non-null values when ascending and before them when descending. Descending order swaps
     * the operands rather than negating the result. An unknown column index treats all rows as
     * equal, so the stable Collections.sort leaves their order unchanged.
     */
    public int compare(Object object1, Object object2)
    {
      RoleView o1 = (RoleView)object1;
      RoleView o2 = (RoleView)object2;

      if (columnIndex == 0)
      {
        if (ascending)
        {
          if (o1.getId() == null) return (o2.getId() == null) ? 0 : 9999;
          if (o2.getId() == null) return -9999;

          return o1.getId().compareTo(o2.getId());
        }
        else
        {
          if (o1.getId() == null) return (o2.getId() == null) ? 0 : -9999;
          if (o2.getId() == null) return 9999;

          return o2.getId().compareTo(o1.getId());
        }
      }
      else if (columnIndex == 1)
      {
        if (ascending)
        {
          if (o1.getRole() == null) return (o2.getRole() == null) ? 0 : 9999;
          if (o2.getRole() == null) return -9999;

          return o1.getRole().compareTo(o2.getRole());
        }
        else
        {
          if (o1.getRole() == null) return (o2.getRole() == null) ? 0 : -9999;
          if (o2.getRole() == null) return 9999;

          return o2.getRole().compareTo(o1.getRole());
        }
      }
      else if (columnIndex == 2)
      {
        if (ascending)
        {
          if (o1.getRuleSetId() == null) return (o2.getRuleSetId() == null) ? 0 : 9999;
          if (o2.getRuleSetId() == null) return -9999;

          return o1.getRuleSetId().compareTo(o2.getRuleSetId());
        }
        else
        {
          if (o1.getRuleSetId() == null) return (o2.getRuleSetId() == null) ? 0 : -9999;
          if (o2.getRuleSetId() == null) return 9999;

          return o2.getRuleSetId().compareTo(o1.getRuleSetId());
        }
      }
      else if (columnIndex == 3)
      {
        if (ascending)
        {
          if (o1.getRuleName() == null) return (o2.getRuleName() == null) ? 0 : 9999;
          if (o2.getRuleName() == null) return -9999;

          return o1.getRuleName().compareTo(o2.getRuleName());
        }
        else
        {
          if (o1.getRuleName() == null) return (o2.getRuleName() == null) ? 0 : -9999;
          if (o2.getRuleName() == null) return 9999;

          return o2.getRuleName().compareTo(o1.getRuleName());
        }
      }
      else if (columnIndex == 4)
      {
        if (ascending)
        {
          if (o1.getEnabled() == null) return (o2.getEnabled() == null) ? 0 : 9999;
          if (o2.getEnabled() == null) return -9999;

          return o1.getEnabled().compareTo(o2.getEnabled());
        }
        else
        {
          if (o1.getEnabled() == null) return (o2.getEnabled() == null) ? 0 : -9999;
          if (o2.getEnabled() == null) return 9999;

          return o2.getEnabled().compareTo(o1.getEnabled());
        }
      }
      else if (columnIndex == 5)
      {
        if (ascending)
        {
          if (o1.getVersion() == null) return (o2.getVersion() == null) ? 0 : 9999;
          if (o2.getVersion() == null) return -9999;

          return o1.getVersion().compareTo(o2.getVersion());
        }
        else
        {
          if (o1.getVersion() == null) return (o2.getVersion() == null) ? 0 : -9999;
          if (o2.getVersion() == null) return 9999;

          return o2.getVersion().compareTo(o1.getVersion());
        }
      }
      else if (columnIndex == 6)
      {
        if (ascending)
        {
          if (o1.getCreatedBy() == null) return (o2.getCreatedBy() == null) ? 0 : 9999;
          if (o2.getCreatedBy() == null) return -9999;

          return o1.getCreatedBy().compareTo(o2.getCreatedBy());
        }
        else
        {
          if (o1.getCreatedBy() == null) return (o2.getCreatedBy() == null) ? 0 : -9999;
          if (o2.getCreatedBy() == null) return 9999;

          return o2.getCreatedBy().compareTo(o1.getCreatedBy());
        }
      }
      else if (columnIndex == 7)
      {
        if (ascending)
        {
          if (o1.getCreateDate() == null) return (o2.getCreateDate() == null) ? 0 : 9999;
          if (o2.getCreateDate() == null) return -9999;

          return o1.getCreateDate().compareTo(o2.getCreateDate());
        }
        else
        {
          if (o1.getCreateDate() == null) return (o2.getCreateDate() == null) ? 0 : -9999;
          if (o2.getCreateDate() == null) return 9999;

          return o2.getCreateDate().compareTo(o1.getCreateDate());
        }
      }
      else if (columnIndex == 8)
      {
        if (ascending)
        {
          if (o1.getUpdatedBy() == null) return (o2.getUpdatedBy() == null) ? 0 : 9999;
          if (o2.getUpdatedBy() == null) return -9999;

          return o1.getUpdatedBy().compareTo(o2.getUpdatedBy());
        }
        else
        {
          if (o1.getUpdatedBy() == null) return (o2.getUpdatedBy() == null) ? 0 : -9999;
          if (o2.getUpdatedBy() == null) return 9999;

          return o2.getUpdatedBy().compareTo(o1.getUpdatedBy());
        }
      }
      else if (columnIndex == 9)
      {
        if (ascending)
        {
          if (o1.getUpdateDate() == null) return (o2.getUpdateDate() == null) ? 0 : 9999;
          if (o2.getUpdateDate() == null) return -9999;

          return o1.getUpdateDate().compareTo(o2.getUpdateDate());
        }
        else
        {
          if (o1.getUpdateDate() == null) return (o2.getUpdateDate() == null) ? 0 : -9999;
          if (o2.getUpdateDate() == null) return 9999;

          return o2.getUpdateDate().compareTo(o1.getUpdateDate());
        }
      }

      return 0;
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
        RowComparator o = (RowComparator)obj;
        return ((o.columnIndex == this.columnIndex) &&
                (o.ascending == this.ascending));
      }
    }
  } /* RowComparator */
}
