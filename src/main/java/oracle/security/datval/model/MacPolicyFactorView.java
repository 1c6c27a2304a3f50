/*
 * Links a factor to a label security policy, holding the factor by id and name and the policy by
 * name and by two ids. The setters store values as given.
 */
package oracle.security.datval.model;

/**
 * A factor of DVSYS.DV$MAC_POLICY_FACTOR that a label security policy uses.
 */
public class MacPolicyFactorView extends BaseView
{
  private Long m_factorId;
  private String m_factorName;
  /**
   * Two policy ids are kept. m_macPolicyId and m_policyId are set separately, and nothing here
   * relates one to the other.
   */
  private Long m_macPolicyId;
  private Long m_policyId;
  private String m_macPolicyName;

  public MacPolicyFactorView(Long id)
  {
    super(id);
  }

  public Long getFactorId()
  {
    return m_factorId;
  }

  public void setFactorId(Long factorId)
  {
    m_factorId = factorId;
  }

  public String getFactorName()
  {
    return m_factorName;
  }

  public void setFactorName(String factorName)
  {
    m_factorName = factorName;
  }

  public Long getMacPolicyId()
  {
    return m_macPolicyId;
  }

  public void setMacPolicyId(Long macPolicyId)
  {
    m_macPolicyId = macPolicyId;
  }

  public Long getPolicyId()
  {
    return m_policyId;
  }

  public void setPolicyId(Long policyId)
  {
    m_policyId = policyId;
  }

  public String getMacPolicyName()
  {
    return m_macPolicyName;
  }

  public void setMacPolicyName(String macPolicyName)
  {
    m_macPolicyName = macPolicyName;
  }
}
