/*
 * Exercises command rules through the console's list and detail pages: sorting and paging the
 * list, creating and editing a rule, failed saves, and deleting after a confirmation. Before each
 * test, a newly logged-in client is made. Rows are found by the text they show and are selected by
 * posting their radio value. The list holds more than ten rules, so it has a second page.
 */
package oracle.security.datval.dva.command;

import static oracle.security.datval.dva.ConsoleClient.count;
import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.Test;

/**
 * Command rules, through the console.
 */
public class CommandRuleTest
{
  private static final String LIST = "/mac/admin/command";
  private static final String DETAIL = "/mac/admin/command/detail";
  private ConsoleClient browser;

  @Before
  public void login() throws Exception
  {
    browser = ConsoleClient.startAndLogin();
  }

  /**
   * Sends the save event with the masterId read from the form's hidden field, which ties the save
   * to the rule that the form was opened for.
   */
  private String save(String form, String command, String owner, String name, String ruleSetId,
                      String enabled) throws Exception
  {
    return browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                        "command", command, "objectOwner", owner, "objectName", name,
                        "ruleSetId", ruleSetId, "enabled", enabled);
  }

  @Test
  public void listSortsAndPages() throws Exception
  {
    String page = browser.get(LIST + "?event=table");
    int count = count(page);
    // The unsorted first page shows ALTER TABLE in row 0, and UPDATE appears only on the second
    // page.
    assertEquals("0", rowOf(page, "masterTable", "ALTER TABLE"));
    assertNull(rowOf(page, "masterTable", "UPDATE"));
    // goto with value 11 moves to the page starting at row 11, so for a total N taken from the
    // first page the pager reads "11-N of N".
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertTrue(page, page.contains("11-" + count + " of " + count));
    assertNotNull(page, rowOf(page, "masterTable", "UPDATE"));
    assertNull(rowOf(page, "masterTable", "ALTER TABLE"));
    // A sort event with value 0 puts UPDATE in row 0. Value 2 puts a row showing % there.
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "UPDATE"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "2");
    assertEquals("0", rowOf(page, "masterTable", "%"));
  }

  @Test
  public void createAndEdit() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Command Rule</h1>"));
    // The new form preselects % in a pick list.
    assertTrue(form.contains("<option value=\"%\" selected>%</option>"));
    // Cancel returns to the list without saving.
    assertTrue(browser.post(DETAIL, "event", "cancel").contains("<h1>Command Rules</h1>"));
    save(form, "GRANT", "SCOTT", "BONUS", "10", "N");
    // Finds the saved rule by its object name BONUS. The owner and rule set come back selected,
    // and enabled N is checked.
    form = browser.postForRow(LIST, "edit", "BONUS");
    assertTrue(form, form.contains("<h1>Edit Command Rule: GRANT</h1>"));
    assertTrue(form.contains("value=\"SCOTT\" selected") && form.contains("value=\"10\" selected")
               && form.contains("value=\"N\" checked"));
    // The second save changes the command, owner, rule set and enabled flag of the same rule, and
    // a new edit form shows the new values.
    String page = save(form, "REVOKE", "HR", "BONUS", "4", "Y");
    assertTrue(page, page.contains("<h1>Command Rules</h1>"));
    form = browser.postForRow(LIST, "edit", "BONUS");
    assertTrue(form, form.contains("<h1>Edit Command Rule: REVOKE</h1>"));
    assertTrue(form.contains("value=\"HR\" selected") && form.contains("value=\"4\" selected")
               && form.contains("value=\"Y\" checked"));
  }

  @Test
  public void emptyCommandFailsInTheDatabase() throws Exception
  {
    // An empty command is refused when saved, and the create form stays up with the error.
    String page = save(browser.post(LIST, "event", "add"), "", "%", "%", "1", "Y");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page.contains("<h1>Create Command Rule</h1>"));
  }

  @Test
  public void failedEditKeepsTheStoredRule() throws Exception
  {
    // Editing the EMP rule to an empty command fails, and the form title then shows the empty
    // command.
    String page = save(browser.postForRow(LIST, "edit", "EMP"), "", "SCOTT", "EMP2", "9", "Y");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page.contains("<h1>Edit Command Rule: </h1>"));
    // The stored rule must survive the failed edit: its SELECT row is still listed, and no EMP2
    // row exists.
    page = browser.listPageWith(LIST, "EMP");
    assertNotNull("the delete is rolled back", rowOf(page, "masterTable", "SELECT"));
    assertNull(rowOf(page, "masterTable", "EMP2"));
  }

  @Test
  public void deleteAsksFirst() throws Exception
  {
    // Delete first shows a confirmation naming the rule. Its hidden objectId is posted with
    // cancel, which keeps the row, and then with save, which removes it.
    String page = browser.postForRow(LIST, "delete", "DROP USER");
    assertTrue(page, page.contains("Are you sure you want to remove Command Rule DROP USER?"));
    String objectId = field(page, "objectId");
    page = browser.post(LIST + "/delete", "event", "cancel", "objectId", objectId,
                        "masterId", objectId);
    assertNotNull(page, rowOf(page, "masterTable", "DROP USER"));
    page = browser.post(LIST + "/delete", "event", "save", "objectId", objectId,
                        "masterId", objectId);
    assertNull(page, rowOf(page, "masterTable", "DROP USER"));
  }
}
