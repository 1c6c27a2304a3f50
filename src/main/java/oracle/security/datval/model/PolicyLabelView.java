/*
 * Holds one label assignment: an identity, the factor it belongs to, a label security policy and a
 * label, each carried both by id and by its text or name. The setters take values one at a time
 * and accept null, so a caller building a row must set each id together with its name for the pair
 * to agree.
 */
package oracle.security.datval.model;

/**
 * A label of DVSYS.DV$POLICY_LABEL that an identity has in a label security policy.
 */
public class PolicyLabelView extends BaseView
{
  private Long m_identityId;
  private String m_identityValue;
  private Long m_factorId;
  private String m_factorName;
  private Long m_policyId;
  private String m_policyName;
  /**
   * The label id and the label text are independent fields; changing one leaves the other as it
   * was.
   */
  private Long m_labelId;
  private String m_label;

  public PolicyLabelView(Long id)
  {
    super(id);
  }

  public Long getIdentityId()
  {
    return m_identityId;
  }

  public void setIdentityId(Long identityId)
  {
    m_identityId = identityId;
  }

  public String getIdentityValue()
  {
    return m_identityValue;
  }

  public void setIdentityValue(String identityValue)
  {
    m_identityValue = identityValue;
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

  public Long getLabelId()
  {
    return m_labelId;
  }

  public void setLabelId(Long labelId)
  {
    m_labelId = labelId;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }
}
