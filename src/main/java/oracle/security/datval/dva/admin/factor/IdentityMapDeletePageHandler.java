/*
 * Confirms and performs deletion of one identity map. A first visit (any event other than save or
 * cancel) loads the factor, identity and map from the request, builds a readable description of
 * the map's condition, and forwards to the delete page with the map as a request attribute. A save
 * reloads the map by object id, deletes it, prunes obsolete factor links for the factor and
 * commits, or rolls back and records ERROR_DELETE on failure. Cancel or a successful save hands
 * the same request to an IdentityPageHandler, and the connection is closed in the finally block on
 * every path.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.IdentityMapView;
import oracle.security.datval.model.IdentityView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Page Controller for the Identity Map Delete Page
 */
public class IdentityMapDeletePageHandler extends AdminPageHandler {
	private static final Category s_log = Category
			.getInstance("oracle.security.datval.dva.admin.factor.IdentityMapDeletePageHandler");

	/**
	 * The confirmation form posts back to this URL, so its buttons arrive here as the save or
	 * cancel event.
	 */
	public final static String DEFAULT_URL = "mac/admin/factor/identity/map/delete";

	public final static String DEFAULT_PAGE = "/delete.jsp";

	protected PageForward prepareData(PageInfo p_page) throws ServletException, IOException {
		return super.prepareData(p_page);
	}

	protected PageForward handleEvent(PageInfo p_page) throws ServletException, IOException {
		try {
			HttpServletRequest request = p_page.getServletRequest();
			setHelpDestination(request, "dva_cs_confirmation");

			// proceed decides whether control passes to the identity page; perform marks a
			// submitted save or cancel that must be acted on.
			boolean proceed = false;
			boolean perform = false;

			IdentityMapView record = null;
			IdentityView identity = null;
			FactorView factor = null;
			StringBuffer buffer = null;
			PageForward forward = null;

			setEvent(p_page);
			if (getEvent().equals("save") || getEvent().equals("cancel")) {
				perform = true;
				proceed = true;
			} else {
				// Master, child and grandchild are loaded in that order as the factor, identity
				// and map shown on the confirmation page.
				setMasterObjectFromRequest(p_page);
				factor = (FactorView) getMasterObject();

				setChildObjectFromRequest(p_page);
				identity = (IdentityView) getChildObject();

				setGrandChildObject(p_page);
				record = (IdentityMapView) getGrandChildObject();
				record.getPrimaryKey();
			}

			if (perform) {
				if (getEvent().equals("save")) {
					IdentityDelegate identityDelegate = IdentityDelegate.getDelegate(getConnection(p_page),
							getInteraction(p_page));
					FactorDelegate factorDelegate = FactorDelegate.getDelegate(getConnection(p_page),
							getInteraction(p_page));
					// Assumed to succeed; the catch below clears it so a failed delete stays on
					// this page.
					proceed = true;

					try {
						// The map to delete is looked up again from the stored data by the object
						// id parameter rather than taken from the earlier page state.
						record = identityDelegate.getIdentityMapView(ViewUtil.getObjectIdParameter(request));

						factor = (FactorView) setMasterObjectFromRequest(p_page);
						identity = (IdentityView) setChildObjectFromRequest(p_page);
						setGrandChildObjectFromRequest(p_page);
						identityDelegate.deleteIdentityMapView(record);
						// Deleting the map and pruning the factor's obsolete links share one
						// commit, so a failure in either is rolled back together.
						factorDelegate.deleteObsoleteFactorLinks(factor.getId());
						commit(p_page);
					} catch (Exception e) {
						ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_DELETE",
								e);
						proceed = false;
						rollback(p_page);
					}
				}
			}

			if (proceed) {
				IdentityPageHandler identityPageHandler = new IdentityPageHandler();
				setWorkingHandler(identityPageHandler);
				// The identity handler builds the response from the same page info, so the user
				// lands back on the identity page.
				return identityPageHandler.handleEvent(p_page);
			} else {
				forward = new PageForward(DEFAULT_PAGE, false);
				setFormDestination(DEFAULT_URL);

				// The description is child factor name, operation value, then operands; for code
				// BETWEEN with operands 1 and 5 it reads "Level Between 1 - 5", while a code
				// outside the listed set adds no operand.
				buffer = new StringBuffer(record.getChildFactorName());
				buffer.append(" ");
				buffer.append(record.getOperationValue());
				buffer.append(" ");
				if (record.getOperationCode().equals("BETWEEN") || record.getOperationCode().equals("<")
						|| record.getOperationCode().equals("<=") || record.getOperationCode().equals(">")
						|| record.getOperationCode().equals(">=") || record.getOperationCode().equals("=")
						|| record.getOperationCode().equals("<>") || record.getOperationCode().equals("LIKE")
						|| record.getOperationCode().equals("NOT LIKE")) {
					buffer.append(record.getOperand1());
				}
				if (record.getOperationCode().equals("BETWEEN")) {
					buffer.append(" - ");
					buffer.append(record.getOperand2());
				}

				setDeleteInstructions(p_page, "IDENTITY_MAP", buffer.toString());

				// The delete page reads the map from this request attribute.
				request.setAttribute("oracle_datval_core_object", record);

				associateMasterObject(record, factor);
				associateChildObject(record, identity);
			}
			return forward;
		} catch (Exception e) {
			// Any failure is printed and rethrown as a ServletException carrying only the message
			// text; the finally block still closes the connection.
			System.err.println("ID MAP DELETE ERROR:" + e.toString());
			e.printStackTrace();
			throw new ServletException(e.toString());
		} finally {
			closeConnection(p_page);
		}
	}
}
