package oracle.security.datval.dva;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.PageEncoder;

/**
 * <b>DVPageEncoder</b> wraps the page encoder of the framework and decodes page
 * URLs through it. Page URLs reach it without the context path, so the context
 * path it is given is not used.
 */
public class DVPageEncoder implements PageEncoder
{
  private final PageEncoder m_wrapped;

  public DVPageEncoder(String contextPath, PageEncoder wrapped)
  {
    m_wrapped = wrapped;
  }

  public Page decodePageURL(String url)
  {
    return m_wrapped.decodePageURL(url);
  }
}
