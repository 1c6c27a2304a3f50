/*
 * Drives login, logout, help and unknown paths against the shared embedded console. Each test uses
 * a fresh client with its own cookie store. A good login lands on the administration home, a wrong
 * password returns the login page, and after logout both the admin and help pages ask for a valid
 * session again.
 */
package oracle.security.datval.dva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Login, logout, the administration home, help and unknown pages.
 */
public class LoginTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ConsoleClient.start(true);
  }

  @Test
  public void loginReachesTheAdministrationHome() throws Exception
  {
    ConsoleClient browser = new ConsoleClient();
    String page = browser.login();
    // The login post is redirected. The final path is the administration home, which shows the SID
    // and the user name.
    assertEquals("/dva/mac/admin", browser.lastUri);
    assertTrue(page, page.contains("Database Instance: orcl"));
    assertTrue(page, page.contains("Logged in as dvadmin"));
    assertTrue(page, page.contains("/dva/mac/admin/ruleset?event=table"));
    assertTrue(page, page.contains("/dva/mac/report"));
  }

  @Test
  public void failedLoginsShowTheLoginPageAgain() throws Exception
  {
    ConsoleClient browser = new ConsoleClient();
    String page = browser.post("/mac/login", "event", "login", "username", "dvadmin",
                               "password", "wrong", "host", "localhost", "port", "1521",
                               "connectDataParam", "sid", "sid", "orcl");
    assertTrue(page, page.contains("Login failed: Wrong user name or password"));
  }

  @Test
  public void helpAndLogout() throws Exception
  {
    ConsoleClient browser = new ConsoleClient();
    String page = browser.login();
    assertTrue(page, page.contains("href=\"/dva/mac/help?topic=dva_cs_admin\""));
    page = browser.get("/mac/help?topic=dva_cs_admin");
    // The topic's help text must render rather than the fallback message.
    assertTrue(page, page.contains("class=\"help-text\"") && !page.contains("No help is available"));
    page = browser.get("/mac/login?event=logout");
    assertFalse(page, page.contains("Logged in as"));
    page = browser.get("/mac/admin");
    assertTrue(page, page.contains("Your session is not valid or has expired"));
    // Help pages are guarded by the session as well.
    page = browser.get("/mac/help/index.jsp");
    assertTrue(page, page.contains("Your session is not valid or has expired"));
  }

  @Test
  public void unknownPagesAndDroplinkPaths() throws Exception
  {
    ConsoleClient browser = new ConsoleClient();
    browser.login();
    String page = browser.get("/mac/nothing");
    assertTrue(page, page.contains("No page handler is configured for the page /mac/nothing"));
    // A path with $ in place of ? still renders the administration home with its links.
    page = browser.get("/mac/admin$event=table");
    assertTrue(page, page.contains("/dva/mac/admin/ruleset?event=table"));
  }
}
