package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.security.datval.model.CodeView;
import oracle.security.datval.util.ServerInteraction;

/**
 * Realms, their secured objects and authorizations, and the database users that own objects.
 */
public class RealmDelegate extends BaseDelegate
{
  /**
   * An object owner as a code whose code and value are the user name.
   */
  private static final RowReader OWNER = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        CodeView v = new CodeView(new Long(0));
        v.setCode(rs.getString("USERNAME"));
        v.setValue(rs.getString("USERNAME"));
        return v;
      }
    };

  protected RealmDelegate(Connection conn, ServerInteraction interaction)
  {
    super(conn, interaction);
  }

  public static RealmDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new RealmDelegate(conn, interaction);
  }

  /**
   * The database users by name, after a "%" entry that stands for all owners.
   */
  public ArrayList getAllSysObjectOwnersWithAll() throws SQLException
  {
    ArrayList owners = query("SELECT USERNAME FROM DBA_USERS ORDER BY USERNAME", new Object[0],
                             OWNER);
    CodeView all = new CodeView(new Long(0));
    all.setCode("%");
    all.setValue("%");
    owners.add(0, all);
    return owners;
  }
}
