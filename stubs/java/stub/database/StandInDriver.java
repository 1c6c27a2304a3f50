/*
 * Stand-in for the database server and its client (OCI) driver. No package registry serves
 * either, so this driver takes the console's "jdbc:oracle:oci:@" URLs and answers them with an
 * in-memory H2 database in its compatibility mode that holds a small DVSYS schema. Nothing on the network is
 * contacted: host and port in the URL are ignored.
 */
package stub.database;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link Driver} for URLs of the form
 * <pre>
 * jdbc:oracle:oci:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521)))(CONNECT_DATA=(SID=orcl)))
 * </pre>
 * or the same with <code>(SERVICE_NAME=x)</code> in place of <code>(SID=x)</code>. Each SID or
 * service name (lower-cased) gets its own in-memory H2 database, kept while the JVM runs. The
 * first use of a database runs the script <code>/stub/database/dvsys.sql</code> from the class
 * path as an internal owner account whose password is made at random for each JVM, so nobody can
 * log in with it. Connections are then opened with the caller's user and password, and a wrong
 * password or an unknown user fails as it would on the server.
 */
public class StandInDriver
  implements Driver
{
  /** The URL prefix this driver answers. */
  private static final String URL_PREFIX = "jdbc:oracle:oci:@";

  /** The script run once on each new database. */
  private static final String SCRIPT = "classpath:/stub/database/dvsys.sql";

  private static final String OWNER_USER = "DV_STANDIN_OWNER";
  private static final String OWNER_PASSWORD = UUID.randomUUID().toString();

  private static final Pattern SID_PATTERN =
    Pattern.compile("\\(\\s*SID\\s*=\\s*([^()]*?)\\s*\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern SERVICE_PATTERN =
    Pattern.compile("\\(\\s*SERVICE_NAME\\s*=\\s*([^()]*?)\\s*\\)", Pattern.CASE_INSENSITIVE);

  private static final org.h2.Driver s_h2 = new org.h2.Driver();

  /** Names of the databases whose script has run in this JVM. */
  private static final Set<String> s_ready = new HashSet<String>();

  static
  {
    try
    {
      DriverManager.registerDriver(new StandInDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public StandInDriver()
  {
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(URL_PREFIX);
  }

  public Connection connect(String url, Properties info)
    throws SQLException
  {
    if (!acceptsURL(url))
    {
      return null;
    }
    String h2Url = h2Url(databaseName(url));
    prepare(h2Url);

    Properties props = new Properties();
    if (info != null)
    {
      String user = info.getProperty("user");
      String password = info.getProperty("password");
      if (user != null)
      {
        props.setProperty("user", user);
      }
      if (password != null)
      {
        props.setProperty("password", password);
      }
    }
    return s_h2.connect(h2Url, props);
  }

  /**
   * Returns the lower-cased SID, or else the service name, of a URL. Characters other than
   * letters, digits and underscores become underscores, so the name is safe inside an H2 URL.
   */
  static String databaseName(String url)
    throws SQLException
  {
    String descriptor = url.substring(URL_PREFIX.length());
    String name = find(SID_PATTERN, descriptor);
    if (name == null)
    {
      name = find(SERVICE_PATTERN, descriptor);
    }
    if (name == null)
    {
      throw new SQLException("ORA-12504: TNS:listener was not given the SID in CONNECT_DATA",
                             "66000", 12504);
    }
    return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
  }

  private static String find(Pattern pattern, String descriptor)
  {
    Matcher m = pattern.matcher(descriptor);
    if (m.find() && m.group(1).length() > 0)
    {
      return m.group(1);
    }
    return null;
  }

  /**
   * H2 reserves some words that the DVSYS tables use as plain column names (VALUE in DV$CODE). H2
   * keeps this setting per session, not per database, so it is part of every URL.
   */
  private static final String NON_KEYWORDS = "VALUE";

  private static String h2Url(String name)
  {
    return "jdbc:h2:mem:dv_" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=" + NON_KEYWORDS;
  }

  /**
   * Creates the database behind the URL and runs the script on it, once per JVM.
   */
  private static synchronized void prepare(String h2Url)
    throws SQLException
  {
    if (s_ready.contains(h2Url))
    {
      return;
    }
    Properties owner = new Properties();
    owner.setProperty("user", OWNER_USER);
    owner.setProperty("password", OWNER_PASSWORD);
    Connection conn = s_h2.connect(h2Url, owner);
    try
    {
      Statement stmt = conn.createStatement();
      try
      {
        stmt.execute("RUNSCRIPT FROM '" + SCRIPT + "'");
      }
      finally
      {
        stmt.close();
      }
      s_ready.add(h2Url);
    }
    finally
    {
      conn.close();
    }
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger()
    throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException("No parent logger");
  }
}
