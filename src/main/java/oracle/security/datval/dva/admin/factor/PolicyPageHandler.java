/*
 * Lists the label security policies on their administration page, each row with a comma-separated
 * list of the factors tied to the policy, or hands add, edit and delete events to the policy
 * detail or delete handler. On first load and after "table", "save" or "cancel", it reads all
 * policies by name through IdentityDelegate, asks FactorDelegate for each policy's factors, stores
 * the joined names on the policy view, and caches the resulting table as the master table for
 * later goto and sort events. The connection is closed on every path, and failures are logged and
 * rethrown as a ServletException.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.MacPolicyViewDataSource;
import oracle.security.datval.dva.datasource.MacPolicyViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.MacPolicyFactorView;
import oracle.security.datval.model.MacPolicyView;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * List page of the label security policies that factors label, with the
 * factors of each. Detail and delete events are handed to their own handlers.
 */
public class PolicyPageHandler extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.factor.PolicyPageHandler");

  public static final String DEFAULT_URL  = "mac/admin/policy";
  public static final String DEFAULT_PAGE = "/admin/factor/policy.jsp";

  public PolicyPageHandler()
  {
  }

  /**
   * Builds the policy table or forwards the event, and wraps any failure in a ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try
    {
      HttpServletRequest req = page.getServletRequest();
      setHelpDestination(req, "dva_cs_policies");

      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setEvent(page);
      setFormDestination(DEFAULT_URL);
      addDatabaseCrumb(page, "mac/admin");
      String dtName = "oracle_datval_core_table0";
      setPageTitle(page, "LABEL_SECURITY_POLICIES");
      addCrumb(page, DEFAULT_URL, "LABEL_SECURITY_POLICIES");

      // The list is read again on first load and after a save or cancel elsewhere.
      if (getEvent() == null || getEvent().equals("table") || getEvent().equals("save")
          || getEvent().equals("cancel"))
      {
        IdentityDelegate del = IdentityDelegate.getDelegate(getConnection(page), getInteraction(page));
        // Both delegates are built from getConnection(page) for this request, and the single
        // closeConnection in the finally block covers them.
        FactorDelegate fd = FactorDelegate.getDelegate(getConnection(page), getInteraction(page));
        ArrayList policies = del.getAllMacPolicyOrderByName();

        // Each row shows the names of the policy's factors.
        Iterator i = policies.iterator();
        // One factor query runs per policy, so n policies cost n + 1 queries on each reload of the
        // list.
        while (i.hasNext())
        {
          MacPolicyView v = (MacPolicyView)i.next();
          StringBuffer names = new StringBuffer();
          Iterator f = fd.getAllFactorForPolicy(v.getId()).iterator();
          while (f.hasNext())
          {
            // The separator goes before every name but the first: factors A, B, C give "A, B, C";
            // a policy with no factors gets an empty string.
            names.append(names.length() == 0 ? "" : ", ");
            names.append(((MacPolicyFactorView)f.next()).getFactorName());
          }
          // Stored on the view itself, so the names travel with the cached rows and need no new
          // query on goto or sort.
          v.setCustomObject("FACOBJS", names.toString());
        }

        // The data source shows FACOBJS in the FACTORS column, which is not offered for sorting.
        ArrayList columns = new ArrayList();
        columns.add(new ViewColumn("POLICY_NAME", true));
        columns.add(new ViewColumn("ALGORITHM_MEANING", true));
        columns.add(new ViewColumn("FACTORS", false));

        MacPolicyViewDataSource dataSource = new MacPolicyViewDataSource(policies, columns);
        dataSource.setLocale(getClientLocale(page));
        // Column 0 is POLICY_NAME, matching the name order the delegate returned.
        dataSource.setSortedColumn(0);
        MacPolicyViewUIDataSource dataSourceUI = new MacPolicyViewUIDataSource(dataSource);
        req.setAttribute(dtName, dataSourceUI);
        // Cached as masterTable, so setMasterObject can find a policy by its row index or by
        // masterId on the next request.
        addCachedObject(page, "masterTable", dataSourceUI);
        setPageType(page, getEvent());
        return forward;
      }

      if (getEvent().equals("edit") || getEvent().equals("add"))
      {
        // The detail handler runs within this same request and PageInfo; its forward is returned
        // as is.
        PolicyDetailPageHandler ph = new PolicyDetailPageHandler();
        setWorkingHandler(ph);
        return ph.handleEvent(page);
      }
      else if (getEvent().equals("delete"))
      {
        // Same hand-off as for edit and add, to the delete handler.
        PolicyDeletePageHandler ph = new PolicyDeletePageHandler();
        setWorkingHandler(ph);
        return ph.handleEvent(page);
      }
      else if (getEvent().equals("goto") || getEvent().equals("sort"))
      {
        // Goto and sort page or sort the cached table; the factor names are not read again.
        showMasterTable(page, dtName);
      }
      return forward;
    }
    catch (Exception e)
    {
      // The ServletException carries only e.toString(), so the stack trace survives only in this
      // log entry.
      s_log.error("Policy list: " + e, e);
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
