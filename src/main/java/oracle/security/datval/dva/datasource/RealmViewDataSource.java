/*
 * Adapts a list of RealmView objects into a table model for a GUI grid, with an optional list of
 * view columns choosing which columns appear and in what order. The constructor turns that list
 * into underlying column indexes through COLUMN_INDEX_MAP and marks the columns flagged sortable.
 * getColumnIndex then translates every GUI column position before the types, headers, cell values
 * and sorting are looked up. getDataAt reads rows offset by the selected index and formats some
 * columns as localized text or images. sort reorders the list in place and records its state in
 * COLUMN_SORT, which resort reapplies when setObjects supplies a new list.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RealmView;

/**
 *
 * Data source for a list of realm views.
 *
 * Columns shown in the GUI come from the optional view column list; when no list is given,
 * all columns are shown. Rows are the realm views, sorted by column.
 *
 */


public class RealmViewDataSource extends BaseDataSource {

  /**
   * Offset added to every row number by getDataAt and setDataAt, so the GUI's row 0 is list
   * element m_rowIndex.
   */
  private int m_rowIndex = 0;         //which realm is selected, default is first
  /**
   * Ten columns when no view list is given; the constructor replaces this with the view list's
   * size.
   */
  private int m_viewCount = COLUMN_NAMES.length;
  private ArrayList m_viewColumnList;
  private ArrayList m_objects = null;

  private boolean m_hasViewList = false;
  /**
   * Entry i holds the underlying column index shown at GUI position i; it is allocated only when a
   * view list exists, so every read goes through getColumnIndex, which checks m_hasViewList first.
   */
  private int[] m_viewListIndex;
  private int m_objCount;
  private int m_authCount;

  // object column index
  public static final int INDEX_ID = 0;
  public static final int INDEX_NAME = 1;
  public static final int INDEX_DESCRIPTION = 2;
  public static final int INDEX_AUDIT_OPTIONS = 3;
  public static final int INDEX_ENABLED = 4;
  public static final int INDEX_VERSION = 5;
  public static final int INDEX_CREATED_BY = 6;
  public static final int INDEX_CREATE_DATE = 7;
  public static final int INDEX_UPDATED_BY = 8;
  public static final int INDEX_UPDATE_DATE = 9;

  //column type refer to oracle.security.datval.dva.datasource.BaseDataSource
  public static final int[] COLUMN_TYPES = new int[]{TYPE_NUMBER, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_IMAGE, TYPE_IMAGE, TYPE_IMAGE, TYPE_DATE, TYPE_IMAGE, TYPE_DATE};


  /**
   * Resource keys in DataVaultMsg for the header labels, in underlying index order; its length is
   * the full column count used for defaults and header arrays.
   */
  public static final String[] COLUMN_NAMES =
    new String[]{"ID", "NAME", "DESCRIPTION", "AUDIT_OPTIONS", "STATUS", "SYSTEM_DEFINED", "REALM_OBJ_DEFINED", "CREATE_DATE",
      "REALM_AUTH_DEFINED", "UPDATE_DATE"};


  /**
   * Sorting status per column: 0 not sortable, 1 not sorted, 2 ascending, 3 descending.
   *
   */
  private int[] COLUMN_SORT = new int[]{
    0, 0, 0,
    0, 0, 0, 0, 0, 0, 0};
  
  /**
   * Keys are the names a ViewColumn must carry, not the header keys: for indexes 4, 5, 6 and 8
   * they differ, so a view column named "ENABLED" maps to 4 and shows the label stored under
   * "STATUS".
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();

  static {
    COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
    COLUMN_INDEX_MAP.put("NAME", new Integer(INDEX_NAME));
    COLUMN_INDEX_MAP.put("DESCRIPTION", new Integer(INDEX_DESCRIPTION));
    COLUMN_INDEX_MAP.put("AUDIT_OPTIONS", new Integer(INDEX_AUDIT_OPTIONS));
    COLUMN_INDEX_MAP.put("ENABLED", new Integer(INDEX_ENABLED));
    COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
    COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
  }


  /**
   * constructor
   *
   * @param objects
   * @param viewColumnList
   */
  public RealmViewDataSource(ArrayList objects, ArrayList viewColumnList) {
    // The list is kept by reference, so sort and resort reorder the caller's list in place.
    m_objects = objects;
    m_viewColumnList = viewColumnList;
    // With a null list every column stays at its natural position and COLUMN_SORT stays all 0, so
    // no column reports itself sortable.
    m_hasViewList = (viewColumnList != null);
    if (m_hasViewList) {
      m_viewCount = m_viewColumnList.size();
      m_viewListIndex = new int[m_viewCount];
      for (int i = 0; i < m_viewCount; i++) {
        ViewColumn column = (ViewColumn)viewColumnList.get(i);
          // A name that is not a map key gives null here, and the unboxing on the next line throws
          // NullPointerException, so every view column must use one of the ten keys.
          Integer index = (Integer)COLUMN_INDEX_MAP.get(column.getName());
          m_viewListIndex[i] = index.intValue();
          // Only view columns flagged sortable move from 0 to 1. For example, a sortable "NAME"
          // column sets COLUMN_SORT[1] to 1.
          if (column.isSortable())
            COLUMN_SORT[m_viewListIndex[i]] = 1;
      }
    }
  }

  /**
   * set data as source
   *
   * @param objects
   */
  public void setObjects(ArrayList objects) {
    m_objects = objects;
    // Reapplies the column and direction last recorded, so a refreshed list keeps the ordering the
    // user chose.
    resort();
  }

  /**
   * get data source
   */
  public ArrayList getObjects() {
    return m_objects;
  }

  /**
   * get column count in data source
   */
  public int getColumnCount() {
    return m_viewCount;
  }

   /**
    *
    * get actual column index based on the GUI choice
    *
    * @param index
    */
   private int getColumnIndex(int index) {
     if (m_hasViewList) {
       // With a view list of NAME then CREATE_DATE, GUI column 0 gives 1 and GUI column 1 gives 7.
       return m_viewListIndex[index];
     } else {
       return index;
     }
   }

  /**
   * get column type in GUI
   *
   * @param index
   */
  public int getColumnType(int index) {
    // Indexed by the underlying column; with the view list above, GUI column 1 gives TYPE_DATE.
    return COLUMN_TYPES[getColumnIndex(index)];
  }

  /**
   * get column name for GUI columns
   */
  public String[] getColumnNames() {
    if (m_hasViewList)  {

      ResourceBundle rb =
        ResourceBundle.getBundle(
          DataVaultMsg.class.getName(),
          getLocale());

      // Sized to all ten columns rather than the view count, so with three view columns entries 3
      // to 9 stay null.
      String[] s = new String[COLUMN_NAMES.length];
      for (int i = 0; i < m_viewCount; i++) {
        // The header is looked up by the underlying index, so a view column named "VERSION" is
        // labelled from the "SYSTEM_DEFINED" key.
        int index = getColumnIndex(i);
        if (COLUMN_NAMES[index].equals(""))
             s[i] = "";
           else
            s[i] = rb.getString(COLUMN_NAMES[index]);
      }
      return s;
    }   else return getDefaultColumnNames();
  }


  /**
   * get column name in table
   */

  public String[] getDefaultColumnNames() {

    ResourceBundle rb =
      ResourceBundle.getBundle(
        DataVaultMsg.class.getName(),
        getLocale());

    // Unlike getColumnNames, every entry is filled, one label per underlying column in index
    // order.
    String[] s = new String[COLUMN_NAMES.length];
    for (int i = 0; i < COLUMN_NAMES.length; i++)
      if (COLUMN_NAMES[i].equals(""))
        s[i] = "";
      else
        s[i] = rb.getString(COLUMN_NAMES[i]);
    return s;
  }

  /**
   * set column index for reference
   *
   * @param index
   */
  public void setSortedColumn(int index) {
    // Marks ascending without clearing other columns, unlike sort; if several end up at 2, resort
    // applies the lowest index.
    COLUMN_SORT[getColumnIndex(index)] = 2;
  }

  /**
   * get sorting status
   *
   * @param index
   */
  public int getColumnSortingStatus(int index) {
    // Both branches give the same slot, because getColumnIndex returns the index unchanged when
    // there is no view list.
    if (m_hasViewList)
      return COLUMN_SORT[getColumnIndex(index)];
    else
      return COLUMN_SORT[index];
  }

  /**
   * get data source row count
   */
  public int getRowCount() {
    // A null list reads as an empty table rather than failing.
    if (m_objects == null) {
      return 0;
    }
    return m_objects.size();
  }

  /**
   * Maps an audit option value to localized text: null or 0 gives AUDIT_NEVER, 1 AUDIT_FAILURE, 2
   * AUDIT_SUCCESS_ONLY, 3 AUDIT_SUCCESS.
   */
  private String getAuditOptionsString(Long ao) {
    StringBuffer sb = new StringBuffer();
    try {
      long numAo = (ao == null) ? 0 : ao.longValue();

      ResourceBundle rb =
        ResourceBundle.getBundle(
          DataVaultMsg.class.getName(),
          getLocale());
      if (numAo == 0) {
        sb.append(rb.getString("AUDIT_NEVER"));
      } else if (numAo == 1) {
        sb.append(rb.getString("AUDIT_FAILURE"));
      } else if (numAo == 2) {
        sb.append(rb.getString("AUDIT_SUCCESS_ONLY"));
      } else if (numAo == 3) {
        sb.append(rb.getString("AUDIT_SUCCESS"));
      }

    } catch (Exception e) {

    }
    // Any other value appends nothing, and an exception from the bundle lookup is swallowed with
    // the buffer still empty, so both cases return "".
    return sb.toString();
  }

  /**
   * get data source value on GUI table
   *
   * @param row
   * @param column
   */
  public Object getDataAt(int row, int column) {
    // With selected index 5, GUI row 2 reads list element 7; an index past the list end throws
    // IndexOutOfBoundsException from ArrayList.get.
    int realView = getSelectedIndex() + row;
    RealmView o = (RealmView)m_objects.get(realView);
    int index = getColumnIndex(column);
    if (index == INDEX_ID)
      return o.getId();
    if (index == INDEX_NAME)
      return o.getName();
    if (index == INDEX_DESCRIPTION)
      return o.getDescription();
    // Shows localized text instead of the raw number, while sorting this column compares the raw
    // values.
    if (index == INDEX_AUDIT_OPTIONS)
      return getAuditOptionsString(o.getAuditOptions());
    if (index == INDEX_ENABLED)
      return getStatusImage(o.getEnabled());
    // Decided from the id, not from getVersion: id 12 gives the "ok.gif" image, while id 51 or a
    // null id gives an HTML non-breaking space.
    if (index == INDEX_VERSION) {
      // realms with ids up to 50 are system defined
      Long l = o.getId();
      if (l == null || l.longValue() > 50)
        return "&nbsp;";
      else
        return getRowImage("ok.gif", "SYSTEM_DEFINED", "Y");
    }

    // This column shows an image built from the "OBJCOUNT" custom object, which is cast to String,
    // so any other type there throws ClassCastException.
    if (index == INDEX_CREATED_BY)
         return getTaskImage((String)(o.getCustomObject("OBJCOUNT")), "REALM_OBJ_DEFINED");
    if (index == INDEX_CREATE_DATE)
      return o.getCreateDate();
    // Shows an image built from the "AUTHCOUNT" custom object, with the same String cast as
    // "OBJCOUNT".
    if (index == INDEX_UPDATED_BY)
         return getTaskImage((String)(o.getCustomObject("AUTHCOUNT")), "REALM_AUTH_DEFINED");
    if (index == INDEX_UPDATE_DATE)
      return o.getUpdateDate();
    // Reached only for an underlying index outside 0 to 9.
    return null;
  }

  /**
   * set data source value in GUI table
   *
   * @param row
   * @param column
   * @param value
   */
  public void setDataAt(int row, int column, Object value) {
    // Replaces the whole row object at the same offset getDataAt uses; the column argument plays
    // no part.
    m_objects.set(getSelectedIndex() + row, value);
  }

  /**
   * the value is read only or not
   *
   * @param row
   * @param column
   */
  public boolean isReadOnly(int row, int column) {
    // Every cell reports read only, whatever the row and column.
    return true;
  }

  /**
   * sort the column based on column index so as to user the comparator based on column type
   *
   * @param col
   * @param ascending
   */
  public void sort(int col, boolean ascending) {
    int index = getColumnIndex(col);
    // Collections.sort is stable, so rows that compare equal keep their previous relative order.
    Collections.sort(m_objects, new RowComparator(index, ascending));
    // Resets every sortable column, leaving the others at 0, so only the chosen column shows a sort
    // arrow afterwards.
    for (int i = 0; i < COLUMN_SORT.length; i++)
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
    // Set even if the column started at 0, so a column not marked sortable can still report a sort
    // after this call.
    COLUMN_SORT[index] = ascending ? 2 : 3;
  }

  /**
   * Re-applies the first column whose status records a sort, where status 2 means ascending and 3
   * descending. After a sort() only the sorted column is 2 or 3.
   */
  private void resort() {
    // After sort(1, false), COLUMN_SORT[1] is 3, so the loop stops at i = 1 and sorts the new list
    // by name descending. Nothing happens while the list is null or no status exceeds 1.
    for (int i = 0; i < COLUMN_SORT.length; i++)
      if (m_objects != null && COLUMN_SORT[i] > 1) {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
        break;
      }
  }

  public int getSelectedIndex() {
    return m_rowIndex;
  }

  public void setSelectedIndex(int rowIndex) {
    m_rowIndex = rowIndex;
  }

  public void setObjectCount(int i) {
    m_objCount = i;
  }

  public int getObjectCount() {
    return m_objCount;
  }

  public void setAuthCount(int i) {
    m_authCount = i;
  }

  public int getAuthCount() {
    return m_authCount;
  }

  /**
   * Compares two RealmView rows on the getter for one underlying column. In ascending order nulls
   * sort last, and in descending order first; 9999 matters only through its sign, and descending
   * swaps the operands of compareTo.
   */
  class RowComparator implements Comparator {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int column, boolean order) {
      columnIndex = column;
      ascending = order;
    }

    public int compare(Object o1, Object o2) {
      RealmView t1 = (RealmView)o1;
      RealmView t2 = (RealmView)o2;
      // Compares the id values directly, so ids order numerically rather than as text.
      if (columnIndex == INDEX_ID)
            {
              if (ascending) {
                if (t1.getId() == null)
                  return (t2.getId() == null) ? 0 : 9999;
                if (t2.getId() == null)
                  return -9999;
                return t1.getId().compareTo(t2.getId());
              } else {
                if (t1.getId() == null)
                  return (t2.getId() == null) ? 0 : -9999;
                if (t2.getId() == null)
                  return 9999;
                return t2.getId().compareTo(t1.getId());
              }
            }
            if (columnIndex == INDEX_NAME)              {
              if (ascending) {
                if (t1.getName() == null)
                  return (t2.getName() == null) ? 0 : 9999;
                if (t2.getName() == null)
                  return -9999;
                return t1.getName().compareTo(t2.getName());
              } else {
                if (t1.getName() == null)
                  return (t2.getName() == null) ? 0 : -9999;
                if (t2.getName() == null)
                  return 9999;
                return t2.getName().compareTo(t1.getName());
              }
            }
            if (columnIndex == INDEX_DESCRIPTION)                     {
              if (ascending) {
                if (t1.getDescription() == null)
                  return (t2.getDescription() == null) ? 0 : 9999;
                if (t2.getDescription() == null)
                  return -9999;
                return t1.getDescription().compareTo(t2.getDescription());
              } else {
                if (t1.getDescription() == null)
                  return (t2.getDescription() == null) ? 0 : -9999;
                if (t2.getDescription() == null)
                  return 9999;
                return t2.getDescription().compareTo(t1.getDescription());
              }
            }
            if (columnIndex == INDEX_AUDIT_OPTIONS)                   {
              if (ascending) {
                if (t1.getAuditOptions() == null)
                  return (t2.getAuditOptions() == null) ? 0 : 9999;
                if (t2.getAuditOptions() == null)
                  return -9999;
                return t1.getAuditOptions().compareTo(t2.getAuditOptions());
              } else {
                if (t1.getAuditOptions() == null)
                  return (t2.getAuditOptions() == null) ? 0 : -9999;
                if (t2.getAuditOptions() == null)
                  return 9999;
                return t2.getAuditOptions().compareTo(t1.getAuditOptions());
              }
            }
            if (columnIndex == INDEX_ENABLED)                      {
              if (ascending) {
                if (t1.getEnabled() == null)
                  return (t2.getEnabled() == null) ? 0 : 9999;
                if (t2.getEnabled() == null)
                  return -9999;
                return t1.getEnabled().compareTo(t2.getEnabled());
              } else {
                if (t1.getEnabled() == null)
                  return (t2.getEnabled() == null) ? 0 : -9999;
                if (t2.getEnabled() == null)
                  return 9999;
                return t2.getEnabled().compareTo(t1.getEnabled());
              }
            }
            // Sorts by getVersion, while the displayed cell comes from the id, so the visible
            // order can differ from what the images suggest.
            if (columnIndex == INDEX_VERSION)                {
              if (ascending) {
                if (t1.getVersion() == null)
                  return (t2.getVersion() == null) ? 0 : 9999;
                if (t2.getVersion() == null)
                  return -9999;
                return t1.getVersion().compareTo(t2.getVersion());
              } else {
                if (t1.getVersion() == null)
                  return (t2.getVersion() == null) ? 0 : -9999;
                if (t2.getVersion() == null)
                  return 9999;
                return t2.getVersion().compareTo(t1.getVersion());
              }
            }
            // Sorts by getCreatedBy, while the displayed cell shows the "OBJCOUNT" image.
            if (columnIndex == INDEX_CREATED_BY)                {
              if (ascending) {
                if (t1.getCreatedBy() == null)
                  return (t2.getCreatedBy() == null) ? 0 : 9999;
                if (t2.getCreatedBy() == null)
                  return -9999;
                return t1.getCreatedBy().compareTo(t2.getCreatedBy());
              } else {
                if (t1.getCreatedBy() == null)
                  return (t2.getCreatedBy() == null) ? 0 : -9999;
                if (t2.getCreatedBy() == null)
                  return 9999;
                return t2.getCreatedBy().compareTo(t1.getCreatedBy());
              }
            }
            if (columnIndex == INDEX_CREATE_DATE)               {
              if (ascending) {
                if (t1.getCreateDate() == null)
                  return (t2.getCreateDate() == null) ? 0 : 9999;
                if (t2.getCreateDate() == null)
                  return -9999;
                return t1.getCreateDate().compareTo(t2.getCreateDate());
              } else {
                if (t1.getCreateDate() == null)
                  return (t2.getCreateDate() == null) ? 0 : -9999;
                if (t2.getCreateDate() == null)
                  return 9999;
                return t2.getCreateDate().compareTo(t1.getCreateDate());
              }
            }
            // Sorts by getUpdatedBy, while the displayed cell shows the "AUTHCOUNT" image.
            if (columnIndex == INDEX_UPDATED_BY)               {
              if (ascending) {
                if (t1.getUpdatedBy() == null)
                  return (t2.getUpdatedBy() == null) ? 0 : 9999;
                if (t2.getUpdatedBy() == null)
                  return -9999;
                return t1.getUpdatedBy().compareTo(t2.getUpdatedBy());
              } else {
                if (t1.getUpdatedBy() == null)
                  return (t2.getUpdatedBy() == null) ? 0 : -9999;
                if (t2.getUpdatedBy() == null)
                  return 9999;
                return t2.getUpdatedBy().compareTo(t1.getUpdatedBy());
              }
            }
            if (columnIndex == INDEX_UPDATE_DATE)               {
              if (ascending) {
                if (t1.getUpdateDate() == null)
                  return (t2.getUpdateDate() == null) ? 0 : 9999;
                if (t2.getUpdateDate() == null)
                  return -9999;
                return t1.getUpdateDate().compareTo(t2.getUpdateDate());
              } else {
                if (t1.getUpdateDate() == null)
                  return (t2.getUpdateDate() == null) ? 0 : -9999;
                if (t2.getUpdateDate() == null)
                  return 9999;
                return t2.getUpdateDate().compareTo(t1.getUpdateDate());
              }
            }
      // An unmatched column index makes every pair equal, so the stable sort leaves the list order
      // unchanged.
      return 0;
    }

    /**
     * Two comparators are equal when both the column and the direction match.
     */
    public boolean equals(Object obj) {
      if (obj instanceof RowComparator) {
        RowComparator compObj = (RowComparator)obj;
        return (compObj.columnIndex == columnIndex) && (compObj.ascending == ascending);
      }
      return false;
    }
  }
}
