/*
 * Starts the console without EMDROOT and checks that both the login page and the admin page show
 * the configuration error with a link back to login.
 */
package oracle.security.datval.dva;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console started without EMDROOT.
 */
public class ConfigErrorTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    // ConsoleClient.start returns early once a server runs in this JVM, so this only takes effect
    // when this class starts the server first.
    System.clearProperty("EMDROOT");
    ConsoleClient.start(false);
  }

  @Test
  public void everyRequestShowsTheConfigurationError() throws Exception
  {
    ConsoleClient browser = new ConsoleClient();
    for (String path : new String[] {"/mac/login", "/mac/admin"})
    {
      String page = browser.get(path);
      assertTrue(page, page.contains("The EMDROOT system property is not set"));
      assertTrue(page, page.contains("href=\"/dva/mac/login\""));
    }
  }
}
