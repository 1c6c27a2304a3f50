package oracle.security.datval.dva.datasource;

/**
 * <b>EmptyUIDataSource</b> shows the empty table.
 */
public class EmptyUIDataSource extends BaseUIDataSource
{
  public EmptyUIDataSource(EmptyDataSource base)
  {
    super(base);
  }
}
