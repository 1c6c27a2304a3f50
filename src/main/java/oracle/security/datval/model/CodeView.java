package oracle.security.datval.model;

/**
 * A code of DVSYS.DV$CODE: what the console stores (code) and shows (value).
 */
public class CodeView extends BaseView
{
  private String m_code;
  private String m_value;

  public CodeView(Long id)
  {
    super(id);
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
}
