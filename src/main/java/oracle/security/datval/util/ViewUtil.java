package oracle.security.datval.util;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.security.datval.model.BaseView;
import oracle.sysman.emSDK.nav.Link;

/**
 * <b>ViewUtil</b> publishes what the views (JSPs) show as request attributes,
 * and reads what the views post back.
 */
public class ViewUtil
{
  private ViewUtil()
  {
  }

  /**
   * The text for the key in the bundle, for the request's locale; the key
   * itself when the bundle has no such key.
   */
  public static String getLocalizedMessage(HttpServletRequest request, Class bundle, String key)
  {
    try
    {
      return ResourceBundle.getBundle(bundle.getName(), request.getLocale()).getString(key);
    } catch (MissingResourceException e)
    {
      return key;
    }
  }

  /**
   * Records an error for the page: the localized title and the exception's text.
   */
  public static void setLastError(HttpServletRequest request, Class bundle, String key, Exception e)
  {
    String text = e.getMessage();
    setLastError(request, bundle, key, (text == null) ? e.toString() : text, false);
  }

  public static void setLastError(HttpServletRequest request, Class bundle, String key,
                                  String text, boolean localizeText)
  {
    request.setAttribute("oracle_datval_core_error_title", getLocalizedMessage(request, bundle, key));
    request.setAttribute("oracle_datval_core_error",
                         localizeText ? getLocalizedMessage(request, bundle, text) : text);
  }

  /**
   * Records an informational message for the page.
   */
  public static void setLastMessage(HttpServletRequest request, Class bundle, String titleKey,
                                    String msgKey, boolean localize, String type)
  {
    request.setAttribute("oracle_datval_core_message_title",
                         getLocalizedMessage(request, bundle, titleKey));
    request.setAttribute("oracle_datval_core_message",
                         localize ? getLocalizedMessage(request, bundle, msgKey) : msgKey);
  }

  /**
   * Removes the error and message of earlier processing of this request.
   */
  public static void clearLastError(HttpServletRequest request, Class bundle, String noneKey)
  {
    request.removeAttribute("oracle_datval_core_error_title");
    request.removeAttribute("oracle_datval_core_error");
    request.removeAttribute("oracle_datval_core_message_title");
    request.removeAttribute("oracle_datval_core_message");
  }

  /**
   * The URL the page's form posts to or returns to; a URL relative to the
   * context gets the context path.
   */
  public static void setDestinationUrl(HttpServletRequest request, String url)
  {
    request.setAttribute("oracle_datval_core_destination", toContextUrl(request, url));
  }

  public static void setHelpUrl(HttpServletRequest request)
  {
    setHelpUrl(request, "dva_cs_index");
  }

  public static void setHelpUrl(HttpServletRequest request, String topic)
  {
    request.setAttribute("oracle_datval_core_help",
                         request.getContextPath() + "/mac/help?topic=" + topic);
  }

  /**
   * The logout link, set only while a user is logged in.
   */
  public static void setLogoutUrl(HttpServletRequest request)
  {
    if (getServerInteraction(request) != null)
    {
      request.setAttribute("oracle_datval_core_logout",
                           request.getContextPath() + "/mac/login?event=logout");
    } else
    {
      request.removeAttribute("oracle_datval_core_logout");
    }
  }

  public static void setSubtab(HttpServletRequest request, int tab)
  {
    request.setAttribute("oracle_datval_core_subtab", new Integer(tab));
  }

  public static void setCrumbs(HttpServletRequest request, Link[] crumbs)
  {
    request.setAttribute("oracle_datval_core_crumbs", crumbs);
  }

  /**
   * The login stored in the session, or null when no one is logged in.
   */
  public static ServerInteraction getServerInteraction(HttpServletRequest request)
  {
    HttpSession session = request.getSession(false);
    return (session == null) ? null
        : (ServerInteraction)session.getAttribute("oracle_datval_core_session");
  }

  public static void setUser(HttpServletRequest request, Class bundle, String key)
  {
    ServerInteraction si = getServerInteraction(request);
    request.setAttribute("oracle_datval_core_user", (si == null) ? null
        : StringUtil.getInstance().formatMessage(getLocalizedMessage(request, bundle, key),
                                                 si.getUser()));
  }

  public static void setHomeLink(HttpServletRequest request, Class bundle, String key)
  {
    request.setAttribute("oracle_datval_core_home",
                         createLink(request, getLocalizedMessage(request, bundle, key), "mac/admin"));
  }

  public static void setAboutLink(HttpServletRequest request, Class bundle, String key)
  {
    request.setAttribute("oracle_datval_core_about",
                         createLink(request, getLocalizedMessage(request, bundle, key),
                                    "mac/help?topic=dva_cs_about"));
  }

  /**
   * A link with the text to a URL relative to the context.
   */
  public static Link createLink(HttpServletRequest request, String text, String url)
  {
    Link link = new Link();
    link.setDestination(toContextUrl(request, url));
    link.setText(text);
    return link;
  }

  /**
   * The id of the object shown on the posted page ("objectId"), or null.
   */
  public static Long getObjectIdParameter(HttpServletRequest request)
  {
    return HttpUtil.getInstance().getLongParameter(request, "objectId");
  }

  /**
   * The values in the selected (right-hand) list of the named shuttle; empty
   * when there are none.
   */
  public static ArrayList getShuttleTrailingList(HttpServletRequest request, String shuttleName)
  {
    String[] values = request.getParameterValues(shuttleName);
    return (values == null) ? new ArrayList() : new ArrayList(Arrays.asList(values));
  }

  /**
   * The table a goto or sort event came from ("source"); "" when none.
   */
  public static String getSourceParam(HttpServletRequest request)
  {
    String source = request.getParameter("source");
    return (source == null) ? "" : source;
  }

  /**
   * The row number posted by the named single-selection table, or null when
   * none is selected.
   */
  public static Long getSelectedTableRowId(HttpServletRequest request, String tableName)
  {
    return HttpUtil.getInstance().getLongParameter(request, tableName);
  }

  /**
   * Tells the view when the page's data was read.
   */
  public static void setPageTime(HttpServletRequest request)
  {
    request.setAttribute("oracle_datval_core_page_time",
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, request.getLocale())
                  .format(new Date()));
  }

  /**
   * Marks on the view which item of the list its property selects: the index
   * of the item whose listItemProperty equals the view's viewProperty (or the
   * default value when the view has none), stored as the custom object
   * "SelectedIndex" + the property, e.g. "SelectedIndexEvalOptions"; -1 when no
   * item matches.
   */
  public static void setListSelectionIndex(Object view, ArrayList list, String viewProperty,
                                           String listItemProperty, String defaultValue)
      throws Exception
  {
    Object value = getProperty(view, viewProperty);
    String selected = (value == null) ? defaultValue : value.toString();
    int index = -1;
    for (int i = 0; list != null && i < list.size() && index < 0; i++)
    {
      Object item = getProperty(list.get(i), listItemProperty);
      if (item != null && item.toString().equals(selected))
      {
        index = i;
      }
    }
    ((BaseView)view).setCustomObject("SelectedIndex" + capitalize(viewProperty),
                                     new Integer(index));
  }

  private static Object getProperty(Object bean, String property) throws Exception
  {
    Method getter = bean.getClass().getMethod("get" + capitalize(property), new Class[0]);
    return getter.invoke(bean, new Object[0]);
  }

  private static String capitalize(String property)
  {
    return Character.toUpperCase(property.charAt(0)) + property.substring(1);
  }

  private static String toContextUrl(HttpServletRequest request, String url)
  {
    return url.startsWith("/") ? url : request.getContextPath() + "/" + url;
  }
}
