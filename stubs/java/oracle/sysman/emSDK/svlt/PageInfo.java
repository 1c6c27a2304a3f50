/*
 * Stand-in for the console SDK's PageInfo: what a page handler gets about its request.
 */
package oracle.sysman.emSDK.svlt;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageInfo
{
  private final String m_pagePath;
  private final Map m_pageProperties;
  private final Map m_pageParams;
  private final ServletContext m_servletContext;
  private final HttpServletRequest m_request;
  private final HttpServletResponse m_response;

  public PageInfo(String pagePath, Map pageProperties, Map pageParams,
                  ServletContext servletContext, HttpServletRequest request,
                  HttpServletResponse response)
  {
    m_pagePath = pagePath;
    m_pageProperties = pageProperties;
    m_pageParams = pageParams;
    m_servletContext = servletContext;
    m_request = request;
    m_response = response;
  }

  public String getPagePath()
  {
    return m_pagePath;
  }

  public Map getPageProperties()
  {
    return m_pageProperties;
  }

  public HttpServletRequest getServletRequest()
  {
    return m_request;
  }

  public HttpServletResponse getServletResponse()
  {
    return m_response;
  }
}
