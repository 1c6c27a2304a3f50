package oracle.security.datval.dva.datasource;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.security.datval.report.ReportDefinition;

/**
 * <b>ReportDataSource</b> is the table of a report's result: the rows the run
 * stored on the report definition. Every column can be sorted.
 */
public class ReportDataSource extends BaseDataSource
{
  private ReportDefinition m_report;
  private int m_rowIndex = 0;
  private int[] m_sortStatus;

  public ReportDataSource(ReportDefinition report)
  {
    m_report = report;
    m_sortStatus = new int[report.getColumnNames().length];
    Arrays.fill(m_sortStatus, 1);
  }

  public ReportDefinition getReportDefinition()
  {
    return m_report;
  }

  public int getColumnCount()
  {
    return m_report.getColumnNames().length;
  }

  /**
   * Numbers and dates as such, everything else as text.
   */
  public int getColumnType(int col)
  {
    switch (m_report.getColumnTypes()[col])
    {
      case Types.NUMERIC:
      case Types.DECIMAL:
      case Types.INTEGER:
      case Types.BIGINT:
      case Types.SMALLINT:
      case Types.DOUBLE:
        return TYPE_NUMBER;
      case Types.DATE:
      case Types.TIMESTAMP:
        return TYPE_DATE;
      default:
        return TYPE_STRING;
    }
  }

  /**
   * The column labels, localized when the bundle has them as keys.
   */
  public String[] getColumnNames()
  {
    String[] labels = m_report.getColumnNames();
    String[] names = new String[labels.length];
    ResourceBundle bundle =
        ResourceBundle.getBundle("oracle.security.datval.dva.DataVaultMsg", getLocale());
    for (int i = 0; i < labels.length; i++)
    {
      try
      {
        names[i] = bundle.getString(labels[i]);
      }
      catch (MissingResourceException e)
      {
        names[i] = labels[i];
      }
    }
    return names;
  }

  public int getRowCount()
  {
    return m_report.getRows().size();
  }

  public Object getDataAt(int row, int col)
  {
    return ((Object[])m_report.getRows().get(getSelectedIndex() + row))[col];
  }

  /**
   * Sorts the rows by the column, empty values last when ascending.
   */
  public void sort(final int col, final boolean ascending)
  {
    Collections.sort(m_report.getRows(), new Comparator()
    {
      public int compare(Object a, Object b)
      {
        Object x = ((Object[])a)[col];
        Object y = ((Object[])b)[col];
        int result;
        if (x == null || y == null)
        {
          result = (x == null) ? ((y == null) ? 0 : 1) : -1;
        }
        else
        {
          result = ((Comparable)x).compareTo(y);
        }
        return ascending ? result : -result;
      }
    });
    Arrays.fill(m_sortStatus, 1);
    m_sortStatus[col] = ascending ? 2 : 3;
  }

  /**
   * Marks the column as sorted ascending, as the SQL ordered the rows.
   */
  public void setSortedColumn(int col)
  {
    m_sortStatus[col] = 2;
  }

  public int getColumnSortingStatus(int col)
  {
    return m_sortStatus[col];
  }

  public int getSelectedIndex()
  {
    return m_rowIndex;
  }

  public void setSelectedIndex(int index)
  {
    m_rowIndex = index;
  }

  public ArrayList getObjects()
  {
    return m_report.getRows();
  }
}
