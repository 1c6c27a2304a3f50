/*
 * Stand-in for the console SDK's PageForward: the view a handler selects, forwarded to or
 * redirected to.
 */
package oracle.sysman.emSDK.svlt;

public class PageForward
{
  private final String m_path;
  private final boolean m_redirect;

  public PageForward(String path, boolean redirect)
  {
    m_path = path;
    m_redirect = redirect;
  }

  public String getPath()
  {
    return m_path;
  }

  public boolean isRedirect()
  {
    return m_redirect;
  }

  /**
   * True when the handler wrote the response itself; this stand-in's handlers never do.
   */
  public boolean isHandled()
  {
    return false;
  }
}
