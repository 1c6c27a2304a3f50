package oracle.security.datval.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * <b>ServerInteraction</b> holds the login of the console's user: who logged in
 * to which database, and how to connect to it again.
 */
public class ServerInteraction implements java.io.Serializable
{
  private final String m_user;
  private final String m_password;
  private final String m_sid;
  private final String m_serviceName;
  private final String m_jdbcURL;

  public ServerInteraction(String user, String password, String sid,
                           String serviceName, String jdbcURL)
  {
    m_user = user;
    m_password = password;
    m_sid = sid;
    m_serviceName = serviceName;
    m_jdbcURL = jdbcURL;
  }

  public String getUser()
  {
    return m_user;
  }

  public String getSid()
  {
    return m_sid;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  /**
   * Opens a new connection with this login, with autocommit off.
   */
  public Connection getConnection() throws SQLException
  {
    Connection conn = DriverManager.getConnection(m_jdbcURL, m_user, m_password);
    conn.setAutoCommit(false);
    return conn;
  }
}
