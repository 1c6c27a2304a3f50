package oracle.security.datval.dva.datasource;

import java.util.ArrayList;

/**
 * <b>EmptyDataSource</b> is a table with no columns and no rows, shared by
 * every page that shows no table in a slot.
 */
public class EmptyDataSource extends BaseDataSource
{
  public EmptyDataSource()
  {
  }

  public int getColumnCount()
  {
    return 0;
  }

  public int getColumnType(int col)
  {
    return TYPE_STRING;
  }

  public String[] getColumnNames()
  {
    return new String[0];
  }

  public int getRowCount()
  {
    return 0;
  }

  public Object getDataAt(int row, int col)
  {
    return null;
  }

  public void sort(int col, boolean ascending)
  {
  }

  public int getColumnSortingStatus(int col)
  {
    return 0;
  }

  public int getSelectedIndex()
  {
    return 0;
  }

  public void setSelectedIndex(int index)
  {
  }

  public ArrayList getObjects()
  {
    return new ArrayList();
  }
}
