/*
 * Stand-in for the console SDK's navigation link: destination and text. No page shows a link's
 * image, so it is not kept.
 */
package oracle.sysman.emSDK.nav;

public class Link implements java.io.Serializable
{
  private String m_destination;
  private String m_text;

  public Link()
  {
  }

  public String getDestination()
  {
    return m_destination;
  }

  public void setDestination(String destination)
  {
    m_destination = destination;
  }

  public void setImage(String image)
  {
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text;
  }
}
