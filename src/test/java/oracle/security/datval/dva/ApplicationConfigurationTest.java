/*
 * Checks how the configuration singleton builds database URLs and looks up page handlers. EMDROOT
 * is set to the project root before getInstance is first called.
 */
package oracle.security.datval.dva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApplicationConfigurationTest
{
  private static ApplicationConfiguration config;

  @BeforeClass
  public static void load()
  {
    // The project.root property is used when given; otherwise the working directory "." is used.
    System.setProperty("EMDROOT", System.getProperty("project.root", "."));
    config = ApplicationConfiguration.getInstance();
  }

  @Test
  public void databaseUrlNamesSidOrService()
  {
    String address = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521)))";
    assertEquals(address + "(CONNECT_DATA=(SID=orcl)))",
                 config.getDatabaseURL("h", "1521", "orcl", null));
    // A blank SID (" ") counts as absent, so only SERVICE_NAME appears. The next check shows that
    // an empty service name is also left out and that getJdbcURL prefixes the OCI scheme.
    assertEquals(address + "(CONNECT_DATA=(SERVICE_NAME=svc)))",
                 config.getDatabaseURL("h", "1521", " ", "svc"));
    assertEquals("jdbc:oracle:oci:@" + address + "(CONNECT_DATA=(SID=orcl)))",
                 config.getJdbcURL("h", "1521", "orcl", ""));
    // When both are given, SID comes before SERVICE_NAME.
    assertEquals(address + "(CONNECT_DATA=(SID=orcl)(SERVICE_NAME=svc)))",
                 config.getDatabaseURL("h", "1521", "orcl", "svc"));
  }

  @Test
  public void handlerLookupIsExactThenByPrefix()
  {
    // An exact path matches first. A longer path under /mac/login falls back to that prefix's
    // handler, and an unconfigured path gives null.
    assertEquals("oracle.security.datval.dva.LoginPageHandler", config.getPageHandler("/mac/login"));
    assertEquals("oracle.security.datval.dva.LoginPageHandler",
                 config.getPageHandler("/mac/login/other"));
    assertNull(config.getPageHandler("/mac/nothing"));
  }
}
