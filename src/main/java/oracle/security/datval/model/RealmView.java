package oracle.security.datval.model;

/**
 * A realm of DVSYS.DV$REALM: a group of secured objects and the users and roles authorized on them.
 */
public class RealmView extends BaseView
{
  private String m_name;
  private String m_description;
  private Long m_auditOptions;
  private String m_enabled;

  public RealmView(Long id)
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

  public Long getAuditOptions()
  {
    return m_auditOptions;
  }

  public void setAuditOptions(Long auditOptions)
  {
    m_auditOptions = auditOptions;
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
