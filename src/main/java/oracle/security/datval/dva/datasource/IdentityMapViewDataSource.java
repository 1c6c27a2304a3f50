/*
 * Adapts a list of IdentityMapView rows to the column-oriented interface of BaseDataSource, so a
 * table can read cells, localized headers, column type codes and sort marks. An optional list of
 * ViewColumn objects selects and orders a subset of the 19 columns, and getColumnIndex turns every
 * view column number into the fixed column index used by COLUMN_TYPES, COLUMN_NAMES, COLUMN_SORT,
 * getDataAt and RowComparator. Sorting reorders the shared m_objects list in place and records the
 * result in COLUMN_SORT. setObjects reads those marks back through resort to reapply an order to a
 * new list. Rows are read relative to m_rowIndex, so the row numbers callers pass are offsets from
 * the selected index.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.IdentityMapView;

/**
 * IdentityMapViewDataSource represents an IdentityMapView dataset for a table data.
 * All column values are defined in IdentityMapViewDataSource.
 * 
 */
public class IdentityMapViewDataSource extends BaseDataSource
{
  /**
   * Offset added to every row number in getDataAt; it is zero until setSelectedIndex changes it.
   */
  private int m_rowIndex = 0;
  
  /**
   * Number of visible columns. It stays 19, the length of COLUMN_NAMES, when no view list is
   * given, and becomes the view list size otherwise.
   */
  private int m_viewCount = COLUMN_NAMES.length;
  // Columns selected by pre-defined view
  private ArrayList m_viewColumnList;
  
  /**
   * The list reference passed in is stored, so the caller's own list is the one that sort reorders
   * in place.
   */
  private ArrayList m_objects = null;
  /**
   * True only when the constructor received a non-null view list; it switches getColumnIndex and
   * getColumnNames between the view mapping and the full column set.
   */
  private boolean m_hasViewList = false;
  /**
   * Maps a view position to a fixed column index, e.g. views [FACTOR_NAME, VERSION] give {4, 14}.
   * It stays null without a view list and is never read then, because getColumnIndex checks
   * m_hasViewList first.
   */
  private int[] m_viewListIndex;
  
  /**
   * Fixed column indexes: positions in COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT and branch keys
   * in getDataAt and RowComparator, so all of these must stay aligned in the same order.
   */
  public static final int INDEX_ID = 0;
  public static final int INDEX_IDENTITY_ID = 1;
  public static final int INDEX_IDENTITY_VALUE = 2;
  public static final int INDEX_FACTOR_ID = 3;
  public static final int INDEX_FACTOR_NAME = 4;
  public static final int INDEX_FACTOR_LINK_ID = 5;
  public static final int INDEX_OPERATION_CODE_ID = 6;
  public static final int INDEX_OPERATION_CODE = 7;
  public static final int INDEX_OPERATION_VALUE = 8;
  public static final int INDEX_OPERAND1 = 9;
  public static final int INDEX_OPERAND2 = 10;
  public static final int INDEX_PARENT_FACTOR_NAME = 11;
  public static final int INDEX_CHILD_FACTOR_NAME = 12;
  public static final int INDEX_LABEL_IND = 13;
  public static final int INDEX_VERSION = 14;
  public static final int INDEX_CREATED_BY = 15;
  public static final int INDEX_CREATE_DATE = 16;
  public static final int INDEX_UPDATED_BY = 17;
  public static final int INDEX_UPDATE_DATE = 18;
  
  /**
   * Per-column type code in INDEX_ order, returned unchanged by getColumnType.
   */
  public static final int[] COLUMN_TYPES = new int[]
  {
    TYPE_NUMBER, //INDEX_ID
    TYPE_NUMBER, //INDEX_IDENTITY_ID
    TYPE_STRING, //INDEX_IDENTITY_VALUE
    TYPE_NUMBER, //INDEX_FACTOR_ID
    TYPE_STRING, //INDEX_FACTOR_NAME
    TYPE_NUMBER, //INDEX_FACTOR_LINK_ID
    TYPE_NUMBER, //INDEX_OPERATION_CODE_ID
    TYPE_STRING, //INDEX_OPERATION_CODE
    TYPE_STRING, //INDEX_OPERATION_VALUE
    TYPE_STRING, //INDEX_OPERAND1
    TYPE_STRING, //INDEX_OPERAND2
    TYPE_STRING, //INDEX_PARENT_FACTOR_NAME
    TYPE_STRING, //INDEX_CHILD_FACTOR_NAME
    TYPE_STRING, //INDEX_LABEL_IND
    TYPE_NUMBER, //INDEX_VERSION
    TYPE_STRING, //INDEX_CREATED_BY
    TYPE_DATE, //INDEX_CREATE_DATE
    TYPE_STRING, //INDEX_UPDATED_BY
    TYPE_DATE  //INDEX_UPDATE_DATE
  };

  /**
   * Column names in INDEX_ order; each name is also the resource key looked up in the message
   * bundle for the localized header.
   */
  public static final String[] COLUMN_NAMES = new String[]
  {
    "ID",
    "IDENTITY_ID",
    "IDENTITY_VALUE",
    "FACTOR_ID",
    "FACTOR_NAME",
    "FACTOR_LINK_ID",
    "OPERATION_CODE_ID",
    "OPERATION_CODE",
    "OPERATION_VALUE",
    "OPERAND1",
    "OPERAND2",
    "PARENT_FACTOR_NAME",
    "CHILD_FACTOR_NAME",
    "LABEL_IND",
    "VERSION",
    "CREATED_BY",
    "CREATE_DATE",
    "UPDATED_BY",
    "UPDATE_DATE"
  };

  /**
   * Per-column sort mark read by getColumnSortingStatus and resort. sort writes 1 to every
   * sortable column, then 2 to the ascending or 3 to the descending column; the constructor writes 1 for sortable
   * view columns; setSortedColumn writes 2. As an instance field, each data source keeps its own
   * marks.
   */
  private int[] COLUMN_SORT = new int[]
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

  /** To identity column index by column name quickly! */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();
  /**
   * Fills COLUMN_INDEX_MAP once when the class loads; the constructor resolves ViewColumn names
   * against these keys by exact, case-sensitive string match.
   */
  static
  {
    COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
    COLUMN_INDEX_MAP.put("IDENTITY_ID", new Integer(INDEX_IDENTITY_ID));
    COLUMN_INDEX_MAP.put("IDENTITY_VALUE", new Integer(INDEX_IDENTITY_VALUE));
    COLUMN_INDEX_MAP.put("FACTOR_ID", new Integer(INDEX_FACTOR_ID));
    COLUMN_INDEX_MAP.put("FACTOR_NAME", new Integer(INDEX_FACTOR_NAME));
    COLUMN_INDEX_MAP.put("FACTOR_LINK_ID", new Integer(INDEX_FACTOR_LINK_ID));
    COLUMN_INDEX_MAP.put("OPERATION_CODE_ID", new Integer(INDEX_OPERATION_CODE_ID));
    COLUMN_INDEX_MAP.put("OPERATION_CODE", new Integer(INDEX_OPERATION_CODE));
    COLUMN_INDEX_MAP.put("OPERATION_VALUE", new Integer(INDEX_OPERATION_VALUE));
    COLUMN_INDEX_MAP.put("OPERAND1", new Integer(INDEX_OPERAND1));
    COLUMN_INDEX_MAP.put("OPERAND2", new Integer(INDEX_OPERAND2));
    COLUMN_INDEX_MAP.put("PARENT_FACTOR_NAME", new Integer(INDEX_PARENT_FACTOR_NAME));
    COLUMN_INDEX_MAP.put("CHILD_FACTOR_NAME", new Integer(INDEX_CHILD_FACTOR_NAME));
    COLUMN_INDEX_MAP.put("LABEL_IND", new Integer(INDEX_LABEL_IND));
    COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
    COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
  }
  
  /**
   * Constructor used to initialize objects.
   * Otherwise <code>setObjects(ArrayList objs)</code> should be called to set objects.
   */
  public IdentityMapViewDataSource(ArrayList objs, ArrayList viewColumns)
  {
    // The list is stored as given and not sorted here, unlike in setObjects.
    m_objects = objs;
    m_viewColumnList = viewColumns;
    m_hasViewList = (viewColumns != null);
    if (m_hasViewList)
    {
      // The view list decides both how many columns are visible and in what order.
      m_viewCount = viewColumns.size();
      m_viewListIndex = new int[m_viewCount];
      for (int i = 0; i < m_viewCount; i++)
      {
        ViewColumn vc = (ViewColumn)viewColumns.get(i);
        // A name absent from COLUMN_INDEX_MAP yields null and intValue then throws
        // NullPointerException, so every view column name must be one of the map's keys.
        Integer integer = (Integer)COLUMN_INDEX_MAP.get(vc.getName());
        m_viewListIndex[i] = integer.intValue();
        // Sortable view columns get mark 1; non-sortable ones and columns outside the view keep
        // the initial 0.
        if (vc.isSortable())
        {
          COLUMN_SORT[m_viewListIndex[i]] = 1;
        }
      }
    }
  }
  
  /*
   * To set ArrayList that carries objects.
   */
  public void setObjects(ArrayList objs)
  {
    m_objects = objs;
    // Reapplies the sort recorded in COLUMN_SORT to the new list before any reader sees it; if
    // every mark is 1 the list keeps its given order.
    resort();
  }

  /**
   * To return ArrayList that carries objects.
   */
  public ArrayList getObjects()
  {
    return m_objects;
  }

  /**
   * Get column count in this IdentityMapView data source.
   *
   * @return count of columns.
   */
  public int getColumnCount()
  {
    return m_viewCount;
  }

  /**
   * Turns a view position into the fixed INDEX_ value; without a view list the two are the same
   * number. With a view list, a position at or past m_viewCount throws
   * ArrayIndexOutOfBoundsException.
   */
  private int getColumnIndex(int column)
  {
    return m_hasViewList ? m_viewListIndex[column] : column;
  }
  
  /**
   * Get the data type of column specified by its index.
   *
   * @param column Column index.
   */
  public int getColumnType(int column)
  {
    // The type code is looked up by fixed index, so a view column 0 that shows VERSION returns
    // COLUMN_TYPES[14].
    return COLUMN_TYPES[getColumnIndex(column)];
  }
  
  /**
   * Get column names for all the columns in this IdentityMapView data
   * source. Column names are already localized.
   */
  public String[] getColumnNames()
  {
    // With a view list, headers follow view order. The DataVaultMsg class name serves as the
    // bundle base name, and getLocale picks the locale.
    if (m_hasViewList)
    {
      // Get Strings represented data
      ResourceBundle messages = ResourceBundle.getBundle(
          DataVaultMsg.class.getName(),
          getLocale());
      
      // The array has room for all 19 columns, but only the first m_viewCount entries are filled;
      // the rest stay null.
      String[] viewColumns = new String[COLUMN_NAMES.length];
      for (int i = 0; i < m_viewCount; i++)
      {
        int idx = getColumnIndex(i);
        // An empty name skips the bundle lookup. Every other name must exist as a bundle key, or
        // getString throws MissingResourceException.
        if (COLUMN_NAMES[idx].equals(""))
        {
          viewColumns[i] = "";
        }
        else
        {
          viewColumns[i] = messages.getString(COLUMN_NAMES[idx]);
        }
      }
      return viewColumns;
    }
    else
    {
      return getDefaultColumnNames();
    }
    
  }
  
  /**
   * Localizes every entry of COLUMN_NAMES regardless of any view list, so entry i of the result is
   * the header of the column whose INDEX_ value is i. It uses the same cached bundle class and
   * locale as getColumnNames.
   */
  public String[] getDefaultColumnNames()
  {
    // Get Strings represented data
    ResourceBundle messages = ResourceBundle.getBundle(
        DataVaultMsg.class.getName(),
        getLocale());

    String[] fullColumns = new String[COLUMN_NAMES.length];
    for (int i = 0; i < COLUMN_NAMES.length; i++)
    {
      if (COLUMN_NAMES[i].equals(""))
      {
        fullColumns[i] = "";
      }
      else
      {
        fullColumns[i] = messages.getString(COLUMN_NAMES[i]);
      }
    }
    return fullColumns;
  }
  
  /**
   * To set column sorting.
   *
   * @param column
   */
  public void setSortedColumn(int column)
  {
    // Writes mark 2 for the mapped column only. It neither sorts m_objects nor clears other marks,
    // so a later resort still takes the first column whose mark records a sort.
    COLUMN_SORT[getColumnIndex(column)] = 2;
  }

  /**
   * Get column sorting status.
   *
   * @param column Column index.
   *
   * @return sorting status of the column.
   */
  public int getColumnSortingStatus(int column)
  {
    // Both branches resolve to the same fixed index, because getColumnIndex already returns column
    // unchanged when there is no view list.
    if (m_hasViewList)
      return COLUMN_SORT[getColumnIndex(column)];
    else
      return COLUMN_SORT[column];
  }

  /**
   * Get row count in this IdentityMapView data source.
   *
   * @return Row count.
   */
  public int getRowCount()
  {
    // A null list reads as an empty table rather than throwing.
    if (m_objects == null)
      return 0;
    else
      return m_objects.size();
  }

  /**
   * Get data located in the cell specified by (row, column) in
   * this IdentityMapView data source.
   *
   * @param row Row index.
   * @param column Column index.
   *
   * @return Data located in the specified cell.
   */
  public Object getDataAt(int row, int column)
  {
    // Row numbers are relative to the selected index: with m_rowIndex 20, row 3 reads object 23.
    // m_objects must be non-null and rIndex in range, or the list access throws.
    int rIndex = getSelectedIndex() + row;
    IdentityMapView obj = (IdentityMapView)m_objects.get(rIndex);
    // Dispatch is on the fixed index, so view order does not matter past this line; each branch
    // returns that field of the row unchanged, including null.
    int idx = getColumnIndex(column);
    
    if (idx == INDEX_ID)
    {
      return obj.getId();
    }
    else if (idx == INDEX_IDENTITY_ID)
    {
      return obj.getIdentityId();
    }
    else if (idx == INDEX_IDENTITY_VALUE)
    {
      return obj.getIdentityValue();
    }
    else if (idx == INDEX_FACTOR_ID)
    {
      return obj.getFactorId();
    }
    else if (idx == INDEX_FACTOR_NAME)
    {
      return obj.getFactorName();
    }
    else if (idx == INDEX_FACTOR_LINK_ID)
    {
      return obj.getFactorLinkId();
    }
    else if (idx == INDEX_OPERATION_CODE_ID)
    {
      return obj.getOperationCodeId();
    }
    else if (idx == INDEX_OPERATION_CODE)
    {
      return obj.getOperationCode();
    }
    else if (idx == INDEX_OPERATION_VALUE)
    {
      return obj.getOperationValue();
    }
    else if (idx == INDEX_OPERAND1)
    {
      return obj.getOperand1();
    }
    else if (idx == INDEX_OPERAND2)
    {
      return obj.getOperand2();
    }
    else if (idx == INDEX_PARENT_FACTOR_NAME)
    {
      return obj.getParentFactorName();
    }
    else if (idx == INDEX_CHILD_FACTOR_NAME)
    {
      return obj.getChildFactorName();
    }
    else if (idx == INDEX_LABEL_IND)
    {
      return obj.getLabelInd();
    }
    else if (idx == INDEX_VERSION)
    {
      return obj.getVersion();
    }
    else if (idx == INDEX_CREATED_BY)
    {
      return obj.getCreatedBy();
    }
    else if (idx == INDEX_CREATE_DATE)
    {
      return obj.getCreateDate();
    }
    else if (idx == INDEX_UPDATED_BY)
    {
      return obj.getUpdatedBy();
    }
    else if (idx == INDEX_UPDATE_DATE)
    {
      return obj.getUpdateDate();
    }

    // Reached only when idx matches none of the 19 INDEX_ values.
    return null;
  }

  /**
   * Set data in the cell specified by (row, column) in
   * this IdentityMapView data source.
   *
   * @param rowIndex Row index.
   * @param columnIndex Column index.
   * @param value Object used to set table cell.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object value)
  {
    // Replaces the whole row object at rowIndex. columnIndex is ignored and m_rowIndex is
    // added, as in getDataAt. getDataAt and RowComparator cast rows to IdentityMapView, so a value of any other
    // type makes them throw ClassCastException.
    m_objects.set(getSelectedIndex() + rowIndex, value);
  }

  /**
   * Check whether a cell in this IdentityMapView data source is read-only.
   *
   * @param row Row index.
   * @param column Column index.
   * 
   * @return true if the cell specified by (row, column) is read-only.
   */
  public boolean isReadOnly(int row, int column)
  {
    // Every cell reports read-only, whatever the row and column.
    return true;
  }

  public void sort(int column, boolean ascending)
  {
    // column is a view position and is mapped first, so the comparator and the mark both use the
    // fixed index. Example: with views [FACTOR_NAME, VERSION], sort(1, false) orders rows by
    // version descending and sets COLUMN_SORT[14] to 3.
    int idx = getColumnIndex(column);
    // Collections.sort reorders m_objects in place and is stable, so rows with equal keys keep
    // their earlier relative order.
    Collections.sort(m_objects, new RowComparator(idx, ascending));
    
    for (int i = 0; i < COLUMN_SORT.length; i++) {  // clear all sorted marks
      // Resetting every sortable mark to 1 (0 stays 0) means at most one column carries a
      // direction afterward, which is what resort relies on.
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
    }
    
    // Example: sort(4, true) without a view list leaves every mark at 0 except COLUMN_SORT[4],
    // which becomes 2.
    COLUMN_SORT[idx] = ascending ? 2 : 3;  // set the mark
  }
  
  private void resort()
  {
    // Scans for the first mark that records a sort (2 or 3) and sorts by that column: ascending
    // when the mark is 2, descending when it is 3. The return stops the scan, so later marks are ignored.
    for (int i = 0; i < COLUMN_SORT.length; i++) 
    {
      if (m_objects != null && COLUMN_SORT[i] > 1)
      {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
        return;
      }
    }
  }
  
  /**
   * Get selected row index of objects.
   */
  public int getSelectedIndex()
  {
    // The value is not checked against the row count; an out-of-range offset fails only when
    // getDataAt reads the list.
    return m_rowIndex;
  }

  /**
   * Set selected row index of objects.
   */
  public void setSelectedIndex(int idx)
  {
    // Takes effect on the next getDataAt call; no rows are moved or copied.
    m_rowIndex = idx;
  }
  
  /**
   * Class for each comparator
   *
   */
  class RowComparator implements Comparator
  {
    /**
     * A fixed INDEX_ value, not a view position; it selects which IdentityMapView getter is
     * compared.
     */
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int column, boolean ascending)
    {
      this.columnIndex = column;
      this.ascending = ascending;
    }

    /**
     * Nulls go last when ascending and first when descending. When ascending, a null in objA
     * returns 9999 (0 if objB's is null too), so objA sorts after objB. Descending swaps those signs and swaps the operands
     * of compareTo. Non-null values use the natural compareTo of the field type that
     * IdentityMapView returns.
     */
    public int compare(Object a, Object b)
    {
      IdentityMapView objA = (IdentityMapView)a;
      IdentityMapView objB = (IdentityMapView)b;
      
      // Each branch below repeats one pattern for one column. A new column needs a branch here, a
      // branch in getDataAt and entries in the parallel arrays and COLUMN_INDEX_MAP.
      if (columnIndex == INDEX_ID)
      {
        if (ascending)
        {
          if (objA.getId() == null)
            return (objB.getId() == null) ? 0 : 9999;
          else if (objB.getId() == null)
            return -9999;
          else
            return objA.getId().compareTo(objB.getId());
        }
        else
        {
          // Descending order: objB's value is compared with objA's, so larger values come first;
          // e.g. ids 3 and 7 give 7 before 3.
          if (objA.getId() == null)
            return (objB.getId() == null) ? 0 : -9999;
          else if (objB.getId() == null)
            return 9999;
          else
            return objB.getId().compareTo(objA.getId());
        }
      }
      else if (columnIndex == INDEX_IDENTITY_ID)
      {
        if (ascending)
        {
          if (objA.getIdentityId() == null)
            return (objB.getIdentityId() == null) ? 0 : 9999;
          else if (objB.getIdentityId() == null)
            return -9999;
          else
            return objA.getIdentityId().compareTo(objB.getIdentityId());
        }
        else
        {
          if (objA.getIdentityId() == null)
            return (objB.getIdentityId() == null) ? 0 : -9999;
          else if (objB.getIdentityId() == null)
            return 9999;
          else
            return objB.getIdentityId().compareTo(objA.getIdentityId());
        }
      }
      else if (columnIndex == INDEX_IDENTITY_VALUE)
      {
        if (ascending)
        {
          if (objA.getIdentityValue() == null)
            return (objB.getIdentityValue() == null) ? 0 : 9999;
          else if (objB.getIdentityValue() == null)
            return -9999;
          else
            return objA.getIdentityValue().compareTo(objB.getIdentityValue());
        }
        else
        {
          if (objA.getIdentityValue() == null)
            return (objB.getIdentityValue() == null) ? 0 : -9999;
          else if (objB.getIdentityValue() == null)
            return 9999;
          else
            return objB.getIdentityValue().compareTo(objA.getIdentityValue());
        }
      }
      else if (columnIndex == INDEX_FACTOR_ID)
      {
        if (ascending)
        {
          if (objA.getFactorId() == null)
            return (objB.getFactorId() == null) ? 0 : 9999;
          else if (objB.getFactorId() == null)
            return -9999;
          else
            return objA.getFactorId().compareTo(objB.getFactorId());
        }
        else
        {
          if (objA.getFactorId() == null)
            return (objB.getFactorId() == null) ? 0 : -9999;
          else if (objB.getFactorId() == null)
            return 9999;
          else
            return objB.getFactorId().compareTo(objA.getFactorId());
        }
      }
      else if (columnIndex == INDEX_FACTOR_NAME)
      {
        if (ascending)
        {
          if (objA.getFactorName() == null)
            return (objB.getFactorName() == null) ? 0 : 9999;
          else if (objB.getFactorName() == null)
            return -9999;
          else
            return objA.getFactorName().compareTo(objB.getFactorName());
        }
        else
        {
          if (objA.getFactorName() == null)
            return (objB.getFactorName() == null) ? 0 : -9999;
          else if (objB.getFactorName() == null)
            return 9999;
          else
            return objB.getFactorName().compareTo(objA.getFactorName());
        }
      }
      else if (columnIndex == INDEX_FACTOR_LINK_ID)
      {
        if (ascending)
        {
          if (objA.getFactorLinkId() == null)
            return (objB.getFactorLinkId() == null) ? 0 : 9999;
          else if (objB.getFactorLinkId() == null)
            return -9999;
          else
            return objA.getFactorLinkId().compareTo(objB.getFactorLinkId());
        }
        else
        {
          if (objA.getFactorLinkId() == null)
            return (objB.getFactorLinkId() == null) ? 0 : -9999;
          else if (objB.getFactorLinkId() == null)
            return 9999;
          else
            return objB.getFactorLinkId().compareTo(objA.getFactorLinkId());
        }
      }
      else if (columnIndex == INDEX_OPERATION_CODE_ID)
      {
        if (ascending)
        {
          if (objA.getOperationCodeId() == null)
            return (objB.getOperationCodeId() == null) ? 0 : 9999;
          else if (objB.getOperationCodeId() == null)
            return -9999;
          else
            return objA.getOperationCodeId().compareTo(objB.getOperationCodeId());
        }
        else
        {
          if (objA.getOperationCodeId() == null)
            return (objB.getOperationCodeId() == null) ? 0 : -9999;
          else if (objB.getOperationCodeId() == null)
            return 9999;
          else
            return objB.getOperationCodeId().compareTo(objA.getOperationCodeId());
        }
      }
      else if (columnIndex == INDEX_OPERATION_CODE)
      {
        if (ascending)
        {
          if (objA.getOperationCode() == null)
            return (objB.getOperationCode() == null) ? 0 : 9999;
          else if (objB.getOperationCode() == null)
            return -9999;
          else
            return objA.getOperationCode().compareTo(objB.getOperationCode());
        }
        else
        {
          if (objA.getOperationCode() == null)
            return (objB.getOperationCode() == null) ? 0 : -9999;
          else if (objB.getOperationCode() == null)
            return 9999;
          else
            return objB.getOperationCode().compareTo(objA.getOperationCode());
        }
      }
      else if (columnIndex == INDEX_OPERATION_VALUE)
      {
        if (ascending)
        {
          if (objA.getOperationValue() == null)
            return (objB.getOperationValue() == null) ? 0 : 9999;
          else if (objB.getOperationValue() == null)
            return -9999;
          else
            return objA.getOperationValue().compareTo(objB.getOperationValue());
        }
        else
        {
          if (objA.getOperationValue() == null)
            return (objB.getOperationValue() == null) ? 0 : -9999;
          else if (objB.getOperationValue() == null)
            return 9999;
          else
            return objB.getOperationValue().compareTo(objA.getOperationValue());
        }
      }
      else if (columnIndex == INDEX_OPERAND1)
      {
        if (ascending)
        {
          if (objA.getOperand1() == null)
            return (objB.getOperand1() == null) ? 0 : 9999;
          else if (objB.getOperand1() == null)
            return -9999;
          else
            return objA.getOperand1().compareTo(objB.getOperand1());
        }
        else
        {
          if (objA.getOperand1() == null)
            return (objB.getOperand1() == null) ? 0 : -9999;
          else if (objB.getOperand1() == null)
            return 9999;
          else
            return objB.getOperand1().compareTo(objA.getOperand1());
        }
      }
      else if (columnIndex == INDEX_OPERAND2)
      {
        if (ascending)
        {
          if (objA.getOperand2() == null)
            return (objB.getOperand2() == null) ? 0 : 9999;
          else if (objB.getOperand2() == null)
            return -9999;
          else
            return objA.getOperand2().compareTo(objB.getOperand2());
        }
        else
        {
          if (objA.getOperand2() == null)
            return (objB.getOperand2() == null) ? 0 : -9999;
          else if (objB.getOperand2() == null)
            return 9999;
          else
            return objB.getOperand2().compareTo(objA.getOperand2());
        }
      }
      else if (columnIndex == INDEX_PARENT_FACTOR_NAME)
      {
        if (ascending)
        {
          if (objA.getParentFactorName() == null)
            return (objB.getParentFactorName() == null) ? 0 : 9999;
          else if (objB.getParentFactorName() == null)
            return -9999;
          else
            return objA.getParentFactorName().compareTo(objB.getParentFactorName());
        }
        else
        {
          if (objA.getParentFactorName() == null)
            return (objB.getParentFactorName() == null) ? 0 : -9999;
          else if (objB.getParentFactorName() == null)
            return 9999;
          else
            return objB.getParentFactorName().compareTo(objA.getParentFactorName());
        }
      }
      else if (columnIndex == INDEX_CHILD_FACTOR_NAME)
      {
        if (ascending)
        {
          if (objA.getChildFactorName() == null)
            return (objB.getChildFactorName() == null) ? 0 : 9999;
          else if (objB.getChildFactorName() == null)
            return -9999;
          else
            return objA.getChildFactorName().compareTo(objB.getChildFactorName());
        }
        else
        {
          if (objA.getChildFactorName() == null)
            return (objB.getChildFactorName() == null) ? 0 : -9999;
          else if (objB.getChildFactorName() == null)
            return 9999;
          else
            return objB.getChildFactorName().compareTo(objA.getChildFactorName());
        }
      }
      else if (columnIndex == INDEX_LABEL_IND)
      {
        if (ascending)
        {
          if (objA.getLabelInd() == null)
            return (objB.getLabelInd() == null) ? 0 : 9999;
          else if (objB.getLabelInd() == null)
            return -9999;
          else
            return objA.getLabelInd().compareTo(objB.getLabelInd());
        }
        else
        {
          if (objA.getLabelInd() == null)
            return (objB.getLabelInd() == null) ? 0 : -9999;
          else if (objB.getLabelInd() == null)
            return 9999;
          else
            return objB.getLabelInd().compareTo(objA.getLabelInd());
        }
      }
      else if (columnIndex == INDEX_VERSION)
      {
        if (ascending)
        {
          if (objA.getVersion() == null)
            return (objB.getVersion() == null) ? 0 : 9999;
          else if (objB.getVersion() == null)
            return -9999;
          else
            return objA.getVersion().compareTo(objB.getVersion());
        }
        else
        {
          if (objA.getVersion() == null)
            return (objB.getVersion() == null) ? 0 : -9999;
          else if (objB.getVersion() == null)
            return 9999;
          else
            return objB.getVersion().compareTo(objA.getVersion());
        }
      }
      else if (columnIndex == INDEX_CREATED_BY)
      {
        if (ascending)
        {
          if (objA.getCreatedBy() == null)
            return (objB.getCreatedBy() == null) ? 0 : 9999;
          else if (objB.getCreatedBy() == null)
            return -9999;
          else
            return objA.getCreatedBy().compareTo(objB.getCreatedBy());
        }
        else
        {
          if (objA.getCreatedBy() == null)
            return (objB.getCreatedBy() == null) ? 0 : -9999;
          else if (objB.getCreatedBy() == null)
            return 9999;
          else
            return objB.getCreatedBy().compareTo(objA.getCreatedBy());
        }
      }
      else if (columnIndex == INDEX_CREATE_DATE)
      {
        if (ascending)
        {
          if (objA.getCreateDate() == null)
            return (objB.getCreateDate() == null) ? 0 : 9999;
          else if (objB.getCreateDate() == null)
            return -9999;
          else
            return objA.getCreateDate().compareTo(objB.getCreateDate());
        }
        else
        {
          if (objA.getCreateDate() == null)
            return (objB.getCreateDate() == null) ? 0 : -9999;
          else if (objB.getCreateDate() == null)
            return 9999;
          else
            return objB.getCreateDate().compareTo(objA.getCreateDate());
        }
      }
      else if (columnIndex == INDEX_UPDATED_BY)
      {
        if (ascending)
        {
          if (objA.getUpdatedBy() == null)
            return (objB.getUpdatedBy() == null) ? 0 : 9999;
          else if (objB.getUpdatedBy() == null)
            return -9999;
          else
            return objA.getUpdatedBy().compareTo(objB.getUpdatedBy());
        }
        else
        {
          if (objA.getUpdatedBy() == null)
            return (objB.getUpdatedBy() == null) ? 0 : -9999;
          else if (objB.getUpdatedBy() == null)
            return 9999;
          else
            return objB.getUpdatedBy().compareTo(objA.getUpdatedBy());
        }
      }
      else if (columnIndex == INDEX_UPDATE_DATE)
      {
        if (ascending)
        {
          if (objA.getUpdateDate() == null)
            return (objB.getUpdateDate() == null) ? 0 : 9999;
          else if (objB.getUpdateDate() == null)
            return -9999;
          else
            return objA.getUpdateDate().compareTo(objB.getUpdateDate());
        }
        else
        {
          if (objA.getUpdateDate() == null)
            return (objB.getUpdateDate() == null) ? 0 : -9999;
          else if (objB.getUpdateDate() == null)
            return 9999;
          else
            return objB.getUpdateDate().compareTo(objA.getUpdateDate());
        }
      }

      // Unknown field
      return 0;
    }

    /**
     * Two comparators are equal when they compare the same fixed column in the same direction; the
     * enclosing data source is not compared.
     */
    public boolean equals(Object o)
    {
      if (!(o instanceof IdentityMapViewDataSource.RowComparator))
        return false;

      IdentityMapViewDataSource.RowComparator rc = (IdentityMapViewDataSource.RowComparator)o;
      return rc.columnIndex == columnIndex && rc.ascending == ascending;
    }
  }
}
