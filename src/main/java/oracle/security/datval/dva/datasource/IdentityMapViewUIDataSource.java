package oracle.security.datval.dva.datasource;

/**
 * Shows a list of identity maps of an identity as a table a page at a time.
 */
public class IdentityMapViewUIDataSource extends BaseUIDataSource
{
  public IdentityMapViewUIDataSource(IdentityMapViewDataSource base)
  {
    super(base);
  }
}
