package oracle.security.datval.dva.admin.rule;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RuleSetRuleView;
import oracle.security.datval.model.RuleSetView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * The Rule add page handler.
 *
 * Used to add existing rule from the Master Rule Table.
 *
 */
public class RuleAddPageHandler extends AdminPageHandler {
    private static final Category s_log =
        Category.getInstance("oracle.security.datval.dva.admin.rule.RuleAddPageHandler");

    public static final String DEFAULT_URL = "mac/admin/ruleset/rule/exist";
    public static final String DEFAULT_PAGE = "/admin/rule/rules_add.jsp";

    /**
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
        // Every path, including a return from the detail handler, passes through the finally
        // below, so the connection is closed only after that handler has finished with it.
        try {
            setEvent(info);

            HttpServletRequest request = info.getServletRequest();

            setHelpDestination(request, "dva_cs_add_existing_rule");

            // Cancel leaves only when this handler has no parent; with a parent, cancel falls
            // through and the add page is shown again.
            if (getEvent().equals("cancel") && getParentHandler() == null) {
                RuleSetDetailPageHandler ruleSetDetailPageHandler = new RuleSetDetailPageHandler();
                setWorkingHandler(ruleSetDetailPageHandler);
                return ruleSetDetailPageHandler.handleEvent(info);

            }

            String pageTitle = null;

            RuleSetView ruleSetView = null;

            // Get master object
            setMasterObjectFromRequest(info);
            ruleSetView = (RuleSetView)getMasterObject();

            // Set up the title
            String masterTitle = null;
            // An id above zero means a stored rule set is being edited. A null master or an id of
            // 0 gets the create title.
            if (ruleSetView != null && ruleSetView.getId() > 0) {
                masterTitle = createPageTitle(info, "EDIT_RULE_SET", ruleSetView.getName());
            } else {
                masterTitle = ViewUtil.getLocalizedMessage(info.getServletRequest(), DataVaultMsg.class, "CREATE_RULE_SET");
            }

            RuleSetDelegate ruleSetDelegate =
                RuleSetDelegate.getDelegate(getConnection(info), getInteraction(info));

            /*
             ------------- EVENT SAVE
             */
            if (getEvent().equals("save")) {

                // in order to perform Save actions...

                // Retrieve the 'Selected List' from the request
                String shuttle = "shuttle1";
                // The right-hand list of the shuttle holds the rules the user picked. All of them
                // are added to this rule set in one commit.
                ArrayList selectedRules = ViewUtil.getShuttleTrailingList(request, shuttle);
                boolean valid = true;

                try {
                    // Add all the selected rules to the rule set
                    ruleSetDelegate.addRulesToSet(ruleSetView.getId(), selectedRules);

                    // Commit
                    commit(info);
                } catch (Exception e) {
                    ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_SAVE", e);
                    valid = false;

                    // Rollback
                    rollback(info);
                    ruleSetDelegate.synchronizeAllRules();
                    commit(info);
                }

                /*
                 * Go back to the rule set detail page...
                 */
                if (valid) {
                    RuleSetDetailPageHandler ruleSetDetailPageHandler =
                        new RuleSetDetailPageHandler();
                    setWorkingHandler(ruleSetDetailPageHandler);
                    return ruleSetDetailPageHandler.handleEvent(info);
                }
            }

            /*
             * All other events go to the default page...
             */
            PageForward forward = new PageForward(DEFAULT_PAGE, false);
            setFormDestination(DEFAULT_URL);
            addDatabaseCrumb(info, "mac/admin");

            // Create a new rule view for the page
            RuleSetRuleView ruleView = new RuleSetRuleView(new Long(0));
            pageTitle = setPageTitle(info, "ADD_EXISTING_RULE");

            ruleView.setEnabled("Y");

            // Set the data for the page.
            HttpServletRequest req = info.getServletRequest();
            req.setAttribute("oracle_datval_core_object", ruleView);

            // Make sure to always set up the breadcrumbs
            addCrumb(info, "mac/admin/ruleset?event=table", "RULE_SET");
            addCrumb(info, createMasterLinkableUrl(
                     "mac/admin/ruleset/detail", ruleSetView), masterTitle, false);

            /*
             * Recheck the URL to make sure the child is replaced or
             * added properly
             */
            addCrumb(info, DEFAULT_URL, pageTitle, false);

            // List of rules not yet linked to the rule set
            ArrayList rulesList =
                    ruleSetDelegate.getUnlinkedRules(ruleSetView.getId());

            req.setAttribute("oracle_datval_core_list0", rulesList);

            // associate the master object with the child
            associateMasterObject(ruleView, ruleSetView);

            return forward;
        } catch (Exception e) {
            System.err.println("RuleSet OBJECT ERROR:"+e);
            throw new ServletException(e.toString());
        } finally {
            closeConnection(info);
        }
    }
}
