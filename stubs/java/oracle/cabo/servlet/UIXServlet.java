/*
 * Stand-in for the UIX framework's servlet base class, which no registry serves. It keeps only
 * what this console calls: POST is handled as GET, and each request gets a BajaContext whose page
 * encoder decodes page URLs. A request the subclass does not handle gets a 404.
 */
package oracle.cabo.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.url.PageEncoder;

public abstract class UIXServlet extends HttpServlet
{
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    response.sendError(HttpServletResponse.SC_NOT_FOUND, request.getRequestURI());
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    doGet(request, response);
  }

  /**
   * The context of this request, as built by createBajaContext (which subclasses may extend).
   */
  public BajaContext getBajaContext(HttpServletRequest request, HttpServletResponse response)
  {
    return createBajaContext(request, response);
  }

  protected BajaContext createBajaContext(HttpServletRequest request, HttpServletResponse response)
  {
    return new BaseBajaContext(new PropertyPageEncoder());
  }

  /**
   * Decodes "name$key=value$key=value", with the keys and values URL-encoded in UTF-8.
   */
  private static class PropertyPageEncoder implements PageEncoder
  {
    public Page decodePageURL(String url)
    {
      String[] parts = url.split("\\$");
      Page page = new Page();
      for (int i = 1; i < parts.length; i++)
      {
        int eq = parts[i].indexOf('=');
        if (eq > 0)
        {
          page.setProperty(decode(parts[i].substring(0, eq)), decode(parts[i].substring(eq + 1)));
        }
      }
      return page;
    }

    private static String decode(String s)
    {
      try
      {
        return java.net.URLDecoder.decode(s, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e)
      {
        throw new IllegalStateException(e);
      }
    }
  }
}
