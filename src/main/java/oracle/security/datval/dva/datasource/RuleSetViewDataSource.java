/*
 * Adapts a list of RuleSetView objects into a table model with eighteen fixed columns, which an
 * optional list of ViewColumn entries can narrow and reorder. The constructor maps each visible
 * column position to a fixed model index through COLUMN_INDEX_MAP. Every per-column method
 * translates through getColumnIndex before reading the static type, name and value tables. Header
 * labels and audit text come from a ResourceBundle named after a lazily loaded message class.
 * Sorting reorders the shared object list in place with RowComparator and records per-column
 * markers in COLUMN_SORT, which setObjects later reads to re-apply a sort to new data.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RuleSetView;

public class RuleSetViewDataSource extends BaseDataSource {
  /**
   * Row offset that getDataAt adds to every requested row, so row 0 means the element at this
   * position of m_objects.
   */
  private int m_rowIndex = 0;
  /**
   * Number of visible columns; 18 matches model indexes 0 to 17 and is replaced by the view list
   * size when one is supplied.
   */
  private int m_viewCount = COLUMN_NAMES.length;
  private ArrayList m_viewColumnList = null;
  private ArrayList m_objects = null;
  /**
   * True only when the constructor received a non-null view list; it selects between view-mapped
   * and direct column indexes.
   */
  private boolean m_hasViewList = false;
  /**
   * For each visible position, the model index it shows; for example, a view list of NAME then ID
   * gives {1, 0}.
   */
  private int [] m_viewListIndex = null;

  /**
   * Model column indexes; they index COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT and are the cases
   * tested by getDataAt and RowComparator.
   */
  public static final int INDEX_ID = 0;
  public static final int INDEX_NAME = 1;
  public static final int INDEX_DESCRIPTION = 2;
  public static final int INDEX_ENABLED = 3;
  public static final int INDEX_EVAL_OPTIONS = 4;
  public static final int INDEX_EVAL_OPTIONS_MEANING = 5;
  public static final int INDEX_AUDIT_OPTIONS = 6;
  public static final int INDEX_FAIL_OPTIONS = 7;
  public static final int INDEX_FAIL_OPTIONS_MEANING = 8;
  public static final int INDEX_FAIL_MESSAGE = 9;
  public static final int INDEX_FAIL_CODE = 10;
  public static final int INDEX_HANDLER_OPTIONS = 11;
  public static final int INDEX_HANDLER = 12;
  public static final int INDEX_VERSION = 13;
  public static final int INDEX_RULES_DEFINED = 14;
  public static final int INDEX_CREATE_DATE = 15;
  public static final int INDEX_UPDATED_BY = 16;
  public static final int INDEX_UPDATE_DATE = 17;

  /**
   * Per-model-column type codes that getColumnType returns unchanged, one entry per INDEX_
   * constant in the same order.
   */
  public static final int [] COLUMN_TYPES =
      {
      TYPE_NUMBER,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_IMAGE,
      TYPE_NUMBER,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_NUMBER,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_STRING,
      TYPE_NUMBER,
      TYPE_STRING,
      TYPE_NUMBER,
      TYPE_IMAGE,
      TYPE_DATE,
      TYPE_STRING,
      TYPE_DATE
      };

  /**
   * Resource keys for header labels, one per model index, which the two name methods look up in
   * the message bundle; an empty key yields an empty label without a lookup. Two pairs share a
   * key, so EVAL_OPTIONS and EVAL_OPTIONS_MEANING, for example, get the same label.
   */
  public static final String[] COLUMN_NAMES =
      {
       "ID",
           "NAME",
           "DESCRIPTION",
           "STATUS",
           "EVAL_OPTIONS",
           "EVAL_OPTIONS",
           "AUDIT_OPTIONS",
           "FAIL_OPTIONS",
           "FAIL_OPTIONS",
           "FAIL_MESSAGE",
           "FAIL_CODE",
           "HANDLER_OPTIONS",
           "HANDLER",
           "VERSION",
           "RULES_DEFINED",
           "CREATE_DATE",
           "UPDATED_BY",
           "UPDATE_DATE"};

  /**
   * Per-instance sort marker for each model index, starting at 0. The constructor sets 1 for
   * sortable view columns, and sort sets every sortable entry to 1, then the sorted one to 2 for
   * ascending or 3 for descending. resort treats an entry of 2 or 3 as the column to re-sort.
   */
  private int [] COLUMN_SORT =
      {
      0,0,0,0,0,
      0,0,0,0,0,
      0,0,0,0,0,
      0,0,0
      };

  /**
   * Maps the names returned by ViewColumn.getName to model indexes; a view column name missing
   * here makes the constructor fail when it unboxes the null lookup result. Some keys differ from
   * COLUMN_NAMES, for example ENABLED here versus STATUS there.
   */
  public static final HashMap COLUMN_INDEX_MAP =
      new HashMap();

  static {
    // Filled once at class load; each key is a view column name that the constructor resolves to a
    // model index.
    COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
    COLUMN_INDEX_MAP.put("NAME", new Integer(INDEX_NAME));
    COLUMN_INDEX_MAP.put("DESCRIPTION", new Integer(INDEX_DESCRIPTION));
    COLUMN_INDEX_MAP.put("ENABLED", new Integer(INDEX_ENABLED));
    COLUMN_INDEX_MAP.put("EVAL_OPTIONS", new Integer(INDEX_EVAL_OPTIONS));
    COLUMN_INDEX_MAP.put("EVAL_OPTIONS_MEANING", new Integer(INDEX_EVAL_OPTIONS_MEANING));
    COLUMN_INDEX_MAP.put("AUDIT_OPTIONS", new Integer(INDEX_AUDIT_OPTIONS));
    COLUMN_INDEX_MAP.put("FAIL_OPTIONS", new Integer(INDEX_FAIL_OPTIONS));
    COLUMN_INDEX_MAP.put("FAIL_OPTIONS_MEANING", new Integer(INDEX_FAIL_OPTIONS_MEANING));
    COLUMN_INDEX_MAP.put("FAIL_MESSAGE", new Integer(INDEX_FAIL_MESSAGE));
    COLUMN_INDEX_MAP.put("FAIL_CODE", new Integer(INDEX_FAIL_CODE));
    COLUMN_INDEX_MAP.put("HANDLER_OPTIONS", new Integer(INDEX_HANDLER_OPTIONS));
    COLUMN_INDEX_MAP.put("HANDLER", new Integer(INDEX_HANDLER));
    COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
    COLUMN_INDEX_MAP.put("RULES_DEFINED", new Integer(INDEX_RULES_DEFINED));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
  }

  /**
   * Builds the view-to-model index table once. With a null view list, all 18 columns show in model
   * order and nothing is marked sortable, so every COLUMN_SORT entry stays 0.
   */
  public RuleSetViewDataSource(ArrayList objects, ArrayList viewColumnList) {
    m_objects = objects;
    m_viewColumnList = viewColumnList;
    m_hasViewList = viewColumnList != null;
    if (m_hasViewList) {
      m_viewCount = viewColumnList.size();
      m_viewListIndex = new int[m_viewCount];
      for (int i = 0; i < m_viewCount; i++) {
        ViewColumn column = (ViewColumn) viewColumnList.get(i);
        Integer index = (Integer) COLUMN_INDEX_MAP.get(column.getName());
        m_viewListIndex[i] = index.intValue();
        if (column.isSortable()) {
          // Only sortable columns get marker 1, which is the value resort skips over.
          COLUMN_SORT[m_viewListIndex[i]] = 1;
        }
      }
    }
  }

  public void setObjects(ArrayList objects) {
    m_objects = objects;
    // Re-applies the recorded sort so the new rows appear in the order last chosen.
    resort();
  }

  public ArrayList getObjects() {
    return m_objects;
  }

  public int getColumnCount() {
    return m_viewCount;
  }

  /**
   * Translates a visible column position to a model index; without a view list the two are the
   * same, and a position at or past the view list size throws ArrayIndexOutOfBoundsException.
   */
  private int getColumnIndex(int index) {
    if (m_hasViewList)
      return m_viewListIndex[index];
    else {
      return index;
    }
  }

  /**
   * Looks up the type code by model index, so a reordered view reports each column's own type.
   */
  public int getColumnType(int index) {
    return COLUMN_TYPES[getColumnIndex(index)];
  }

  public String[] getColumnNames() {
    if (m_hasViewList) {
      // The bundle is looked up on every call using the current locale.
      ResourceBundle catalog = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
      // Array is sized to all 18 model columns, so when fewer columns are visible the entries from
      // m_viewCount on stay null.
      String [] names = new String[COLUMN_NAMES.length];
      for (int i = 0; i < m_viewCount; i++) {
        int k = getColumnIndex(i);
        if (COLUMN_NAMES[k].equals("")) {
          names[i] = "";
        }
        else {
          names[i] = catalog.getString(COLUMN_NAMES[k]);
        }
      }
      return names;
    }
    else {
      return getDefaultColumnNames();
    }
  }

  /**
   * Returns labels for all 18 model columns in model order, ignoring the view list.
   */
  public String[] getDefaultColumnNames() {
    ResourceBundle catalog = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
    String [] names = new String[COLUMN_NAMES.length];
    for (int i = 0; i < COLUMN_NAMES.length; i++) {
      if (COLUMN_NAMES[i].equals("")) {
        names[i] = "";
      }
      else {
        names[i] = catalog.getString(COLUMN_NAMES[i]);
      }
    }
    return names;
  }

  /**
   * Sets the ascending marker for the column without reordering rows or clearing other markers;
   * sort does both.
   */
  public void setSortedColumn(int index) {
    COLUMN_SORT[getColumnIndex(index)] = 2;
  }

  /**
   * Both branches give the same result, since getColumnIndex returns its argument when there is no
   * view list.
   */
  public int getColumnSortingStatus(int index) {
    if (m_hasViewList) {
      return COLUMN_SORT[getColumnIndex(index)];
    }
    else {
      return COLUMN_SORT[index];
    }
  }

  /**
   * Counts every object in the list, regardless of the selected-index offset that getDataAt
   * applies.
   */
  public int getRowCount() {
    if (m_objects == null)
      return 0;
    else
      return m_objects.size();
  }

  /**
   * Turns an audit option code into a localized label: null counts as 0 and reads AUDIT_NEVER, 3
   * reads AUDIT_SUCCESS, and any value outside 0 to 3 yields an empty string. Any exception, such
   * as a missing bundle key, is swallowed, and the text built so far, usually empty, is returned.
   */
  private String getAuditOptionsString(Long _auditOptions) {
    StringBuffer sb = new StringBuffer();
    try {
      long auditOptions = _auditOptions == null ? 0 : _auditOptions.longValue();
      ResourceBundle catalog = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
      if (auditOptions == 0L) {
        sb.append(catalog.getString("AUDIT_NEVER"));
      }
      else if (auditOptions == 1L) {
        sb.append(catalog.getString("AUDIT_FAILURE"));
      }
      else if (auditOptions == 2L) {
        sb.append(catalog.getString("AUDIT_SUCCESS_ONLY"));
      }
      else if (auditOptions == 3L) {
        sb.append(catalog.getString("AUDIT_SUCCESS"));
      }
    }
    catch (Exception e) {;}
    return sb.toString();
  }

  public Object getDataAt(int row, int column) {
    // Shifts the row by the selected index; for example, after setSelectedIndex(20), row 3 reads
    // element 23, and a result past the list end throws IndexOutOfBoundsException.
    row = row + getSelectedIndex();
    // Every element of m_objects must be a RuleSetView, or this cast throws ClassCastException.
    RuleSetView dbou = (RuleSetView) m_objects.get(row);
    // Dispatch is on the model index, so the same code serves any column order the view list sets
    // up.
    int index = getColumnIndex(column);
    if (index == INDEX_ID) {
      return dbou.getId();
    }
    else if (index == INDEX_NAME) {
      return dbou.getName();
    }
    else if (index == INDEX_DESCRIPTION) {
      return dbou.getDescription();
    }
    else if (index == INDEX_ENABLED) {
      // The enabled value is shown through getStatusImage rather than returned as is.
      return getStatusImage(dbou.getEnabled());
    }
    else if (index == INDEX_EVAL_OPTIONS) {
      return dbou.getEvalOptions();
    }
    else if (index == INDEX_EVAL_OPTIONS_MEANING) {
      return dbou.getEvalOptionsMeaning();
    }
    else if (index == INDEX_AUDIT_OPTIONS) {
      // Audit options are shown as localized text, while sorting on this column compares the raw
      // Long values.
      return getAuditOptionsString(dbou.getAuditOptions());
    }
    else if (index == INDEX_FAIL_OPTIONS) {
      return dbou.getFailOptions();
    }
    else if (index == INDEX_FAIL_OPTIONS_MEANING) {
      return dbou.getFailOptionsMeaning();
    }
    else if (index == INDEX_FAIL_MESSAGE) {
      return dbou.getFailMessage();
    }
    else if (index == INDEX_FAIL_CODE) {
      return dbou.getFailCode();
    }
    else if (index == INDEX_HANDLER_OPTIONS) {
      return dbou.getHandlerOptions();
    }
    else if (index == INDEX_HANDLER) {
      return dbou.getHandler();
    }
    else if (index == INDEX_VERSION) {
      return dbou.getVersion();
    }
    else if (index == INDEX_RULES_DEFINED) {
      // At this model index the cell shows getTaskImage of the OBJCOUNT custom object with the
      // RULES_DEFINED key, matching the COLUMN_NAMES entry; the cast requires that custom object
      // to be a String or null.
      return getTaskImage((String)dbou.getCustomObject("OBJCOUNT"), "RULES_DEFINED");
    }
    else if (index == INDEX_CREATE_DATE) {
      return dbou.getCreateDate();
    }
    else if (index == INDEX_UPDATED_BY) {
      return dbou.getUpdatedBy();
    }
    else if (index == INDEX_UPDATE_DATE) {
      return dbou.getUpdateDate();
    }
    else {
      // Reached only for a model index outside 0 to 17.
      return null;
    }
  }

  /**
   * Replaces the whole row object at the given row; the column is ignored, and as in getDataAt
   * the selected-index offset is applied.
   */
  public void setDataAt(int row, int column, Object data) {
    m_objects.set(getSelectedIndex() + row, data);
  }

  /**
   * Every cell is reported read-only, whatever the row or column.
   */
  public boolean isReadOnly(int row, int column) {
    return true;
  }

  /**
   * Sorts the shared object list in place by the model column behind the given view position.
   */
  public void sort(int column, boolean asc) {
    int index = getColumnIndex(column);
    Collections.sort(m_objects,
                     new RowComparator(index, asc));
    for (int i = 0; i < COLUMN_SORT.length; i++) {
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
    }
    // After all sortable markers are reset to 1, exactly one column carries a direction marker: 2 for
    // ascending, 3 for descending.
    COLUMN_SORT[index] = asc ? 2 : 3;
  }

  /**
   * Finds the first model index whose marker records a sort (2 or 3) and sorts by that model
   * column, ascending when the marker is 2; if no marker does, nothing is reordered.
   */
  private void resort() {
    //loop columns to see which one needs sort
    for (int i = 0; i < COLUMN_SORT.length; i++) {
      if (m_objects != null && COLUMN_SORT[i] > 1) {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
        break;
      }
    }
  }

  /**
   * Offset that getDataAt reads; any int is stored without a range check.
   */
  public int getSelectedIndex() {
    return m_rowIndex;
  }

  public void setSelectedIndex(int index) {
    m_rowIndex = index;
  }

  /**
   * Orders RuleSetView rows by one model column. Nulls go after non-null values when ascending and
   * before them when descending, and descending swaps the operands rather than negating the
   * result.
   */
  class RowComparator implements Comparator {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending) {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /**
     * Example, ascending on NAME: a row with a null name against one named b returns 9999, which
     * places the null row after it. Any column index without a case returns 0, and because
     * Collections.sort is stable the existing order is kept.
     */
    public int compare(Object o1, Object o2) {
      RuleSetView dbou1 = (RuleSetView) o1;
      RuleSetView dbou2 = (RuleSetView) o2;
      if (columnIndex == INDEX_ID) {
        if (ascending) {
          if (dbou1.getId() == null)
            return (dbou2.getId() == null) ? 0 : 9999;
          if (dbou2.getId() == null)
            return - 9999;
          // Relies on each getter's own compareTo, so the values of one column must be mutually
          // comparable.
          return dbou1.getId().compareTo(dbou2.getId());
        }
        else {
          if (dbou1.getId() == null)
            return (dbou2.getId() == null) ? 0 : - 9999;
          if (dbou2.getId() == null)
            return 9999;
          return dbou2.getId().compareTo(dbou1.getId());
        }
      }
      else if (columnIndex == INDEX_NAME) {
        if (ascending) {
          if (dbou1.getName() == null)
            return (dbou2.getName() == null) ? 0 : 9999;
          if (dbou2.getName() == null)
            return - 9999;
          return dbou1.getName().compareTo(dbou2.getName());
        }
        else {
          if (dbou1.getName() == null)
            return (dbou2.getName() == null) ? 0 : - 9999;
          if (dbou2.getName() == null)
            return 9999;
          return dbou2.getName().compareTo(dbou1.getName());
        }
      }
      else if (columnIndex == INDEX_DESCRIPTION) {
        if (ascending) {
          if (dbou1.getDescription() == null)
            return (dbou2.getDescription() == null) ? 0 : 9999;
          if (dbou2.getDescription() == null)
            return - 9999;
          return dbou1.getDescription().compareTo(dbou2.getDescription());
        }
        else {
          if (dbou1.getDescription() == null)
            return (dbou2.getDescription() == null) ? 0 : - 9999;
          if (dbou2.getDescription() == null)
            return 9999;
          return dbou2.getDescription().compareTo(dbou1.getDescription());
        }
      }
      else if (columnIndex == INDEX_ENABLED) {
        if (ascending) {
          if (dbou1.getEnabled() == null)
            return (dbou2.getEnabled() == null) ? 0 : 9999;
          if (dbou2.getEnabled() == null)
            return - 9999;
          return dbou1.getEnabled().compareTo(dbou2.getEnabled());
        }
        else {
          if (dbou1.getEnabled() == null)
            return (dbou2.getEnabled() == null) ? 0 : - 9999;
          if (dbou2.getEnabled() == null)
            return 9999;
          return dbou2.getEnabled().compareTo(dbou1.getEnabled());
        }
      }
      else if (columnIndex == INDEX_EVAL_OPTIONS) {
        if (ascending) {
          if (dbou1.getEvalOptions() == null)
            return (dbou2.getEvalOptions() == null) ? 0 : 9999;
          if (dbou2.getEvalOptions() == null)
            return - 9999;
          return dbou1.getEvalOptions().compareTo(dbou2.getEvalOptions());
        }
        else {
          if (dbou1.getEvalOptions() == null)
            return (dbou2.getEvalOptions() == null) ? 0 : - 9999;
          if (dbou2.getEvalOptions() == null)
            return 9999;
          return dbou2.getEvalOptions().compareTo(dbou1.getEvalOptions());
        }
      }
      else if (columnIndex == INDEX_EVAL_OPTIONS_MEANING) {
        if (ascending) {
          if (dbou1.getEvalOptionsMeaning() == null)
            return (dbou2.getEvalOptionsMeaning() == null) ? 0 : 9999;
          if (dbou2.getEvalOptionsMeaning() == null)
            return - 9999;
          return dbou1.getEvalOptionsMeaning().compareTo(dbou2.getEvalOptionsMeaning());
        }
        else {
          if (dbou1.getEvalOptionsMeaning() == null)
            return (dbou2.getEvalOptionsMeaning() == null) ? 0 : - 9999;
          if (dbou2.getEvalOptionsMeaning() == null)
            return 9999;
          return dbou2.getEvalOptionsMeaning().compareTo(dbou1.getEvalOptionsMeaning());
        }
      }
      else if (columnIndex == INDEX_AUDIT_OPTIONS) {
        if (ascending) {
          if (dbou1.getAuditOptions() == null)
            return (dbou2.getAuditOptions() == null) ? 0 : 9999;
          if (dbou2.getAuditOptions() == null)
            return - 9999;
          return dbou1.getAuditOptions().compareTo(dbou2.getAuditOptions());
        }
        else {
          if (dbou1.getAuditOptions() == null)
            return (dbou2.getAuditOptions() == null) ? 0 : - 9999;
          if (dbou2.getAuditOptions() == null)
            return 9999;
          return dbou2.getAuditOptions().compareTo(dbou1.getAuditOptions());
        }
      }
      else if (columnIndex == INDEX_FAIL_OPTIONS) {
        if (ascending) {
          if (dbou1.getFailOptions() == null)
            return (dbou2.getFailOptions() == null) ? 0 : 9999;
          if (dbou2.getFailOptions() == null)
            return - 9999;
          return dbou1.getFailOptions().compareTo(dbou2.getFailOptions());
        }
        else {
          if (dbou1.getFailOptions() == null)
            return (dbou2.getFailOptions() == null) ? 0 : - 9999;
          if (dbou2.getFailOptions() == null)
            return 9999;
          return dbou2.getFailOptions().compareTo(dbou1.getFailOptions());
        }
      }
      else if (columnIndex == INDEX_FAIL_OPTIONS_MEANING) {
        if (ascending) {
          if (dbou1.getFailOptionsMeaning() == null)
            return (dbou2.getFailOptionsMeaning() == null) ? 0 : 9999;
          if (dbou2.getFailOptionsMeaning() == null)
            return - 9999;
          return dbou1.getFailOptionsMeaning().compareTo(dbou2.getFailOptionsMeaning());
        }
        else {
          if (dbou1.getFailOptionsMeaning() == null)
            return (dbou2.getFailOptionsMeaning() == null) ? 0 : - 9999;
          if (dbou2.getFailOptionsMeaning() == null)
            return 9999;
          return dbou2.getFailOptionsMeaning().compareTo(dbou1.getFailOptionsMeaning());
        }
      }
      else if (columnIndex == INDEX_FAIL_MESSAGE) {
        if (ascending) {
          if (dbou1.getFailMessage() == null)
            return (dbou2.getFailMessage() == null) ? 0 : 9999;
          if (dbou2.getFailMessage() == null)
            return - 9999;
          return dbou1.getFailMessage().compareTo(dbou2.getFailMessage());
        }
        else {
          if (dbou1.getFailMessage() == null)
            return (dbou2.getFailMessage() == null) ? 0 : - 9999;
          if (dbou2.getFailMessage() == null)
            return 9999;
          return dbou2.getFailMessage().compareTo(dbou1.getFailMessage());
        }
      }
      else if (columnIndex == INDEX_FAIL_CODE) {
        if (ascending) {
          if (dbou1.getFailCode() == null)
            return (dbou2.getFailCode() == null) ? 0 : 9999;
          if (dbou2.getFailCode() == null)
            return - 9999;
          return dbou1.getFailCode().compareTo(dbou2.getFailCode());
        }
        else {
          if (dbou1.getFailCode() == null)
            return (dbou2.getFailCode() == null) ? 0 : - 9999;
          if (dbou2.getFailCode() == null)
            return 9999;
          return dbou2.getFailCode().compareTo(dbou1.getFailCode());
        }
      }
      else if (columnIndex == INDEX_HANDLER_OPTIONS) {
        if (ascending) {
          if (dbou1.getHandlerOptions() == null)
            return (dbou2.getHandlerOptions() == null) ? 0 : 9999;
          if (dbou2.getHandlerOptions() == null)
            return - 9999;
          return dbou1.getHandlerOptions().compareTo(dbou2.getHandlerOptions());
        }
        else {
          if (dbou1.getHandlerOptions() == null)
            return (dbou2.getHandlerOptions() == null) ? 0 : - 9999;
          if (dbou2.getHandlerOptions() == null)
            return 9999;
          return dbou2.getHandlerOptions().compareTo(dbou1.getHandlerOptions());
        }
      }
      else if (columnIndex == INDEX_HANDLER) {
        if (ascending) {
          if (dbou1.getHandler() == null)
            return (dbou2.getHandler() == null) ? 0 : 9999;
          if (dbou2.getHandler() == null)
            return - 9999;
          return dbou1.getHandler().compareTo(dbou2.getHandler());
        }
        else {
          if (dbou1.getHandler() == null)
            return (dbou2.getHandler() == null) ? 0 : - 9999;
          if (dbou2.getHandler() == null)
            return 9999;
          return dbou2.getHandler().compareTo(dbou1.getHandler());
        }
      }
      else if (columnIndex == INDEX_VERSION) {
        if (ascending) {
          if (dbou1.getVersion() == null)
            return (dbou2.getVersion() == null) ? 0 : 9999;
          if (dbou2.getVersion() == null)
            return - 9999;
          return dbou1.getVersion().compareTo(dbou2.getVersion());
        }
        else {
          if (dbou1.getVersion() == null)
            return (dbou2.getVersion() == null) ? 0 : - 9999;
          if (dbou2.getVersion() == null)
            return 9999;
          return dbou2.getVersion().compareTo(dbou1.getVersion());
        }
      }
      else if (columnIndex == INDEX_RULES_DEFINED) {
        // This column shows the number of rules, so it orders rows by that number.
        if (ascending) {
          if (objCount(dbou1) == null)
            return (objCount(dbou2) == null) ? 0 : 9999;
          if (objCount(dbou2) == null)
            return - 9999;
          return objCount(dbou1).compareTo(objCount(dbou2));
        }
        else {
          if (objCount(dbou1) == null)
            return (objCount(dbou2) == null) ? 0 : - 9999;
          if (objCount(dbou2) == null)
            return 9999;
          return objCount(dbou2).compareTo(objCount(dbou1));
        }
      }
      else if (columnIndex == INDEX_CREATE_DATE) {
        if (ascending) {
          if (dbou1.getCreateDate() == null)
            return (dbou2.getCreateDate() == null) ? 0 : 9999;
          if (dbou2.getCreateDate() == null)
            return - 9999;
          return dbou1.getCreateDate().compareTo(dbou2.getCreateDate());
        }
        else {
          if (dbou1.getCreateDate() == null)
            return (dbou2.getCreateDate() == null) ? 0 : - 9999;
          if (dbou2.getCreateDate() == null)
            return 9999;
          return dbou2.getCreateDate().compareTo(dbou1.getCreateDate());
        }
      }
      else if (columnIndex == INDEX_UPDATED_BY) {
        if (ascending) {
          if (dbou1.getUpdatedBy() == null)
            return (dbou2.getUpdatedBy() == null) ? 0 : 9999;
          if (dbou2.getUpdatedBy() == null)
            return - 9999;
          return dbou1.getUpdatedBy().compareTo(dbou2.getUpdatedBy());
        }
        else {
          if (dbou1.getUpdatedBy() == null)
            return (dbou2.getUpdatedBy() == null) ? 0 : - 9999;
          if (dbou2.getUpdatedBy() == null)
            return 9999;
          return dbou2.getUpdatedBy().compareTo(dbou1.getUpdatedBy());
        }
      }
      else if (columnIndex == INDEX_UPDATE_DATE) {
        if (ascending) {
          if (dbou1.getUpdateDate() == null)
            return (dbou2.getUpdateDate() == null) ? 0 : 9999;
          if (dbou2.getUpdateDate() == null)
            return - 9999;
          return dbou1.getUpdateDate().compareTo(dbou2.getUpdateDate());
        }
        else {
          if (dbou1.getUpdateDate() == null)
            return (dbou2.getUpdateDate() == null) ? 0 : - 9999;
          if (dbou2.getUpdateDate() == null)
            return 9999;
          return dbou2.getUpdateDate().compareTo(dbou1.getUpdateDate());
        }
      }

      return 0;

    }

    /**
     * The number of rules that the OBJCOUNT custom object holds, or null when it is absent.
     */
    private Long objCount(RuleSetView view) {
      String count = (String) view.getCustomObject("OBJCOUNT");
      return (count == null) ? null : Long.valueOf(count.trim());
    }

    /**
     * Two comparators are equal when they sort the same model column in the same direction.
     */
    public boolean equals(Object obj) {
      if (obj instanceof RowComparator) {
        RowComparator compObj = (RowComparator) obj;
        return (compObj.columnIndex == columnIndex) && (compObj.ascending == ascending);
      }
      return false;
    }

  }

}
