/*
 * Stand-in for the UIX framework's Page: a page name with string properties.
 */
package oracle.cabo.servlet;

import java.util.Properties;

public class Page
{
  private final String m_name;
  private final Properties m_properties = new Properties();

  public Page(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public Properties getProperties()
  {
    return m_properties;
  }

  public Object getProperty(String key)
  {
    return m_properties.get(key);
  }

  public void setProperty(String key, String value)
  {
    m_properties.setProperty(key, value);
  }
}
