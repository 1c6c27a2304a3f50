package oracle.security.datval.model;

/**
 * A secure application role of DVSYS.DV$ROLE; the rule name is the name of its rule set.
 */
public class RoleView extends BaseView
{
  private String m_role;
  private Long m_ruleSetId;
  private String m_ruleName;
  private String m_enabled;

  public RoleView(Long id)
  {
    super(id);
  }

  public String getRole()
  {
    return m_role;
  }

  public void setRole(String role)
  {
    m_role = role;
  }

  public Long getRuleSetId()
  {
    return m_ruleSetId;
  }

  public void setRuleSetId(Long ruleSetId)
  {
    m_ruleSetId = ruleSetId;
  }

  public String getRuleName()
  {
    return m_ruleName;
  }

  public void setRuleName(String ruleName)
  {
    m_ruleName = ruleName;
  }

  public String getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(String enabled)
  {
    m_enabled = enabled;
  }
}
