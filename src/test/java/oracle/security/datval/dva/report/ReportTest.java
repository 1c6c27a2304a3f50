/*
 * Drives the Reports tab over HTTP: each test logs in afresh, loads the report list, and posts
 * events to the run path with the list's selection value for a report. The run helper turns a
 * report title into that value by looking it up in the list page. Result pages carry the value
 * back in their own reportsUI field, which later posts use for paging, sorting and returning. The
 * tests check results, parameter forms with their defaults, the fixed numbering of list rows, and
 * the row limit that marks partial results.
 */
package oracle.security.datval.dva.report;

import static oracle.security.datval.dva.ConsoleClient.concat;
import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.Test;

/**
 * The Reports tab: the report list and running reports, through the console.
 */
public class ReportTest
{
  /**
   * Every event after the list is posted to this one path, including paging and sorting of
   * results.
   */
  private static final String RUN = "/mac/report/run";
  private ConsoleClient browser;
  private String list;

  @Before
  public void login() throws Exception
  {
    // Runs before each test, so list always holds a freshly fetched report list for run to resolve
    // titles against.
    browser = ConsoleClient.startAndLogin();
    list = browser.get("/mac/report");
  }

  /**
   * Posts the event with the report list's selection of the titled report.
   */
  private String run(String event, String title, String... more) throws Exception
  {
    // rowOf looks the title up among the list's reportsUI rows. Anything in more is appended as
    // further name/value pairs, such as report parameters or dvrepsize.
    String[] args = {"event", event, "reportsUI", rowOf(list, "reportsUI", title)};
    return browser.post(RUN, concat(args, more));
  }

  @Test
  public void listShowsCategoriesAndTheirReports() throws Exception
  {
    assertTrue(list, list.contains("<h1>Reports</h1>") && list.contains("action=\"/dva/mac/report/run\""));
    assertTrue(list.contains(">Rule Sets and Factors<"));
  }

  @Test
  public void runSortPageAndReturn() throws Exception
  {
    // Adding a rule set first gives the report 13 rows, so it spans two pages of 10: Night Audit
    // lands on the first page and Weekdays on the second.
    String form = browser.post("/mac/admin/ruleset", "event", "add");
    browser.post("/mac/admin/ruleset/detail", "event", "save", "masterId", field(form, "masterId"),
                 "rulename", "Night Audit", "description", "Audit at night", "enabled", "Y",
                 "evalOptions", "1", "failOptions", "1", "auditOptions1", "1",
                 "handlerOptions0", "0");
    String page = run("runReport", "Rule Sets and Their Rules");
    assertTrue(page, page.contains("<h1>Report Results: Rule Sets and Their Rules</h1>"));
    assertTrue(page.contains(">Night Audit<") && page.contains("1-10 of 13"));
    // The result page repeats the report's selection as its own reportsUI field, and every later
    // post reuses that value instead of the list.
    String row = field(page, "reportsUI");
    page = browser.post(RUN, "event", "goto", "source", "masterTable", "value", "11", "reportsUI", row);
    assertTrue(page, page.contains(">Weekdays<") && page.contains("11-13 of 13"));
    assertFalse(page.contains(">Night Audit<"));
    // Sorting column 0 must put Weekdays ahead of Night Audit and leave Administrators Only off
    // the page shown.
    page = browser.post(RUN, "event", "sort", "source", "masterTable", "value", "0", "reportsUI", row);
    assertTrue(page, page.indexOf(">Weekdays<") < page.indexOf(">Night Audit<"));
    assertFalse(page.contains(">Administrators Only<"));
    page = browser.post(RUN, "event", "return", "reportsUI", row);
    // Only the part from the first heading on is compared. So return must rebuild the list body
    // exactly, while anything before the heading may differ.
    assertEquals(list.substring(list.indexOf("<h1>")), page.substring(page.indexOf("<h1>")));
  }

  @Test
  public void runWithParameters() throws Exception
  {
    String page = run("runReport", "Rule Sets Created or Changed");
    assertTrue(page, page.contains("<h1>Report Parameters: Rule Sets Created or Changed</h1>"));
    // The parameter form comes prefilled with a start date of today and an end date of tomorrow;
    // the failure message names the latter SYSDATE+1.
    assertTrue(page.contains("name=\"dv_START_DATE\" value=\"" + LocalDate.now() + "\""));
    assertTrue("SYSDATE+1", page.contains("name=\"dv_END_DATE\" value=\"" + LocalDate.now().plusDays(1) + "\""));
    // No rule set can have been created or changed between tomorrow and the day after. So the
    // results show the column header together with the empty-table text.
    page = run("run", "Rule Sets Created or Changed", "dv_START_DATE", LocalDate.now().plusDays(1).toString(),
               "dv_END_DATE", LocalDate.now().plusDays(2).toString());
    assertTrue(page, page.contains("<h1>Report Results: Rule Sets Created or Changed</h1>"));
    assertTrue(page.contains(">Created On<") && page.contains("No items found."));

    page = run("runReport", "Rules of a Rule Set");
    // The rule set parameter is offered as a select of rule set names. Business Hours must list Is
    // Office Hours and Is Weekday but not Is Administrator.
    assertTrue(page, page.contains("<option value=\"Business Hours\" >Business Hours</option>"));
    page = run("run", "Rules of a Rule Set", "dv_RULE_SET_NAME", "Business Hours");
    assertTrue(page, page.contains(">Is Office Hours<") && page.contains(">Is Weekday<"));
    assertFalse(page.contains(">Is Administrator<"));
  }

  @Test
  public void rowNumbersFollowTheConfiguration() throws Exception
  {
    // Index i maps to selection value i + 1, which is posted directly rather than looked up, so
    // this pins the list order; entries 0 and 3 are category headings. For example, i = 2 posts
    // row 3 and expects the heading to end in ": Command Rules</h1>".
    String[] rows = {"Realms and Command Rules", "Realms and Their Authorizations", "Command Rules",
                     "Rule Sets and Factors", "Rule Sets and Their Rules", "Rules of a Rule Set",
                     "Rule Sets Created or Changed", "Factors"};
    for (int i = 0; i < rows.length; i++)
    {
      String row = String.valueOf(i + 1);
      String page = browser.post(RUN, "event", "runReport", "reportsUI", row);
      if (i == 0 || i == 3)
      {
        assertNull("categories are not selectable", rowOf(list, "reportsUI", rows[i]));
        assertTrue(page, page.contains("The request could not be processed."));
      }
      else
      {
        assertEquals(rows[i], row, rowOf(list, "reportsUI", rows[i]));
        // Matching ": title</h1>" accepts both the Report Results heading and the Report
        // Parameters heading, since some reports first ask for parameters.
        assertTrue(page, page.contains(": " + rows[i] + "</h1>") && !page.contains("class=\"error\""));
      }
    }
  }

  @Test
  public void rowLimitMarksPartialResults() throws Exception
  {
    // With dvrepsize 2, both rules of Business Hours fit and the instructions paragraph stays
    // empty. With dvrepsize 1, only Is Office Hours is shown and the page flags partial results.
    String page = run("run", "Rules of a Rule Set", "dv_RULE_SET_NAME", "Business Hours", "dvrepsize", "2");
    assertTrue(page, page.contains(">Is Weekday<") && page.contains("<p class=\"instructions\"></p>"));
    page = run("run", "Rules of a Rule Set", "dv_RULE_SET_NAME", "Business Hours", "dvrepsize", "1");
    assertTrue(page, page.contains(">Is Office Hours<") && !page.contains(">Is Weekday<"));
    assertTrue(page.contains("* Partial results"));
  }
}
