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

/**
 * Handles the create and edit page for a label security policy mapping, and on save brings the
 * policy's factor links into line with the factors chosen in the shuttle.
 */
public class PolicyDetailPageHandler extends AdminPageHandler
{

	private static final Category	s_log          = Category.getInstance(
														"oracle.security.datval.dva.admin.factor.PolicyDetailPageHandler");
	public final static String		DEFAULT_URL    = "mac/admin/policy/detail";
	public final static String		DEFAULT_PAGE   = "/admin/factor/policy_detail.jsp";
	
	protected PageForward prepareData(final PageInfo info) throws ServletException, java.io.IOException {
		return super.prepareData(info);
	}
	
	protected PageForward handleEvent(final PageInfo info) throws ServletException, java.io.IOException {
		
		try {
			
			PageForward ret = null;
			setEvent(info);
	    	final HttpServletRequest req = info.getServletRequest();
			setHelpDestination(req, "dva_cs_edit_policy");
            if(getEvent().equals("cancel")) {
            	// pass it off to the parent page handler and get out
            	final PolicyPageHandler ph = new PolicyPageHandler();
				this.setWorkingHandler(ph);
            	return ph.handleEvent(info);

            } 

			BaseDelegate bd = null;
			IdentityDelegate id = null;
			FactorDelegate fd = null;
			id = IdentityDelegate.getDelegate(getConnection(info), getInteraction(info));
			fd = FactorDelegate.getDelegate(getConnection(info), getInteraction(info));

			if (getEvent().equals("save")) {
				MacPolicyView mpv = (MacPolicyView) setMasterObjectFromRequest(info);
				if (mpv == null) {
					// No master object in the request means a new policy. It starts with primary
					// key 0 until it is saved.
					mpv = new MacPolicyView(new Long(0L));
					setPageTitle(info,"CREATE_POLICY");

				} else {
					final Long id1 = mpv.getPrimaryKey();
					setPageTitle(info,"EDIT_POLICY",mpv.getPolicyName());
				}
				String pid = req.getParameter("policyId");
                
				// The policyId request parameter wins. The view's stored id is used only when the
				// parameter is absent. The next lines need pid to be a decimal number; otherwise
				// new Long throws and the outer catch turns it into a ServletException.
				if (pid == null) {
					if (mpv.getPolicyId() != null) {
						pid = mpv.getPolicyId().toString();
					}
				}
				mpv.setPolicyName(id.getOLSPolicy(new Long (pid)).getPolicyName());
				mpv.setPolicyId(new Long (pid));
				mpv.setAlgorithmCode(req.getParameter("algorithmCode"));
                final String labelval = req.getParameter("errorLabel");
                // A null or empty errorLabel leaves the label unchanged. A set label is
                // upper-cased with the client's locale.
                if(!StringUtil.getInstance().isEmpty(labelval)) mpv.setErrorLabel(labelval.toUpperCase(this.getClientLocale(info)));

				boolean ret2 = true;
                // The shuttle gives factor ids as strings, so both loops below compare against
                // getFactorId().toString().
                final ArrayList al = ViewUtil.getShuttleTrailingList(req, "shuttle1");
				try {
					final ArrayList al2 = new ArrayList();
					al2.add(mpv);
					id.saveMacPolicies(al2);

					// The policy is re-read by name after saving to get its stored id, because a
					// new policy still carries id 0 here.
					final MacPolicyView mpv2 = id.getMacPolicy(mpv.getPolicyName());
					final ArrayList al1 = fd.getAllFactorForPolicy(mpv2.getId());
                    
                    
                    // Drop every link whose factor id is no longer selected in the shuttle.
                    final Iterator it1 = al1.iterator();
                    // Remove 
                    while(it1.hasNext()) {
                        final MacPolicyFactorView v = (MacPolicyFactorView) it1.next();
                        // if it is present in al then do nothing 
                        if (!al.contains(v.getFactorId().toString())) {
                            fd.removeFactorForPolicy(mpv2.getPolicyName(),v.getFactorName());
                        }
                    }
                    
					// Add 
					Iterator it = al.iterator();
					// Create links only for selected ids not found in al1. al1 was read before the
					// removals, but removed factors are never in al, so the stale entries do no
					// harm.
					while (it.hasNext())
					{
						final String sid = (String) it.next();
						// check if it already present in al1
						boolean found = false;
						Iterator it2 = al1.iterator();
						while (it2.hasNext()) {
								final MacPolicyFactorView rv = (MacPolicyFactorView) it2.next();
								if(rv.getFactorId().toString().equals(sid)) {
									found = true;
									break;
								}
						}
						if(!found) 
						{
							final FactorView rv = fd.getFactorView(new Long(sid));
							fd.createFactorForPolicy(mpv2.getPolicyName(),rv.getName());
						}
					}
					// One commit covers the policy save, all removals and all additions. Any
					// exception rolls back the whole set and redisplays this page with ERROR_SAVE.
					commit(info);
				} catch (final Exception e) {
					ViewUtil.setLastError(
							req,
							DataVaultMsg.class,
							"ERROR_SAVE",
							e);
					ret2 = false;
					rollback(info);
				}
				// Only a successful save returns to the policy table. A failed save falls through
				// and rebuilds this detail page.
				if (ret2) {
            		// forward back to the table page
            		final PolicyPageHandler ph = new PolicyPageHandler();
    				this.setWorkingHandler(ph);
                	return ph.handleEvent(info);
					
				}
			}
			
			// Return a properly initialized page forward object
            ret = new PageForward(DEFAULT_PAGE, false);
            setFormDestination(DEFAULT_URL);
        	addDatabaseCrumb(info, "mac/admin");
			setPageType(info,getEvent());
			bd = BaseDelegate.getDelegate(getConnection(info), getInteraction(info));

			Long actualMacPolicyId;

			String title = "";
			MacPolicyView mpv = null;
			ArrayList al6;
				if (getEvent().equals("add")) {
					setHelpDestination(req, "dva_cs_create_policy");
					// Creating first time - use a dummy id for now
					final Long cid = new Long(0L);
					actualMacPolicyId = cid;
					mpv = new MacPolicyView(cid);
					title = setPageTitle(info,"CREATE_POLICY");

					// New policies start with algorithm code LII preselected.
					mpv.setAlgorithmCode("LII");
					req.setAttribute(
						"oracle_datval_core_object_edit",
						Boolean.FALSE);
					// Adding lists only OLS policies that are not yet mapped. Editing lists all of
					// them.
					al6 = id.getAllOLSPolicyNotMapped();

				} else {
					Object ph = getParentHandler();
					
					
					// The master object is read from the request unless the caller is the policy
					// table handler.
					if(ph == null || ph.getClass().getName().indexOf("PolicyPageHandler") == -1) {
						setMasterObjectFromRequest(info);
					} else {
						setMasterObject(info);
					}
					
					setMasterObject(info);
					mpv = (MacPolicyView) getMasterObject();
					actualMacPolicyId = mpv.getPrimaryKey();
					title = setPageTitle(info,"EDIT_POLICY",mpv.getPolicyName());

					req.setAttribute(
						"oracle_datval_core_object_edit",
						Boolean.TRUE);
					al6 = id.getAllOLSPolicy();
				}
				
			req.setAttribute("oracle_datval_core_object", mpv);
			
			addCrumb(info, "mac/admin/policy?event=table" , "LABEL_SECURITY_POLICIES");
			addCrumb(info, DEFAULT_URL, title, false);
			
			req.setAttribute("oracle_datval_core_list0",al6);
			
			// Populate choice object for Algorithm
			final ArrayList al7 = bd.getCodesLabelAlgorithms();

			{
				// Builds the display label "code - value", for example code "A1" and value "Alpha"
				// give "A1 - Alpha".
				Iterator it = al7.iterator();
				while (it.hasNext())
				{
					final CodeView dv = (CodeView) it.next();
					final StringBuffer sb = new StringBuffer(dv.getCode());
					sb.append(" - ");
					sb.append(dv.getValue());
					dv.setCustomObject("codeValue",sb.toString());
				}
			}
            req.setAttribute("oracle_datval_core_list1",al7);
			// actualMacPolicyId is 0 when adding, so both factor lists are queried for id 0.
			final ArrayList al1 = fd.getFactorsNotLinkedToMACPolicy(actualMacPolicyId);
            
  		    req.setAttribute("oracle_datval_core_list2",al1);
			
			final ArrayList al2 = fd.getFactorsLinkedToMACPolicy(actualMacPolicyId);

  		    req.setAttribute("oracle_datval_core_list3",al2);
		
			return ret;
			
	} catch (final Exception e) {
		System.err.println("POLICY DETAIL ERROR:" + e);
		e.printStackTrace();
			throw new ServletException(e.toString());
		} finally {
			// This runs after any forwarded handler returns too, since those calls happen inside
			// this try.
			closeConnection(info);
		}
	}


	
}
