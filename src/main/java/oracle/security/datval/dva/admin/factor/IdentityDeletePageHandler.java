/*
 * Confirms and carries out the deletion of one identity under a factor. A first visit loads the
 * factor as master and the identity as child from the request, then shows delete.jsp with the
 * instruction text "factor name - identity value". On save, the identity maps and policy labels
 * tied to the identity are deleted, obsolete factor links are deleted, then the identity itself,
 * all in one commit; any failure records the error, rolls back and shows the confirmation again. A
 * cancel, or a save that succeeds, returns to FactorDetailPageHandler.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.IdentityMapView;
import oracle.security.datval.model.IdentityView;
import oracle.security.datval.model.PolicyLabelView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class IdentityDeletePageHandler extends AdminPageHandler {
    private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.factor.IdentityDeletePageHandler");
    /**
     * Form destination, so the confirm and cancel buttons post back to this handler.
     */
    static final public String DEFAULT_URL = "mac/admin/factor/identity/delete";
    static final public String DEFAULT_PAGE = "/delete.jsp";

    
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
        return super.prepareData(pageInfo);
    }


    protected PageForward handleEvent(PageInfo pageInfo)
            throws ServletException, IOException {
        try {
            HttpServletRequest sReq = pageInfo.getServletRequest();
            setHelpDestination(sReq,"dva_cs_confirmation");

            IdentityView identity = null;
            FactorView factor = null;

            setEvent(pageInfo);

            //User dialog response handling
            if (getEvent().equals("save") || getEvent().equals("cancel") ) {
                boolean success = true;
                if (getEvent().equals("save")) {
                    IdentityDelegate identityDelegate = IdentityDelegate.getDelegate(getConnection(pageInfo),getInteraction(pageInfo));
                    FactorDelegate factorDelegate = FactorDelegate.getDelegate(getConnection(pageInfo),getInteraction(pageInfo));
                    try { //deletion

                        // The identity to delete is taken from the request's object id parameter.
                        Long identityId = ViewUtil.getObjectIdParameter(sReq) ;
                        identity = identityDelegate.getIdentityView(identityId);
                        factor = (FactorView) setMasterObjectFromRequest(pageInfo);
                        setChildObjectFromRequest(pageInfo);
                        
                        ArrayList idMaps = identityDelegate.getAllIdentityMapForIdentity(identityId);

                        // Maps linked to the identity are deleted first, each one separately
                        // through the delegate.
                        for (IdentityMapView map : (ArrayList<IdentityMapView>)idMaps) {
                            identityDelegate.deleteIdentityMapView(map);
                        }

                        // Links for the parent factor are cleaned up after the identity's maps are
                        // gone.
                        factorDelegate.deleteObsoleteFactorLinks(factor.getId());


                        ArrayList policyLabels = identityDelegate.getAllPolicyLabelForIdentity(identityId);
                        for (PolicyLabelView plv : (ArrayList<PolicyLabelView>)policyLabels) {
                            identityDelegate.deletePolicyLabelView(plv);
                        }
                        // The identity row goes last, after its maps and policy labels, and a
                        // single commit covers every delete.
                        identityDelegate.deleteIdentityView(identity);
                        commit(pageInfo);
                    } catch (Exception e) {
                        // Any failure rolls back all deletes made so far, so the identity and its
                        // dependents stay unchanged.
                        ViewUtil.setLastError(sReq, DataVaultMsg.class, "ERROR_DELETE", e);
                        success = false;
                        rollback(pageInfo);
                    }
                }
                // After a failed save, control falls through and the confirmation page renders
                // again with the recorded error.
                if (success) {
                    FactorDetailPageHandler ph = new FactorDetailPageHandler();
                    setWorkingHandler(ph);
                    return ph.handleEvent(pageInfo);
                }
            } //end save validation
            else {
                //------------------------  Set Titles  --------------------------------
                setMasterObjectFromRequest(pageInfo);
                factor = (FactorView) getMasterObject();
                setChildObject(pageInfo);
                identity = (IdentityView) getChildObject();

                Long objectId = identity.getPrimaryKey();
            }


            //------------------------  Render  --------------------------------
            PageForward forward = new PageForward(DEFAULT_PAGE, false);
            setFormDestination(DEFAULT_URL);

            // The confirmation names the item as factor name, " - ", then identity value.
            StringBuffer buff = new StringBuffer ( factor.getName() );
            buff.append(" - ");
            buff.append( identity.getValue() );

            setDeleteInstructions(pageInfo, "IDENTITY", buff.toString());
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_object", identity);
            // Links the identity to its factor so the page's next submit can restore both.
            associateMasterObject(identity, factor);


            return forward;
        }
        catch (Exception e) {
            System.err.println("ID DELETE ERROR:"+e.toString());
            e.printStackTrace();
            // The original exception is printed but not chained; the ServletException carries only
            // its text.
            throw new ServletException(e.toString());
        }
        finally {
            // Runs on every exit, including after FactorDetailPageHandler has returned.
            closeConnection(pageInfo);
        }


    }
}
