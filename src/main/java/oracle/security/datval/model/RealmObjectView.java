/*
 * Holds one secured object of a realm: the realm by id and name, and the object's owner, name and
 * type. Values are stored exactly as set, so a "%" wildcard stays a literal string, and no
 * matching on it happens in this class.
 */
package oracle.security.datval.model;

/**
 * A secured object of a realm, from DVSYS.DV$REALM_OBJECT; owner, type and name may be "%".
 */
public class RealmObjectView extends BaseView
{
  private Long m_realmId;
  private String m_realmName;
  private String m_owner;
  private String m_objectName;
  private String m_objectType;

  public RealmObjectView(Long id)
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

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public void setObjectName(String objectName)
  {
    m_objectName = objectName;
  }

  public String getObjectType()
  {
    return m_objectType;
  }

  public void setObjectType(String objectType)
  {
    m_objectType = objectType;
  }
}
