package oracle.security.datval.delegate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

import oracle.security.datval.model.BaseView;
import oracle.security.datval.model.CodeView;
import oracle.security.datval.util.ServerInteraction;

/**
 * <b>BaseDelegate</b> reads and writes the DVSYS schema on the request's
 * connection: reads are queries on the DVSYS.DV$ views with values as
 * parameters, writes are calls of the DBMS_MACADM procedures. Delegates never
 * commit; the page handlers do. This class also serves the code lists of
 * DVSYS.DV$CODE.
 */
public class BaseDelegate
{
  protected final Connection m_conn;

  /**
   * Reads one view from the current row of a result set.
   */
  protected interface RowReader
  {
    Object read(ResultSet rs) throws SQLException;
  }

  protected BaseDelegate(Connection conn)
  {
    m_conn = conn;
  }

  public static BaseDelegate getDelegate(Connection conn, ServerInteraction interaction)
  {
    return new BaseDelegate(conn);
  }

  /**
   * The rows of the query, each read by the reader.
   */
  protected ArrayList query(String sql, Object[] params, RowReader reader) throws SQLException
  {
    ArrayList rows = new ArrayList();
    PreparedStatement stmt = m_conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < params.length; i++)
      {
        stmt.setObject(i + 1, params[i]);
      }
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
      {
        rows.add(reader.read(rs));
      }
    } finally
    {
      stmt.close();
    }
    return rows;
  }

  /**
   * The first row of the query, or null.
   */
  protected Object queryOne(String sql, Object[] params, RowReader reader) throws SQLException
  {
    ArrayList rows = query(sql, params, reader);
    return rows.isEmpty() ? null : rows.get(0);
  }

  /**
   * Calls a DBMS_MACADM procedure with the arguments; a null argument is sent
   * as NULL.
   */
  protected void call(String procedure, Object[] args) throws SQLException
  {
    StringBuffer sql = new StringBuffer("{call DBMS_MACADM.").append(procedure).append('(');
    for (int i = 0; i < args.length; i++)
    {
      sql.append(i == 0 ? "?" : ",?");
    }
    CallableStatement stmt = m_conn.prepareCall(sql.append(")}").toString());
    try
    {
      for (int i = 0; i < args.length; i++)
      {
        if (args[i] == null)
        {
          stmt.setNull(i + 1, Types.VARCHAR);
        } else
        {
          stmt.setObject(i + 1, args[i]);
        }
      }
      stmt.execute();
    } finally
    {
      stmt.close();
    }
  }

  /**
   * A NUMBER column as a Long, null for NULL.
   */
  protected static Long getLong(ResultSet rs, String column) throws SQLException
  {
    long value = rs.getLong(column);
    return rs.wasNull() ? null : new Long(value);
  }

  /**
   * Reads the VERSION, CREATED_BY, CREATE_DATE, UPDATED_BY and UPDATE_DATE
   * columns into the view.
   */
  protected static void readStandard(ResultSet rs, BaseView view) throws SQLException
  {
    view.setVersion(getLong(rs, "VERSION"));
    view.setCreatedBy(rs.getString("CREATED_BY"));
    Timestamp created = rs.getTimestamp("CREATE_DATE");
    view.setCreateDate((created == null) ? null : new java.util.Date(created.getTime()));
    view.setUpdatedBy(rs.getString("UPDATED_BY"));
    Timestamp updated = rs.getTimestamp("UPDATE_DATE");
    view.setUpdateDate((updated == null) ? null : new java.util.Date(updated.getTime()));
  }

  /**
   * The codes of a group of DVSYS.DV$CODE, ordered by code.
   */
  protected ArrayList getCodes(String codeGroup) throws SQLException
  {
    return query("SELECT * FROM DVSYS.DV$CODE WHERE CODE_GROUP=? ORDER BY CODE",
                 new Object[] {codeGroup}, new RowReader()
        {
          public Object read(ResultSet rs) throws SQLException
          {
            CodeView code = new CodeView(getLong(rs, "ID#"));
            code.setCode(rs.getString("CODE"));
            code.setValue(rs.getString("VALUE"));
            readStandard(rs, code);
            return code;
          }
        });
  }

  /**
   * The codes after a "%" code that stands for all.
   */
  protected static ArrayList withAll(ArrayList codes)
  {
    CodeView all = new CodeView(new Long(0));
    all.setCode("%");
    all.setValue("%");
    codes.add(0, all);
    return codes;
  }

  public ArrayList getCodesDDLCommands() throws SQLException
  {
    return getCodes("SQL_CMDS");
  }

  public ArrayList getCodesRealmAudit() throws SQLException
  {
    return getCodes("REALM_AUDIT");
  }

  public ArrayList getCodesRealmOption() throws SQLException
  {
    return getCodes("REALM_OPTION");
  }

  public ArrayList getCodesDatabaseObjectTypeWithAll() throws SQLException
  {
    return withAll(getCodes("DB_OBJECT_TYPE"));
  }

  public ArrayList getCodesFactorEval() throws SQLException
  {
    return getCodes("FACTOR_EVALUATE");
  }

  public ArrayList getCodesFactorIdentify() throws SQLException
  {
    return getCodes("FACTOR_IDENTIFY");
  }

  public ArrayList getCodesFactorLabel() throws SQLException
  {
    return getCodes("FACTOR_LABEL");
  }

  public ArrayList getCodesFactorFail() throws SQLException
  {
    return getCodes("FACTOR_FAIL");
  }

  public ArrayList getCodesLabelAlgorithms() throws SQLException
  {
    return getCodes("LABEL_ALG");
  }

  public ArrayList getCodesOperators() throws SQLException
  {
    return getCodes("OPERATORS");
  }

  public ArrayList getCodesRuleSetEval() throws SQLException
  {
    return getCodes("RULESET_EVALUATE");
  }

  public ArrayList getCodesRuleSetFail() throws SQLException
  {
    return getCodes("RULESET_FAIL");
  }
}
