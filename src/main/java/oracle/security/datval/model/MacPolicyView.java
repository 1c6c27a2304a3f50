/*
 * Holds one label security policy's settings as a mutable bean: the policy by id and name, its
 * merge algorithm as a code id, a code and a meaning, and the error label. Each setter stores its
 * value alone, so the three algorithm fields stay consistent only if callers set them together.
 */
package oracle.security.datval.model;

/**
 * A label security policy of DVSYS.DV$MAC_POLICY: the algorithm that merges its labels and
 * the label used when a factor's label cannot be found.
 */
public class MacPolicyView extends BaseView
{
  private Long m_policyId;
  private String m_policyName;
  private Long m_algorithmCodeId;
  private String m_algorithmCode;
  private String m_algorithmMeaning;
  /**
   * Stored as the label's text, with no label id beside it.
   */
  private String m_errorLabel;

  public MacPolicyView(Long id)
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

  public Long getAlgorithmCodeId()
  {
    return m_algorithmCodeId;
  }

  public void setAlgorithmCodeId(Long algorithmCodeId)
  {
    m_algorithmCodeId = algorithmCodeId;
  }

  public String getAlgorithmCode()
  {
    return m_algorithmCode;
  }

  public void setAlgorithmCode(String algorithmCode)
  {
    m_algorithmCode = algorithmCode;
  }

  public String getAlgorithmMeaning()
  {
    return m_algorithmMeaning;
  }

  public void setAlgorithmMeaning(String algorithmMeaning)
  {
    m_algorithmMeaning = algorithmMeaning;
  }

  public String getErrorLabel()
  {
    return m_errorLabel;
  }

  public void setErrorLabel(String errorLabel)
  {
    m_errorLabel = errorLabel;
  }
}
