/*
 * Runs the confirmation page for deleting a role. A "cancel" event with no parent handler passes
 * control to RolePageHandler. A "save" event deletes the role named by the request's object id and
 * commits; if it succeeds, RolePageHandler builds the response. Any other event, a failed delete,
 * or a cancel under a parent handler shows the shared delete.jsp page with the current master role
 * and delete instructions for it.
 */
package oracle.security.datval.dva.admin.role;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RoleDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RoleView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RoleDeletePageHandler extends AdminPageHandler 
{
  private static final Category s_log = 
       Category.getInstance("oracle.security.datval.dva.admin.role.RoleDeletePageHandler"); 
  public static final String DEFAULT_URL  = "mac/admin/role/delete";
  public static final String DEFAULT_PAGE = "/delete.jsp";
  
  protected PageForward prepareData(PageInfo pageinfo) 
      throws ServletException, IOException
  {
    return super.prepareData(pageinfo);
  }

  protected PageForward handleEvent(PageInfo pageinfo) 
      throws ServletException, IOException 
  {
    try 
    {
      PageForward pageforward = null;

      setEvent(pageinfo);
      HttpServletRequest request = pageinfo.getServletRequest();

      setHelpDestination(request, "dva_cs_confirmation");
      
      // Cancel leaves this page only when no parent handler is set; under a parent handler it
      // falls through and shows the confirmation page again.
      if(getEvent().equals("cancel") && getParentHandler() == null) 
      {
         RolePageHandler pagehandler = new RolePageHandler();
         setWorkingHandler(pagehandler);
         return pagehandler.handleEvent(pageinfo);
      }
      
      RoleView basicObject = null;
      if(getEvent().equals("save")) 
      {
        boolean worked = true;
      
        RoleDelegate delegate = RoleDelegate.getDelegate(getConnection(pageinfo), getInteraction(pageinfo));
        try 
        {
          // The lookup runs inside the try, so a failed lookup is also reported as ERROR_DELETE
          // and rolled back, just like a failed delete.
          basicObject = delegate.getRoleView(ViewUtil.getObjectIdParameter(request));
          setMasterObjectFromRequest(pageinfo);
          delegate.deleteRoleView(basicObject);
          commit(pageinfo);
        } 
        catch(Exception e) 
        {
          worked = false;
          ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_DELETE", e);
          rollback(pageinfo);
        }
        
        // After a failed delete, execution continues below and shows the confirmation page again,
        // with the error recorded on the request.
        if(worked) 
        {
          RolePageHandler pagehandler = new RolePageHandler();
          setWorkingHandler(pagehandler);
          return pagehandler.handleEvent(pageinfo);
        }
      }

      // Create the form destination
      pageforward = new PageForward (DEFAULT_PAGE, false);
      setFormDestination(DEFAULT_URL );

      // Get the target object
      setMasterObject(pageinfo);
      basicObject = (RoleView) getMasterObject();
      
      Long id = basicObject.getPrimaryKey();
      // Passes the "ROLE" key and the role name so the shared delete page can word its
      // instructions for this role.
      setDeleteInstructions(pageinfo, "ROLE", basicObject.getRole());
      request.setAttribute("oracle_datval_core_object", basicObject);
      
      return pageforward;
      
    }
    catch(Exception ex) 
    {
      System.err.println("ROLE DELETE ERROR:" + ex);
      // Every exception becomes a ServletException that carries only its message text; the finally
      // block closes the connection on every path, including after a handed-off handler returns.
      throw new ServletException(ex.toString());
    }
    finally
    {
      closeConnection(pageinfo);
    }
  }
}
