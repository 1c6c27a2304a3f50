/*
 * Stand-in for the UIX framework's Page: the string properties of a page URL.
 */
package oracle.cabo.servlet;

import java.util.Properties;

public class Page
{
  private final Properties m_properties = new Properties();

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
