/*
 * Starts the console with its configuration. A fresh client with no session then checks that the
 * root path ends on the login page with every login field.
 */
package oracle.security.datval.dva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The started console, before anyone logs in.
 */
public class ConsoleStartTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ConsoleClient.start(true);
  }

  @Test
  public void rootLeadsToLoginPage() throws Exception
  {
    ConsoleClient browser = new ConsoleClient();
    String page = browser.get("/");
    // Redirects are followed, so lastUri is the final path. The root ends on /dva/mac/admin, which
    // shows the login form because this client has no session.
    assertEquals("/dva/mac/admin", browser.lastUri);
    assertTrue(page, page.contains("Log In to Database"));
    assertTrue(page, page.contains("Your session is not valid or has expired"));
    assertTrue(page, page.contains("action=\"/dva/mac/login\""));
    for (String field : new String[] {"username", "password", "host", "port", "sid", "service"})
    {
      assertTrue(field, page.contains("name=\"" + field + "\""));
    }
  }
}
