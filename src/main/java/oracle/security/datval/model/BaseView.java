package oracle.security.datval.model;

import java.util.Date;
import java.util.HashMap;

/**
 * <b>BaseView</b> is the base of the model views: one row of a DVSYS view,
 * with its id, the standard version and audit columns, and custom objects the
 * console attaches for its pages.
 */
public class BaseView implements java.io.Serializable
{
  private Long m_id;
  private Long m_version;
  private String m_createdBy;
  private Date m_createDate;
  private String m_updatedBy;
  private Date m_updateDate;
  private HashMap m_customObjects = new HashMap();

  public BaseView()
  {
    this(new Long(0));
  }

  public BaseView(Long id)
  {
    m_id = id;
  }

  public Long getId()
  {
    return m_id;
  }

  public void setId(Long id)
  {
    m_id = id;
  }

  public Long getPrimaryKey()
  {
    return m_id;
  }

  /**
   * True for a view not stored yet: no id or id 0.
   */
  public boolean isNewObject()
  {
    return m_id == null || m_id.longValue() <= 0;
  }

  public Object getCustomObject(String key)
  {
    return m_customObjects.get(key);
  }

  public void setCustomObject(String key, Object value)
  {
    m_customObjects.put(key, value);
  }

  public Long getVersion()
  {
    return m_version;
  }

  public void setVersion(Long version)
  {
    m_version = version;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public Date getCreateDate()
  {
    return m_createDate;
  }

  public void setCreateDate(Date createDate)
  {
    m_createDate = createDate;
  }

  public String getUpdatedBy()
  {
    return m_updatedBy;
  }

  public void setUpdatedBy(String updatedBy)
  {
    m_updatedBy = updatedBy;
  }

  public Date getUpdateDate()
  {
    return m_updateDate;
  }

  public void setUpdateDate(Date updateDate)
  {
    m_updateDate = updateDate;
  }
}
