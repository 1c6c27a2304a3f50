/*
 * Holds one factor type's id, name and description as a mutable bean; the setters store values as
 * given, with no checks, so either field may be null.
 */
package oracle.security.datval.model;

/**
 * A factor type of DVSYS.DV$FACTOR_TYPE.
 */
public class FactorTypeView extends BaseView
{
  private String m_name;
  private String m_description;

  public FactorTypeView(Long id)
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
}
