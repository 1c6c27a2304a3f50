/*
 * Holds one identity: the factor it belongs to, by id and by name, its value and a trust level.
 * The setters store values unchecked, so the factor id and name can disagree and the trust level
 * may be null.
 */
package oracle.security.datval.model;

/**
 * An identity of DVSYS.DV$IDENTITY: a value a factor can take, with its trust level.
 */
public class IdentityView extends BaseView
{
  private Long m_factorId;
  private String m_factorName;
  private String m_value;
  private Long m_trustLevel;

  public IdentityView(Long id)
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

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public Long getTrustLevel()
  {
    return m_trustLevel;
  }

  public void setTrustLevel(Long trustLevel)
  {
    m_trustLevel = trustLevel;
  }
}
