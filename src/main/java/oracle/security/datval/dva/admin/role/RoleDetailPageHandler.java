/*
 * Drives the page for creating and editing a role. A "cancel" event with no parent handler goes
 * back to RolePageHandler. A "save" event with no parent handler copies the role name (upper-cased
 * in the client locale), the enabled flag and the rule set from the request onto a new or existing
 * RoleView. It then creates or updates the role, commits, and hands off to RolePageHandler if that
 * succeeds. In every other case, including a failed save, it picks a blank or existing role and
 * sets it on the request for role_detail.jsp. It also adds the crumbs, the rule set list and the
 * flags that drive the enabled/disabled choice.
 */
package oracle.security.datval.dva.admin.role;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RoleDelegate;
import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RoleView;
import oracle.security.datval.util.HttpUtil;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Class to handle the functionality of the role detail page.
 * 
 */
public class RoleDetailPageHandler extends AdminPageHandler
{

  /**
   * The logger associated with this class.
   */
  private static final Category s_log = 
       Category.getInstance("oracle.security.datval.dva.admin.role.RoleDetailPageHandler");

  /**
   * The URL.
   */
  public static final String DEFAULT_URL  = "mac/admin/role/detail";
  /**
   * The JSP.
   */
  public static final String DEFAULT_PAGE = "/admin/role/role_detail.jsp";

  /**
   * Prepare the data for overall role detail page processing.
   * 
   * @param p_pageInfo The page information.
   * @return The page forward information.
   * @throws ServletException if a Servlet exception occurs.
   * @throws IOException if an I/O error occurs.
   */
  protected PageForward prepareData(PageInfo p_pageInfo) 
      throws ServletException, IOException
  {
    return super.prepareData(p_pageInfo);
  }

  /**
   * Handle the events triggered from the role detail page.
   * 
   * @param p_pageInfo The page information.
   * @return The page forward information.
   * @throws ServletException if a Servlet exception occurs.
   * @throws IOException if an I/O error occurs.
   */
  protected PageForward handleEvent(PageInfo p_pageInfo)
      throws ServletException, IOException 
  {
    try 
    {
      setEvent(p_pageInfo);
      HttpServletRequest request = p_pageInfo.getServletRequest();

      PageForward pageforward = null;

      setHelpDestination(request, "dva_cs_edit_role");

      // Cancel is handled here only when there is no parent handler; otherwise the event falls
      // through and the page is shown.
      if(getEvent().equals("cancel") && getParentHandler() == null) 
      {
        RolePageHandler pagehandler = new RolePageHandler();
        setWorkingHandler(pagehandler);
        return pagehandler.handleEvent(p_pageInfo);
      }

      // Create the form destination
      pageforward = new PageForward (DEFAULT_PAGE, false);
      setFormDestination(DEFAULT_URL );
      addDatabaseCrumb(p_pageInfo, "mac/admin");
      // The page type is taken straight from the current event string.
      setPageType(p_pageInfo, getEvent()); 

      RoleDelegate delegate = RoleDelegate.getDelegate(getConnection(p_pageInfo),
                                               getInteraction(p_pageInfo));
      RuleSetDelegate ruleSetDelegate = RuleSetDelegate.getDelegate(getConnection(p_pageInfo),
                                               getInteraction(p_pageInfo));
      RoleView basicObject = null;
      Long id = null;

      // When another handler invoked this one, a "save" event is not processed; it is treated like
      // a display request and reaches the else branch below, because id stays null.
      if(getEvent().equals("save") && getParentHandler() == null) 
      {
        // Get the object
        RoleView roleView = (RoleView) setMasterObjectFromRequest(p_pageInfo);
        // A null master object means a new role; id 0 marks the create case both here and in the
        // blank-form check further down.
        boolean createRole = roleView == null; // Is this a new Role?
        // Get the PK
        if (createRole) 
        {
          id = new Long(0);

          // Create a new object
          roleView = new RoleView(id);
          basicObject = roleView;
          setPageTitle(p_pageInfo, "CREATE_ROLE");
        } 
        else 
        {
          id = roleView.getPrimaryKey();
          basicObject = roleView;
          setPageTitle(p_pageInfo, "EDIT_ROLE", roleView.getRole());
        }
        // Save the request parameters for this object
        basicObject.setRole(request.getParameter("role").toUpperCase(getClientLocale(p_pageInfo)));
        // Only the exact value "Y" enables the role; a missing or empty parameter, "y" or anything
        // else stores "N".
        String enabled = request.getParameter("enabled");
        if (StringUtil.getInstance().isEmpty(enabled) || !enabled.equals("Y")) 
        {
          basicObject.setEnabled("N");
        } 
        else 
        {
          basicObject.setEnabled("Y");
        }
        
        // A rule set is attached only for a positive id: for ruleSetId=5 the role gets rule set
        // 5's name and id 5, while a missing, 0 or negative value stores a null rule set id.
        Long ruleSetId = HttpUtil.getInstance().getLongParameter(request, "ruleSetId");
        
        if(ruleSetId!=null && ruleSetId>0)
        {
          basicObject.setRuleName(ruleSetDelegate.getRuleSetView(ruleSetId).getName());
          basicObject.setRuleSetId(ruleSetId);
        }
        else
          basicObject.setRuleSetId(null);
          
        // Now save the object
        boolean worked = true;
        // On failure, basicObject still holds the submitted values, the error is recorded as
        // ERROR_SAVE, and the transaction is rolled back before the page is shown again.
        try 
        {
          if(createRole)
            delegate.createRoleView(basicObject);
          else
            delegate.updateRoleView(basicObject);

          commit(p_pageInfo);
        } 
        catch(Exception e) 
        {
          worked = false;
          ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_SAVE", e);
          rollback(p_pageInfo);
        }
        if(worked) 
        {
          RolePageHandler pagehandler = new RolePageHandler();
          setWorkingHandler(pagehandler);
          return pagehandler.handleEvent(p_pageInfo);
        }
      }

      String pagetitle;
      // A blank form is shown for "add" and after a failed create, where id is still 0. A failed
      // edit has a nonzero id, so it goes to the else branch, which loads the master object again.
      if(getEvent().equals("add") || (getEvent().equals("save") && id != null && id.longValue() == 0)) 
      {
        setHelpDestination(request, "dva_cs_create_role");
        id = new Long(0);
        basicObject = new RoleView(id);
        pagetitle = setPageTitle(p_pageInfo, "CREATE_ROLE");
        // A new role starts enabled, with rule set id 0. This differs from the null id stored on
        // save when no rule set is chosen.
        basicObject.setEnabled("Y");
        basicObject.setRuleSetId(new Long(0));
      } 
      else 
      {
        // The parent is matched by a substring of its class name. With any other parent handler
        // the role is read from the request; with no parent, or a RolePageHandler parent,
        // setMasterObject supplies it.
        if ( getParentHandler() != null && getParentHandler().getClass().getName().indexOf("RolePageHandler") == -1) 
        {
          setMasterObjectFromRequest(p_pageInfo);
          System.out.println("realm detail handler - parent handler :" + getParentHandler().getClass().getName());
        } 
        else 
        {
          setMasterObject(p_pageInfo);
          System.out.println("realm detail handler - parent handler : null");
        }
        basicObject = (RoleView) getMasterObject();
        Long rid = basicObject.getPrimaryKey();
        pagetitle = setPageTitle(p_pageInfo, "EDIT_ROLE", basicObject.getRole());
      }

      // The JSP reads the role under this attribute and reads the rule sets, ordered by name, from
      // list0.
      request.setAttribute("oracle_datval_core_object", basicObject);

      addCrumb(p_pageInfo, "mac/admin/role?event=table", "ROLE");
      addCrumb(p_pageInfo, DEFAULT_URL, pagetitle, false);

      // Rule sets for the rule set selection
      ArrayList ruleSets = ruleSetDelegate.getAllRuleSetOrderByName();
      request.setAttribute("oracle_datval_core_list0", ruleSets);

      // Both flags are reset to FALSE and then exactly one is set to TRUE; a null or non-"Y"
      // enabled value selects Disabled.
      basicObject.setCustomObject("CheckedEnabled", Boolean.FALSE);
      basicObject.setCustomObject("CheckedDisabled", Boolean.FALSE);
      if (basicObject.getEnabled() != null && basicObject.getEnabled().equals("Y")) 
      {
        basicObject.setCustomObject("CheckedEnabled", Boolean.TRUE);
      } 
      else 
      {
        basicObject.setCustomObject("CheckedDisabled", Boolean.TRUE);
      }

      return pageforward;
    }
    catch(Exception ex) 
    {
      // Any failure is rethrown as a ServletException carrying only the message text; the finally
      // block closes the connection on every path.
      System.err.println("ROLE DETAIL ERROR:" + ex);
      throw new ServletException(ex.toString());
    }
    finally
    {
      closeConnection(p_pageInfo);
    }
  }
}
