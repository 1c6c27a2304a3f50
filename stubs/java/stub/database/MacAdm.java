/*
 * Stand-in for the database's administration package DBMS_MACADM, used because no registry
 * serves the real database server.
 */
package stub.database;

/**
 * Procedures of the DBMS_MACADM stand-in. Each one is a
 * <code>public static void name(java.sql.Connection conn, ...)</code> method that inserts,
 * updates or deletes rows of the DVSYS tables through <code>conn</code>, which H2 fills with the
 * caller's own connection, so the changes belong to the caller's transaction. The script
 * <code>dvsys.sql</code> registers each one as
 * <code>CREATE ALIAS DBMS_MACADM.NAME FOR 'stub.database.MacAdm.name';</code> and the console
 * calls it as <code>{call DBMS_MACADM.NAME(?, ...)}</code>. New ids come from
 * <code>DVSYS.DV$ID_SEQ.NEXTVAL</code>.
 */
public final class MacAdm
{
  private MacAdm()
  {
  }
}
