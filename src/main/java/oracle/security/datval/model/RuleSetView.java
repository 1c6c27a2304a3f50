/*
 * Holds one rule set's settings as a mutable bean: name, description, enabled flag, the
 * evaluation, audit and fail options, the fail message and code, and the handler with its options.
 * The evaluation and fail options each come as a numeric code plus a text meaning, set separately,
 * so callers must keep each pair consistent. Every setter accepts null and does no checking.
 */
package oracle.security.datval.model;

/**
 * A rule set of DVSYS.DV$RULE_SET.
 */
public class RuleSetView extends BaseView
{
  private String m_name;
  private String m_description;
  /**
   * Held as a String flag, not a boolean.
   */
  private String m_enabled;
  private Long m_evalOptions;
  private String m_evalOptionsMeaning;
  /**
   * Unlike the evaluation and fail options, the audit options have no meaning field.
   */
  private Long m_auditOptions;
  private Long m_failOptions;
  private String m_failOptionsMeaning;
  private String m_failMessage;
  /**
   * The fail code is a String, not a number, so leading zeros or signs are kept exactly as set.
   */
  private String m_failCode;
  /**
   * The handler options and the handler name are independent: a handler may be set while its
   * options are null, or the other way round.
   */
  private Long m_handlerOptions;
  private String m_handler;

  public RuleSetView(Long id)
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

  public String getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(String enabled)
  {
    m_enabled = enabled;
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

  public String getFailMessage()
  {
    return m_failMessage;
  }

  public void setFailMessage(String failMessage)
  {
    m_failMessage = failMessage;
  }

  public String getFailCode()
  {
    return m_failCode;
  }

  public void setFailCode(String failCode)
  {
    m_failCode = failCode;
  }

  public Long getHandlerOptions()
  {
    return m_handlerOptions;
  }

  public void setHandlerOptions(Long handlerOptions)
  {
    m_handlerOptions = handlerOptions;
  }

  public String getHandler()
  {
    return m_handler;
  }

  public void setHandler(String handler)
  {
    m_handler = handler;
  }
}
