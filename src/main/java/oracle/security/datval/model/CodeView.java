package oracle.security.datval.model;

/**
 * A code of DVSYS.DV$CODE: what the console stores (code) and shows (value).
 */
public class CodeView extends BaseView
{
  private String m_codeGroup;
  private String m_code;
  private String m_value;
  private String m_description;

  public CodeView(Long id)
  {
    super(id);
  }

  public String getCodeGroup()
  {
    return m_codeGroup;
  }

  public void setCodeGroup(String codeGroup)
  {
    m_codeGroup = codeGroup;
  }

  public String getCode()
  {
    return m_code;
  }

  public void setCode(String code)
  {
    m_code = code;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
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
