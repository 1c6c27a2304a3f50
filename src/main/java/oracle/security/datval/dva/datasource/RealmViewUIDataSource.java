package oracle.security.datval.dva.datasource;

/**
 * Shows a list of realms as a table a page at a time.
 */
public class RealmViewUIDataSource extends BaseUIDataSource
{
  public RealmViewUIDataSource(RealmViewDataSource base)
  {
    super(base);
  }
}
