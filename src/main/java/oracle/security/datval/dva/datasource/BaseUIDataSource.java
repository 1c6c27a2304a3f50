package oracle.security.datval.dva.datasource;

/**
 * <b>BaseUIDataSource</b> shows a data source as a table a page at a time. The
 * first visible row is kept in the data source's selected index, which its
 * getDataAt adds to the row.
 */
public class BaseUIDataSource implements java.io.Serializable
{
  public static final int PAGE_SIZE = 10;

  private final BaseDataSource m_base;

  public BaseUIDataSource(BaseDataSource base)
  {
    m_base = base;
  }

  public BaseDataSource getBaseDataSource()
  {
    return m_base;
  }

  public int getIndexOfFirstVisibleRow()
  {
    return m_base.getSelectedIndex();
  }

  /**
   * Moves to the given row.
   */
  public void setIndexOfFirstVisibleRow(int index)
  {
    m_base.setSelectedIndex(index);
  }

  public int getPageSize()
  {
    return PAGE_SIZE;
  }

  public int getVisibleRowCount()
  {
    return Math.max(0, Math.min(PAGE_SIZE, m_base.getRowCount() - getIndexOfFirstVisibleRow()));
  }
}
