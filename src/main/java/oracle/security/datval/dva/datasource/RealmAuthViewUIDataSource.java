package oracle.security.datval.dva.datasource;

/**
 * Shows a realm's authorizations as a table a page at a time.
 */
public class RealmAuthViewUIDataSource extends BaseUIDataSource
{
  public RealmAuthViewUIDataSource(RealmAuthViewDataSource base)
  {
    super(base);
  }
}
