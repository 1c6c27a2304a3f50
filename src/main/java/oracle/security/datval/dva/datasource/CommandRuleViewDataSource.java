/*
 * Presents a list of CommandRuleView rows as a table of thirteen fixed model columns. A caller may
 * pass a view list that picks and orders which of those columns are visible. The constructor turns
 * that view list into a map from visible position to model index, and every public column method
 * sends its index through getColumnIndex before reading COLUMN_TYPES, COLUMN_NAMES, COLUMN_SORT or
 * a row getter. Sorting reorders the row list in place with RowComparator and records the
 * direction in COLUMN_SORT, which resort reads again when setObjects swaps in new rows.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.CommandRuleView;

/**
 * Relies on BaseDataSource for getLocale, used to load localized headers, and getStatusImage, used
 * to render the enabled column.
 */
public class CommandRuleViewDataSource extends BaseDataSource {
    /**
     * Offset added to every row index in getDataAt, so row 0 reads element m_rowIndex of the list;
     * getRowCount does not subtract it.
     */
    private int m_rowIndex = 0;
    /**
     * Starts at 13, the number of model columns, so the column count is right when there is no
     * view list; the constructor replaces it with the view list size.
     */
    private int m_viewCount = COLUMN_NAMES.length;
    /**
     * Kept as given; the constructor reads each element as a ViewColumn.
     */
    private ArrayList m_viewColumnList = null;
    /**
     * The caller's list itself, with no copy made, so sort and resort reorder the list the caller
     * still holds.
     */
    private ArrayList m_objects = null;
    /**
     * Element i holds the model column shown at visible position i; for example, a view list of
     * OBJECT_NAME then COMMAND yields {6, 2}.
     */
    private int[] m_viewListIndex = null;    // index to the column_index_map
    
    /**
     * Chooses between the remapped view order and the plain model order in getColumnIndex,
     * getColumnNames and getColumnSortingStatus.
     */
    private boolean m_hasViewList = false;


    /**
     * Model column positions shared by COLUMN_TYPES, COLUMN_NAMES, COLUMN_SORT, COLUMN_INDEX_MAP,
     * getDataAt and RowComparator, so a new column must be added at the same position in all of
     * them.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_CODE_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_RULE_SET_ID = 3;
    public static final int INDEX_RULE_SET_NAME = 4;
    public static final int INDEX_OBJECT_OWNER = 5;
    public static final int INDEX_OBJECT_NAME = 6;
    public static final int INDEX_ENABLED = 7;
    public static final int INDEX_VERSION = 8;
    public static final int INDEX_CREATED_BY = 9;
    public static final int INDEX_CREATE_DATE = 10;
    public static final int INDEX_UPDATED_BY = 11;
    public static final int INDEX_UPDATE_DATE = 12;

    
    /**
     * One type code per model column, indexed by the INDEX_ constants and returned unchanged by
     * getColumnType; how the codes are read is left to the caller.
     */
    public static final int[] COLUMN_TYPES = { 
      TYPE_NUMBER, 
      TYPE_NUMBER, 
      TYPE_STRING, 
      TYPE_NUMBER, 
      TYPE_STRING, 
      TYPE_STRING, 
      TYPE_STRING, 
      TYPE_IMAGE, 
      TYPE_NUMBER, 
      TYPE_STRING, 
      TYPE_DATE, 
      TYPE_STRING, 
      TYPE_DATE };

    /*
     * Column names for data source. The keys & values from this list should be
     * matched to those in the resource bundle;
     */
    public static final String[] COLUMN_NAMES = { 
      "ID", 
      "CODE_ID", 
      "COMMAND", 
      "RULE_SET_ID", 
      "RULE_SET_NAME", 
      "OBJECT_OWNER", 
      "OBJECT_NAME", 
      "STATUS", 
      "VERSION", 
      "CREATED_BY", 
      "CREATE_DATE", 
      "UPDATED_BY", 
      "UPDATE_DATE" };

    
    /*
     * Column sorting status. Values set by sorting are: UNSORTED = 1,
     * ASCENDING = 2, DESCENDING = 3
     */
    private int[] COLUMN_SORT =  { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0 };

    /* map name to index in the data source */
    public static final HashMap COLUMN_INDEX_MAP; 
        static {  
          // View column names are matched against these keys with an exact string lookup, so a
          // ViewColumn name must equal a key character for character to be found.
          COLUMN_INDEX_MAP = new HashMap(); 
          COLUMN_INDEX_MAP.put("ID" , new Integer(0));
          COLUMN_INDEX_MAP.put("CODE_ID", new Integer(1));
          COLUMN_INDEX_MAP.put("COMMAND", new Integer(2));
          COLUMN_INDEX_MAP.put("RULE_SET_ID", new Integer(3));
          COLUMN_INDEX_MAP.put("RULE_SET_NAME", new Integer(4));
          COLUMN_INDEX_MAP.put("OBJECT_OWNER", new Integer(5));
          COLUMN_INDEX_MAP.put("OBJECT_NAME", new Integer(6));
          // Column 7 is found under this key when building the view map, but its header text is
          // looked up in the bundle under COLUMN_NAMES[7] instead.
          COLUMN_INDEX_MAP.put("ENABLED", new Integer(7));
          COLUMN_INDEX_MAP.put("VERSION", new Integer(8));
          COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(9));
          COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(10));
          COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(11));
          COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(12));
        }


    /**
     * @param objects
     *            ArrayList
     * @param viewColumnList
     *            ArrayList
     */
    public CommandRuleViewDataSource(ArrayList  objects, ArrayList viewColumnList) {
        // Only the reference is stored; later sorting changes the order of this same list.
        m_objects         = objects;
        m_viewColumnList = viewColumnList;
        // A null view list means all thirteen columns are shown in model order and no column is
        // marked sortable here.
        m_hasViewList = (m_viewColumnList != null);
        if (m_hasViewList) {
            m_viewCount = m_viewColumnList.size();
            m_viewListIndex = new int[m_viewCount];
            // Walks the view list in display order so that m_viewListIndex[i] matches visible
            // column i.
            for (int i = 0; i < m_viewCount; i++) {
                ViewColumn viewColumn = (ViewColumn) viewColumnList.get(i);
                Integer col = (Integer)COLUMN_INDEX_MAP.get(viewColumn.getName());
                // A name with no key in COLUMN_INDEX_MAP makes get return null, and intValue then
                // throws NullPointerException, so every view column must be known to the map.
                m_viewListIndex[i] = col.intValue();
                
                // Sortable columns get status 1, which resort skips, so this marks them as able to
                // sort without choosing one as the sorted column.
                if (viewColumn.isSortable()) {
                    COLUMN_SORT[m_viewListIndex[i]] = 1;
                }
                
            }
        }
        
    }

    /**
     * @param objects
     *            ArrayList
     */
    public void setObjects(ArrayList objects) {
        // Replaces the row list by reference, then re-sorts it so new data keeps the current sort
        // order.
        m_objects = objects;
        // Must follow the assignment, because resort sorts whatever m_objects holds at that
        // moment.
        resort();
    }

    /**
     * @return ArrayList
     */
    public ArrayList getObjects() {
        // Returns the held list itself, in whatever order the last sort left it.
        return m_objects;
    }

    /**
     * @return int
     */
    public int getColumnCount() {
        // Equals the view list size when one was given, otherwise 13.
        return m_viewCount;
    }

    /**
     * @param columnIndex
     *            int
     */
    private int getColumnIndex(int columnIndex) {
        // Translates a visible position to a model index; with view {6, 2}, position 1 gives 2,
        // the COMMAND column, and with no view list the index passes through unchanged.
        return m_hasViewList ? m_viewListIndex[columnIndex] : columnIndex;
    }

    /**
     * @param columnIndex
     *            int
     * @return int
     */
    public int getColumnType(int columnIndex) {
        // Looks the type up by model column, so a reordered view still reports each column's own
        // type.
        return COLUMN_TYPES[getColumnIndex(columnIndex)];
    }

    /**
     * @return String[]
     */
    public String[] getColumnNames() {
        if (m_hasViewList) {
            // Loads the bundle named after DataVaultMsg for the locale supplied by BaseDataSource.
            ResourceBundle stringBundle =
                ResourceBundle.getBundle(DataVaultMsg.class.getName(),
                                         getLocale());
            // Sized for all thirteen model columns, so with a shorter view list the entries from
            // m_viewCount onward stay null.
            String[] columnNames = new String[COLUMN_NAMES.length];
            for (int i = 0; i < m_viewCount; i++) {
                // Header i is taken from the model column shown at visible position i, so headers
                // follow the view order.
                int columnIndex = getColumnIndex(i);

                // An empty name yields an empty header with no bundle lookup.
                if (COLUMN_NAMES[columnIndex].equals("")) {
                    columnNames[i] = "";
                } else {
                    // ResourceBundle.getString throws MissingResourceException if the bundle has
                    // no entry for this key.
                    columnNames[i] =
                            stringBundle.getString(COLUMN_NAMES[columnIndex]);
                }
            }
            return columnNames;
        } else {
            // With no view list the headers are all thirteen in model order.
            return getDefaultColumnNames();
        }
    }
    
    /**
       * @return String[]
       */
      public String[] getDefaultColumnNames() {
      // Builds headers for every model column, ignoring any view list.
      ResourceBundle stringBundle =
          ResourceBundle.getBundle(DataVaultMsg.class.getName(),
                                   getLocale());
      String[] columnNames = new String[COLUMN_NAMES.length];
      // Header i here is model column i, unlike getColumnNames, which follows view order.
      for (int i = 0; i < COLUMN_NAMES.length; i++) {
          if (COLUMN_NAMES[i].equals("")) {
              columnNames[i] = "";
          } else {
              columnNames[i] =
                      stringBundle.getString(COLUMN_NAMES[i]);
          }
      }
      return columnNames;
      }


    /**
     * @param columnIndex
     *            int
     */
    public void setSortedColumn(int columnIndex) {
        // Marks the column as sorted ascending (status 2) without reordering rows or clearing
        // other columns' status.
        COLUMN_SORT[getColumnIndex(columnIndex)] = 2;
    }

    /**
     * @param columnIndex
     *            int
     * @return int
     */
    public int getColumnSortingStatus(int columnIndex) {
        // Both branches read the status for the same model column, since getColumnIndex already
        // passes the index through unchanged when there is no view list.
        return m_hasViewList ? COLUMN_SORT[getColumnIndex(columnIndex)] :
               COLUMN_SORT[columnIndex];
    }

    /**
     * @return int
     */
    public int getRowCount() {
        // A null list counts as zero rows; otherwise this is the full list size, with no offset
        // for the selected index.
        if (m_objects == null )
            return 0;
        else 
            return  m_objects.size();

    }
    
    
    /**
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @return Object
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
        // Adds the selected-row offset; with selected index 20 and rowIndex 3 this reads element
        // 23.
        int index = getSelectedIndex() + rowIndex;
         
            // Throws IndexOutOfBoundsException if the offset index is past the list end, and
            // ClassCastException if an element is not a CommandRuleView.
            CommandRuleView commandRuleView = (CommandRuleView)m_objects.get(index);
       
             // From here columnIndex is a model index, so it is compared against the INDEX_
             // constants.
             columnIndex = getColumnIndex(columnIndex);

             if (columnIndex == INDEX_ID) {
                 return commandRuleView.getId();
             } else if (columnIndex == INDEX_CODE_ID) {
                 return commandRuleView.getCodeId();
             } else if (columnIndex == INDEX_COMMAND) {
                 return commandRuleView.getCommand();
             } else if (columnIndex == INDEX_RULE_SET_ID) {
                 return commandRuleView.getRuleSetId();
             } else if (columnIndex == INDEX_RULE_SET_NAME) {
                 return commandRuleView.getRuleSetName();
             } else if (columnIndex == INDEX_OBJECT_OWNER) {
                 return commandRuleView.getObjectOwner();
             } else if (columnIndex == INDEX_OBJECT_NAME) {
                 return commandRuleView.getObjectName();
             } else if (columnIndex == INDEX_ENABLED) {
                 // The enabled column returns the BaseDataSource image for the value rather than
                 // the raw value.
                 return getStatusImage(commandRuleView.getEnabled());
             } else if (columnIndex == INDEX_VERSION) {
                 return commandRuleView.getVersion();
             } else if (columnIndex == INDEX_CREATED_BY) {
                             return commandRuleView.getCreatedBy();
                     } else if (columnIndex == INDEX_CREATE_DATE) {
                         return commandRuleView.getCreateDate();
                 } else if (columnIndex == INDEX_UPDATED_BY) {
                         return commandRuleView.getUpdatedBy();
                 } else if (columnIndex == INDEX_UPDATE_DATE) {
                     return commandRuleView.getUpdateDate();
             }
   
        
             // Reached only when the model index matches none of the thirteen columns.
             return null;
              
   
             }
    /**
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @param data
     *            Object
     */
    public void setDataAt(int rowIndex, int columnIndex, Object data) {
            // Replaces the whole row element at rowIndex with data, offset like getDataAt.
            m_objects.set(getSelectedIndex() + rowIndex, data);
    }

    /**
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @return boolean
     */
    public boolean isReadOnly(int rowIndex, int columnIndex) {
        // Every cell reports read-only, whatever row and column are asked for.
        return true;
    }

    /**
     * @param columnIndex
     *            int
     * @param ascending
     *            boolean
     */
    public void sort(int columnIndex, boolean ascending) {
        // Converts the visible position to a model index before sorting and before recording
        // status, so both use the model column.
        columnIndex = getColumnIndex(columnIndex);
        // Sorts the held list in place; Collections.sort is stable, so rows that compare equal
        // keep their relative order.
        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
        
        // Reset the other columns to be unsorted
        for (int i = 0; i < COLUMN_SORT.length; i++) {
            // Every sortable column becomes 1 before the sorted column is set, so at most one
            // column shows a direction; columns that are not sortable stay 0.
            if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
        }
        // Records 2 for ascending or 3 for descending; for example, sort(1, false) with view {6,
        // 2} sorts by COMMAND descending and sets COLUMN_SORT[2] to 3.
        COLUMN_SORT[columnIndex] = ascending ? 2 : 3;   
    }


    /**
     * Reapplies an earlier sort after the rows are replaced, taking the direction from the stored
     * status.
     */
    private void resort() {
        // re-sort original array to the sorting column
        for (int index = 0; index < COLUMN_SORT.length; index++) {
            // Takes the first column whose status records a sort (2 or 3), and sorts ascending only
            // when that status is exactly 2.
            if (m_objects != null && COLUMN_SORT[index] > 1) {
                // The COLUMN_SORT position is already a model index, so it goes straight to the
                // comparator; the statuses stay as they are.
                Collections.sort(m_objects, new RowComparator(index, (COLUMN_SORT[index] == 2)));
                // Stops after one sort, because sort leaves only one column sorted.
                break;
            }
        }
    }

    /**
     * @return int
     */
    public int getSelectedIndex() {
        // The offset that getDataAt adds to each row index.
        return m_rowIndex;
    }

    /**
     * @param rowIndex
     *            int
     */
    public void setSelectedIndex(int rowIndex) {
        // Stored without checks; a value past the list end only fails later, in getDataAt.
        m_rowIndex  = rowIndex;
    }

    
    /** Row comparator class use for sorting */
    class RowComparator implements Comparator {    
        /**
         * A model index, already mapped by sort, compared against the INDEX_ constants.
         */
        private int columnIndex;
        /**
         * When false, every branch compares row2 against row1 to reverse the order.
         */
        private boolean ascending;
              
        /**
         * @param columnIndex
         *            int
         * @param ascending
         *            boolean
         */
        public RowComparator(int columnIndex, boolean ascending) {
            // Fixed at construction, so one comparator sorts by exactly one column and direction.
            this.columnIndex = columnIndex;
            this.ascending   = ascending;
                     
        } 

        /**
         * @param o1
         *            Object
         * @param o2
         *            Object
         * @return int
         */
        public int compare(Object o1, Object o2) {
         
            // Elements that are not CommandRuleView throw ClassCastException, which stops
            // Collections.sort.
            CommandRuleView row1 = (CommandRuleView)o1;
            CommandRuleView row2 = (CommandRuleView)o2;

            // Null values sort last when ascending and first when descending
            
            if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_ID) {
                // Ascending with a null on row1 returns a positive value, so a row with a null ID
                // (null, 5) sorts after one with ID 5; when both are null, the rows are equal.
                if (ascending) {
                    if (row1.getId() == null) {
                        return (row2.getId() == null) ? 0 : 9999;
                    } else if (row2.getId() == null) {
                        return -9999;
                    } else {
                        // Both IDs are non-null here, so the result comes from the value's own
                        // compareTo.
                        return row1.getId().compareTo(row2.getId());
                    }
                } else {
                    if (row1.getId() == null) {
                        return (row2.getId() == null) ? 0 : -9999;
                    } else if (row2.getId() == null) {
                        return 9999;
                    } else {
                        // Swapping the operands reverses the order; IDs 3 and 7 give 7 before 3.
                        return row2.getId().compareTo(row1.getId());
                    }
                }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_CODE_ID) {
                                if (ascending) {
                                    if (row1.getCodeId() == null) {
                                        return (row2.getCodeId() == null) ? 0 : 9999;
                                    } else if (row2.getCodeId() == null) {
                                        return -9999;
                                    } else {
                                        // Each column branch below repeats the ID pattern: the
                                        // null checks come first, then the non-null values' own
                                        // compareTo decides.
                                        return row1.getCodeId().compareTo(row2.getCodeId());
                                    }
                                } else {
                                    if (row1.getCodeId() == null) {
                                        return (row2.getCodeId() == null) ? 0 : -9999;
                                    } else if (row2.getCodeId() == null) {
                                        return 9999;
                                    } else {
                                        return row2.getCodeId().compareTo(row1.getCodeId());
                                    }
                                }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_COMMAND) {
                            if (ascending) {
                                if (row1.getCommand() == null) {
                                    return (row2.getCommand() == null) ? 0 : 9999;
                                } else if (row2.getCommand() == null) {
                                    return -9999;
                                } else {
                                    return row1.getCommand().compareTo(row2.getCommand());
                                }
                            } else {
                                if (row1.getCommand() == null) {
                                    return (row2.getCommand() == null) ? 0 : -9999;
                                } else if (row2.getCommand() == null) {
                                    return 9999;
                                } else {
                                    return row2.getCommand().compareTo(row1.getCommand());
                                }
                            }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_RULE_SET_ID) {
                            if (ascending) {
                                if (row1.getRuleSetId() == null) {
                                    return (row2.getRuleSetId() == null) ? 0 : 9999;
                                } else if (row2.getRuleSetId() == null) {
                                    return -9999;
                                } else {
                                    return row1.getRuleSetId().compareTo(row2.getRuleSetId());
                                }
                            } else {
                                if (row1.getRuleSetId() == null) {
                                    return (row2.getRuleSetId() == null) ? 0 : -9999;
                                } else if (row2.getRuleSetId() == null) {
                                    return 9999;
                                } else {
                                    return row2.getRuleSetId().compareTo(row1.getRuleSetId());
                                }
                            }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_RULE_SET_NAME) {
                            if (ascending) {
                                if (row1.getRuleSetName() == null) {
                                    return (row2.getRuleSetName() == null) ? 0 : 9999;
                                } else if (row2.getRuleSetName() == null) {
                                    return -9999;
                                } else {
                                    return row1.getRuleSetName().compareTo(row2.getRuleSetName());
                                }
                            } else {
                                if (row1.getRuleSetName() == null) {
                                    return (row2.getRuleSetName() == null) ? 0 : -9999;
                                } else if (row2.getRuleSetName() == null) {
                                    return 9999;
                                } else {
                                    return row2.getRuleSetName().compareTo(row1.getRuleSetName());
                                }
                            }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_OBJECT_OWNER) {
                            if (ascending) {
                                if (row1.getObjectOwner() == null) {
                                    return (row2.getObjectOwner() == null) ? 0 : 9999;
                                } else if (row2.getObjectOwner() == null) {
                                    return -9999;
                                } else {
                                    return row1.getObjectOwner().compareTo(row2.getObjectOwner());
                                }
                            } else {
                                if (row1.getObjectOwner() == null) {
                                    return (row2.getObjectOwner() == null) ? 0 : -9999;
                                } else if (row2.getObjectOwner() == null) {
                                    return 9999;
                                } else {
                                    return row2.getObjectOwner().compareTo(row1.getObjectOwner());
                                }
                            }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_OBJECT_NAME) {
                            if (ascending) {
                                if (row1.getObjectName() == null) {
                                    return (row2.getObjectName() == null) ? 0 : 9999;
                                } else if (row2.getObjectName() == null) {
                                    return -9999;
                                } else {
                                    return row1.getObjectName().compareTo(row2.getObjectName());
                                }
                            } else {
                                if (row1.getObjectName() == null) {
                                    return (row2.getObjectName() == null) ? 0 : -9999;
                                } else if (row2.getObjectName() == null) {
                                    return 9999;
                                } else {
                                    return row2.getObjectName().compareTo(row1.getObjectName());
                                }
                            }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_ENABLED) {
                        if (ascending) {
                            if (row1.getEnabled() == null) {
                                return (row2.getEnabled() == null) ? 0 : 9999;
                            } else if (row2.getEnabled() == null) {
                                return -9999;
                            } else {
                                // The enabled column sorts on the raw getEnabled value, not on the
                                // image that getDataAt shows for it.
                                return row1.getEnabled().compareTo(row2.getEnabled());
                            }
                        } else {
                            if (row1.getEnabled() == null) {
                                return (row2.getEnabled() == null) ? 0 : -9999;
                            } else if (row2.getEnabled() == null) {
                                return 9999;
                            } else {
                                return row2.getEnabled().compareTo(row1.getEnabled());
                            }
                        }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_VERSION) {
                        if (ascending) {
                            if (row1.getVersion() == null) {
                                return (row2.getVersion() == null) ? 0 : 9999;
                            } else if (row2.getVersion() == null) {
                                return -9999;
                            } else {
                                return row1.getVersion().compareTo(row2.getVersion());
                            }
                        } else {
                            if (row1.getVersion() == null) {
                                return (row2.getVersion() == null) ? 0 : -9999;
                            } else if (row2.getVersion() == null) {
                                return 9999;
                            } else {
                                return row2.getVersion().compareTo(row1.getVersion());
                            }
                        }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_CREATED_BY) {
                        if (ascending) {
                            if (row1.getCreatedBy() == null) {
                                return (row2.getCreatedBy() == null) ? 0 : 9999;
                            } else if (row2.getCreatedBy() == null) {
                                return -9999;
                            } else {
                                return row1.getCreatedBy().compareTo(row2.getCreatedBy());
                            }
                        } else {
                            if (row1.getCreatedBy() == null) {
                                return (row2.getCreatedBy() == null) ? 0 : -9999;
                            } else if (row2.getCreatedBy() == null) {
                                return 9999;
                            } else {
                                return row2.getCreatedBy().compareTo(row1.getCreatedBy());
                            }
                        }
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_CREATE_DATE) {
                        if (ascending) {
                            if (row1.getCreateDate() == null) {
                                return (row2.getCreateDate() == null) ? 0 : 9999;
                            } else if (row2.getCreateDate() == null) {
                                return -9999;
                            } else {
                                // Dates compare through the value's own compareTo, so ascending
                                // puts older dates first when both are present.
                                return row1.getCreateDate().compareTo(row2.getCreateDate());
                            }
                        } else {
                            if (row1.getCreateDate() == null) {
                                return (row2.getCreateDate() == null) ? 0 : -9999;
                            } else if (row2.getCreateDate() == null) {
                                return 9999;
                            } else {
                                return row2.getCreateDate().compareTo(row1.getCreateDate());
                            }
                        }
        
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_UPDATED_BY) {
                        if (ascending) {
                            if (row1.getUpdatedBy() == null) {
                                return (row2.getUpdatedBy() == null) ? 0 : 9999;
                            } else if (row2.getUpdatedBy() == null) {
                                return -9999;
                            } else {
                                return row1.getUpdatedBy().compareTo(row2.getUpdatedBy());
                            }
                        } else {
                            if (row1.getUpdatedBy() == null) {
                                return (row2.getUpdatedBy() == null) ? 0 : -9999;
                            } else if (row2.getUpdatedBy() == null) {
                                return 9999;
                            } else {
                                return row2.getUpdatedBy().compareTo(row1.getUpdatedBy());
                            }
                        }
        
            }else if (this.columnIndex == oracle.security.datval.dva.datasource.CommandRuleViewDataSource.INDEX_UPDATE_DATE) {
                        if (ascending) {
                            if (row1.getUpdateDate() == null) {
                                return (row2.getUpdateDate() == null) ? 0 : 9999;
                            } else if (row2.getUpdateDate() == null) {
                                return -9999;
                            } else {
                                return row1.getUpdateDate().compareTo(row2.getUpdateDate());
                            }
                        } else {
                            if (row1.getUpdateDate() == null) {
                                return (row2.getUpdateDate() == null) ? 0 : -9999;
                            } else if (row2.getUpdateDate() == null) {
                                return 9999;
                            } else {
                                return row2.getUpdateDate().compareTo(row1.getUpdateDate());
                            }
                        }
            }
            

            // An unknown column index makes every pair compare equal, so the stable sort leaves
            // the list order unchanged.
            return 0;
                      
  }
  
    /**
     * @param o
     *            Object
     * @return boolean
     */
    public boolean equals(Object o) {
            // Any object that is not a RowComparator, including null, is unequal.
            if (!(o instanceof RowComparator)) {   
                return false; 
            }
            RowComparator rc = (RowComparator)o;
            // Two comparators are equal when they sort the same model column in the same
            // direction.
            return ((rc.columnIndex == this.columnIndex) && (rc.ascending == this.ascending));     
    } 
    }
   
}
