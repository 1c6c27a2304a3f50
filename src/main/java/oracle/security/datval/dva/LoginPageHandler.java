/*
 * Handles the login page's two events: on "logout" it invalidates the session and rebuilds the
 * client model for the request; on "login" it builds a ServerInteraction from the form fields,
 * proves the credentials by opening and closing one connection, and only then stores the
 * interaction in the session and goes to the administration home. A failed login shows the login
 * page again with a localized error carrying the exception's message, and any other event just
 * shows the page.
 */
package oracle.security.datval.dva;

import java.io.IOException;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.security.datval.util.ServerInteraction;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Login page: connects to the database named in the form and keeps the login
 * in the session. The event "logout" ends the session.
 */
public class LoginPageHandler extends BasePageHandler
{
  private static final Category s_log = Category.getInstance(LoginPageHandler.class.getName());
  public static final String DEFAULT_URL  = "mac/login";
  public static final String DEFAULT_PAGE = "/login.jsp";

  public LoginPageHandler()
  {
  }

  protected PageForward handleEvent(PageInfo info) throws ServletException, IOException
  {
    HttpServletRequest req = info.getServletRequest();
    // getEvent below reads the event stored here, so this call must come first.
    setEvent(info);
    setHelpDestination(req, "dva_cs_login");
    setFormDestination(DEFAULT_URL);
    if ("logout".equals(getEvent()))
    {
      req.getSession().invalidate();
      // the banner was built for the ended session
      DVServlet.initializeClientModel(req);
    }
    else if ("login".equals(getEvent()))
    {
      String user = req.getParameter("username");
      String host = req.getParameter("host");
      String port = req.getParameter("port");
      String sid = null;
      String service = null;
      // The form's connectDataParam picks service name or SID, so exactly one of sid and service
      // is set from the form and the other stays null when both go into the JDBC URL.
      if ("service".equals(req.getParameter("connectDataParam")))
      {
        service = req.getParameter("service");
      }
      else
      {
        sid = req.getParameter("sid");
      }
      // The user name is trimmed but the password is passed exactly as posted.
      ServerInteraction si = new ServerInteraction(user.trim(), req.getParameter("password"),
          sid, service,
          ApplicationConfiguration.getInstance().getJdbcURL(host, port, sid, service));
      try
      {
        // The connection is opened only to test the login and closed at once; the session keeps
        // the ServerInteraction, not the connection.
        Connection conn = si.getConnection();
        conn.close();
      } catch (Exception e)
      {
        s_log.info("login failed: " + e.getMessage());
        ViewUtil.setLastError(req, DataVaultMsg.class, "ERROR", StringUtil.getInstance()
            .formatMessage(ViewUtil.getLocalizedMessage(req, DataVaultMsg.class, "ERROR_LOGIN"),
                           e.getMessage()), false);
        return new PageForward(DEFAULT_PAGE, false);
      }
      HttpSession session = req.getSession();
      // Reached only when the test connection succeeded, so a failed login leaves any earlier
      // session value untouched.
      session.setAttribute("oracle_datval_core_session", si);
      return new PageForward("/mac/admin", true);
    }
    // Reached after a logout and for a missing or unknown event.
    return new PageForward(DEFAULT_PAGE, false);
  }
}
