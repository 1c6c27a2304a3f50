package oracle.security.datval.report;

import java.util.ArrayList;

/**
 * <b>ReportParameter</b> is a value a report's SQL takes as the bind parameter
 * :NAME, entered on the parameter page as the field dv_NAME. A parameter with
 * an options query is shown as a pick list of the query's rows.
 */
public class ReportParameter implements java.io.Serializable
{
  private String m_name;
  private String m_title;
  private String m_value;
  private String m_sql;
  private ArrayList m_options = new ArrayList();

  public ReportParameter()
  {
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * The localized label.
   */
  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  /**
   * The value: a literal, SYSDATE or SYSDATE+N until the handler resolves it.
   */
  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  /**
   * The query whose rows are the pick list's options, or null.
   */
  public String getSql()
  {
    return m_sql;
  }

  public void setSql(String sql)
  {
    m_sql = sql;
  }

  /**
   * The pick list's options, each a String[] {value, label}.
   */
  public ArrayList getOptions()
  {
    return m_options;
  }
}
