package oracle.security.datval.dva.admin.realm;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RealmObjectView;
import oracle.security.datval.model.RealmView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Handles events on the object detail page
 *
 */
public class RealmObjectPageHandler extends AdminPageHandler {

    /**
     *  The logger associated with this class
     *  
     **/
    private static final Category s_log =
                                    (Category.getInstance(
                                        "oracle.security.datval.dva.admin.realm.RealmObjectPageHandler"));

    /**
     *   The URL for the realm object page
     **/
    public static final String DEFAULT_URL = "mac/admin/realm/object";
    
    /**
     *  The realm_object page file location
     **/
    public static final String DEFAULT_PAGE = "/admin/realm/realm_object.jsp";
    
    protected PageForward prepareData(PageInfo pageinfo)
                                      throws ServletException, IOException {
        return super.prepareData(pageinfo);
    }
    
    /**
     * Builds the label used in the edit page title, in the form owner.name [type]. For example,
     * owner SCOTT, name EMP and type TABLE give "SCOTT.EMP [TABLE]". A null owner makes the
     * StringBuffer constructor throw NullPointerException; a null name or type is appended as
     * "null".
     */
    private String getObjectLabel(RealmObjectView view) {
        StringBuffer buf = new StringBuffer(view.getOwner());
        buf.append(".");
        buf.append(view.getObjectName());
        buf.append(" [");
        buf.append(view.getObjectType());
        buf.append("]");
        
        return buf.toString();
    }        

    /**
     *  Handles the events of the realm object page
     *
     *  @param  pageinfo the page information
     *  @return  the page forward information
     *  @throws  ServletException
     *  @throws IOException
     **/
    protected PageForward handleEvent(PageInfo pageinfo)
                               throws ServletException, IOException {
        PageForward pageforward = null;
        RealmObjectView basicObject;
        String realmTitle;
        String childPageTitle;
        ArrayList owners;
        ArrayList objectTypes;

        try {
            // Set the event/request objects
            HttpServletRequest request = pageinfo.getServletRequest();
            setEvent(pageinfo);
            setHelpDestination(request, "dva_cs_edit_realm_secured_object");
            
            // If the event is cancel, call the parent's handler
            if(getEvent().equals("cancel")) {
                RealmDetailPageHandler detailPageHandler = new RealmDetailPageHandler();
                setWorkingHandler(detailPageHandler);
                return detailPageHandler.handleEvent(pageinfo);
            }
            
            // To execute SQL
            RealmDelegate delegate = RealmDelegate.getDelegate(getConnection(pageinfo),
                                                                     getInteraction(pageinfo));
            Long id =null;
                                                                     
            // Get the master object (the realm)
            setMasterObjectFromRequest(pageinfo);
            RealmView realmView = (RealmView) getMasterObject();
            // Title of the realm page, used for the realm detail crumb
            realmTitle = null;
            // A missing master realm, or an id of zero or less, means the realm itself is not
            // stored yet. In that case the realm crumb gets the create title instead of the realm
            // name.
            if(realmView == null || realmView.getId() <= 0) {
                realmTitle = ViewUtil.getLocalizedMessage(pageinfo.getServletRequest(),
                                                         DataVaultMsg.class,
                                                         "CREATE_REALM");
            } else {
                realmTitle = createPageTitle(pageinfo, "EDIT_REALM", realmView.getName());
            }
            
            //*** Save event
            RealmObjectView realmObjectView = null;
            boolean createObject = true;
            if(getEvent().equals("save")) {
                boolean saveSuccessful = true;

                // Get the realm object and decide if it is a new object
                realmObjectView = (RealmObjectView) setChildObjectFromRequest(pageinfo);
                createObject = (realmObjectView == null);
                
                // Create new object or reuse old object
                if(createObject){
                    // Id 0 marks an object that has not been stored yet. The create-form check
                    // further down depends on this value.
                    id = new Long(0L);                    
                    realmObjectView = new RealmObjectView(id);
                    // Get the page title for the creation of a new object
                    setPageTitle(pageinfo, "CREATE_REALM_OBJECT");
                }
                else {
                    id = realmObjectView.getPrimaryKey();
                    setPageTitle(pageinfo, "EDIT_REALM_OBJECT", getObjectLabel(realmObjectView));
                }
                
                // Fill the realm object from the request and link it to its realm
                realmObjectView.setOwner(request.getParameter("owner"));
                realmObjectView.setObjectType(request.getParameter("objectType"));
                realmObjectView.setObjectName(request.getParameter("objectName"));
                // A save needs the master realm to be set, because its name and id are copied onto
                // the object here without a null check.
                realmObjectView.setRealmName(realmView.getName());
                realmObjectView.setRealmId(realmView.getId());
                
                try {
                    if(createObject)
                        delegate.createRealmObjectView(realmObjectView);
                    else {
                        // Delete and re-create realm object
                        delegate.deleteRealmObjectView(delegate.getRealmObjectView(id));
                        delegate.createRealmObjectView(realmObjectView);
                    }
                    commit(pageinfo);
                } catch(Exception e) {
                    // On failure the error is kept for the page and the form is shown again. The
                    // id still tells whether the object was new or edited.
                    saveSuccessful = false;                    
                    ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_SAVE", e);
                    rollback(pageinfo);
                }

                // If the save was successful, call the parent handler
                if(saveSuccessful) {
                    RealmDetailPageHandler detailPageHandler = new RealmDetailPageHandler();
                    setWorkingHandler(detailPageHandler);
                    return detailPageHandler.handleEvent(pageinfo);
                }
            }

            // Create the form destination
            pageforward = new PageForward(DEFAULT_PAGE, false);
            setFormDestination(DEFAULT_URL);
            
            addDatabaseCrumb(pageinfo, "mac/admin");

            // Get the realm object and build page title
            basicObject = null;
            BaseDelegate baseDelegate = BaseDelegate.getDelegate(getConnection(pageinfo),
                                                     getInteraction(pageinfo));
                                                     
            // If it is a new realm OBJECT, create it
            if(getEvent().equals("add") || (getEvent().equals("save") && id != null && id.longValue() == 0L)) {
                setHelpDestination(request, "dva_cs_create_realm_secured_object");
                id = new Long(0L);
                basicObject = new RealmObjectView(id);
                childPageTitle = setPageTitle(pageinfo, "CREATE_REALM_OBJECT");
                basicObject.setObjectName("%");
                basicObject.setObjectType("%");
            } else {
            	// Get the object
            	if ( getParentHandler() == null ||
	            	getParentHandler().getClass().getName().indexOf("RealmDetailPageHandler") == -1) {
					setChildObjectFromRequest(pageinfo);
					System.out.println("realm object handler - parent handler : null");
					System.out.println("have to access the Childtable index in session");
            	} else {
            		setChildObject(pageinfo);
            		System.out.println("realm object handler - parent handler :" + getParentHandler().getClass().getName());
            		System.out.println("have to access the Childtable index in request");
            		System.out.println(getChildObject().getCustomObject("childTableIndex"));
            		addCachedObject(pageinfo, "childTableIndex", getChildObject().getCustomObject("childTableIndex"));
            	}
                basicObject = (RealmObjectView) getChildObject();
                Long resId = basicObject.getId();
                childPageTitle = setPageTitle(pageinfo, "EDIT_REALM_OBJECT", getObjectLabel(basicObject));
            }

            // The page reads the object under this attribute name. owners and objectTypes below supply
            // the owner and object type choices.
            request.setAttribute("oracle_datval_core_object", basicObject);
            
            // Add the crumb for the Realm level
            addCrumb(pageinfo, "mac/admin/realm?event=table", "REALMS");
            // Add the crumb for the realm detail level
            addCrumb(pageinfo, createMasterLinkableUrl("mac/admin/realm/detail", realmView), realmTitle, false);
            // Add the crumb for the realm objects level
            addCrumb(pageinfo, DEFAULT_URL, childPageTitle, false);

            owners = delegate.getAllSysObjectOwners();
            request.setAttribute("oracle_datval_core_list0", owners);
            
            objectTypes = baseDelegate.getCodesDatabaseObjectTypeWithAll();
            request.setAttribute("oracle_datval_core_list1", objectTypes);

            // Associate the two objects together
            associateMasterObject(basicObject, realmView);

            return pageforward;
        } catch(Exception ex) {
            System.err.println("REALM OBJECT ERROR:" + ex);
            ex.printStackTrace();
            throw new ServletException(ex.toString());
        } finally {
            // Runs on every path, including the early returns to the detail handler.
            closeConnection(pageinfo);
        }
    }
}
