/*
 * Drives the factor identity page: it either passes the event to another handler or saves an
 * identity and then builds the form to show. Edit, add and delete go to the identity map handlers,
 * and cancel goes to the factor detail page. A save reads the identity value, trust level and
 * chosen policy labels from the request, then creates or updates the identity through the delegate
 * and commits or rolls back. The form stage sets the title and crumbs, a cached identity map
 * table, the linked and unlinked label lists and the trust level choices as request attributes for
 * identity.jsp. The connection is closed on every exit.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.IdentityMapViewDataSource;
import oracle.security.datval.dva.datasource.IdentityMapViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.model.IdentityView;
import oracle.security.datval.model.OLSPolicyLabelView;
import oracle.security.datval.util.HttpUtil;
import oracle.security.datval.util.KeyPair;
import oracle.security.datval.util.NVPair;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Factor Identity page
 */
public class IdentityPageHandler extends AdminPageHandler {

  /**
   * Creates a new object.
   */
  public IdentityPageHandler() {
    super();
  }

  /**
   * Prepare data for the event
   * @param theInfo the page info
   * @exception ServletException when an error occurs
   * @exception IOException when an error occurs
   * @return the page forward
   */
  protected PageForward prepareData(PageInfo theInfo)
      throws ServletException, IOException {
    return super.prepareData(theInfo);
  }

  /**
   * Handle the current event
   * @param theInfo the page info
   * @exception ServletException when an error occurs
   * @exception IOException when an error occurs
   * @return the page forward
   */
  protected PageForward handleEvent(PageInfo theInfo)
      throws ServletException, IOException {
    // Every exception below, including those from handlers this method passes the event to, ends
    // in the outer catch as a ServletException, and the finally block closes the connection after
    // any of them returns.
    try {
      HttpServletRequest request = theInfo.getServletRequest();
      setHelpDestination(request, "dva_cs_edit_identity");
      // setEvent must run before any getEvent call, since every branch below is chosen by
      // comparing getEvent to an event name.
      setEvent(theInfo);

      // handle the event for the child pages
      if (isChildNavigationCandidate(theInfo)) {
        // Only edit, add and delete are passed to the map handlers; any other event falls through
        // to the identity logic below.
        if (getEvent().equals("edit") || getEvent().equals("add")) {
          IdentityMapPageHandler identityMapPageHandler = new IdentityMapPageHandler();
          this.setWorkingHandler(identityMapPageHandler);
          return identityMapPageHandler.handleEvent(theInfo);
        } else if (getEvent().equals("delete")) {
          IdentityMapDeletePageHandler identityMapDeletePageHandler = new IdentityMapDeletePageHandler();
          this.setWorkingHandler(identityMapDeletePageHandler);
          return identityMapDeletePageHandler.handleEvent(theInfo);
        }
      }

      // a cancel without a parent handler goes back to the factor detail page
      if (getEvent().equals("cancel") && (this.getParentHandler() == null)) {
        FactorDetailPageHandler factorDetailPageHandler = new FactorDetailPageHandler();
        this.setWorkingHandler(factorDetailPageHandler);
        return factorDetailPageHandler.handleEvent(theInfo);
      }
      // One delegate, bound to this request's connection, serves both the save and the queries
      // that build the form.
      IdentityDelegate delegate = IdentityDelegate.getDelegate(getConnection(theInfo),
                                                               getInteraction(theInfo));
      ArrayList identityMaps = null;
      ArrayList unlinkedLabels = null;
      boolean errorOccurred = false;
      PageForward pageForward = null;

      // caching the selected Factor
      setMasterObjectFromRequest(theInfo);
      FactorView factor = (FactorView)getMasterObject(); 
      String pageTitle = null;
      Long identityId = null;
      IdentityView identity = null;

      // The save runs only when no parent handler passed the event here; with a parent, a save
      // event just rebuilds the form.
      if (getEvent().equals("save") && (this.getParentHandler() == null)) {
        identity = (IdentityView) setChildObjectFromRequest(theInfo);
        // A null child object from the request means no identity was selected, so the save creates
        // one instead of updating.
        boolean isNewObject = (identity == null);
        if (isNewObject) {
          // An id of 0 marks the identity as new; after a failed save the form check below relies
          // on it to stay in create mode.
          identityId = new Long(0);
          identity =  new IdentityView(identityId);
          pageTitle = setPageTitle(theInfo, "CREATE_IDENTITY");
        } else {
          identityId = identity.getPrimaryKey();
          pageTitle = setPageTitle(theInfo, "EDIT_IDENTITY", identity.getValue());
        }

        identity.setValue(HttpUtil.getInstance().getParameter(request, "identityValue"));

        String tempTrustLevel = request.getParameter("trustLevel");
        String incomingTrustvalue;
        // A level typed in the trustLevel field is stored; otherwise the picker value is. The
        // TRUST_NULL option or an empty picker clears the trust level.
        if (StringUtil.getInstance().isEmpty(tempTrustLevel)) {
          incomingTrustvalue = request.getParameter("trustLevelPicker");
          if (StringUtil.getInstance().isEmpty(incomingTrustvalue)){
            incomingTrustvalue = null;
          } else if (incomingTrustvalue.equals(TRUST_NULL)) {
            incomingTrustvalue = null;
          }
        } else {
          incomingTrustvalue = tempTrustLevel;
          if (StringUtil.getInstance().isEmpty(incomingTrustvalue)) {
          } else if (incomingTrustvalue.equals(TRUST_NULL)) {
            incomingTrustvalue = null;
          }
        }

        if (incomingTrustvalue == null) {
          identity.setTrustLevel(null);
        } else {
          // A trust level that is not a number makes new Long throw NumberFormatException. This
          // happens outside the save try block, so it ends in the outer catch rather than as an
          // ERROR_SAVE message.
          identity.setTrustLevel((new Long(incomingTrustvalue)));
        }

        identity.setFactorName(factor.getName());
        // Each shuttle entry is the policyLabelId text built further down, so "3_20" splits at the
        // underscore into policy 3 and label 20. An entry without an underscore gives indexOf -1,
        // and substring(0, -1) throws.
        ArrayList labelList = ViewUtil.getShuttleTrailingList(request, "shuttle1");
        ArrayList keySet = new ArrayList();
        for (Object o : labelList){
          String str = (String)o;
          int splitLength = str.indexOf("_");
          String policyId = str.substring(0, splitLength);
          String labelId = str.substring(splitLength+1);
          KeyPair kp = new KeyPair(new Long(policyId),new Long(labelId));
          keySet.add(kp);
        }

        errorOccurred = false;
        // The create or update, the label save and the commit share one try, so a failure in any
        // of them rolls back all of them and records ERROR_SAVE. The form is then shown again with
        // the entered values.
        try {
          Long labelMappingCurrentId = null;
          if (isNewObject) {
            delegate.createIdentityView(identity);
            // For a new identity, the label mapping id comes from reading the stored identity back
            // by factor name and value.
            IdentityView tempView = delegate.getIdentityView(identity.getFactorName(), identity.getValue());
            labelMappingCurrentId = tempView.getId();
          } else {
            delegate.updateIdentityView(identity);
            labelMappingCurrentId = identity.getId();
          }

          delegate.saveIdentityLabels(labelMappingCurrentId, keySet);
          commit(theInfo);
        } catch (Exception e) {
          ViewUtil.setLastError(request, DataVaultMsg.class,
                                         "ERROR_SAVE", e);
          errorOccurred = true;
          rollback(theInfo);
        }

        // After a successful save the factor detail page is shown, not this form.
        if (!errorOccurred) {
          FactorDetailPageHandler factorDetailPageHandler = new FactorDetailPageHandler();
          this.setWorkingHandler(factorDetailPageHandler);

          return factorDetailPageHandler.handleEvent(theInfo);
        }
      }

      // Control reaches here for non-save events, for a save with a parent handler, and after a
      // failed save.
      pageForward = new PageForward("/admin/factor/identity.jsp", false);
      setFormDestination("mac/admin/factor/identity");
      addDatabaseCrumb(theInfo, "mac/admin");
      String factorPageTitle = null;

      // A factor with a positive id gets the edit title in the crumb; a null factor or an id of 0
      // or less gets the create title.
      if (factor != null && factor.getId() > 0){
        factorPageTitle = createPageTitle(theInfo, "EDIT_FACTOR", factor.getName());
      } else {
        factorPageTitle = ViewUtil.getLocalizedMessage(theInfo.getServletRequest(),
                                                       DataVaultMsg.class,"CREATE_FACTOR");
      }

      // A failed save of a new identity still has identityId 0, so the form is rebuilt in create
      // mode, from a fresh IdentityView for "add" and from the values entered for "save".
      if (getEvent().equals("add") || (getEvent().equals("save") && (identityId != null && identityId.longValue() == 0))) {
        setHelpDestination(request, "dva_cs_create_identity");
        identityId = new Long(0);
        if (getEvent().equals("add")) {
          identity =  new IdentityView(identityId);
        }
        pageTitle = setPageTitle(theInfo, "CREATE_IDENTITY");
      } else {
        // When the parent handler's class name contains FactorDetailPageHandler, the child object
        // is set without reading the request; otherwise it is read from the request.
        if ((getParentHandler() != null) &&
            (getParentHandler().getClass().getName().indexOf("FactorDetailPageHandler") != -1)) {
          setChildObject(theInfo);
        } else {
          setChildObjectFromRequest(theInfo);
        }

        identity = (IdentityView)getChildObject();
        // This id keys every later delegate lookup for maps and labels.
        identityId = identity.getId(); 
        pageTitle = setPageTitle(theInfo, "EDIT_IDENTITY", identity.getValue());
      }
      theInfo.getServletRequest().setAttribute("oracle_datval_core_object", identity);

      associateMasterObject(identity, factor);
      addCrumb(theInfo, "mac/admin/factor?event=table", "FACTORS");
      addCrumb(theInfo, createMasterLinkableUrl("mac/admin/factor/detail", factor), factorPageTitle, false);
      addCrumb(theInfo, "mac/admin/factor/identity", pageTitle, false);

      /** group table handling */
      IdentityMapViewUIDataSource dataSourceUI = null;
      // Sort and goto reuse the table cached under grandChildTable further down. If that cache
      // entry is gone, no table attribute is set for the page.
      if (getEvent().equals("sort")) {
        dataSourceUI = (IdentityMapViewUIDataSource)getCachedObject(theInfo, "grandChildTable");
        if (dataSourceUI != null) {
          handleSortRequest(theInfo, dataSourceUI);
          theInfo.getServletRequest().setAttribute("oracle_datval_core_table0", dataSourceUI);
        }
      } else if (getEvent().equals("goto") &&
           ViewUtil.getSourceParam(theInfo.getServletRequest()).equals("grandChildTable")) {
        dataSourceUI = (IdentityMapViewUIDataSource)getCachedObject(theInfo, "grandChildTable");
        if (dataSourceUI != null) {
          System.out.println(" dataSourceUI row count when got from cache:" + dataSourceUI.getBaseDataSource().getRowCount());
          System.out.println("calling handleGotoRequest");
          handleGotoRequest(theInfo, dataSourceUI);
          theInfo.getServletRequest().setAttribute("oracle_datval_core_table0", dataSourceUI);
          System.out.println("after setting the visibleRow attribute: " + dataSourceUI.getIndexOfFirstVisibleRow());
        }
      } else {
        // A new identity has no stored maps, so an empty list replaces the query.
        if (identity.isNewObject()) {
          identityMaps = new ArrayList();
        } else {
          identityMaps = delegate.getAllIdentityMapForIdentity(identityId);
        }
        ArrayList idColumns = new ArrayList();
        idColumns.add(new ViewColumn("CHILD_FACTOR_NAME", true));
        idColumns.add(new ViewColumn("OPERATION_VALUE", true));
        idColumns.add(new ViewColumn("OPERAND1", true));
        idColumns.add(new ViewColumn("OPERAND2", true));

        // The table is sorted on column 0, the child factor name, before it is cached. A later
        // sort event starts from this cached order.
        IdentityMapViewDataSource dataSource = new IdentityMapViewDataSource(identityMaps, idColumns);
        dataSource.setLocale(getClientLocale(theInfo));

        /** sort by the first column */
        dataSource.setSortedColumn(0);

        dataSourceUI = new IdentityMapViewUIDataSource(dataSource);
        /** Sets the dataSource object as the attribute of the request and add it to the page info caching tables */
        theInfo.getServletRequest().setAttribute("oracle_datval_core_table0", dataSourceUI);
        addCachedObject(theInfo, "grandChildTable", dataSourceUI);
      }

      /** get the policy labels not linked to the identity */
      if (identity.isNewObject()) {
        unlinkedLabels = new ArrayList();
      } else {
        unlinkedLabels = delegate.getOLSPolicyLabelNotLinkedToIdentity(identityId);
        // policyLabelName is the shuttle display text, as "policy - label". policyLabelId, as
        // "3_20", is the value the shuttle posts back, and the save splits it at the underscore.
        for(Object o: unlinkedLabels){
          OLSPolicyLabelView olspl = (OLSPolicyLabelView)o;
          olspl.setCustomObject("policyLabelName",olspl.getPolicyName()+ " - "+olspl.getLabel());
          olspl.setCustomObject("policyLabelId",olspl.getPolicyId()+ "_"+olspl.getLabelId());
        }
      }
      // The JSP reads the unlinked labels as list0, the linked labels as list1 and the trust
      // choices as list2.
      theInfo.getServletRequest().setAttribute("oracle_datval_core_list0", unlinkedLabels);

      /** get the labels linked to the identity */
      ArrayList linkedLabels;
      if (identity.isNewObject()) {
        linkedLabels = new ArrayList();
      } else {
        linkedLabels = delegate.getOLSPolicyLabelLinkedToIdentity(identityId);
        for(Object o: linkedLabels){
          OLSPolicyLabelView olspl = (OLSPolicyLabelView)o;
          olspl.setCustomObject("policyLabelName",olspl.getPolicyName()+ " - "+olspl.getLabel());
          olspl.setCustomObject("policyLabelId",olspl.getPolicyId()+ "_"+olspl.getLabelId());
        }
      }
      theInfo.getServletRequest().setAttribute("oracle_datval_core_list1", linkedLabels);

      // the trust level choices
      ArrayList dropList = new ArrayList();
      // The order here is 10, 5, 1, -1, then TRUST_NULL, which is what the SelectedIndexTrust
      // values 0 to 4 below point at.
      dropList.add(new NVPair("10", ViewUtil.getLocalizedMessage(theInfo.getServletRequest(),
                                                                 DataVaultMsg.class, "IDENTITY_TRUST_HIGH")));
      dropList.add(new NVPair("5", ViewUtil.getLocalizedMessage(theInfo.getServletRequest(),
                                                                DataVaultMsg.class, "IDENTITY_TRUST_MED"))); 
      dropList.add(new NVPair("1", ViewUtil.getLocalizedMessage(theInfo.getServletRequest(),
                                                                DataVaultMsg.class, "IDENTITY_TRUST_LOW")));
      dropList.add(new NVPair("-1", ViewUtil.getLocalizedMessage(theInfo.getServletRequest(),
                                                                 DataVaultMsg.class,"IDENTITY_TRUST_NOT")));
      dropList.add(new NVPair(TRUST_NULL, ViewUtil.getLocalizedMessage(theInfo.getServletRequest(),
                                                                DataVaultMsg.class,"IDENTITY_TRUST_NULL")));

      // CustomTrust stays blank unless the level matches no preset. A level of 7, for example,
      // gives SelectedIndexTrust -1 and CustomTrust "7", while a null level selects index 4, the
      // TRUST_NULL entry.
      identity.setCustomObject("CustomTrust","");
      if (identity.getTrustLevel() != null) {
        long trustLevel = (identity.getTrustLevel()).longValue();
        if (trustLevel == 10L) {
          identity.setCustomObject("SelectedIndexTrust", new Integer(0));
        } else if (trustLevel == 5L) {
          identity.setCustomObject("SelectedIndexTrust", new Integer(1));
        } else if (trustLevel == 1L) {
          identity.setCustomObject("SelectedIndexTrust", new Integer(2));
        } else if (trustLevel == -1L) {
          identity.setCustomObject("SelectedIndexTrust", new Integer(3));
        } else {
          identity.setCustomObject("SelectedIndexTrust", new Integer(-1));
          identity.setCustomObject("CustomTrust",(identity.getTrustLevel()).toString());
        }
      } else {
        identity.setCustomObject("SelectedIndexTrust", new Integer(4));
      }
      theInfo.getServletRequest().setAttribute("oracle_datval_core_list2", dropList);
      return pageForward;
    } catch(Exception e) {
      System.err.println("FACTOR IDENTITY ERROR:" + e.toString());
      throw new ServletException(e.toString());
    } finally {
      closeConnection(theInfo);
    }
  }

  /** the logger */
  private static final Category s_log =
    Category.getInstance("oracle.security.datval.dva.admin.factor.IdentityPageHandler");

  /** the url for this page */
  public static final String DEFAULT_URL = "mac/admin/factor/identity";

  /** the page for this handler */
  public static final String DEFAULT_PAGE = "/admin/factor/identity.jsp";

  /**
   * Value of the "no trust level" choice. When it arrives from either trust field, the save turns
   * it into a null trust level.
   */
  private static final String TRUST_NULL = "-113066";

}
