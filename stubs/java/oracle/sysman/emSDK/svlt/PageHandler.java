/*
 * Stand-in for the console SDK's page handler base: handleRequest builds the PageInfo, runs
 * prepareData and then, unless that chose a view, handleEvent.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PageHandler
{
  public PageHandler()
  {
  }

  /**
   * The request parameters that belong in the page properties; none by default.
   */
  public Map filterPageProperties(String pagePath, Map pageParams)
  {
    return null;
  }

  public Object handleRequest(String pagePath, Map pageProperties, Map pageParams,
                              ServletContext servletContext, HttpServletRequest request,
                              HttpServletResponse response)
      throws ServletException, IOException
  {
    PageInfo info = new PageInfo(pagePath, pageProperties, request);
    PageForward pf = prepareData(info);
    if (pf == null)
    {
      pf = handleEvent(info);
    }
    return pf;
  }

  protected abstract PageForward prepareData(PageInfo info) throws ServletException, IOException;

  protected abstract PageForward handleEvent(PageInfo info) throws ServletException, IOException;
}
