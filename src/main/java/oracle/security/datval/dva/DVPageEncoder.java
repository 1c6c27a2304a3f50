package oracle.security.datval.dva;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.PageEncoder;

/**
 * <b>DVPageEncoder</b> wraps the page encoder of the framework and knows the
 * context path of the console, so that page URLs with or without the context
 * path decode to the same page.
 */
public class DVPageEncoder implements PageEncoder
{
  private final String m_contextPath;
  private final PageEncoder m_wrapped;

  public DVPageEncoder(String contextPath, PageEncoder wrapped)
  {
    m_contextPath = (contextPath == null) ? "" : contextPath;
    m_wrapped = wrapped;
  }

  public Page decodePageURL(String url)
  {
    if (m_contextPath.length() > 0 && url.startsWith(m_contextPath + "/"))
    {
      url = url.substring(m_contextPath.length());
    }
    return m_wrapped.decodePageURL(url);
  }
}
