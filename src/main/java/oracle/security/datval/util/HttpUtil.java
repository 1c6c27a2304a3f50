package oracle.security.datval.util;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>HttpUtil</b> is a singleton with helpers to read the request.
 */
public class HttpUtil
{
  private static final HttpUtil instance = new HttpUtil();

  private HttpUtil()
  {
  }

  public static HttpUtil getInstance()
  {
    return instance;
  }

  /**
   * The request URI without the context path, e.g. "/mac/admin/realm".
   */
  public String getRequestURIWithoutContext(HttpServletRequest request)
  {
    return request.getRequestURI().substring(request.getContextPath().length());
  }

  /**
   * The trimmed parameter, or null when it is absent.
   */
  public String getParameter(HttpServletRequest request, String name)
  {
    String value = request.getParameter(name);
    return (value == null) ? null : value.trim();
  }

  /**
   * The parameter as a Long, or null when it is absent, empty or not a number.
   */
  public Long getLongParameter(HttpServletRequest request, String name)
  {
    String value = getParameter(request, name);
    if (value == null || value.length() == 0)
    {
      return null;
    }
    try
    {
      return Long.valueOf(value);
    } catch (NumberFormatException e)
    {
      return null;
    }
  }
}
