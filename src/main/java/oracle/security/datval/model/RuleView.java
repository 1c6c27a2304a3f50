/*
 * Holds one rule's name and expression. The expression is stored as text and is neither parsed nor
 * checked here.
 */
package oracle.security.datval.model;

/**
 * A rule of DVSYS.DV$RULE.
 */
public class RuleView extends BaseView
{
  private String m_name;
  private String m_ruleExpr;

  public RuleView(Long id)
  {
    super(id);
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getRuleExpr()
  {
    return m_ruleExpr;
  }

  public void setRuleExpr(String ruleExpr)
  {
    m_ruleExpr = ruleExpr;
  }
}
