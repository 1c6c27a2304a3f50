/*
 * Exercises rule sets and their rules through the console: the list with paging and sorting,
 * create, rename, failed saves, deletion with its confirmation, and adding new or existing rules
 * to a set. Each test logs in afresh and works on the shared data, so list counts are read from
 * the pages rather than fixed. saveRuleSet posts a detail form back under its own masterId, which
 * lets it serve both add and edit. Rule posts pair the set's masterId with the rule page's
 * childId.
 */
package oracle.security.datval.dva.rule;

import static oracle.security.datval.dva.ConsoleClient.cells;
import static oracle.security.datval.dva.ConsoleClient.count;
import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.Test;

/**
 * Rule sets and their rules, through the console.
 */
public class RuleSetTest
{
  private static final String LIST = "/mac/admin/ruleset";
  private static final String DETAIL = "/mac/admin/ruleset/detail";
  private ConsoleClient browser;

  @Before
  public void login() throws Exception
  {
    browser = ConsoleClient.startAndLogin();
  }

  /**
   * Saves the rule set form of the page with the given name and description.
   */
  private String saveRuleSet(String form, String name, String description, String failCode)
      throws Exception
  {
    // All options except name, description and failCode are fixed; evalOptions 2 shows as Any True
    // in the list. failCode may be empty, but a non-numeric value makes the save fail.
    return browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                        "rulename", name, "description", description, "enabled", "Y",
                        "evalOptions", "2", "failOptions", "1", "auditOptions3", "3",
                        "handlerOptions0", "0", "failCode", failCode);
  }

  @Test
  public void listSortsAndPages() throws Exception
  {
    // a rule set of its own keeps a second page after deleteAsksFirst
    String page = saveRuleSet(browser.post(LIST, "event", "add"), "Holidays", "Days off", "");
    // count(page) is the total after Holidays is added, and the second page must report it as its
    // end. For example, 14 gives "11-14 of 14".
    int count = count(page);
    assertTrue(page.contains(">Administrators Only<") && !page.contains(">Weekdays<"));
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertTrue(page, page.contains(">Weekdays<") && !page.contains(">Administrators Only<"));
    assertTrue(page, page.contains("11-" + count + " of " + count));
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "1");
    assertTrue(page.contains(">Administrators Only<"));
    // Sorting on column 0 toggles the order. The first post puts Weekdays at row 0, and the second
    // brings Administrators Only back to row 0.
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "Weekdays"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "Administrators Only"));
  }

  @Test
  public void createEditAndFailedCreate() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Rule Set</h1>"));
    String page = saveRuleSet(form, "Night Shift", "Work at night", "");
    // cells joins the row's cells with "|", so the row must start with the name followed by Any
    // True from evalOptions 2.
    assertTrue(page, cells(page, "masterTable", "Night Shift").startsWith("Night Shift|Any True|"));
    int count = count(page);
    form = browser.postForRow(LIST, "edit", "Night Shift");
    assertTrue(form, form.contains("<h1>Edit Rule Set: Night Shift</h1>"));
    // Renaming leaves one row under the new name, and the edit form must show the failCode 20400.
    page = saveRuleSet(form, "Late Shift", "Work late", "20400");
    assertNotNull(page, rowOf(page, "masterTable", "Late Shift"));
    assertNull(rowOf(page, "masterTable", "Night Shift"));
    assertTrue(browser.postForRow(LIST, "edit", "Late Shift")
               .contains("name=\"failCode\" value=\"20400\""));

    // An empty name is refused and the Create form returns with the error. The table count must
    // still equal the one taken after Night Shift was saved, showing nothing was added.
    page = saveRuleSet(browser.post(LIST, "event", "add"), "", "No name", "");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page, page.contains("<h1>Create Rule Set</h1>"));
    assertEquals(count, count(browser.get(LIST + "?event=table")));
  }

  @Test
  public void failedEditRollsBackTheRename() throws Exception
  {
    // The name Auditors is valid but the failCode is not, so the whole save fails. The table must
    // still show Audit Staff and no Auditors, meaning the rename is undone as well.
    String page = saveRuleSet(browser.postForRow(LIST, "edit", "Audit Staff"), "Auditors",
                              "Renamed", "not a number");
    assertTrue(page, page.contains("The changes could not be saved."));
    page = browser.get(LIST + "?event=table");
    assertNotNull(rowOf(page, "masterTable", "Audit Staff"));
    assertNull(rowOf(page, "masterTable", "Auditors"));
  }

  @Test
  public void deleteAsksFirst() throws Exception
  {
    String page = browser.postForRow(LIST, "delete", "Local Access");
    assertTrue(page, page.contains("Are you sure you want to remove Rule Set Local Access?"));
    String objectId = field(page, "objectId");
    // Cancel sends the confirmation's objectId as both objectId and masterId, and Local Access
    // must stay listed.
    page = browser.post("/mac/admin/ruleset/delete", "event", "cancel", "objectId", objectId,
                        "masterId", objectId);
    assertNotNull(rowOf(page, "masterTable", "Local Access"));
    page = browser.post("/mac/admin/ruleset/delete", "event", "save", "objectId", objectId,
                        "masterId", objectId);
    assertNull(page, rowOf(page, "masterTable", "Local Access"));
    // add_existing on Weekdays lists rules outside that set. Is Local Host must still be offered
    // after its rule set was deleted.
    page = browser.postForRow(LIST, "edit", "Weekdays");
    page = browser.post(DETAIL, "event", "add_existing", "masterId", field(page, "masterId"));
    assertTrue("the rule of the deleted set stays", page.contains(">Is Local Host<"));
  }

  @Test
  public void deleteOfARuleSetInUseIsRefused() throws Exception
  {
    // Maintenance Window is in use, so save on the confirmation is refused. listPageWith fetches
    // the list page that holds it, which need not be the first.
    String objectId = field(browser.postForRow(LIST, "delete", "Maintenance Window"), "objectId");
    String page = browser.post("/mac/admin/ruleset/delete", "event", "save",
                               "objectId", objectId, "masterId", objectId);
    assertTrue(page, page.contains("The object could not be removed."));
    assertNotNull(rowOf(browser.listPageWith(LIST, "Maintenance Window"), "masterTable",
                        "Maintenance Window"));
  }

  @Test
  public void rulesOfARuleSet() throws Exception
  {
    String masterId = field(browser.postForRow(LIST, "edit", "Maintenance Window"), "masterId");
    String page = browser.post(DETAIL, "event", "add", "masterId", masterId);
    assertTrue(page, page.contains("<h1>Create Rule</h1>"));
    // Saving a rule needs both the set's masterId and the rule form's childId. It returns to the
    // rule set's edit page, where the rule appears as a childTable row.
    page = browser.post("/mac/admin/ruleset/rule", "event", "save", "masterId", masterId,
                        "childId", field(page, "childId"), "name", "Is Sunday",
                        "ruleExpr", "TO_CHAR(SYSDATE,'D') = '1'");
    assertTrue(page, page.contains("<h1>Edit Rule Set: Maintenance Window</h1>"));
    String row = rowOf(page, "childTable", "Is Sunday");
    page = browser.post(DETAIL, "event", "edit", "masterId", masterId, "childTable", row);
    assertTrue(page, page.contains("<h1>Edit Rule: Is Sunday</h1>"));
    page = browser.post("/mac/admin/ruleset/rule", "event", "save", "masterId", masterId,
                        "childId", field(page, "childId"), "name", "Is Weekend",
                        "ruleExpr", "TO_CHAR(SYSDATE,'D') IN ('1','7')");
    // The expression is shown HTML-escaped, so its quotes appear as &#39;. After the delete the
    // child table must be empty, which requires Maintenance Window to hold no other rule.
    assertTrue(page, page.contains("&#39;7&#39;)<") && page.contains(">Is Weekend<"));
    page = browser.post(DETAIL, "event", "delete", "masterId", masterId,
                        "childTable", rowOf(page, "childTable", "Is Weekend"));
    assertNull(page, rowOf(page, "childTable", "Is Weekend"));
    assertTrue(page, page.contains("No items found."));
  }

  @Test
  public void addExistingRulesOffersOnlyOthers() throws Exception
  {
    // Weekdays already holds Is Weekday, so add_existing must offer Always True but not Is
    // Weekday.
    String masterId = field(browser.postForRow(LIST, "edit", "Weekdays"), "masterId");
    String page = browser.post(DETAIL, "event", "add_existing", "masterId", masterId);
    assertTrue(page, page.contains(">Always True<"));
    assertFalse("already in the set", page.contains(">Is Weekday<"));
    // The pattern captures the option values of Always True and Is Office Hours in page order, and
    // both finds must succeed. The two ids are then posted as repeated shuttle1 parameters.
    java.util.regex.Matcher m = java.util.regex.Pattern
        .compile("<option value=\"(\\d+)\">(Always True|Is Office Hours)<").matcher(page);
    assertTrue(m.find());
    String first = m.group(1);
    assertTrue(m.find());
    page = browser.post("/mac/admin/ruleset/rule/exist", "event", "save", "masterId", masterId,
                        "shuttle1", first, "shuttle1", m.group(1));
    // The set must then hold both added rules alongside its existing Is Weekday.
    assertNotNull(page, rowOf(page, "childTable", "Always True"));
    assertNotNull(page, rowOf(page, "childTable", "Is Office Hours"));
    assertNotNull(page, rowOf(page, "childTable", "Is Weekday"));
  }
}
