/*
 * Drives the realm pages through a logged-in ConsoleClient: the realm list, the realm form, and
 * the realm page's two child tables, childTable for secured objects and childTable2 for
 * authorizations, each with add, edit, save and a delete that asks first. Events for the second
 * table carry a "2" suffix, and forms post masterId with childId or secondChildId read from the
 * page they answer. Failed saves must leave the stored rows and the list's row count as they were.
 */
package oracle.security.datval.dva.realm;

import static oracle.security.datval.dva.ConsoleClient.cells;
import static oracle.security.datval.dva.ConsoleClient.concat;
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
 * Realms, their secured objects and their authorizations, through the console.
 */
public class RealmTest
{
  private static final String LIST = "/mac/admin/realm";
  private static final String DETAIL = "/mac/admin/realm/detail";
  private ConsoleClient browser;

  @Before
  public void login() throws Exception
  {
    browser = ConsoleClient.startAndLogin();
  }

  @Test
  public void listShowsCountsSortsAndPages() throws Exception
  {
    // The Finance row holds images and titles as well as text, so the checks look for parts of its
    // joined cells: its description, audit text, enabled.gif, and counts of one secured object and
    // two authorizations, the latter being its last cell.
    String page = browser.get(LIST + "?event=table");
    int count = count(page);
    String finance = cells(page, "masterTable", "Finance");
    assertTrue(finance, finance.contains("General ledger and postings")
               && finance.contains("Audit on success or failure")
               && finance.contains("enabled.gif"));
    assertTrue(finance, finance.contains("Secured Objects Defined\">&nbsp;1|")
               && finance.endsWith("Authorizations Defined\">&nbsp;2"));
    assertNotNull(rowOf(page, "masterTable", "Account Management"));
    // Training is on the page from row 11 and Account Management is not; sorting column 0 then
    // brings Training to the top.
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertTrue(page, page.contains("11-" + count + " of " + count));
    assertNotNull(page, rowOf(page, "masterTable", "Training"));
    assertNull(rowOf(page, "masterTable", "Account Management"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "Training"));
  }

  @Test
  public void createEditAndFailedCreate() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Realm</h1>"));
    // enabled N shows as disabled.gif, and box 3 as Audit on success or failure.
    String page = browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                               "rname", "Research", "description", "Lab notes", "enabled", "N",
                               "auditOptions3", "3");
    String research = cells(browser.listPageWith(LIST, "Research"), "masterTable", "Research");
    assertTrue(research, research.contains("Lab notes") && research.contains("disabled.gif")
               && research.contains("Audit on success or failure"));
    // count is read from the page this save returned, with Research already in it.
    int count = count(page);

    form = browser.postForRow(LIST, "edit", "Research");
    assertTrue(form, form.contains("<h1>Edit Realm: Research</h1>"));
    // Saving with box 0 shows as No audit, and the rename replaces the Research row.
    browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                 "rname", "Research Lab", "description", "Samples", "enabled", "Y",
                 "auditOptions0", "0");
    page = browser.listPageWith(LIST, "Research Lab");
    research = cells(page, "masterTable", "Research Lab");
    assertTrue(research, research.contains("Samples") && research.contains("enabled.gif")
               && research.contains("No audit"));
    assertNull(rowOf(page, "masterTable", "Research"));

    // masterId 0 with an empty name is a create that must fail; the count afterwards matches the
    // one taken after Research was added.
    page = browser.post(DETAIL, "event", "save", "masterId", "0", "rname", "",
                        "description", "No name", "enabled", "Y", "auditOptions1", "1");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page, page.contains("<h1>Create Realm</h1>"));
    assertEquals(count, count(browser.get(LIST + "?event=table")));
  }

  @Test
  public void securedObjects() throws Exception
  {
    String masterId = field(browser.postForRow(LIST, "edit", "Order Entry"), "masterId");
    String page = browser.post(DETAIL, "event", "add", "masterId", masterId);
    assertTrue(page, page.contains("<h1>Create Realm Secured Object</h1>"));
    // Saved with type % and name ORDER%, the new object is in the realm page that comes back.
    page = browser.post("/mac/admin/realm/object", "event", "save", "masterId", masterId,
                        "childId", field(page, "childId"), "owner", "OE", "objectType", "%",
                        "objectName", "ORDER%");
    assertTrue(page, page.contains("<td>ORDER%</td>"));
    page = browser.post(DETAIL, "event", "edit", "masterId", masterId,
                        "childTable", rowOf(page, "childTable", "ORDER%"));
    // The edit title joins owner, name and type as OE.ORDER% [%], while the delete question below
    // joins them as OE - VIEW - ORDER_V%.
    assertTrue(page, page.contains("<h1>Edit Realm Secured Object: OE.ORDER% [%]</h1>"));
    page = browser.post("/mac/admin/realm/object", "event", "save", "masterId", masterId,
                        "childId", field(page, "childId"), "owner", "OE",
                        "objectType", "VIEW", "objectName", "ORDER_V%");
    // The edit replaces the ORDER% row rather than adding one.
    assertEquals("OE|VIEW|ORDER_V%", cells(page, "childTable", "ORDER_V%"));
    assertFalse(page.contains("<td>ORDER%</td>"));

    page = browser.post(DETAIL, "event", "delete", "masterId", masterId,
                        "childTable", rowOf(page, "childTable", "ORDER_V%"));
    assertTrue(page, page.contains("remove Realm Secured Object OE - VIEW - ORDER_V%?"));
    // The same ids are posted for cancel and for save; cancel keeps the row, save removes it and
    // leaves another row with a % cell.
    String[] ids = {"objectId", field(page, "objectId"), "masterId", masterId,
                    "childId", field(page, "childId")};
    page = browser.post("/mac/admin/realm/object/delete", concat(ids, "event", "cancel"));
    assertNotNull(rowOf(page, "childTable", "ORDER_V%"));
    page = browser.post("/mac/admin/realm/object/delete", concat(ids, "event", "save"));
    assertNull(page, rowOf(page, "childTable", "ORDER_V%"));
    assertNotNull(rowOf(page, "childTable", "%"));
  }

  @Test
  public void authorizations() throws Exception
  {
    String masterId = field(browser.postForRow(LIST, "edit", "Payroll"), "masterId");
    String page = browser.post(DETAIL, "event", "add2", "masterId", masterId);
    assertTrue(page, page.contains("<h1>Create Realm Authorization</h1>"));
    // The grantee list tags roles and users as [ROLE] and [USER].
    assertTrue(page, page.contains(">HR_ADMIN [ROLE]<") && page.contains(">SCOTT [USER]<"));
    page = browser.post("/mac/admin/realm/auth", "event", "save", "masterId", masterId,
                        "secondChildId", field(page, "secondChildId"), "grantee", "HR_ADMIN",
                        "authOptions", "1", "authRuleSetId", "4");
    // authOptions 1 shows as Owner and rule set 4 as Business Hours; the second save below shows 0
    // as Participant and rule set 0 as an empty cell.
    assertEquals("HR_ADMIN|Owner|Business Hours", cells(page, "childTable2", "HR_ADMIN"));
    page = browser.post(DETAIL, "event", "edit2", "masterId", masterId,
                        "childTable2", rowOf(page, "childTable2", "HR_ADMIN"));
    assertTrue(page, page.contains("<h1>Edit Realm Authorization: HR_ADMIN</h1>"));
    page = browser.post("/mac/admin/realm/auth", "event", "save", "masterId", masterId,
                        "secondChildId", field(page, "secondChildId"), "grantee", "HR_ADMIN",
                        "authOptions", "0", "authRuleSetId", "0");
    assertEquals("HR_ADMIN|Participant|", cells(page, "childTable2", "HR_ADMIN"));

    page = browser.post(DETAIL, "event", "delete2", "masterId", masterId,
                        "childTable2", rowOf(page, "childTable2", "HR_ADMIN"));
    assertTrue(page, page.contains("remove Realm Authorization HR_ADMIN?"));
    String[] ids = {"objectId", field(page, "objectId"), "masterId", masterId,
                    "secondChildId", field(page, "secondChildId")};
    // Cancel keeps the authorization and save with the same ids removes it.
    page = browser.post("/mac/admin/realm/auth/delete", concat(ids, "event", "cancel"));
    assertNotNull(rowOf(page, "childTable2", "HR_ADMIN"));
    page = browser.post("/mac/admin/realm/auth/delete", concat(ids, "event", "save"));
    assertNull(page, rowOf(page, "childTable2", "HR_ADMIN"));
  }

  @Test
  public void childTablesTellTheirEventsApart() throws Exception
  {
    String masterId = field(browser.postForRow(LIST, "edit", "Human Resources"), "masterId");
    // Both tables' row indexes go in every post, so only the event picks the table: edit and
    // delete take childTable row 0, edit2 and delete2 take childTable2 row 1.
    String[] both = {"masterId", masterId, "childTable", "0", "childTable2", "1"};
    String page = browser.post(DETAIL, concat(both, "event", "edit"));
    assertTrue(page, page.contains("<h1>Edit Realm Secured Object: HR.DEPARTMENTS [TABLE]</h1>"));
    page = browser.post(DETAIL, concat(both, "event", "edit2"));
    assertTrue(page, page.contains("<h1>Edit Realm Authorization: HR_ADMIN</h1>"));
    page = browser.post(DETAIL, concat(both, "event", "delete"));
    assertTrue(page, page.contains("remove Realm Secured Object HR - TABLE - DEPARTMENTS?"));
    page = browser.post(DETAIL, concat(both, "event", "delete2"));
    assertTrue(page, page.contains("remove Realm Authorization HR_ADMIN?"));
  }

  @Test
  public void failedAuthorizationEditKeepsTheOldOne() throws Exception
  {
    String detail = browser.postForRow(LIST, "edit", "Finance");
    String masterId = field(detail, "masterId");
    String page = browser.post(DETAIL, "event", "edit2", "masterId", masterId,
                               "childTable2", rowOf(detail, "childTable2", "FIN"));
    // FINANCE_CLERK already has an authorization here, so changing FIN's grantee to it must fail,
    // and the view afterwards shows both rows with their old values.
    page = browser.post("/mac/admin/realm/auth", "event", "save", "masterId", masterId,
                        "secondChildId", field(page, "secondChildId"), "grantee", "FINANCE_CLERK",
                        "authOptions", "1", "authRuleSetId", "0");
    assertTrue(page, page.contains("The changes could not be saved."));
    page = browser.post(DETAIL, "event", "view", "masterId", masterId);
    assertEquals("FIN|Owner|", cells(page, "childTable2", "FIN"));
    assertEquals("FINANCE_CLERK|Participant|Business Hours",
                 cells(page, "childTable2", "FINANCE_CLERK"));
  }

  @Test
  public void builtInRealmsAreMarked() throws Exception
  {
    String page = browser.postForRow(LIST, "edit", "Security Administration");
    // A built-in realm's page carries class builtin and its list row an image titled System
    // Defined; Finance has neither.
    assertTrue(page, page.contains("class=\"builtin\""));
    assertFalse(browser.postForRow(LIST, "edit", "Finance").contains("class=\"builtin\""));
    page = browser.get(LIST + "?event=table");
    assertTrue(cells(page, "masterTable", "Account Management").contains("alt=\"System Defined\""));
    assertFalse(cells(page, "masterTable", "Finance").contains("alt=\"System Defined\""));
  }
}
