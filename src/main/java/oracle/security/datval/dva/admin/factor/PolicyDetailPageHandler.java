/*
 * Serves the page for creating or editing a MAC policy, which maps an OLS policy to an algorithm
 * code, an error label and a set of linked factors. A "cancel" event is handed straight to
 * PolicyPageHandler. A "save" event builds the policy from the request, saves it, then makes the
 * policy's factor links match the shuttle selection, and commits. It then hands off to
 * PolicyPageHandler, unless the save failed. Every other event, and a failed save, renders
 * policy_detail.jsp with the policy and its choice lists as request attributes. The delegates
 * share one connection, which is closed in the finally block on every path.
 */
package oracle.security.datval.dva.admin.factor;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.CodeView;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.MacPolicyFactorView;
import oracle.security.datval.model.MacPolicyView;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class PolicyDetailPageHandler extends AdminPageHandler
{

	private static final Category	s_log          = Category.getInstance(
														"oracle.security.datval.dva.admin.factor.PolicyDetailPageHandler");
	/**
	 * Form posts come back to this URL, and the last crumb links to it; DEFAULT_PAGE is the JSP
	 * that renders the form.
	 */
	public final static String		DEFAULT_URL    = "mac/admin/policy/detail";
	public final static String		DEFAULT_PAGE   = "/admin/factor/policy_detail.jsp";
	
	protected PageForward prepareData(final PageInfo info) throws ServletException, java.io.IOException {
		return super.prepareData(info);
	}
	
	protected PageForward handleEvent(final PageInfo info) throws ServletException, java.io.IOException {
		
		try {
			
			PageForward forward = null;
			// setEvent must run first, because every later branch is chosen by comparing
			// getEvent() with "cancel", "save" or "add".
			setEvent(info);
	    	final HttpServletRequest req = info.getServletRequest();
			setHelpDestination(req, "dva_cs_edit_policy");
            if(getEvent().equals("cancel")) {
            	// pass it off to the parent page handler and get out
            	final PolicyPageHandler ph = new PolicyPageHandler();
				this.setWorkingHandler(ph);
            	return ph.handleEvent(info);

            } 

			BaseDelegate baseDelegate = null;
			IdentityDelegate identityDelegate = null;
			FactorDelegate factorDelegate = null;
			// Both delegates are built on the same connection, so the policy save and the factor
			// link changes below share one transaction, ended by commit or rollback.
			identityDelegate = IdentityDelegate.getDelegate(getConnection(info), getInteraction(info));
			factorDelegate = FactorDelegate.getDelegate(getConnection(info), getInteraction(info));

			if (getEvent().equals("save")) {
				MacPolicyView policy = (MacPolicyView) setMasterObjectFromRequest(info);
				// A null master object is treated as a new policy, with placeholder id 0 and the
				// create title.
				if (policy == null) {
					policy = new MacPolicyView(new Long(0L));
					setPageTitle(info,"CREATE_POLICY");

				} else {
					setPageTitle(info,"EDIT_POLICY",policy.getPolicyName());
				}
				String policyId = req.getParameter("policyId");
                
				// The policyId request parameter wins. The view's stored id is used only when the
				// parameter is absent. The next lines need policyId to be a decimal number; otherwise
				// new Long throws and the outer catch turns it into a ServletException.
				if (policyId == null) {
					if (policy.getPolicyId() != null) {
						policyId = policy.getPolicyId().toString();
					}
				}
				// The name is always taken from the OLS policy looked up by policyId; the later
				// getMacPolicy call finds the saved row by this name.
				policy.setPolicyName(identityDelegate.getOLSPolicy(new Long (policyId)).getPolicyName());
				policy.setPolicyId(new Long (policyId));
				policy.setAlgorithmCode(req.getParameter("algorithmCode"));
                final String errorLabel = req.getParameter("errorLabel");
                // The error label is stored upper-cased using the client's locale; a null or empty
                // parameter leaves the view's current label unchanged.
                if(!StringUtil.getInstance().isEmpty(errorLabel)) policy.setErrorLabel(errorLabel.toUpperCase(this.getClientLocale(info)));

				boolean saved = true;
                // The trailing side of shuttle1 yields the selected factor ids as strings, so they
                // are compared with getFactorId().toString() below.
                final ArrayList selectedFactorIds = ViewUtil.getShuttleTrailingList(req, "shuttle1");
				try {
					final ArrayList policies = new ArrayList();
					policies.add(policy);
					identityDelegate.saveMacPolicies(policies);

					// The policy is re-read by name to get the id it was saved under, since a new
					// policy still carries placeholder id 0.
					final MacPolicyView savedPolicy = identityDelegate.getMacPolicy(policy.getPolicyName());
					final ArrayList policyFactors = factorDelegate.getAllFactorForPolicy(savedPolicy.getId());
                    
                    
                    // Links are removed and added by policy name and factor name. Example:
                    // existing links to factors 1 and 2 with selection "2","3" removes 1, keeps 2
                    // and adds 3.
                    final Iterator it1 = policyFactors.iterator();
                    // Remove 
                    while(it1.hasNext()) {
                        final MacPolicyFactorView v = (MacPolicyFactorView) it1.next();
                        // if it is present in selectedFactorIds then do nothing 
                        if (!selectedFactorIds.contains(v.getFactorId().toString())) {
                            factorDelegate.removeFactorForPolicy(savedPolicy.getPolicyName(),v.getFactorName());
                        }
                    }
                    
					// Add 
					Iterator it = selectedFactorIds.iterator();
					// Create links only for selected ids not found in policyFactors, which was read before the
					// removals, but removed factors are never in selectedFactorIds, so the stale entries do no
					// harm.
					while (it.hasNext())
					{
						final String factorId = (String) it.next();
						// check if it already present in policyFactors
						boolean found = false;
						Iterator it2 = policyFactors.iterator();
						while (it2.hasNext()) {
								final MacPolicyFactorView link = (MacPolicyFactorView) it2.next();
								if(link.getFactorId().toString().equals(factorId)) {
									found = true;
									break;
								}
						}
						if(!found) 
						{
							// A selected id that is not a decimal number, or an unknown factor,
							// throws here and is handled by the catch below like any other save
							// failure.
							final FactorView factor = factorDelegate.getFactorView(new Long(factorId));
							factorDelegate.createFactorForPolicy(savedPolicy.getPolicyName(),factor.getName());
						}
					}
					// Commit happens only after the policy and all link changes succeed; any
					// exception in this block rolls back the whole save and records ERROR_SAVE for
					// the page.
					commit(info);
				} catch (final Exception e) {
					ViewUtil.setLastError(
							req,
							DataVaultMsg.class,
							"ERROR_SAVE",
							e);
					saved = false;
					rollback(info);
				}
				// When the save fails, control falls through and the form is rendered again with
				// the recorded error.
				if (saved) {
            		// forward back to the table page
            		final PolicyPageHandler ph = new PolicyPageHandler();
    				this.setWorkingHandler(ph);
                	return ph.handleEvent(info);
					
				}
			}
			
			// Return a properly initialized page forward object
            forward = new PageForward(DEFAULT_PAGE, false);
            setFormDestination(DEFAULT_URL);
        	addDatabaseCrumb(info, "mac/admin");
			setPageType(info,getEvent());
			baseDelegate = BaseDelegate.getDelegate(getConnection(info), getInteraction(info));

			Long actualMacPolicyId;

			String title = "";
			MacPolicyView policy = null;
			ArrayList olsPolicies;
				// Only "add" shows a blank policy; every other event, including a failed "save",
				// shows the master object in edit mode.
				if (getEvent().equals("add")) {
					setHelpDestination(req, "dva_cs_create_policy");
					// Creating first time - use a dummy id for now
					final Long cid = new Long(0L);
					actualMacPolicyId = cid;
					policy = new MacPolicyView(cid);
					title = setPageTitle(info,"CREATE_POLICY");

					policy.setAlgorithmCode("LII");
					req.setAttribute(
						"oracle_datval_core_object_edit",
						Boolean.FALSE);
					// When creating, only OLS policies not yet mapped are offered; editing lists
					// all of them.
					olsPolicies = identityDelegate.getAllOLSPolicyNotMapped();

				} else {
					Object ph = getParentHandler();
					
					
					// The parent handler is matched by a substring of its class name. Under
					// PolicyPageHandler the master object comes from setMasterObject; otherwise it
					// is read from the request.
					if(ph == null || ph.getClass().getName().indexOf("PolicyPageHandler") == -1) {
						setMasterObjectFromRequest(info);
					} else {
						setMasterObject(info);
					}
					
					setMasterObject(info);
					policy = (MacPolicyView) getMasterObject();
					// actualMacPolicyId keys the linked and unlinked factor lookups below; for
					// "add" it is the placeholder 0.
					actualMacPolicyId = policy.getPrimaryKey();
					title = setPageTitle(info,"EDIT_POLICY",policy.getPolicyName());

					req.setAttribute(
						"oracle_datval_core_object_edit",
						Boolean.TRUE);
					olsPolicies = identityDelegate.getAllOLSPolicy();
				}
				
			req.setAttribute("oracle_datval_core_object", policy);
			
			addCrumb(info, "mac/admin/policy?event=table" , "LABEL_SECURITY_POLICIES");
			addCrumb(info, DEFAULT_URL, title, false);
			
			req.setAttribute("oracle_datval_core_list0",olsPolicies);
			
			// Populate choice object for Algorithm
			final ArrayList algorithms = baseDelegate.getCodesLabelAlgorithms();

			{
				Iterator it = algorithms.iterator();
				while (it.hasNext())
				{
					final CodeView code = (CodeView) it.next();
					// Each algorithm gets a "codeValue" label of the form code, " - ", value; for
					// example code "A" with value "B" gives "A - B".
					final StringBuffer sb = new StringBuffer(code.getCode());
					sb.append(" - ");
					sb.append(code.getValue());
					code.setCustomObject("codeValue",sb.toString());
				}
			}
            req.setAttribute("oracle_datval_core_list1",algorithms);
			// list2 holds the factors not linked to actualMacPolicyId and list3 the linked ones.
			final ArrayList unlinkedFactors = factorDelegate.getFactorsNotLinkedToMACPolicy(actualMacPolicyId);
            
  		    req.setAttribute("oracle_datval_core_list2",unlinkedFactors);
			
			final ArrayList linkedFactors = factorDelegate.getFactorsLinkedToMACPolicy(actualMacPolicyId);

  		    req.setAttribute("oracle_datval_core_list3",linkedFactors);
		
			return forward;
			
	} catch (final Exception e) {
		System.err.println("POLICY DETAIL ERROR:" + e);
		e.printStackTrace();
			throw new ServletException(e.toString());
		} finally {
			closeConnection(info);
		}
	}


	
}
