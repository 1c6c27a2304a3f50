/*
 * Reads secure application roles from DVSYS.DV$ROLE through the ROLE row reader and changes them
 * through named procedure calls. Each write passes the role name, its enabled flag and the rule
 * name. An update first reloads the stored row by id, so a changed name can be renamed before the
 * update runs.
 */
package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.security.datval.model.RoleView;
import oracle.security.datval.util.ServerInteraction;

/**
 * Secure application roles, enabled only when their rule set passes.
 */
public class RoleDelegate extends BaseDelegate
{
  /**
   * Maps one DV$ROLE row to a RoleView by column name. The id columns go through getLong, and
   * readStandard is given the same row and view last.
   */
  private static final RowReader ROLE = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RoleView v = new RoleView(getLong(rs, "ID#"));
        v.setRole(rs.getString("ROLE"));
        v.setRuleSetId(getLong(rs, "RULE_SET_ID#"));
        v.setRuleName(rs.getString("RULE_NAME"));
        v.setEnabled(rs.getString("ENABLED"));
        readStandard(rs, v);
        return v;
      }
    };

  protected RoleDelegate(Connection conn)
  {
    super(conn);
  }

  /**
   * The interaction argument is not used. Each call returns a new delegate on the given
   * connection.
   */
  public static RoleDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new RoleDelegate(conn);
  }

  public RoleView getRoleView(Long id) throws SQLException
  {
    return (RoleView)queryOne("SELECT * FROM DVSYS.DV$ROLE WHERE ID#=?", new Object[] {id}, ROLE);
  }

  public ArrayList getAllRoleOrderByName() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$ROLE ORDER BY ROLE", new Object[0], ROLE);
  }

  public void createRoleView(RoleView v) throws SQLException
  {
    call("CREATE_ROLE", new Object[] {v.getRole(), v.getEnabled(), v.getRuleName()});
  }

  /**
   * Saves the role by its id, renaming it first when the name changed.
   */
  public void updateRoleView(RoleView v) throws SQLException
  {
    RoleView stored = getRoleView(v.getId());
    // UPDATE_ROLE receives only the new name, so the rename runs first. For example, with stored
    // APP_R and edited APP_ROLE, the calls are RENAME_ROLE(APP_R, APP_ROLE) and then
    // UPDATE_ROLE(APP_ROLE, ...). The check is case-sensitive.
    if (!stored.getRole().equals(v.getRole()))
    {
      call("RENAME_ROLE", new Object[] {stored.getRole(), v.getRole()});
    }
    call("UPDATE_ROLE", new Object[] {v.getRole(), v.getEnabled(), v.getRuleName()});
  }

  /**
   * The role is named only by its name; its id is not sent.
   */
  public void deleteRoleView(RoleView v) throws SQLException
  {
    call("DELETE_ROLE", new Object[] {v.getRole()});
  }
}
