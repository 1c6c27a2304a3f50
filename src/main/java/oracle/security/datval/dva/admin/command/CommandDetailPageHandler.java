/*
 * Creates or edits a command rule and renders its detail form. A "save" with no parent handler
 * copies the command, the enabled flag, the object owner and name, and the rule set from the
 * request into a new or existing CommandRuleView, then stores it; on success the request is handed
 * to CommandPageHandler. An "add", any other event, or a failed save renders command_detail.jsp
 * instead. That path picks either a view filled with defaults or the master object, puts three
 * lookup lists into request attributes list0 to list2 for the JSP, and sets the radio-button
 * flags. The connection is closed in the finally block.
 */
package oracle.security.datval.dva.admin.command;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.CommandRuleDelegate;
import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.CommandRuleView;
import oracle.security.datval.util.HttpUtil;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Command Rule detail screen 
 *  
 */
public class CommandDetailPageHandler extends AdminPageHandler {

    private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.command.CommandDetailPageHandler");

    public static final String DEFAULT_URL = "mac/admin/command/detail";

    public static final String DEFAULT_PAGE = "/admin/command/command_detail.jsp";

    protected PageForward prepareData(PageInfo info) throws ServletException, IOException {
        return super.prepareData(info);
    }

    protected PageForward handleEvent(PageInfo info) throws ServletException, IOException {
        try {
            setEvent(info);

            HttpServletRequest req = info.getServletRequest();
            setHelpDestination(req, "dva_cs_edit_command_rule");

            // check for cancel, if so continue to listing page
            if (getEvent().equals("cancel") && this.getParentHandler() == null) {
                CommandPageHandler p = new CommandPageHandler();
                setWorkingHandler(p);
                return p.handleEvent(info);
            }

            CommandRuleDelegate delegate = CommandRuleDelegate.getDelegate(getConnection(info), getInteraction(info));
            RuleSetDelegate rsDelegate = RuleSetDelegate.getDelegate(getConnection(info), getInteraction(info));

            String pageTitle = null;
            boolean success = true;
            Long id = null;
            // Saving happens only when there is no parent handler; a nested handler's "save" just
            // renders the form again.
            if (getEvent().equals("save") && this.getParentHandler() == null) {
                CommandRuleView view = (CommandRuleView) setMasterObjectFromRequest(info);
                /* If we don't find the command rule we are going to add a new one */
                boolean add = view == null;

                /* Create new or merge data */
                if (add) {
                    // An id of 0 marks a new rule; the display branch below checks for this same 0
                    // to show the create form again after a failed add.
                    id = new Long(0);
                    view = new CommandRuleView(id);
                    pageTitle = setPageTitle(info, "CREATE_COMMAND_RULE");
                } else {
                    id = view.getPrimaryKey();
                    pageTitle = setPageTitle(info, "EDIT_COMMAND_RULE", view.getCommand());
                }

                view.setCommand(req.getParameter("command"));
                String enabled = req.getParameter("enabled");
                // Only the exact value "Y" enables the rule; a missing or empty parameter, or any
                // other text such as "y", stores "N".
                if ((StringUtil.getInstance().isEmpty(enabled)) || (!enabled.equals("Y")))
                	view.setEnabled("N");
                else 
                	view.setEnabled("Y");

                view.setObjectName(req.getParameter("objectName"));
                view.setObjectOwner(req.getParameter("objectOwner"));
                Long ruleSetId = HttpUtil.getInstance().getLongParameter(req, "ruleSetId");
                // Only a positive id attaches a rule set, and its name is looked up through the
                // rule set delegate. For example, ruleSetId=0, which is the default the create
                // form sets below, or a missing parameter, sets the id to null.
                if (ruleSetId != null && ruleSetId > 0) {
                	view.setRuleSetName(rsDelegate.getRuleSetView(ruleSetId).getName());
                    view.setRuleSetId(ruleSetId);
                } else {
                	view.setRuleSetId(null);
                }

                success = true; /* Attempt to store */
                try {
                    // An edit is stored as a delete of the rule read back by its id, followed by a
                    // create of the updated view. Both steps and the commit sit in one try block,
                    // so if either fails, rollback is called and ERROR_SAVE is recorded.
                    if (add) {
                        delegate.createCommandRuleView(view);
                    } else {
						delegate.deleteCommandRuleView(delegate.getCommandRuleView(id));
						delegate.createCommandRuleView(view);
					}
                    commit(info);
                } catch (Exception e) {
                    ViewUtil.setLastError(req, DataVaultMsg.class, "ERROR_SAVE", e);
                    success = false;
                    rollback(info);
                }

                /* Return to list */
                if (success) {
                    CommandPageHandler p = new CommandPageHandler();
                    setWorkingHandler(p);
                    return p.handleEvent(info);
                }
            }

            PageForward forward = new PageForward(DEFAULT_PAGE, false);

            // prepare display page
            this.setFormDestination(DEFAULT_URL);
            this.addDatabaseCrumb(info, "mac/admin");
            setPageType(info, getEvent());

            CommandRuleView vw = null;
            // The create form is used for an "add" event, or for a failed save of a new rule (id
            // 0). It starts from defaults: enabled, rule set 0, and "%" for both object owner and
            // name.
            if (getEvent().equals("add") || (getEvent().equals("save") && id != null && id.longValue() == 0)) {
                setHelpDestination(req, "dva_cs_create_command_rule");
                vw = new CommandRuleView(new Long(0));
                pageTitle = setPageTitle(info, "CREATE_COMMAND_RULE");
                vw.setEnabled("Y");
                vw.setRuleSetId(new Long(0));
                vw.setObjectOwner("%");
                vw.setObjectName("%");
            } else {
                // When there is a parent handler whose class name does not contain
                // "CommandPageHandler", the master object is set from the request; otherwise,
                // including when there is no parent, it is set through setMasterObject.
                if (this.getParentHandler() != null && this.getParentHandler().getClass().getName().indexOf("CommandPageHandler") == -1) {
                    this.setMasterObjectFromRequest(info);
                    System.out.println("realm detail handler - parent handler :" + this.getParentHandler().getClass().getName());
                } else {
                    this.setMasterObject(info);
                    System.out.println("realm detail handler - parent handler : null");
                }
                vw = (CommandRuleView) this.getMasterObject();
                Long objId = vw.getPrimaryKey();
                pageTitle = setPageTitle(info, "EDIT_COMMAND_RULE", vw.getCommand());
            }

      		
            BaseDelegate baseDelegate = BaseDelegate.getDelegate(getConnection(info), getInteraction(info));
            RealmDelegate realmDelegate = RealmDelegate.getDelegate(getConnection(info), getInteraction(info));

            info.getServletRequest().setAttribute("oracle_datval_core_object", vw);
            // The breadcrumbs lead from the command listing, in table view, to this detail page,
            // titled with the create or edit title chosen above.
            addCrumb(info, "mac/admin/command?event=table", "COMMAND");
            addCrumb(info, "mac/admin/command/detail", pageTitle, false);



            // The JSP reads these lists by attribute name: list0 holds the rule sets ordered by
            // name, list1 the owner list from the realm delegate, and list2 the DDL command codes.
            ArrayList ruleSets = rsDelegate.getAllRuleSetOrderByName();
            info.getServletRequest().setAttribute("oracle_datval_core_list0", ruleSets);

            ArrayList owners = realmDelegate.getAllSysObjectOwnersWithAll();
            info.getServletRequest().setAttribute("oracle_datval_core_list1", owners);

            ArrayList ddl = baseDelegate.getCodesDDLCommands();
            info.getServletRequest().setAttribute("oracle_datval_core_list2", ddl);
              
     
            /*
             * Set the enabled and disabled flags per the status
             */
        	vw.setCustomObject("CheckedEnabled", false);
        	vw.setCustomObject("CheckedDisabled", false);
            // Exactly one radio flag ends up true: a null status, or anything other than "Y",
            // checks the disabled option.
            if (vw.getEnabled() != null && vw.getEnabled().equals("Y")) { 
            	vw.setCustomObject("CheckedEnabled", true);
            } else {
            	vw.setCustomObject("CheckedDisabled", true);
            }

            return forward;
        } catch (Exception ex) {
            // Errors from the save, from the lookups, or from the delegated listing handler all
            // end up here and are rethrown as a ServletException with only the message text.
            System.err.println("COMMAND DETAIL ERROR:" + ex);
            ex.printStackTrace();
            throw new ServletException(ex.toString());
        } finally {
            closeConnection(info);
        }
    }

}
