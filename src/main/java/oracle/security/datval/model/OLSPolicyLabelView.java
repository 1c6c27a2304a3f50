/*
 * Holds one label of a label security policy, by policy id and name and by label id and text. The
 * setters store values unchecked, and nothing keeps each id matched to its text.
 */
package oracle.security.datval.model;

/**
 * A label of a label security policy (LBACSYS), as offered to an identity.
 */
public class OLSPolicyLabelView extends BaseView
{
  private Long m_policyId;
  private String m_policyName;
  private Long m_labelId;
  private String m_label;

  public OLSPolicyLabelView(Long id)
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
