/*
 * Shows the confirmation page for deleting one command rule and, once confirmed, deletes it. A
 * "cancel" with no parent handler, or a successful "save", hands the same request to a new
 * CommandPageHandler and returns its result. Any other event, or a failed delete, falls through to
 * the shared delete.jsp page, with the rule set as a request attribute. The connection is closed
 * in the finally block on every path, including after the hand-off.
 */
package oracle.security.datval.dva.admin.command;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.CommandRuleDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.model.CommandRuleView;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Confirms and deletes a command rule.
 */
public class CommandDeletePageHandler extends AdminPageHandler {

    private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.command.CommandDeletePageHandler");

    /**
     * Set below as the form destination, so the confirmation form posts back here and the confirm
     * button arrives as the "save" event.
     */
    public static final String DEFAULT_URL = "mac/admin/command/delete";

    public static final String DEFAULT_PAGE = "/delete.jsp";

    protected PageForward prepareData(PageInfo info) throws ServletException, IOException {
        return super.prepareData(info);
    }

    protected PageForward handleEvent(PageInfo info) throws ServletException, IOException {
        try {
            HttpServletRequest req = info.getServletRequest();
            setHelpDestination(req, "dva_cs_confirmation");
            setEvent(info);

            // check for cancel, if so continue to listing page
            if (getEvent().equals("cancel") && this.getParentHandler() == null) {
                CommandPageHandler p = new CommandPageHandler();
                setWorkingHandler(p);
                return p.handleEvent(info);
            }

            boolean success = true;
            if (getEvent().equals("save")) {
                // The rule is looked up by the object id request parameter, then deleted and
                // committed in the same try block, so a failure at any step rolls back, stores
                // ERROR_DELETE as the last error on the request and leaves success false.
                CommandRuleDelegate delegate = CommandRuleDelegate.getDelegate(getConnection(info), getInteraction(info));
                try {
                    CommandRuleView view = delegate.getCommandRuleView(ViewUtil.getObjectIdParameter(req));
                    setMasterObjectFromRequest(info);
                    delegate.deleteCommandRuleView(view);
                    commit(info);
                } catch (Exception e) {
                    ViewUtil.setLastError(req, DataVaultMsg.class, "ERROR_DELETE", e);
                    success = false;
                    rollback(info);
                }

                // Only a successful delete leaves this page; after a failure the code below shows
                // the confirmation again, so the user sees the error.
                if (success) {
                    CommandPageHandler p = new CommandPageHandler();
                    setWorkingHandler(p);
                    return p.handleEvent(info);
                }
            }

            PageForward forward = new PageForward(DEFAULT_PAGE, false);

            // prepare display page
            this.setFormDestination(DEFAULT_URL);
            this.setMasterObject(info);
            // On the display path the rule comes from the master object, and its command text
            // fills the delete instructions under the "COMMAND_RULE" key.
            CommandRuleView vw = (CommandRuleView) this.getMasterObject();
            Long objId = vw.getPrimaryKey();
            setDeleteInstructions(info, "COMMAND_RULE", vw.getCommand());

            info.getServletRequest().setAttribute("oracle_datval_core_object", vw);
            return forward;
        } catch (Exception ex) {
            // Any exception, including one from the delegated listing handler, is printed to
            // standard error and rethrown as a ServletException that carries only its text.
            System.err.println("COMMAND DELETE ERROR:" + ex);
            ex.printStackTrace();
            throw new ServletException(ex.toString());
        } finally {
            closeConnection(info);
        }
    }

}
