/*
 * Stand-in for the UIX framework's BajaContext implementation: holds the page encoder.
 */
package oracle.cabo.servlet;

import oracle.cabo.servlet.url.PageEncoder;

public class BaseBajaContext implements BajaContext
{
  private PageEncoder m_pageEncoder;

  public BaseBajaContext(PageEncoder pageEncoder)
  {
    m_pageEncoder = pageEncoder;
  }

  public PageEncoder getPageEncoder()
  {
    return m_pageEncoder;
  }

  public void setPageEncoder(PageEncoder pageEncoder)
  {
    m_pageEncoder = pageEncoder;
  }
}
