/*
 * Serves the realm detail page, where one realm is created or edited and its secured objects and
 * authorizations are listed. Child navigation events are passed to the object or authorization
 * handlers, and a cancel with no parent handler goes back to the realm list. A "save" event stores
 * the realm and returns to the list on success. Every other path rebuilds the form: radio-button
 * flags, breadcrumbs, audit codes, and two paged tables cached under "childTable" and
 * "childTable2" so later "goto" paging events can reuse them. The connection is closed in the
 * finally block.
 */
package oracle.security.datval.dva.admin.realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.RealmDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.RealmAuthViewDataSource;
import oracle.security.datval.dva.datasource.RealmAuthViewUIDataSource;
import oracle.security.datval.dva.datasource.RealmObjectViewDataSource;
import oracle.security.datval.dva.datasource.RealmObjectViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.RealmAuthView;
import oracle.security.datval.model.RealmView;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RealmDetailPageHandler
  extends AdminPageHandler
{
  private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.realm.RealmDetailPageHandler");
  public static final String DEFAULT_URL = "mac/admin/realm/detail";
  public static final String DEFAULT_PAGE = "/admin/realm/realm_detail.jsp";
  
 
 //-------------------------------------------------------------------------
  // OVERRIDDEN METHODS
  //-------------------------------------------------------------------------

  protected PageForward prepareData(PageInfo info)
    throws ServletException, IOException
  {
    return super.prepareData(info);
  }

//=========================================================================

protected PageForward handleEvent(PageInfo info)
    throws ServletException, IOException
  {
    try
    {
     
      // setEvent must run first because every branch below compares against getEvent().
      setEvent(info);
      
      // The "edit", "add" and "delete" events go to the secured-object handlers, and the same
      // names ending in "2" go to the authorization handlers. The chosen handler becomes the
      // working handler and its forward is returned unchanged.
      if (isChildNavigationCandidate(info))
      {
        if (getEvent().equals("edit") || getEvent().equals("add"))
        {
          RealmObjectPageHandler handler = new RealmObjectPageHandler();
          setWorkingHandler(handler);
          return handler.handleEvent(info);
        }
       
        else if (getEvent().equals("delete"))
        {
          RealmObjectDeletePageHandler handler = new RealmObjectDeletePageHandler();
          setWorkingHandler(handler);
          return handler.handleEvent(info);
        }
       else if (getEvent().equals("edit2") || getEvent().equals("add2"))
        {
          RealmAuthPageHandler handler = new RealmAuthPageHandler();
          setWorkingHandler(handler);
          return handler.handleEvent(info);
        }
        
       else if (getEvent().equals("delete2"))
        {
          RealmAuthDeletePageHandler handler = new RealmAuthDeletePageHandler();
          setWorkingHandler(handler);
          return handler.handleEvent(info);
        }
      } // child nav candidate

      /* handle anything that isn't a child navigation request */

      if (getEvent().equals("cancel") && getParentHandler() == null)
      {
        // A cancel with no parent handler leaves the detail page for the realm list; with a parent
        // it falls through and redisplays this page.
        RealmPageHandler handler = new RealmPageHandler();
        setWorkingHandler(handler);
        return handler.handleEvent(info);

      } // cancel
 


      HttpServletRequest request = info.getServletRequest();
      setHelpDestination(request, "dva_cs_edit_realm");
      // Only a failing save sets this to false, and that is the one case where a save falls
      // through to redisplay this form.
      boolean success = true;

      RealmDelegate realmDelegate = RealmDelegate.getDelegate(getConnection(info),
          getInteraction(info));

      BaseDelegate baseDelegate = BaseDelegate.getDelegate(getConnection(info),getInteraction(info));

      RealmView realm = null;
      Long key = null;

      String pageTitle = null;
      // ------------------------------
      // SAVE EDITS
      // ------------------------------
      if (getEvent().equals("save") && (getParentHandler() == null))
      {
        // A null master object is treated as a new realm.
        realm = (RealmView)setMasterObjectFromRequest(info);

        boolean create = realm == null;
        if (create)
        {
          // Key 0 marks a new realm. Later in this method, a failed save with key 0 redisplays the
          // create form instead of the edit form.
          key = new Long(0);
          realm = new RealmView(key);
          pageTitle = setPageTitle(info, "CREATE_REALM");
        }
        else
        {
          key = realm.getPrimaryKey();
          pageTitle = setPageTitle(info, "EDIT_REALM", realm.getName());
        }
        realm.setName(request.getParameter("rname"));

        String description = request.getParameter("description");
        if (description == null || description.trim().length() == 0)
        {
          // An empty or whitespace-only description is stored as a single space.
          description = " ";
        }
        realm.setDescription(description);

        // Checked YES only one of three radio buttons
        String auditOption0 = request.getParameter("auditOptions0");
        // Each radio parameter that is present overwrites the last, so if several arrive, 3 beats
        // 1 and 1 beats 0. If none arrive, the realm keeps its existing audit value.
        if (!StringUtil.getInstance().isEmpty(auditOption0))
        {
          realm.setAuditOptions(new Long(0));
        }

        String auditOption1 = request.getParameter("auditOptions1");
        if (!StringUtil.getInstance().isEmpty(auditOption1))
        {
          realm.setAuditOptions(new Long(1));
        }

        String auditOption3 = request.getParameter("auditOptions3");
        if (!StringUtil.getInstance().isEmpty(auditOption3))
        {
          realm.setAuditOptions(new Long(3));
        }

        String enabled = request.getParameter("enabled");
        // Any value other than exactly "Y", including a missing parameter, disables the realm.
        if (StringUtil.getInstance().isEmpty(enabled)  ||  !enabled.equals("Y"))
        {
          realm.setEnabled("N");
        }
        else
        {
          realm.setEnabled("Y");
        }

        // try to save the object
     
        try
        {
          if (create)
          {
            realmDelegate.createRealmView(realm);
          }
          else
          {
            realmDelegate.updateRealmView(realm);
          }
          // Commit runs only after the create or update succeeds. On failure ERROR_SAVE is
          // recorded, the work is rolled back, and the form is shown again.
          commit(info);
        } //try
        catch (Exception e)
        {
          success = false;
          ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_SAVE", e);
          rollback(info);
        } // catch

        // if SAVE was successful, take the user back to the main page
       
        if (success)
        {
          RealmPageHandler handler = new RealmPageHandler();
          setWorkingHandler(handler);
          return handler.handleEvent(info);
        }
       
      } // if save 




 
// ------------------------------
      // CREATE OR EDIT REALM
      // ------------------------------
      realm = null;
      // The realm is rebuilt below for every path that reaches here. Only key carries over from a
      // failed save and decides between create and edit.
      pageTitle = null;
      Integer isSys = new Integer(0);
      // Set the target page
      PageForward forward = new PageForward(DEFAULT_PAGE, false);
      // The form posts back to this handler's URL, so its save and cancel events return here.
      setFormDestination(DEFAULT_URL);
      addDatabaseCrumb(info, "mac/admin");
      setPageType(info, getEvent());

      // Are we creating or editing?
      if (getEvent().equals("add")
          || (getEvent().equals("save") && (key != null && key.longValue() == 0)))
      {
        // creating
        setHelpDestination(request, "dva_cs_create_realm");
        // This branch covers "add" and a failed save of a new realm. It starts with an empty
        // RealmView whose defaults are enabled "Y" and audit option 1.
        key = new Long(0);

        realm = new RealmView(key);

        pageTitle = setPageTitle(info, "CREATE_REALM");
       
        // set default values
        realm.setEnabled("Y");
        realm.setAuditOptions(new Long(1));

      } // creating
      else 

      {
        // editing 
        if ( (getParentHandler() != null) && (getParentHandler().getClass().getName().indexOf("RealmPageHandler")!=-1)  )
        {
          // A parent whose class name contains "RealmPageHandler" loads the master via
          // setMasterObject. Any other case, including no parent, reads it from the request.
          setMasterObject(info);
          System.out.println( "realm detail handler - parent handler :"+getParentHandler().getClass().getName());
        }
        else
        {
          setMasterObjectFromRequest(info);
          System.out.println( "realm detail handler - parent handler : null");
        }
        
        realm = (RealmView)getMasterObject();
        key = realm.getPrimaryKey();
        pageTitle = setPageTitle(info, "EDIT_REALM", realm.getName());
        
        // Keys up to 50 are flagged as built-in: key 50 gives isSys 1, key 51 gives 0.
        if (key.longValue() <=50) // internal
        {
          isSys = new Integer(1);
        }
      } // editing

      // flag built-in realms for the page
      request.setAttribute("oracle_datval_realm_sys", isSys);

      // translate the audit option value to custom object radio checked decoration
      realm.setCustomObject("CheckedAud0", Boolean.FALSE);
      // All three flags are reset first, so at most one can end up TRUE. An audit value other than
      // 0, 1 or 3 leaves all three FALSE.
      realm.setCustomObject("CheckedAud1", Boolean.FALSE);
      realm.setCustomObject("CheckedAud3", Boolean.FALSE);
      
      // decorate the auditOption radio button on the java page
      if (realm.getAuditOptions() != null)
      {
        long auditOption = realm.getAuditOptions().longValue();
        if (auditOption==0)
        {
          realm.setCustomObject("CheckedAud0", Boolean.TRUE);
        }
        else if (auditOption==1)
        {
          realm.setCustomObject("CheckedAud1", Boolean.TRUE);
        }
        else if (auditOption==3)
        {
          realm.setCustomObject("CheckedAud3", Boolean.TRUE);
        }
        
      } // if audit exists
      
      // translate the enable value to custom object radio checked decoration 
      realm.setCustomObject("CheckedEnabled", Boolean.FALSE);
      // Exactly one of the two flags becomes TRUE, and a null enabled value counts as disabled.
      realm.setCustomObject("CheckedDisabled", Boolean.FALSE);
      
      // decorate the enabled radio button on the java page
      if ((realm.getEnabled()!=null) && (realm.getEnabled().equals("Y")))
      {
        realm.setCustomObject("CheckedEnabled", Boolean.TRUE);
      }
      else
      {
        realm.setCustomObject("CheckedDisabled", Boolean.TRUE);
      }
      
      System.out.println("MasterIndex : "+ realm.getCustomObject("masterTableIndex"));
      this.addCachedObject(info, "masterTableIndex", realm.getCustomObject("masterTableIndex"));
      
      info.getServletRequest().setAttribute(
                                     "oracle_datval_core_object",
                                     realm);

      // add breadcrumbs to allow navigation back to the realm page
      addCrumb(info, "mac/admin/realm?event=table", "REALM");
      addCrumb(info, DEFAULT_URL, pageTitle, false);
    
      ArrayList auditCodes = baseDelegate.getCodesRealmAudit();
      request.setAttribute("oracle_datval_core_list0", auditCodes);

      /* GET MEMBER OBJECTS FOR TABLE */

      ArrayList list = null;

      ViewColumn col = null;
      // -------------------------------
      // * MEMBER OBJECT LIST  
      // -------------------------------
      if ( (getEvent().equals("goto"))
           && (ViewUtil.getSourceParam(info.getServletRequest()).equals("childTable")) )
      {
        // A "goto" from the object table reuses the cached data source, so paging keeps the rows
        // and sort already loaded. If nothing is cached, no table0 attribute is set on this
        // request.
        RealmObjectViewUIDataSource source = (RealmObjectViewUIDataSource)getCachedObject(info, "childTable");

        if (source != null)
        {
          System.out.println( " dataSourceUI row count when got from cache:" +
                  source.getBaseDataSource().getRowCount() );
         
          System.out.println("calling handleGotoRequest");
          handleGotoRequest(info, source);
         
          info.getServletRequest().setAttribute("oracle_datval_core_table0",
                                                source);
          System.out.println("after setting the visibleRow attribute: " +
                             source.getIndexOfFirstVisibleRow());
                             
        }
      }
      else
      {
      // get member objects for realm
      list = realmDelegate.getAllRealmObjectsOrderOwnerTypeName(key);
      // Any other event reloads the secured objects for the key, with three sortable columns
      // sorted on OWNER. For a new realm the query runs with key 0.
      ArrayList columns = new ArrayList();

      col = new ViewColumn("OWNER", true);
      columns.add(col);
      col = new ViewColumn("OBJECT_TYPE",true);
      columns.add(col);
      col = new ViewColumn("OBJECT_NAME", true);
      columns.add(col);
      
      RealmObjectViewDataSource dataSource = new RealmObjectViewDataSource(list, columns);
      dataSource.setLocale(getClientLocale(info));
      dataSource.setSortedColumn(0);
      RealmObjectViewUIDataSource dataSourceUI = new RealmObjectViewUIDataSource(dataSource);
     
      info.getServletRequest().setAttribute("oracle_datval_core_table0",
                                            dataSourceUI);
      
      // Caching this UI source is what lets a later "goto" page through it without querying again.
      this.addCachedObject(info, "childTable", dataSourceUI);
     
      }
      
      /**
       * Retrieve the collection of RealmAuthView objects and set in UI as a dataview
       */
      if ( (getEvent().equals("goto"))
           && (ViewUtil.getSourceParam(info.getServletRequest()).equals("childTable2")) )
      {
        // Same reuse rule as the object table, keyed on "childTable2". The two "goto" checks are
        // independent, so paging one table still reloads the other.
        RealmAuthViewUIDataSource source = (RealmAuthViewUIDataSource)getCachedObject(info, "childTable2");

        if (source != null)
        {
          System.out.println( " dataSourceUI row count when got from cache:" +
                  source.getBaseDataSource().getRowCount() );
         
          System.out.println("calling handleGotoRequest");
          handleGotoRequest(info, source);
         
          info.getServletRequest().setAttribute("oracle_datval_core_table1",
                                                source);
          System.out.println("after setting the visibleRow attribute: " +
                             source.getIndexOfFirstVisibleRow());
        }
      }
      else
      {
      // The authorization rows load ordered by grantee and display sorted on GRANTEE.
      list = realmDelegate.getAllRealmAuthOrderByGrantee(key);
      ArrayList columns2 = new ArrayList();

      col = new ViewColumn("GRANTEE", true);
      columns2.add(col);
      col = new ViewColumn("AUTH_OPTIONS_MEANING",true);
      columns2.add(col);
      col = new ViewColumn("AUTH_RULE_SET_NAME", true);
      columns2.add(col);
       
      RealmAuthViewDataSource authDataSource = new RealmAuthViewDataSource(list, columns2);
      authDataSource.setLocale(getClientLocale(info));
      authDataSource.setSortedColumn(0); 
      RealmAuthViewUIDataSource authDataSourceUI = new RealmAuthViewUIDataSource(authDataSource);
     
      info.getServletRequest().setAttribute("oracle_datval_core_table1",
                                            authDataSourceUI);
      
      this.addCachedObject(info, "childTable2", authDataSourceUI);
      
      // Iterate over the list to translate the realm auth options value to readable names
      for (Iterator iter = list.iterator(); iter.hasNext(); ) 
      { 
         // Only rows with no meaning yet are filled in: option 0 becomes the participant label and
         // 1 the owner label. Any other value, or a null option, stays without a meaning.
         RealmAuthView realmAuth = (RealmAuthView)iter.next(); 
         if (realmAuth.getAuthOptionsMeaning()==null)
         {
           if (realmAuth.getAuthOptions()!=null)
           {
              long authOption = realmAuth.getAuthOptions().longValue();
              if (authOption==0)
              {
                realmAuth.setAuthOptionsMeaning( ViewUtil.getLocalizedMessage(info.getServletRequest(), DataVaultMsg.class, "REALM_OPTION_PARTICIPANT"));
              }
              else if ((authOption==1))
              {
                realmAuth.setAuthOptionsMeaning( ViewUtil.getLocalizedMessage(info.getServletRequest(), DataVaultMsg.class, "REALM_OPTION_OWNER"));
              }

           }
         } 
      }
       
     
      }
      
      return forward;
    } // try 
    catch (Exception e)
    {
      System.err.println("REALM DETAIL ERROR:"+e);
      e.printStackTrace();
      // Every exception, including one from a delegated handler, is rethrown as a ServletException
      // carrying only the exception's text.
      throw new ServletException(e.toString());
    }
    finally
    {
      // This runs on every path, so the connection is closed even after a delegated handler has
      // returned.
      closeConnection(info);
    }
  } // handleEvent

 
}
