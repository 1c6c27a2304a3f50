/*
 * Adapts a list of MacPolicyView rows into a table data source with eleven fixed model columns,
 * optionally narrowed and reordered by a list of ViewColumn entries given at construction.
 * getColumnIndex first turns each displayed column number into a model index. That index then
 * picks the column's type, header key, sort state and the getter that getDataAt and RowComparator
 * use. Row numbers are offsets from the selected index, so a caller reading a page must set that
 * index first. Sorting reorders the shared list in place and records the sorted column in
 * COLUMN_SORT, and setObjects replays that recorded sort on each newly supplied list.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.MacPolicyView;

public class MacPolicyViewDataSource extends BaseDataSource
{

  /**
   * The view column list is optional: null keeps all eleven model columns in their natural order,
   * with no column marked sortable. Otherwise each entry's name must be a key of COLUMN_INDEX_MAP,
   * because an unknown name makes the lookup return null and intValue throw NullPointerException.
   * Field initializers run before this body, so m_viewCount starts at 11 and is replaced here by
   * the view size.
   */
  public MacPolicyViewDataSource(ArrayList macPolicyViewList_, ArrayList macPolicyViewColumnList_)
  {
    m_objects = macPolicyViewList_;
    m_viewColumnList = macPolicyViewColumnList_;
    m_hasViewList = macPolicyViewColumnList_ != null;
    if(m_hasViewList)
    {
      m_viewCount = macPolicyViewColumnList_.size();
      m_viewListIndex = new int[m_viewCount];
      for(int j = 0; j < m_viewCount; j++)
      {
        ViewColumn viewcolumn = (ViewColumn)macPolicyViewColumnList_.get(j);
        Integer integer = (Integer)COLUMN_INDEX_MAP.get(viewcolumn.getName());
        m_viewListIndex[j] = integer.intValue();
        // A sortable view column moves from 0 to 1 in this instance's sort state, which is keyed
        // by model index; for example, a sortable POLICY_NAME entry sets COLUMN_SORT[2].
        if(viewcolumn.isSortable())
          COLUMN_SORT[m_viewListIndex[j]] = 1;
      }

    }
  }

  /**
   * Replacing the list reapplies the last recorded sort through resort, so a refreshed list keeps
   * the order that was chosen before.
   */
  public void setObjects(ArrayList arraylist)
  {
    m_objects = arraylist;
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
   * Turns a displayed column position into a model index. For example, with view columns
   * POLICY_NAME and VERSION, m_viewListIndex is {2, 6}, so position 1 maps to 6. Without a view
   * list the position already is the model index.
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

  /**
   * Headers come from the DataVaultMsg bundle for this source's locale, with COLUMN_NAMES entries
   * as keys; a key missing from the bundle makes getString throw MissingResourceException.
   */
  public String[] getColumnNames()
  {
    if(m_hasViewList)
    {
      ResourceBundle resourcebundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
      String as[] = new String[COLUMN_NAMES.length];
      // The array is sized to all eleven model columns, so when the view has fewer columns the
      // entries past m_viewCount stay null.
      for(int i = 0; i < m_viewCount; i++)
      {
        int j = getColumnIndex(i);
        // An empty key gives an empty header without a bundle lookup.
        if(COLUMN_NAMES[j].equals(""))
        {
          as[i] = "";
        } else
        {
          as[i] = resourcebundle.getString(COLUMN_NAMES[j]);
        }
      }

      return as;
    } else
    {
      return getDefaultColumnNames();
    }
  }

  /**
   * Returns headers for every model column in natural order, whatever view list was given.
   */
  public String[] getDefaultColumnNames()
  {
    ResourceBundle resourcebundle = ResourceBundle.getBundle(DataVaultMsg.class.getName(), getLocale());
    String as[] = new String[COLUMN_NAMES.length];
    for(int i = 0; i < COLUMN_NAMES.length; i++)
    {
      if(COLUMN_NAMES[i].equals(""))
        as[i] = "";
      else
        as[i] = resourcebundle.getString(COLUMN_NAMES[i]);
    }

    return as;
  }

  /**
   * Marks the column ascending without reordering rows and without resetting other columns' state,
   * unlike sort.
   */
  public void setSortedColumn(int i)
  {
    COLUMN_SORT[getColumnIndex(i)] = 2;
  }

  /**
   * Returns 0 for a column not marked sortable, 1 for sortable but unsorted, and 2 or 3 for sorted
   * ascending or descending.
   */
  public int getColumnSortingStatus(int i)
  {
    if(m_hasViewList)
      return COLUMN_SORT[getColumnIndex(i)];
    else
      return COLUMN_SORT[i];
  }

  /**
   * Counts every object in the list, not only those after the selected index.
   */
  public int getRowCount()
  {
    if(m_objects == null)
      return 0;
    else
      return m_objects.size();
  }

  /**
   * The row argument is an offset from the selected index: with selected index 5, row 2 reads
   * element 7. The column goes through getColumnIndex, and a model index outside 0 to 10 returns
   * null.
   */
  public Object getDataAt(int i, int j)
  {
    i += getSelectedIndex();
    MacPolicyView macpolicyview = (MacPolicyView)m_objects.get(i);
    int l = getColumnIndex(j);
    if(l == 0)
      return macpolicyview.getId();
    if(l == 1)
      return macpolicyview.getPolicyId();
    if(l == 2)
      return macpolicyview.getPolicyName();
    if(l == 3)
      return macpolicyview.getAlgorithmCodeId();
    if(l == 4)
      return macpolicyview.getAlgorithmCode();
    if(l == 5)
      return macpolicyview.getAlgorithmMeaning();
    if(l == 6)
      return macpolicyview.getVersion();
    // The factors column reads the FACOBJS custom object; a value that is not a String throws
    // ClassCastException.
    if(l == INDEX_FACTORS)
      return (String)macpolicyview.getCustomObject("FACOBJS");
    if(l == 8)
      return macpolicyview.getCreateDate();
    if(l == 9)
      return macpolicyview.getUpdatedBy();
    if(l == 10)
      return macpolicyview.getUpdateDate();
    else
      return null;
  }

  /**
   * Replaces the whole row object at the same offset getDataAt uses; the column argument is
   * ignored.
   */
  public void setDataAt(int i, int j, Object obj)
  {
    m_objects.set(getSelectedIndex() + i, obj);
  }

  /**
   * Every cell reports read-only, whatever the row and column.
   */
  public boolean isReadOnly(int i, int j)
  {
    return true;
  }

  /**
   * Sorts the shared list in place by the model column behind the given position. Collections.sort
   * is stable, so rows with equal keys keep their earlier relative order.
   */
  public void sort(int i, boolean flag)
  {
    i = getColumnIndex(i);
    Collections.sort(m_objects, new RowComparator(i, flag));
    // Resets every sortable column to 1 so that only one column is ever marked as sorted: 2 for
    // ascending, 3 for descending.
    for(int j = 0; j < COLUMN_SORT.length; j++)
      if (COLUMN_SORT[j] != 0) COLUMN_SORT[j] = 1;

    // The chosen column is marked even if its state was 0, so sorting a column not flagged
    // sortable still records it for resort.
    COLUMN_SORT[i] = flag ? 2 : 3;
  }

  /**
   * Re-sorts by the first column whose state records a sort (2 or 3), then stops.
   */
  private void resort()
  {
    // These are model indexes, the same ones COLUMN_SORT uses, so no view translation is needed;
    // for example, COLUMN_SORT[2] == 3 re-sorts by policy name descending. A null list is left
    // alone.
    for(int i = 0; i < COLUMN_SORT.length; i++)
    {
      if(m_objects != null && COLUMN_SORT[i] > 1)
      {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[i] == 2));
        break;
      }
    }

  }

  /**
   * Offset added to every row number in getDataAt and setDataAt; it defaults to 0.
   */
  public int getSelectedIndex()
  {
    return m_rowIndex;
  }

  public void setSelectedIndex(int i)
  {
    m_rowIndex = i;
  }
  

  private int m_rowIndex = 0;
  /**
   * Starts at the full model column count and is replaced by the view size when a view list is
   * given.
   */
  private int m_viewCount = COLUMN_NAMES.length;
  private ArrayList m_viewColumnList;
  private ArrayList m_objects = null;
  private boolean m_hasViewList = false;
  /**
   * Maps each displayed position to its model index; it is only allocated when a view list is
   * given.
   */
  private int m_viewListIndex[];
  /**
   * Model column indexes; they position entries in COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT and
   * select the getters in getDataAt and RowComparator.
   */
  public static final int INDEX_ID = 0;
  public static final int INDEX_POLICY_ID = 1;
  public static final int INDEX_POLICY_NAME = 2;
  public static final int INDEX_ALGORITHM_CODE_ID = 3;
  public static final int INDEX_ALGORITHM_CODE = 4;
  public static final int INDEX_ALGORITHM_MEANING = 5;
  public static final int INDEX_VERSION = 6;
  public static final int INDEX_FACTORS = 7;
  public static final int INDEX_CREATE_DATE = 8;
  public static final int INDEX_UPDATED_BY = 9;
  public static final int INDEX_UPDATE_DATE = 10;
  public static final int COLUMN_TYPES[] = {
                    TYPE_NUMBER, TYPE_NUMBER, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_DATE, TYPE_STRING, 
                    TYPE_DATE
                };
  /**
   * Resource bundle keys for the headers, by model index. These differ from the COLUMN_INDEX_MAP
   * keys at indexes 5 and 7, so view column names and header keys cannot be swapped for each
   * other.
   */
  public static final String COLUMN_NAMES[] = {
                    "ID", "POLICY_ID", "POLICY_NAME", "ALGORITHM_CODE_ID", "ALGORITHM_CODE", "ALGORITHM", "VERSION", "LABEL_SECURITY_POLICY_FACTORS", "CREATE_DATE", "UPDATED_BY", 
                    "UPDATE_DATE"
                };
  // Per-column sort state: 1 = sortable, 2 = sorted ascending, 3 = sorted descending
  private int COLUMN_SORT[] = {
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                    0
                };
  /**
   * Maps view column names to model indexes; the constructor resolves each ViewColumn name through
   * it.
   */
  public static final HashMap COLUMN_INDEX_MAP;

  /**
   * Filled once when the class initializes, before any instance can read it.
   */
  static
  {
    COLUMN_INDEX_MAP = new HashMap();
    COLUMN_INDEX_MAP.put("ID", new Integer(0));
    COLUMN_INDEX_MAP.put("POLICY_ID", new Integer(1));
    COLUMN_INDEX_MAP.put("POLICY_NAME", new Integer(2));
    COLUMN_INDEX_MAP.put("ALGORITHM_CODE_ID", new Integer(3));
    COLUMN_INDEX_MAP.put("ALGORITHM_CODE", new Integer(4));
    COLUMN_INDEX_MAP.put("ALGORITHM_MEANING", new Integer(5));
    COLUMN_INDEX_MAP.put("VERSION", new Integer(6));
    COLUMN_INDEX_MAP.put("FACTORS", new Integer(INDEX_FACTORS));
    COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(8));
    COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(9));
    COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(10));
  }
  
  
  /**
   * Non-static inner class that orders MacPolicyView rows by one model column in either direction.
   */
  class RowComparator
      implements Comparator
  {

    public RowComparator(int i, boolean flag)
    {
      super();
      columnIndex = i;
      ascending = flag;
    }

    /**
     * Ascending order puts null values after all non-null ones, and descending is the exact
     * reverse, so nulls come first there. Two nulls compare equal. For example, Ids 5, null, 3
     * sort ascending to 3, 5, null and descending to null, 5, 3. Any other column index returns 0,
     * so the stable sort leaves that order unchanged.
     */
    public int compare(Object obj, Object obj1)
    {
      MacPolicyView macpolicyview = (MacPolicyView)obj;
      MacPolicyView macpolicyview1 = (MacPolicyView)obj1;
      if(columnIndex == 0)
        if(ascending)
        {
          if(macpolicyview.getId() == null)
            return (macpolicyview1.getId() == null) ? 0 : 9999;
          if(macpolicyview1.getId() == null)
            return -9999;
          else
            return macpolicyview.getId().compareTo(macpolicyview1.getId());
        }
        else
        {
          // Descending swaps the operands of compareTo rather than negating the result, so for Ids
          // 5 and 3 it returns 3.compareTo(5), which is negative, and 5 goes first.
          if(macpolicyview.getId() == null)
            return (macpolicyview1.getId() == null) ? 0 : -9999;
          if(macpolicyview1.getId() == null)
            return 9999;
          else
            return macpolicyview1.getId().compareTo(macpolicyview.getId());
        }
      if(columnIndex == 1)
        if(ascending)
        {
          if(macpolicyview.getPolicyId() == null)
            return (macpolicyview1.getPolicyId() == null) ? 0 : 9999;
          if(macpolicyview1.getPolicyId() == null)
            return -9999;
          else
            return macpolicyview.getPolicyId().compareTo(macpolicyview1.getPolicyId());
        }
        else
        {
          if(macpolicyview.getPolicyId() == null)
            return (macpolicyview1.getPolicyId() == null) ? 0 : -9999;
          if(macpolicyview1.getPolicyId() == null)
            return 9999;
          else
            return macpolicyview1.getPolicyId().compareTo(macpolicyview.getPolicyId());
        }
      if(columnIndex == 2)
        if(ascending)
        {
          if(macpolicyview.getPolicyName() == null)
            return (macpolicyview1.getPolicyName() == null) ? 0 : 9999;
          if(macpolicyview1.getPolicyName() == null)
            return -9999;
          else
            return macpolicyview.getPolicyName().compareTo(macpolicyview1.getPolicyName());
        }
        else
        {
          if(macpolicyview.getPolicyName() == null)
            return (macpolicyview1.getPolicyName() == null) ? 0 : -9999;
          if(macpolicyview1.getPolicyName() == null)
            return 9999;
          else
            return macpolicyview1.getPolicyName().compareTo(macpolicyview.getPolicyName());
        }
      if(columnIndex == 3)
        if(ascending)
        {
          if(macpolicyview.getAlgorithmCodeId() == null)
            return (macpolicyview1.getAlgorithmCodeId() == null) ? 0 : 9999;
          if(macpolicyview1.getAlgorithmCodeId() == null)
            return -9999;
          else
            return macpolicyview.getAlgorithmCodeId().compareTo(macpolicyview1.getAlgorithmCodeId());
        }
        else
        {
          if(macpolicyview.getAlgorithmCodeId() == null)
            return (macpolicyview1.getAlgorithmCodeId() == null) ? 0 : -9999;
          if(macpolicyview1.getAlgorithmCodeId() == null)
            return 9999;
          else
            return macpolicyview1.getAlgorithmCodeId().compareTo(macpolicyview.getAlgorithmCodeId());
        }
      if(columnIndex == 4)
        if(ascending)
        {
          if(macpolicyview.getAlgorithmCode() == null)
            return (macpolicyview1.getAlgorithmCode() == null) ? 0 : 9999;
          if(macpolicyview1.getAlgorithmCode() == null)
            return -9999;
          else
            return macpolicyview.getAlgorithmCode().compareTo(macpolicyview1.getAlgorithmCode());
        }
        else
        {
          if(macpolicyview.getAlgorithmCode() == null)
            return (macpolicyview1.getAlgorithmCode() == null) ? 0 : -9999;
          if(macpolicyview1.getAlgorithmCode() == null)
            return 9999;
          else
            return macpolicyview1.getAlgorithmCode().compareTo(macpolicyview.getAlgorithmCode());
        }
      if(columnIndex == 5)
        if(ascending)
        {
          if(macpolicyview.getAlgorithmMeaning() == null)
            return (macpolicyview1.getAlgorithmMeaning() == null) ? 0 : 9999;
          if(macpolicyview1.getAlgorithmMeaning() == null)
            return -9999;
          else
            return macpolicyview.getAlgorithmMeaning().compareTo(macpolicyview1.getAlgorithmMeaning());
        }
        else
        {
          if(macpolicyview.getAlgorithmMeaning() == null)
            return (macpolicyview1.getAlgorithmMeaning() == null) ? 0 : -9999;
          if(macpolicyview1.getAlgorithmMeaning() == null)
            return 9999;
          else
            return macpolicyview1.getAlgorithmMeaning().compareTo(macpolicyview.getAlgorithmMeaning());
        }
      if(columnIndex == 6)
        if(ascending)
        {
          if(macpolicyview.getVersion() == null)
            return (macpolicyview1.getVersion() == null) ? 0 : 9999;
          if(macpolicyview1.getVersion() == null)
            return -9999;
          else
            return macpolicyview.getVersion().compareTo(macpolicyview1.getVersion());
        }
        else
        {
          if(macpolicyview.getVersion() == null)
            return (macpolicyview1.getVersion() == null) ? 0 : -9999;
          if(macpolicyview1.getVersion() == null)
            return 9999;
          else
            return macpolicyview1.getVersion().compareTo(macpolicyview.getVersion());
        }
      // Column 7 shows the FACOBJS custom object, so it sorts by that text.
      if(columnIndex == INDEX_FACTORS)
        if(ascending)
        {
          if(factors(macpolicyview) == null)
            return (factors(macpolicyview1) == null) ? 0 : 9999;
          if(factors(macpolicyview1) == null)
            return -9999;
          else
            return factors(macpolicyview).compareTo(factors(macpolicyview1));
        }
        else
        {
          if(factors(macpolicyview) == null)
            return (factors(macpolicyview1) == null) ? 0 : -9999;
          if(factors(macpolicyview1) == null)
            return 9999;
          else
            return factors(macpolicyview1).compareTo(factors(macpolicyview));
        }
      if(columnIndex == 8)
        if(ascending)
        {
          if(macpolicyview.getCreateDate() == null)
            return (macpolicyview1.getCreateDate() == null) ? 0 : 9999;
          if(macpolicyview1.getCreateDate() == null)
            return -9999;
          else
            return macpolicyview.getCreateDate().compareTo(macpolicyview1.getCreateDate());
        }
        else
        {
          if(macpolicyview.getCreateDate() == null)
            return (macpolicyview1.getCreateDate() == null) ? 0 : -9999;
          if(macpolicyview1.getCreateDate() == null)
            return 9999;
          else
            return macpolicyview1.getCreateDate().compareTo(macpolicyview.getCreateDate());
        }
      if(columnIndex == 9)
        if(ascending)
        {
          if(macpolicyview.getUpdatedBy() == null)
            return (macpolicyview1.getUpdatedBy() == null) ? 0 : 9999;
          if(macpolicyview1.getUpdatedBy() == null)
            return -9999;
          else
            return macpolicyview.getUpdatedBy().compareTo(macpolicyview1.getUpdatedBy());
        }
        else
        {
          if(macpolicyview.getUpdatedBy() == null)
            return (macpolicyview1.getUpdatedBy() == null) ? 0 : -9999;
          if(macpolicyview1.getUpdatedBy() == null)
            return 9999;
          else
            return macpolicyview1.getUpdatedBy().compareTo(macpolicyview.getUpdatedBy());
        }
      if(columnIndex == 10)
        if(ascending)
        {
          if(macpolicyview.getUpdateDate() == null)
            return (macpolicyview1.getUpdateDate() == null) ? 0 : 9999;
          if(macpolicyview1.getUpdateDate() == null)
            return -9999;
          else
            return macpolicyview.getUpdateDate().compareTo(macpolicyview1.getUpdateDate());
        }
        else
        {
          if(macpolicyview.getUpdateDate() == null)
            return (macpolicyview1.getUpdateDate() == null) ? 0 : -9999;
          if(macpolicyview1.getUpdateDate() == null)
            return 9999;
          else
            return macpolicyview1.getUpdateDate().compareTo(macpolicyview.getUpdateDate());
        }
      else
        return 0;
    }

    /**
     * The factor names that the FACOBJS custom object holds, or null when it is absent.
     */
    private String factors(MacPolicyView view)
    {
      return (String)view.getCustomObject("FACOBJS");
    }

    /**
     * Two comparators are equal when they sort the same model column in the same direction.
     */
    public boolean equals(Object obj)
    {
      if(!(obj instanceof RowComparator))
        return false;
      else
        return ((RowComparator)obj).columnIndex == columnIndex && ((RowComparator)obj).ascending == ascending;
    }

    /**
     * A model index, already translated from the view position by sort or taken directly from
     * COLUMN_SORT by resort.
     */
    private int columnIndex;
    private boolean ascending;

  }

}
