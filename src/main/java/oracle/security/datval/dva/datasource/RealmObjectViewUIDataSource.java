package oracle.security.datval.dva.datasource;

/**
 * Shows a realm's secured objects as a table a page at a time.
 */
public class RealmObjectViewUIDataSource extends BaseUIDataSource
{
  public RealmObjectViewUIDataSource(RealmObjectViewDataSource base)
  {
    super(base);
  }
}
