/*
 * Shows a confirmation page for removing one secured object from a realm and performs the removal.
 * On "save", the object is loaded by the request's object id and deleted, then committed. A
 * failure records ERROR_DELETE and rolls back. After a successful save or a cancel, control goes
 * to a fresh RealmDetailPageHandler. Any other event loads the master realm and the child object
 * from the request and renders delete.jsp.
 */
package oracle.security.datval.dva.admin.realm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RealmObjectView;
import oracle.security.datval.model.RealmView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RealmObjectDeletePageHandler
  extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.realm.RealmObjectDeletePageHandler");
  public static final String DEFAULT_URL = "mac/admin/realm/object/delete";
  public static final String DEFAULT_PAGE = "/delete.jsp";

  //-------------------------------------------------------------------------
  // OVERRIDDEN METHODS
  //-------------------------------------------------------------------------

  protected PageForward prepareData(PageInfo info)
    throws ServletException, IOException
  {
    return super.prepareData(info);
  }

  //=========================================================================

  protected PageForward handleEvent(PageInfo info)
    throws ServletException, IOException
  {
    try
    {
      HttpServletRequest request = info.getServletRequest();
      setHelpDestination(request, "dva_cs_confirmation");

      RealmObjectView obj = null;
      RealmView master = null;

      setEvent(info);

      // Are we canceling/ return back to the detail page?
      if (getEvent().equals("save") || getEvent().equals("cancel"))
      {
        

        boolean success = true;
        // delete the realm object if Save was selected
        if (getEvent().equals("save"))
        {
          RealmDelegate realmDelegate = RealmDelegate.getDelegate(getConnection(info),
              getInteraction(info));

          // try to delete
        
          try
          {
            // The object to delete is fetched by id, and the master and child are also set from
            // the request so the detail page rebuilt afterwards has its realm.
            obj = realmDelegate.getRealmObjectView(ViewUtil.getObjectIdParameter(request));
           
            master = (RealmView)setMasterObjectFromRequest(info);
          
            setChildObject(info);

            realmDelegate.deleteRealmObjectView(obj);
            // Commit follows the delete only if it succeeded; any exception in this block skips it
            // and rolls back instead.
            commit(info);
          } // try
          catch (Exception e)
          {
            success = false;
            ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_DELETE", e);
            rollback(info);
          } // catch

        } // if save

        // If the deletion was successfull, go back to the detail view
        if (success)
        {
          
          // A cancel skips the delete and always reaches here; a save reaches here only if the
          // delete did not throw.
          RealmDetailPageHandler handler = new RealmDetailPageHandler();
          setWorkingHandler(handler);
          return handler.handleEvent(info);
         
        } // success
      }// if cancel or save
      else
      {
        // Get the key / load the object
        setMasterObjectFromRequest(info);
        master = (RealmView) getMasterObject();
        setChildObject(info);
        obj = (RealmObjectView)getChildObject();

        obj.getPrimaryKey();
      }

      // Set up the delete confirmation page
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setFormDestination(DEFAULT_URL);
          
      // Build the object name that will appear in the deletion text
      StringBuffer name = new StringBuffer(obj.getOwner());
      name.append(" - ");
      name.append(obj.getObjectType());
      name.append(" - ");
      name.append(obj.getObjectName());

      setDeleteInstructions(info, "REALM_SECURED_OBJECT", name.toString());
      
      info.getServletRequest().setAttribute(
                                     "oracle_datval_core_object",
                                     obj);
      

    

      // The object is linked to its master realm before the confirmation page is returned.
      associateMasterObject(obj,master);

     return(forward);

    }// try
    catch (Exception e)
    {
      System.err.println("REALM OBJ DELETE ERROR:"+e.toString());
      throw new ServletException(e.toString());
    }
    finally
    {
      // The connection is closed on every path, including after the detail handler returns.
      closeConnection(info);
    }
  } // handleEvent
 
}
