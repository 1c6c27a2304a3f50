package oracle.security.datval.dva.datasource;

/**
 * Shows a list of command rules as a table a page at a time.
 */
public class CommandRuleViewUIDataSource extends BaseUIDataSource
{
  public CommandRuleViewUIDataSource(CommandRuleViewDataSource base)
  {
    super(base);
  }
}
