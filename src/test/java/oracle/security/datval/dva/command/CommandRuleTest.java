package oracle.security.datval.dva.command;

import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Command rules, through the console.
 */
public class CommandRuleTest
{
  private static final String LIST = "/mac/admin/command";
  private static final String DETAIL = "/mac/admin/command/detail";
  private ConsoleClient browser;

  @BeforeClass
  public static void start() throws Exception
  {
    ConsoleClient.start(true);
  }

  @Before
  public void login() throws Exception
  {
    browser = new ConsoleClient();
    browser.login();
  }

  /**
   * The list page, first or second, that shows the text in a row.
   */
  private String find(String text) throws Exception
  {
    String list = browser.get(LIST + "?event=table");
    if (rowOf(list, "masterTable", text) == null)
    {
      list = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    }
    return list;
  }

  private String edit(String text) throws Exception
  {
    return browser.post(LIST, "event", "edit", "masterTable", rowOf(find(text), "masterTable", text));
  }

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
    assertTrue(page, page.contains("1-10 of 1"));
    assertEquals("0", rowOf(page, "masterTable", "ALTER TABLE"));
    assertNull(rowOf(page, "masterTable", "UPDATE"));
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertNotNull(page, rowOf(page, "masterTable", "UPDATE"));
    assertNull(rowOf(page, "masterTable", "ALTER TABLE"));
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
    assertTrue(form.contains("<option value=\"%\" selected>%</option>"));
    assertTrue(browser.post(DETAIL, "event", "cancel").contains("<h1>Command Rules</h1>"));
    save(form, "GRANT", "SCOTT", "BONUS", "10", "N");
    form = edit("BONUS");
    assertTrue(form, form.contains("<h1>Edit Command Rule: GRANT</h1>"));
    assertTrue(form.contains("value=\"SCOTT\" selected") && form.contains("value=\"10\" selected")
               && form.contains("value=\"N\" checked"));
    String page = save(form, "REVOKE", "HR", "BONUS", "4", "Y");
    assertTrue(page, page.contains("<h1>Command Rules</h1>"));
    form = edit("BONUS");
    assertTrue(form, form.contains("<h1>Edit Command Rule: REVOKE</h1>"));
    assertTrue(form.contains("value=\"HR\" selected") && form.contains("value=\"4\" selected")
               && form.contains("value=\"Y\" checked"));
  }

  @Test
  public void emptyCommandFailsInTheDatabase() throws Exception
  {
    String page = save(browser.post(LIST, "event", "add"), "", "%", "%", "1", "Y");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page.contains("<h1>Create Command Rule</h1>"));
  }

  @Test
  public void failedEditKeepsTheStoredRule() throws Exception
  {
    String page = save(edit("EMP"), "", "SCOTT", "EMP2", "9", "Y");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page.contains("<h1>Edit Command Rule: </h1>"));
    page = find("EMP");
    assertNotNull("the delete is rolled back", rowOf(page, "masterTable", "SELECT"));
    assertNull(rowOf(page, "masterTable", "EMP2"));
  }

  @Test
  public void deleteAsksFirst() throws Exception
  {
    String page = browser.post(LIST, "event", "delete",
                               "masterTable", rowOf(find("DROP USER"), "masterTable", "DROP USER"));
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
