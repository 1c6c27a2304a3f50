package oracle.security.datval.dva.admin.command;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.CommandRuleDelegate;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.CommandRuleViewDataSource;
import oracle.security.datval.dva.datasource.CommandRuleViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * List page of all command rules. Detail and delete events are handed to their own handlers.
 */
public class CommandPageHandler extends AdminPageHandler
{
  public static final String DEFAULT_URL  = "mac/admin/command";
  public static final String DEFAULT_PAGE = "/admin/command/command.jsp";

  public CommandPageHandler() {
  }

  /**
   * Builds the command rule table or forwards the event, and wraps any failure in a
   * ServletException.
   */
  protected PageForward handleEvent(PageInfo page) throws ServletException, IOException
  {
    try {

      HttpServletRequest req = page.getServletRequest();
      setHelpDestination(req, "dva_cs_command_rules");

      // set page forwarding info
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      setEvent(page);
      setFormDestination(DEFAULT_URL);

      // add base breadcrumbs
      addDatabaseCrumb(page, "mac/admin");

      String dtName = "oracle_datval_core_table0";

      // set page title
      setPageTitle(page, "COMMAND_RULES");

      // add this bread crumb
      addCrumb(page, DEFAULT_URL, "COMMAND_RULES");

      // initial page load, or back from the detail and delete pages: the list is read again
      if (getEvent() == null ||
          getEvent().equals("table") ||
          getEvent().equals("save")  ||
          getEvent().equals("cancel"))
      {
        // get all the entries for the table (ordered by command)
        CommandRuleDelegate del = CommandRuleDelegate.getDelegate(getConnection(page), getInteraction(page));
        ArrayList c = del.getAllCommandRuleOrderByCommand();

        // generate column configuration
        ArrayList dataSourceColList = new ArrayList();
        dataSourceColList.add ( new ViewColumn ( "COMMAND",       true ) );
        dataSourceColList.add ( new ViewColumn ( "OBJECT_OWNER",  true ) );
        dataSourceColList.add ( new ViewColumn ( "OBJECT_NAME",   true ) );
        dataSourceColList.add ( new ViewColumn ( "RULE_SET_NAME", true ) );
        dataSourceColList.add ( new ViewColumn ( "ENABLED",       true ) );

        // create dataSource for command rules table
        CommandRuleViewDataSource dataSource =
          new CommandRuleViewDataSource(c, dataSourceColList);
        dataSource.setLocale(getClientLocale(page));
        dataSource.setImagePath(req.getContextPath());

        // create dataSource GUI wrapper
        CommandRuleViewUIDataSource dataSourceUI =
          new CommandRuleViewUIDataSource(dataSource);
        page.getServletRequest().setAttribute(dtName, dataSourceUI);

        // the entries are sorted by command
        dataSource.setSortedColumn(0);

        // cache this object
        addCachedObject(page, "masterTable", dataSourceUI);

        // set some data on page
        setPageType(page, getEvent());

        return forward;
      }

      if (getEvent().equals("edit") ||
          getEvent().equals("add"))
      {
        // forward to detail page handler
        CommandDetailPageHandler ph = new CommandDetailPageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      }
      else if (getEvent().equals("delete"))
      {
        // forward to delete page handler
        CommandDeletePageHandler ph = new CommandDeletePageHandler();
        setWorkingHandler(ph);

        return ph.handleEvent(page);
      }
      else if (getEvent().equals("goto") || getEvent().equals("sort"))
      {
        showMasterTable(page, dtName);
      }

      return forward;
    }
    catch (Exception e)
    {
      System.err.println("Command ERROR:" + e);
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    finally
    {
      closeConnection(page);
    }
  }
}
