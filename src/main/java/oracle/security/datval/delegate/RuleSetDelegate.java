/*
 * Reads rule sets, rules and the links between them from the DVSYS views, and changes them through
 * named procedure calls. Each query maps its rows with one of three static row readers, one per
 * view. Writes identify objects by name, not by id. Each update therefore reads the stored row by
 * id first and issues a rename when the name differs. Deleting a rule set first removes each of
 * its rule links, one call per link, and then removes the set itself.
 */
package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.security.datval.model.RuleSetRuleView;
import oracle.security.datval.model.RuleSetView;
import oracle.security.datval.model.RuleView;
import oracle.security.datval.util.ServerInteraction;

/**
 * Rule sets, rules and the rules of each rule set.
 */
public class RuleSetDelegate extends BaseDelegate
{
  /**
   * Maps a DV$RULE_SET row. Each numeric option code is read with getLong next to its *_MEANING
   * text column; the meanings are read here but never sent back by ruleSetArgs.
   */
  private static final RowReader RULE_SET = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RuleSetView v = new RuleSetView(getLong(rs, "ID#"));
        v.setName(rs.getString("NAME"));
        v.setDescription(rs.getString("DESCRIPTION"));
        v.setEnabled(rs.getString("ENABLED"));
        v.setEvalOptions(getLong(rs, "EVAL_OPTIONS"));
        v.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
        v.setAuditOptions(getLong(rs, "AUDIT_OPTIONS"));
        v.setFailOptions(getLong(rs, "FAIL_OPTIONS"));
        v.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
        v.setFailMessage(rs.getString("FAIL_MESSAGE"));
        v.setFailCode(rs.getString("FAIL_CODE"));
        v.setHandlerOptions(getLong(rs, "HANDLER_OPTIONS"));
        v.setHandler(rs.getString("HANDLER"));
        readStandard(rs, v);
        return v;
      }
    };

  /**
   * Reads only the id, name and expression, plus the standard columns. It is used by getRuleView
   * and getUnlinkedRules.
   */
  private static final RowReader RULE = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RuleView v = new RuleView(getLong(rs, "ID#"));
        v.setName(rs.getString("NAME"));
        v.setRuleExpr(rs.getString("RULE_EXPR"));
        readStandard(rs, v);
        return v;
      }
    };

  /**
   * A link row carries the ids and the names of both the rule set and the rule. The add and delete
   * calls use the names.
   */
  private static final RowReader RULE_SET_RULE = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        RuleSetRuleView v = new RuleSetRuleView(getLong(rs, "ID#"));
        v.setRuleSetId(getLong(rs, "RULE_SET_ID#"));
        v.setRuleSetName(rs.getString("RULE_SET_NAME"));
        v.setRuleId(getLong(rs, "RULE_ID#"));
        v.setRuleName(rs.getString("RULE_NAME"));
        v.setRuleExpr(rs.getString("RULE_EXPR"));
        v.setEnabled(rs.getString("ENABLED"));
        v.setRuleOrder(getLong(rs, "RULE_ORDER"));
        readStandard(rs, v);
        return v;
      }
    };

  protected RuleSetDelegate(Connection conn)
  {
    super(conn);
  }

  /**
   * The interaction argument is not used, and each call returns a new delegate.
   */
  public static RuleSetDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new RuleSetDelegate(conn);
  }

  public RuleSetView getRuleSetView(Long id) throws SQLException
  {
    return (RuleSetView)queryOne("SELECT * FROM DVSYS.DV$RULE_SET WHERE ID#=?",
                                 new Object[] {id}, RULE_SET);
  }

  public ArrayList getAllRuleSetOrderByName() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$RULE_SET ORDER BY NAME", new Object[0], RULE_SET);
  }

  /**
   * All rule sets after an entry with id 0 named noneLabel, for "no rule set".
   */
  public ArrayList getAllRuleSetOrderByNameWithNone(String noneLabel) throws SQLException
  {
    // Insertion at index 0 shifts the sorted sets down by one. For example, [A, B] becomes [none,
    // A, B], where none has id 0 and only its name set.
    ArrayList sets = getAllRuleSetOrderByName();
    RuleSetView none = new RuleSetView(new Long(0));
    none.setName(noneLabel);
    sets.add(0, none);
    return sets;
  }

  public void createRuleSetView(RuleSetView v) throws SQLException
  {
    call("CREATE_RULE_SET", ruleSetArgs(v));
  }

  /**
   * Saves the rule set by its id, renaming it first when the name changed.
   */
  public void updateRuleSetView(RuleSetView v) throws SQLException
  {
    // The name read here is the one the database still holds. UPDATE_RULE_SET receives only the
    // new name, so the rename must run first.
    RuleSetView stored = getRuleSetView(v.getId());
    if (!stored.getName().equals(v.getName()))
    {
      call("RENAME_RULE_SET", new Object[] {stored.getName(), v.getName()});
    }
    call("UPDATE_RULE_SET", ruleSetArgs(v));
  }

  /**
   * Create and update share these ten values in one fixed order: name, description, enabled, the
   * evaluation, audit and fail options, the fail message and code, the handler options and the
   * handler.
   */
  private Object[] ruleSetArgs(RuleSetView v)
  {
    return new Object[] {v.getName(), v.getDescription(), v.getEnabled(), v.getEvalOptions(),
                         v.getAuditOptions(), v.getFailOptions(), v.getFailMessage(),
                         v.getFailCode(), v.getHandlerOptions(), v.getHandler()};
  }

  /**
   * Removes the rules from the rule set, then the rule set; the rules stay.
   */
  public void deleteCascadeRuleSetView(RuleSetView v) throws SQLException
  {
    // Links are removed one call each, in rule-name order, before DELETE_RULE_SET. The rules
    // themselves are left in place.
    Iterator i = getAllRuleSetRulesOrderByName(v.getId()).iterator();
    while (i.hasNext())
    {
      deleteRuleSetRuleView((RuleSetRuleView)i.next());
    }
    call("DELETE_RULE_SET", new Object[] {v.getName()});
  }

  public ArrayList getAllRuleSetRulesOrderByName(Long ruleSetId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$RULE_SET_RULE WHERE RULE_SET_ID#=? ORDER BY RULE_NAME",
                 new Object[] {ruleSetId}, RULE_SET_RULE);
  }

  public void createRuleSetRuleView(RuleSetRuleView v) throws SQLException
  {
    // A null enabled flag is sent as "Y". The rule order is passed through unchanged, even when
    // null.
    call("ADD_RULE_TO_RULE_SET", new Object[] {v.getRuleSetName(), v.getRuleName(),
         v.getRuleOrder(), (v.getEnabled() == null) ? "Y" : v.getEnabled()});
  }

  public void deleteRuleSetRuleView(RuleSetRuleView v) throws SQLException
  {
    call("DELETE_RULE_FROM_RULE_SET", new Object[] {v.getRuleSetName(), v.getRuleName()});
  }

  public void createRuleView(RuleView v) throws SQLException
  {
    call("CREATE_RULE", new Object[] {v.getName(), v.getRuleExpr()});
  }

  /**
   * Saves the rule by its id, renaming it first when the name changed.
   */
  public void updateRuleView(RuleView v) throws SQLException
  {
    // Renames before updating, because UPDATE_RULE receives only the new name. The name comparison
    // is case-sensitive.
    RuleView stored = getRuleView(v.getId());
    if (!stored.getName().equals(v.getName()))
    {
      call("RENAME_RULE", new Object[] {stored.getName(), v.getName()});
    }
    call("UPDATE_RULE", new Object[] {v.getName(), v.getRuleExpr()});
  }

  private RuleView getRuleView(Long id) throws SQLException
  {
    return (RuleView)queryOne("SELECT * FROM DVSYS.DV$RULE WHERE ID#=?", new Object[] {id}, RULE);
  }

  /**
   * Adds the rules, given by their ids, to the rule set.
   */
  public void addRulesToSet(Long ruleSetId, ArrayList ruleIds) throws SQLException
  {
    // The set is read once for its name. Each element of ruleIds must be a String holding a
    // numeric id. For example, ["3", "7"] gives two ADD_RULE_TO_RULE_SET calls, each with order 1
    // and enabled "Y". A non-numeric string stops the loop with a NumberFormatException after the
    // earlier rules were already added.
    RuleSetView set = getRuleSetView(ruleSetId);
    Iterator i = ruleIds.iterator();
    while (i.hasNext())
    {
      RuleView rule = getRuleView(new Long((String)i.next()));
      call("ADD_RULE_TO_RULE_SET", new Object[] {set.getName(), rule.getName(), new Long(1), "Y"});
    }
  }

  /**
   * The rules that are not in the rule set, by name.
   */
  public ArrayList getUnlinkedRules(Long ruleSetId) throws SQLException
  {
    // Only links of this rule set are excluded, so rules linked to other sets still appear, sorted
    // by name.
    return query("SELECT * FROM DVSYS.DV$RULE WHERE ID# NOT IN (SELECT RULE_ID# FROM " +
                 "DVSYS.DV$RULE_SET_RULE WHERE RULE_SET_ID#=?) ORDER BY NAME",
                 new Object[] {ruleSetId}, RULE);
  }

  public void synchronizeAllRules() throws SQLException
  {
    // Takes no arguments and returns nothing.
    call("SYNC_RULES", new Object[0]);
  }
}
