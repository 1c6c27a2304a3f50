/*
 * Stand-in for the console SDK's navigation link: destination, image and text.
 */
package oracle.sysman.emSDK.nav;

public class Link implements java.io.Serializable
{
  private String m_destination;
  private String m_image;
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

  public String getImage()
  {
    return m_image;
  }

  public void setImage(String image)
  {
    m_image = image;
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
