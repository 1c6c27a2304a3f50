/*
 * Holds one identity map row as a mutable bean: the identity it maps to, the factor and factor
 * link it belongs to, an operation with up to two operands, and the names of the parent and child
 * factors. Ids and their text forms are stored side by side and set independently, so a caller
 * that changes an id must also update the matching name or value. The setters accept null.
 */
package oracle.security.datval.model;

/**
 * An identity map of DVSYS.DV$IDENTITY_MAP: the condition on a child factor that selects an identity.
 */
public class IdentityMapView extends BaseView
{
  private Long m_identityId;
  private String m_identityValue;
  private Long m_factorId;
  private String m_factorName;
  private Long m_factorLinkId;
  /**
   * Numeric operation code. m_operationCode and m_operationValue hold its text forms and are not
   * derived from it.
   */
  private Long m_operationCodeId;
  private String m_operationCode;
  private String m_operationValue;
  /**
   * Two operand slots; nothing here requires m_operand2 to be set, so an operation with one
   * operand may leave it null.
   */
  private String m_operand1;
  private String m_operand2;
  /**
   * The parent and child factor names are held apart from m_factorName and m_factorLinkId, and no
   * check ties them together.
   */
  private String m_parentFactorName;
  private String m_childFactorName;
  /**
   * Kept as a String, not a boolean, and its values are not checked.
   */
  private String m_labelInd;

  public IdentityMapView(Long id)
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

  public Long getFactorLinkId()
  {
    return m_factorLinkId;
  }

  public void setFactorLinkId(Long factorLinkId)
  {
    m_factorLinkId = factorLinkId;
  }

  public Long getOperationCodeId()
  {
    return m_operationCodeId;
  }

  public void setOperationCodeId(Long operationCodeId)
  {
    m_operationCodeId = operationCodeId;
  }

  public String getOperationCode()
  {
    return m_operationCode;
  }

  public void setOperationCode(String operationCode)
  {
    m_operationCode = operationCode;
  }

  public String getOperationValue()
  {
    return m_operationValue;
  }

  public void setOperationValue(String operationValue)
  {
    m_operationValue = operationValue;
  }

  public String getOperand1()
  {
    return m_operand1;
  }

  public void setOperand1(String operand1)
  {
    m_operand1 = operand1;
  }

  public String getOperand2()
  {
    return m_operand2;
  }

  public void setOperand2(String operand2)
  {
    m_operand2 = operand2;
  }

  public String getParentFactorName()
  {
    return m_parentFactorName;
  }

  public void setParentFactorName(String parentFactorName)
  {
    m_parentFactorName = parentFactorName;
  }

  public String getChildFactorName()
  {
    return m_childFactorName;
  }

  public void setChildFactorName(String childFactorName)
  {
    m_childFactorName = childFactorName;
  }

  public String getLabelInd()
  {
    return m_labelInd;
  }

  public void setLabelInd(String labelInd)
  {
    m_labelInd = labelInd;
  }
}
