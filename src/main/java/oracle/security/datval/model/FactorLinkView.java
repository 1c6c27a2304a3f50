/*
 * Holds one factor link row as plain fields with getters and setters on top of BaseView's id,
 * version and audit columns.
 */
package oracle.security.datval.model;

/**
 * A link of DVSYS.DV$FACTOR_LINK from a parent factor to a child factor that identifies it.
 */
public class FactorLinkView extends BaseView
{
  /**
   * Each factor is kept as an id and a name that are set separately; nothing here keeps the pair
   * consistent.
   */
  private Long m_parentFactorId;
  private String m_parentFactorName;
  private Long m_childFactorId;
  private String m_childFactorName;
  private String m_labelInd;

  /**
   * A null or non-positive id makes BaseView.isNewObject return true, marking the link as not
   * stored yet.
   */
  public FactorLinkView(Long id)
  {
    super(id);
  }

  public Long getParentFactorId()
  {
    return m_parentFactorId;
  }

  public void setParentFactorId(Long parentFactorId)
  {
    m_parentFactorId = parentFactorId;
  }

  public String getParentFactorName()
  {
    return m_parentFactorName;
  }

  public void setParentFactorName(String parentFactorName)
  {
    m_parentFactorName = parentFactorName;
  }

  public Long getChildFactorId()
  {
    return m_childFactorId;
  }

  public void setChildFactorId(Long childFactorId)
  {
    m_childFactorId = childFactorId;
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
