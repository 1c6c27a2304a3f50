package oracle.security.datval.report;

import java.util.ArrayList;

/**
 * <b>ReportDefinition</b> is a report of the configuration: its name, title,
 * SQL and parameters. After a run it also holds the result: the column labels
 * and types, the rows and whether all rows were read.
 */
public class ReportDefinition implements java.io.Serializable
{
  private String m_name;
  private String m_title;
  private String m_sql;
  private ArrayList m_parameters = new ArrayList();
  private int m_index;
  private boolean m_allRecords = true;
  private String[] m_columnNames = new String[0];
  private int[] m_columnTypes = new int[0];
  private ArrayList m_rows = new ArrayList();

  public ReportDefinition()
  {
  }

  /**
   * The name, unique over all categories.
   */
  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * The localized title.
   */
  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public String getSql()
  {
    return m_sql;
  }

  public void setSql(String sql)
  {
    m_sql = sql;
  }

  /**
   * The ReportParameters, in the order of the configuration; empty when none.
   */
  public ArrayList getParameters()
  {
    return m_parameters;
  }

  /**
   * The report's row number in the report list.
   */
  public int getIndex()
  {
    return m_index;
  }

  public void setIndex(int index)
  {
    m_index = index;
  }

  /**
   * False when the run stopped at the row limit.
   */
  public boolean isAllRecords()
  {
    return m_allRecords;
  }

  public void setAllRecords(boolean allRecords)
  {
    m_allRecords = allRecords;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public void setColumnNames(String[] columnNames)
  {
    m_columnNames = columnNames;
  }

  /**
   * The java.sql.Types of the columns.
   */
  public int[] getColumnTypes()
  {
    return m_columnTypes;
  }

  public void setColumnTypes(int[] columnTypes)
  {
    m_columnTypes = columnTypes;
  }

  /**
   * The rows read, each an Object[] of the column values.
   */
  public ArrayList getRows()
  {
    return m_rows;
  }

  public void setRows(ArrayList rows)
  {
    m_rows = rows;
  }
}
