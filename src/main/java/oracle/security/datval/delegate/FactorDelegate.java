/*
 * Reads factors, factor types, factor links and policy-factor mappings from the DVSYS.DV$ views
 * through four stateless row readers. It writes them through DBMS_MACADM procedures that take
 * names rather than ids. Because pages work with ids, several writes query stored rows first to
 * turn ids into names: updateFactor reads the stored name to detect a rename, factorArgs looks up
 * the type name, createFactorLinkIfNotExist reads both factors, and deleteMacPolicy resolves the
 * policy name. Every query and call runs on the connection given to the constructor.
 */
package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.security.datval.model.FactorLinkView;
import oracle.security.datval.model.FactorTypeView;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.MacPolicyFactorView;
import oracle.security.datval.util.ServerInteraction;

/**
 * Factors, factor types, the links between factors and the label security
 * policies a factor belongs to.
 */
public class FactorDelegate extends BaseDelegate
{
  /**
   * Reads each numeric option column together with its _MEANING text column. NUMBER columns go
   * through getLong, so a NULL stays null instead of becoming 0.
   */
  private static final RowReader FACTOR = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        FactorView v = new FactorView(getLong(rs, "ID#"));
        v.setName(rs.getString("NAME"));
        v.setDescription(rs.getString("DESCRIPTION"));
        v.setFactorTypeId(getLong(rs, "FACTOR_TYPE_ID#"));
        v.setFactorTypeName(rs.getString("FACTOR_TYPE_NAME"));
        v.setAssignRuleSetId(getLong(rs, "ASSIGN_RULE_SET_ID#"));
        v.setAssignRuleSetName(rs.getString("ASSIGN_RULE_SET_NAME"));
        v.setGetExpr(rs.getString("GET_EXPR"));
        v.setValidateExpr(rs.getString("VALIDATE_EXPR"));
        v.setIdentifiedBy(getLong(rs, "IDENTIFIED_BY"));
        v.setIdentifiedByMeaning(rs.getString("IDENTIFIED_BY_MEANING"));
        v.setNamespace(rs.getString("NAMESPACE"));
        v.setNamespaceAttribute(rs.getString("NAMESPACE_ATTRIBUTE"));
        v.setLabeledBy(getLong(rs, "LABELED_BY"));
        v.setLabeledByMeaning(rs.getString("LABELED_BY_MEANING"));
        v.setEvalOptions(getLong(rs, "EVAL_OPTIONS"));
        v.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
        v.setAuditOptions(getLong(rs, "AUDIT_OPTIONS"));
        v.setFailOptions(getLong(rs, "FAIL_OPTIONS"));
        v.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
        readStandard(rs, v);
        return v;
      }
    };

  private static final RowReader FACTOR_TYPE = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        FactorTypeView v = new FactorTypeView(getLong(rs, "ID#"));
        v.setName(rs.getString("NAME"));
        v.setDescription(rs.getString("DESCRIPTION"));
        readStandard(rs, v);
        return v;
      }
    };

  private static final RowReader FACTOR_LINK = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        FactorLinkView v = new FactorLinkView(getLong(rs, "ID#"));
        v.setParentFactorId(getLong(rs, "PARENT_FACTOR_ID#"));
        v.setParentFactorName(rs.getString("PARENT_FACTOR_NAME"));
        v.setChildFactorId(getLong(rs, "CHILD_FACTOR_ID#"));
        v.setChildFactorName(rs.getString("CHILD_FACTOR_NAME"));
        v.setLabelInd(rs.getString("LABEL_IND"));
        readStandard(rs, v);
        return v;
      }
    };

  /**
   * Keeps both MAC_POLICY_ID# and POLICY_ID#. The policy-scoped queries below filter on
   * MAC_POLICY_ID#.
   */
  private static final RowReader MAC_POLICY_FACTOR = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        MacPolicyFactorView v = new MacPolicyFactorView(getLong(rs, "ID#"));
        v.setFactorId(getLong(rs, "FACTOR_ID#"));
        v.setFactorName(rs.getString("FACTOR_NAME"));
        v.setMacPolicyId(getLong(rs, "MAC_POLICY_ID#"));
        v.setPolicyId(getLong(rs, "POLICY_ID#"));
        v.setMacPolicyName(rs.getString("MAC_POLICY_NAME"));
        readStandard(rs, v);
        return v;
      }
    };

  protected FactorDelegate(Connection conn)
  {
    super(conn);
  }

  public static FactorDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new FactorDelegate(conn);
  }

  public FactorView getFactorView(Long id) throws SQLException
  {
    return (FactorView)queryOne("SELECT * FROM DVSYS.DV$FACTOR WHERE ID#=?", new Object[] {id},
                                FACTOR);
  }

  public ArrayList getAllFactorOrderByName() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$FACTOR ORDER BY NAME", new Object[0], FACTOR);
  }

  public ArrayList getAllFactorTypeOrderByName() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$FACTOR_TYPE ORDER BY NAME", new Object[0], FACTOR_TYPE);
  }

  public void createFactor(FactorView f) throws SQLException
  {
    call("CREATE_FACTOR", factorArgs(f));
  }

  /**
   * Saves the factor by its id, renaming it first when the name changed.
   */
  public void updateFactor(FactorView f) throws SQLException
  {
    // The stored row is read first because the view carries only the id and the possibly edited
    // name. Without it, the old name that RENAME_FACTOR needs would be lost.
    FactorView stored = getFactorView(f.getId());
    if (!stored.getName().equals(f.getName()))
    {
      // The rename runs before UPDATE_FACTOR because factorArgs passes the new name, not the
      // stored one.
      call("RENAME_FACTOR", new Object[] {stored.getName(), f.getName()});
    }
    call("UPDATE_FACTOR", factorArgs(f));
  }

  /**
   * The arguments of CREATE_FACTOR and UPDATE_FACTOR; the form gives the
   * factor type by id, the procedures take its name.
   */
  private Object[] factorArgs(FactorView f) throws SQLException
  {
    // Looks up the type by id. An unknown or null id leaves type null, and the type name argument
    // is then sent as NULL.
    FactorTypeView type = (FactorTypeView)queryOne("SELECT * FROM DVSYS.DV$FACTOR_TYPE WHERE ID#=?",
                                                   new Object[] {f.getFactorTypeId()}, FACTOR_TYPE);
    // The order is positional and shared by CREATE_FACTOR and UPDATE_FACTOR: name, type name,
    // description, assign rule set name, the get and validate expressions, then the identified-by,
    // labeled-by, eval, audit and fail option numbers.
    return new Object[] {f.getName(), (type == null) ? null : type.getName(), f.getDescription(),
                         f.getAssignRuleSetName(), f.getGetExpr(), f.getValidateExpr(),
                         f.getIdentifiedBy(), f.getLabeledBy(), f.getEvalOptions(),
                         f.getAuditOptions(), f.getFailOptions()};
  }

  public void deleteFactor(FactorView f) throws SQLException
  {
    // Deletes by name only; the view's id is not sent.
    call("DELETE_FACTOR", new Object[] {f.getName()});
  }

  /**
   * The link from the parent to the child factor, made when there is none; it
   * is a label link when the parent is labeled by its factors.
   */
  public FactorLinkView createFactorLinkIfNotExist(Long parentFactorId, Long childFactorId)
      throws SQLException
  {
    // Checking first means a repeated call for the same pair returns the existing link without
    // calling ADD_FACTOR_LINK again.
    FactorLinkView link = getFactorLink(parentFactorId, childFactorId);
    if (link == null)
    {
      FactorView parent = getFactorView(parentFactorId);
      FactorView child = getFactorView(childFactorId);
      // Only a LABELED_BY of exactly 1 marks a label link; null or any other value gives "N". For
      // example, a parent with LABELED_BY 1 sends "Y", and one with 0 sends "N".
      boolean labeled = parent.getLabeledBy() != null && parent.getLabeledBy().longValue() == 1;
      call("ADD_FACTOR_LINK", new Object[] {parent.getName(), child.getName(), labeled ? "Y" : "N"});
      // Re-read after the call so the returned view has the stored id and the standard columns;
      // queryOne keeps only the first matching row.
      link = getFactorLink(parentFactorId, childFactorId);
    }
    return link;
  }

  private FactorLinkView getFactorLink(Long parentFactorId, Long childFactorId) throws SQLException
  {
    return (FactorLinkView)queryOne("SELECT * FROM DVSYS.DV$FACTOR_LINK WHERE PARENT_FACTOR_ID#=? " +
                                    "AND CHILD_FACTOR_ID#=?",
                                    new Object[] {parentFactorId, childFactorId}, FACTOR_LINK);
  }

  /**
   * Removes the links from the factor to its child factors that no identity
   * map uses any more.
   */
  public void deleteObsoleteFactorLinks(Long factorId) throws SQLException
  {
    // Selects this parent's links whose id appears in no DV$IDENTITY_MAP row; links still
    // referenced by a map are left alone.
    Iterator i = query("SELECT * FROM DVSYS.DV$FACTOR_LINK WHERE PARENT_FACTOR_ID#=? AND ID# NOT IN " +
                       "(SELECT FACTOR_LINK_ID# FROM DVSYS.DV$IDENTITY_MAP)",
                       new Object[] {factorId}, FACTOR_LINK).iterator();
    while (i.hasNext())
    {
      FactorLinkView link = (FactorLinkView)i.next();
      // The procedure takes the two factor names, so the names read with the link are sent rather
      // than its ids.
      call("DELETE_FACTOR_LINK", new Object[] {link.getParentFactorName(), link.getChildFactorName()});
    }
  }

  /**
   * The label security policies the factor belongs to.
   */
  public ArrayList getAllPolicyForFactor(Long factorId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$MAC_POLICY_FACTOR WHERE FACTOR_ID#=? ORDER BY MAC_POLICY_NAME",
                 new Object[] {factorId}, MAC_POLICY_FACTOR);
  }

  public void removeFactorForPolicy(String macPolicyName, String factorName) throws SQLException
  {
    // The policy name comes first, then the factor name, the same order ADD_POLICY_FACTOR uses
    // below.
    call("DELETE_POLICY_FACTOR", new Object[] {macPolicyName, factorName});
  }

  // ----- The factors of a label security policy -----

  public void createFactorForPolicy(String macPolicyName, String factorName) throws SQLException
  {
    call("ADD_POLICY_FACTOR", new Object[] {macPolicyName, factorName});
  }

  public ArrayList getAllFactorForPolicy(Long macPolicyId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$MAC_POLICY_FACTOR WHERE MAC_POLICY_ID#=? ORDER BY FACTOR_NAME",
                 new Object[] {macPolicyId}, MAC_POLICY_FACTOR);
  }

  public ArrayList getFactorsNotLinkedToMACPolicy(Long macPolicyId) throws SQLException
  {
    // Uses the same subquery as getFactorsLinkedToMACPolicy but with NOT IN. This lists the
    // factors that have no mapping row for the given policy id.
    return query("SELECT * FROM DVSYS.DV$FACTOR WHERE ID# NOT IN (SELECT FACTOR_ID# FROM " +
                 "DVSYS.DV$MAC_POLICY_FACTOR WHERE MAC_POLICY_ID#=?) ORDER BY NAME",
                 new Object[] {macPolicyId}, FACTOR);
  }

  public ArrayList getFactorsLinkedToMACPolicy(Long macPolicyId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$FACTOR WHERE ID# IN (SELECT FACTOR_ID# FROM " +
                 "DVSYS.DV$MAC_POLICY_FACTOR WHERE MAC_POLICY_ID#=?) ORDER BY NAME",
                 new Object[] {macPolicyId}, FACTOR);
  }

  /**
   * Removes the policy, by its DVSYS.DV$MAC_POLICY id, with its factors.
   */
  public void deleteMacPolicy(Long macPolicyId) throws SQLException
  {
    // Reads only the policy name, by column position. With no row for the id the name is null, and
    // DELETE_MAC_POLICY_CASCADE then receives NULL.
    String name = (String)queryOne("SELECT POLICY_NAME FROM DVSYS.DV$MAC_POLICY WHERE ID#=?",
                                   new Object[] {macPolicyId}, new RowReader()
        {
          public Object read(ResultSet rs) throws SQLException
          {
            return rs.getString(1);
          }
        });
    // The procedure takes the policy name, which is why the id is resolved first.
    call("DELETE_MAC_POLICY_CASCADE", new Object[] {name});
  }
}
