package oracle.security.datval.dva.admin.factor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.MacPolicyView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
  * Delete Policy page
  */
public class PolicyDeletePageHandler extends AdminPageHandler
{
  /**
   * Creates a new object.
   */
  public PolicyDeletePageHandler()
  {
    super();
  }

  /**
   * Prepare data for the event
   * @param theInfo the page info
   * @exception ServletException when an error occurs
   * @exception IOException when an error occurs
   * @return the page forward
   */
  protected PageForward prepareData(PageInfo theInfo)
    throws ServletException, IOException
  {
    return super.prepareData(theInfo);
  }

  /**
   * Handle the current event
   * @param theInfo the page info
   * @exception ServletException when an error occurs
   * @exception IOException when an error occurs
   * @return the page forward
   */
  protected PageForward handleEvent(PageInfo theInfo)
    throws ServletException, IOException
  {
    try
    {
      HttpServletRequest request = theInfo.getServletRequest();

      setHelpDestination(request, "dva_cs_confirmation");

      PageForward pageForward = new PageForward("/delete.jsp", false);

      setEvent(theInfo);

      setFormDestination("mac/admin/policy/delete");

      FactorDelegate delegate = FactorDelegate.getDelegate(getConnection(theInfo),
                                                           getInteraction(theInfo));
      boolean errorOccurred = false;

      // Save deletes the policy and then shows the policy page. Cancel goes to that page directly.
      // A failed delete falls through and redisplays this confirmation page with the error set.
      if(getEvent().equals("save") || getEvent().equals("cancel"))
      {
        errorOccurred = false;
      
        if (getEvent().equals("save"))
        {
          try
          {
            // The policy to delete comes from the request's object id parameter.
            Long policyId = ViewUtil.getObjectIdParameter(request);
          
            setMasterObjectFromRequest(theInfo);
          
            delegate.deleteMacPolicy(policyId);
          
            // The commit runs only after the delete succeeds. Any failure rolls it back.
            commit(theInfo);
          }
          catch(Exception e)
          {
            ViewUtil.setLastError(request, DataVaultMsg.class,
                                           "ERROR_DELETE", e);
          
            errorOccurred = true;
          
            rollback(theInfo);
          }
        }
      
        if(!errorOccurred)
        {
          PolicyPageHandler policyPageHandler = new PolicyPageHandler();
      
          this.setWorkingHandler(policyPageHandler);
      
          return policyPageHandler.handleEvent(theInfo);
        }
      }

      // The confirmation text and page object come from the master policy.
      setMasterObject(theInfo);

      MacPolicyView policy = (MacPolicyView)getMasterObject();

      Long id = policy.getPrimaryKey();

      setDeleteInstructions(theInfo, "LABEL_SECURITY_POLICY", policy.getPolicyName());

      theInfo.getServletRequest().setAttribute("oracle_datval_core_object", policy);

      return pageForward;
    }
    catch(Exception e)
    {
      System.err.println("POLICY DELETE ERROR:" + e);
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    finally
    {
      // The connection is closed on every path, including after the policy page handler returns.
      closeConnection(theInfo);
    }
  }

  private static final Category s_log =
    Category.getInstance("oracle.security.datval.dva.admin.factor.PolicyDeletePageHandler");

  /** the url for this page */
  public static final String DEFAULT_URL = "mac/admin/policy/delete";

  /** the page for this handler */
  public static final String DEFAULT_PAGE = "/delete.jsp";
}
