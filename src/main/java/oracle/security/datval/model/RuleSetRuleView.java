/*
 * Holds one rule's membership in a rule set: the rule set by id and name, the rule by id, name and
 * expression, whether it is enabled, and its order. The setters store values unchecked, so
 * duplicate or null orders are not caught here.
 */
package oracle.security.datval.model;

/**
 * A rule of a rule set, from DVSYS.DV$RULE_SET_RULE.
 */
public class RuleSetRuleView extends BaseView
{
  private Long m_ruleSetId;
  private String m_ruleSetName;
  private Long m_ruleId;
  private String m_ruleName;
  private String m_ruleExpr;
  /**
   * A String flag, not a boolean; its values are not validated.
   */
  private String m_enabled;
  private Long m_ruleOrder;

  public RuleSetRuleView(Long id)
  {
    super(id);
  }

  public Long getRuleSetId()
  {
    return m_ruleSetId;
  }

  public void setRuleSetId(Long ruleSetId)
  {
    m_ruleSetId = ruleSetId;
  }

  public String getRuleSetName()
  {
    return m_ruleSetName;
  }

  public void setRuleSetName(String ruleSetName)
  {
    m_ruleSetName = ruleSetName;
  }

  public Long getRuleId()
  {
    return m_ruleId;
  }

  public void setRuleId(Long ruleId)
  {
    m_ruleId = ruleId;
  }

  public String getRuleName()
  {
    return m_ruleName;
  }

  public void setRuleName(String ruleName)
  {
    m_ruleName = ruleName;
  }

  public String getRuleExpr()
  {
    return m_ruleExpr;
  }

  public void setRuleExpr(String ruleExpr)
  {
    m_ruleExpr = ruleExpr;
  }

  public String getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(String enabled)
  {
    m_enabled = enabled;
  }

  public Long getRuleOrder()
  {
    return m_ruleOrder;
  }

  public void setRuleOrder(Long ruleOrder)
  {
    m_ruleOrder = ruleOrder;
  }
}
