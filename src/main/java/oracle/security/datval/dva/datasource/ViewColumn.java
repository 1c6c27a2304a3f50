package oracle.security.datval.dva.datasource;

/**
 * <b>ViewColumn</b> names a column a table shows and whether it can be sorted.
 */
public class ViewColumn implements java.io.Serializable
{
  private final String m_name;
  private final boolean m_sortable;

  public ViewColumn(String name, boolean sortable)
  {
    m_name = name;
    m_sortable = sortable;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isSortable()
  {
    return m_sortable;
  }
}
