/*
 * Reads identities, identity maps and identity labels from the DVSYS.DV$ views and the label
 * security catalog in LBACSYS. It writes them through DBMS_MACADM procedures keyed by factor name
 * and identity value. Pages pass ids, so the delegate reads the stored identity to recover the
 * names and values the procedures need. saveIdentityLabels reconciles an identity's labels against
 * a submitted list: it deletes the extra ones and creates the missing ones, taking each new
 * label's names from the catalog. The second part lists label security policies and saves their
 * DV$MAC_POLICY mappings.
 */
package oracle.security.datval.delegate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import oracle.security.datval.model.IdentityMapView;
import oracle.security.datval.model.IdentityView;
import oracle.security.datval.model.MacPolicyView;
import oracle.security.datval.model.OLSPolicyLabelView;
import oracle.security.datval.model.OLSPolicyView;
import oracle.security.datval.model.PolicyLabelView;
import oracle.security.datval.util.KeyPair;
import oracle.security.datval.util.ServerInteraction;

/**
 * Identities of factors, their identity maps and their labels in the label
 * security policies.
 */
public class IdentityDelegate extends BaseDelegate
{
  private static final RowReader IDENTITY = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        IdentityView v = new IdentityView(getLong(rs, "ID#"));
        v.setFactorId(getLong(rs, "FACTOR_ID#"));
        v.setFactorName(rs.getString("FACTOR_NAME"));
        v.setValue(rs.getString("VALUE"));
        v.setTrustLevel(getLong(rs, "TRUST_LEVEL"));
        readStandard(rs, v);
        return v;
      }
    };

  /**
   * Each map carries both its factor link id and the parent and child factor names;
   * identityMapArgs sends the names.
   */
  private static final RowReader IDENTITY_MAP = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        IdentityMapView v = new IdentityMapView(getLong(rs, "ID#"));
        v.setIdentityId(getLong(rs, "IDENTITY_ID#"));
        v.setIdentityValue(rs.getString("IDENTITY_VALUE"));
        v.setFactorId(getLong(rs, "FACTOR_ID#"));
        v.setFactorName(rs.getString("FACTOR_NAME"));
        v.setFactorLinkId(getLong(rs, "FACTOR_LINK_ID#"));
        v.setOperationCodeId(getLong(rs, "OPERATION_CODE_ID#"));
        v.setOperationCode(rs.getString("OPERATION_CODE"));
        v.setOperationValue(rs.getString("OPERATION_VALUE"));
        v.setOperand1(rs.getString("OPERAND1"));
        v.setOperand2(rs.getString("OPERAND2"));
        v.setParentFactorName(rs.getString("PARENT_FACTOR_NAME"));
        v.setChildFactorName(rs.getString("CHILD_FACTOR_NAME"));
        v.setLabelInd(rs.getString("LABEL_IND"));
        readStandard(rs, v);
        return v;
      }
    };

  private static final RowReader POLICY_LABEL = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        PolicyLabelView v = new PolicyLabelView(getLong(rs, "ID#"));
        v.setIdentityId(getLong(rs, "IDENTITY_ID#"));
        v.setIdentityValue(rs.getString("IDENTITY_VALUE"));
        v.setFactorId(getLong(rs, "FACTOR_ID#"));
        v.setFactorName(rs.getString("FACTOR_NAME"));
        v.setPolicyId(getLong(rs, "POLICY_ID#"));
        v.setPolicyName(rs.getString("POLICY_NAME"));
        v.setLabelId(getLong(rs, "LABEL_ID#"));
        v.setLabel(rs.getString("LABEL"));
        readStandard(rs, v);
        return v;
      }
    };

  /**
   * The view id is the label id, since catalog labels have no DVSYS row id. No standard columns
   * are read, so a query only has to select these four columns.
   */
  private static final RowReader OLS_POLICY_LABEL = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        OLSPolicyLabelView v = new OLSPolicyLabelView(getLong(rs, "LABEL_ID#"));
        v.setPolicyId(getLong(rs, "POLICY_ID#"));
        v.setPolicyName(rs.getString("POLICY_NAME"));
        v.setLabelId(getLong(rs, "LABEL_ID#"));
        v.setLabel(rs.getString("LABEL"));
        return v;
      }
    };

  protected IdentityDelegate(Connection conn)
  {
    super(conn);
  }

  public static IdentityDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new IdentityDelegate(conn);
  }

  public IdentityView getIdentityView(Long id) throws SQLException
  {
    return (IdentityView)queryOne("SELECT * FROM DVSYS.DV$IDENTITY WHERE ID#=?", new Object[] {id},
                                  IDENTITY);
  }

  /**
   * Looks up by factor name and value, the same pair the identity procedures receive as their key.
   */
  public IdentityView getIdentityView(String factorName, String value) throws SQLException
  {
    return (IdentityView)queryOne("SELECT * FROM DVSYS.DV$IDENTITY WHERE FACTOR_NAME=? AND VALUE=?",
                                  new Object[] {factorName, value}, IDENTITY);
  }

  public ArrayList getAllIdentityForFactor(Long factorId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$IDENTITY WHERE FACTOR_ID#=? ORDER BY VALUE",
                 new Object[] {factorId}, IDENTITY);
  }

  public void createIdentityView(IdentityView i) throws SQLException
  {
    call("CREATE_IDENTITY", new Object[] {i.getFactorName(), i.getValue(), i.getTrustLevel()});
  }

  /**
   * Saves the identity by its id, changing its value first when it changed.
   */
  public void updateIdentityView(IdentityView i) throws SQLException
  {
    // The stored value is needed because CHANGE_IDENTITY_VALUE takes both the old and the new
    // value, and the view carries only the new one.
    IdentityView stored = getIdentityView(i.getId());
    if (!stored.getValue().equals(i.getValue()))
    {
      call("CHANGE_IDENTITY_VALUE", new Object[] {i.getFactorName(), stored.getValue(), i.getValue()});
    }
    // This runs after any value change and passes the new value, so it addresses the identity
    // under its current value.
    call("UPDATE_IDENTITY", new Object[] {i.getFactorName(), i.getValue(), i.getTrustLevel()});
  }

  public void deleteIdentityView(IdentityView i) throws SQLException
  {
    call("DELETE_IDENTITY", new Object[] {i.getFactorName(), i.getValue()});
  }

  public ArrayList getAllIdentityMapForIdentity(Long identityId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$IDENTITY_MAP WHERE IDENTITY_ID#=? ORDER BY CHILD_FACTOR_NAME",
                 new Object[] {identityId}, IDENTITY_MAP);
  }

  public IdentityMapView getIdentityMapView(Long id) throws SQLException
  {
    return (IdentityMapView)queryOne("SELECT * FROM DVSYS.DV$IDENTITY_MAP WHERE ID#=?",
                                     new Object[] {id}, IDENTITY_MAP);
  }

  public void createIdentityMapView(IdentityMapView m) throws SQLException
  {
    // Create and delete send the same seven positional arguments, built by identityMapArgs.
    call("CREATE_IDENTITY_MAP", identityMapArgs(m));
  }

  public void deleteIdentityMapView(IdentityMapView m) throws SQLException
  {
    call("DELETE_IDENTITY_MAP", identityMapArgs(m));
  }

  private Object[] identityMapArgs(IdentityMapView m)
  {
    // The order is: factor name, identity value, parent and child factor names, operation code,
    // then the two operands. The view's ids are not sent.
    return new Object[] {m.getFactorName(), m.getIdentityValue(), m.getParentFactorName(),
                         m.getChildFactorName(), m.getOperationCode(), m.getOperand1(),
                         m.getOperand2()};
  }

  public ArrayList getAllPolicyLabelForIdentity(Long identityId) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$POLICY_LABEL WHERE IDENTITY_ID#=? ORDER BY POLICY_NAME, LABEL",
                 new Object[] {identityId}, POLICY_LABEL);
  }

  public void deletePolicyLabelView(PolicyLabelView l) throws SQLException
  {
    call("DELETE_POLICY_LABEL", new Object[] {l.getFactorName(), l.getIdentityValue(),
                                              l.getPolicyName(), l.getLabel()});
  }

  /**
   * The labels of the label security policies in use (DVSYS.DV$MAC_POLICY)
   * that the identity does not have.
   */
  public ArrayList getOLSPolicyLabelNotLinkedToIdentity(Long identityId) throws SQLException
  {
    // Joins catalog policies to their labels and keeps only policies that have a DV$MAC_POLICY
    // row. It then drops each policy and label id pair the identity already has in
    // DV$POLICY_LABEL.
    return query("SELECT P.POLICY_ID#, P.POLICY_NAME, L.LABEL_ID#, L.LABEL " +
                 "FROM LBACSYS.DBA_SA_POLICIES P, LBACSYS.DBA_SA_LABELS L " +
                 "WHERE L.POLICY_ID#=P.POLICY_ID# " +
                 "AND P.POLICY_ID# IN (SELECT POLICY_ID# FROM DVSYS.DV$MAC_POLICY) " +
                 "AND NOT EXISTS (SELECT 1 FROM DVSYS.DV$POLICY_LABEL X WHERE X.IDENTITY_ID#=? " +
                 "AND X.POLICY_ID#=L.POLICY_ID# AND X.LABEL_ID#=L.LABEL_ID#) " +
                 "ORDER BY P.POLICY_NAME, L.LABEL", new Object[] {identityId}, OLS_POLICY_LABEL);
  }

  public ArrayList getOLSPolicyLabelLinkedToIdentity(Long identityId) throws SQLException
  {
    // Selects just the four columns that OLS_POLICY_LABEL reads, so DV$POLICY_LABEL rows fill the
    // same view type as catalog labels.
    return query("SELECT POLICY_ID#, POLICY_NAME, LABEL_ID#, LABEL FROM DVSYS.DV$POLICY_LABEL " +
                 "WHERE IDENTITY_ID#=? ORDER BY POLICY_NAME, LABEL",
                 new Object[] {identityId}, OLS_POLICY_LABEL);
  }

  /**
   * Gives the identity exactly the labels named by the KeyPairs of policy id
   * and label id: the others are removed and the missing ones added.
   */
  public void saveIdentityLabels(Long identityId, ArrayList keyPairs) throws SQLException
  {
    // Read up front because every create call below needs the identity's factor name and value.
    IdentityView identity = getIdentityView(identityId);
    HashSet wanted = new HashSet();
    Iterator i = keyPairs.iterator();
    while (i.hasNext())
    {
      KeyPair kp = (KeyPair)i.next();
      // Each pair becomes a text key of policy id, underscore and label id. For example, policy 1
      // with label 10 gives "1_10", so stored labels and submitted pairs are compared as strings.
      wanted.add(kp.getKey1() + "_" + kp.getKey2());
    }
    i = getAllPolicyLabelForIdentity(identityId).iterator();
    while (i.hasNext())
    {
      PolicyLabelView l = (PolicyLabelView)i.next();
      // remove both tests membership and takes the key out. A stored label found in the set is
      // kept and will not be created again; one not in the set is deleted. For example, with
      // wanted {1_10, 1_11} and stored 1_10 and 2_5, label 2_5 is deleted and only 1_11 stays in
      // the set.
      if (!wanted.remove(l.getPolicyId() + "_" + l.getLabelId()))
      {
        deletePolicyLabelView(l);
      }
    }
    i = keyPairs.iterator();
    while (i.hasNext())
    {
      KeyPair kp = (KeyPair)i.next();
      // Only keys still in the set are created, and because remove takes the key out, a pair
      // repeated in keyPairs is created once. In the example, 1_10 is skipped and 1_11 is created.
      if (wanted.remove(kp.getKey1() + "_" + kp.getKey2()))
      {
        // Resolves the policy and label names from the catalog because CREATE_POLICY_LABEL takes
        // names. An unknown pair gives null, and NULL names are then sent.
        OLSPolicyLabelView l = (OLSPolicyLabelView)queryOne(
            "SELECT P.POLICY_ID#, P.POLICY_NAME, L.LABEL_ID#, L.LABEL " +
            "FROM LBACSYS.DBA_SA_POLICIES P, LBACSYS.DBA_SA_LABELS L " +
            "WHERE L.POLICY_ID#=P.POLICY_ID# AND L.POLICY_ID#=? AND L.LABEL_ID#=?",
            new Object[] {kp.getKey1(), kp.getKey2()}, OLS_POLICY_LABEL);
        call("CREATE_POLICY_LABEL", new Object[] {identity.getFactorName(), identity.getValue(),
                                                  (l == null) ? null : l.getPolicyName(),
                                                  (l == null) ? null : l.getLabel()});
      }
    }
  }

  // ----- Label security policies: the catalog's policies and those mapped in DVSYS.DV$MAC_POLICY -----

  private static final RowReader OLS_POLICY = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        // The catalog's POLICY_ID# serves as both the view id and the policy id.
        OLSPolicyView v = new OLSPolicyView(getLong(rs, "POLICY_ID#"));
        v.setPolicyId(getLong(rs, "POLICY_ID#"));
        v.setPolicyName(rs.getString("POLICY_NAME"));
        return v;
      }
    };

  private static final RowReader MAC_POLICY = new RowReader()
    {
      public Object read(ResultSet rs) throws SQLException
      {
        // ID# is the DV$MAC_POLICY row id and POLICY_ID# the catalog policy it maps.
        // getAllOLSPolicyNotMapped compares the catalog against POLICY_ID#.
        MacPolicyView v = new MacPolicyView(getLong(rs, "ID#"));
        v.setPolicyId(getLong(rs, "POLICY_ID#"));
        v.setPolicyName(rs.getString("POLICY_NAME"));
        v.setAlgorithmCodeId(getLong(rs, "ALGORITHM_CODE_ID#"));
        v.setAlgorithmCode(rs.getString("ALGORITHM_CODE"));
        v.setAlgorithmMeaning(rs.getString("ALGORITHM_MEANING"));
        v.setErrorLabel(rs.getString("ERROR_LABEL"));
        readStandard(rs, v);
        return v;
      }
    };

  public OLSPolicyView getOLSPolicy(Long olsPolicyId) throws SQLException
  {
    return (OLSPolicyView)queryOne("SELECT * FROM LBACSYS.DBA_SA_POLICIES WHERE POLICY_ID#=?",
                                   new Object[] {olsPolicyId}, OLS_POLICY);
  }

  public ArrayList getAllOLSPolicy() throws SQLException
  {
    return query("SELECT * FROM LBACSYS.DBA_SA_POLICIES ORDER BY POLICY_NAME", new Object[0],
                 OLS_POLICY);
  }

  /**
   * The label security policies that have no DVSYS.DV$MAC_POLICY row yet.
   */
  public ArrayList getAllOLSPolicyNotMapped() throws SQLException
  {
    // Compares on POLICY_ID#, the catalog id, not on the DV$MAC_POLICY row id.
    return query("SELECT * FROM LBACSYS.DBA_SA_POLICIES WHERE POLICY_ID# NOT IN " +
                 "(SELECT POLICY_ID# FROM DVSYS.DV$MAC_POLICY) ORDER BY POLICY_NAME",
                 new Object[0], OLS_POLICY);
  }

  public ArrayList getAllMacPolicyOrderByName() throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$MAC_POLICY ORDER BY POLICY_NAME", new Object[0],
                 MAC_POLICY);
  }

  public MacPolicyView getMacPolicy(String policyName) throws SQLException
  {
    return (MacPolicyView)queryOne("SELECT * FROM DVSYS.DV$MAC_POLICY WHERE POLICY_NAME=?",
                                   new Object[] {policyName}, MAC_POLICY);
  }

  /**
   * Creates each policy not stored yet (id 0) and updates the others.
   */
  public void saveMacPolicies(ArrayList macPolicyViews) throws SQLException
  {
    Iterator i = macPolicyViews.iterator();
    while (i.hasNext())
    {
      MacPolicyView p = (MacPolicyView)i.next();
      // Both procedures take the policy name, algorithm code and error label. The code text is
      // sent, not ALGORITHM_CODE_ID#.
      call(p.isNewObject() ? "CREATE_MAC_POLICY" : "UPDATE_MAC_POLICY",
           new Object[] {p.getPolicyName(), p.getAlgorithmCode(), p.getErrorLabel()});
    }
  }
}
