package oracle.security.datval.util;

/**
 * <b>NVPair</b> is a choice of a pick list: the value the form posts (name)
 * and the text it shows (value).
 */
public class NVPair implements java.io.Serializable
{
  private String m_name;
  private String m_value;

  public NVPair(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
