/*
 * Stand-in for the console SDK's URL helper: decodes a "path$properties" page URL through the
 * page encoder of the servlet that handles the request.
 */
package oracle.sysman.emSDK.util.jdk;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.UIXServlet;

public class URLUtil
{
  private URLUtil()
  {
  }

  public static Page getDecodedPropertyPage(HttpServletRequest request,
                                            HttpServletResponse response, String path)
  {
    UIXServlet servlet = (UIXServlet)request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
    return servlet.getBajaContext(request, response).getPageEncoder().decodePageURL(path);
  }
}
