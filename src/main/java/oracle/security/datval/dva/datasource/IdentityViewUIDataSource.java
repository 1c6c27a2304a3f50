package oracle.security.datval.dva.datasource;

/**
 * Shows a list of identities of a factor as a table a page at a time.
 */
public class IdentityViewUIDataSource extends BaseUIDataSource
{
  public IdentityViewUIDataSource(IdentityViewDataSource base)
  {
    super(base);
  }
}
