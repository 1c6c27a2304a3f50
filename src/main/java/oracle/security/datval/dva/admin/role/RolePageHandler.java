package oracle.security.datval.dva.admin.role;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RoleDelegate;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.RoleViewDataSource;
import oracle.security.datval.dva.datasource.RoleViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * List page of all secure application roles. Detail and delete events are handed to their own handlers.
 */
public class RolePageHandler extends AdminPageHandler
{
  public static final String DEFAULT_URL  = "mac/admin/role";
  public static final String DEFAULT_PAGE = "/admin/role/role.jsp";

  public RolePageHandler() {
  }

  /**
   * Builds the role table or forwards the event, and wraps any failure in a
   * ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try {

      HttpServletRequest req = page.getServletRequest();
      setHelpDestination(req, "dva_cs_roles");

      // set page forwarding info
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setEvent(page);
      setFormDestination(DEFAULT_URL);

      // add base breadcrumbs
      addDatabaseCrumb(page, "mac/admin");

      String dtName = "oracle_datval_core_table0";

      // set page title
      setPageTitle(page, "SECURE_APPLICATION_ROLES");

      // add this bread crumb
      addCrumb(page, DEFAULT_URL, "SECURE_APPLICATION_ROLES");

      // initial page load, or back from the detail and delete pages: the list is read again
      if (getEvent() == null ||
          getEvent().equals("table") ||
          getEvent().equals("save")  ||
          getEvent().equals("cancel"))
      {
        // get all the entries for the table (ordered by role)
        RoleDelegate del = RoleDelegate.getDelegate(getConnection(page), getInteraction(page));
        ArrayList c = del.getAllRoleOrderByName();

        // generate column configuration
        ArrayList dataSourceColList = new ArrayList();
        dataSourceColList.add ( new ViewColumn ( "ROLE",      true ) );
        dataSourceColList.add ( new ViewColumn ( "RULE_NAME", true ) );
        dataSourceColList.add ( new ViewColumn ( "ENABLED",   true ) );

        // create dataSource for roles table
        RoleViewDataSource dataSource =
          new RoleViewDataSource(c, dataSourceColList);
        dataSource.setLocale(getClientLocale(page));
        dataSource.setImagePath(req.getContextPath());

        // create dataSource GUI wrapper
        RoleViewUIDataSource dataSourceUI =
          new RoleViewUIDataSource(dataSource);
        page.getServletRequest().setAttribute(dtName, dataSourceUI);

        // the entries are sorted by role
        dataSource.setSortedColumn(0);

        // cache this object
        addCachedObject(page, "masterTable", dataSourceUI);

        // set some data on page
        setPageType(page, getEvent());

        return forward;
      }

      if (getEvent().equals("edit") ||
          getEvent().equals("add"))
      {
        // forward to detail page handler
        RoleDetailPageHandler ph = new RoleDetailPageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      }
      else if (getEvent().equals("delete"))
      {
        // forward to delete page handler
        RoleDeletePageHandler ph = new RoleDeletePageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      }
      else if (getEvent().equals("goto") || getEvent().equals("sort"))
      {
        showMasterTable(page, dtName);
      }

      return forward;
    }
    catch (Exception e)
    {
      System.err.println("Role ERROR:" + e);
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    finally
    {
      closeConnection(page);
    }
  }
}
