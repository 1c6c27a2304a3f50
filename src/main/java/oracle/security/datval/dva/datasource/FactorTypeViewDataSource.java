/*
 * Presents a list of FactorTypeView rows as a table data source with eight fixed model columns,
 * optionally showing only a subset in the order of a ViewColumn list. The constructor turns that
 * list into model indices through COLUMN_INDEX_MAP, and every column query, value lookup and sort
 * goes through getColumnIndex. Sorting reorders the row list in place with RowComparator and
 * records the result per model column in COLUMN_SORT, which setObjects reads to re-sort
 * replacement data. Row reads and writes are shifted by the selected index.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.FactorTypeView;

public class FactorTypeViewDataSource extends BaseDataSource
{
  /**
   * True only when the constructor got a non-null view list; it decides whether view column
   * numbers are translated through m_viewListIndex or used directly as model indices.
   */
  private boolean m_hasViewList;
  /**
   * Entry i is the model index of view column i; a view list of NAME then CREATE_DATE gives {1,
   * 5}. It stays null without a view list.
   */
  private int[] m_viewListIndex;
  
  /**
   * Each model index is also the position of that column in COLUMN_TYPES and COLUMN_NAMES and the
   * value stored in COLUMN_INDEX_MAP, so all four must stay aligned.
   */
  public static final int INDEX_ID = 0;
  public static final int INDEX_NAME = 1;
  public static final int INDEX_DESCRIPTION = 2;
  public static final int INDEX_VERSION = 3;
  public static final int INDEX_CREATED_BY = 4;
  public static final int INDEX_CREATE_DATE = 5;
  public static final int INDEX_UPDATED_BY = 6;
  public static final int INDEX_UPDATE_DATE = 7;

  public static final int[] COLUMN_TYPES = {
    TYPE_NUMBER, TYPE_STRING, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_DATE, TYPE_STRING, TYPE_DATE
  };

  public static final String[] COLUMN_NAMES = {
    "ID", "NAME", "DESCRIPTION", "VERSION", "CREATED_BY",
    "CREATE_DATE", "UPDATED_BY", "UPDATE_DATE"
  };

  // sorting status per column: 1 sortable, 2 sorted ascending, 3 sorted descending
  private int[] COLUMN_SORT = {
    0, 0, 0, 0, 0, 
    0, 0, 0
  };

  /**
   * Filled by the static block with each column name and its model index; the constructor resolves
   * view column names here.
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();

  /**
   * Offset added to the row argument of getDataAt and setDataAt; it starts at 0.
   */
  private int m_rowIndex = 0;
  /**
   * Eight columns without a view list; the constructor replaces it with the view list size, so an
   * empty view list gives zero columns.
   */
  private int m_viewCount = COLUMN_NAMES.length;

  private ArrayList m_viewColumnList;
  /**
   * The constructor and setObjects store the caller's list reference, and sort and resort reorder
   * that same list.
   */
  private ArrayList m_objects = null;
  
  
  public FactorTypeViewDataSource(ArrayList objects, ArrayList viewColumnList)
  {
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
        // The name must be a key of COLUMN_INDEX_MAP; otherwise integer is null and intValue
        // throws NullPointerException.
        Integer integer = (Integer)COLUMN_INDEX_MAP.get(column.getName());
        m_viewListIndex[i] = integer.intValue();
        // Only sortable view columns get status 1; the rest keep 0, which sort never raises.
        // Without a view list every column starts at 0.
        if (column.isSortable()) COLUMN_SORT[m_viewListIndex[i]] = 1;
      }
    }
  }

  public void setObjects(ArrayList objects)
  {
    m_objects = objects;
    // Re-applies a recorded sort so the new rows appear in the order the table already shows.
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

  private int getColumnIndex(int col)
  {
    // With m_viewListIndex {1, 5}, view column 1 maps to model column 5; without a view list the
    // number passes through unchanged.
    return (m_hasViewList) ? m_viewListIndex[col] : col;
  }

  public int getColumnType(int col)
  {
    return COLUMN_TYPES[getColumnIndex(col)];
  }

  public String[] getColumnNames()
  {
    if (m_hasViewList)
    {
      ResourceBundle resBundle = ResourceBundle.getBundle(
                                         DataVaultMsg.class.getName(),
                                   getLocale());
      String[] names = new String[COLUMN_NAMES.length];
      for (int i = 0; i < m_viewCount; i++)
      {
        int imapped = getColumnIndex(i);
        // An empty name yields "" without a lookup; any other name is a resource key, and
        // getString throws MissingResourceException if the bundle lacks it.
        names[i] = (COLUMN_NAMES[imapped].equals("")) ? "" : resBundle.getString(COLUMN_NAMES[imapped]);
      }
      return names;
    }
    else return getDefaultColumnNames();
  } 

  public String[] getDefaultColumnNames()
  {
    ResourceBundle resBundle = ResourceBundle.getBundle(
                                         DataVaultMsg.class.getName(),
                                   getLocale());
    String[] names = new String[COLUMN_NAMES.length];
    for (int i = 0; i < COLUMN_NAMES.length; i++)
    {
      names[i] = (COLUMN_NAMES[i].equals("")) ? "" : resBundle.getString(COLUMN_NAMES[i]);
    }
    return names;
  }
  
  public void setSortedColumn(int col)
  {
    // Marks the column ascending without sorting or clearing other statuses; resort then uses the
    // first marked column.
    COLUMN_SORT[getColumnIndex(col)] = 2;
  }

  public int getColumnSortingStatus(int col)
  {
    return (m_hasViewList) ? COLUMN_SORT[getColumnIndex(col)] : COLUMN_SORT[col];
  }

  public int getRowCount()
  {
    // A null list reads as an empty table.
    if (m_objects == null) return 0;
    return m_objects.size();
  }

  public Object getDataAt(int row, int col)
  {
    // With selected index 10, row 2 reads element 12; ArrayList.get throws
    // IndexOutOfBoundsException if the list is shorter.
    row += getSelectedIndex();
    FactorTypeView factorTypeView = (FactorTypeView)m_objects.get(row);
    int imapped = getColumnIndex(col);
    // The mapped model index, not the view position, chooses which getter supplies the cell.
    if (imapped == INDEX_ID)
    {
      return factorTypeView.getId();
    }
    else if (imapped == INDEX_NAME)
    {
      return factorTypeView.getName();
    }
    else if (imapped == INDEX_DESCRIPTION)
    {
      return factorTypeView.getDescription();
    }
    else if (imapped == INDEX_VERSION)
    {
      return factorTypeView.getVersion();
    }
    else if (imapped == INDEX_CREATED_BY)
    {
      return factorTypeView.getCreatedBy();
    }
    else if (imapped == INDEX_CREATE_DATE)
    {
      return factorTypeView.getCreateDate();
    }
    else if (imapped == INDEX_UPDATED_BY)
    {
      return factorTypeView.getUpdatedBy();
    }
    else if (imapped == INDEX_UPDATE_DATE)
    {
      return factorTypeView.getUpdateDate();
    }
    else return null;
  }

  public void setDataAt(int row, int col, Object oval)
  {
    // col is ignored: the whole row object at the same offset position used by getDataAt is
    // replaced.
    m_objects.set(getSelectedIndex() + row, oval);
  }
  
  public boolean isReadOnly(int row, int col)
  {
    // Every cell reports read-only, whatever the row and column.
    return true;
  }

  /**
   * Sorts m_objects in place, then resets every sortable status to 1 (0 stays 0) and marks only
   * the chosen model column 2 or 3, so at most one column carries a sort status.
   */
  public void sort(int col, boolean ascending)
  {
    int imapped = getColumnIndex(col);
    // Collections.sort is stable, so rows whose keys compare equal keep their previous relative
    // order.
    Collections.sort(m_objects,new RowComparator(imapped, ascending));
    for (int i = 0; i<COLUMN_SORT.length; i++)
    {
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
    }
    COLUMN_SORT[imapped] = ascending ? 2 : 3;
  }

  private void resort()
  {
    // re-apply the sort of the first column whose status records a sort (2 or 3)
    for (int i = 0; i < COLUMN_SORT.length; i++)
    {
      // A null list is skipped, so setObjects(null) leaves the recorded statuses unchanged.
      if (m_objects != null && COLUMN_SORT[i] > 1)
      {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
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
    // No range check; an index past the list only fails later, in getDataAt or setDataAt.
    m_rowIndex = index;
  }

  /**
   * Runs at class load, before any constructor reads COLUMN_INDEX_MAP.
   */
  static
  {
    COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
    COLUMN_INDEX_MAP.put("NAME", new Integer(INDEX_NAME));
    COLUMN_INDEX_MAP.put("DESCRIPTION", new Integer(INDEX_DESCRIPTION));
    COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
    COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
  }
  
  /**
   * Orders two FactorTypeView rows by one model column; an index outside 0 to 7 makes every pair
   * equal, which leaves a stable sort's order unchanged.
   */
  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;
 
    public RowComparator( int columnIndex, boolean ascending )
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }
 
    /**
     * In ascending order a null value in o1 compares after anything but another null, which is
     * equal, and in descending order before it; non-null values use their own compareTo, with
     * operands swapped for descending.
     */
    public int compare(Object o1, Object o2)
    { 
      FactorTypeView fc1 = (FactorTypeView) o1;
      FactorTypeView fc2 = (FactorTypeView) o2;
      
      // Ids 5, null and 3 sort ascending to 3, 5, null and descending to null, 5, 3.
      if (this.columnIndex == INDEX_ID)
      {
        // Define ordering
        if (this.ascending) return (fc1.getId() == null)?((fc2.getId() == null)?0:9999):((fc2.getId() != null)?fc1.getId().compareTo(fc2.getId()):-9999);
        else return (fc1.getId() == null)?((fc2.getId() == null)?0:-9999):((fc2.getId() != null)?fc2.getId().compareTo(fc1.getId()):9999);
      }
      else if (this.columnIndex == INDEX_NAME)
      {
        // Define ordering
        if (this.ascending)
          return (fc1.getName() == null)?((fc2.getName() == null)?0:9999):((fc2.getName() != null)?fc1.getName().compareTo(fc2.getName()):-9999);
        else return (fc1.getName() == null)?((fc2.getName() == null)?0:-9999):((fc2.getName() != null)?fc2.getName().compareTo(fc1.getName()):9999);
      }
      else if (this.columnIndex == INDEX_DESCRIPTION)
      {
        // Define ordering
        if (this.ascending) return (fc1.getDescription() == null)?((fc2.getDescription() == null)?0:9999):((fc2.getDescription() != null)?fc1.getDescription().compareTo(fc2.getDescription()):-9999);
        else return (fc1.getDescription() == null)?((fc2.getDescription() == null)?0:-9999):((fc2.getDescription() != null)?fc2.getDescription().compareTo(fc1.getDescription()):9999);
      }
      else if (this.columnIndex == INDEX_VERSION)
      {
        // Define ordering
        if (this.ascending) return (fc1.getVersion() == null)?((fc2.getVersion() == null)?0:9999):((fc2.getVersion() != null)?fc1.getVersion().compareTo(fc2.getVersion()):-9999);
        else return (fc1.getVersion() == null)?((fc2.getVersion() == null)?0:-9999):((fc2.getVersion() != null)?fc2.getVersion().compareTo(fc1.getVersion()):9999);
      }
      else if (this.columnIndex == INDEX_CREATED_BY)
      {
        // Define ordering
        if (this.ascending) return (fc1.getCreatedBy() == null)?((fc2.getCreatedBy() == null)?0:9999):((fc2.getCreatedBy() != null)?fc1.getCreatedBy().compareTo(fc2.getCreatedBy()):-9999);
        else return (fc1.getCreatedBy() == null)?((fc2.getCreatedBy() == null)?0:-9999):((fc2.getCreatedBy() != null)?fc2.getCreatedBy().compareTo(fc1.getCreatedBy()):9999);
      }
      else if (this.columnIndex == INDEX_CREATE_DATE)
      {
        // Define ordering
        if (this.ascending) return (fc1.getCreateDate() == null)?((fc2.getCreateDate() == null)?0:9999):((fc2.getCreateDate() != null)?fc1.getCreateDate().compareTo(fc2.getCreateDate()):-9999);
        else return (fc1.getCreateDate() == null)?((fc2.getCreateDate() == null)?0:-9999):((fc2.getCreateDate() != null)?fc2.getCreateDate().compareTo(fc1.getCreateDate()):9999);
      }
      else if (this.columnIndex == INDEX_UPDATED_BY)
      {
        // Define ordering
        if (this.ascending) return (fc1.getUpdatedBy() == null)?((fc2.getUpdatedBy() == null)?0:9999):((fc2.getUpdatedBy() != null)?fc1.getUpdatedBy().compareTo(fc2.getUpdatedBy()):-9999);
        else return (fc1.getUpdatedBy() == null)?((fc2.getUpdatedBy() == null)?0:-9999):((fc2.getUpdatedBy() != null)?fc2.getUpdatedBy().compareTo(fc1.getUpdatedBy()):9999);
      }
      else if (this.columnIndex == INDEX_UPDATE_DATE)
      {
        // Define ordering
        if (this.ascending) return (fc1.getUpdateDate() == null)?((fc2.getUpdateDate() == null)?0:9999):((fc2.getUpdateDate() != null)?fc1.getUpdateDate().compareTo(fc2.getUpdateDate()):-9999);
        else return (fc1.getUpdateDate() == null)?((fc2.getUpdateDate() == null)?0:-9999):((fc2.getUpdateDate() != null)?fc2.getUpdateDate().compareTo(fc1.getUpdateDate()):9999);
      }
      else return 0;
    }
    
    /**
     * Two comparators are equal when they share both column and direction.
     */
    public boolean equals( Object o )
    {
      if( !(o instanceof RowComparator) ) return false;
      RowComparator comparator = (RowComparator) o;
      return comparator.columnIndex == columnIndex
        && comparator.ascending == ascending;
    }
  } 
}
