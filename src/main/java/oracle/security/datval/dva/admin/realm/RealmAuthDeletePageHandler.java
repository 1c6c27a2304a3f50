/*
 * Serves the confirmation page for deleting a realm authorization. On its first visit (any event
 * except "save" or "cancel"), it loads the realm as master object and the authorization as second
 * child object, then renders delete.jsp with instructions naming the grantee. "save" reloads the
 * authorization by the object id parameter, deletes it and commits. "cancel" deletes nothing. Both
 * go back to RealmDetailPageHandler, except after a failed delete, which records ERROR_DELETE,
 * rolls back and shows the confirmation page again.
 */
package oracle.security.datval.dva.admin.realm;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RealmAuthView;
import oracle.security.datval.model.RealmView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RealmAuthDeletePageHandler extends AdminPageHandler
{

	private static final Category	s_log        = Category.getInstance(
														"oracle.security.datval.dva.admin.realm.RealmAuthDeletePageHandler");
	public final static String		DEFAULT_URL  = "mac/admin/realm/auth/delete";
	public final static String		DEFAULT_PAGE = "/delete.jsp";
	
	protected PageForward prepareData(final PageInfo info) throws ServletException, java.io.IOException {
		return super.prepareData(info);
	}
	
	protected PageForward handleEvent(final PageInfo info) throws ServletException, java.io.IOException {
		
		try {
			final HttpServletRequest req = info.getServletRequest();
			setHelpDestination(req, "dva_cs_confirmation");

			RealmAuthView rav = null;
			RealmView rv = null;
			setEvent(info);
			// "cancel" skips the delete block with deleted still true, so it goes straight back to
			// the realm detail page.
			if(getEvent().equals("save") || getEvent().equals("cancel")) {
                boolean deleted = true;

				if (getEvent().equals("save")) {
					RealmDelegate realmDelegate = null;
					realmDelegate = RealmDelegate.getDelegate(getConnection(info), getInteraction(info));
					try {
                        rav = realmDelegate.getRealmAuthView(ViewUtil.getObjectIdParameter(req));
                        // The realm and second child are set from the request so that
                        // RealmDetailPageHandler can show the same realm after the hand-off.
                        rv = (RealmView) setMasterObjectFromRequest(info);
                        setSecondChildObjectFromRequest(info);
                        realmDelegate.deleteRealmAuthView(rav);
						commit(info);
						
					} catch (final Exception e) {
						ViewUtil.setLastError(
								req,
								DataVaultMsg.class,
								"ERROR_DELETE",
								e);
						rollback(info);
						deleted = false;
					}
				}
				// deleted is false only when the delete block threw, and the page is then rendered
				// again below.
				if (deleted) {
 		            // forward back to the table page
		            final RealmDetailPageHandler ph = new RealmDetailPageHandler();
	 				this.setWorkingHandler(ph);
		        	return ph.handleEvent(info);
						
					}
			} else {
				// The confirmation page reads the realm from the request but the authorization
				// through setSecondChildObject, and rav must be non-null for the grantee lookup
				// below.
				setMasterObjectFromRequest(info);
				rv = (RealmView) getMasterObject();
				setSecondChildObject(info);
				rav = (RealmAuthView) getSecondChildObject();
				rav.getPrimaryKey();
			}
			
			// Return a properly initialized page forward object
			final PageForward pf = new PageForward(DEFAULT_PAGE, false);
			setFormDestination(DEFAULT_URL);
			//setting the delete instructions
			setDeleteInstructions(info,"REALM_AUTHORIZATION",rav.getGrantee());
			req.setAttribute("oracle_datval_core_object", rav);
 			// The authorization is tied to its realm so the confirmation form carries both.
 			associateMasterObject(rav, rv);

			
			return pf;
		} catch (final Exception e) {
			System.err.println("REALM AUTH DELETE ERROR:" + e);
			e.printStackTrace();
			throw new ServletException(e.toString());
		} finally {
			closeConnection(info);
		}
	}

}
