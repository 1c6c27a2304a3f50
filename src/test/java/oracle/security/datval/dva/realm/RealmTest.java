package oracle.security.datval.dva.realm;

import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Realms, their secured objects and their authorizations, through the console.
 */
public class RealmTest
{
  private static final String LIST = "/mac/admin/realm";
  private static final String DETAIL = "/mac/admin/realm/detail";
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
   * The cells of the row of the table that shows the text, or null.
   */
  private static String row(String page, String table, String text)
  {
    Matcher m = Pattern.compile("<input type=\"radio\" name=\"" + table + "\"(.*?)</tr>",
                                Pattern.DOTALL).matcher(page);
    while (m.find())
    {
      if (m.group(1).contains(">" + text + "<"))
      {
        return m.group(1).replaceAll("\\s+", " ");
      }
    }
    return null;
  }

  /**
   * The list page showing the realm (its page of the list), or null.
   */
  private String listWith(String name) throws Exception
  {
    String list = browser.get(LIST + "?event=table");
    return rowOf(list, "masterTable", name) != null ? list
        : browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
  }

  private String editRealm(String name) throws Exception
  {
    return browser.post(LIST, "event", "edit", "masterTable",
                        rowOf(listWith(name), "masterTable", name));
  }

  @Test
  public void listShowsCountsSortsAndPages() throws Exception
  {
    String page = browser.get(LIST + "?event=table");
    assertTrue(page, page.contains("1-10 of "));
    String finance = row(page, "masterTable", "Finance");
    assertTrue(finance, finance.contains("General ledger and postings")
               && finance.contains("Audit on success or failure")
               && finance.contains("enabled.gif"));
    assertTrue(finance, finance.contains("Secured Objects Defined\">&nbsp;1<")
               && finance.contains("Authorizations Defined\">&nbsp;2<"));
    assertNotNull(rowOf(page, "masterTable", "Account Management"));
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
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
    String page = browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                               "rname", "Research", "description", "Lab notes", "enabled", "N",
                               "auditOptions3", "3");
    String research = row(listWith("Research"), "masterTable", "Research");
    assertTrue(research, research.contains("Lab notes") && research.contains("disabled.gif")
               && research.contains("Audit on success or failure"));
    String count = page.replaceAll("(?s).*1-10 of (\\d+).*", "$1");

    form = editRealm("Research");
    assertTrue(form, form.contains("<h1>Edit Realm: Research</h1>"));
    browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"),
                 "rname", "Research Lab", "description", "Samples", "enabled", "Y",
                 "auditOptions0", "0");
    page = listWith("Research Lab");
    research = row(page, "masterTable", "Research Lab");
    assertTrue(research, research.contains("Samples") && research.contains("enabled.gif")
               && research.contains("No audit"));
    assertNull(rowOf(page, "masterTable", "Research"));

    page = browser.post(DETAIL, "event", "save", "masterId", "0", "rname", "",
                        "description", "No name", "enabled", "Y", "auditOptions1", "1");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page, page.contains("<h1>Create Realm</h1>"));
    page = browser.get(LIST + "?event=table");
    assertEquals(count, page.replaceAll("(?s).*1-10 of (\\d+).*", "$1"));
  }

  @Test
  public void securedObjects() throws Exception
  {
    String masterId = field(editRealm("Order Entry"), "masterId");
    String page = browser.post(DETAIL, "event", "add", "masterId", masterId);
    assertTrue(page, page.contains("<h1>Create Realm Secured Object</h1>"));
    page = browser.post("/mac/admin/realm/object", "event", "save", "masterId", masterId,
                        "childId", field(page, "childId"), "owner", "OE", "objectType", "%",
                        "objectName", "ORDER%");
    assertTrue(page, page.contains("<td>ORDER%</td>"));
    page = browser.post(DETAIL, "event", "edit", "masterId", masterId,
                        "childTable", rowOf(page, "childTable", "ORDER%"));
    assertTrue(page, page.contains("<h1>Edit Realm Secured Object: OE.ORDER% [%]</h1>"));
    page = browser.post("/mac/admin/realm/object", "event", "save", "masterId", masterId,
                        "childId", field(page, "childId"), "owner", "OE",
                        "objectType", "VIEW", "objectName", "ORDER_V%");
    assertTrue(page, row(page, "childTable", "ORDER_V%").contains("<td>VIEW</td>"));
    assertFalse(page.contains("<td>ORDER%</td>"));

    page = browser.post(DETAIL, "event", "delete", "masterId", masterId,
                        "childTable", rowOf(page, "childTable", "ORDER_V%"));
    assertTrue(page, page.contains("remove Realm Secured Object OE - VIEW - ORDER_V%?"));
    String[] ids = {"objectId", field(page, "objectId"), "masterId", masterId,
                    "childId", field(page, "childId")};
    page = browser.post("/mac/admin/realm/object/delete", concat("event", "cancel", ids));
    assertNotNull(rowOf(page, "childTable", "ORDER_V%"));
    page = browser.post("/mac/admin/realm/object/delete", concat("event", "save", ids));
    assertNull(page, rowOf(page, "childTable", "ORDER_V%"));
    assertNotNull(rowOf(page, "childTable", "%"));
  }

  @Test
  public void authorizations() throws Exception
  {
    String masterId = field(editRealm("Payroll"), "masterId");
    String page = browser.post(DETAIL, "event", "add2", "masterId", masterId);
    assertTrue(page, page.contains("<h1>Create Realm Authorization</h1>"));
    assertTrue(page, page.contains(">HR_ADMIN [ROLE]<") && page.contains(">SCOTT [USER]<"));
    page = browser.post("/mac/admin/realm/auth", "event", "save", "masterId", masterId,
                        "secondChildId", field(page, "secondChildId"), "grantee", "HR_ADMIN",
                        "authOptions", "1", "authRuleSetId", "4");
    assertTrue(page, row(page, "childTable2", "HR_ADMIN")
               .contains("<td>Owner</td> <td>Business Hours</td>"));
    page = browser.post(DETAIL, "event", "edit2", "masterId", masterId,
                        "childTable2", rowOf(page, "childTable2", "HR_ADMIN"));
    assertTrue(page, page.contains("<h1>Edit Realm Authorization: HR_ADMIN</h1>"));
    page = browser.post("/mac/admin/realm/auth", "event", "save", "masterId", masterId,
                        "secondChildId", field(page, "secondChildId"), "grantee", "HR_ADMIN",
                        "authOptions", "0", "authRuleSetId", "0");
    assertTrue(page, row(page, "childTable2", "HR_ADMIN")
               .contains("<td>Participant</td> <td></td>"));

    page = browser.post(DETAIL, "event", "delete2", "masterId", masterId,
                        "childTable2", rowOf(page, "childTable2", "HR_ADMIN"));
    assertTrue(page, page.contains("remove Realm Authorization HR_ADMIN?"));
    String[] ids = {"objectId", field(page, "objectId"), "masterId", masterId,
                    "secondChildId", field(page, "secondChildId")};
    page = browser.post("/mac/admin/realm/auth/delete", concat("event", "cancel", ids));
    assertNotNull(rowOf(page, "childTable2", "HR_ADMIN"));
    page = browser.post("/mac/admin/realm/auth/delete", concat("event", "save", ids));
    assertNull(page, rowOf(page, "childTable2", "HR_ADMIN"));
  }

  @Test
  public void childTablesTellTheirEventsApart() throws Exception
  {
    String masterId = field(editRealm("Human Resources"), "masterId");
    String[] both = {"masterId", masterId, "childTable", "0", "childTable2", "1"};
    String page = browser.post(DETAIL, concat("event", "edit", both));
    assertTrue(page, page.contains("<h1>Edit Realm Secured Object: HR.DEPARTMENTS [TABLE]</h1>"));
    page = browser.post(DETAIL, concat("event", "edit2", both));
    assertTrue(page, page.contains("<h1>Edit Realm Authorization: HR_ADMIN</h1>"));
    page = browser.post(DETAIL, concat("event", "delete", both));
    assertTrue(page, page.contains("remove Realm Secured Object HR - TABLE - DEPARTMENTS?"));
    page = browser.post(DETAIL, concat("event", "delete2", both));
    assertTrue(page, page.contains("remove Realm Authorization HR_ADMIN?"));
  }

  @Test
  public void failedAuthorizationEditKeepsTheOldOne() throws Exception
  {
    String detail = editRealm("Finance");
    String masterId = field(detail, "masterId");
    String page = browser.post(DETAIL, "event", "edit2", "masterId", masterId,
                               "childTable2", rowOf(detail, "childTable2", "FIN"));
    page = browser.post("/mac/admin/realm/auth", "event", "save", "masterId", masterId,
                        "secondChildId", field(page, "secondChildId"), "grantee", "FINANCE_CLERK",
                        "authOptions", "1", "authRuleSetId", "0");
    assertTrue(page, page.contains("The changes could not be saved."));
    page = browser.post(DETAIL, "event", "view", "masterId", masterId);
    assertTrue(page, row(page, "childTable2", "FIN").contains("<td>Owner</td>"));
    assertTrue(page, row(page, "childTable2", "FINANCE_CLERK").contains("<td>Business Hours</td>"));
  }

  @Test
  public void builtInRealmsAreMarked() throws Exception
  {
    String page = editRealm("Security Administration");
    assertTrue(page, page.contains("class=\"builtin\""));
    assertFalse(editRealm("Finance").contains("class=\"builtin\""));
    page = browser.get(LIST + "?event=table");
    assertTrue(row(page, "masterTable", "Account Management").contains("alt=\"System Defined\""));
    assertFalse(row(page, "masterTable", "Finance").contains("alt=\"System Defined\""));
  }

  private static String[] concat(String name, String value, String[] rest)
  {
    String[] all = new String[rest.length + 2];
    all[0] = name;
    all[1] = value;
    System.arraycopy(rest, 0, all, 2, rest.length);
    return all;
  }
}
