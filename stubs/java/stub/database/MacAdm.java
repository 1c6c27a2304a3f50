/*
 * Stand-in for the database's administration package DBMS_MACADM, used because no registry
 * serves the real database server.
 */
package stub.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Procedures of the DBMS_MACADM stand-in. Each one is a
 * <code>public static void name(java.sql.Connection conn, ...)</code> method that inserts,
 * updates or deletes rows of the DVSYS tables through <code>conn</code>, which H2 fills with the
 * caller's own connection, so the changes belong to the caller's transaction. The script
 * <code>dvsys.sql</code> registers each one as
 * <code>CREATE ALIAS DBMS_MACADM.NAME FOR 'stub.database.MacAdm.name';</code> and the console
 * calls it as <code>{call DBMS_MACADM.NAME(?, ...)}</code>. New ids come from
 * <code>DVSYS.DV$ID_SEQ.NEXTVAL</code>. Objects are named by their names, as on the server.
 */
public final class MacAdm
{
  private static final String STD_INSERT = "VERSION, CREATED_BY, CREATE_DATE";
  private static final String STD_VALUES = "1, USER, SYSDATE";
  private static final String STD_UPDATE = "VERSION=VERSION+1, UPDATED_BY=USER, UPDATE_DATE=SYSDATE";

  private MacAdm()
  {
  }

  /**
   * Runs an insert, update or delete and returns the number of rows.
   */
  static int update(Connection conn, String sql, Object... args) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < args.length; i++)
      {
        stmt.setObject(i + 1, args[i]);
      }
      return stmt.executeUpdate();
    } finally
    {
      stmt.close();
    }
  }

  /**
   * The first column of the first row of the query, or null.
   */
  static Object value(Connection conn, String sql, Object... args) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < args.length; i++)
      {
        stmt.setObject(i + 1, args[i]);
      }
      ResultSet rs = stmt.executeQuery();
      return rs.next() ? rs.getObject(1) : null;
    } finally
    {
      stmt.close();
    }
  }

  /**
   * The id; fails with the server's kind of error, naming what was not found, when it is null.
   */
  static Object found(Object id, String what) throws SQLException
  {
    if (id == null)
    {
      throw new SQLException("ORA-47950: " + what + " not found", "72000", 47950);
    }
    return id;
  }

  /**
   * The id of the named row of a DVSYS table; fails when there is none.
   */
  static Object id(Connection conn, String table, String column, String name, String what)
      throws SQLException
  {
    return found(value(conn, "SELECT ID# FROM DVSYS." + table + " WHERE " + column + "=?", name),
                 what + " " + name);
  }

  /**
   * The id of a code of a group of DVSYS.DV$CODE; fails when there is none.
   */
  static Object codeId(Connection conn, String group, String code, String what)
      throws SQLException
  {
    return found(value(conn, "SELECT ID# FROM DVSYS.DV$CODE WHERE CODE_GROUP=? AND CODE=?",
                       group, code), what + " " + code);
  }

  /**
   * The text of a code of DVSYS.DV$CODE.
   */
  static String meaning(Connection conn, String group, Object code) throws SQLException
  {
    return (String)value(conn, "SELECT VALUE FROM DVSYS.DV$CODE WHERE CODE_GROUP=? AND CODE=?",
                         group, (code == null) ? null : code.toString());
  }

  public static void createRuleSet(Connection conn, String name, String description,
                                   String enabled, Long evalOptions, Long auditOptions,
                                   Long failOptions, String failMessage, String failCode,
                                   Long handlerOptions, String handler) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$RULE_SET (ID#, NAME, DESCRIPTION, ENABLED, EVAL_OPTIONS, " +
           "EVAL_OPTIONS_MEANING, AUDIT_OPTIONS, FAIL_OPTIONS, FAIL_OPTIONS_MEANING, FAIL_MESSAGE, " +
           "FAIL_CODE, HANDLER_OPTIONS, HANDLER, " + STD_INSERT + ") VALUES " +
           "(DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " + STD_VALUES + ")",
           name, description, enabled, evalOptions, meaning(conn, "RULESET_EVALUATE", evalOptions),
           auditOptions, failOptions, meaning(conn, "RULESET_FAIL", failOptions), failMessage,
           failCode, handlerOptions, handler);
  }

  public static void updateRuleSet(Connection conn, String name, String description,
                                   String enabled, Long evalOptions, Long auditOptions,
                                   Long failOptions, String failMessage, String failCode,
                                   Long handlerOptions, String handler) throws SQLException
  {
    Object id = id(conn, "DV$RULE_SET", "NAME", name, "Rule set");
    update(conn, "UPDATE DVSYS.DV$RULE_SET SET DESCRIPTION=?, ENABLED=?, EVAL_OPTIONS=?, " +
           "EVAL_OPTIONS_MEANING=?, AUDIT_OPTIONS=?, FAIL_OPTIONS=?, FAIL_OPTIONS_MEANING=?, " +
           "FAIL_MESSAGE=?, FAIL_CODE=?, HANDLER_OPTIONS=?, HANDLER=?, " + STD_UPDATE +
           " WHERE ID#=?",
           description, enabled, evalOptions, meaning(conn, "RULESET_EVALUATE", evalOptions),
           auditOptions, failOptions, meaning(conn, "RULESET_FAIL", failOptions), failMessage,
           failCode, handlerOptions, handler, id);
  }

  public static void renameRuleSet(Connection conn, String oldName, String newName)
      throws SQLException
  {
    Object id = id(conn, "DV$RULE_SET", "NAME", oldName, "Rule set");
    update(conn, "UPDATE DVSYS.DV$RULE_SET SET NAME=?, " + STD_UPDATE + " WHERE ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$RULE_SET_RULE SET RULE_SET_NAME=? WHERE RULE_SET_ID#=?",
           newName, id);
    update(conn, "UPDATE DVSYS.DV$COMMAND_RULE SET RULE_SET_NAME=? WHERE RULE_SET_ID#=?",
           newName, id);
    update(conn, "UPDATE DVSYS.DV$ROLE SET RULE_NAME=? WHERE RULE_SET_ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$REALM_AUTH SET AUTH_RULE_SET_NAME=? WHERE AUTH_RULE_SET_ID#=?",
           newName, id);
    update(conn, "UPDATE DVSYS.DV$FACTOR SET ASSIGN_RULE_SET_NAME=? WHERE ASSIGN_RULE_SET_ID#=?",
           newName, id);
  }

  /**
   * Deletes a rule set; fails while rules or other objects still refer to it.
   */
  public static void deleteRuleSet(Connection conn, String name) throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$RULE_SET WHERE ID#=?",
           id(conn, "DV$RULE_SET", "NAME", name, "Rule set"));
  }

  public static void createRule(Connection conn, String name, String ruleExpr) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$RULE (ID#, NAME, RULE_EXPR, " + STD_INSERT +
           ") VALUES (DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, " + STD_VALUES + ")", name, ruleExpr);
  }

  public static void updateRule(Connection conn, String name, String ruleExpr) throws SQLException
  {
    Object id = id(conn, "DV$RULE", "NAME", name, "Rule");
    update(conn, "UPDATE DVSYS.DV$RULE SET RULE_EXPR=?, " + STD_UPDATE + " WHERE ID#=?",
           ruleExpr, id);
    update(conn, "UPDATE DVSYS.DV$RULE_SET_RULE SET RULE_EXPR=? WHERE RULE_ID#=?", ruleExpr, id);
  }

  public static void renameRule(Connection conn, String oldName, String newName)
      throws SQLException
  {
    Object id = id(conn, "DV$RULE", "NAME", oldName, "Rule");
    update(conn, "UPDATE DVSYS.DV$RULE SET NAME=?, " + STD_UPDATE + " WHERE ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$RULE_SET_RULE SET RULE_NAME=? WHERE RULE_ID#=?", newName, id);
  }

  public static void addRuleToRuleSet(Connection conn, String ruleSetName, String ruleName,
                                      Long ruleOrder, String enabled) throws SQLException
  {
    Object setId = id(conn, "DV$RULE_SET", "NAME", ruleSetName, "Rule set");
    Object ruleId = id(conn, "DV$RULE", "NAME", ruleName, "Rule");
    update(conn, "INSERT INTO DVSYS.DV$RULE_SET_RULE (ID#, RULE_SET_ID#, RULE_SET_NAME, RULE_ID#, " +
           "RULE_NAME, RULE_EXPR, ENABLED, RULE_ORDER, " + STD_INSERT + ") SELECT " +
           "DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ID#, NAME, RULE_EXPR, ?, ?, " + STD_VALUES +
           " FROM DVSYS.DV$RULE WHERE ID#=?", setId, ruleSetName, enabled, ruleOrder, ruleId);
  }

  public static void deleteRuleFromRuleSet(Connection conn, String ruleSetName, String ruleName)
      throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$RULE_SET_RULE WHERE RULE_SET_ID#=? AND RULE_ID#=?",
           id(conn, "DV$RULE_SET", "NAME", ruleSetName, "Rule set"),
           id(conn, "DV$RULE", "NAME", ruleName, "Rule"));
  }

  /**
   * Brings the server's compiled rules up to date; the stand-in evaluates no
   * rules, so there is nothing to do.
   */
  public static void syncRules(Connection conn)
  {
  }

  // ---- Command rules and secure application roles ----

  /**
   * The id of the named rule set, or null when no name is given.
   */
  private static Object ruleSetId(Connection conn, String ruleSetName) throws SQLException
  {
    return (ruleSetName == null) ? null : id(conn, "DV$RULE_SET", "NAME", ruleSetName, "Rule set");
  }

  /**
   * Creates a command rule; the command must be one of the SQL_CMDS codes.
   */
  public static void createCommandRule(Connection conn, String command, String ruleSetName,
                                       String objectOwner, String objectName, String enabled)
      throws SQLException
  {
    // Only the command rule's row is written here. On the server, the rule set of a command rule
    // also decides whether the command may run on the named object, and nothing in this class
    // enforces that.
    Object codeId = value(conn, "SELECT ID# FROM DVSYS.DV$CODE WHERE CODE_GROUP='SQL_CMDS' AND " +
                          "CODE=?", command);
    if (codeId == null)
    {
      throw new SQLException("ORA-47952: Command " + command + " is not a SQL command", "72000",
                             47952);
    }
    update(conn, "INSERT INTO DVSYS.DV$COMMAND_RULE (ID#, CODE_ID#, COMMAND, RULE_SET_ID#, " +
           "RULE_SET_NAME, OBJECT_OWNER, OBJECT_NAME, ENABLED, " + STD_INSERT + ") VALUES " +
           "(DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, " + STD_VALUES + ")", codeId, command,
           ruleSetId(conn, ruleSetName), ruleSetName, objectOwner, objectName, enabled);
  }

  public static void deleteCommandRule(Connection conn, String command, String objectOwner,
                                       String objectName) throws SQLException
  {
    if (update(conn, "DELETE FROM DVSYS.DV$COMMAND_RULE WHERE COMMAND=? AND OBJECT_OWNER=? AND " +
               "OBJECT_NAME=?", command, objectOwner, objectName) == 0)
    {
      throw new SQLException("ORA-47950: Command rule " + command + " " + objectOwner + "." +
                             objectName + " not found", "72000", 47950);
    }
  }

  public static void createRole(Connection conn, String role, String enabled, String ruleSetName)
      throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$ROLE (ID#, ROLE, RULE_SET_ID#, RULE_NAME, ENABLED, " +
           STD_INSERT + ") VALUES (DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, " + STD_VALUES + ")",
           role, ruleSetId(conn, ruleSetName), ruleSetName, enabled);
  }

  public static void updateRole(Connection conn, String role, String enabled, String ruleSetName)
      throws SQLException
  {
    update(conn, "UPDATE DVSYS.DV$ROLE SET RULE_SET_ID#=?, RULE_NAME=?, ENABLED=?, " + STD_UPDATE +
           " WHERE ID#=?", ruleSetId(conn, ruleSetName), ruleSetName, enabled,
           id(conn, "DV$ROLE", "ROLE", role, "Role"));
  }

  public static void renameRole(Connection conn, String oldName, String newName)
      throws SQLException
  {
    update(conn, "UPDATE DVSYS.DV$ROLE SET ROLE=?, " + STD_UPDATE + " WHERE ID#=?", newName,
           id(conn, "DV$ROLE", "ROLE", oldName, "Role"));
  }

  public static void deleteRole(Connection conn, String role) throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$ROLE WHERE ID#=?", id(conn, "DV$ROLE", "ROLE", role, "Role"));
  }

  // ----- Realms, their secured objects and their authorizations -----

  public static void createRealm(Connection conn, String name, String description,
                                 String enabled, Long auditOptions) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$REALM (ID#, NAME, DESCRIPTION, ENABLED, AUDIT_OPTIONS, " +
           STD_INSERT + ") VALUES (DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, " + STD_VALUES + ")",
           name, description, enabled, auditOptions);
  }

  public static void updateRealm(Connection conn, String name, String description,
                                 String enabled, Long auditOptions) throws SQLException
  {
    update(conn, "UPDATE DVSYS.DV$REALM SET DESCRIPTION=?, ENABLED=?, AUDIT_OPTIONS=?, " +
           STD_UPDATE + " WHERE ID#=?", description, enabled, auditOptions,
           id(conn, "DV$REALM", "NAME", name, "Realm"));
  }

  public static void renameRealm(Connection conn, String oldName, String newName)
      throws SQLException
  {
    Object id = id(conn, "DV$REALM", "NAME", oldName, "Realm");
    update(conn, "UPDATE DVSYS.DV$REALM SET NAME=?, " + STD_UPDATE + " WHERE ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$REALM_OBJECT SET REALM_NAME=? WHERE REALM_ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$REALM_AUTH SET REALM_NAME=? WHERE REALM_ID#=?", newName, id);
  }

  public static void addObjectToRealm(Connection conn, String realmName, String owner,
                                      String objectName, String objectType) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$REALM_OBJECT (ID#, REALM_ID#, REALM_NAME, OWNER, " +
           "OBJECT_NAME, OBJECT_TYPE, " + STD_INSERT + ") VALUES (DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, " +
           "?, ?, ?, " + STD_VALUES + ")", id(conn, "DV$REALM", "NAME", realmName, "Realm"),
           realmName, owner, objectName, objectType);
  }

  public static void deleteObjectFromRealm(Connection conn, String realmName, String owner,
                                           String objectName, String objectType)
      throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$REALM_OBJECT WHERE REALM_ID#=? AND OWNER=? AND " +
           "OBJECT_NAME=? AND OBJECT_TYPE=?", id(conn, "DV$REALM", "NAME", realmName, "Realm"),
           owner, objectName, objectType);
  }

  /**
   * Authorizes a user or role in a realm; a null rule set name means no rule set.
   */
  public static void addAuthToRealm(Connection conn, String realmName, String grantee,
                                    String ruleSetName, Long authOptions) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$REALM_AUTH (ID#, REALM_ID#, REALM_NAME, GRANTEE, " +
           "AUTH_RULE_SET_ID#, AUTH_RULE_SET_NAME, AUTH_OPTIONS, " + STD_INSERT + ") VALUES " +
           "(DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, " + STD_VALUES + ")",
           id(conn, "DV$REALM", "NAME", realmName, "Realm"), realmName, grantee,
           ruleSetId(conn, ruleSetName), ruleSetName, authOptions);
  }

  public static void deleteAuthFromRealm(Connection conn, String realmName, String grantee)
      throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$REALM_AUTH WHERE REALM_ID#=? AND GRANTEE=?",
           id(conn, "DV$REALM", "NAME", realmName, "Realm"), grantee);
  }

  /**
   * The id of a factor's identity; fails when there is none.
   */
  static Object identityId(Connection conn, String factorName, String value) throws SQLException
  {
    return found(value(conn, "SELECT ID# FROM DVSYS.DV$IDENTITY WHERE FACTOR_ID#=? AND VALUE=?",
                       id(conn, "DV$FACTOR", "NAME", factorName, "Factor"), value),
                 "Identity " + factorName + " " + value);
  }

  /**
   * The id of the link from the parent to the child factor; fails when there is none.
   */
  static Object factorLinkId(Connection conn, String parentName, String childName)
      throws SQLException
  {
    return found(value(conn, "SELECT ID# FROM DVSYS.DV$FACTOR_LINK WHERE PARENT_FACTOR_ID#=? " +
                       "AND CHILD_FACTOR_ID#=?", id(conn, "DV$FACTOR", "NAME", parentName, "Factor"),
                       id(conn, "DV$FACTOR", "NAME", childName, "Factor")),
                 "Factor link " + parentName + " " + childName);
  }

  public static void createFactor(Connection conn, String name, String factorTypeName,
                                  String description, String ruleSetName, String getExpr,
                                  String validateExpr, Long identifiedBy, Long labeledBy,
                                  Long evalOptions, Long auditOptions, Long failOptions)
      throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$FACTOR (ID#, NAME, DESCRIPTION, FACTOR_TYPE_ID#, " +
           "FACTOR_TYPE_NAME, ASSIGN_RULE_SET_ID#, ASSIGN_RULE_SET_NAME, GET_EXPR, VALIDATE_EXPR, " +
           "IDENTIFIED_BY, IDENTIFIED_BY_MEANING, LABELED_BY, LABELED_BY_MEANING, EVAL_OPTIONS, " +
           "EVAL_OPTIONS_MEANING, AUDIT_OPTIONS, FAIL_OPTIONS, FAIL_OPTIONS_MEANING, " + STD_INSERT +
           ") VALUES (DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
           STD_VALUES + ")", name, description,
           id(conn, "DV$FACTOR_TYPE", "NAME", factorTypeName, "Factor type"), factorTypeName,
           ruleSetId(conn, ruleSetName),
           ruleSetName, getExpr, validateExpr, identifiedBy,
           meaning(conn, "FACTOR_IDENTIFY", identifiedBy), labeledBy,
           meaning(conn, "FACTOR_LABEL", labeledBy), evalOptions,
           meaning(conn, "FACTOR_EVALUATE", evalOptions), auditOptions, failOptions,
           meaning(conn, "FACTOR_FAIL", failOptions));
  }

  public static void updateFactor(Connection conn, String name, String factorTypeName,
                                  String description, String ruleSetName, String getExpr,
                                  String validateExpr, Long identifiedBy, Long labeledBy,
                                  Long evalOptions, Long auditOptions, Long failOptions)
      throws SQLException
  {
    Object id = id(conn, "DV$FACTOR", "NAME", name, "Factor");
    update(conn, "UPDATE DVSYS.DV$FACTOR SET DESCRIPTION=?, FACTOR_TYPE_ID#=?, FACTOR_TYPE_NAME=?, " +
           "ASSIGN_RULE_SET_ID#=?, ASSIGN_RULE_SET_NAME=?, GET_EXPR=?, VALIDATE_EXPR=?, " +
           "IDENTIFIED_BY=?, IDENTIFIED_BY_MEANING=?, LABELED_BY=?, LABELED_BY_MEANING=?, " +
           "EVAL_OPTIONS=?, EVAL_OPTIONS_MEANING=?, AUDIT_OPTIONS=?, FAIL_OPTIONS=?, " +
           "FAIL_OPTIONS_MEANING=?, " + STD_UPDATE + " WHERE ID#=?", description,
           id(conn, "DV$FACTOR_TYPE", "NAME", factorTypeName, "Factor type"), factorTypeName,
           ruleSetId(conn, ruleSetName),
           ruleSetName, getExpr, validateExpr, identifiedBy,
           meaning(conn, "FACTOR_IDENTIFY", identifiedBy), labeledBy,
           meaning(conn, "FACTOR_LABEL", labeledBy), evalOptions,
           meaning(conn, "FACTOR_EVALUATE", evalOptions), auditOptions, failOptions,
           meaning(conn, "FACTOR_FAIL", failOptions), id);
  }

  /**
   * Renames a factor, also where its name is repeated.
   */
  public static void renameFactor(Connection conn, String oldName, String newName)
      throws SQLException
  {
    Object id = id(conn, "DV$FACTOR", "NAME", oldName, "Factor");
    update(conn, "UPDATE DVSYS.DV$FACTOR SET NAME=?, " + STD_UPDATE + " WHERE ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$FACTOR_LINK SET PARENT_FACTOR_NAME=? WHERE PARENT_FACTOR_ID#=?",
           newName, id);
    update(conn, "UPDATE DVSYS.DV$FACTOR_LINK SET CHILD_FACTOR_NAME=? WHERE CHILD_FACTOR_ID#=?",
           newName, id);
    update(conn, "UPDATE DVSYS.DV$IDENTITY SET FACTOR_NAME=? WHERE FACTOR_ID#=?", newName, id);
    update(conn, "UPDATE DVSYS.DV$IDENTITY_MAP SET FACTOR_NAME=?, PARENT_FACTOR_NAME=? " +
           "WHERE FACTOR_ID#=?", newName, newName, id);
    update(conn, "UPDATE DVSYS.DV$IDENTITY_MAP SET CHILD_FACTOR_NAME=? WHERE FACTOR_LINK_ID# IN " +
           "(SELECT ID# FROM DVSYS.DV$FACTOR_LINK WHERE CHILD_FACTOR_ID#=?)", newName, id);
    update(conn, "UPDATE DVSYS.DV$MAC_POLICY_FACTOR SET FACTOR_NAME=? WHERE FACTOR_ID#=?",
           newName, id);
    update(conn, "UPDATE DVSYS.DV$POLICY_LABEL SET FACTOR_NAME=? WHERE FACTOR_ID#=?", newName, id);
  }

  /**
   * Deletes a factor; fails while identities, links or policies still refer to it.
   */
  public static void deleteFactor(Connection conn, String name) throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$FACTOR WHERE ID#=?", id(conn, "DV$FACTOR", "NAME", name, "Factor"));
  }

  public static void addFactorLink(Connection conn, String parentName, String childName,
                                   String labelInd) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$FACTOR_LINK (ID#, PARENT_FACTOR_ID#, PARENT_FACTOR_NAME, " +
           "CHILD_FACTOR_ID#, CHILD_FACTOR_NAME, LABEL_IND, " + STD_INSERT + ") VALUES " +
           "(DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, " + STD_VALUES + ")",
           id(conn, "DV$FACTOR", "NAME", parentName, "Factor"), parentName,
           id(conn, "DV$FACTOR", "NAME", childName, "Factor"), childName, labelInd);
  }

  public static void deleteFactorLink(Connection conn, String parentName, String childName)
      throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$FACTOR_LINK WHERE ID#=?",
           factorLinkId(conn, parentName, childName));
  }

  public static void createIdentity(Connection conn, String factorName, String value,
                                    Long trustLevel) throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$IDENTITY (ID#, FACTOR_ID#, FACTOR_NAME, VALUE, TRUST_LEVEL, " +
           STD_INSERT + ") VALUES (DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, " + STD_VALUES + ")",
           id(conn, "DV$FACTOR", "NAME", factorName, "Factor"), factorName, value, trustLevel);
  }

  public static void updateIdentity(Connection conn, String factorName, String value,
                                    Long trustLevel) throws SQLException
  {
    update(conn, "UPDATE DVSYS.DV$IDENTITY SET TRUST_LEVEL=?, " + STD_UPDATE + " WHERE ID#=?",
           trustLevel, identityId(conn, factorName, value));
  }

  public static void changeIdentityValue(Connection conn, String factorName, String oldValue,
                                         String newValue) throws SQLException
  {
    Object id = identityId(conn, factorName, oldValue);
    update(conn, "UPDATE DVSYS.DV$IDENTITY SET VALUE=?, " + STD_UPDATE + " WHERE ID#=?", newValue, id);
    update(conn, "UPDATE DVSYS.DV$IDENTITY_MAP SET IDENTITY_VALUE=? WHERE IDENTITY_ID#=?", newValue, id);
    update(conn, "UPDATE DVSYS.DV$POLICY_LABEL SET IDENTITY_VALUE=? WHERE IDENTITY_ID#=?", newValue, id);
  }

  /**
   * Deletes an identity; fails while maps or labels still refer to it.
   */
  public static void deleteIdentity(Connection conn, String factorName, String value)
      throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$IDENTITY WHERE ID#=?", identityId(conn, factorName, value));
  }

  public static void createIdentityMap(Connection conn, String factorName, String value,
                                       String parentName, String childName, String operation,
                                       String operand1, String operand2) throws SQLException
  {
    Object identity = identityId(conn, factorName, value);
    Object link = factorLinkId(conn, parentName, childName);
    Object code = codeId(conn, "OPERATORS", operation, "Operator");
    update(conn, "INSERT INTO DVSYS.DV$IDENTITY_MAP (ID#, IDENTITY_ID#, IDENTITY_VALUE, FACTOR_ID#, " +
           "FACTOR_NAME, FACTOR_LINK_ID#, OPERATION_CODE_ID#, OPERATION_CODE, OPERATION_VALUE, " +
           "OPERAND1, OPERAND2, PARENT_FACTOR_NAME, CHILD_FACTOR_NAME, LABEL_IND, " + STD_INSERT +
           ") SELECT DVSYS.DV$ID_SEQ.NEXTVAL, I.ID#, I.VALUE, I.FACTOR_ID#, I.FACTOR_NAME, L.ID#, " +
           "?, ?, ?, ?, ?, L.PARENT_FACTOR_NAME, L.CHILD_FACTOR_NAME, L.LABEL_IND, " + STD_VALUES +
           " FROM DVSYS.DV$IDENTITY I, DVSYS.DV$FACTOR_LINK L WHERE I.ID#=? AND L.ID#=?", code,
           operation, meaning(conn, "OPERATORS", operation), operand1, operand2, identity, link);
  }

  public static void deleteIdentityMap(Connection conn, String factorName, String value,
                                       String parentName, String childName, String operation,
                                       String operand1, String operand2) throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$IDENTITY_MAP WHERE IDENTITY_ID#=? AND FACTOR_LINK_ID#=? " +
           "AND OPERATION_CODE=? AND OPERAND1 IS NOT DISTINCT FROM ? " +
           "AND OPERAND2 IS NOT DISTINCT FROM ?", identityId(conn, factorName, value),
           factorLinkId(conn, parentName, childName), operation, operand1, operand2);
  }

  public static void createPolicyLabel(Connection conn, String factorName, String value,
                                       String policyName, String label) throws SQLException
  {
    Object identity = identityId(conn, factorName, value);
    if (update(conn, "INSERT INTO DVSYS.DV$POLICY_LABEL (ID#, IDENTITY_ID#, IDENTITY_VALUE, " +
               "FACTOR_ID#, FACTOR_NAME, POLICY_ID#, POLICY_NAME, LABEL_ID#, LABEL, " + STD_INSERT +
               ") SELECT DVSYS.DV$ID_SEQ.NEXTVAL, I.ID#, I.VALUE, I.FACTOR_ID#, I.FACTOR_NAME, " +
               "P.POLICY_ID#, P.POLICY_NAME, L.LABEL_ID#, L.LABEL, " + STD_VALUES + " FROM " +
               "DVSYS.DV$IDENTITY I, LBACSYS.DBA_SA_POLICIES P, LBACSYS.DBA_SA_LABELS L " +
               "WHERE I.ID#=? AND P.POLICY_NAME=? AND L.POLICY_ID#=P.POLICY_ID# AND L.LABEL=?",
               identity, policyName, label) == 0)
    {
      throw new SQLException("ORA-47950: Label " + policyName + " " + label + " not found",
                             "72000", 47950);
    }
  }

  public static void deletePolicyLabel(Connection conn, String factorName, String value,
                                       String policyName, String label) throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$POLICY_LABEL WHERE IDENTITY_ID#=? AND POLICY_NAME=? " +
           "AND LABEL=?", identityId(conn, factorName, value), policyName, label);
  }

  public static void deletePolicyFactor(Connection conn, String policyName, String factorName)
      throws SQLException
  {
    update(conn, "DELETE FROM DVSYS.DV$MAC_POLICY_FACTOR WHERE MAC_POLICY_ID#=? AND FACTOR_ID#=?",
           id(conn, "DV$MAC_POLICY", "POLICY_NAME", policyName, "Label security policy"),
           id(conn, "DV$FACTOR", "NAME", factorName, "Factor"));
  }

  // ----- Label security policies mapped for factors, and their factors -----

  /**
   * Fails unless the error label is empty or a label of the policy.
   */
  static void checkErrorLabel(Connection conn, Object policyId, String policyName,
                              String errorLabel) throws SQLException
  {
    if (errorLabel != null && value(conn, "SELECT LABEL_ID# FROM LBACSYS.DBA_SA_LABELS " +
                                    "WHERE POLICY_ID#=? AND LABEL=?", policyId, errorLabel) == null)
    {
      throw new SQLException("ORA-12461: undefined label " + errorLabel + " for policy " +
                             policyName, "72000", 12461);
    }
  }

  public static void createMacPolicy(Connection conn, String policyName, String algorithm,
                                     String errorLabel) throws SQLException
  {
    Object policyId = value(conn, "SELECT POLICY_ID# FROM LBACSYS.DBA_SA_POLICIES WHERE " +
                            "POLICY_NAME=?", policyName);
    if (policyId == null)
    {
      throw new SQLException("ORA-12416: policy " + policyName + " not found", "72000", 12416);
    }
    checkErrorLabel(conn, policyId, policyName, errorLabel);
    update(conn, "INSERT INTO DVSYS.DV$MAC_POLICY (ID#, POLICY_ID#, POLICY_NAME, ALGORITHM_CODE_ID#, " +
           "ALGORITHM_CODE, ALGORITHM_MEANING, ERROR_LABEL, " + STD_INSERT + ") VALUES " +
           "(DVSYS.DV$ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, " + STD_VALUES + ")", policyId, policyName,
           codeId(conn, "LABEL_ALG", algorithm, "Label algorithm"), algorithm,
           meaning(conn, "LABEL_ALG", algorithm), errorLabel);
  }

  public static void updateMacPolicy(Connection conn, String policyName, String algorithm,
                                     String errorLabel) throws SQLException
  {
    Object id = id(conn, "DV$MAC_POLICY", "POLICY_NAME", policyName, "Label security policy");
    checkErrorLabel(conn, value(conn, "SELECT POLICY_ID# FROM DVSYS.DV$MAC_POLICY WHERE ID#=?", id),
                    policyName, errorLabel);
    update(conn, "UPDATE DVSYS.DV$MAC_POLICY SET ALGORITHM_CODE_ID#=?, ALGORITHM_CODE=?, " +
           "ALGORITHM_MEANING=?, ERROR_LABEL=?, " + STD_UPDATE + " WHERE ID#=?",
           codeId(conn, "LABEL_ALG", algorithm, "Label algorithm"), algorithm,
           meaning(conn, "LABEL_ALG", algorithm), errorLabel, id);
  }

  public static void addPolicyFactor(Connection conn, String policyName, String factorName)
      throws SQLException
  {
    update(conn, "INSERT INTO DVSYS.DV$MAC_POLICY_FACTOR (ID#, FACTOR_ID#, FACTOR_NAME, " +
           "MAC_POLICY_ID#, POLICY_ID#, MAC_POLICY_NAME, " + STD_INSERT + ") SELECT " +
           "DVSYS.DV$ID_SEQ.NEXTVAL, F.ID#, F.NAME, P.ID#, P.POLICY_ID#, P.POLICY_NAME, " +
           STD_VALUES + " FROM DVSYS.DV$FACTOR F, DVSYS.DV$MAC_POLICY P WHERE F.ID#=? AND P.ID#=?",
           id(conn, "DV$FACTOR", "NAME", factorName, "Factor"),
           id(conn, "DV$MAC_POLICY", "POLICY_NAME", policyName, "Label security policy"));
  }

  /**
   * Removes the policy's mapping together with its factors.
   */
  public static void deleteMacPolicyCascade(Connection conn, String policyName) throws SQLException
  {
    Object id = id(conn, "DV$MAC_POLICY", "POLICY_NAME", policyName, "Label security policy");
    update(conn, "DELETE FROM DVSYS.DV$MAC_POLICY_FACTOR WHERE MAC_POLICY_ID#=?", id);
    update(conn, "DELETE FROM DVSYS.DV$MAC_POLICY WHERE ID#=?", id);
  }
}
