/*
 * Exercises secure application roles through the console's list and detail pages: adding, editing,
 * paging, sorting and deleting roles, plus a create that the database rejects. Every test logs in
 * afresh. save posts a detail form back under that form's own masterId, so the same helper serves
 * both a new role and an edited one. Role names are sent in lower case and looked up in upper
 * case, as the list shows them.
 */
package oracle.security.datval.dva.role;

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
 * Secure application roles, through the console.
 */
public class RoleTest
{
  private static final String LIST = "/mac/admin/role";
  private static final String DETAIL = "/mac/admin/role/detail";
  private ConsoleClient browser;

  @Before
  public void login() throws Exception
  {
    browser = ConsoleClient.startAndLogin();
  }

  /**
   * enabled takes Y or N, and ruleSetId takes the value of a rule set option. The form passed in
   * must come from an add or edit event, because its masterId names the record being saved.
   */
  private String save(String form, String role, String enabled, String ruleSetId)
      throws Exception
  {
    return browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                        "role", role, "enabled", enabled, "ruleSetId", ruleSetId);
  }

  @Test
  public void createdRolesPageAndSort() throws Exception
  {
    // The count is taken before eight roles are added, so the last save's list must read "1-10 of
    // count + 8". For example, 5 existing roles gives "1-10 of 13".
    int count = count(browser.get(LIST + "?event=table"));
    String page = null;
    for (int i = 1; i <= 8; i++)
    {
      page = save(browser.post(LIST, "event", "add"), "zz_" + i, "Y", "6");
    }
    assertTrue(page, page.contains("1-10 of " + (count + 8)));
    // APP_ADMIN_ROLE must be row 0 of the first page, while ZZ_8 sits on the page starting at row
    // 11. Sorting column 0 then puts ZZ_8 first.
    assertEquals("0", rowOf(page, "masterTable", "APP_ADMIN_ROLE"));
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertNotNull(page, rowOf(page, "masterTable", "ZZ_8"));
    assertNull(rowOf(page, "masterTable", "APP_ADMIN_ROLE"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "ZZ_8"));
  }

  @Test
  public void createAndEdit() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Secure Application Role</h1>"));
    String page = save(form, "sales_rep", "N", "11");
    assertNotNull(page, rowOf(page, "masterTable", "SALES_REP"));
    // postForRow opens the role through its row. The edit form must show rule set 11 selected and
    // enabled N checked, as saved.
    form = browser.postForRow(LIST, "edit", "SALES_REP");
    assertTrue(form, form.contains("<h1>Edit Secure Application Role: SALES_REP</h1>"));
    assertTrue(form.contains("value=\"11\" selected") && form.contains("value=\"N\" checked"));
    // Saving under a new name renames the role in place, so SALES_REP must be gone from the list
    // afterwards.
    page = save(form, "sales_manager", "Y", "4");
    assertNull(page, rowOf(page, "masterTable", "SALES_REP"));
    form = browser.postForRow(LIST, "edit", "SALES_MANAGER");
    assertTrue(form.contains("value=\"4\" selected") && form.contains("value=\"Y\" checked"));
  }

  @Test
  public void takenNameFailsInTheDatabase() throws Exception
  {
    // hr_clerk already exists, so the insert fails in the database and the Create form comes back
    // with the error.
    String page = save(browser.post(LIST, "event", "add"), "hr_clerk", "Y", "1");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page.contains("<h1>Create Secure Application Role</h1>"));
  }

  @Test
  public void deleteAsksFirst() throws Exception
  {
    String page = browser.postForRow(LIST, "delete", "BATCH_ROLE");
    assertTrue(page, page.contains("Are you sure you want to remove Role BATCH_ROLE?"));
    // The confirmation page's objectId is sent as both objectId and masterId. Cancel must keep
    // BATCH_ROLE, and save must remove it.
    String objectId = field(page, "objectId");
    page = browser.post(LIST + "/delete", "event", "cancel", "objectId", objectId,
                        "masterId", objectId);
    assertNotNull(page, rowOf(page, "masterTable", "BATCH_ROLE"));
    page = browser.post(LIST + "/delete", "event", "save", "objectId", objectId,
                        "masterId", objectId);
    assertNull(page, rowOf(page, "masterTable", "BATCH_ROLE"));
  }
}
