package oracle.security.datval.dva.admin;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.dva.BasePageHandler;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.datasource.BaseUIDataSource;
import oracle.security.datval.model.BaseView;
import oracle.security.datval.util.HttpUtil;
import oracle.security.datval.util.ServerInteraction;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * <b>AdminPageHandler</b> is the base of the administration pages. Besides
 * the transaction it keeps the objects a page works on, by level: the master
 * (e.g. a realm), its child (a secured object), its second child (an
 * authorization) and a grand-child (an identity map of an identity).
 *
 * Each level has a table cached in the session of the area: masterTable,
 * childTable, childTable2 and grandChildTable. An object comes either from the
 * row selected in its table (the parameter named after the table holds the
 * row) or, "from request", from its id in the parameter masterId, childId,
 * secondChildId or grandChildId, looked up in the same table.
 */
public abstract class AdminPageHandler extends BasePageHandler
{
  private static final String[] TABLES =
    {"masterTable", "childTable", "childTable2", "grandChildTable"};
  private static final String[] ID_PARAMS = {"masterId", "childId", "secondChildId", "grandChildId"};
  private static final int MASTER = 0;
  private static final int CHILD = 1;
  private static final int SECOND_CHILD = 2;
  private static final int GRAND_CHILD = 3;

  private BaseView[] m_objects = new BaseView[4];

  public AdminPageHandler()
  {
    super();
  }

  protected ServerInteraction getInteraction(PageInfo info)
  {
    return ViewUtil.getServerInteraction(info.getServletRequest());
  }

  protected void commit(PageInfo info) throws SQLException
  {
    getConnection(info).commit();
  }

  protected void rollback(PageInfo info) throws SQLException
  {
    getConnection(info).rollback();
  }

  /**
   * True when the event was posted by this handler's own page, so that add,
   * edit and delete concern its child table; false when a parent handler
   * handed the request on.
   */
  protected boolean isChildNavigationCandidate(PageInfo info)
  {
    return getParentHandler() == null;
  }

  /**
   * The confirmation text of the delete page, e.g. "remove Rule Set X?".
   */
  protected void setDeleteInstructions(PageInfo info, String typeKey, String objectName)
  {
    HttpServletRequest request = info.getServletRequest();
    setPageTitle(info, "CONFIRMATION");
    request.setAttribute("oracle_datval_core_instructions", java.text.MessageFormat.format(
        ViewUtil.getLocalizedMessage(request, DataVaultMsg.class, "DELETE_CONFIRM"),
        new Object[] {ViewUtil.getLocalizedMessage(request, DataVaultMsg.class, typeKey),
                      (objectName == null) ? "" : objectName}));
  }

  protected BaseView getMasterObject()
  {
    return m_objects[MASTER];
  }

  protected Object setMasterObject(PageInfo info)
  {
    return setObject(info, MASTER);
  }

  protected Object setMasterObjectFromRequest(PageInfo info)
  {
    return setObjectFromRequest(info, MASTER);
  }

  protected BaseView getChildObject()
  {
    return m_objects[CHILD];
  }

  protected Object setChildObject(PageInfo info)
  {
    return setObject(info, CHILD);
  }

  protected Object setChildObjectFromRequest(PageInfo info)
  {
    return setObjectFromRequest(info, CHILD);
  }

  protected BaseView getSecondChildObject()
  {
    return m_objects[SECOND_CHILD];
  }

  protected Object setSecondChildObject(PageInfo info)
  {
    return setObject(info, SECOND_CHILD);
  }

  protected Object setSecondChildObjectFromRequest(PageInfo info)
  {
    return setObjectFromRequest(info, SECOND_CHILD);
  }

  protected BaseView getGrandChildObject()
  {
    return m_objects[GRAND_CHILD];
  }

  protected Object setGrandChildObject(PageInfo info)
  {
    return setObject(info, GRAND_CHILD);
  }

  protected Object setGrandChildObjectFromRequest(PageInfo info)
  {
    return setObjectFromRequest(info, GRAND_CHILD);
  }

  /**
   * The object of the row selected in the level's table, marked with its row
   * as "<table>Index"; without a selection, the object from the request.
   */
  private Object setObject(PageInfo info, int level)
  {
    Long row = HttpUtil.getInstance().getLongParameter(info.getServletRequest(), TABLES[level]);
    ArrayList rows = getCachedRows(info, level);
    if (row == null || rows == null)
    {
      return setObjectFromRequest(info, level);
    }
    m_objects[level] = (BaseView)rows.get(row.intValue());
    m_objects[level].setCustomObject(TABLES[level] + "Index", new Integer(row.intValue()));
    return m_objects[level];
  }

  /**
   * The object whose id the request names for the level, or null (a new
   * object) when it names none.
   */
  private Object setObjectFromRequest(PageInfo info, int level)
  {
    Long id = HttpUtil.getInstance().getLongParameter(info.getServletRequest(), ID_PARAMS[level]);
    m_objects[level] = null;
    ArrayList rows = getCachedRows(info, level);
    for (int i = 0; id != null && id.longValue() > 0 && rows != null && i < rows.size(); i++)
    {
      BaseView view = (BaseView)rows.get(i);
      if (id.equals(view.getId()))
      {
        m_objects[level] = view;
      }
    }
    return m_objects[level];
  }

  /**
   * Shows the cached master table in the request attribute, first moved to
   * another page on a goto event or sorted on a sort event.
   */
  protected void showMasterTable(PageInfo info, String attribute)
  {
    BaseUIDataSource table = (BaseUIDataSource)getCachedObject(info, TABLES[MASTER]);
    if (table != null)
    {
      if ("goto".equals(getEvent()))
      {
        handleGotoRequest(info, table);
      }
      else if ("sort".equals(getEvent()))
      {
        handleSortRequest(info, table);
      }
      info.getServletRequest().setAttribute(attribute, table);
    }
  }

  private ArrayList getCachedRows(PageInfo info, int level)
  {
    BaseUIDataSource table = (BaseUIDataSource)getCachedObject(info, TABLES[level]);
    return (table == null) ? null : table.getBaseDataSource().getObjects();
  }

  /**
   * Links the page's object to its master, whose id the page then posts.
   */
  protected void associateMasterObject(BaseView obj, BaseView master)
  {
    obj.setCustomObject("masterObject", master);
  }

  /**
   * Links the page's object to its child (e.g. an identity map to its
   * identity), whose id the page then posts.
   */
  protected void associateChildObject(BaseView obj, BaseView child)
  {
    obj.setCustomObject("childObject", child);
  }

  /**
   * A link back to the master's page; for a master not stored yet, to its
   * create page.
   */
  protected String createMasterLinkableUrl(String url, BaseView master)
  {
    if (master == null || master.isNewObject())
    {
      return url + "?event=add";
    }
    return url + "?event=view&masterId=" + master.getId();
  }

  protected String createChildLinkableUrl(String url, BaseView master, BaseView child)
  {
    if (child == null || child.isNewObject())
    {
      return url + "?event=add&masterId=" + ((master == null) ? "" : "" + master.getId());
    }
    return url + "?event=view&masterId=" + master.getId() + "&childId=" + child.getId();
  }
}
