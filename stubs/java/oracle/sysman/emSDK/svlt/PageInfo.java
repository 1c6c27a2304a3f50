/*
 * Stand-in for the console SDK's PageInfo: what a page handler gets about its request.
 */
package oracle.sysman.emSDK.svlt;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class PageInfo
{
  private final String m_pagePath;
  private final Map m_pageProperties;
  private final HttpServletRequest m_request;

  public PageInfo(String pagePath, Map pageProperties, HttpServletRequest request)
  {
    m_pagePath = pagePath;
    m_pageProperties = pageProperties;
    m_request = request;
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
}
