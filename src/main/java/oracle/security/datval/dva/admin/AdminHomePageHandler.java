/*
 * Shows the administration home page: it sets its help topic, form target, a database breadcrumb
 * pointing at mac/admin and the ADMINISTRATION title, then forwards to the admin JSP.
 */
package oracle.security.datval.dva.admin;

import java.io.IOException;

import javax.servlet.ServletException;

import oracle.security.datval.dva.BasePageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The administration home: links to each administration area.
 */
public class AdminHomePageHandler extends BasePageHandler
{
  public static final String DEFAULT_URL  = "mac/admin";
  public static final String DEFAULT_PAGE = "/admin/admin.jsp";

  public AdminHomePageHandler()
  {
  }

  protected PageForward handleEvent(PageInfo info) throws ServletException, IOException
  {
    setHelpDestination(info.getServletRequest(), "dva_cs_admin");
    setFormDestination(DEFAULT_URL);
    addDatabaseCrumb(info, DEFAULT_URL);
    setPageTitle(info, "ADMINISTRATION");
    return new PageForward(DEFAULT_PAGE, false);
  }
}
