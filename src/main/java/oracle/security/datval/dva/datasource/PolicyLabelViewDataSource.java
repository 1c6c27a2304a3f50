/*
 * Presents a list of PolicyLabelView records as a read-only table of up to fourteen columns, which
 * a list of ViewColumn entries can narrow and reorder. The constructor turns that list into
 * m_viewListIndex, which maps each displayed column position to an absolute INDEX_* position.
 * Every per-column lookup goes through getColumnIndex to apply that mapping: type, header, sort
 * status, cell value and sort key. sort() reorders the shared m_objects list in place with
 * RowComparator and records the column and direction in COLUMN_SORT, which setObjects reads to
 * re-apply a sort to a new list, while cell reads are offset by the selected row index.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.PolicyLabelView;

/**
 * Extends BaseDataSource, from which it inherits getLocale, used to pick the resource bundle for
 * column headers.
 */
public class PolicyLabelViewDataSource extends BaseDataSource {
    /**
     * Row offset that getDataAt adds to every row it is given; it starts at 0, so rows are
     * absolute until setSelectedIndex changes it.
     */
    private int m_rowIndex = 0;
    /**
     * Number of displayed columns; 14 equals the length of COLUMN_NAMES for the no-view case, and
     * the constructor replaces it with the view list's size when one is given.
     */
    private int m_viewCount = COLUMN_NAMES.length;
    /**
     * Optional ViewColumn list; null means all fourteen columns show in INDEX_* order.
     */
    private ArrayList m_viewColumnList = null;
    /**
     * Rows as PolicyLabelView objects, held by reference, so sort() reorders the caller's own
     * list.
     */
    private ArrayList m_objects = null;
    private boolean m_hasViewList = false;
    /**
     * Maps a displayed column position to its INDEX_* position; it is allocated only when a view
     * list is given, so it is read only while m_hasViewList is true.
     */
    private int[] m_viewListIndex;

    /**
     * Absolute column positions: each is the slot for that column in COLUMN_TYPES, COLUMN_NAMES
     * and COLUMN_SORT, and the branch key in getDataAt and RowComparator, so the four must stay in
     * step.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_IDENTITY_ID = 1;
    public static final int INDEX_IDENTITY_VALUE = 2;
    public static final int INDEX_FACTOR_ID = 3;
    public static final int INDEX_FACTOR_NAME = 4;
    public static final int INDEX_POLICY_ID = 5;
    public static final int INDEX_POLICY_NAME = 6;
    public static final int INDEX_LABEL_ID = 7;
    public static final int INDEX_LABEL = 8;
    public static final int INDEX_VERSION = 9;
    public static final int INDEX_CREATED_BY = 10;
    public static final int INDEX_CREATE_DATE = 11;
    public static final int INDEX_UPDATED_BY = 12;
    public static final int INDEX_UPDATE_DATE = 13;

    // Column definition arrays: COLUMN_TYPES, COLUMN_NAMES, and COLUMN_SORT
    // each column has an element in these arrays at the assigned INDEX_* position
    // see method getColumnIndex()
    public static final int[] COLUMN_TYPES = {
                                                    TYPE_NUMBER, 
                                                    TYPE_NUMBER,
                                                    TYPE_STRING,
                                                    TYPE_NUMBER,
                                                    TYPE_STRING,
                                                    TYPE_NUMBER,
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
       * Entries are resource bundle keys rather than display text; an empty entry would yield an
       * empty header without any bundle lookup.
       */
      public static final String[] COLUMN_NAMES = {
                                                "ID",
                                                "IDENTITY_ID",
                                                "IDENTITY_VALUE",
                                                "FACTOR_ID",
                                                "FACTOR_NAME",
                                                "POLICY_ID",
                                                "POLICY_NAME",
                                                "LABEL_ID",
                                                "LABEL",
                                                "VERSION",
                                                "CREATED_BY",
                                                "CREATE_DATE",
                                                "UPDATED_BY",
                                                "UPDATE_DATE"
                                              };

    // Sorting status per column: 0 not sortable, 1 sortable, 2 sorted ascending, 3 sorted descending
    private int[] COLUMN_SORT     = {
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
                                              };

    // to map the column names to column indexes
    public static final HashMap COLUMN_INDEX_MAP = new HashMap();
    static {
        // HashMap matches keys exactly, so the name a ViewColumn returns must equal one of these
        // strings character for character.
        COLUMN_INDEX_MAP.put("ID",new Integer(INDEX_ID));
        COLUMN_INDEX_MAP.put("IDENTITY_ID", new Integer(INDEX_IDENTITY_ID));
        COLUMN_INDEX_MAP.put("IDENTITY_VALUE", new Integer(INDEX_IDENTITY_VALUE));
        COLUMN_INDEX_MAP.put("FACTOR_ID", new Integer(INDEX_FACTOR_ID));
        COLUMN_INDEX_MAP.put("FACTOR_NAME", new Integer(INDEX_FACTOR_NAME));
        COLUMN_INDEX_MAP.put("POLICY_ID", new Integer(INDEX_POLICY_ID));
        COLUMN_INDEX_MAP.put("POLICY_NAME", new Integer(INDEX_POLICY_NAME));
        COLUMN_INDEX_MAP.put("LABEL_ID", new Integer(INDEX_LABEL_ID));
        COLUMN_INDEX_MAP.put("LABEL", new Integer(INDEX_LABEL));
        COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
        COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
        COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
        COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
        COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));

    }

    /**
     * Both lists are kept by reference. Given a view list of FACTOR_NAME then LABEL, m_viewCount
     * becomes 2 and m_viewListIndex becomes {4, 8}, so displayed column 1 reads the LABEL field.
     */
    public PolicyLabelViewDataSource(ArrayList objects, ArrayList viewColumnList) {
        m_objects = objects;
        m_viewColumnList = viewColumnList;
        m_hasViewList = (m_viewColumnList != null);
        if (m_hasViewList) {
            m_viewCount = m_viewColumnList.size();
            m_viewListIndex = new int[m_viewCount];
            for (int i = 0; i < m_viewCount; i++) {
                ViewColumn column = (ViewColumn)m_viewColumnList.get(i);
                // A name that is not a key of COLUMN_INDEX_MAP makes get return null, and the
                // intValue call below then throws NullPointerException; a null entry in the list
                // fails earlier on getName.
                Integer idx = (Integer)COLUMN_INDEX_MAP.get(column.getName());
                m_viewListIndex[i] = idx.intValue();
                // Only columns the view marks sortable move from 0 to 1; COLUMN_SORT is an
                // instance field, so this marking belongs to this data source alone.
                if (column.isSortable()) {
                    COLUMN_SORT[m_viewListIndex[i]] = 1;
                }
            }
        }
    }

    /**
     * Swaps in a new row list and re-applies the recorded sort through resort(), which reorders
     * the given list in place.
     */
    public void setObjects(ArrayList objects) {
        m_objects = objects;
        resort();
    }

    /**
     * Returns the held list itself, in whatever order the last sort left it.
     */
    public ArrayList getObjects() {
        return m_objects;
    }

    public int getColumnCount() {
        return m_viewCount;
    }

    /**
     * Without a view list the displayed and absolute positions are the same; with one, a position
     * at or beyond m_viewCount throws ArrayIndexOutOfBoundsException.
     */
    private int getColumnIndex(int column) {
        if (m_hasViewList) {
            return m_viewListIndex[column];
        } else {
            return column;
        }
    }

    /**
     * The type code is looked up by absolute position, so it follows the column wherever the view
     * places it.
     */
    public int getColumnType(int column) {
        return COLUMN_TYPES[getColumnIndex(column)];
    }

    /**
     * With a view list, headers fill slots 0 to m_viewCount - 1 in display order; the array has
     * COLUMN_NAMES.length slots, so any slots after m_viewCount stay null.
     */
    public String[] getColumnNames() {
        if (m_hasViewList) {
            String a_bundleName = DataVaultMsg.class.getName();
            // getString throws MissingResourceException when a key is found neither in the bundle
            // for this locale nor in its parent bundles.
            ResourceBundle a_rb = ResourceBundle.getBundle(a_bundleName, getLocale());
            String[] a_columnNames = new String[COLUMN_NAMES.length];

            for (int i=0; i < m_viewCount; i++) {
                int a_index = getColumnIndex(i);
                if (COLUMN_NAMES[a_index].equals("")) {
                    a_columnNames[i] = "";
                } else {
                    a_columnNames[i] = a_rb.getString(COLUMN_NAMES[a_index]);
                }
            }
            return a_columnNames;
        } else {
            return getDefaultColumnNames();
        }
    }

    /**
     * Looks up all fourteen headers in INDEX_* order, ignoring any view list; getColumnNames
     * returns this when no view list was given.
     */
    public String[] getDefaultColumnNames() {
        String a_bundleName = DataVaultMsg.class.getName();
        ResourceBundle a_rb = ResourceBundle.getBundle(a_bundleName, getLocale());
        String[] a_columnNames = new String[COLUMN_NAMES.length];

        for (int i=0; i < COLUMN_NAMES.length; i++) {
            if (COLUMN_NAMES[i].equals("")) {
                a_columnNames[i] = "";
            } else {
                a_columnNames[i] = a_rb.getString(COLUMN_NAMES[i]);
            }
        }

        return a_columnNames;
    }

    /**
     * Marks the column ascending without reordering any rows; other entries keep their status, so
     * several columns can read 2 until the next sort() resets them.
     */
    public void setSortedColumn(int column) {
        COLUMN_SORT[getColumnIndex(column)] = 2;
    }

    /**
     * Returns a status from 0 to 3 as listed at COLUMN_SORT; both branches agree when there is no
     * view list, since getColumnIndex then returns the position unchanged.
     */
    public int getColumnSortingStatus(int column) {
        if (m_hasViewList) {
            return COLUMN_SORT[getColumnIndex(column)];
        } else {
            return COLUMN_SORT[column];
        }
    }

    /**
     * A null row list counts as zero rows instead of failing.
     */
    public int getRowCount() {
        if (m_objects == null) {
            return 0;
        } else {
            return m_objects.size();
        }
    }

    /**
     * The row is relative to the selected index: after setSelectedIndex(20), getDataAt(3, 0) reads
     * element 23 of m_objects. The getter's value is returned as is and may be null; an absolute
     * index outside 0 to 13 also yields null.
     */
    public Object getDataAt(int row, int column) {

        // Get the policy label view for the row
        row += getSelectedIndex();
        // Throws IndexOutOfBoundsException when row plus offset lies outside the list, and
        // NullPointerException when no list is held.
        PolicyLabelView a_view = (PolicyLabelView)m_objects.get(row);
        int a_columnIndex = getColumnIndex(column);

        if (a_columnIndex == INDEX_ID) {
            return a_view.getId();
        } else if (a_columnIndex == INDEX_IDENTITY_ID) {
            return a_view.getIdentityId();
        } else if (a_columnIndex == INDEX_IDENTITY_VALUE) {
            return a_view.getIdentityValue();
        } else if (a_columnIndex == INDEX_FACTOR_ID) {
            return a_view.getFactorId();
        } else if (a_columnIndex == INDEX_FACTOR_NAME) {
            return a_view.getFactorName();
        } else if (a_columnIndex == INDEX_POLICY_ID) {
            return a_view.getPolicyId();
        } else if (a_columnIndex == INDEX_POLICY_NAME) {
            return a_view.getPolicyName();
        } else if (a_columnIndex == INDEX_LABEL_ID) {
            return a_view.getLabelId();
        } else if (a_columnIndex == INDEX_LABEL) {
            return a_view.getLabel();
        } else if (a_columnIndex == INDEX_VERSION) {
            return a_view.getVersion();
        } else if (a_columnIndex == INDEX_CREATED_BY) {
            return a_view.getCreatedBy();
        } else if (a_columnIndex == INDEX_CREATE_DATE) {
            return a_view.getCreateDate();
        } else if (a_columnIndex == INDEX_UPDATED_BY) {
            return a_view.getUpdatedBy();
        } else if (a_columnIndex == INDEX_UPDATE_DATE) {
            return a_view.getUpdateDate();
        } else {
            return null;
        }
    }

    /**
     * Replaces the whole row object, ignoring column and adding the selected-index offset; the
     * value must be a PolicyLabelView or later reads fail with ClassCastException.
     */
    public void setDataAt(int row, int column, Object aValue) {
        m_objects.set(getSelectedIndex() + row, aValue);
    }

    /**
     * Every cell is reported read-only, whatever the row and column.
     */
    public boolean isReadOnly(int row, int column) {
        return true;
    }

    /**
     * Sorts m_objects in place by the column's absolute position. Collections.sort is stable, so
     * rows with equal keys keep their earlier relative order, which makes the previous sort act as
     * a secondary key.
     */
    public void sort(int column, boolean asc) {
        int idx = getColumnIndex(column);
        Collections.sort(m_objects, new RowComparator(idx, asc));

        // Reset every sortable column to unsorted, then mark the sorted column
        // with its direction.
        for (int i=0; i < COLUMN_SORT.length; i++) {
            if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
        }
        // Indexed by idx rather than by displayed position, so the status stays with the data
        // column when the view reorders columns, and getColumnSortingStatus maps positions the
        // same way.
        COLUMN_SORT[idx] = (asc ? 2 : 3);
    }

    /**
     * Sorts once by the first entry that records a sort (2 or 3), ascending only when that entry
     * is 2, then stops; if no entry does, the list keeps its given order. After a sort() call
     * exactly one entry is 2 or 3, until setSortedColumn marks another. Before any sort the
     * entries are 0 or 1, so nothing is sorted.
     */
    private void resort() {
        for (int i=0; i < COLUMN_SORT.length; i++) {
            if (m_objects != null && COLUMN_SORT[i] > 1) {
                Collections.sort(m_objects, new RowComparator(i, (COLUMN_SORT[i] == 2)));
                return;
            }
        }
    }

    /**
     * Returns the row offset that getDataAt adds.
     */
    public int getSelectedIndex() {
        return m_rowIndex;
    }

    /**
     * No range check happens here; a bad offset surfaces only when getDataAt indexes the list.
     */
    public void setSelectedIndex(int rowIndex) {
        this.m_rowIndex = rowIndex;
    }

    /**
     * Inner class comparing two PolicyLabelView rows by one absolute column, using each field's
     * own compareTo; it reads only its two fields and the INDEX_* constants.
     */
    class RowComparator implements Comparator {
        private int columnIndex;
        private boolean ascending;

        public RowComparator(int columnIndex, boolean ascending) {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        /**
         * Ascending, a null value sorts after any non-null one; descending, the signs flip and
         * nulls come first. Example: ascending by LABEL with a null label in f1 and a set one in
         * f2 returns 9999, so f1 goes later. Only the sign of 9999 matters to the sort.
         */
        public int compare(Object o1, Object o2) {
            PolicyLabelView f1 = (PolicyLabelView) o1;
            PolicyLabelView f2 = (PolicyLabelView) o2;

            if (columnIndex == INDEX_ID) {
                if (ascending) {
                    if (f1.getId() == null) return (f2.getId() == null) ? 0 : 9999;
                    if (f2.getId() == null) return -9999;
                    return f1.getId().compareTo(f2.getId());
                } else {
                    if (f1.getId() == null) return (f2.getId() == null) ? 0 : -9999;
                    if (f2.getId() == null) return 9999;
                    // Swapping the operands reverses the order without negating the result, which
                    // would overflow if compareTo returned Integer.MIN_VALUE.
                    return f2.getId().compareTo(f1.getId());
                }
            } else if (columnIndex == INDEX_IDENTITY_ID) {
                if (ascending) {
                    if (f1.getIdentityId() == null) return (f2.getIdentityId() == null) ? 0 : 9999;
                    if (f2.getIdentityId() == null) return -9999;
                    return f1.getIdentityId().compareTo(f2.getIdentityId());
                } else {
                    if (f1.getIdentityId() == null) return (f2.getIdentityId() == null) ? 0 : -9999;
                    if (f2.getIdentityId() == null) return 9999;
                    return f2.getIdentityId().compareTo(f1.getIdentityId());
                }
            } else if (columnIndex == INDEX_IDENTITY_VALUE) {
                if (ascending) {
                    if (f1.getIdentityValue() == null) return (f2.getIdentityValue() == null) ? 0 : 9999;
                    if (f2.getIdentityValue() == null) return -9999;
                    return f1.getIdentityValue().compareTo(f2.getIdentityValue());
                } else {
                    if (f1.getIdentityValue() == null) return (f2.getIdentityValue() == null) ? 0 : -9999;
                    if (f2.getIdentityValue() == null) return 9999;
                    return f2.getIdentityValue().compareTo(f1.getIdentityValue());
                }
            } else if (columnIndex == INDEX_FACTOR_ID) {
                if (ascending) {
                    if (f1.getFactorId() == null) return (f2.getFactorId() == null) ? 0 : 9999;
                    if (f2.getFactorId() == null) return -9999;
                    return f1.getFactorId().compareTo(f2.getFactorId());
                } else {
                    if (f1.getFactorId() == null) return (f2.getFactorId() == null) ? 0 : -9999;
                    if (f2.getFactorId() == null) return 9999;
                    return f2.getFactorId().compareTo(f1.getFactorId());
                }
            } else if (columnIndex == INDEX_FACTOR_NAME) {
                if (ascending) {
                    if (f1.getFactorName() == null) return (f2.getFactorName() == null) ? 0 : 9999;
                    if (f2.getFactorName() == null) return -9999;
                    return f1.getFactorName().compareTo(f2.getFactorName());
                } else {
                    if (f1.getFactorName() == null) return (f2.getFactorName() == null) ? 0 : -9999;
                    if (f2.getFactorName() == null) return 9999;
                    return f2.getFactorName().compareTo(f1.getFactorName());
                }
            } else if (columnIndex == INDEX_POLICY_ID) {
                if (ascending) {
                    if (f1.getPolicyId() == null) return (f2.getPolicyId() == null) ? 0 : 9999;
                    if (f2.getPolicyId() == null) return -9999;
                    return f1.getPolicyId().compareTo(f2.getPolicyId());
                } else {
                    if (f1.getPolicyId() == null) return (f2.getPolicyId() == null) ? 0 : -9999;
                    if (f2.getPolicyId() == null) return 9999;
                    return f2.getPolicyId().compareTo(f1.getPolicyId());
                }
            } else if (columnIndex == INDEX_POLICY_NAME) {
                if (ascending) {
                    if (f1.getPolicyName() == null) return (f2.getPolicyName() == null) ? 0 : 9999;
                    if (f2.getPolicyName() == null) return -9999;
                    return f1.getPolicyName().compareTo(f2.getPolicyName());
                } else {
                    if (f1.getPolicyName() == null) return (f2.getPolicyName() == null) ? 0 : -9999;
                    if (f2.getPolicyName() == null) return 9999;
                    return f2.getPolicyName().compareTo(f1.getPolicyName());
                }
            } else if (columnIndex == INDEX_LABEL_ID) {
                if (ascending) {
                    if (f1.getLabelId() == null) return (f2.getLabelId() == null) ? 0 : 9999;
                    if (f2.getLabelId() == null) return -9999;
                    return f1.getLabelId().compareTo(f2.getLabelId());
                } else {
                    if (f1.getLabelId() == null) return (f2.getLabelId() == null) ? 0 : -9999;
                    if (f2.getLabelId() == null) return 9999;
                    return f2.getLabelId().compareTo(f1.getLabelId());
                }
            } else if (columnIndex == INDEX_LABEL) {
                if (ascending) {
                    if (f1.getLabel() == null) return (f2.getLabel() == null) ? 0 : 9999;
                    if (f2.getLabel() == null) return -9999;
                    return f1.getLabel().compareTo(f2.getLabel());
                } else {
                    if (f1.getLabel() == null) return (f2.getLabel() == null) ? 0 : -9999;
                    if (f2.getLabel() == null) return 9999;
                    return f2.getLabel().compareTo(f1.getLabel());
                }
            } else if (columnIndex == INDEX_VERSION) {
                if (ascending) {
                    if (f1.getVersion() == null) return (f2.getVersion() == null) ? 0 : 9999;
                    if (f2.getVersion() == null) return -9999;
                    return f1.getVersion().compareTo(f2.getVersion());
                } else {
                    if (f1.getVersion() == null) return (f2.getVersion() == null) ? 0 : -9999;
                    if (f2.getVersion() == null) return 9999;
                    return f2.getVersion().compareTo(f1.getVersion());
                }
            } else if (columnIndex == INDEX_CREATED_BY) {
                if (ascending) {
                    if (f1.getCreatedBy() == null) return (f2.getCreatedBy() == null) ? 0 : 9999;
                    if (f2.getCreatedBy() == null) return -9999;
                    return f1.getCreatedBy().compareTo(f2.getCreatedBy());
                } else {
                    if (f1.getCreatedBy() == null) return (f2.getCreatedBy() == null) ? 0 : -9999;
                    if (f2.getCreatedBy() == null) return 9999;
                    return f2.getCreatedBy().compareTo(f1.getCreatedBy());
                }
            } else if (columnIndex == INDEX_CREATE_DATE) {
                if (ascending) {
                    if (f1.getCreateDate() == null) return (f2.getCreateDate() == null) ? 0 : 9999;
                    if (f2.getCreateDate() == null) return -9999;
                    return f1.getCreateDate().compareTo(f2.getCreateDate());
                } else {
                    if (f1.getCreateDate() == null) return (f2.getCreateDate() == null) ? 0 : -9999;
                    if (f2.getCreateDate() == null) return 9999;
                    return f2.getCreateDate().compareTo(f1.getCreateDate());
                }
            } else if (columnIndex == INDEX_UPDATED_BY) {
                if (ascending) {
                    if (f1.getUpdatedBy() == null) return (f2.getUpdatedBy() == null) ? 0 : 9999;
                    if (f2.getUpdatedBy() == null) return -9999;
                    return f1.getUpdatedBy().compareTo(f2.getUpdatedBy());
                } else {
                    if (f1.getUpdatedBy() == null) return (f2.getUpdatedBy() == null) ? 0 : -9999;
                    if (f2.getUpdatedBy() == null) return 9999;
                    return f2.getUpdatedBy().compareTo(f1.getUpdatedBy());
                }
            } else if (columnIndex == INDEX_UPDATE_DATE) {
                if (ascending) {
                    if (f1.getUpdateDate() == null) return (f2.getUpdateDate() == null) ? 0 : 9999;
                    if (f2.getUpdateDate() == null) return -9999;
                    return f1.getUpdateDate().compareTo(f2.getUpdateDate());
                } else {
                    if (f1.getUpdateDate() == null) return (f2.getUpdateDate() == null) ? 0 : -9999;
                    if (f2.getUpdateDate() == null) return 9999;
                    return f2.getUpdateDate().compareTo(f1.getUpdateDate());
                }
            }
            // An index matching no branch treats every pair as equal, so the stable sort leaves
            // the order unchanged.
            return 0;
        }

        /**
         * Only column and direction are compared, so two comparators built with the same arguments
         * are equal.
         */
        public boolean equals(Object obj) {
            if (obj instanceof RowComparator) {
                RowComparator r1 = (RowComparator)obj;
                return (r1.columnIndex == this.columnIndex
                        && r1.ascending == this.ascending);
            }
            return false;
        }

    }
}
