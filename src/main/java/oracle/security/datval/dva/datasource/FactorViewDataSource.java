/*
 * Presents a list of FactorView objects as a table of 25 fixed columns, which a list of ViewColumn
 * entries can narrow and reorder. The constructor turns each view column name into a full column
 * index through COLUMN_INDEX_MAP. Every accessor then passes its view position through
 * getColumnIndex before it reads types, headers, sort state or cell values. Header text and the
 * audit options text come from the resource bundle named by the DataVaultMsg class, for the
 * current locale. Sorting reorders the shared object list in place with RowComparator and records
 * per-column state in COLUMN_SORT; setObjects reads that state back through resort to sort a new
 * list the same way.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.FactorView;

/**
 * Every cell is read-only. Rows are read relative to the selected index, so the table shows a
 * window of the list that starts at that row.
 */
public class FactorViewDataSource extends BaseDataSource
{
  /**
   * Offset added to every row passed to getDataAt. It starts at 0, so row numbers match list
   * positions until setSelectedIndex changes it.
   */
  private int         m_rowIndex   = 0;
  /**
   * Column count. It stays 25, the size of the full column set, unless the constructor gets a view
   * list; then it becomes that list's size.
   */
  private int         m_viewCount  = COLUMN_NAMES.length;
  /**
   * View columns in display order. Only the constructor reads this list.
   */
  private ArrayList   m_viewColumnList;
  /**
   * Rows shown. It may be null, and getRowCount then reports 0. Sorting reorders this same list,
   * so anyone holding the list sees the new order.
   */
  private ArrayList   m_objects    = null;
  /**
   * True when the constructor got a non-null view list. It decides whether view positions are
   * translated to full indexes.
   */
  private boolean     m_hasViewList = false;
  /**
   * Maps a view position to a full column index. For example, a view of NAME then VERSION gives
   * {1, 20}.
   */
  private int[]       m_viewListIndex;

  // column definition
  public static final int INDEX_ID = 0;
  /**
   * The full column indexes are positions in COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT. They are
   * also the values tested by getDataAt and RowComparator, so all of these must stay aligned.
   */
  public static final int INDEX_NAME = 1;
  public static final int INDEX_DESCRIPTION = 2;
  public static final int INDEX_FACTOR_TYPE_ID = 3;
  public static final int INDEX_FACTOR_TYPE_NAME = 4;
  public static final int INDEX_ASSIGN_RULE_SET_ID = 5;
  public static final int INDEX_ASSIGN_RULE_SET_NAME = 6;
  public static final int INDEX_GET_EXPR = 7;
  public static final int INDEX_VALIDATE_EXPR = 8;
  public static final int INDEX_IDENTIFIED_BY = 9;
  public static final int INDEX_IDENTIFIED_BY_MEANING = 10;
  public static final int INDEX_NAMESPACE = 11;
  public static final int INDEX_NAMESPACE_ATTRIBUTE = 12;
  public static final int INDEX_LABELED_BY = 13;
  public static final int INDEX_LABELED_BY_MEANING = 14;
  public static final int INDEX_EVAL_OPTIONS = 15;
  public static final int INDEX_EVAL_OPTIONS_MEANING = 16;
  /**
   * getDataAt returns this column as localized text built from bit flags, while sorting compares
   * the raw numeric values.
   */
  public static final int INDEX_AUDIT_OPTIONS = 17;
  public static final int INDEX_FAIL_OPTIONS = 18;
  public static final int INDEX_FAIL_OPTIONS_MEANING = 19;
  public static final int INDEX_VERSION = 20;
  public static final int INDEX_CREATED_BY = 21;
  public static final int INDEX_CREATE_DATE = 22;
  public static final int INDEX_UPDATED_BY = 23;
  public static final int INDEX_UPDATE_DATE = 24;

  // 0 = string, 1 = integer, 2 = date
  public static final int[] COLUMN_TYPES = {
    TYPE_NUMBER,
    TYPE_STRING,
    TYPE_STRING,
    TYPE_NUMBER,
    TYPE_STRING, 
    TYPE_NUMBER,
    TYPE_STRING,
    TYPE_STRING, 
    TYPE_STRING,
    TYPE_NUMBER,
    TYPE_STRING, 
    TYPE_STRING, 
    TYPE_STRING,
    TYPE_NUMBER,
    TYPE_STRING, 
    TYPE_NUMBER,
    TYPE_STRING,
    TYPE_STRING,
    TYPE_NUMBER,
    TYPE_STRING, 
    TYPE_NUMBER,
    TYPE_STRING, 
    TYPE_DATE, 
    TYPE_STRING,
    TYPE_DATE
  };

  /**
   * Resource keys for the column headers, one per full index. getColumnNames and
   * getDefaultColumnNames look each key up in the message bundle. An empty entry gives an empty
   * header and skips the lookup.
   */
  public static final String[] COLUMN_NAMES = {
    "ID", 
    "NAME",             
    "DESCRIPTION",
    "FACTOR_TYPE_ID",
    "FACTOR_TYPE_NAME",
    "ASSIGN_RULE_SET_ID",
    "ASSIGN_RULE_SET_NAME",
    "GET_EXPR",
    "VALIDATE_EXPR", 
    "IDENTIFIED_BY",
    "IDENTIFIED_BY",
    "NAMESPACE",
    "NAMESPACE_ATTRIBUTE",
    "LABELED_BY",
    "LABELED_BY",
    "EVAL_OPTIONS",
    "EVAL_OPTIONS",
    "AUDIT_OPTIONS",
    "FAIL_OPTIONS",
    "FAIL_OPTIONS",
    "VERSION",
    "CREATED_BY",
    "CREATE_DATE",
    "UPDATED_BY",
    "UPDATE_DATE"
  };

  // sort state per column: 0 = not sortable, 1 = sortable, 2 = sorted ascending, 3 = sorted descending
  private int[] COLUMN_SORT = {
    0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  /**
   * Maps a view column name to its full index. Every name in the view list must be an exact key
   * here: a missing key gives a null Integer, and the constructor's intValue call then throws
   * NullPointerException.
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();

  static {
    // Filled once when the class loads, so the map is complete before any constructor reads it.
    COLUMN_INDEX_MAP.put("ID", new Integer(0));
    COLUMN_INDEX_MAP.put("NAME",             new Integer(1));
    COLUMN_INDEX_MAP.put("DESCRIPTION", new Integer(2));
    COLUMN_INDEX_MAP.put("FACTOR_TYPE_ID", new Integer(3));
    COLUMN_INDEX_MAP.put("FACTOR_TYPE_NAME", new Integer(4));
    COLUMN_INDEX_MAP.put("ASSIGN_RULE_SET_ID", new Integer(5));
    COLUMN_INDEX_MAP.put("ASSIGN_RULE_SET_NAME", new Integer(6));
    COLUMN_INDEX_MAP.put("GET_EXPR", new Integer(7));
    COLUMN_INDEX_MAP.put("VALIDATE_EXPR", new Integer(8));
    COLUMN_INDEX_MAP.put("IDENTIFIED_BY", new Integer(9));
    COLUMN_INDEX_MAP.put("IDENTIFIED_BY_MEANING", new Integer(10));
    COLUMN_INDEX_MAP.put("NAMESPACE", new Integer(11));
    COLUMN_INDEX_MAP.put("NAMESPACE_ATTRIBUTE", new Integer(12));
    COLUMN_INDEX_MAP.put("LABELED_BY", new Integer(13));
    COLUMN_INDEX_MAP.put("LABELED_BY_MEANING", new Integer(14));
    COLUMN_INDEX_MAP.put("EVAL_OPTIONS", new Integer(15));
    COLUMN_INDEX_MAP.put("EVAL_OPTIONS_MEANING", new Integer(16));
    COLUMN_INDEX_MAP.put("AUDIT_OPTIONS", new Integer(17));
    COLUMN_INDEX_MAP.put("FAIL_OPTIONS", new Integer(18));
    COLUMN_INDEX_MAP.put("FAIL_OPTIONS_MEANING", new Integer(19));
    COLUMN_INDEX_MAP.put("VERSION", new Integer(20));
    COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(21));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(22));
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(23));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(24));
  }

  /**
   *  constructor for factor data source
   *@param objects a list of factor domain objects
   */
  public FactorViewDataSource(ArrayList objects, ArrayList viewColumnList) 
  {
    // The list is stored by reference, not copied, so later sorts reorder the caller's list.
    m_objects = objects;
    m_viewColumnList = viewColumnList;
    m_hasViewList = viewColumnList != null;
    // Without a view list, m_viewCount keeps its default of 25 and m_viewListIndex stays null.
    // getColumnIndex never reads the index array in that case.
    if (m_hasViewList) {
      m_viewCount = m_viewColumnList.size();
      m_viewListIndex = new int[m_viewCount];
      for (int i=0; i<m_viewCount; i++) {
        ViewColumn column = (ViewColumn)m_viewColumnList.get(i);
        // Example: a column named "VERSION" maps to 20, so view position i reads full column 20 in
        // every accessor.
        Integer index = (Integer)COLUMN_INDEX_MAP.get(column.getName());
        m_viewListIndex[i] = index.intValue();
        // Only columns the view marks sortable move to state 1; the others keep their current
        // state. COLUMN_SORT is an instance field, so this does not affect other data sources.
        if (column.isSortable())
          COLUMN_SORT[m_viewListIndex[i]] = 1;
      }
    }
  }

  /**
   * @param objects object list
   */
  public void setObjects(ArrayList objects) 
  {
    m_objects = objects;
    
    // Reapplies the recorded sort state to the new list, so rows keep their column ordering after
    // the data is replaced. When any state is not 1, the new list must not be null, because
    // Collections.sort would then throw NullPointerException.
    resort();

  }

  /**
   *@return object list
   */
  public ArrayList getObjects() 
  {
    return m_objects;
  }

  /**
   *@return number of columns
   */
  public int getColumnCount() 
  {
    // Either the view list size or 25.
    return m_viewCount; 
  }

  /**
   *@param column
   *@return column index based on full column count
   */
  private int getColumnIndex(int column) 
  {
    // Example: with view indexes {1, 20}, view column 1 becomes 20. Without a view list, the
    // column number is already a full index and passes through unchanged.
    if (m_hasViewList)
      return m_viewListIndex[column];
    else
      return column;
  }

  /**
   *@param column
   *@return column type based on based on view column size
   */
  public int getColumnType(int column) 
  {
    // Returns 0 for text, 1 for integer and 2 for date, following COLUMN_TYPES. For example, a
    // view column mapped to 22 (CREATE_DATE) gives 2.
    return COLUMN_TYPES[getColumnIndex(column)];
  }

  /**
   *@return column name array
   */
  public String[] getColumnNames() 
  {
    if (m_hasViewList) {
      ResourceBundle bundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(),
        getLocale());

      int index;
      // The array has room for all 25 columns, but only the first m_viewCount slots are filled;
      // the slots after them stay null.
      String[] names = new String[COLUMN_NAMES.length];
      for (int i=0; i<m_viewCount; i++) {
        // Translating the view position to a full index makes the header match the cell that
        // getDataAt returns for the same position.
        index = getColumnIndex(i);
        if (COLUMN_NAMES[index].equals(""))
          names[i] = "";
        else
          names[i] = bundle.getString(COLUMN_NAMES[index]);
      }
      return names;
    } else {
      // Without a view list, view positions equal full indexes, so all 25 headers apply in full
      // order.
      return getDefaultColumnNames();
    }
  }

  /**
   *@return default column name.
   */
  public String[] getDefaultColumnNames() {
    // Same bundle lookup as in getColumnNames, sharing the cached class.
    ResourceBundle bundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(),
      getLocale());

    String[] names = new String[COLUMN_NAMES.length];
    // Translates every column in full index order, whether or not a view list exists.
    for (int i=0; i<COLUMN_NAMES.length; i++) {
      if (COLUMN_NAMES[i].equals(""))
        names[i] = "";
      else
        names[i] = bundle.getString(COLUMN_NAMES[i]);
    }
    return names;
  }

  /**
   *@param column
   */
  public void setSortedColumn(int column) 
  {
    // Marks the column as sorted ascending in COLUMN_SORT but does not reorder any rows. A later
    // resort acts on the new state.
    COLUMN_SORT[getColumnIndex(column)] = 2;
  }

  /**
   *@param column
   *@return sort state based on full column count
   */
  public int getColumnSortingStatus(int column) 
  {
    // Both branches give the same result, because getColumnIndex already returns the column
    // unchanged when there is no view list.
    if (m_hasViewList) {
      // Returns one of the states 0 to 3 described at COLUMN_SORT.
      return COLUMN_SORT[getColumnIndex(column)];
    } else {
      return COLUMN_SORT[column];
    }
  }

  /**
   *@return row count
   */
  public int getRowCount() 
  {
    // A null list counts as empty, so callers can ask for the count before any list is set.
    if (m_objects == null) {
      return 0;
    } else {
      return m_objects.size();
    }
  }

  /**
   * get audit option(s) based on current locale
   * @param auditOptions
   * @return audit options
   */
  private String getAuditOptionsString(Long auditOptions) {
    // Builds the text from the audit bit mask. The values 0 and 1 are matched as whole values;
    // bits 2 through 64 each add one localized phrase, joined by ", ".
    StringBuffer buf = new StringBuffer();
    try {
      // Set once a phrase is written, so a separator goes only between phrases and never before
      // the first one.
      boolean addComma = false;

      // A null value is treated as 0, so a factor with no audit options shows the NEVER text.
      long options = auditOptions == null ? 0 : auditOptions.longValue();
      ResourceBundle bundle = ResourceBundle
                              .getBundle(DataVaultMsg.class.getName(),
                                getLocale()
                              );
      // 0 and 1 are exact matches, not bits. For example, 3 has bit 1 set but is neither value, so
      // it shows only the phrase for bit 2.
      if (options == 0L)
        buf.append(bundle.getString("NEVER"));
      else if (options == 1L)
        buf.append(bundle.getString("ALWAYS"));

      // Example: 6 sets bits 2 and 4. That gives the retrieval error phrase, then ", ", then the
      // retrieval null phrase.
      if ((options & 2L) == 2L) {
        buf.append(bundle.getString("FACTOR_AUDIT_RETRIEVAL_ERROR"));
        addComma = true;
      }

      if ((options & 4L) == 4L) {
        if (addComma) 
          buf.append(", ");
        buf.append(bundle.getString("FACTOR_AUDIT_RETRIEVAL_NULL"));
        addComma = true;
      }

      if ((options & 8L) == 8L) {
        if (addComma) 
          buf.append(", ");
        buf.append(bundle.getString("FACTOR_AUDIT_VALIDATION_ERROR"));
        addComma = true;
      }

      if ((options & 16L) == 16L) {
        if (addComma) 
          buf.append(", ");
        buf.append(bundle.getString("FACTOR_AUDIT_VALIDATION_FALSE"));
        addComma = true;
      }

      if ((options & 32L) == 32L) {
        if (addComma) 
          buf.append(", ");
        buf.append(bundle.getString("FACTOR_AUDIT_TRUST_LEVEL_NULL"));
        addComma = true;
      }

      // This is the last flag, so addComma is not updated after it.
      if ((options & 64L) == 64L) {
        if (addComma) 
          buf.append(", ");
        buf.append(bundle.getString("FACTOR_AUDIT_TRUST_LEVEL_LESS_THAN_ZERO"));
      }
    } catch (Exception e) {}

    // Any exception, such as a missing bundle key, is swallowed. The result is then whatever text
    // was built before the failure, possibly empty.
    return buf.toString();
  }

  /**
   *@param row
   *@param column
   *@return data value
   */
  public Object getDataAt(int row,
          int column) 
  {
    // row counts from the selected index; for example, selected index 10 and row 2 read list
    // position 12. The sum must be below getRowCount, or ArrayList.get throws
    // IndexOutOfBoundsException.
    int index = getSelectedIndex() + row;

    // m_objects must be non-null here and hold only FactorView objects. Otherwise this throws
    // NullPointerException or ClassCastException.
    FactorView f = (FactorView)m_objects.get(index);

    // The branch is chosen on the full index, so the cell matches the header at the same view
    // position.
    int columnIndex = getColumnIndex(column);
    if (columnIndex == INDEX_ID) {
      return f.getId();
    } else if (columnIndex == INDEX_NAME) {
      return f.getName();
    } else if (columnIndex == INDEX_DESCRIPTION) {
      return f.getDescription();
    } else if (columnIndex == INDEX_FACTOR_TYPE_ID) {
      return f.getFactorTypeId();
    } else if (columnIndex == INDEX_FACTOR_TYPE_NAME) {
      return f.getFactorTypeName();
    } else if (columnIndex == INDEX_ASSIGN_RULE_SET_ID) {
      return f.getAssignRuleSetId();
    } else if (columnIndex == INDEX_ASSIGN_RULE_SET_NAME) {
      return f.getAssignRuleSetName();
    } else if (columnIndex == INDEX_GET_EXPR) {
      return f.getGetExpr();
    } else if (columnIndex == INDEX_VALIDATE_EXPR) {
      return f.getValidateExpr();
    } else if (columnIndex == INDEX_IDENTIFIED_BY) {
      return f.getIdentifiedBy();
    } else if (columnIndex == INDEX_IDENTIFIED_BY_MEANING) {
      return f.getIdentifiedByMeaning();
    } else if (columnIndex == INDEX_NAMESPACE) {
      return f.getNamespace();
    } else if (columnIndex == INDEX_NAMESPACE_ATTRIBUTE) {
      return f.getNamespaceAttribute();
    } else if (columnIndex == INDEX_LABELED_BY) {
      return f.getLabeledBy();
    } else if (columnIndex == INDEX_LABELED_BY_MEANING) {
      return f.getLabeledByMeaning();
    } else if (columnIndex == INDEX_EVAL_OPTIONS) {
      return f.getEvalOptions();
    } else if (columnIndex == INDEX_EVAL_OPTIONS_MEANING) {
      return f.getEvalOptionsMeaning();
    } else if (columnIndex == INDEX_AUDIT_OPTIONS) {
      // The only derived cell: the raw audit mask becomes text, so this column returns a String
      // while sorting still uses the numeric value.
      return getAuditOptionsString(f.getAuditOptions());
    } else if (columnIndex == INDEX_FAIL_OPTIONS) {
      return f.getFailOptions();
    } else if (columnIndex == INDEX_FAIL_OPTIONS_MEANING) {
      return f.getFailOptionsMeaning();
    } else if (columnIndex == INDEX_VERSION) {
      return f.getVersion();
    } else if (columnIndex == INDEX_CREATED_BY) {
      return f.getCreatedBy();
    } else if (columnIndex == INDEX_CREATE_DATE) {
      return f.getCreateDate();
    } else if (columnIndex == INDEX_UPDATED_BY) {
      return f.getUpdatedBy();
    } else if (columnIndex == INDEX_UPDATE_DATE) {
      return f.getUpdateDate();
    } else {
      // Reached only for an index outside 0 to 24.
      return null;
    }
  }

  /**
   *@param row
   *@param column
   *@param value to set
   */
  public void setDataAt(int row,
            int column,
            Object value) 
  {
    // Replaces the whole list entry at row with value, and the column argument is not used. row is
    // offset by the selected index, as in getDataAt.
    m_objects.set(getSelectedIndex() + row, value);
  }

  /**
   *@param row
   *@param column
   *@return true if cell is readonly
   */
  public boolean isReadOnly(int row, int column) 
  {
    // Every cell reports read-only, whatever the row and column.
    return true;
  }

  /**
   *@param column index
   *@param order true is ascending
   */
  public void sort(int column, boolean order) 
  {
    // The column argument is a view position. It is translated here to the full index that
    // RowComparator and COLUMN_SORT use.
    int index = getColumnIndex(column);
    // Sorts m_objects in place. Collections.sort is stable, so rows that compare equal keep their
    // earlier relative order.
    Collections.sort(m_objects, new RowComparator(index, order) );

    // Sets every sortable column to 1, leaving those in state 0, so afterwards exactly one column
    // carries a sorted marker.
    for (int i=0; i<COLUMN_SORT.length; i++)
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;

    // true records 2 (ascending); false records 3 (descending).
    COLUMN_SORT[index] = (order) ? 
      2 
      : 3;
  }

  /**
   *re-sort the list
   */
  private void resort() 
  {
    // Finds the first column whose state records a sort (2 or 3) and sorts by it: state 2 sorts
    // ascending, 3 descending. If none does, or there is no list, the list is left as it is.
    for (int i=0; i<COLUMN_SORT.length; i++) {
      if (m_objects != null && COLUMN_SORT[i] > 1) {
        Collections.sort(m_objects, new RowComparator(i, (COLUMN_SORT[i] == 2)));
        // Only one column's order is applied, even if several states record a sort.
        return;
      }
    }
  }

  /**
   *@return selected row index
   */
  public int getSelectedIndex() 
  {
    // The row offset that getDataAt reads.
    return m_rowIndex;
  }

  /**
   *@param selected row index
   */
  public void setSelectedIndex(int rowIndex) 
  {
    // Not checked against the row count; getDataAt fails later if the offset runs past the end of
    // the list.
    m_rowIndex = rowIndex;
  }

  /**
   * Orders FactorView rows by one full column index in one direction. It is an inner class, so
   * each instance belongs to a FactorViewDataSource.
   */
  class RowComparator implements Comparator
  {
    /**
     * A full column index, not a view position; sort translates the position before creating the
     * comparator.
     */
    private int columnIndex;
    private boolean ascending;

    /**
     * Nothing is validated here. An index outside 0 to 24 makes every comparison return 0.
     */
    public RowComparator(int colIndex, boolean asc) 
    {
      columnIndex = colIndex;
      ascending = asc;
    }

    /**
     * Every column branch follows one pattern. In ascending order, a null on the left returns 9999
     * and a null on the right returns -9999 (two nulls are equal), so nulls sort after all values. In descending order
     * the signs swap, so nulls come first. Non-null values use their own compareTo, with the
     * operands swapped for descending.
     */
    public int compare(Object o1, Object o2) 
    {
      // Both arguments must be FactorView instances, or the casts throw ClassCastException.
      FactorView p1 = (FactorView)o1;
      FactorView p2 = (FactorView)o2;

      if (columnIndex == INDEX_ID) {
        if (ascending) {
          // A null id on the left is checked first; it returns 0 when the right id is also null.
          if (p1.getId() == null) 
            return (p2.getId() == null) ? 0 : 9999;
          else if (p2.getId() == null) 
            return -9999;
          else
            return p1.getId().compareTo(p2.getId());
        } else {
          if (p1.getId() == null) 
            return (p2.getId() == null) ? 0 : -9999;
          else if (p2.getId() == null) 
            return 9999;
          else
            return p2.getId().compareTo(p1.getId());
        }
      } else if (columnIndex == INDEX_NAME) {
        if (ascending) {
          // Example: ascending names "B", null, "A" come out as "A", "B", null. Descending, they
          // come out as null, "B", "A".
          if (p1.getName() == null) 
            return (p2.getName() == null) ? 0 : 9999;
          else if (p2.getName() == null) 
            return -9999;
          else
            return p1.getName().compareTo(p2.getName());
        } else {
          if (p1.getName() == null) 
            return (p2.getName() == null) ? 0 : -9999;
          else if (p2.getName() == null) 
            return 9999;
          else
            return p2.getName().compareTo(p1.getName());
        }

      } else if (columnIndex == INDEX_DESCRIPTION) {
        if (ascending) {
          if (p1.getDescription() == null) 
            return (p2.getDescription() == null) ? 0 : 9999;
          else if (p2.getDescription() == null) 
            return -9999;
          else
            return p1.getDescription().compareTo(p2.getDescription());
        } else {
          if (p1.getDescription() == null) 
            return (p2.getDescription() == null) ? 0 : -9999;
          else if (p2.getDescription() == null) 
            return 9999;
          else
            return p2.getDescription().compareTo(p1.getDescription());
        }

      } else if (columnIndex == INDEX_FACTOR_TYPE_ID) {
        if (ascending) {
          if (p1.getFactorTypeId() == null) 
            return (p2.getFactorTypeId() == null) ? 0 : 9999;
          else if (p2.getFactorTypeId() == null) 
            return -9999;
          else
            return p1.getFactorTypeId().compareTo(p2.getFactorTypeId());
        } else {
          if (p1.getFactorTypeId() == null) 
            return (p2.getFactorTypeId() == null) ? 0 : -9999;
          else if (p2.getFactorTypeId() == null) 
            return 9999;
          else
            return p2.getFactorTypeId().compareTo(p1.getFactorTypeId());
        }

      } else if (columnIndex == INDEX_FACTOR_TYPE_NAME) {
        if (ascending) {
          if (p1.getFactorTypeName() == null) 
            return (p2.getFactorTypeName() == null) ? 0 : 9999;
          else if (p2.getFactorTypeName() == null) 
            return -9999;
          else
            return p1.getFactorTypeName().compareTo(p2.getFactorTypeName());
        } else {
          if (p1.getFactorTypeName() == null) 
            return (p2.getFactorTypeName() == null) ? 0 : -9999;
          else if (p2.getFactorTypeName() == null) 
            return 9999;
          else
            return p2.getFactorTypeName().compareTo(p1.getFactorTypeName());
        }

      } else if (columnIndex == INDEX_ASSIGN_RULE_SET_ID) {
        if (ascending) {
          if (p1.getAssignRuleSetId() == null) 
            return (p2.getAssignRuleSetId() == null) ? 0 : 9999;
          else if (p2.getAssignRuleSetId() == null) 
            return -9999;
          else
            return p1.getAssignRuleSetId().compareTo(p2.getAssignRuleSetId());
        } else {
          if (p1.getAssignRuleSetId() == null) 
            return (p2.getAssignRuleSetId() == null) ? 0 : -9999;
          else if (p2.getAssignRuleSetId() == null) 
            return 9999;
          else
            return p2.getAssignRuleSetId().compareTo(p1.getAssignRuleSetId());
        }

      } else if (columnIndex == INDEX_ASSIGN_RULE_SET_NAME) {
        if (ascending) {
          if (p1.getAssignRuleSetName() == null) 
            return (p2.getAssignRuleSetName() == null) ? 0 : 9999;
          else if (p2.getAssignRuleSetName() == null) 
            return -9999;
          else
            return p1.getAssignRuleSetName().compareTo(p2.getAssignRuleSetName());
        } else {
          if (p1.getAssignRuleSetName() == null) 
            return (p2.getAssignRuleSetName() == null) ? 0 : -9999;
          else if (p2.getAssignRuleSetName() == null) 
            return 9999;
          else
            return p2.getAssignRuleSetName().compareTo(p1.getAssignRuleSetName());
        }

      } else if (columnIndex == INDEX_GET_EXPR) {
        if (ascending) {
          if (p1.getGetExpr() == null) 
            return (p2.getGetExpr() == null) ? 0 : 9999;
          else if (p2.getGetExpr() == null) 
            return -9999;
          else
            return p1.getGetExpr().compareTo(p2.getGetExpr());
        } else {
          if (p1.getGetExpr() == null) 
            return (p2.getGetExpr() == null) ? 0 : -9999;
          else if (p2.getGetExpr() == null) 
            return 9999;
          else
            return p2.getGetExpr().compareTo(p1.getGetExpr());
        }

      } else if (columnIndex == INDEX_VALIDATE_EXPR) {
        if (ascending) {
          if (p1.getValidateExpr() == null) 
            return (p2.getValidateExpr() == null) ? 0 : 9999;
          else if (p2.getValidateExpr() == null) 
            return -9999;
          else
            return p1.getValidateExpr().compareTo(p2.getValidateExpr());
        } else {
          if (p1.getValidateExpr() == null) 
            return (p2.getValidateExpr() == null) ? 0 : -9999;
          else if (p2.getValidateExpr() == null) 
            return 9999;
          else
            return p2.getValidateExpr().compareTo(p1.getValidateExpr());
        }

      } else if (columnIndex == INDEX_IDENTIFIED_BY) {
        if (ascending) {
          if (p1.getIdentifiedBy() == null) 
            return (p2.getIdentifiedBy() == null) ? 0 : 9999;
          else if (p2.getIdentifiedBy() == null) 
            return -9999;
          else
            return p1.getIdentifiedBy().compareTo(p2.getIdentifiedBy());
        } else {
          if (p1.getIdentifiedBy() == null) 
            return (p2.getIdentifiedBy() == null) ? 0 : -9999;
          else if (p2.getIdentifiedBy() == null) 
            return 9999;
          else
            return p2.getIdentifiedBy().compareTo(p1.getIdentifiedBy());
        }

      } else if (columnIndex == INDEX_IDENTIFIED_BY_MEANING) {
        if (ascending) {
          if (p1.getIdentifiedByMeaning() == null) 
            return (p2.getIdentifiedByMeaning() == null) ? 0 : 9999;
          else if (p2.getIdentifiedByMeaning() == null) 
            return -9999;
          else
            return p1.getIdentifiedByMeaning().compareTo(p2.getIdentifiedByMeaning());
        } else {
          if (p1.getIdentifiedByMeaning() == null) 
            return (p2.getIdentifiedByMeaning() == null) ? 0 : -9999;
          else if (p2.getIdentifiedByMeaning() == null) 
            return 9999;
          else
            return p2.getIdentifiedByMeaning().compareTo(p1.getIdentifiedByMeaning());
        }

      } else if (columnIndex == INDEX_NAMESPACE) {
        if (ascending) {
          if (p1.getNamespace() == null) 
            return (p2.getNamespace() == null) ? 0 : 9999;
          else if (p2.getNamespace() == null) 
            return -9999;
          else
            return p1.getNamespace().compareTo(p2.getNamespace());
        } else {
          if (p1.getNamespace() == null) 
            return (p2.getNamespace() == null) ? 0 : -9999;
          else if (p2.getNamespace() == null) 
            return 9999;
          else
            return p2.getNamespace().compareTo(p1.getNamespace());
        }

      } else if (columnIndex == INDEX_NAMESPACE_ATTRIBUTE) {
        if (ascending) {
          if (p1.getNamespaceAttribute() == null) 
            return (p2.getNamespaceAttribute() == null) ? 0 : 9999;
          else if (p2.getNamespaceAttribute() == null) 
            return -9999;
          else
            return p1.getNamespaceAttribute().compareTo(p2.getNamespaceAttribute());
        } else {
          if (p1.getNamespaceAttribute() == null) 
            return (p2.getNamespaceAttribute() == null) ? 0 : -9999;
          else if (p2.getNamespaceAttribute() == null) 
            return 9999;
          else
            return p2.getNamespaceAttribute().compareTo(p1.getNamespaceAttribute());
        }

      } else if (columnIndex == INDEX_LABELED_BY) {
        if (ascending) {
          if (p1.getLabeledBy() == null) 
            return (p2.getLabeledBy() == null) ? 0 : 9999;
          else if (p2.getLabeledBy() == null) 
            return -9999;
          else
            return p1.getLabeledBy().compareTo(p2.getLabeledBy());
        } else {
          if (p1.getLabeledBy() == null) 
            return (p2.getLabeledBy() == null) ? 0 : -9999;
          else if (p2.getLabeledBy() == null) 
            return 9999;
          else
            return p2.getLabeledBy().compareTo(p1.getLabeledBy());
        }

      } else if (columnIndex == INDEX_LABELED_BY_MEANING) {
        if (ascending) {
          if (p1.getLabeledByMeaning() == null) 
            return (p2.getLabeledByMeaning() == null) ? 0 : 9999;
          else if (p2.getLabeledByMeaning() == null) 
            return -9999;
          else
            return p1.getLabeledByMeaning().compareTo(p2.getLabeledByMeaning());
        } else {
          if (p1.getLabeledByMeaning() == null) 
            return (p2.getLabeledByMeaning() == null) ? 0 : -9999;
          else if (p2.getLabeledByMeaning() == null) 
            return 9999;
          else
            return p2.getLabeledByMeaning().compareTo(p1.getLabeledByMeaning());
        }

      } else if (columnIndex == INDEX_EVAL_OPTIONS) {
        if (ascending) {
          if (p1.getEvalOptions() == null) 
            return (p2.getEvalOptions() == null) ? 0 : 9999;
          else if (p2.getEvalOptions() == null) 
            return -9999;
          else
            return p1.getEvalOptions().compareTo(p2.getEvalOptions());
        } else {
          if (p1.getEvalOptions() == null) 
            return (p2.getEvalOptions() == null) ? 0 : -9999;
          else if (p2.getEvalOptions() == null) 
            return 9999;
          else
            return p2.getEvalOptions().compareTo(p1.getEvalOptions());
        }

      } else if (columnIndex == INDEX_EVAL_OPTIONS_MEANING) {
        if (ascending) {
          if (p1.getEvalOptionsMeaning() == null) 
            return (p2.getEvalOptionsMeaning() == null) ? 0 : 9999;
          else if (p2.getEvalOptionsMeaning() == null) 
            return -9999;
          else
            return p1.getEvalOptionsMeaning().compareTo(p2.getEvalOptionsMeaning());
        } else {
          if (p1.getEvalOptionsMeaning() == null) 
            return (p2.getEvalOptionsMeaning() == null) ? 0 : -9999;
          else if (p2.getEvalOptionsMeaning() == null) 
            return 9999;
          else
            return p2.getEvalOptionsMeaning().compareTo(p1.getEvalOptionsMeaning());
        }

      } else if (columnIndex == INDEX_AUDIT_OPTIONS) {
        // Compares the raw audit option numbers, not the text getDataAt shows. The order can
        // therefore differ from the alphabetical order of the displayed phrases.
        if (ascending) {
          if (p1.getAuditOptions() == null) 
            return (p2.getAuditOptions() == null) ? 0 : 9999;
          else if (p2.getAuditOptions() == null) 
            return -9999;
          else
            return p1.getAuditOptions().compareTo(p2.getAuditOptions());
        } else {
          if (p1.getAuditOptions() == null) 
            return (p2.getAuditOptions() == null) ? 0 : -9999;
          else if (p2.getAuditOptions() == null) 
            return 9999;
          else
            return p2.getAuditOptions().compareTo(p1.getAuditOptions());
        }

      } else if (columnIndex == INDEX_FAIL_OPTIONS) {
        if (ascending) {
          if (p1.getFailOptions() == null) 
            return (p2.getFailOptions() == null) ? 0 : 9999;
          else if (p2.getFailOptions() == null) 
            return -9999;
          else
            return p1.getFailOptions().compareTo(p2.getFailOptions());
        } else {
          if (p1.getFailOptions() == null) 
            return (p2.getFailOptions() == null) ? 0 : -9999;
          else if (p2.getFailOptions() == null) 
            return 9999;
          else
            return p2.getFailOptions().compareTo(p1.getFailOptions());
        }

      } else if (columnIndex == INDEX_FAIL_OPTIONS_MEANING) {
        if (ascending) {
          if (p1.getFailOptionsMeaning() == null) 
            return (p2.getFailOptionsMeaning() == null) ? 0 : 9999;
          else if (p2.getFailOptionsMeaning() == null) 
            return -9999;
          else
            return p1.getFailOptionsMeaning().compareTo(p2.getFailOptionsMeaning());
        } else {
          if (p1.getFailOptionsMeaning() == null) 
            return (p2.getFailOptionsMeaning() == null) ? 0 : -9999;
          else if (p2.getFailOptionsMeaning() == null) 
            return 9999;
          else
            return p2.getFailOptionsMeaning().compareTo(p1.getFailOptionsMeaning());
        }

      } else if (columnIndex == INDEX_VERSION) {
        if (ascending) {
          if (p1.getVersion() == null) 
            return (p2.getVersion() == null) ? 0 : 9999;
          else if (p2.getVersion() == null) 
            return -9999;
          else
            return p1.getVersion().compareTo(p2.getVersion());
        } else {
          if (p1.getVersion() == null) 
            return (p2.getVersion() == null) ? 0 : -9999;
          else if (p2.getVersion() == null) 
            return 9999;
          else
            return p2.getVersion().compareTo(p1.getVersion());
        }

      } else if (columnIndex == INDEX_CREATED_BY) {
        if (ascending) {
          if (p1.getCreatedBy() == null) 
            return (p2.getCreatedBy() == null) ? 0 : 9999;
          else if (p2.getCreatedBy() == null) 
            return -9999;
          else
            return p1.getCreatedBy().compareTo(p2.getCreatedBy());
        } else {
          if (p1.getCreatedBy() == null) 
            return (p2.getCreatedBy() == null) ? 0 : -9999;
          else if (p2.getCreatedBy() == null) 
            return 9999;
          else
            return p2.getCreatedBy().compareTo(p1.getCreatedBy());
        }

      } else if (columnIndex == INDEX_CREATE_DATE) {
        // Compares the stored values through their own compareTo, not any formatted text shown for
        // the date.
        if (ascending) {
          if (p1.getCreateDate() == null) 
            return (p2.getCreateDate() == null) ? 0 : 9999;
          else if (p2.getCreateDate() == null) 
            return -9999;
          else
            return p1.getCreateDate().compareTo(p2.getCreateDate());
        } else {
          if (p1.getCreateDate() == null) 
            return (p2.getCreateDate() == null) ? 0 : -9999;
          else if (p2.getCreateDate() == null) 
            return 9999;
          else
            return p2.getCreateDate().compareTo(p1.getCreateDate());
        }

      } else if (columnIndex == INDEX_UPDATED_BY) {
        if (ascending) {
          if (p1.getUpdatedBy() == null) 
            return (p2.getUpdatedBy() == null) ? 0 : 9999;
          else if (p2.getUpdatedBy() == null) 
            return -9999;
          else
            return p1.getUpdatedBy().compareTo(p2.getUpdatedBy());
        } else {
          if (p1.getUpdatedBy() == null) 
            return (p2.getUpdatedBy() == null) ? 0 : -9999;
          else if (p2.getUpdatedBy() == null) 
            return 9999;
          else
            return p2.getUpdatedBy().compareTo(p1.getUpdatedBy());
        }

      } else if (columnIndex == INDEX_UPDATE_DATE) {
        if (ascending) {
          if (p1.getUpdateDate() == null) 
            return (p2.getUpdateDate() == null) ? 0 : 9999;
          else if (p2.getUpdateDate() == null) 
            return -9999;
          else
            return p1.getUpdateDate().compareTo(p2.getUpdateDate());
        } else {
          if (p1.getUpdateDate() == null) 
            return (p2.getUpdateDate() == null) ? 0 : -9999;
          else if (p2.getUpdateDate() == null) 
            return 9999;
          else
            return p2.getUpdateDate().compareTo(p1.getUpdateDate());
        }

      }

      // Reached when the index matches no branch. Every pair then compares equal, and the stable
      // sort leaves the list unchanged.
      return 0;
    }

    /**
     * Equality.
     */
    public boolean equals(Object obj) {
      // Also rejects null, because instanceof is false for null.
      if (!(obj instanceof RowComparator))
        return false;

      RowComparator compObj = (RowComparator)obj;
      // Two comparators are equal when they sort the same column in the same direction.
      return (compObj.columnIndex == columnIndex) && (compObj.ascending == ascending);
    }
  }
}
