/*
 * Confirms and deletes a factor along with the records that depend on it. On "save", one
 * transaction first handles each identity of the factor, removing its identity maps, then its
 * policy labels, then the identity itself. It then deletes obsolete factor links, removes every
 * policy association of the factor, deletes the factor and commits. A successful "save", or any
 * "cancel", hands the request to FactorPageHandler. Other events, and a failed save, render
 * delete.jsp for the factor.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.IdentityMapView;
import oracle.security.datval.model.IdentityView;
import oracle.security.datval.model.MacPolicyFactorView;
import oracle.security.datval.model.PolicyLabelView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Confirms and deletes a factor together with its identities and policy links.
 */
public class FactorDeletePageHandler extends AdminPageHandler {

    private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.factor.FactorDeletePageHandler");

    public static final String DEFAULT_URL = "mac/admin/factor/delete";

    public static final String DEFAULT_PAGE = "/delete.jsp";

    protected PageForward prepareData(PageInfo info) throws ServletException, IOException {
        return super.prepareData(info);
    }

    protected PageForward handleEvent(PageInfo info) throws ServletException, IOException {
        try {
            HttpServletRequest req = info.getServletRequest();
            setHelpDestination(req, "dva_cs_confirmation");

            FactorView view = null;
            setEvent(info);
            // Unlike the command handlers, "cancel" here goes back to the listing even when a
            // parent handler is set.
            if (getEvent().equals("save") || getEvent().equals("cancel")) {
                boolean success = true;
                if (getEvent().equals("save")) {
                    FactorDelegate delegate = FactorDelegate.getDelegate(getConnection(info),
                            getInteraction(info));
                    IdentityDelegate idDelegate = IdentityDelegate.getDelegate(getConnection(info),
                            getInteraction(info));

                    try {
                        // The factor id is read once from the request, and every lookup and delete
                        // below uses it, so all the dependent rows belong to the same factor.
                        Long factorId = ViewUtil.getObjectIdParameter(req);
                        view = delegate.getFactorView(factorId);
                        setMasterObjectFromRequest(info);

                        // Deletion runs from dependents up to the factor: maps and labels before
                        // their identity, identities and policy links before the factor itself.
                        for (IdentityView identity : (Collection<IdentityView>) idDelegate.getAllIdentityForFactor(factorId)) {

                            // First remove the identity maps of the identity
                            for (IdentityMapView map : (Collection<IdentityMapView>) idDelegate.getAllIdentityMapForIdentity(identity.getId())) {
                                idDelegate.deleteIdentityMapView(map);
                            }

                            // Then remove its policy labels
                            for (PolicyLabelView label : (Collection<PolicyLabelView>) idDelegate.getAllPolicyLabelForIdentity(identity.getId())) {
                                idDelegate.deletePolicyLabelView(label);
                            }

                            idDelegate.deleteIdentityView(identity);
                        }

                        delegate.deleteObsoleteFactorLinks(factorId);

                        // Each policy association is removed by the policy name and factor name
                        // read from its link row, not by the factor id.
                        for (MacPolicyFactorView fac : (Collection<MacPolicyFactorView>) delegate.getAllPolicyForFactor(factorId))
                        {
                            delegate.removeFactorForPolicy(fac.getMacPolicyName(), fac.getFactorName());
                        }

                        delegate.deleteFactor(view);
                        commit(info);
                    } catch (Exception e) {
                        ViewUtil.setLastError(req, DataVaultMsg.class, "ERROR_DELETE", e);
                        success = false;
                        rollback(info);
                    }
                }

                if (success) {
                    FactorPageHandler p = new FactorPageHandler();
                    setWorkingHandler(p);
                    return p.handleEvent(info);
                }
            } else {
                // On first display, which is any event other than "save" or "cancel", the factor
                // comes from the master object.
                this.setMasterObject(info);
                view = (FactorView)this.getMasterObject();
                Long objId = view.getPrimaryKey();
            }

            PageForward forward = new PageForward(DEFAULT_PAGE, false);

            // prepare display page
            this.setFormDestination(DEFAULT_URL);
            // The instructions use the "FACTOR" message key and the factor's name.
            setDeleteInstructions(info, "FACTOR", view.getName());

            info.getServletRequest().setAttribute("oracle_datval_core_object", view);

            return forward;
        } catch (Exception ex) {
            // Failures outside the inner transaction, including ones from the listing handler, are
            // printed and rethrown as a ServletException with the exception's text.
            System.err.println("FACTOR DELETE ERROR:" + ex.toString());
            ex.printStackTrace();
            throw new ServletException(ex.toString());
        } finally {
            closeConnection(info);
        }
    }

}
