package oracle.security.datval.dva.datasource;

/**
 * Shows a report's result as a table a page at a time.
 */
public class ReportUIDataSource extends BaseUIDataSource
{
  public ReportUIDataSource(ReportDataSource base)
  {
    super(base);
  }
}
