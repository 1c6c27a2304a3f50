/*
 * Confirms and performs the deletion of a rule set. A top-level "cancel" returns to
 * RuleSetPageHandler. A "save" loads the rule set named by the request's object id, deletes it
 * with its dependents through deleteCascadeRuleSetView, commits and returns the table page. On
 * failure it records the error, rolls back, synchronizes rules, commits, then shows the
 * confirmation page again. Any other event renders that page with delete instructions for the
 * master rule set.
 */
package oracle.security.datval.dva.admin.rule;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RuleSetView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Page handler for the Rule Set Delete page.
 *
 */
public class RuleSetDeletePageHandler extends AdminPageHandler {
    private static final Category s_log =
        Category.getInstance("oracle.security.datval.dva.admin.rule.RuleSetDeletePageHandler");

    public static final String DEFAULT_URL = "mac/admin/ruleset/delete";
    public static final String DEFAULT_PAGE = "/delete.jsp";

    /**
     * Prepare the data.
     *
     **/
    protected PageForward prepareData(PageInfo info) throws ServletException, IOException {
        return super.prepareData(info);
    }

    /**
     *
     **/
    protected PageForward handleEvent(PageInfo info)
            throws ServletException, IOException {
        try {
            HttpServletRequest request = info.getServletRequest();

            setHelpDestination(request, "dva_cs_confirmation");

            setEvent(info);

            // With a parent handler set, "cancel" falls through to the confirmation page instead.
            if (getEvent().equals("cancel") && getParentHandler() == null) {
                RuleSetPageHandler ruleSetPageHandler = new RuleSetPageHandler();
                setWorkingHandler(ruleSetPageHandler);
                return ruleSetPageHandler.handleEvent(info);

            }

            if (getEvent().equals("save")) {
                boolean valid = true;

                RuleSetDelegate ruleSetDelegate =
                    RuleSetDelegate.getDelegate(getConnection(info), getInteraction(info));

                try {
                    // On save, the rule set to delete is the one whose id comes from the request's
                    // object id parameter.
                    RuleSetView ruleSetView = ruleSetDelegate
                        .getRuleSetView(ViewUtil.getObjectIdParameter(request));

                    setMasterObjectFromRequest(info);
                    ruleSetDelegate.deleteCascadeRuleSetView(ruleSetView);
                    commit(info);
                } catch (Exception e) {
                    ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_DELETE", e);
                    valid = false;

                    // Rollback
                    rollback(info);
                    // The synchronization after rollback is committed on its own, and then the
                    // confirmation page is rebuilt with the error.
                    ruleSetDelegate.synchronizeAllRules();
                    commit(info);
                }

                /*
                 * Go back to the table page...
                 */
                if (valid) {
                    RuleSetPageHandler tablePageHandler = new RuleSetPageHandler();
                    setWorkingHandler(tablePageHandler);
                    // A successful delete returns the rule set table's forward.
                    return tablePageHandler.handleEvent(info);
                }
            }

            PageForward forward = new PageForward(DEFAULT_PAGE, false);
            setFormDestination(DEFAULT_URL);

            // On the display path, the rule set comes from the stored master object, not from the
            // object id parameter used by save.
            setMasterObject(info);
            RuleSetView ruleSetView = (RuleSetView)getMasterObject();
            Long id = ruleSetView.getPrimaryKey();

            // Set the data for the page.
            setDeleteInstructions(info, "RULE_SET", ruleSetView.getName());
            info.getServletRequest().setAttribute("oracle_datval_core_object", ruleSetView);

            return forward;
        } catch (Exception oe) {
            System.err.println("RuleSet DELETE ERROR:"+oe);
            // Wraps any failure in a ServletException carrying only its text; the finally block
            // closes the connection on every path.
            throw new ServletException(oe.toString());
        } finally {
            closeConnection(info);
        }
    }
}
