/*
 * Serves the rule set detail page: it routes child navigation to rule handlers, removes a rule
 * from the set, saves a new or edited rule set from form fields, and otherwise builds the form
 * model, radio-button flags, dropdown lists and the child rule table for the JSP. handleEvent runs
 * in a fixed order. Navigation and cancel events forward first, then delete or save run, a
 * successful save hands control back to RuleSetPageHandler, and every other path falls through to
 * building the view. The rule table wrapper is cached under "childTable" so that sort and goto
 * events reuse it instead of querying again.
 */
package oracle.security.datval.dva.admin.rule;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.RuleSetRuleViewDataSource;
import oracle.security.datval.dva.datasource.RuleSetRuleViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.RuleSetRuleView;
import oracle.security.datval.model.RuleSetView;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RuleSetDetailPageHandler extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.rule.RuleSetDetailPageHandler");

  /**
   * Used both as the form's submit destination and as the target of this page's own breadcrumb.
   */
  public static final String DEFAULT_URL  = "mac/admin/ruleset/detail";
  /**
   * JSP forwarded to whenever this handler renders the page itself rather than handing off to
   * another handler.
   */
  public static final String DEFAULT_PAGE = "/admin/rule/ruleset_detail.jsp";
  
  public RuleSetDetailPageHandler() {
  }

  protected PageForward prepareData(PageInfo page) throws ServletException, IOException
  {
    return super.prepareData(page);
  }

  /**
   * Returns either the forward of another handler it delegates to or a forward to DEFAULT_PAGE
   * with request attributes filled in. Any exception becomes a ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try {

      HttpServletRequest req = page.getServletRequest();
      // Help topic for editing; the create branch further down replaces it with the create topic.
      setHelpDestination(req, "dva_cs_edit_rule_set");

      // handle child pagehandler navigation
      setEvent(page);
      // Only edit and add (to RulePageHandler) and add_existing (to RuleAddPageHandler) leave
      // here; any other event falls through to the checks below.
      if (isChildNavigationCandidate(page))
      {
        // forward to rule page
        if (getEvent().equals("edit") ||
            getEvent().equals("add"))
        {
          RulePageHandler ph = new RulePageHandler();
          setWorkingHandler(ph);

          return ph.handleEvent(page);
        }
        else if (getEvent().equals("add_existing"))
        {
          RuleAddPageHandler ph = new RuleAddPageHandler();
          setWorkingHandler(ph);

          return ph.handleEvent(page);
        }
      }

      // Cancel returns to the rule set list only when this handler has no parent; under a parent
      // handler, cancel falls through and the detail page is shown again.
      if (getEvent().equals("cancel") &&
          getParentHandler() == null)
      {
        // return to RuleSetPageHandler
        RuleSetPageHandler ph = new RuleSetPageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      }

      // Stays null unless the save branch sets it. Later it decides between create and edit mode
      // and selects which rules are loaded.
      Long id = null;

      RuleSetDelegate del = RuleSetDelegate.getDelegate(getConnection(page),
                                                       getInteraction(page));
      BaseDelegate base_del = BaseDelegate.getDelegate(getConnection(page),
                                                   getInteraction(page));

      // Removes the selected rule from this set. On failure it records the error, rolls back,
      // re-synchronizes the rules and commits that, then falls through so the page redisplays with
      // the error.
      if (getEvent().equals("delete"))
      {
        try {
          // remove selected dataSource entries
          RuleSetRuleView v = (RuleSetRuleView) setChildObject(page);
          del.deleteRuleSetRuleView(v);
          commit(page);
        } catch (Exception e) {
          // show error
          ViewUtil.setLastError(req, DataVaultMsg.class, "ERROR_DELETE", e);
          rollback(page);
          del.synchronizeAllRules();
          commit(page);
        }
      }

      // Saving is done only by a top-level handler. Under a parent handler, save falls through to
      // the view code with id still null.
      if (getEvent().equals("save") &&
          getParentHandler() == null)
      {
        RuleSetView msv = (RuleSetView) setMasterObjectFromRequest(page);

        // A null master object means no existing rule set was found in the request, so a new one
        // is built with primary key 0.
        boolean new_instance = (msv == null);
        if (new_instance)
        {
          // a new instance gets the ID zero
          id = new Long(0);

          // we're creating a new RuleSet
          msv = new RuleSetView(id);

          // set page title
          setPageTitle(page, "CREATE_RULE_SET");
        }
        else
        {
          id = msv.getPrimaryKey();

          // set page title
          setPageTitle(page, "EDIT_RULE_SET", msv.getName());
        }

        // transfer data
        msv.setName
          (req.getParameter("rulename"));
        msv.setDescription
          (req.getParameter("description"));

        // Each non-empty auditOptions parameter overwrites the previous one, so the last one
        // present among 0, 1 and 3 wins. For example, sending auditOptions0 and auditOptions3
        // stores 3. If none is sent, the value is not touched.
        String auditOptions = req.getParameter("auditOptions0");
        if (!StringUtil.getInstance().isEmpty(auditOptions))
        {
          msv.setAuditOptions(new Long(0));
        }
        auditOptions = req.getParameter("auditOptions1");
        if (!StringUtil.getInstance().isEmpty(auditOptions))
        {
          msv.setAuditOptions(new Long(1));
        }
        auditOptions = req.getParameter("auditOptions3");
        if (!StringUtil.getInstance().isEmpty(auditOptions))
        {
          msv.setAuditOptions(new Long(3));
        }

        // Only the exact string "Y" enables the rule set; a missing, empty or any other value
        // stores "N".
        String enabled = req.getParameter("enabled");
        if (!StringUtil.getInstance().isEmpty(enabled) &&
            enabled.equals("Y"))
        {
          msv.setEnabled("Y");
        }
        else
        {
          msv.setEnabled("N");
        }

        String evalOptions = req.getParameter("evalOptions");
        // The parameter must be a decimal number. A missing or non-numeric value throws
        // NumberFormatException, which the outer catch turns into a ServletException.
        msv.setEvalOptions(new Long(evalOptions));

        String failOptions = req.getParameter("failOptions");
        msv.setFailOptions(new Long(failOptions));

        String failCode = req.getParameter("failCode");
        // Fail code, fail message and handler are assigned only when non-empty, so an empty form
        // field leaves the existing value on the object as it is.
        if (!StringUtil.getInstance().isEmpty(failCode))
        {
          msv.setFailCode(failCode);
        }
        String failMessage = req.getParameter("failMessage");
        if (!StringUtil.getInstance().isEmpty(failMessage))
        {
          msv.setFailMessage(failMessage);
        }

        String handler = req.getParameter("handler");
        if (!StringUtil.getInstance().isEmpty(handler))
        {
          msv.setHandler(handler);
        }

        // Uses the same last-one-wins rule as the audit options. For example, handlerOptions1
        // alone stores 1.
        String handlerOptions = req.getParameter("handlerOptions0");
        if (!StringUtil.getInstance().isEmpty(handlerOptions))
        {
          msv.setHandlerOptions(new Long(0));
        }
        handlerOptions = req.getParameter("handlerOptions1");
        if (!StringUtil.getInstance().isEmpty(handlerOptions))
        {
          msv.setHandlerOptions(new Long(1));
        }
        handlerOptions = req.getParameter("handlerOptions3");
        if (!StringUtil.getInstance().isEmpty(handlerOptions))
        {
          msv.setHandlerOptions(new Long(3));
        }

        // save the information to the database
        boolean save_status = true;
        try
        {
          // Create or update is chosen by new_instance, and a single commit covers either call.
          if (new_instance)
          {
            del.createRuleSetView(msv);
          }
          else
          {
            del.updateRuleSetView(msv);
          }

          commit(page);
        }
        catch (Exception e)
        {
          // show error
          ViewUtil.setLastError(req, DataVaultMsg.class, "ERROR_SAVE", e);
          // A failed save keeps control on this page and falls through to redisplay. For a new
          // instance, id is 0, so the view code below builds a default rule set rather than
          // showing the submitted values.
          save_status = false;
          rollback(page);
          // The rules are re-synchronized after the rollback, and that work is committed on its
          // own.
          del.synchronizeAllRules();
          commit(page);
        }

        // return to the table page
        if (save_status)
        {
          RuleSetPageHandler ph = new RuleSetPageHandler();
          setWorkingHandler(ph);

          return ph.handleEvent(page);
        }
      } // if save & null parent handler

      // set page forwarding info
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setFormDestination(DEFAULT_URL);

      // add base breadcrumbs
      addDatabaseCrumb(page, "mac/admin");

      String pt = null;
      RuleSetView msv = null;
      // The page type mirrors the current event, for example "add", "edit" or "save".
      setPageType(page, getEvent());

      // Create mode applies to add, or to a save whose id is 0. Since a successful save has
      // already returned, the second case is only a failed create.
      if (getEvent().equals("add") ||
          (getEvent().equals("save") &&
           (id != null && id.longValue() == 0)))
      {
        // set helpdestination for add
        setHelpDestination(req, "dva_cs_create_rule_set");

        // this is a new configuration
        id = new Long(0);

        // we're creating a new RuleSet
        msv = new RuleSetView(id);

        // set page title
        pt = setPageTitle(page, "CREATE_RULE_SET");

        // set some defaults
        msv.setEnabled("Y");
        // Defaults shown on a new rule set: enabled, eval option 1, audit option 1, fail option 1
        // and handler option 0.
        msv.setEvalOptions(new Long(1));
        msv.setAuditOptions(new Long(1));
        msv.setFailOptions(new Long(1));
        msv.setHandlerOptions(new Long(0));
      }
      else
      {
        // The test matches on a substring of the class name, so any parent whose class name
        // contains "RuleSetPageHandler" loads the master object through setMasterObject. Every
        // other case reads it from the request.
        if (getParentHandler() != null &&
            (getParentHandler().getClass().getName().indexOf("RuleSetPageHandler") != -1))
        {
          setMasterObject(page);
          System.out.println("realm detail handler - parent handler :"
            + getParentHandler().getClass().getName());
        }
        else
        {
          setMasterObjectFromRequest(page);
          System.out.println("realm detail handler - parent handler : null");
        }
        // The master object must be non-null here. Its primary key selects the rules listed in the
        // child table further down.
        msv = (RuleSetView) getMasterObject();
        id = msv.getPrimaryKey();

        pt = setPageTitle(page, "EDIT_RULE_SET",
                          msv.getName());
      }

      // The flags are reset to FALSE and then at most one is set TRUE for the JSP's radio buttons.
      // For example, audit option 1 sets only CheckedAud1; a null value or one outside 0, 1 and 3
      // leaves all three FALSE.
      msv.setCustomObject("CheckedAud0", Boolean.FALSE);
      msv.setCustomObject("CheckedAud1", Boolean.FALSE);
      msv.setCustomObject("CheckedAud3", Boolean.FALSE);
      if (msv.getAuditOptions() != null)
      {
        long auditOptions = msv.getAuditOptions().longValue();
        if (auditOptions == 0)
        {
          msv.setCustomObject("CheckedAud0", Boolean.TRUE);
        }
        else if (auditOptions == 1)
        {
          msv.setCustomObject("CheckedAud1", Boolean.TRUE);
        }
        else if (auditOptions == 3)
        {
          msv.setCustomObject("CheckedAud3", Boolean.TRUE);
        }
      }

      // Exactly one of the two flags ends up TRUE; a null enabled value counts as disabled.
      msv.setCustomObject("CheckedEnabled", Boolean.FALSE);
      msv.setCustomObject("CheckedDisabled", Boolean.FALSE);        
      if (msv.getEnabled() != null &&
          msv.getEnabled().equals("Y"))
      {
        msv.setCustomObject("CheckedEnabled", Boolean.TRUE);
      }
      else
      {
        msv.setCustomObject("CheckedDisabled", Boolean.TRUE);        
      }

      // Uses the same pattern as the audit flags: handler option 3 sets only CheckedHandler3, and
      // any other value leaves all three FALSE.
      msv.setCustomObject("CheckedHandler0", Boolean.FALSE);
      msv.setCustomObject("CheckedHandler1", Boolean.FALSE);
      msv.setCustomObject("CheckedHandler3", Boolean.FALSE);
      if (msv.getHandlerOptions() != null)
      {
        long handlerOptions = msv.getHandlerOptions().longValue();
        if (handlerOptions == 0)
        {
          msv.setCustomObject("CheckedHandler0", Boolean.TRUE);
        }
        else if (handlerOptions == 1)
        {
          msv.setCustomObject("CheckedHandler1", Boolean.TRUE);
        }
        else if (handlerOptions == 3)
        {
          msv.setCustomObject("CheckedHandler3", Boolean.TRUE);
        }
      }
      
      // The JSP reads the rule set being created or edited from this attribute.
      page.getServletRequest().setAttribute
        ("oracle_datval_core_object", msv);

      addCrumb(page, "mac/admin/ruleset?event=table",
               "RULE_SET");

      // add this bread crumb
      addCrumb(page, DEFAULT_URL, pt, false);

      ArrayList lst = null;
      String key = null;
      String idx = null;

      // initialize eval options dropdown list
      lst = base_del.getCodesRuleSetEval();
      // The eval option codes go in list0 and the fail option codes in list2; each list is then
      // paired with the matching property of msv.
      page.getServletRequest().setAttribute
        ("oracle_datval_core_list0", lst);

      idx = "1";
      key = "evalOptions";

      // initialize eval options selection
      ViewUtil.setListSelectionIndex(msv, lst, key, "code", idx);

      // initialize fail options dropdown list
      lst = base_del.getCodesRuleSetFail();
      page.getServletRequest().setAttribute
        ("oracle_datval_core_list2", lst);

      idx = "1";
      key = "failOptions";

      // initialize fail options selection
      ViewUtil.setListSelectionIndex(msv, lst, key, "code", idx);

      // check to see if we should perform sort
      if (getEvent().equals("sort") &&
          ViewUtil.getSourceParam(page.getServletRequest()).equals("childTable"))
      {
        // retrieve the table instance
        RuleSetRuleViewUIDataSource dataSourceUI = (RuleSetRuleViewUIDataSource)
          getCachedObject(page, "childTable");
        // If nothing is cached under "childTable", no table attribute is set for this request.
        if (dataSourceUI != null)
        {
          // call the default sort handler
          handleSortRequest(page, dataSourceUI);

          // store the instance back in JSP context
          page.getServletRequest().setAttribute
            ("oracle_datval_core_table0", dataSourceUI);
        }
      }
      else if (getEvent().equals("goto") &&
               ViewUtil.getSourceParam(page.getServletRequest()).equals("childTable"))
      {
        // retrieve the table instance
        RuleSetRuleViewUIDataSource dataSourceUI = (RuleSetRuleViewUIDataSource)
          getCachedObject(page, "childTable");
        if (dataSourceUI != null)
        {
          // Debug output goes to standard out before and after the goto is applied.
          System.out.println(" dataSourceUI row count when got from cache:"+
          dataSourceUI.getBaseDataSource().getRowCount());

          // call the default goto handler
          System.out.println("calling handleGotoRequest");
          handleGotoRequest(page, dataSourceUI);

          // store the instance back in JSP
          page.getServletRequest().setAttribute
            ("oracle_datval_core_table0", dataSourceUI);
          System.out.println("after setting the visibleRow attribute: "+
          dataSourceUI.getIndexOfFirstVisibleRow());
        }
      }
      else
      {
        // get the RuleSetRuleView objects
        ArrayList c =
          del.getAllRuleSetRulesOrderByName(id);

        // generate column configuration
        ArrayList dataSourceColList = new ArrayList();
        // The child table has two columns, rule name and rule expression. setSortedColumn(0) marks
        // it as sorted by rule name.
        dataSourceColList.add ( new ViewColumn ( "RULE_NAME", true ) );
        dataSourceColList.add ( new ViewColumn ( "RULE_EXPR",  true ) );

        // create dataSource for Rule table
        RuleSetRuleViewDataSource dataSource =
          new RuleSetRuleViewDataSource(c, dataSourceColList);
        dataSource.setLocale(getClientLocale(page));
        dataSource.setSortedColumn(0);

        // create dataSource GUI wrapper
        RuleSetRuleViewUIDataSource dataSourceUI =
          new RuleSetRuleViewUIDataSource(dataSource);
        page.getServletRequest().setAttribute
          ("oracle_datval_core_table0", dataSourceUI);

        // The wrapper is cached so that later sort and goto events on "childTable" reuse it
        // without reloading the rules.
        addCachedObject(page, "childTable", dataSourceUI);
      }

      return forward;
    }
    catch (Exception e)
    {
      // Every exception, including those from delegated handlers, is printed to standard error and
      // rethrown as a ServletException built from its toString text.
      System.err.println("RuleSet DETAIL ERROR:" + e);
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    finally
    {
      // Runs on every exit from handleEvent, including the returns that delegate to other
      // handlers.
      closeConnection(page);
    }
  }
}
