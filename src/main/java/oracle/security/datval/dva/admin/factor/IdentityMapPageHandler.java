/*
 * Displays the identity map edit form and saves its changes. Cancel returns straight to the
 * identity page. Otherwise the factor and identity are loaded from the request to build breadcrumb
 * titles. A save takes the map from the request or starts a new one with key 0, creates the factor
 * link for a chosen child factor if needed, and copies the operator and operands from the request.
 * It then creates the map, or replaces the stored one, prunes obsolete factor links and commits. A
 * successful save hands off to IdentityPageHandler; add, a failed save or a plain display instead
 * prepares the map, breadcrumbs and selection lists and forwards to the edit page.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.FactorLinkView;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.IdentityMapView;
import oracle.security.datval.model.IdentityView;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Page Controller for the Identity Map Page
 */
public class IdentityMapPageHandler extends AdminPageHandler {
	private static final Category s_log = Category
			.getInstance("oracle.security.datval.dva.admin.factor.IdentityMapPageHandler");

	public final static String DEFAULT_URL = "mac/admin/factor/identity/map";

	public final static String DEFAULT_PAGE = "/admin/factor/identity_map.jsp";


	protected PageForward prepareData(PageInfo p_page) throws ServletException, IOException {
		return super.prepareData(p_page);
	}

	protected PageForward handleEvent(PageInfo p_page) throws ServletException, IOException {
		try {			
			setEvent(p_page);
			HttpServletRequest request = p_page.getServletRequest();

			setHelpDestination(request, "dva_cs_edit_identity_map");

			// Cancel leaves before anything is loaded or saved.
			if (getEvent().equals("cancel")) {
				IdentityPageHandler handler = new IdentityPageHandler();
				setWorkingHandler(handler);
				return handler.handleEvent(p_page);
			}

			IdentityMapView record = null;
			IdentityView identity = null;
			FactorView factor = null;
			boolean proceed = false;
			// The form destination is set early so every render of this page posts back to this
			// handler.
			PageForward forward = new PageForward(DEFAULT_PAGE, false);
			setFormDestination(DEFAULT_URL);

			addDatabaseCrumb(p_page, "mac/admin");

			String factorTitle = null;
			setMasterObjectFromRequest(p_page);
			factor = (FactorView) getMasterObject();
			// A missing factor or one with id 0 or below counts as not yet created and gets the
			// create title; a factor with id 7 gets EDIT_FACTOR with its name.
			if ((factor == null) || ((factor != null) && (factor.getId() <= 0))) {
				factorTitle = ViewUtil.getLocalizedMessage(p_page.getServletRequest(),
						DataVaultMsg.class, "CREATE_FACTOR");
			} else {
				factorTitle = createPageTitle(p_page, "EDIT_FACTOR", factor.getName());
			}

			String identityTitle = null;
			setChildObjectFromRequest(p_page);
			identity = (IdentityView) getChildObject();
			// Identities follow the same rule, but the edit title uses the identity's value
			// instead of a name.
			if ((identity == null) || ((identity != null) && (identity.getId() <= 0))) {
				identityTitle = ViewUtil.getLocalizedMessage(p_page.getServletRequest(),
						DataVaultMsg.class, "CREATE_IDENTITY");
			} else {
				identityTitle = createPageTitle(p_page, "EDIT_IDENTITY", identity.getValue());
			}

			FactorDelegate factorDelegate = FactorDelegate.getDelegate(getConnection(p_page), getInteraction(p_page));

			String pageTitle = null;
			Long id = null;
			if (getEvent().equals("save")) {
				IdentityDelegate delegate = IdentityDelegate.getDelegate(getConnection(p_page),
						getInteraction(p_page));

				record = (IdentityMapView) setGrandChildObjectFromRequest(p_page);
				// No map in the request means a new map, which starts with primary key 0; the
				// later branch for a failed save depends on that 0.
				boolean isnew = (record == null);

				if (isnew) {
					id = new Long(0L);
					record = new IdentityMapView(id);
					pageTitle = setPageTitle(p_page, "CREATE_IDENTITY_MAP");
				} else {
					id = record.getPrimaryKey();
					// The title is built like the delete page's description but without a space
					// before the operand, so BETWEEN with operands 1 and 5 gives "Level Between1 -
					// 5".
					StringBuffer buffer = new StringBuffer(record.getChildFactorName());
					buffer.append(" ");
					buffer.append(record.getOperationValue());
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
					pageTitle = setPageTitle(p_page, "EDIT_IDENTITY_MAP", buffer.toString());
				}
				proceed = true;

				// Create a new factor link if it does not exist
				String childFactorId = request.getParameter("childFactorId");
				// An empty childFactorId keeps the map's current factor names; a non-numeric value
				// makes new Long throw, which reaches the outer catch.
				if (!StringUtil.getInstance().isEmpty(childFactorId)) {
					FactorLinkView link = factorDelegate.createFactorLinkIfNotExist(factor.getId(), new Long(
							childFactorId));
					// Names are copied from the link, which is either newly created or already
					// present, so the map matches the stored link.
					record.setParentFactorName(link.getParentFactorName());
					record.setChildFactorName(link.getChildFactorName());
					record.setFactorName(factor.getName());
					record.setIdentityValue(identity.getValue());
				}
				// Update other values
				record.setOperationCode(request.getParameter("operator"));
				record.setOperand1(request.getParameter("operand1"));
				record.setOperand2(request.getParameter("operand2"));

				try {
					if (isnew) {
						delegate.createIdentityMapView(record);
					} else {
						// Replace the stored map with the edited one
						delegate.deleteIdentityMapView(delegate.getIdentityMapView(record.getId()));
						delegate.createIdentityMapView(record);
					}
					// Creating or replacing the map and pruning links share one commit; any
					// failure rolls all of it back and redisplays the form with ERROR_SAVE.
					factorDelegate.deleteObsoleteFactorLinks(factor.getId());
					commit(p_page);
				} catch (Exception e) {
					ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_SAVE", e);
					proceed = false;
					rollback(p_page);
				}
			}
			if (proceed) {
				IdentityPageHandler identityPageHandler = new IdentityPageHandler();
				setWorkingHandler(identityPageHandler);
				return identityPageHandler.handleEvent(p_page);
			} else if (getEvent().equals("add") || (getEvent().equals("save") && (id != null) && (id.longValue() == 0))) {
				setHelpDestination(request, "dva_cs_create_identity_map");
				id = new Long(0L);
				record = new IdentityMapView(id);
				pageTitle = setPageTitle(p_page, "CREATE_IDENTITY_MAP");
				record.setOperationCode("=");
			} else {
				// When the parent handler's class name contains IdentityPageHandler, the map is
				// loaded with setGrandChildObject; otherwise it comes from the request.
				if ((getParentHandler() != null)
						&& (getParentHandler().getClass().getName().indexOf("IdentityPageHandler") != -1)) {
					setGrandChildObject(p_page);
				} else {
					setGrandChildObjectFromRequest(p_page);
				}
				record = (IdentityMapView) getGrandChildObject();
				record.getId();
				pageTitle = setPageTitle(p_page, "EDIT_IDENTITY_MAP");
			}

			request.setAttribute("oracle_datval_core_object", record);

			// Breadcrumbs run from the factor table through the factor detail and the identity to
			// this page.
			addCrumb(p_page, "mac/admin/factor?event=table", "FACTORS");
			addCrumb(p_page, createMasterLinkableUrl("mac/admin/factor/detail", factor), factorTitle, false);
			addCrumb(p_page, createChildLinkableUrl("mac/admin/factor/identity", factor, identity), identityTitle, false);
			addCrumb(p_page, DEFAULT_URL, pageTitle, false);

			BaseDelegate delegate = BaseDelegate.getDelegate(getConnection(p_page), getInteraction(p_page));
			// Factors sorted by name go to list0 and operators to list1; each selection is matched
			// to the map's childFactorName or operationCode, defaulting to "0" and "=".
			ArrayList factors = factorDelegate.getAllFactorOrderByName();
			request.setAttribute("oracle_datval_core_list0", factors);
			ViewUtil.setListSelectionIndex(record, factors, "childFactorName", "name", "0");
			ArrayList operators = delegate.getCodesOperators();
			request.setAttribute("oracle_datval_core_list1", operators);
			ViewUtil.setListSelectionIndex(record, operators, "operationCode", "code", "=");
			associateMasterObject(record, factor);
			associateChildObject(record, identity);

			return forward;
		} catch (Exception e) {
			// Errors are printed and rethrown as a ServletException with only the message text,
			// while the finally block still closes the connection.
			System.err.println("IDENTITY MAP ERROR:" + e);
			e.printStackTrace();
			throw new ServletException(e.toString());
		} finally {
			closeConnection(p_page);
		}
	}
}
