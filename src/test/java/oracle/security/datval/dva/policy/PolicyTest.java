package oracle.security.datval.dva.policy;

import static oracle.security.datval.dva.ConsoleClient.field;
import static oracle.security.datval.dva.ConsoleClient.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.security.datval.dva.ConsoleClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Label security policies and their factors, through the console.
 */
public class PolicyTest
{
  private static final String LIST = "/mac/admin/policy";
  private static final String DETAIL = "/mac/admin/policy/detail";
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
   * The cells after the policy name in the list's row of the policy, joined by "|", or null.
   */
  private String row(String name) throws Exception
  {
    Matcher m = Pattern.compile("<td>" + name + "</td>\\s*<td>(.*?)</td>\\s*<td>(.*?)</td>")
        .matcher(browser.get(LIST + "?event=table"));
    return m.find() ? m.group(1) + "|" + m.group(2) : null;
  }

  private String edit(String name) throws Exception
  {
    String page = browser.get(LIST + "?event=table");
    return browser.post(LIST, "event", "edit", "masterTable", rowOf(page, "masterTable", name));
  }

  /**
   * Saves the policy form with the algorithm, error label and the factor ids of the shuttle.
   */
  private String save(String form, String algorithm, String label, String... factorIds)
      throws Exception
  {
    String[] args = new String[8 + 2 * factorIds.length];
    String[] head = {"event", "save", "masterId", field(form, "masterId"), "algorithmCode",
                     algorithm, "errorLabel", label};
    System.arraycopy(head, 0, args, 0, head.length);
    for (int i = 0; i < factorIds.length; i++)
    {
      args[8 + 2 * i] = "shuttle1";
      args[9 + 2 * i] = factorIds[i];
    }
    return browser.post(DETAIL, args);
  }

  @Test
  public void listSortsAndPages() throws Exception
  {
    String page = browser.get(LIST + "?event=table");
    assertTrue(page, page.contains("<h1>Label Security Policies</h1>") && page.contains("1-10 of 1"));
    assertEquals("Lowest Level, Intersection of Compartments, Intersection of Groups|Domain",
                 row("ACCESS_LOCATIONS"));
    assertFalse(page.contains(">SUPPLIERS<"));
    page = browser.post(LIST, "event", "goto", "source", "masterTable", "value", "11");
    assertTrue(page, page.contains(">SUPPLIERS<") && page.contains(">Previous<"));
    assertFalse(page.contains(">ACCESS_LOCATIONS<"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "0");
    assertEquals("0", rowOf(page, "masterTable", "SUPPLIERS"));
    page = browser.post(LIST, "event", "sort", "source", "masterTable", "value", "1");
    // stable: the HII policies stay in descending name order
    assertEquals("0", rowOf(page, "masterTable", "SUPPLIERS"));
    assertEquals("2", rowOf(page, "masterTable", "CUSTOMER_DATA"));
  }

  @Test
  public void createThenEdit() throws Exception
  {
    String form = browser.post(LIST, "event", "add");
    assertTrue(form, form.contains("<h1>Create Label Security Policy</h1>"));
    assertTrue(form.contains("<option value=\"14\" >AUDIT_TRAIL<") && !form.contains(">PRIVACY<"));
    assertTrue(form.contains("<option value=\"LII\" selected>LII - Lowest Level,"));
    browser.post(DETAIL, "event", "save", "masterId", field(form, "masterId"), "policyId", "14",
                 "algorithmCode", "HIU", "errorLabel", "public", "shuttle1", "2", "shuttle1", "11");
    assertEquals("Highest Level, Intersection of Compartments, Union of Groups|Client_IP, Machine",
                 row("AUDIT_TRAIL"));

    form = edit("AUDIT_TRAIL");
    assertTrue(form, form.contains("<h1>Edit Label Security Policy: AUDIT_TRAIL</h1>"));
    assertTrue(form.contains("name=\"policyId\" disabled") && form.contains("value=\"PUBLIC\""));
    assertTrue(form.contains("<option value=\"HIU\" selected>"));
    save(form, "LUI", "", "11", "10");
    assertEquals("Lowest Level, Union of Compartments, Intersection of Groups|Lang, Machine",
                 row("AUDIT_TRAIL"));
    assertTrue(edit("AUDIT_TRAIL").contains("value=\"PUBLIC\""));
  }

  @Test
  public void deleteAsksFirst() throws Exception
  {
    String page = browser.post(LIST, "event", "delete", "masterTable",
                               rowOf(browser.get(LIST + "?event=table"), "masterTable", "FIN_POLICY"));
    assertTrue(page, page.contains("Are you sure you want to remove Label Security Policy FIN_POLICY?"));
    page = browser.post(LIST + "/delete", "event", "cancel", "objectId", field(page, "objectId"),
                        "masterId", field(page, "masterId"));
    assertTrue(page, page.contains("<h1>Label Security Policies</h1>"));
    assertEquals("Lowest Level, Union of Compartments, Intersection of Groups|Session_User",
                 row("FIN_POLICY"));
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
    save(edit("PRIVACY"), "HUU", "", "14", "10", "2");
    assertEquals("Highest Level, Union of Compartments, Union of Groups|Client_IP, Lang, Session_User",
                 row("PRIVACY"));
    save(edit("PRIVACY"), "HUU", "");
    assertEquals("Highest Level, Union of Compartments, Union of Groups|", row("PRIVACY"));
  }
}
