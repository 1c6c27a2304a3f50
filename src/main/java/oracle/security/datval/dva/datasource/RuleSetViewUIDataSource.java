package oracle.security.datval.dva.datasource;

/**
 * Shows a list of rule sets as a table a page at a time.
 */
public class RuleSetViewUIDataSource extends BaseUIDataSource
{
  public RuleSetViewUIDataSource(RuleSetViewDataSource base)
  {
    super(base);
  }
}
