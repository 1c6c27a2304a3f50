/*
 * Handles the page that creates a rule inside a rule set or edits one already linked to it. A
 * top-level "cancel" hands control to RuleSetDetailPageHandler. A "save" builds a RuleSetRuleView
 * and a matching RuleView from the "name" and "ruleExpr" request parameters. For a new rule it
 * creates both the rule and the rule set rule; for an existing one it updates only the rule. A
 * successful save returns the detail page's forward. Every other event, and a failed save, fills
 * the request with the rule view, breadcrumbs and title and forwards to the rule JSP, and the
 * connection is closed in the finally block on every path.
 */
package oracle.security.datval.dva.admin.rule;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.RuleSetRuleView;
import oracle.security.datval.model.RuleSetView;
import oracle.security.datval.model.RuleView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * The Rule page handler.
 *
 * Used to create a new rule in a rule set or to edit an existing one.
 *
 */
public class RulePageHandler extends AdminPageHandler {
    private static final Category s_log =
        Category.getInstance("oracle.security.datval.dva.admin.rule.RulePageHandler");

    public static final String DEFAULT_URL = "mac/admin/ruleset/rule";
    public static final String DEFAULT_PAGE = "/admin/rule/rule.jsp";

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
        try {
            setEvent(info);

            HttpServletRequest request = info.getServletRequest();

            setHelpDestination(request, "dva_cs_edit_rule");

            // Cancel short-circuits only when this handler runs at top level; with a parent
            // handler set, "cancel" falls through to the form rendering below.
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
            // A missing rule set, or one whose id is zero or less, gets the create-rule-set title
            // instead of the edit title with its name.
            if (ruleSetView != null && ruleSetView.getId() > 0) {
                masterTitle = createPageTitle(info, "EDIT_RULE_SET", ruleSetView.getName());
            } else {
                masterTitle = ViewUtil.getLocalizedMessage(info.getServletRequest(), DataVaultMsg.class, "CREATE_RULE_SET");
            }

            // Stays null unless the save branch runs; the event check near the end reads it to
            // tell a failed save of a new rule (id 0) from a failed save of an existing one.
            Long id = null;

            RuleSetDelegate ruleSetDelegate =
                RuleSetDelegate.getDelegate(getConnection(info), getInteraction(info));

            /*
             ------------- EVENT SAVE
             */
            if (getEvent().equals("save")) {
                // A null child means no rule set rule is in play, so the save creates a new one
                // with id 0; otherwise the existing view is modified in place.
                RuleSetRuleView child = (RuleSetRuleView)setChildObject(info);
                boolean newRuleSetRuleView = false;

                if (child == null) {
                    newRuleSetRuleView = true;
                }

                RuleSetRuleView ruleSetRuleView = null;
                if (newRuleSetRuleView)
                {
                    id = new Long(0L);
                    ruleSetRuleView = new RuleSetRuleView(id);
                    pageTitle = setPageTitle(info, "CREATE_RULE");
                }
                else
                {
                    id = child.getPrimaryKey();
                    ruleSetRuleView = child;
                    pageTitle = setPageTitle(info, "EDIT_RULE", ruleSetRuleView.getRuleName());
                }

                // in order to perform Save actions...
                // Set the basic values
                ruleSetRuleView.setRuleExpr(request.getParameter("ruleExpr"));
                ruleSetRuleView.setRuleName(request.getParameter("name"));
                ruleSetRuleView.setRuleSetName(ruleSetView.getName());
                ruleSetRuleView.setRuleSetId(ruleSetView.getId());
                // Every rule saved here gets rule order 1, whether it is new or edited.
                ruleSetRuleView.setRuleOrder(new Long(1));

                // Create new Rule for setting up a new RuleSetRule object
                RuleView newRule = new RuleView(new Long(0));
                newRule.setName(ruleSetRuleView.getRuleName());
                newRule.setRuleExpr(ruleSetRuleView.getRuleExpr());
                boolean valid = true;

                try {
                    if (newRuleSetRuleView) {
                        // The rule is created first, then the rule set rule carrying the rule
                        // set's id and name together with the rule name and expression.
                        ruleSetDelegate.createRuleView(newRule);
                        ruleSetDelegate.createRuleSetRuleView(ruleSetRuleView);
                    } else {
                        // Only the rule is updated, under the linked rule's id; the rule set rule
                        // record itself is not rewritten on edit.
                        newRule.setId(ruleSetRuleView.getRuleId());
                        ruleSetDelegate.updateRuleView(newRule);
                    }

                    // Commit
                    commit(info);
                } catch (Exception e) {
                    ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_SAVE", e);
                    valid = false;

                    // Rollback
                    rollback(info);
                    // After the rollback, synchronizeAllRules runs and is committed on its own, so
                    // the failure path also ends in a commit. Control then falls through to
                    // redisplay the form with the recorded error.
                    ruleSetDelegate.synchronizeAllRules();
                    commit(info);
                }

                /*
                 * Go back to the rule set detail page...
                 */
                if (valid) {
                    RuleSetDetailPageHandler ruleSetDetailPageHandler = new RuleSetDetailPageHandler();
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

            // Get the rule view from the session or CREATE a new one
            RuleSetRuleView ruleSetRule = null;

            String originalName = null;

            // Example: event "add" takes the create branch. A failed "save" of a new rule (id 0)
            // also takes it, giving a fresh empty view rather than the values just entered. A
            // failed save of an existing rule, or any other event, takes the edit branch.
            if (!getEvent().equals("add") && !(getEvent().equals("save") && id != null && id == 0L)) {
                // edit an existing rule
                if (getParentHandler() != null &&
                    getParentHandler().getClass().getName().indexOf("RuleSetDetailPageHandler") == -1) {
                    // The parent is matched by a substring of its class name: any parent other
                    // than RuleSetDetailPageHandler supplies the child from the request, and
                    // otherwise setChildObject loads it.
                    setChildObjectFromRequest(info);

                    System.out.println("realm detail handler - parent handler :" + getParentHandler().getClass().getName());
                }
                else {
                    setChildObject(info);
                    System.out.println("realm detail handler - parent handler : null");

                }
                ruleSetRule = (RuleSetRuleView)getChildObject();
                ruleSetRule.getId();
                originalName = ruleSetRule.getRuleName();
                pageTitle = setPageTitle(info, "EDIT_RULE", originalName);
            }
            else {
                setHelpDestination(request, "dva_cs_create_rule");

                id = new Long(0);
                ruleSetRule = new RuleSetRuleView(id);
                pageTitle = setPageTitle(info, "CREATE_RULE");

                // New rules start enabled ("Y").
                ruleSetRule.setEnabled("Y");
            }

            // Set the data for the page.
            HttpServletRequest req = info.getServletRequest();
            // Exposes the view to the forwarded page under this attribute key.
            req.setAttribute("oracle_datval_core_object", ruleSetRule);

            // Make sure to always set up the breadcrumbs
            addCrumb(info, "mac/admin/ruleset?event=table", "RULE_SET");
            // The crumbs run from the rule set table, to this rule set's detail page, to this
            // page.
            addCrumb(info, createMasterLinkableUrl(
                     "mac/admin/ruleset/detail", ruleSetView), masterTitle, false);

            /*
             * Recheck the URL to make sure the child is replaced or
             * added properly
             */
            addCrumb(info, DEFAULT_URL, pageTitle, false);

            // associate the master object with the child
            associateMasterObject(ruleSetRule, ruleSetView);

            return forward;
        } catch (Exception e) {
            System.err.println("RuleSet OBJECT ERROR:"+e);
            e.printStackTrace();
            // Any failure is rethrown as a ServletException carrying only the exception's text.
            throw new ServletException(e.toString());
        } finally {
            closeConnection(info);
        }
    }
}
