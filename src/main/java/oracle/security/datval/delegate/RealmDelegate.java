/*
 * Reads realms, realm objects and realm authorizations from the DVSYS.DV$ views. It also lists
 * users, roles and object owners from the DBA dictionary views as choices for those records.
 * Writes go through DBMS_MACADM procedures that take realm names, owners and grantees rather than
 * ids; updateRealmView reads the stored realm to detect a rename. Dictionary rows have no DVSYS
 * id, so their views are built with id 0.
 */
package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.security.datval.model.CodeView;
import oracle.security.datval.model.RealmAuthView;
import oracle.security.datval.model.RealmObjectView;
import oracle.security.datval.model.RealmView;
import oracle.security.datval.model.SysGranteeView;
import oracle.security.datval.util.ServerInteraction;

/**
 * Realms, their secured objects and their authorizations, and the database's
 * object owners and grantees they name.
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
        // Code and value are both the user name, so owners fit the same CodeView list type as
        // DV$CODE rows and the "%" entry that withAll adds.
        CodeView v = new CodeView(new Long(0));
        v.setCode(rs.getString("USERNAME"));
        v.setValue(rs.getString("USERNAME"));
        return v;
      }
    };

  private static final RowReader REALM = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RealmView v = new RealmView(getLong(rs, "ID#"));
        v.setName(rs.getString("NAME"));
        v.setDescription(rs.getString("DESCRIPTION"));
        v.setAuditOptions(getLong(rs, "AUDIT_OPTIONS"));
        v.setEnabled(rs.getString("ENABLED"));
        readStandard(rs, v);
        return v;
      }
    };

  private static final RowReader REALM_OBJECT = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RealmObjectView v = new RealmObjectView(getLong(rs, "ID#"));
        v.setRealmId(getLong(rs, "REALM_ID#"));
        v.setRealmName(rs.getString("REALM_NAME"));
        v.setOwner(rs.getString("OWNER"));
        v.setObjectName(rs.getString("OBJECT_NAME"));
        v.setObjectType(rs.getString("OBJECT_TYPE"));
        readStandard(rs, v);
        return v;
      }
    };

  private static final RowReader REALM_AUTH = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RealmAuthView v = new RealmAuthView(getLong(rs, "ID#"));
        v.setRealmId(getLong(rs, "REALM_ID#"));
        v.setRealmName(rs.getString("REALM_NAME"));
        v.setGrantee(rs.getString("GRANTEE"));
        v.setAuthRuleSetId(getLong(rs, "AUTH_RULE_SET_ID#"));
        v.setAuthRuleSetName(rs.getString("AUTH_RULE_SET_NAME"));
        v.setAuthOptions(getLong(rs, "AUTH_OPTIONS"));
        readStandard(rs, v);
        return v;
      }
    };

  protected RealmDelegate(Connection conn)
  {
    super(conn);
  }

  public static RealmDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new RealmDelegate(conn);
  }

  public ArrayList getAllRealmOrderByName() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$REALM ORDER BY NAME", new Object[0], REALM);
  }

  private RealmView getRealmView(Long id) throws SQLException
  {
    return (RealmView)queryOne("SELECT * FROM DVSYS.DV$REALM WHERE ID#=?", new Object[] {id},
                               REALM);
  }

  public void createRealmView(RealmView v) throws SQLException
  {
    call("CREATE_REALM", realmArgs(v));
  }

  /**
   * Saves the realm by its id, renaming it first when the name changed.
   */
  public void updateRealmView(RealmView v) throws SQLException
  {
    // The stored name is read because the edited view carries only the new name, and RENAME_REALM
    // needs the old one as well.
    RealmView stored = getRealmView(v.getId());
    if (!stored.getName().equals(v.getName()))
    {
      // The rename goes first because realmArgs sends the new name to UPDATE_REALM.
      call("RENAME_REALM", new Object[] {stored.getName(), v.getName()});
    }
    call("UPDATE_REALM", realmArgs(v));
  }

  private Object[] realmArgs(RealmView v)
  {
    // The positional order for CREATE_REALM and UPDATE_REALM is: name, description, enabled flag,
    // audit options.
    return new Object[] {v.getName(), v.getDescription(), v.getEnabled(), v.getAuditOptions()};
  }

  public ArrayList getAllRealmObjectsOrderOwnerTypeName(Long realmId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$REALM_OBJECT WHERE REALM_ID#=? " +
                 "ORDER BY OWNER, OBJECT_TYPE, OBJECT_NAME", new Object[] {realmId}, REALM_OBJECT);
  }

  public RealmObjectView getRealmObjectView(Long id) throws SQLException
  {
    return (RealmObjectView)queryOne("SELECT * FROM DVSYS.DV$REALM_OBJECT WHERE ID#=?",
                                     new Object[] {id}, REALM_OBJECT);
  }

  public void createRealmObjectView(RealmObjectView v) throws SQLException
  {
    // Sends the realm by name, then owner, object name and object type; DELETE_OBJECT_FROM_REALM
    // takes the same four.
    call("ADD_OBJECT_TO_REALM", new Object[] {v.getRealmName(), v.getOwner(), v.getObjectName(),
                                              v.getObjectType()});
  }

  public void deleteRealmObjectView(RealmObjectView v) throws SQLException
  {
    call("DELETE_OBJECT_FROM_REALM", new Object[] {v.getRealmName(), v.getOwner(),
                                                   v.getObjectName(), v.getObjectType()});
  }

  public ArrayList getAllRealmAuthOrderByGrantee(Long realmId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$REALM_AUTH WHERE REALM_ID#=? ORDER BY GRANTEE",
                 new Object[] {realmId}, REALM_AUTH);
  }

  public RealmAuthView getRealmAuthView(Long id) throws SQLException
  {
    return (RealmAuthView)queryOne("SELECT * FROM DVSYS.DV$REALM_AUTH WHERE ID#=?",
                                   new Object[] {id}, REALM_AUTH);
  }

  /**
   * Authorizes the grantee in the realm, under the rule set named, if any.
   */
  public void createRealmAuthView(RealmAuthView v) throws SQLException
  {
    // A null rule set name or null auth options value is sent as NULL by call.
    call("ADD_AUTH_TO_REALM", new Object[] {v.getRealmName(), v.getGrantee(),
                                            v.getAuthRuleSetName(), v.getAuthOptions()});
  }

  public void deleteRealmAuthView(RealmAuthView v) throws SQLException
  {
    // Removes by realm name and grantee only, so the rule set and options play no part.
    call("DELETE_AUTH_FROM_REALM", new Object[] {v.getRealmName(), v.getGrantee()});
  }

  /**
   * The users and roles of the database, by name.
   */
  public ArrayList getAllSysGrantees() throws SQLException
  {
    // Column aliases come from the first branch, so both users and roles read as GRANTEE and
    // GRANTEE_TYPE. UNION ALL keeps a name twice if it is both a user and a role, and ORDER BY 1
    // sorts the merged list by name.
    return query("SELECT USERNAME GRANTEE, 'USER' GRANTEE_TYPE FROM DBA_USERS UNION ALL " +
                 "SELECT ROLE, 'ROLE' FROM DBA_ROLES ORDER BY 1", new Object[0], new RowReader()
        {
          public Object read(ResultSet rs) throws SQLException
          {
            SysGranteeView v = new SysGranteeView(new Long(0));
            v.setGranteeName(rs.getString("GRANTEE"));
            v.setGranteeType(rs.getString("GRANTEE_TYPE"));
            return v;
          }
        });
  }

  /**
   * The users that own objects, by name.
   */
  public ArrayList getAllSysObjectOwners() throws SQLException
  {
    // The alias USERNAME lets the OWNER reader serve this query; DISTINCT leaves one entry per
    // owner.
    return query("SELECT DISTINCT OWNER USERNAME FROM DBA_OBJECTS ORDER BY USERNAME",
                 new Object[0], OWNER);
  }

  /**
   * The database users by name, after a "%" entry that stands for all owners.
   */
  public ArrayList getAllSysObjectOwnersWithAll() throws SQLException
  {
    // Lists every user in DBA_USERS, including those that own no objects, and withAll puts the "%"
    // entry at index 0.
    return withAll(query("SELECT USERNAME FROM DBA_USERS ORDER BY USERNAME", new Object[0],
                         OWNER));
  }
}
