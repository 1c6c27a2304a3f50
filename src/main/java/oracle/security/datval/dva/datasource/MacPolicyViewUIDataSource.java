package oracle.security.datval.dva.datasource;

/**
 * Shows a list of label security policies as a table a page at a time.
 */
public class MacPolicyViewUIDataSource extends BaseUIDataSource
{
  public MacPolicyViewUIDataSource(MacPolicyViewDataSource base)
  {
    super(base);
  }
}
