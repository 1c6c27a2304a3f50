package oracle.security.datval.dva.datasource;

/**
 * Shows a list of secure application roles as a table a page at a time.
 */
public class RoleViewUIDataSource extends BaseUIDataSource
{
  public RoleViewUIDataSource(RoleViewDataSource base)
  {
    super(base);
  }
}
