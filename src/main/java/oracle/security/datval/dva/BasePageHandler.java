package oracle.security.datval.dva;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.security.datval.dva.datasource.BaseDataSource;
import oracle.security.datval.dva.datasource.BaseUIDataSource;
import oracle.security.datval.util.ServerInteraction;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * <b>BasePageHandler</b> is the base of the console's page handlers. DVServlet
 * creates one instance per request, so the fields hold the state of one
 * request: the event, the handler the request was handed on to, the form
 * destination, the subtab and the crumbs. It also owns the request's JDBC
 * connection and the session cache of the handler's area.
 */
public abstract class BasePageHandler extends PageHandler
{
  private static final Category s_log = Category.getInstance(BasePageHandler.class.getName());

  private String m_event;
  private BasePageHandler m_workingHandler;
  private BasePageHandler m_parentHandler;
  private String m_formDestination;
  private int m_subtab = 0;
  private ArrayList m_crumbs = new ArrayList();

  public BasePageHandler()
  {
    super();
  }

  /**
   * All work is done in handleEvent.
   */
  protected PageForward prepareData(PageInfo info) throws ServletException, IOException
  {
    return null;
  }

  /**
   * Reads the event from the page properties or the "event" parameter; null
   * when there is none.
   */
  protected void setEvent(PageInfo info)
  {
    Object event = info.getPageProperties().get("event");
    m_event = (event != null) ? event.toString() : info.getServletRequest().getParameter("event");
  }

  protected String getEvent()
  {
    return m_event;
  }

  /**
   * Records the handler the request is handed on to; this handler becomes
   * its parent.
   */
  protected void setWorkingHandler(BasePageHandler handler)
  {
    m_workingHandler = handler;
    handler.m_parentHandler = this;
  }

  /**
   * The last handler the request was handed on to, or null.
   */
  public BasePageHandler getWorkingHandler()
  {
    if (m_workingHandler != null && m_workingHandler.getWorkingHandler() != null)
    {
      return m_workingHandler.getWorkingHandler();
    }
    return m_workingHandler;
  }

  protected BasePageHandler getParentHandler()
  {
    return m_parentHandler;
  }

  protected void setFormDestination(String url)
  {
    m_formDestination = url;
  }

  public String getFormDestination()
  {
    return m_formDestination;
  }

  protected void setSubtab(int tab)
  {
    m_subtab = tab;
  }

  public int getSubtab()
  {
    return m_subtab;
  }

  protected void setHelpDestination(HttpServletRequest request, String topic)
  {
    ViewUtil.setHelpUrl(request, topic);
  }

  /**
   * The first crumb, labelled with the database instance.
   */
  protected void addDatabaseCrumb(PageInfo info, String url)
  {
    addCrumb(info, url, (String)info.getServletRequest().getAttribute("oracle_datval_core_dbname"),
             false);
  }

  protected void addCrumb(PageInfo info, String url, String key)
  {
    addCrumb(info, url, key, true);
  }

  protected void addCrumb(PageInfo info, String url, String text, boolean localize)
  {
    HttpServletRequest request = info.getServletRequest();
    m_crumbs.add(ViewUtil.createLink(request, localize
        ? ViewUtil.getLocalizedMessage(request, DataVaultMsg.class, text) : text, url));
  }

  public Link[] getCrumbs()
  {
    return m_crumbs.isEmpty() ? null : (Link[])m_crumbs.toArray(new Link[m_crumbs.size()]);
  }

  protected String setPageTitle(PageInfo info, String key)
  {
    return setPageTitle(info, key, "");
  }

  /**
   * Sets the page title from the key, with {0} replaced by the argument, and
   * returns it.
   */
  protected String setPageTitle(PageInfo info, String key, String arg)
  {
    String title = createPageTitle(info, key, arg);
    info.getServletRequest().setAttribute("oracle_datval_core_page_title", title);
    return title;
  }

  protected String createPageTitle(PageInfo info, String key, String arg)
  {
    return StringUtil.getInstance().formatMessage(
        ViewUtil.getLocalizedMessage(info.getServletRequest(), DataVaultMsg.class, key), arg);
  }

  /**
   * Tells the view which event built the page (add, edit, ...).
   */
  protected void setPageType(PageInfo info, String type)
  {
    info.getServletRequest().setAttribute("oracle_datval_core_page_type", type);
  }

  protected Locale getClientLocale(PageInfo info)
  {
    return info.getServletRequest().getLocale();
  }

  /**
   * The request's connection, opened on first use from the login in the
   * session, with autocommit off.
   */
  protected Connection getConnection(PageInfo info) throws SQLException
  {
    HttpServletRequest request = info.getServletRequest();
    Connection conn = (Connection)request.getAttribute("oracle_datval_core_jdbc");
    if (conn == null)
    {
      ServerInteraction si = ViewUtil.getServerInteraction(request);
      if (si == null)
      {
        throw new SQLException("Not logged in");
      }
      conn = si.getConnection();
      request.setAttribute("oracle_datval_core_jdbc", conn);
    }
    return conn;
  }

  protected void closeConnection(PageInfo info)
  {
    closeConnection(info.getServletRequest());
  }

  /**
   * Closes the request's connection, if any; a second call does nothing.
   */
  public void closeConnection(HttpServletRequest request)
  {
    Connection conn = (Connection)request.getAttribute("oracle_datval_core_jdbc");
    request.removeAttribute("oracle_datval_core_jdbc");
    if (conn != null)
    {
      try
      {
        conn.rollback();
        conn.close();
      } catch (SQLException e)
      {
        s_log.error("closeConnection: " + e.getMessage(), e);
      }
    }
  }

  /**
   * The first row of the query, run with the values as its parameters, as
   * column label to string value; empty when there is no row.
   */
  protected HashMap getRowHash(PageInfo info, String sql, Object... values) throws SQLException
  {
    HashMap row = new HashMap();
    PreparedStatement stmt = getConnection(info).prepareStatement(sql);
    try
    {
      for (int i = 0; i < values.length; i++)
      {
        stmt.setObject(i + 1, values[i]);
      }
      ResultSet rs = stmt.executeQuery();
      if (rs.next())
      {
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++)
        {
          row.put(md.getColumnLabel(i).toUpperCase(), rs.getString(i));
        }
      }
    } finally
    {
      stmt.close();
    }
    return row;
  }

  /**
   * The session cache of this handler's area: the first three segments of the
   * page path, e.g. "/mac/admin/realm".
   */
  private HashMap getCache(PageInfo info)
  {
    String[] segments = info.getPagePath().split("/");
    StringBuffer area = new StringBuffer("oracle_datval_core_cache");
    for (int i = 1; i < segments.length && i <= 3; i++)
    {
      area.append('/').append(segments[i]);
    }
    HttpSession session = info.getServletRequest().getSession();
    HashMap cache = (HashMap)session.getAttribute(area.toString());
    if (cache == null)
    {
      cache = new HashMap();
      session.setAttribute(area.toString(), cache);
    }
    return cache;
  }

  protected Object getCachedObject(PageInfo info, String key)
  {
    return getCache(info).get(key);
  }

  protected void addCachedObject(PageInfo info, String key, Object value)
  {
    getCache(info).put(key, value);
  }

  /**
   * Sorts the table by the column in the "value" parameter: ascending, or
   * descending when it is already sorted ascending. The table goes back to its
   * first row.
   */
  protected void handleSortRequest(PageInfo info, BaseUIDataSource source)
  {
    String value = info.getServletRequest().getParameter("value");
    BaseDataSource data = source.getBaseDataSource();
    if (value != null)
    {
      int col = Integer.parseInt(value.trim());
      int status = data.getColumnSortingStatus(col);
      if (status != 0)
      {
        data.sort(col, status != 2);
        source.setIndexOfFirstVisibleRow(0);
      }
    }
  }

  /**
   * Moves the table to the 1-based row in the "value" parameter.
   */
  protected void handleGotoRequest(PageInfo info, BaseUIDataSource source)
  {
    String value = info.getServletRequest().getParameter("value");
    if (value != null)
    {
      source.setIndexOfFirstVisibleRow(Integer.parseInt(value.trim()) - 1);
    }
  }
}
