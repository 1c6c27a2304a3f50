/*
 * Holds one command rule row as plain fields with getters and setters, with id, version, audit
 * columns and custom objects inherited from BaseView; no setter checks or converts its value.
 */
package oracle.security.datval.model;

/**
 * A command rule of DVSYS.DV$COMMAND_RULE: a SQL command on an object, allowed when its rule set
 * passes.
 */
public class CommandRuleView extends BaseView
{
  private Long m_codeId;
  private String m_command;
  /**
   * The rule set id and name are stored separately, so setting one never updates the other;
   * callers must keep them in step.
   */
  private Long m_ruleSetId;
  private String m_ruleSetName;
  private String m_objectOwner;
  private String m_objectName;
  /**
   * BaseDataSource.getStatusImage shows the enabled image only for exactly "Y", so null or any
   * other value shows as disabled.
   */
  private String m_enabled;

  public CommandRuleView(Long id)
  {
    super(id);
  }

  public Long getCodeId()
  {
    return m_codeId;
  }

  public void setCodeId(Long codeId)
  {
    m_codeId = codeId;
  }

  public String getCommand()
  {
    return m_command;
  }

  public void setCommand(String command)
  {
    m_command = command;
  }

  public Long getRuleSetId()
  {
    return m_ruleSetId;
  }

  public void setRuleSetId(Long ruleSetId)
  {
    m_ruleSetId = ruleSetId;
  }

  public String getRuleSetName()
  {
    return m_ruleSetName;
  }

  public void setRuleSetName(String ruleSetName)
  {
    m_ruleSetName = ruleSetName;
  }

  public String getObjectOwner()
  {
    return m_objectOwner;
  }

  public void setObjectOwner(String objectOwner)
  {
    m_objectOwner = objectOwner;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public void setObjectName(String objectName)
  {
    m_objectName = objectName;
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
