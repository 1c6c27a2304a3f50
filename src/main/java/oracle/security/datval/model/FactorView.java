/*
 * Carries one factor's settings between the data layer and the pages as plain fields with getters
 * and setters, and checks them before a save. Most numeric settings come paired with a text field:
 * type id and name, rule set id and name, and each options code with its meaning. The setters
 * store each side of a pair on its own, so keeping a pair consistent is up to the caller. validate
 * reads only the factor type id; when it is missing, validate records an error on the page's
 * request and returns false.
 */
package oracle.security.datval.model;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A factor of DVSYS.DV$FACTOR.
 */
public class FactorView extends BaseView
{
  private String m_name;
  private String m_description;
  /**
   * Required before saving, because validate fails while this is null. m_factorTypeName is set
   * separately and is not derived from it.
   */
  private Long m_factorTypeId;
  private String m_factorTypeName;
  private Long m_assignRuleSetId;
  private String m_assignRuleSetName;
  private String m_getExpr;
  private String m_validateExpr;
  /**
   * Numeric code with a text counterpart in m_identifiedByMeaning; the two are never checked
   * against each other.
   */
  private Long m_identifiedBy;
  private String m_identifiedByMeaning;
  private String m_namespace;
  private String m_namespaceAttribute;
  private Long m_labeledBy;
  private String m_labeledByMeaning;
  private Long m_evalOptions;
  private String m_evalOptionsMeaning;
  /**
   * Unlike the evaluation and fail options, the audit options have no text counterpart.
   */
  private Long m_auditOptions;
  private Long m_failOptions;
  private String m_failOptionsMeaning;

  public FactorView(Long id)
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

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public Long getFactorTypeId()
  {
    return m_factorTypeId;
  }

  public void setFactorTypeId(Long factorTypeId)
  {
    m_factorTypeId = factorTypeId;
  }

  public String getFactorTypeName()
  {
    return m_factorTypeName;
  }

  public void setFactorTypeName(String factorTypeName)
  {
    m_factorTypeName = factorTypeName;
  }

  public Long getAssignRuleSetId()
  {
    return m_assignRuleSetId;
  }

  public void setAssignRuleSetId(Long assignRuleSetId)
  {
    m_assignRuleSetId = assignRuleSetId;
  }

  public String getAssignRuleSetName()
  {
    return m_assignRuleSetName;
  }

  public void setAssignRuleSetName(String assignRuleSetName)
  {
    m_assignRuleSetName = assignRuleSetName;
  }

  public String getGetExpr()
  {
    return m_getExpr;
  }

  public void setGetExpr(String getExpr)
  {
    m_getExpr = getExpr;
  }

  public String getValidateExpr()
  {
    return m_validateExpr;
  }

  public void setValidateExpr(String validateExpr)
  {
    m_validateExpr = validateExpr;
  }

  public Long getIdentifiedBy()
  {
    return m_identifiedBy;
  }

  public void setIdentifiedBy(Long identifiedBy)
  {
    m_identifiedBy = identifiedBy;
  }

  public String getIdentifiedByMeaning()
  {
    return m_identifiedByMeaning;
  }

  public void setIdentifiedByMeaning(String identifiedByMeaning)
  {
    m_identifiedByMeaning = identifiedByMeaning;
  }

  public String getNamespace()
  {
    return m_namespace;
  }

  public void setNamespace(String namespace)
  {
    m_namespace = namespace;
  }

  public String getNamespaceAttribute()
  {
    return m_namespaceAttribute;
  }

  public void setNamespaceAttribute(String namespaceAttribute)
  {
    m_namespaceAttribute = namespaceAttribute;
  }

  public Long getLabeledBy()
  {
    return m_labeledBy;
  }

  public void setLabeledBy(Long labeledBy)
  {
    m_labeledBy = labeledBy;
  }

  public String getLabeledByMeaning()
  {
    return m_labeledByMeaning;
  }

  public void setLabeledByMeaning(String labeledByMeaning)
  {
    m_labeledByMeaning = labeledByMeaning;
  }

  public Long getEvalOptions()
  {
    return m_evalOptions;
  }

  public void setEvalOptions(Long evalOptions)
  {
    m_evalOptions = evalOptions;
  }

  public String getEvalOptionsMeaning()
  {
    return m_evalOptionsMeaning;
  }

  public void setEvalOptionsMeaning(String evalOptionsMeaning)
  {
    m_evalOptionsMeaning = evalOptionsMeaning;
  }

  public Long getAuditOptions()
  {
    return m_auditOptions;
  }

  public void setAuditOptions(Long auditOptions)
  {
    m_auditOptions = auditOptions;
  }

  public Long getFailOptions()
  {
    return m_failOptions;
  }

  public void setFailOptions(Long failOptions)
  {
    m_failOptions = failOptions;
  }

  public String getFailOptionsMeaning()
  {
    return m_failOptionsMeaning;
  }

  public void setFailOptionsMeaning(String failOptionsMeaning)
  {
    m_failOptionsMeaning = failOptionsMeaning;
  }

  /**
   * Checks the factor before it is saved: it needs a factor type. On failure
   * the error is recorded for the page.
   */
  public boolean validate(PageInfo info)
  {
    // Only the factor type is checked, so name, expressions and options may all be null here and
    // still pass.
    if (m_factorTypeId == null)
    {
      // The error is recorded against the servlet request of info under the ERROR_SAVE and
      // ERROR_FACTOR_TYPE keys of DataVaultMsg, before false is returned.
      ViewUtil.setLastError(info.getServletRequest(), DataVaultMsg.class, "ERROR_SAVE",
                            "ERROR_FACTOR_TYPE", true);
      // False tells the caller to stop the save; a factor with a type set returns true and records
      // nothing.
      return false;
    }
    return true;
  }
}
