/*
 * Drives the factor detail page. Each call to handleEvent reads the event and sends identity edit,
 * add or delete to the identity handlers. A cancel, or a save that succeeds, goes back to
 * FactorPageHandler; any other case builds the page. A save copies the request parameters onto a
 * FactorView (a new one with key 0 when the request names no factor), validates it, creates or
 * updates it through FactorDelegate, then commits, or records the error and rolls back. Rendering
 * places the factor, its option lists and its child identity table in request attributes for
 * factor_detail.jsp. The table is cached as "childTable" so that later sort and goto events reuse
 * it rather than querying again.
 */
package oracle.security.datval.dva.admin.factor;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.delegate.BaseDelegate;
import oracle.security.datval.delegate.FactorDelegate;
import oracle.security.datval.delegate.IdentityDelegate;
import oracle.security.datval.delegate.RuleSetDelegate;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.admin.AdminPageHandler;
import oracle.security.datval.dva.datasource.IdentityViewDataSource;
import oracle.security.datval.dva.datasource.IdentityViewUIDataSource;
import oracle.security.datval.dva.datasource.ViewColumn;
import oracle.security.datval.model.FactorView;
import oracle.security.datval.util.HttpUtil;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class FactorDetailPageHandler extends AdminPageHandler {
    private static final Category s_log = Category.getInstance("oracle.security.datval.dva.admin.factor.FactorDetailPageHandler");
    /**
     * Used as the form destination and as the last breadcrumb, so the page's own submits come back
     * to this handler.
     */
    static final public String DEFAULT_URL = "mac/admin/factor/detail";
    /**
     * JSP that every render path of handleEvent forwards to.
     */
    static final public String DEFAULT_PAGE = "/admin/factor/factor_detail.jsp";


    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
        return super.prepareData(pageInfo);
    }


    /**
     * Returns either the forward of a handler it delegates to or its own forward to DEFAULT_PAGE.
     * Any exception becomes a ServletException that carries only the exception's text.
     */
    protected PageForward handleEvent(PageInfo pageInfo)
            throws ServletException, IOException {
        try {


            HttpServletRequest sReq = pageInfo.getServletRequest();
            setHelpDestination(sReq,"dva_cs_edit_factor");
            // Must run before any getEvent() call below, because every branch compares against the
            // event it stores.
            setEvent(pageInfo);


            // Only edit, add and delete of a child identity are delegated here; any other event on
            // a child candidate falls through to the factor logic below.
            if( isChildNavigationCandidate(pageInfo) ) { //detail pages

                if(getEvent().equals("edit") || getEvent().equals("add")) {
                    IdentityPageHandler identityPageHandler = new IdentityPageHandler();
                    // The delegate is registered as the working handler, and its forward is
                    // returned unchanged.
                    setWorkingHandler(identityPageHandler);
                    return identityPageHandler.handleEvent(pageInfo);
                }
                else if (getEvent().equals("delete")) {
                    IdentityDeletePageHandler identityDeletePageHandler = new IdentityDeletePageHandler();
                    setWorkingHandler(identityDeletePageHandler);
                    return identityDeletePageHandler.handleEvent(pageInfo);
                }

            } //end child candidate

            // Cancel leaves for the factor list only when there is no parent handler; with a
            // parent set, cancel falls through and the detail page is shown again.
            if (getEvent().equals("cancel") && getParentHandler() == null) {
                FactorPageHandler ph = new FactorPageHandler();
                setWorkingHandler(ph);
                return ph.handleEvent(pageInfo);
            } //end cancel

            // All four delegates are built from the same pageInfo connection and interaction, and
            // commit and rollback below are also called on pageInfo.
            FactorDelegate factorDelegate = FactorDelegate.getDelegate(getConnection(pageInfo),getInteraction(pageInfo));
            IdentityDelegate identityDelegate = IdentityDelegate.getDelegate(getConnection(pageInfo),getInteraction(pageInfo));
            BaseDelegate baseDelegate = BaseDelegate.getDelegate(getConnection(pageInfo),getInteraction(pageInfo));
            RuleSetDelegate ruleSetDelegate = RuleSetDelegate.getDelegate(getConnection(pageInfo),getInteraction(pageInfo));

            FactorView factor = null;
            Long objectId = null;

            //save event
            if ( getEvent().equals("save") && getParentHandler()== null  ) {
                // A null master object is treated as a create; otherwise the loaded factor is
                // overwritten with the form values.
                factor = (FactorView) setMasterObjectFromRequest(pageInfo);
                boolean isCreate = (factor == null);

                if (isCreate) {
                    // Key 0 marks an unsaved factor, and the render section checks objectId == 0
                    // to show the create view again after a failed save.
                    objectId = new Long(0L);
                    factor = new FactorView(objectId);
                    setPageTitle(pageInfo, "CREATE_FACTOR");
                } else { //editing
                    objectId = factor.getPrimaryKey();
                    setPageTitle(pageInfo, "EDIT_FACTOR", factor.getName());
                }

                factor.setName(HttpUtil.getInstance().getParameter(sReq,"fname"));
                
                factor.setDescription(HttpUtil.getInstance().getParameter(sReq,"description"));
                factor.setFactorTypeId(HttpUtil.getInstance().getLongParameter(sReq,"factorTypeId"));
                String getExpr = HttpUtil.getInstance().getParameter(sReq,"getExpr");
                // Line feeds are stripped from both expressions before they are stored on the
                // factor.
                factor.setGetExpr(StringUtil.getInstance().removeLineFeeds(getExpr));
                String validateExpr = HttpUtil.getInstance().getParameter(sReq,"validateExpr");
                factor.setValidateExpr(StringUtil.getInstance().removeLineFeeds(validateExpr));
                factor.setIdentifiedBy(HttpUtil.getInstance().getLongParameter(sReq,"identifiedBy"));
                factor.setEvalOptions(HttpUtil.getInstance().getLongParameter(sReq,"evalOptions"));
                factor.setLabeledBy(HttpUtil.getInstance().getLongParameter(sReq,"labeledBy"));

                Long tmpAssignRuleSetId = HttpUtil.getInstance().getLongParameter(sReq,"assignRuleSetId");
                // A missing id or an id of 0 or below (the "not assigned" entry) clears both rule
                // set fields; otherwise the rule set name is looked up so that name and id stay
                // consistent.
                if( tmpAssignRuleSetId != null && tmpAssignRuleSetId.longValue() > 0L) {
                    factor.setAssignRuleSetName(ruleSetDelegate.getRuleSetView(tmpAssignRuleSetId).getName());
                    factor.setAssignRuleSetId(tmpAssignRuleSetId);
                } else {
                    factor.setAssignRuleSetName(null);
                    factor.setAssignRuleSetId(null);
                }

                factor.setFailOptions(HttpUtil.getInstance().getLongParameter(sReq,"failOptions"));

                // Audit options come from checkboxes in priority order: "0" wins outright, then
                // "1", otherwise the checked bit values are summed. For example, boxes 2 and 16
                // checked gives 18. With nothing checked the sum is 0, which is the same value as
                // option 0.
                String auditOptions0 = sReq.getParameter("auditOptions0");
                if (auditOptions0 != null && auditOptions0.equals("0") ) {
                    factor.setAuditOptions(new Long(0));
                }
                else {
                    String auditOptions1 = sReq.getParameter("auditOptions1");
                    if(auditOptions1 != null && auditOptions1.equals("1") ) {
                        factor.setAuditOptions(new Long(1));
                    }
                    else {
                        long auditBits = 0;

                        String auditOptions2 = sReq.getParameter("auditOptions2");
                        if(auditOptions2 != null && auditOptions2.equals("2")) {
                            auditBits = auditBits + 2;
                        }

                        String auditOptions4 = sReq.getParameter("auditOptions4");
                        if(auditOptions4 != null && auditOptions4.equals("4")) {
                            auditBits = auditBits + 4;
                        }

                        String auditOptions8 = sReq.getParameter("auditOptions8");
                        if(auditOptions8 != null && auditOptions8.equals("8")) {
                            auditBits = auditBits + 8;
                        }

                        String auditOptions16 = sReq.getParameter("auditOptions16");
                        if(auditOptions16 != null && auditOptions16.equals("16")) {
                            auditBits = auditBits + 16;
                        }

                        String auditOptions32 = sReq.getParameter("auditOptions32");
                        if(auditOptions32 != null && auditOptions32.equals("32")) {
                            auditBits = auditBits + 32;
                        }

                        String auditOptions64 = sReq.getParameter("auditOptions64");
                        if(auditOptions64 != null && auditOptions64.equals("64")) {
                            auditBits = auditBits + 64;
                        }
                        factor.setAuditOptions(new Long(auditBits));

                    }
                }


                // A factor that fails validation is neither saved nor rolled back; success becomes
                // false and the page is rendered again with the values the user entered.
                boolean success = true;
                try { //savings
                    if(factor.validate(pageInfo)) {
                        if (isCreate)
                            factorDelegate.createFactor(factor);
                        else {
                            factorDelegate.updateFactor(factor);
                        }
                        commit(pageInfo);
                    }
                    else success = false;

                } catch (Exception e) {
                    // The error is stored on the request for display, and the transaction is
                    // rolled back so that no partial create or update remains.
                    ViewUtil.setLastError(sReq, DataVaultMsg.class, "ERROR_SAVE", e);
                    success = false;
                    rollback(pageInfo);
                }
                // Only a completed save leaves this page; a failure falls through to rendering.
                if (success) {
                    FactorPageHandler ph = new FactorPageHandler();
                    setWorkingHandler(ph);
                    return ph.handleEvent(pageInfo);
                }
            } //end save validation

            //------------------------  Render  --------------------------------
            PageForward forward = new PageForward(DEFAULT_PAGE, false);
            // The render section runs for every event not handled above, including a failed save.
            setFormDestination(DEFAULT_URL);
            addDatabaseCrumb(pageInfo, "mac/admin");
            setPageType(pageInfo, getEvent());

            String pageTitle;
            FactorView renderedFactor;

            // The create view is used for an "add" event and for a failed save of a new factor
            // (key 0). An "add" starts from a fresh factor, with rule set id 0 (same as not
            // assigned) and audit options 2; a failed save shows the values the user entered.
            if (getEvent().equals("add") || (getEvent().equals("save")
                    && objectId != null
                    && objectId.longValue() ==  0) ) {
                setHelpDestination(sReq,"dva_cs_create_factor");
                pageTitle = setPageTitle(pageInfo, "CREATE_FACTOR");
                if (getEvent().equals("save")) {
                    renderedFactor = factor;
                } else {
                    renderedFactor = new FactorView(new Long(0L)); //Configuring add/create functionality
                    renderedFactor.setAssignRuleSetId(new Long(0L));
                    renderedFactor.setAuditOptions(new Long(2));
                }
            }
            else {
                // The class name is matched as a substring. When the factor list is the parent,
                // the master comes from its table selection; otherwise it is read again from the
                // request.
                if (getParentHandler() != null && getParentHandler().getClass().getName().indexOf("FactorPageHandler") != -1)
                    setMasterObject(pageInfo); //table selection from parent table.
                else
                    setMasterObjectFromRequest(pageInfo); //save event if not success or from within detail page.

                // On this path the cast assumes the master object set just above is a FactorView.
                renderedFactor = (FactorView) getMasterObject();
                objectId = renderedFactor.getPrimaryKey();
                pageTitle = setPageTitle(pageInfo, "EDIT_FACTOR", renderedFactor.getName());
            } 

            // The JSP reads the factor and the lists from these fixed request attribute names.
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_object", renderedFactor);
            addCrumb(pageInfo, "mac/admin/factor?event=table", "FACTORS");
            addCrumb(pageInfo, DEFAULT_URL, pageTitle, false);

            
            // Factor types are published without a selection index, as are rule sets below.
            ArrayList factorTypeList = factorDelegate.getAllFactorTypeOrderByName();
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_list0", factorTypeList);
           
            ArrayList evalOptionsList = baseDelegate.getCodesFactorEval();
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_list2", evalOptionsList);
            // For each code list, the entry matching the named factor property is marked as
            // selected, with the last argument passed as a fallback code.
            ViewUtil.setListSelectionIndex(renderedFactor, evalOptionsList, "evalOptions", "code", "0");

            ArrayList idList = baseDelegate.getCodesFactorIdentify();
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_list3", idList);
            ViewUtil.setListSelectionIndex(renderedFactor, idList, "identifiedBy", "code", "1");

            ArrayList labeledByList = baseDelegate.getCodesFactorLabel();
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_list4", labeledByList);
            ViewUtil.setListSelectionIndex(renderedFactor, labeledByList, "labeledBy", "code", "0");

            // The rule set list has a localized "not assigned" entry added, which matches the id 0
            // that an add starts with.
            ArrayList ruleSetList = ruleSetDelegate.getAllRuleSetOrderByNameWithNone( ViewUtil.getLocalizedMessage(sReq, DataVaultMsg.class, "NOT_ASSIGNED"));
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_list5", ruleSetList);

            ArrayList failOptionsList = baseDelegate.getCodesFactorFail();
            pageInfo.getServletRequest().setAttribute("oracle_datval_core_list6", failOptionsList);
            ViewUtil.setListSelectionIndex(renderedFactor, failOptionsList, "failOptions", "code", "1");

            //------------------------  Child Table  --------------------------------
            if (getEvent().equals("sort")) {
                IdentityViewUIDataSource dataSourceUI = (IdentityViewUIDataSource)this.getCachedObject(pageInfo, "childTable");
                if (dataSourceUI!=null) {
                    this.handleSortRequest(pageInfo, dataSourceUI);
                    pageInfo.getServletRequest().setAttribute("oracle_datval_core_table0", dataSourceUI);
                }

            } else if (getEvent().equals("goto") && ViewUtil.getSourceParam(pageInfo.getServletRequest()).equals("childTable")) {
                IdentityViewUIDataSource dataSourceUI = (IdentityViewUIDataSource)this.getCachedObject(pageInfo, "childTable");


                if (dataSourceUI!=null) {
                    System.out.println(" dataSourceUI row count when got from cache:"+dataSourceUI.getBaseDataSource().getRowCount());
                    System.out.println("calling handleGotoRequest");
                    // Moves the cached table's first visible row according to the goto request.
                    this.handleGotoRequest(pageInfo, dataSourceUI);
                    pageInfo.getServletRequest().setAttribute("oracle_datval_core_table0", dataSourceUI);
                    System.out.println("after setting the visibleRow attribute: "+dataSourceUI.getIndexOfFirstVisibleRow());
                }
                
            } else { //dispatch from master or save event rather than master table
                // Any other event rebuilds the child table from the database with the factor's
                // identities.
                ArrayList identities = identityDelegate.getAllIdentityForFactor(renderedFactor.getId());

                ArrayList columns = new ArrayList();
                columns.add(new ViewColumn("VALUE", true));
                columns.add(new ViewColumn("TRUST_LEVEL", true));
                IdentityViewDataSource childDataSource = new IdentityViewDataSource(identities, columns);
                childDataSource.setLocale(this.getClientLocale(pageInfo));
                // The table opens sorted on its first column, VALUE.
                childDataSource.setSortedColumn(0);

                IdentityViewUIDataSource childDataSourceUI = new IdentityViewUIDataSource(childDataSource);
                pageInfo.getServletRequest().setAttribute("oracle_datval_core_table0", childDataSourceUI);
                // Cached so that a later sort or goto on this page works on the same rows without
                // another query.
                this.addCachedObject(pageInfo, "childTable", childDataSourceUI);

                //configure transient objects for selection
                renderedFactor.setCustomObject("audSel0", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel1", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel2", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel4", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel8", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel16", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel32", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel64", Boolean.FALSE);
                renderedFactor.setCustomObject("audSel99", Boolean.FALSE);

                // The audSel flags, all reset to FALSE just above, turn the stored audit value
                // back into checkbox states. 0 sets audSel0. 1 sets audSel1 and every bit flag. A
                // value above 1 sets each flag whose bit is present plus audSel99; for example, 18
                // sets audSel2, audSel16 and audSel99.
                if(renderedFactor.getAuditOptions() != null) {
                    long auditOptions = renderedFactor.getAuditOptions().longValue();
                    if(auditOptions == 0) {
                        renderedFactor.setCustomObject("audSel0", Boolean.TRUE);
                    }

                    if(auditOptions == 1) {
                        renderedFactor.setCustomObject("audSel1", Boolean.TRUE);
                        renderedFactor.setCustomObject("audSel2", Boolean.TRUE);
                        renderedFactor.setCustomObject("audSel4", Boolean.TRUE);
                        renderedFactor.setCustomObject("audSel8", Boolean.TRUE);
                        renderedFactor.setCustomObject("audSel16", Boolean.TRUE);
                        renderedFactor.setCustomObject("audSel32", Boolean.TRUE);
                        renderedFactor.setCustomObject("audSel64", Boolean.TRUE);
                    }

                    if (auditOptions > 1) {
                        if ((auditOptions & 2L) == 2L)
                            renderedFactor.setCustomObject("audSel2", Boolean.TRUE);
                        if ((auditOptions & 4L) == 4L)
                            renderedFactor.setCustomObject("audSel4", Boolean.TRUE);
                        if ((auditOptions & 8L) == 8L)
                            renderedFactor.setCustomObject("audSel8", Boolean.TRUE);
                        if ((auditOptions & 16L) == 16L)
                            renderedFactor.setCustomObject("audSel16", Boolean.TRUE);
                        if ((auditOptions & 32L) == 32L)
                            renderedFactor.setCustomObject("audSel32", Boolean.TRUE);
                        if ((auditOptions & 64L) == 64L)
                            renderedFactor.setCustomObject("audSel64", Boolean.TRUE);

                        renderedFactor.setCustomObject("audSel99", Boolean.TRUE);
                    }
                }


            } //end table presentation



            // Reached only when no branch above handed control to another handler.
            return forward;
        }
        catch (Exception e) {
            System.err.println("FACTOR DETAIL ERROR:"+e.toString());
            e.printStackTrace();
            // The original exception is printed to stderr but not chained; the caller gets only
            // its text.
            throw new ServletException(e.toString());
        }
        finally {
            // Runs on every path out of the method, including after a delegated handler has
            // returned.
            closeConnection(pageInfo);
        }

    }


}
