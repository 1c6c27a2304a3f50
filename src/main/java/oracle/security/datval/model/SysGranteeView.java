package oracle.security.datval.model;

/**
 * A user or role of the database that a realm can authorize; the type is USER or ROLE.
 */
public class SysGranteeView extends BaseView
{
  private String m_granteeName;
  private String m_granteeType;

  public SysGranteeView(Long id)
  {
    super(id);
  }

  public String getGranteeName()
  {
    return m_granteeName;
  }

  public void setGranteeName(String granteeName)
  {
    m_granteeName = granteeName;
  }

  public String getGranteeType()
  {
    return m_granteeType;
  }

  public void setGranteeType(String granteeType)
  {
    m_granteeType = granteeType;
  }
}
