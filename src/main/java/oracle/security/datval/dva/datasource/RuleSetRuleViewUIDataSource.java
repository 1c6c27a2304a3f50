package oracle.security.datval.dva.datasource;

/**
 * Shows a rule set's rules as a table a page at a time.
 */
public class RuleSetRuleViewUIDataSource extends BaseUIDataSource
{
  public RuleSetRuleViewUIDataSource(RuleSetRuleViewDataSource base)
  {
    super(base);
  }
}
