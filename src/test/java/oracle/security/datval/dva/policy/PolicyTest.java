/*
 * Drives the label security policy pages through a logged-in ConsoleClient: the paged and sortable
 * list, the create and edit form with its algorithm, error label and factor shuttle, and the
 * delete confirmation. List rows are checked as their cells joined by "|": the policy name, the
 * algorithm's description and the factor names joined by ", ". Each save posts the masterId read
 * from the form it answers, and the factors sent as shuttle1 pairs replace those stored.
 */
package oracle.security.datval.dva.policy;

import static oracle.security.datval.dva.ConsoleClient.cells;
import static oracle.security.datval.dva.ConsoleClient.concat;
import static oracle.security.datval.dva.ConsoleClient.count;
import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.Test;

/**
 * Label security policies and their factors, through the console.
 */
public class PolicyTest
{
  /**
   * Removals are confirmed or cancelled on this path followed by "/delete".
   */
  private static final String LIST = "/mac/admin/policy";
  private static final String DETAIL = "/mac/admin/policy/detail";
  private ConsoleClient browser;

  @Before
  public void login() throws Exception
  {
    browser = ConsoleClient.startAndLogin();
  }

  /**
   * The cells of the list's row of the policy, joined by "|", or null.
   */
  private String row(String name) throws Exception
  {
    return cells(browser.listPageWith(LIST, name), "masterTable", name);
  }

  /**
   * Saves the policy form with the algorithm, error label and the shuttle's "shuttle1" pairs.
   */
  private String save(String form, String algorithm, String label, String... shuttle)
      throws Exception
  {
    // policyId is not sent here, since the edit form shows it disabled; factors are added only as
    // shuttle1 pairs.
    String[] args = {"event", "save", "masterId", field(form, "masterId"), "algorithmCode",
                     algorithm, "errorLabel", label};
    return browser.post(DETAIL, concat(args, shuttle));
  }

  @Test
  public void listSortsAndPages() throws Exception
  {
    // A GET with event=table shows the list's first page.
    String page = browser.get(LIST + "?event=table");
    assertTrue(page, page.contains("<h1>Label Security Policies</h1>"));
    int count = count(page);
    assertEquals("ACCESS_LOCATIONS|Lowest Level, Intersection of Compartments, Intersection of Groups"
                 + "|Domain", row("ACCESS_LOCATIONS"));
    assertFalse(page.contains(">SUPPLIERS<"));
    // goto 11 opens the page starting at row 11, which shows SUPPLIERS and a Previous link.
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertTrue(page, page.contains(">SUPPLIERS<") && page.contains(">Previous<"));
    assertTrue(page, page.contains("11-" + count + " of " + count));
    assertFalse(page.contains(">ACCESS_LOCATIONS<"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "SUPPLIERS"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "1");
    // stable: the HII policies stay in descending name order
    assertEquals("0", rowOf(page, "masterTable", "SUPPLIERS"));
    // With the list sorted by algorithm, CUSTOMER_DATA is the third row shown.
    assertEquals("2", rowOf(page, "masterTable", "CUSTOMER_DATA"));
  }

  @Test
  public void createThenEdit() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Label Security Policy</h1>"));
    // The add form offers only policies not already listed: PRIVACY is listed and missing here,
    // and FIN_POLICY appears once deleted.
    assertTrue(form.contains("<option value=\"14\" >AUDIT_TRAIL<") && !form.contains(">PRIVACY<"));
    assertTrue(form.contains("<option value=\"LII\" selected>LII - Lowest Level,"));
    // The algorithm code gives one letter each for level, compartments and groups: HIU shows as
    // Highest Level, Intersection of Compartments, Union of Groups. Factors 2 and 11 show as
    // Client_IP, Machine.
    browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"), "policyId", "14",
                 "algorithmCode", "HIU", "errorLabel", "public", "shuttle1", "2", "shuttle1", "11");
    assertEquals("AUDIT_TRAIL|Highest Level, Intersection of Compartments, Union of Groups"
                 + "|Client_IP, Machine", row("AUDIT_TRAIL"));

    form = browser.postForRow(LIST, "edit", "AUDIT_TRAIL");
    assertTrue(form, form.contains("<h1>Edit Label Security Policy: AUDIT_TRAIL</h1>"));
    // The policy can't be changed on edit, and the error label sent as "public" comes back
    // upper-cased.
    assertTrue(form.contains("name=\"policyId\" disabled") && form.contains("value=\"PUBLIC\""));
    assertTrue(form.contains("<option value=\"HIU\" selected>"));
    // The new shuttle list Lang, Machine replaces Client_IP, Machine, and the empty error label
    // still leaves PUBLIC, as the last line checks.
    save(form, "LUI", "", "shuttle1", "11", "shuttle1", "10");
    assertEquals("AUDIT_TRAIL|Lowest Level, Union of Compartments, Intersection of Groups"
                 + "|Lang, Machine", row("AUDIT_TRAIL"));
    assertTrue(browser.postForRow(LIST, "edit", "AUDIT_TRAIL").contains("value=\"PUBLIC\""));
  }

  @Test
  public void deleteAsksFirst() throws Exception
  {
    String page = browser.postForRow(LIST, "delete", "FIN_POLICY");
    assertTrue(page, page.contains("Are you sure you want to remove Label Security Policy FIN_POLICY?"));
    // Cancel returns to the list with FIN_POLICY unchanged.
    page = browser.post(LIST + "/delete", "event", "cancel", "objectId", field(page, "objectId"),
                        "masterId", field(page, "masterId"));
    assertTrue(page, page.contains("<h1>Label Security Policies</h1>"));
    assertEquals("FIN_POLICY|Lowest Level, Union of Compartments, Intersection of Groups"
                 + "|Session_User", row("FIN_POLICY"));
    // delete can also be posted straight to the list with the row index, taken here from the page
    // cancel returned.
    page = browser.post(LIST, "event", "delete", "masterTable", rowOf(page, "masterTable", "FIN_POLICY"));
    page = browser.post(LIST + "/delete", "event", "save", "objectId", field(page, "objectId"),
                        "masterId", field(page, "masterId"));
    assertFalse(page, page.contains("could not be removed") || page.contains(">FIN_POLICY<"));
    assertNull(row("FIN_POLICY"));
    assertTrue(browser.post(LIST, "event", "add").contains(">FIN_POLICY<"));
  }

  @Test
  public void savingKeepsExactlyTheShuttleFactors() throws Exception
  {
    // No shuttle1 pairs are sent, so all of PRIVACY's factors are dropped and its row ends with an
    // empty factor cell.
    save(browser.postForRow(LIST, "edit", "PRIVACY"), "HUU", "");
    assertEquals("PRIVACY|Highest Level, Union of Compartments, Union of Groups|", row("PRIVACY"));
  }
}
