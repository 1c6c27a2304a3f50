/*
 * Serves the form for adding or editing one realm authorization, which pairs a grantee with an
 * auth option and an optional rule set. "cancel" goes straight to RealmDetailPageHandler.
 * Otherwise the realm is read from the request as master object, for titles, crumbs and the
 * authorization's realm fields. "save" creates a new authorization, or replaces an existing one by
 * deleting and recreating it, then commits and returns to the realm detail page. "add2", edits and
 * failed saves render realm_auth.jsp with lists of grantees, auth options and rule sets.
 */
package oracle.security.datval.dva.admin.realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RealmAuthView;
import oracle.security.datval.model.RealmView;
import oracle.security.datval.model.SysGranteeView;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RealmAuthPageHandler extends AdminPageHandler
{

	private static final Category	s_log 				= Category.getInstance(
																"oracle.security.datval.dva.admin.realm.RealmAuthPageHandler");
	public final static String		DEFAULT_URL			= "mac/admin/realm/auth";
	public final static String		DEFAULT_PAGE		= "/admin/realm/realm_auth.jsp";
	protected PageForward prepareData(final PageInfo info) throws ServletException, IOException {
		return super.prepareData(info);
	}


	protected PageForward handleEvent(PageInfo info)
		throws ServletException, IOException
	{
		try
		{
			
			final HttpServletRequest req = info.getServletRequest();
			setEvent(info);
			setHelpDestination(req, "dva_cs_edit_realm_authorization");
            if(getEvent().equals("cancel")) {
            	// pass it off to the parent page handler and get out
            	RealmDetailPageHandler ph = new RealmDetailPageHandler();
				this.setWorkingHandler(ph);
            	return (ph.handleEvent(info));

            } 
			RealmView rv = null;
			setMasterObjectFromRequest(info);
			rv = (RealmView) getMasterObject();
			String realmTitle = null;
            // A realm with an id above 0 gets an edit title with its name; a null realm or id 0
            // gets the CREATE_REALM title for the crumb.
            if(rv != null && rv.getId() > 0) {
				realmTitle = createPageTitle(info,"EDIT_REALM", rv.getName());
  	        } else {
				realmTitle = ViewUtil.getLocalizedMessage(
						info.getServletRequest(),
						DataVaultMsg.class,
						"CREATE_REALM");
            }
			RealmAuthView rav = null;
			boolean saved = true;
			Long id = null;
			
			RuleSetDelegate ruleSetDelegate = null;
			RealmDelegate realmDelegate = null;
			ruleSetDelegate = RuleSetDelegate.getDelegate(getConnection(info), getInteraction(info));
			realmDelegate = RealmDelegate.getDelegate(getConnection(info), getInteraction(info));

			if (getEvent().equals("save"))
			{
			   rav = (RealmAuthView) setSecondChildObjectFromRequest(info);
			   boolean isnew = false;
			   // No second child object in the request means a new authorization with placeholder
			   // id 0, which later also picks the create form if the save fails.
			   if (rav == null)
			   {
				   isnew = true;
				   id = new Long(0L);
				   rav = new RealmAuthView(id);
				   this.setPageTitle(info,"CREATE_REALM_AUTH");
			   } else
			   {
			       id = rav.getPrimaryKey();
			       
				   this.setPageTitle(info,"EDIT_REALM_AUTH",rav.getGrantee());
			   }

                rav.setGrantee(req.getParameter("grantee"));
				String opt = req.getParameter("authOptions");
                
				// authOptions must be a decimal number; a missing or non-numeric value throws
				// outside the save's try block and ends as a ServletException.
				rav.setAuthOptions(new Long(opt));
				String ruleSetId = req.getParameter("authRuleSetId");
				// An empty value and "0" both clear the rule set name; any other value must be a
				// rule set id, whose name is stored.
				if (StringUtil.getInstance().isEmpty(ruleSetId)
						|| ruleSetId.equals("0")) {
						rav.setAuthRuleSetName(null);
				} else {
					rav.setAuthRuleSetName(ruleSetDelegate.getRuleSetView(new Long(ruleSetId)).getName());
				}
			   rav.setRealmName(rv.getName());
			   rav.setRealmId(rv.getId());

				try
				{
					if (isnew)
					{
					  realmDelegate.createRealmAuthView(rav);
					} else
					{
					  // An update is done as delete then create in one transaction, so a failed
					  // create is rolled back together with the delete.
					  realmDelegate.deleteRealmAuthView(realmDelegate.getRealmAuthView(rav.getId()));
					  realmDelegate.createRealmAuthView(rav);
					}
					commit(info);
				} catch (Exception e)
				{
					ViewUtil.setLastError(
						req,
						DataVaultMsg.class,
						"ERROR_SAVE",
						e);
					saved = false;
					rollback(info);
				}
				if (saved)
				{
		            // forward back to the table page
		            RealmDetailPageHandler ph = new RealmDetailPageHandler();
     				this.setWorkingHandler(ph);
		        	return (ph.handleEvent(info));
					
				}
				
			}
			
			// Return a properly initialized page forward object
			PageForward pf = new PageForward(DEFAULT_PAGE, false);
			setFormDestination(DEFAULT_URL);

		    addDatabaseCrumb(info, "mac/admin");
		    
   			
		    String title = null;
			// Example: "add2", or a failed save of a new authorization (id 0), shows a blank
			// create form with options and rule set set to 0. A failed save of an existing one
			// falls to the edit branch.
			if (getEvent().equals("add2") || (getEvent().equals("save")
					&& id != null && id.longValue() == 0L ) )  {
				setHelpDestination(req, "dva_cs_create_realm_authorization");
				id = new Long(0L);
				rav = new RealmAuthView(id);
				title = this.setPageTitle(info,"CREATE_REALM_AUTH");
				rav.setAuthOptions(new Long(0L));
				rav.setAuthRuleSetId(new Long(0L));
			} else {
				
				
			    Object ph = getParentHandler();
				
				// The parent handler is matched by a substring of its class name. Under
				// RealmDetailPageHandler the child comes from setSecondChildObject, and its
				// childTable2Index custom object is cached; otherwise it is read from the request.
				if(ph == null || ph.getClass().getName().indexOf("RealmDetailPageHandler") == -1) {
					setSecondChildObjectFromRequest(info);
					System.out.println("realm auth handler - parent handler : null");
					System.out.println("have to access the Childtable index in session");
				} else {
					setSecondChildObject(info);
					System.out.println("realm Auth handler - parent handler :" + ph.getClass().getName());
					System.out.println("have to access the Childtable index in request");
					this.addCachedObject(info, "childTable2Index",this.getSecondChildObject().getCustomObject("childTable2Index"));
					
				}

				rav = (RealmAuthView) getSecondChildObject();
				rav.getId();
				title = this.setPageTitle(info,"EDIT_REALM_AUTH",rav.getGrantee());
			}
			req.setAttribute("oracle_datval_core_object", rav);

			addCrumb(info, "mac/admin/realm?event=table" , "REALMS");
			addCrumb(info, createMasterLinkableUrl("mac/admin/realm/detail",rv), realmTitle, false);
			addCrumb(info, DEFAULT_URL , title, false);
			
			
			final BaseDelegate baseDelegate = BaseDelegate.getDelegate(getConnection(info), getInteraction(info));
			
  			
			// Populate choice object for Grantee name
            final ArrayList grantees = realmDelegate.getAllSysGrantees();
			Iterator it = grantees.iterator();
			while (it.hasNext()) {
				SysGranteeView grantee = (SysGranteeView) it.next();
				// Each grantee gets a "granteeNameType" label of name then type in brackets, for
				// example "A [B]".
				StringBuffer sb = new StringBuffer(grantee.getGranteeName());
				sb.append(" [");
				sb.append(grantee.getGranteeType());
				sb.append("]");
				grantee.setCustomObject("granteeNameType", sb.toString());
				
			}

			req.setAttribute("oracle_datval_core_list0",grantees);

			// Populate choice object for AUTH options
			final ArrayList options = baseDelegate.getCodesRealmOption();
			req.setAttribute("oracle_datval_core_list1",options);
			// Selects the option whose code field matches rav's authOptions, passing "0" as the
			// default value.
			ViewUtil.setListSelectionIndex(rav, options,"authOptions", "code","0");

			// Populate choice object for RuleSet Name
			final ArrayList ruleSets = ruleSetDelegate.getAllRuleSetOrderByNameWithNone(ViewUtil.getLocalizedMessage(
                    req,
            DataVaultMsg.class,
            "NOT_ASSIGNED"));
			
			req.setAttribute("oracle_datval_core_list2",ruleSets);
            
			// The authorization is tied to its realm so the form and later requests carry both.
			associateMasterObject(rav, rv);            
			
			return pf;
		} catch (final Exception e)
		{
			// Unlike the other handlers, only the exception text is logged, with no stack trace,
			// before it is rethrown as a ServletException.
			System.err.println("REALM AUTH ERROR:" + e);
			throw new ServletException(e.toString());
		} finally
		{
			closeConnection(info);
		}
	}
}
