/*
 * Presents a list of FactorLinkView rows as an eleven-column table, which a list of ViewColumn
 * entries can narrow and reorder. The constructor turns each view column's name into a data column
 * index through COLUMN_INDEX_MAP. Every per-column call then maps a view position to a data index
 * with getColumnIndex before it reads COLUMN_TYPES, COLUMN_NAMES or COLUMN_SORT. Headers come from
 * the DataVaultMsg resource bundle in the current locale. Sorting reorders m_objects in place with
 * RowComparator and records the column and direction in COLUMN_SORT, which setObjects reads to
 * sort a newly supplied list the same way.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.FactorLinkView;

public class FactorLinkViewDataSource extends BaseDataSource
{
	/**
	 * Row offset that getDataAt adds to every row index it is given; setSelectedIndex changes it.
	 */
	private int m_rowIndex = 0;
	/**
	 * Stays 11, the count of data columns, when there is no view list; otherwise the constructor
	 * replaces it with the view list size.
	 */
	private int m_viewCount = COLUMN_NAMES.length;

	// the view list corresponding to this data source
	// if this is null, then the data source expects all data
	private ArrayList m_viewColumnList;
	/**
	 * Held by reference, not copied, so sort reorders the caller's own list; when null,
	 * getRowCount reports 0.
	 */
	private ArrayList m_objects = null;

	// an indicator whether or not there is a view list to use
	private boolean m_hasViewList = false;

	// the view to data origin translation list. The index is the view index
	// and the value is the data origin index.
	private int m_viewListIndex[];

	/**
	 * Data column indexes; each is a position in COLUMN_TYPES, COLUMN_NAMES and COLUMN_SORT, and
	 * both getDataAt and RowComparator branch on them.
	 */
	public static final int INDEX_ID = 0;
	public static final int INDEX_PARENT_FACTOR_ID = 1;
	public static final int INDEX_PARENT_FACTOR_NAME = 2;
	public static final int INDEX_CHILD_FACTOR_ID = 3;
	public static final int INDEX_CHILD_FACTOR_NAME = 4;
	public static final int INDEX_LABEL_IND = 5;
	public static final int INDEX_VERSION = 6;
	public static final int INDEX_CREATED_BY = 7;
	public static final int INDEX_CREATE_DATE = 8;
	public static final int INDEX_UPDATED_BY = 9;
	public static final int INDEX_UPDATE_DATE = 10;

	/**
	 * Type code for each data column, indexed by the INDEX_ constants; getColumnType returns the
	 * entry for the data column behind a view position.
	 */
	public static final int[] COLUMN_TYPES = {
		TYPE_NUMBER,		// ID
		TYPE_NUMBER,		// PARENT FACTOR ID
		TYPE_STRING,		// PARENT FACTOR NAME
		TYPE_NUMBER,		// CHILD FACTOR ID
		TYPE_STRING,		// CHILD FACTOR NAME
		TYPE_STRING,		// LABEL IND
		TYPE_NUMBER,		// VERSION
		TYPE_STRING,		// CREATED BY
		TYPE_DATE,		// CREATE DATE
		TYPE_STRING,		// UPDATED BY
		TYPE_DATE		// UPDATE DATE
	};

	/**
	 * Keys looked up in the DataVaultMsg bundle for header text, indexed by the INDEX_ constants.
	 */
	public static final String[] COLUMN_NAMES = {
		"ID",
		"PARENT_FACTOR_ID",
		"PARENT_FACTOR_NAME",
		"CHILD_FACTOR_ID",
		"CHILD_FACTOR_NAME",
		"LABEL_IND",
		"VERSION",	
		"CREATED_BY",
		"CREATE_DATE",
		"UPDATED_BY",
		"UPDATE_DATE"
	};

	/**
	 * Per-instance sort status by data column: it starts at 0, and the constructor sets 1 for
	 * sortable view columns. The sort method sets every entry to 1 and then sets the sorted column
	 * to 2 for ascending or 3 for descending, while setSortedColumn sets 2.
	 */
	private int[] COLUMN_SORT = {0,0,0,0,0,0,0,0,0,0,0};

	/**
	 * Maps a view column name to its data column index; the constructor looks up each ViewColumn
	 * name here.
	 */
	public static final HashMap COLUMN_INDEX_MAP = new HashMap();
	static
	{
		COLUMN_INDEX_MAP.put("ID", new Integer(INDEX_ID));
		COLUMN_INDEX_MAP.put("PARENT_FACTOR_ID", new Integer(INDEX_PARENT_FACTOR_ID));
		COLUMN_INDEX_MAP.put("PARENT_FACTOR_NAME", new Integer(INDEX_PARENT_FACTOR_NAME));
		COLUMN_INDEX_MAP.put("CHILD_FACTOR_ID", new Integer(INDEX_CHILD_FACTOR_ID));
		COLUMN_INDEX_MAP.put("CHILD_FACTOR_NAME", new Integer(INDEX_CHILD_FACTOR_NAME));
		COLUMN_INDEX_MAP.put("LABEL_IND", new Integer(INDEX_LABEL_IND));
		COLUMN_INDEX_MAP.put("VERSION", new Integer(INDEX_VERSION));
		COLUMN_INDEX_MAP.put("CREATED_BY", new Integer(INDEX_CREATED_BY));
		COLUMN_INDEX_MAP.put("CREATE_DATE", new Integer(INDEX_CREATE_DATE));
		COLUMN_INDEX_MAP.put("UPDATED_BY", new Integer(INDEX_UPDATED_BY));
		COLUMN_INDEX_MAP.put("UPDATE_DATE", new Integer(INDEX_UPDATE_DATE));
	}


/**
 * Each ViewColumn name must be a key of COLUMN_INDEX_MAP; otherwise get returns null and intValue
 * throws NullPointerException during construction.
 */
public FactorLinkViewDataSource(ArrayList objectList, ArrayList viewColumnList)
	{
		m_objects = objectList;
		m_viewColumnList = viewColumnList;

		// A null view list shows all eleven data columns in data order, so getColumnIndex returns
		// view positions unchanged.
		m_hasViewList = (viewColumnList != null);

		if (m_hasViewList)
		{
			// For example, view columns named VERSION, LABEL_IND and CREATED_BY give m_viewCount 3
			// and m_viewListIndex {6, 5, 7}.
			m_viewCount = m_viewColumnList.size();
			m_viewListIndex = new int[m_viewCount];
			for (int i=0; i < m_viewCount; i++)
			{
				ViewColumn column = (ViewColumn)viewColumnList.get(i);
				Integer columnIndex = (Integer)COLUMN_INDEX_MAP.get(column.getName());
				m_viewListIndex[i] = columnIndex.intValue();

				// initialize the column sort
				if (column.isSortable())
				{
					// The status is stored by data index, not view position, so lookups through
					// getColumnIndex find it wherever the column appears in the view.
					COLUMN_SORT[m_viewListIndex[i]] = 1;
				}
			}
		}
	}


	/**
	 * Sets the this FactorLinkViewDataSource data objects.
	 * @param objectList the new array representation of the data objects
	 * @see #getObjects
	 */
	public void setObjects(ArrayList objectList)
	{
		// The new list is sorted again by resort, so the order last chosen with sort carries over
		// to the replacement rows.
		m_objects = objectList;

		// resort any sorted column
		resort();
	}
	
	/**
	 * Returns the data objects contained in this FactorLinkViewDataSource.
	 * @return the array representation of the data objects.
	 * @see #setObjects
	 */
	public ArrayList getObjects()
	{
		return m_objects;
	}
	
	/**
	 * Returns the number of columns in the data source
	 * @return the number of columns in the data source
	 */
	public int getColumnCount() {return m_viewCount;}

	/**
	 * Gets the real data source index base on the view column index position.
	 * @param viewColumnIndex the column position within the view
	 * @return the data source index contained in the view column position
	 */
	private int getColumnIndex(int viewColumnIndex)
	{
		// With m_viewListIndex {6, 5, 7}, view column 1 maps to data index 5, LABEL_IND; without a
		// view list, 1 stays 1.
		return (m_hasViewList) ?
			m_viewListIndex[viewColumnIndex] : viewColumnIndex;
	}

	/**
	 * Returns the column type given the view column index
	 * @param viewColumnIndex the column index within the view
	 * @return the column type
	 */
	public int getColumnType(int viewColumnIndex)
	{
		// The view position is first translated, so the type follows the data column, not the view
		// position.
		return COLUMN_TYPES[getColumnIndex(viewColumnIndex)];
	}

	/**
	 * Returns all of the column names within the defined view
	 * @returns a String array of all column names within the defined view
	 */
	public String[] getColumnNames()
	{
		if (m_hasViewList)
		{
			// The bundle base name is the DataVaultMsg class name; getBundle throws
			// MissingResourceException when no bundle matches, and getString throws it for an
			// absent key.
			ResourceBundle bundle = ResourceBundle.getBundle(
				DataVaultMsg.class.getName(),
				getLocale()
			);

			// Only the first m_viewCount entries are filled, each with the localized header of the
			// data column shown at that view position.
			String names[] = new String[COLUMN_NAMES.length];
			for (int i=0; i < m_viewCount; i++)
			{
				// get the real data source index
				int dataSourceColIndex = getColumnIndex(i);
				if (COLUMN_NAMES[dataSourceColIndex].equals(""))
					names[i] = "";
				else
					names[i] = bundle.getString(COLUMN_NAMES[dataSourceColIndex]);
			}

			return names;
		}
		else
			return getDefaultColumnNames();
	}

	/**
	 * Localized headers for all eleven data columns in data order, ignoring any view list;
	 * getColumnNames falls back to this when there is no view list.
	 */
	public String[] getDefaultColumnNames()
	{
		ResourceBundle bundle = ResourceBundle.getBundle(
			DataVaultMsg.class.getName(),
			getLocale()
		);

		String names[] = new String[COLUMN_NAMES.length];
		for (int i=0; i < COLUMN_NAMES.length; i++)
		{
			if (COLUMN_NAMES[i].equals(""))
				names[i] = "";
			else
				names[i] = bundle.getString(COLUMN_NAMES[i]);
		}

		return names;
	}

	public void setSortedColumn(int viewColumnIndex)
	{
		// Records status 2, the value sort stores for ascending, without reordering any rows.
		COLUMN_SORT[getColumnIndex(viewColumnIndex)] = 2;
	}

	public int getColumnSortingStatus(int viewColumnIndex)
	{
		// Both branches read the same entry, because getColumnIndex already returns
		// viewColumnIndex unchanged when there is no view list.
		return ((m_hasViewList) ?
			COLUMN_SORT[getColumnIndex(viewColumnIndex)] : COLUMN_SORT[viewColumnIndex]);
	}

	/**
	 * Returns the number of rows available to the selected view
	 * @return the number of rows available to the selected view
	 */
	public int getRowCount()
	{
		if (m_objects == null)
		{
			return 0;
		}
		else
		{
			return m_objects.size();
        	}
	}

	/**
	 * Returns the object contained at the view row and column index
	 * @param rowIndex the row within the view
	 * @param viewColumnIndex the view column
	 * @return the object contained at the row, column index of the view
	 */
	public Object getDataAt(int rowIndex, int viewColumnIndex)
	{
		// Row indexes are relative to the selected index: with m_rowIndex 5, row 0 reads element 5
		// of m_objects, and an index past the end throws IndexOutOfBoundsException.
		int selectedRow = getSelectedIndex() + rowIndex;
		// Every list element must be a FactorLinkView, or this cast throws ClassCastException.
		FactorLinkView anObject = (FactorLinkView)m_objects.get(selectedRow);
		int dataSourceIndex = getColumnIndex(viewColumnIndex);


		if (dataSourceIndex == INDEX_ID)
			return anObject.getId();
		if (dataSourceIndex == INDEX_PARENT_FACTOR_ID)
			return anObject.getParentFactorId();			
		if (dataSourceIndex == INDEX_PARENT_FACTOR_NAME)
			return anObject.getParentFactorName();
		if (dataSourceIndex == INDEX_CHILD_FACTOR_ID)
			return anObject.getChildFactorId();
		if (dataSourceIndex == INDEX_CHILD_FACTOR_NAME)
			return anObject.getChildFactorName();
		if (dataSourceIndex == INDEX_LABEL_IND)
			return anObject.getLabelInd();
		if (dataSourceIndex == INDEX_VERSION)
			return anObject.getVersion();
		if (dataSourceIndex == INDEX_CREATED_BY)
			return anObject.getCreatedBy();
		if (dataSourceIndex == INDEX_CREATE_DATE)
			return anObject.getCreateDate();
		if (dataSourceIndex == INDEX_UPDATED_BY)
			return anObject.getUpdatedBy();
		if (dataSourceIndex == INDEX_UPDATE_DATE)
			return anObject.getUpdateDate();
		// Reached only for a data index outside 0 to 10.
		return null;
	}
	

	/**
	 * Sets the object into the view row and column coordinates
	 * @param rowIndex the row within the view
	 * @param viewColumnIndex the view column
	 * @param value the new object for the row,column coordinate
	 */
	public void setDataAt(int rowIndex, int viewColumnIndex, Object value)
	{
		// Replaces the whole row object at rowIndex; viewColumnIndex is not used.
		m_objects.set(getSelectedIndex() + rowIndex, value);
	}
	
	/**
	 * Returns whether or not the view cell defined by the row and column coordinates is read only.
	 * For this data source every cell is read only.
	 * @param rowIndex the row within the view
	 * @param viewColumnIndex the view column
	 * @return true if the row and view column position is read only and false otherwise.
	 */
	public boolean isReadOnly(int rowIndex, int viewColumnIndex)	{return true;}

	/**
	 * Sorts this data source.
	 * @param viewColumnIndex the column model used for sorting
	 * @param ascending true if the sort order is ascending; false otherwise.
	 */
	public void sort(int viewColumnIndex, boolean ascending)
	{
		// Collections.sort is stable, so rows with equal values keep their previous relative
		// order, and successive sorts on different columns act like a multi-key sort.
		int columnIndex = getColumnIndex(viewColumnIndex);
		Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
		// Every sortable status is reset to 1 first, so after a sort only one column holds 2 or 3;
		// columns that are not sortable stay 0.
		for (int i=0; i < COLUMN_SORT.length; i++)
			if (COLUMN_SORT[i] != 0) COLUMN_SORT[i] = 1;
		COLUMN_SORT[columnIndex] = (ascending) ? 2 : 3;
	}

	/**
	 * This method sorts from the first column that isn't unsorted
	 */
	private void resort()
	{
		// Finds the first data column whose status records a sort (2 or 3) and sorts the list by
		// it, ascending when the status is 2 and descending otherwise; when no status records a
		// sort, or there is no list, the list keeps its order.
		for (int i=0; i < COLUMN_SORT.length; i++)
		{
			if (m_objects != null && COLUMN_SORT[i] > 1)
			{
				// sort using the column orientation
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
		// There is no range check here; an offset past the list end fails on the next getDataAt.
		m_rowIndex = (index);
	}
	
	/**
	 * Compares factor link views by the value of a single data column.
	 * Null values sort last in ascending order and first in descending order.
	 * @see java.util.Comparator
	 */
	class RowComparator implements Comparator
	{
		/**
		 * One of the INDEX_ constants; any other value makes compare return 0 for every pair,
		 * which leaves the order unchanged.
		 */
		private int columnIndex;
		private boolean ascending;

		public RowComparator(int columnIndex, boolean ascending)
		{
          		this.columnIndex = columnIndex;
            		this.ascending = ascending;
         	}

		// Implement Comparator interface
        	public int compare(Object o1, Object o2)
        	{
	           	// Invert the order if
			// descending order is specified.
			FactorLinkView fr1,fr2;
			fr1 = (FactorLinkView)o1;
			fr2 = (FactorLinkView)o2;

			if (columnIndex == INDEX_ID)
			{
           		// Descending swaps the operands rather than negating the result. When fr1's id is
           		// null, ascending returns 9999, a positive value, so fr1 goes after fr2;
           		// descending returns -9999 for the same case, so fr1 goes before.
           		if (ascending)
					{
						if (fr1.getId() == null) return (fr2.getId() == null) ? 0 : 9999;
						if (fr2.getId() == null) return -9999;
					   	return (fr1.getId().compareTo(fr2.getId()));
					}
					else
					{
						if (fr1.getId() == null) return (fr2.getId() == null) ? 0 : -9999;
						if (fr2.getId() == null) return 9999;
					   	return (fr2.getId().compareTo(fr1.getId()));
					}
			}	
			if (columnIndex == INDEX_PARENT_FACTOR_ID)
			{
	           	if (ascending)
				{
				// A null is tested before compareTo is called, so a null field never reaches
				// compareTo as the receiver.
				if (fr1.getParentFactorId() == null) return (fr2.getParentFactorId() == null) ? 0 : 9999;
				if (fr2.getParentFactorId() == null) return -9999;
				
				   return (fr1.getParentFactorId().compareTo(fr2.getParentFactorId()));
				}
				else
				{
				if (fr1.getParentFactorId() == null) return (fr2.getParentFactorId() == null) ? 0 : -9999;
				if (fr2.getParentFactorId() == null) return 9999;
				
				   return (fr2.getParentFactorId().compareTo(fr1.getParentFactorId()));
				}
				
			}

			if (columnIndex == INDEX_PARENT_FACTOR_NAME)
			{
	           	if (ascending)
				{
				if (fr1.getParentFactorName() == null) return (fr2.getParentFactorName() == null) ? 0 : 9999;
				if (fr2.getParentFactorName() == null) return -9999;

				   return (fr1.getParentFactorName().compareTo(fr2.getParentFactorName()));
				}
				else
				{
				if (fr1.getParentFactorName() == null) return (fr2.getParentFactorName() == null) ? 0 : -9999;
				if (fr2.getParentFactorName() == null) return 9999;

				   return (fr2.getParentFactorName().compareTo(fr1.getParentFactorName()));
				}
			}

			if (columnIndex == INDEX_CHILD_FACTOR_ID)
			{
	           	if (ascending)
				{
				if (fr1.getChildFactorId() == null) return (fr2.getChildFactorId() == null) ? 0 : 9999;
				if (fr2.getChildFactorId() == null) return -9999;

				   return (fr1.getChildFactorId().compareTo(fr2.getChildFactorId()));
				}
				else
				{
				if (fr1.getChildFactorId() == null) return (fr2.getChildFactorId() == null) ? 0 : -9999;
				if (fr2.getChildFactorId() == null) return 9999;

				   return (fr2.getChildFactorId().compareTo(fr1.getChildFactorId()));
				}
				
			}

			if (columnIndex == INDEX_CHILD_FACTOR_NAME)
			{
	           	if (ascending)
				{
				if (fr1.getChildFactorName() == null) return (fr2.getChildFactorName() == null) ? 0 : 9999;
				if (fr2.getChildFactorName() == null) return -9999;

				   return (fr1.getChildFactorName().compareTo(fr2.getChildFactorName()));
				}
				else
				{
				if (fr1.getChildFactorName() == null) return (fr2.getChildFactorName() == null) ? 0 : -9999;
				if (fr2.getChildFactorName() == null) return 9999;

				   return (fr2.getChildFactorName().compareTo(fr1.getChildFactorName()));
				}
			}	


			// Same pattern as the earlier branches: null checks first, then the field's own
			// compareTo, with the operands reversed for descending.
			if (columnIndex == INDEX_LABEL_IND)
			{
	           	if (ascending)
				{
				if (fr1.getLabelInd() == null) return (fr2.getLabelInd() == null) ? 0 : 9999;
				if (fr2.getLabelInd() == null) return -9999;
				
			   	return (fr1.getLabelInd().compareTo(fr2.getLabelInd()));
				}	
				else
				{
				if (fr1.getLabelInd() == null) return (fr2.getLabelInd() == null) ? 0 : -9999;
				if (fr2.getLabelInd() == null) return 9999;
				
			   	return (fr2.getLabelInd().compareTo(fr1.getLabelInd()));
				}
			}	

			if (columnIndex == INDEX_VERSION)
			{
	           	if (ascending)
				{
				if (fr1.getVersion() == null) return (fr2.getVersion() == null) ? 0 : 9999;
				if (fr2.getVersion() == null) return -9999;
				
			   	return (fr1.getVersion().compareTo(fr2.getVersion()));
				}	
				else
				{
				if (fr1.getVersion() == null) return (fr2.getVersion() == null) ? 0 : -9999;
				if (fr2.getVersion() == null) return 9999;
				
			   	return (fr2.getVersion().compareTo(fr1.getVersion()));
				}
			}	
			
			if (columnIndex == INDEX_CREATED_BY)
			{
	           	if (ascending)
				{
				if (fr1.getCreatedBy() == null) return (fr2.getCreatedBy() == null) ? 0 : 9999;
				if (fr2.getCreatedBy() == null) return -9999;
				// LIMITATION - not sorting mixed case correctly
				   return (fr1.getCreatedBy().compareTo(fr2.getCreatedBy()));
				}
				else
				{
				if (fr1.getCreatedBy() == null) return (fr2.getCreatedBy() == null) ? 0 : -9999;
				if (fr2.getCreatedBy() == null) return 9999;
				// LIMITATION - not sorting mixed case correctly
				   return (fr2.getCreatedBy().compareTo(fr1.getCreatedBy()));
				}
			}	

			// Each branch returns directly, so the first matching columnIndex decides the result
			// and later branches are skipped.
			if (columnIndex == INDEX_CREATE_DATE)
			{
	           	if (ascending)
				{
				if (fr1.getCreateDate() == null) return (fr2.getCreateDate() == null) ? 0 : 9999;
				if (fr2.getCreateDate() == null) return -9999;
			 
			   	return (fr1.getCreateDate().compareTo(fr2.getCreateDate()));
				}
				else
				{
				if (fr1.getCreateDate() == null) return (fr2.getCreateDate() == null) ? 0 : -9999;
				if (fr2.getCreateDate() == null) return 9999;
			 
			   	return (fr2.getCreateDate().compareTo(fr1.getCreateDate()));
				}
			}	

			if (columnIndex == INDEX_UPDATED_BY)
			{
	           	if (ascending)
				{
				if (fr1.getUpdatedBy() == null) return (fr2.getUpdatedBy() == null) ? 0 : 9999;
				if (fr2.getUpdatedBy() == null) return -9999;
			 
			   	return (fr1.getUpdatedBy().compareTo(fr2.getUpdatedBy()));
				}
				else
				{
				if (fr1.getUpdatedBy() == null) return (fr2.getUpdatedBy() == null) ? 0 : -9999;
				if (fr2.getUpdatedBy() == null) return 9999;
			 
			   	return (fr2.getUpdatedBy().compareTo(fr1.getUpdatedBy()));
				}
			}	

			// Last branch; if none matched, compare falls through to return 0.
			if (columnIndex == INDEX_UPDATE_DATE)
			{
	           	if (ascending)
				{
				if (fr1.getUpdateDate() == null) return (fr2.getUpdateDate() == null) ? 0 : 9999;
				if (fr2.getUpdateDate() == null) return -9999;
			   	return (fr1.getUpdateDate().compareTo(fr2.getUpdateDate()));
				}
				else
				{
				if (fr1.getUpdateDate() == null) return (fr2.getUpdateDate() == null) ? 0 : -9999;
				if (fr2.getUpdateDate() == null) return 9999;
			   	return (fr2.getUpdateDate().compareTo(fr1.getUpdateDate()));
				}
			}	
		
			// Reached only when columnIndex matches none of the branches above.
			return 0;
		}

		/**
		 * Two comparators count as equal when they sort the same column in the same direction.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof RowComparator) {
				RowComparator compObj = (RowComparator)obj;
				return (compObj.columnIndex==columnIndex) && (compObj.ascending==ascending);
			}
			return false;
          	}
	}
}
