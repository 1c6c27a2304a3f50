package oracle.security.datval.model;

/**
 * A label security policy as the label security catalog (LBACSYS) lists it.
 */
public class OLSPolicyView extends BaseView
{
  private Long m_policyId;
  private String m_policyName;

  public OLSPolicyView(Long id)
  {
    super(id);
  }

  public Long getPolicyId()
  {
    return m_policyId;
  }

  public void setPolicyId(Long policyId)
  {
    m_policyId = policyId;
  }

  public String getPolicyName()
  {
    return m_policyName;
  }

  public void setPolicyName(String policyName)
  {
    m_policyName = policyName;
  }
}
