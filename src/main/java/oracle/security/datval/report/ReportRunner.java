package oracle.security.datval.report;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * <b>ReportRunner</b> runs a report's SQL. Each :NAME in the SQL becomes a bind
 * parameter taking the report parameter's value; :DATE_FORMAT takes the date
 * format the reports show dates in.
 */
public class ReportRunner
{
  /** The rows read when the request names no report size. */
  public static final int DEFAULT_SIZE = 1000;

  private String m_dateTimeFormat;

  public ReportRunner()
  {
  }

  /**
   * The format for TO_CHAR, as an SQL literal ('...') or as plain text.
   */
  public void setDateTimeFormat(String format)
  {
    if (format.length() > 1 && format.startsWith("'") && format.endsWith("'"))
    {
      format = format.substring(1, format.length() - 1);
    }
    m_dateTimeFormat = format;
  }

  /**
   * Fills the parameter's options from its query: the value from the first
   * column, the label from the second if there is one.
   */
  public void loadParameterOptions(ReportParameter parameter, Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(parameter.getSql());
    try
    {
      ResultSet rs = stmt.executeQuery();
      boolean labels = rs.getMetaData().getColumnCount() > 1;
      parameter.getOptions().clear();
      while (rs.next())
      {
        parameter.getOptions().add(new String[] {rs.getString(1), rs.getString(labels ? 2 : 1)});
      }
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Runs the report with the values in the properties (by parameter name; the
   * parameter's own value when absent) and stores the result on it: at most
   * "dvrepsize" rows (DEFAULT_SIZE when absent), with allRecords false when
   * there were more.
   */
  public void runReport(ReportDefinition report, Connection conn, Properties properties)
      throws SQLException
  {
    Properties values = new Properties();
    for (Iterator i = report.getParameters().iterator(); i.hasNext(); )
    {
      ReportParameter parameter = (ReportParameter)i.next();
      String value = properties.getProperty(parameter.getName(), parameter.getValue());
      if (value != null)
      {
        values.setProperty(parameter.getName(), value);
      }
    }
    if (m_dateTimeFormat != null)
    {
      values.setProperty("DATE_FORMAT", m_dateTimeFormat);
    }
    String size = properties.getProperty("dvrepsize");
    int limit = (size == null) ? DEFAULT_SIZE : Integer.parseInt(size.trim());

    ArrayList names = new ArrayList();
    PreparedStatement stmt = conn.prepareStatement(toBinds(report.getSql(), names));
    try
    {
      for (int i = 0; i < names.size(); i++)
      {
        stmt.setString(i + 1, values.getProperty((String)names.get(i)));
      }
      ResultSet rs = stmt.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      String[] columns = new String[md.getColumnCount()];
      int[] types = new int[columns.length];
      for (int c = 0; c < columns.length; c++)
      {
        columns[c] = md.getColumnLabel(c + 1);
        types[c] = md.getColumnType(c + 1);
      }
      ArrayList rows = new ArrayList();
      boolean all = true;
      while (rs.next())
      {
        if (rows.size() == limit)
        {
          all = false;
          break;
        }
        Object[] row = new Object[columns.length];
        for (int c = 0; c < columns.length; c++)
        {
          row[c] = (types[c] == Types.DATE || types[c] == Types.TIMESTAMP)
              ? rs.getTimestamp(c + 1) : rs.getObject(c + 1);
        }
        rows.add(row);
      }
      report.setColumnNames(columns);
      report.setColumnTypes(types);
      report.setRows(rows);
      report.setAllRecords(all);
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * The SQL with each :NAME outside quotes replaced by ?, the names added to
   * the list in order.
   */
  private String toBinds(String sql, ArrayList names)
  {
    StringBuffer out = new StringBuffer();
    boolean quoted = false;
    for (int i = 0; i < sql.length(); i++)
    {
      char c = sql.charAt(i);
      if (c == '\'')
      {
        quoted = !quoted;
      }
      if (!quoted && c == ':' && i + 1 < sql.length()
          && Character.isJavaIdentifierStart(sql.charAt(i + 1)))
      {
        int end = i + 1;
        while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end)))
        {
          end++;
        }
        names.add(sql.substring(i + 1, end));
        out.append('?');
        i = end - 1;
      }
      else
      {
        out.append(c);
      }
    }
    return out.toString();
  }
}
