package oracle.security.datval.dva.admin.rule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.RuleSetViewDataSource;
import oracle.security.datval.dva.datasource.RuleSetViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.RuleSetView;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * List page of all rule sets. Detail and delete events are handed to their own handlers.
 */
public class RuleSetPageHandler extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.rule.RuleSetPageHandler");

  public static final String DEFAULT_URL  = "mac/admin/ruleset";
  public static final String DEFAULT_PAGE = "/admin/rule/ruleset.jsp";
  
  public RuleSetPageHandler() {
  }

  protected PageForward prepareData(PageInfo page) throws ServletException, IOException
  {
    return super.prepareData(page);
  }

  /**
   * Builds the rule-set table or forwards the event, and wraps any failure in a ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try {

      HttpServletRequest req = page.getServletRequest();
      setHelpDestination(req, "dva_cs_rule_sets");

      // set page forwarding info
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setEvent(page);
      setFormDestination(DEFAULT_URL);
      
      // add base breadcrumbs
      addDatabaseCrumb(page, "mac/admin");

      String dtName = "oracle_datval_core_table0";
      
      // set page title
      setPageTitle(page, "RULE_SETS");

      // add this bread crumb
      addCrumb(page, DEFAULT_URL, "RULE_SETS");
      
      // initial page load
      if (getEvent() == null ||
          getEvent().equals("table") ||
          getEvent().equals("save")  ||
          getEvent().equals("cancel"))
      {
        // get all the entries for the table (ordered by name)
        RuleSetDelegate del = RuleSetDelegate.getDelegate(getConnection(page), getInteraction(page));
        // Reached on first load and after save or cancel in the detail handler. The list is
        // re-read from the database instead of taken from the cache, so changes show at once.
        ArrayList c = del.getAllRuleSetOrderByName();

        // add custom object value - the number of objects
        // contained in a given entry
        Iterator i = c.iterator();
        while (i.hasNext())
        {
          RuleSetView v = (RuleSetView) i.next();
          // One count query runs per rule set, and the count comes back as a String.
          String count = (String) getRowHash(page, "SELECT COUNT(*) \"RC\" FROM "+
                             "DVSYS.DV$RULE_SET_RULE " +
                             "WHERE RULE_SET_ID#="+v.getId()).get("RC");
          // A missing count is shown as "0".
          if (count == null)
          {
            v.setCustomObject("OBJCOUNT", "0");
          }
          else
          {
            v.setCustomObject("OBJCOUNT", count);
          }
        }

        // generate column configuration
        ArrayList dataSourceColList = new ArrayList();
        dataSourceColList.add ( new ViewColumn ( "NAME",                true ) );
        dataSourceColList.add ( new ViewColumn ( "EVAL_OPTIONS_MEANING", true ) );
        dataSourceColList.add ( new ViewColumn ( "FAIL_OPTIONS_MEANING", true ) );
        dataSourceColList.add ( new ViewColumn ( "AUDIT_OPTIONS",       true ) );
        dataSourceColList.add ( new ViewColumn ( "RULES_DEFINED",       true ) );
        dataSourceColList.add ( new ViewColumn ( "ENABLED",             true ) );

        // create dataSource for rule sets table
        RuleSetViewDataSource dataSource =
          new RuleSetViewDataSource(c, dataSourceColList);
        dataSource.setLocale(getClientLocale(page));
        // Images in the table are resolved against the web application's context path.
        dataSource.setImagePath(req.getContextPath());

        // create dataSource GUI wrapper
        RuleSetViewUIDataSource dataSourceUI =
          new RuleSetViewUIDataSource(dataSource);
        page.getServletRequest().setAttribute(dtName, dataSourceUI);

        // sort the entries by name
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
        RuleSetDetailPageHandler ph = new RuleSetDetailPageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      } 
      else if (getEvent().equals("delete"))
      {
        // forward to delete page handler
        RuleSetDeletePageHandler ph = new RuleSetDeletePageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      }
      else if (getEvent().equals("goto"))
      {
        // retrieve the cached data source instance
        RuleSetViewUIDataSource dataSourceUI = (RuleSetViewUIDataSource) getCachedObject(page, "masterTable");
        // If no table is cached, no table attribute is set for this request.
        if (dataSourceUI != null)
        {
          // call the default goto handler
          handleGotoRequest(page, dataSourceUI);

          // store the instance back in the JSP
          page.getServletRequest().setAttribute(dtName, dataSourceUI);
        }
      }
      else if (getEvent().equals("sort"))
      {
        // retrieve the cached data source instance
        RuleSetViewUIDataSource dataSourceUI = (RuleSetViewUIDataSource) getCachedObject(page, "masterTable");
        if (dataSourceUI != null)
        {
          // call the default sort handler
          handleSortRequest(page, dataSourceUI);

          // store the instance back in the JSP
          page.getServletRequest().setAttribute(dtName, dataSourceUI);
        }
      } 

      // Goto, sort and any unknown event render the list page with whatever table attribute was
      // set above.
      return forward;
    }
    catch (Exception e)
    {
      System.err.println("RuleSet ERROR:" + e);
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    finally
    {
      // The connection is closed on every exit, including after forwarding.
      closeConnection(page);
    }
  }
}
