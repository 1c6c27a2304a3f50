/*
 * Holds one realm authorization as a mutable bean: the realm by id and name, the grantee, an
 * optional rule set by id and name, and the options code with its meaning text. The setters store
 * values as given, with no check that a code and its text agree.
 */
package oracle.security.datval.model;

/**
 * An authorization of a realm, from DVSYS.DV$REALM_AUTH: a grantee, its options (0 participant, 1 owner) and an optional rule set.
 */
public class RealmAuthView extends BaseView
{
  private Long m_realmId;
  private String m_realmName;
  private String m_grantee;
  /**
   * May be null, since the rule set is optional. m_authRuleSetName is set separately and is not
   * cleared along with it.
   */
  private Long m_authRuleSetId;
  private String m_authRuleSetName;
  /**
   * The setter accepts any Long, null included, and does not update m_authOptionsMeaning.
   */
  private Long m_authOptions;
  private String m_authOptionsMeaning;

  public RealmAuthView(Long id)
  {
    super(id);
  }

  public Long getRealmId()
  {
    return m_realmId;
  }

  public void setRealmId(Long realmId)
  {
    m_realmId = realmId;
  }

  public String getRealmName()
  {
    return m_realmName;
  }

  public void setRealmName(String realmName)
  {
    m_realmName = realmName;
  }

  public String getGrantee()
  {
    return m_grantee;
  }

  public void setGrantee(String grantee)
  {
    m_grantee = grantee;
  }

  public Long getAuthRuleSetId()
  {
    return m_authRuleSetId;
  }

  public void setAuthRuleSetId(Long authRuleSetId)
  {
    m_authRuleSetId = authRuleSetId;
  }

  public String getAuthRuleSetName()
  {
    return m_authRuleSetName;
  }

  public void setAuthRuleSetName(String authRuleSetName)
  {
    m_authRuleSetName = authRuleSetName;
  }

  public Long getAuthOptions()
  {
    return m_authOptions;
  }

  public void setAuthOptions(Long authOptions)
  {
    m_authOptions = authOptions;
  }

  public String getAuthOptionsMeaning()
  {
    return m_authOptionsMeaning;
  }

  public void setAuthOptionsMeaning(String authOptionsMeaning)
  {
    m_authOptionsMeaning = authOptionsMeaning;
  }
}
