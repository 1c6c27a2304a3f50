/*
 * Maps DVSYS.DV$COMMAND_RULE rows to CommandRuleView objects through one shared row reader. It
 * also turns views into calls of the command rule procedures. Reads look rules up by id or list
 * them all. Writes pass the view's fields positionally through BaseDelegate.call, which sends each
 * null field as NULL.
 */
package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.security.datval.model.CommandRuleView;
import oracle.security.datval.util.ServerInteraction;

/**
 * Command rules: a SQL command on an object owner and object, allowed when the rule set passes.
 */
public class CommandRuleDelegate extends BaseDelegate
{
  /**
   * A stateless reader shared by both queries here; it reads columns by name, so each query must
   * select every DV$COMMAND_RULE column it uses.
   */
  private static final RowReader COMMAND_RULE = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        CommandRuleView v = new CommandRuleView(getLong(rs, "ID#"));
        v.setCodeId(getLong(rs, "CODE_ID#"));
        v.setCommand(rs.getString("COMMAND"));
        v.setRuleSetId(getLong(rs, "RULE_SET_ID#"));
        v.setRuleSetName(rs.getString("RULE_SET_NAME"));
        v.setObjectOwner(rs.getString("OBJECT_OWNER"));
        v.setObjectName(rs.getString("OBJECT_NAME"));
        v.setEnabled(rs.getString("ENABLED"));
        readStandard(rs, v);
        return v;
      }
    };

  protected CommandRuleDelegate(Connection conn)
  {
    super(conn);
  }

  public static CommandRuleDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new CommandRuleDelegate(conn);
  }

  public CommandRuleView getCommandRuleView(Long id) throws SQLException
  {
    return (CommandRuleView)queryOne("SELECT * FROM DVSYS.DV$COMMAND_RULE WHERE ID#=?",
                                     new Object[] {id}, COMMAND_RULE);
  }

  public ArrayList getAllCommandRuleOrderByCommand() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND, OBJECT_OWNER, OBJECT_NAME",
                 new Object[0], COMMAND_RULE);
  }

  public void createCommandRuleView(CommandRuleView v) throws SQLException
  {
    // The arguments are positional: command, rule set name, owner, object name, enabled. The rule
    // set goes by name, so the view's rule set id is not sent.
    call("CREATE_COMMAND_RULE", new Object[] {v.getCommand(), v.getRuleSetName(),
         v.getObjectOwner(), v.getObjectName(), v.getEnabled()});
  }

  /**
   * Deletes the rule by its command, object owner and object name.
   */
  public void deleteCommandRuleView(CommandRuleView v) throws SQLException
  {
    // No id is sent, so the rule is found only through these three values.
    call("DELETE_COMMAND_RULE", new Object[] {v.getCommand(), v.getObjectOwner(),
         v.getObjectName()});
  }
}
