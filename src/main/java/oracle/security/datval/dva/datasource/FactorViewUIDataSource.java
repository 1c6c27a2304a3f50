package oracle.security.datval.dva.datasource;

/**
 * Shows a list of factors as a table a page at a time.
 */
public class FactorViewUIDataSource extends BaseUIDataSource
{
  public FactorViewUIDataSource(FactorViewDataSource base)
  {
    super(base);
  }
}
