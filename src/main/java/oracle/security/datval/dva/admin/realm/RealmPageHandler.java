package oracle.security.datval.dva.admin.realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.RealmViewDataSource;
import oracle.security.datval.dva.datasource.RealmViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.RealmView;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * List page of all realms. Create and edit events are handed to the realm detail handler; there
 * is no realm delete.
 */
public class RealmPageHandler extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.realm.RealmPageHandler");

  public static final String DEFAULT_URL  = "mac/admin/realm";
  public static final String DEFAULT_PAGE = "/admin/realm/realm.jsp";

  public RealmPageHandler()
  {
  }

  /**
   * Builds the realm table or forwards the event, and wraps any failure in a ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try
    {
      HttpServletRequest req = page.getServletRequest();
      setHelpDestination(req, "dva_cs_realms");

      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setEvent(page);
      setFormDestination(DEFAULT_URL);
      addDatabaseCrumb(page, "mac/admin");
      setPageTitle(page, "REALMS");
      addCrumb(page, DEFAULT_URL, "REALMS");

      String dtName = "oracle_datval_core_table0";

      // First load, and the return from the detail handler after save or cancel: read the
      // realms again so changes show at once.
      if (getEvent() == null ||
          getEvent().equals("table") ||
          getEvent().equals("save")  ||
          getEvent().equals("cancel"))
      {
        RealmDelegate del = RealmDelegate.getDelegate(getConnection(page), getInteraction(page));
        ArrayList c = del.getAllRealmOrderByName();

        // the number of secured objects and of authorizations of each realm
        Iterator i = c.iterator();
        while (i.hasNext())
        {
          RealmView v = (RealmView) i.next();
          v.setCustomObject("OBJCOUNT", count(page, "DVSYS.DV$REALM_OBJECT", v));
          v.setCustomObject("AUTHCOUNT", count(page, "DVSYS.DV$REALM_AUTH", v));
        }

        ArrayList columns = new ArrayList();
        columns.add(new ViewColumn("NAME",          true));
        columns.add(new ViewColumn("DESCRIPTION",   true));
        columns.add(new ViewColumn("AUDIT_OPTIONS", true));
        columns.add(new ViewColumn("ENABLED",       true));
        columns.add(new ViewColumn("VERSION",       false));
        columns.add(new ViewColumn("CREATED_BY",    false));
        columns.add(new ViewColumn("UPDATED_BY",    false));

        RealmViewDataSource dataSource = new RealmViewDataSource(c, columns);
        dataSource.setLocale(getClientLocale(page));
        dataSource.setImagePath(req.getContextPath());
        dataSource.setSortedColumn(0);

        RealmViewUIDataSource dataSourceUI = new RealmViewUIDataSource(dataSource);
        req.setAttribute(dtName, dataSourceUI);
        addCachedObject(page, "masterTable", dataSourceUI);
        setPageType(page, getEvent());
        return forward;
      }

      if (getEvent().equals("edit") || getEvent().equals("add"))
      {
        RealmDetailPageHandler ph = new RealmDetailPageHandler();
        setWorkingHandler(ph);
        return ph.handleEvent(page);
      }

      showMasterTable(page, dtName);
      return forward;
    }
    catch (Exception e)
    {
      s_log.error("Realm ERROR:" + e, e);
      throw new ServletException(e.toString());
    }
    finally
    {
      closeConnection(page);
    }
  }

  /**
   * The number of rows of the realm in the table, as a String.
   */
  private String count(PageInfo page, String table, RealmView v) throws Exception
  {
    return (String) getRowHash(page, "SELECT COUNT(*) \"RC\" FROM " + table +
                               " WHERE REALM_ID#=?", v.getId()).get("RC");
  }
}
