/*
 * Lists all factors on the factor administration page, or hands add, edit and delete events to the
 * factor detail or delete handler. On no event, or "table", "save" or "cancel", it reads every
 * factor by name through FactorDelegate, wraps them in an eleven-column data source sorted on the
 * name column, and caches the UI wrapper as the master table so later goto and sort events can
 * page and sort it without a new query. The connection is closed on every path, and any exception
 * is logged and rethrown as a ServletException.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.FactorViewDataSource;
import oracle.security.datval.dva.datasource.FactorViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * List page of all factors. Detail and delete events are handed to their own handlers.
 */
public class FactorPageHandler extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.factor.FactorPageHandler");

  public static final String DEFAULT_URL  = "mac/admin/factor";
  public static final String DEFAULT_PAGE = "/admin/factor/factor.jsp";

  public FactorPageHandler()
  {
  }

  /**
   * Builds the factor table or forwards the event, and wraps any failure in a ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try
    {
      HttpServletRequest req = page.getServletRequest();
      setHelpDestination(req, "dva_cs_factors");

      // This default forward is also returned for goto, sort and any unrecognized event.
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setEvent(page);
      setFormDestination(DEFAULT_URL);
      addDatabaseCrumb(page, "mac/admin");
      String dtName = "oracle_datval_core_table0";
      setPageTitle(page, "FACTORS");
      addCrumb(page, DEFAULT_URL, "FACTORS");

      // The list is read again on first load and after a save or cancel elsewhere.
      if (getEvent() == null || getEvent().equals("table") || getEvent().equals("save")
          || getEvent().equals("cancel"))
      {
        // The delegate works on this request's connection, which the finally block closes.
        FactorDelegate del = FactorDelegate.getDelegate(getConnection(page), getInteraction(page));
        ArrayList factors = del.getAllFactorOrderByName();

        ArrayList columns = new ArrayList();
        columns.add(new ViewColumn("NAME", true));
        columns.add(new ViewColumn("FACTOR_TYPE_NAME", true));
        columns.add(new ViewColumn("DESCRIPTION", true));
        columns.add(new ViewColumn("IDENTIFIED_BY_MEANING", true));
        columns.add(new ViewColumn("EVAL_OPTIONS_MEANING", true));
        columns.add(new ViewColumn("LABELED_BY_MEANING", true));
        columns.add(new ViewColumn("AUDIT_OPTIONS", true));
        columns.add(new ViewColumn("FAIL_OPTIONS_MEANING", true));
        columns.add(new ViewColumn("ASSIGN_RULE_SET_NAME", true));
        columns.add(new ViewColumn("GET_EXPR", true));
        columns.add(new ViewColumn("VALIDATE_EXPR", true));

        // Column 0 is NAME, so setSortedColumn(0) marks the rows, already read in name order, as
        // sorted by name.
        FactorViewDataSource dataSource = new FactorViewDataSource(factors, columns);
        dataSource.setLocale(getClientLocale(page));
        dataSource.setSortedColumn(0);
        FactorViewUIDataSource dataSourceUI = new FactorViewUIDataSource(dataSource);
        req.setAttribute(dtName, dataSourceUI);
        // Cached under masterTable, the name setMasterObject and showMasterTable look up, so a
        // later request's table parameter indexes into exactly these rows.
        addCachedObject(page, "masterTable", dataSourceUI);
        setPageType(page, getEvent());
        return forward;
      }

      if (getEvent().equals("edit") || getEvent().equals("add"))
      {
        // The detail handler runs within this same request and PageInfo; its forward is returned
        // as is.
        FactorDetailPageHandler ph = new FactorDetailPageHandler();
        setWorkingHandler(ph);
        return ph.handleEvent(page);
      }
      else if (getEvent().equals("delete"))
      {
        // Same hand-off as for edit and add, to the delete handler.
        FactorDeletePageHandler ph = new FactorDeletePageHandler();
        setWorkingHandler(ph);
        return ph.handleEvent(page);
      }
      else if (getEvent().equals("goto") || getEvent().equals("sort"))
      {
        // Goto and sort reuse the cached table; if none is cached, no table attribute is set for
        // the page.
        showMasterTable(page, dtName);
      }
      return forward;
    }
    catch (Exception e)
    {
      // The ServletException carries only e.toString(), so the stack trace survives only in this
      // log entry.
      s_log.error("Factor list: " + e, e);
      throw new ServletException(e.toString());
    }
    finally
    {
      // Also runs after the detail and delete handlers return or throw, since they are called
      // inside the try.
      closeConnection(page);
    }
  }
}
