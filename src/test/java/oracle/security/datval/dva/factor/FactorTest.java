/*
 * Drives the factor pages of the console through a logged-in ConsoleClient: the factor list, the
 * factor form, each factor's identities and each identity's maps, checking the tables the server
 * sends back after each post. Every form post carries the masterId, and for deeper levels the
 * childId and grandChildId, read from the page it answers, so each step must follow the request
 * that returned the page it edits. A row is picked by its index in a named table, which rowOf
 * finds from a cell's text, and is checked through cells, which joins the row's cells with "|".
 * Several tests change shared data, such as deleting factors or links between them.
 */
package oracle.security.datval.dva.factor;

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
 * Factors, their identities and identity maps, through the console.
 */
public class FactorTest
{
  /**
   * Each page takes an "event" parameter naming the action; removals are confirmed on the same
   * path followed by "/delete".
   */
  private static final String LIST = "/mac/admin/factor";
  private static final String DETAIL = "/mac/admin/factor/detail";
  private static final String IDENTITY = "/mac/admin/factor/identity";
  private static final String MAP = "/mac/admin/factor/identity/map";
  private ConsoleClient browser;

  @Before
  public void login() throws Exception
  {
    // Runs before each test, so every test starts with a new logged-in client.
    browser = ConsoleClient.startAndLogin();
  }

  /**
   * Saves the factor form with the name and the audit boxes given as name, value pairs.
   */
  private String saveFactor(String form, String name, String... audit) throws Exception
  {
    // The line break in getExpr comes back in the list as a space, with the quotes written as
    // &#39;. The audit pairs are appended last, so with none given no audit box is posted.
    String[] args = {"event", "save", "masterId", field(form, "masterId"), "fname", name,
                     "factorTypeId", "4", "description", "Zone of the office", "identifiedBy", "1",
                     "getExpr", "SYS_CONTEXT('USERENV',\n'HOST')", "validateExpr", "1=1",
                     "evalOptions", "1", "labeledBy", "0", "assignRuleSetId", "4", "failOptions", "2"};
    return browser.post(DETAIL, concat(args, audit));
  }

  /**
   * The identity page of the factor's identity.
   */
  private String editIdentity(String factor, String value) throws Exception
  {
    // Opens the factor's form from the list, then posts edit with the index of the identity's row
    // in childTable; the value must match a cell of that table.
    String detail = browser.postForRow(LIST, "edit", factor);
    return browser.post(DETAIL, "event", "edit", "masterId", field(detail, "masterId"),
                        "childTable", rowOf(detail, "childTable", value));
  }

  /**
   * Saves the identity form with the value, the trust level and the shuttle's "shuttle1" pairs.
   */
  private String saveIdentity(String form, String value, String trust, String... shuttle)
      throws Exception
  {
    // The form's own trustLevel is echoed back unchanged, so only the picker changes the level;
    // trustLevelChoice posts a different trustLevel directly to show that a typed level is stored.
    String[] args = {"event", "save", "masterId", field(form, "masterId"), "childId",
                     field(form, "childId"), "identityValue", value, "trustLevel",
                     field(form, "trustLevel"), "trustLevelPicker", trust};
    return browser.post(IDENTITY, concat(args, shuttle));
  }

  private String saveMap(String form, String childFactorId, String operator, String operand1,
                         String operand2) throws Exception
  {
    // operand2 is always posted, empty unless the operator needs a second operand, as BETWEEN does
    // below.
    return browser.post(MAP, "event", "save", "masterId", field(form, "masterId"), "childId",
                        field(form, "childId"), "grandChildId", field(form, "grandChildId"),
                        "childFactorId", childFactorId, "operator", operator,
                        "operand1", operand1, "operand2", operand2);
  }

  private String deleteFactor(String name) throws Exception
  {
    // Asks for the confirmation page first and checks its question, then confirms with save using
    // the objectId and masterId that page carries. The page after the removal is returned so
    // callers can look for the "could not be removed" message.
    String page = browser.postForRow(LIST, "delete", name);
    assertTrue(page, page.contains("Are you sure you want to remove Factor " + name + "?"));
    return browser.post("/mac/admin/factor/delete", "event", "save",
                        "objectId", field(page, "objectId"), "masterId", field(page, "masterId"));
  }

  @Test
  public void listSortsAndPages() throws Exception
  {
    // a factor of its own keeps a second page after the tests that delete factors
    String page = saveFactor(browser.post(LIST, "event", "add"), "Floor");
    // The total is read after the extra factor is saved, and the second page must run from row 11
    // to that total.
    int count = count(page);
    assertTrue(page.contains(">Authentication_Method<") && !page.contains(">Session_User<"));
    // Session_User is only on the page that goto 11 opens, and Authentication_Method only on the
    // first.
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertTrue(page, page.contains(">Session_User<") && !page.contains(">Authentication_Method<"));
    assertTrue(page, page.contains("11-" + count + " of " + count));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    // rowOf gives the row's index as text, so "0" means the first row shown after the sort.
    assertEquals("0", rowOf(page, "masterTable", "Session_User"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "1");
    assertEquals("0", rowOf(page, "masterTable", "Lang"));
  }

  @Test
  public void createEditAndFailedCreate() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Factor</h1>"));
    // count is taken from the page the first save returns, with Office_Zone already in it, and is
    // compared at the end to show that the failed create added no row.
    int count = count(saveFactor(form, "Office_Zone", "auditOptions99", "99", "auditOptions2", "2"));
    assertEquals("Office_Zone|Host|Zone of the office|By Method|By Access|By Self|On retrieval error"
                 + "|Silent|Business Hours|SYS_CONTEXT(&#39;USERENV&#39;, &#39;HOST&#39;)|1=1",
                 cells(browser.listPageWith(LIST, "Office_Zone"), "masterTable", "Office_Zone"));

    form = browser.postForRow(LIST, "edit", "Office_Zone");
    assertTrue(form, form.contains("<h1>Edit Factor: Office_Zone</h1>"));
    // Renames the factor and changes every choice, leaving out getExpr and validateExpr, which the
    // list then shows as two empty cells.
    browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"), "fname", "Office_Area",
                 "factorTypeId", "6", "description", "Area", "identifiedBy", "0", "evalOptions", "0",
                 "labeledBy", "1", "assignRuleSetId", "0", "failOptions", "1", "auditOptions0", "0");
    String page = browser.listPageWith(LIST, "Office_Area");
    // The rename replaces the row rather than adding one.
    assertNull(rowOf(page, "masterTable", "Office_Zone"));
    assertEquals("Office_Area|IP Address|Area|By Constant|By Session|By Factors|Never"
                 + "|Show Error Message|||", cells(page, "masterTable", "Office_Area"));

    // An empty name must fail; the form comes back as Create Factor with the posted description
    // still in its textarea.
    page = saveFactor(browser.post(LIST, "event", "add"), "");
    assertTrue(page, page.contains("The changes could not be saved."));
    assertTrue(page, page.contains("<h1>Create Factor</h1>"));
    assertTrue("the entered values stay", page.contains(">Zone of the office</textarea>"));
    assertEquals(count, count(browser.get(LIST + "?event=table")));
  }

  @Test
  public void deleteAsksFirstAndTakesTheIdentities() throws Exception
  {
    String page = browser.postForRow(LIST, "delete", "Domain");
    // Cancel on the confirmation page leaves Domain in the list.
    page = browser.post("/mac/admin/factor/delete", "event", "cancel",
                        "objectId", field(page, "objectId"), "masterId", field(page, "masterId"));
    assertNotNull(rowOf(page, "masterTable", "Domain"));
    // Domain can be removed although it has identities: no "could not be removed" message.
    page = deleteFactor("Domain");
    assertFalse(page, page.contains("could not be removed"));
    assertNull(rowOf(page, "masterTable", "Domain"));
    page = deleteFactor("Client_IP");
    assertFalse("the link to the child factor went too", page.contains("could not be removed"));
  }

  @Test
  public void identitiesOfAFactor() throws Exception
  {
    String detail = browser.postForRow(LIST, "edit", "Network_Protocol");
    // add on the factor page opens an empty identity form for that factor; saving returns to the
    // factor's page with the new row in childTable.
    String page = browser.post(DETAIL, "event", "add", "masterId", field(detail, "masterId"));
    assertTrue(page, page.contains("<h1>Create Identity</h1>"));
    page = saveIdentity(page, "UDP", "5");
    assertTrue(page, page.contains("<h1>Edit Factor: Network_Protocol</h1>"));
    assertEquals("UDP|5", cells(page, "childTable", "UDP"));

    page = editIdentity("Network_Protocol", "UDP");
    // The shuttle lists labels as policy and label name, and must leave out HR_POLICY.
    assertTrue(page, page.contains("<option value=\"1_30\">ACCESS_LOCATIONS - HIGHLY_SENSITIVE<"));
    assertFalse("policies not in use", page.contains("HR_POLICY"));
    // Changing the value to SCTP replaces the UDP row instead of adding one; the two shuttle1
    // pairs choose two labels.
    page = saveIdentity(page, "SCTP", "10", "shuttle1", "1_30", "shuttle1", "2_120");
    assertEquals("SCTP|10", cells(page, "childTable", "SCTP"));
    assertNull(cells(page, "childTable", "UDP"));
    page = editIdentity("Network_Protocol", "SCTP");
    // Everything from the first name="shuttle1" onward is taken as the chosen list, so the checks
    // only see chosen labels.
    String chosen = page.substring(page.indexOf("name=\"shuttle1\""));
    assertTrue(chosen, chosen.contains("ACCESS_LOCATIONS - HIGHLY_SENSITIVE")
               && chosen.contains("PRIVACY - CONFIDENTIAL") && !chosen.contains("- PUBLIC"));
    // Saving with one pair replaces both earlier labels rather than adding to them.
    page = saveIdentity(page, "SCTP", "10", "shuttle1", "2_110");
    chosen = editIdentity("Network_Protocol", "SCTP");
    chosen = chosen.substring(chosen.indexOf("name=\"shuttle1\""));
    assertTrue(chosen, chosen.contains("PRIVACY - PUBLIC") && !chosen.contains("CONFIDENTIAL"));

    detail = browser.postForRow(LIST, "edit", "Network_Protocol");
    // delete with the identity's row index opens a confirmation; save on the identity delete page
    // removes SCTP and leaves the factor's TCP identity.
    page = browser.post(DETAIL, "event", "delete", "masterId", field(detail, "masterId"),
                        "childTable", rowOf(detail, "childTable", "SCTP"));
    assertTrue(page, page.contains("remove Identity Network_Protocol - SCTP?"));
    page = browser.post("/mac/admin/factor/identity/delete", "event", "save", "objectId",
                        field(page, "objectId"), "masterId", field(page, "masterId"),
                        "childId", field(page, "childId"));
    assertNull(page, rowOf(page, "childTable", "SCTP"));
    assertNotNull(rowOf(page, "childTable", "TCP"));
  }

  @Test
  public void identityMapsOfAnIdentity() throws Exception
  {
    String identity = editIdentity("Authentication_Method", "PASSWORD");
    // add on the identity page opens a map form, with masterId and childId taken from the identity
    // page.
    String page = browser.post(IDENTITY, "event", "add", "masterId", field(identity, "masterId"),
                               "childId", field(identity, "childId"));
    assertTrue(page, page.contains("<h1>Create Identity Map</h1>"));
    page = saveMap(page, "6", "=", "ORCL", "");
    assertTrue(page, page.contains("<h1>Edit Identity: PASSWORD</h1>"));
    // With operand2 empty, the map's row ends in an empty cell after the last "|".
    assertEquals("Database_Name|=|ORCL|", cells(page, "grandChildTable", "Database_Name"));

    page = browser.post(IDENTITY, "event", "edit", "masterId", field(page, "masterId"),
                        "childId", field(page, "childId"),
                        "grandChildTable", rowOf(page, "grandChildTable", "Database_Name"));
    // Editing a map preselects its factor in the form.
    assertTrue(page, page.contains("<option value=\"6\" selected>Database_Name<"));
    // Saving replaces the Database_Name map with a Machine map between A and M.
    page = saveMap(page, "11", "BETWEEN", "A", "M");
    assertEquals("Machine|BETWEEN|A|M", cells(page, "grandChildTable", "Machine"));
    assertNull(cells(page, "grandChildTable", "Database_Name"));

    page = browser.post(IDENTITY, "event", "delete", "masterId", field(page, "masterId"),
                        "childId", field(page, "childId"),
                        "grandChildTable", rowOf(page, "grandChildTable", "Machine"));
    assertTrue(page, page.contains("remove Identity Map Machine BETWEEN A - M?"));
    page = browser.post(MAP + "/delete", "event", "save", "objectId", field(page, "objectId"),
                        "masterId", field(page, "masterId"), "childId", field(page, "childId"),
                        "grandChildId", field(page, "grandChildId"));
    assertTrue(page, page.contains("<h1>Edit Identity: PASSWORD</h1>"));
    // With its only new map removed the identity has none left, shown as "No items found."
    assertTrue(page, page.contains("No items found."));
  }

  @Test
  public void auditOptionBits() throws Exception
  {
    // Each audit box is posted as its own pair, named by the box and valued by its number.
    saveFactor(browser.post(LIST, "event", "add"), "Audited", "auditOptions99", "99",
               "auditOptions8", "8", "auditOptions64", "64");
    assertTrue(cells(browser.listPageWith(LIST, "Audited"), "masterTable", "Audited")
               .contains("|On validation error, On trust level less than zero|"));
    String form = browser.postForRow(LIST, "edit", "Audited");
    assertTrue(form, form.contains("name=\"auditOptions8\" value=\"8\" checked")
               && form.contains("value=\"99\" onclick=\"dvOnly(this, 'auditOptions')\" checked")
               && !form.contains("name=\"auditOptions2\" value=\"2\" checked"));
    // Saved with boxes 1 and 8, the list shows Always, and the next form has boxes 2 and 64
    // checked too, not only those sent.
    saveFactor(form, "Audited", "auditOptions1", "1", "auditOptions8", "8");
    assertTrue(cells(browser.listPageWith(LIST, "Audited"), "masterTable", "Audited")
               .contains("|Always|"));
    form = browser.postForRow(LIST, "edit", "Audited");
    assertTrue(form, form.contains("name=\"auditOptions2\" value=\"2\" checked")
               && form.contains("name=\"auditOptions64\" value=\"64\" checked"));
    // With box 0 among those sent the list shows Never, though boxes 1 and 8 are sent as well.
    saveFactor(form, "Audited", "auditOptions0", "0", "auditOptions1", "1", "auditOptions8", "8");
    assertTrue(cells(browser.listPageWith(LIST, "Audited"), "masterTable", "Audited")
               .contains("|Never|"));
  }

  @Test
  public void trustLevelChoice() throws Exception
  {
    // Saving the picker value -113066 leaves the trust cell empty, and the form shows that value
    // selected as Trust Level Not Defined.
    String page = saveIdentity(editIdentity("Authentication_Method", "SSL"), "SSL", "-113066");
    assertEquals("SSL|", cells(page, "childTable", "SSL"));
    page = editIdentity("Authentication_Method", "SSL");
    assertTrue(page, page.contains("<option value=\"-113066\" selected>Trust Level Not Defined<"));
    // A picker value with no named option is kept and shown as a custom level, and saving the form
    // unchanged keeps it.
    page = saveIdentity(page, "SSL", "7");
    assertEquals("SSL|7", cells(page, "childTable", "SSL"));
    page = editIdentity("Authentication_Method", "SSL");
    assertTrue(page, page.contains("<option value=\"7\" selected>Custom trust level: 7<"));
    assertFalse(page.contains("\" selected>Very Trusted"));
    page = saveIdentity(page, "SSL", "7");
    assertEquals("the custom level stays", "SSL|7", cells(page, "childTable", "SSL"));
    page = editIdentity("Authentication_Method", "SSL");
    // The typed trustLevel 3 differs from the picker's 10, and the stored level is 3.
    page = browser.post(IDENTITY, "event", "save", "masterId", field(page, "masterId"),
                        "childId", field(page, "childId"), "identityValue", "SSL",
                        "trustLevel", "3", "trustLevelPicker", "10");
    assertEquals("a typed level is stored", "SSL|3", cells(page, "childTable", "SSL"));
  }

  @Test
  public void factorLinksFollowTheMaps() throws Exception
  {
    String identity = editIdentity("Network_Protocol", "TCP");
    String page = browser.post(IDENTITY, "event", "add", "masterId", field(identity, "masterId"),
                               "childId", field(identity, "childId"));
    // The new map on TCP names Identification_Type, so removing that factor must fail while the
    // map exists.
    page = saveMap(page, "9", "=", "PASSWORD", "");
    assertTrue("Identification_Type is linked", deleteFactor("Identification_Type").contains("could not be removed"));
    page = editIdentity("Network_Protocol", "TCP");
    page = browser.post(IDENTITY, "event", "edit", "masterId", field(page, "masterId"),
                        "childId", field(page, "childId"),
                        "grandChildTable", rowOf(page, "grandChildTable", "Identification_Type"));
    // Changing the map's factor moves the link: Proxy_User can no longer be removed and
    // Identification_Type now can.
    page = saveMap(page, "13", "LIKE", "APP%", "");
    assertTrue(page, page.contains(">Proxy_User<"));
    assertTrue("Proxy_User is linked", deleteFactor("Proxy_User").contains("could not be removed"));
    assertFalse("the link to Identification_Type went", deleteFactor("Identification_Type").contains("could not be removed"));
    page = editIdentity("Network_Protocol", "TCP");
    // Removing the map itself frees Proxy_User as well.
    page = browser.post(IDENTITY, "event", "delete", "masterId", field(page, "masterId"),
                        "childId", field(page, "childId"),
                        "grandChildTable", rowOf(page, "grandChildTable", "Proxy_User"));
    browser.post(MAP + "/delete", "event", "save", "objectId", field(page, "objectId"),
                 "masterId", field(page, "masterId"), "childId", field(page, "childId"),
                 "grandChildId", field(page, "grandChildId"));
    assertFalse(deleteFactor("Proxy_User").contains("could not be removed"));
  }
}
