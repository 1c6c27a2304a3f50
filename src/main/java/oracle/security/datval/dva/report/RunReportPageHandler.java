/*
 * Handles the request that runs a selected report, then forwards to either its parameter form or
 * its results page. handleEvent reads the event, hands the return event to a new
 * ReportPageHandler, and otherwise requires a row selected in the reportsUI table. A goto or sort
 * event reuses the ReportUIDataSource cached under masterTable. Any other event loads the report
 * configuration, finds the report by row number and sets a timestamp format on a ReportRunner,
 * then either prepares parameter defaults or runs the report and caches a new data source. The
 * database connection is closed in a finally block after every path, including early returns and
 * failures.
 */
package oracle.security.datval.dva.report;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.dva.BasePageHandler;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.dva.datasource.ReportDataSource;
import oracle.security.datval.dva.datasource.ReportUIDataSource;
import oracle.security.datval.report.ReportConfigurationLoader;
import oracle.security.datval.report.ReportDefinition;
import oracle.security.datval.report.ReportParameter;
import oracle.security.datval.report.ReportRunner;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class RunReportPageHandler extends BasePageHandler
{
    //
    // Data
    //
    private static final Category s_log = Category.getInstance(RunReportPageHandler.class.getName());

    /**
     * URL that the form posts back to and that the results crumb links to.
     */
    public static final String    DEFAULT_URL        = "mac/report/run";
    /**
     * DEFAULT_PAGE renders the results, and PARAM_PAGE is used when the report must first collect
     * parameters.
     */
    public static final String    DEFAULT_PAGE       = "/report/run_report.jsp";
    public static final String    PARAM_PAGE         = "/report/report_parameter.jsp";
    
    /**
     * Replaced by each loadReports call; handleEvent reads it right after loading to find the
     * selected report.
     */
    private ReportConfigurationLoader m_loader;
    
    //
    // Constructors
    //
    public RunReportPageHandler()
    {
        setSubtab(1);
    }

    //
    // General methods
    //
    protected String getDefaultPage()
    {
        return DEFAULT_PAGE;
    }

    protected String getDefaultURL()
    {
        return DEFAULT_URL;
    }

    protected String getParentDefaultURL()
    {
        return "mac/report";
    }

    /**
     * Configuration resource handed to the loader; a subclass can override this method to load a
     * different report set.
     */
    protected String getReportFile()
    {
        return "dv-reports.xml";
    }

    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
    {
        return super.prepareData(pageInfo);
    }
    
    /**
     * Sets the bundle class and client locale on a new loader before loading getReportFile();
     * handleEvent calls this on every request whose event is neither goto nor sort.
     */
    protected void loadReports(PageInfo pageInfo) throws Exception
    {
        m_loader = new ReportConfigurationLoader();
        m_loader.setBundleClass(DataVaultMsg.class);
        m_loader.setLocale(getClientLocale(pageInfo));
        m_loader.loadConfiguration(getReportFile());
    }
    
    protected PageForward handleReturnEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        // The new handler is registered as the working handler, and its forward is returned as
        // this request's result.
        ReportPageHandler rptHandler = new ReportPageHandler();

        setWorkingHandler(rptHandler);

        return rptHandler.handleEvent(pageInfo);
    }

    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        try
        {
            PageForward forward = null;

            // The event is read from the request only when none is set already.
            if (getEvent() == null)
            {
                setEvent(pageInfo);
            }

            if ((getEvent() != null) && (getEvent().equals("return")))
            {
                forward = handleReturnEvent(pageInfo);
            }
            else
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                
                setHelpDestination(request, "dva_cs_report_results");
                
                // Null means no row is selected, and the method then returns null without
                // forwarding.
                Long selectedRow = ViewUtil.getSelectedTableRowId(request, "reportsUI");

                if (selectedRow != null)
                {
                    int  selectedRowId = selectedRow.intValue();
                    
                    ReportDefinition report = null;
                    // Request attribute under which the JSP expects the table data source.
                    String tableId = "oracle_datval_core_table0";
                    boolean bParameters = false;
                    
                    // Clear this for later reference (see below)
                    pageInfo.getServletRequest().setAttribute("oracle_datval_core_instructions", "");

                    // Paging request: move to the requested row without sorting.
                    if ("goto".equals(getEvent()))
                    {
                        ReportUIDataSource dataSource = (ReportUIDataSource)getCachedObject(pageInfo, "masterTable");

                        if (dataSource != null)
                        {
                            ReportDataSource baseSource = (ReportDataSource)dataSource.getBaseDataSource();
                            
                            report = baseSource.getReportDefinition();
                            
                            String jumpTo = pageInfo.getServletRequest().getParameter("value");
    
                            // Set this before the JSP renders so that the ReportUI
                            // datasource will have the correct rows.
    
                            if (jumpTo != null)
                            {
                                // The value parameter is one-based, so value 21 makes index 20 the
                                // first visible row; a non-numeric value throws
                                // NumberFormatException, which becomes a ServletException.
                                dataSource.setIndexOfFirstVisibleRow(Integer.parseInt(jumpTo) - 1);
                            }
    
                            // Reset the UI datasource so that the JSP will render the correct
                            // rows when it renders.
                            pageInfo.getServletRequest().setAttribute(tableId, dataSource);
                        }
                    }
                    else if (!"sort".equals(getEvent()))
                    {
                        // Load the report configuration.
                        loadReports(pageInfo);

                        // Retrieve the correct report
                        int i = 1;
                        // Rows are numbered the way the report list lays them out: numbering
                        // starts at 2, and each category uses up one number before its reports.
                        // With two categories of two reports each, rows 2 and 3 are the reports of
                        // the first category, 4 is used up by the second category, and rows 5 and
                        // 6 are its reports.
                        TreeMap categoryMap = m_loader.getIndexCategoryMap();
                        Set categories = categoryMap.keySet();
                        for (Iterator iterator = categories.iterator(); iterator.hasNext(); )
                        {
                            i++;
                            
                            Integer index = (Integer)iterator.next();

                            TreeMap reports = (TreeMap)categoryMap.get(index);
                            Set ids = reports.keySet();
                            
                            for (Iterator iterator2 = ids.iterator(); iterator2.hasNext(); )
                            {
                                Integer id = (Integer)iterator2.next();
                                
                                if (i == selectedRowId)
                                {
                                    report = (ReportDefinition)reports.get(id);

                                    break;
                                }

                                i++;
                            }
                            
                            // The inner break only leaves the current category; this check ends
                            // the outer loop as well.
                            if (report != null)
                            {
                                break;
                            }
                        }

                        // Looks up the loader's definition by the name of the report found above,
                        // which must have been found for this call to work.
                        report = m_loader.getReport(report.getName());

                        // Process the report
                        ReportRunner runner = new ReportRunner();
                        String dateTimeFormat = null;
                        
                        try
                        {
                            // The session's NLS_TIMESTAMP_FORMAT is tried first, and the database
                            // default is used when the session has no value.
                            dateTimeFormat = (String)getRowHash(pageInfo, "SELECT VALUE FROM NLS_SESSION_PARAMETERS WHERE PARAMETER='NLS_TIMESTAMP_FORMAT'").get("VALUE");
                                
                            if (dateTimeFormat == null)
                            {
                                dateTimeFormat = (String)getRowHash(pageInfo, "SELECT VALUE FROM NLS_DATABASE_PARAMETERS WHERE PARAMETER='NLS_TIMESTAMP_FORMAT'").get("VALUE");
                            }
                                
                            if (dateTimeFormat != null)
                            {
                                // Removes the fractional-seconds element XFF and wraps the result
                                // in single quotes, so HH24:MI:SSXFF becomes 'HH24:MI:SS'.
                                dateTimeFormat = StringUtil.getInstance().substitute(dateTimeFormat, "XFF", "");
                                dateTimeFormat = "'" + dateTimeFormat + "'";
                            }
                        }
                        catch (Exception e)
                        {
                            // Ignore
                            dateTimeFormat = null;
                        }
                        
                        // Any failed lookup or missing value ends here, and the localized
                        // SQL_DATE_FORMAT message is used instead.
                        if (dateTimeFormat == null)
                        {
                            // Fall back to the localized default format
                            dateTimeFormat = ViewUtil.getLocalizedMessage(pageInfo.getServletRequest(), DataVaultMsg.class, "SQL_DATE_FORMAT");
                        }
                        
                        runner.setDateTimeFormat(dateTimeFormat);
                        
                        // Only the runReport event can lead to the parameter page; any other event
                        // that reaches this point runs the report directly, even when the report
                        // defines parameters.
                        if ("runReport".equals(getEvent()))
                        {
                            bParameters = (report.getParameters().size() > 0);
                        }
                        
                        if (bParameters)
                        {
                            for (Iterator i2 = report.getParameters().iterator(); i2.hasNext(); )
                            {
                                ReportParameter parameter = (ReportParameter)i2.next();
                                
                                // Parameters that carry SQL get their list of choices from a query
                                // on the page's connection.
                                if (parameter.getSql() != null)
                                {
                                    runner.loadParameterOptions(parameter, getConnection(pageInfo));
                                }
                                
                                // A value of exactly SYSDATE becomes the current date.
                                if (parameter.getValue() != null && parameter.getValue().equals("SYSDATE"))
                                {
                                    parameter.setValue(StringUtil.getInstance().fromCurrentDate());
                                }
                                else if (parameter.getValue() != null && parameter.getValue().startsWith("SYSDATE"))
                                {
                                    // SYSDATE+7 becomes the date seven days ahead. A value with no
                                    // plus sign, such as SYSDATE-3, is left unchanged, and a
                                    // non-numeric day count throws NumberFormatException.
                                    int plus = parameter.getValue().indexOf("+");
                                    
                                    if (plus > 0)
                                    {
                                        long days = Long.parseLong(parameter.getValue().substring(plus + 1));
                                        
                                        parameter.setValue(StringUtil.getInstance().fromCurrentDate(days));
                                    }
                                }
                            }
                        }
                        else // No parameters, go ahead and get report results
                        {
                            Properties properties = new Properties();
                            
                            String dvRepSize = request.getParameter("dvrepsize");
                            
                            if (dvRepSize != null)
                            {
                                // dvrepsize does not start with dv_, so it is copied separately
                                // under its own name.
                                properties.put("dvrepsize", dvRepSize);
                            }
                            
                            for (Enumeration parameterNames = request.getParameterNames(); parameterNames.hasMoreElements(); )
                            {
                                String parameterName = (String)parameterNames.nextElement();
                                
                                // Every dv_ request parameter is passed on with its prefix
                                // removed, so dv_owner=abc becomes owner=abc.
                                if (parameterName.startsWith("dv_"))
                                {
                                    String value = request.getParameter(parameterName);
                                    
                                    if (value != null)
                                    {
                                        properties.put(parameterName.substring(3), value);
                                    }
                                }
                            }
                            
                            runner. runReport(report, getConnection(pageInfo), properties);
    
                            ReportDataSource reportSource = new ReportDataSource(report);
    
                            reportSource.setLocale(getClientLocale(pageInfo));
    
                            ReportUIDataSource dataSource = new ReportUIDataSource(reportSource);
                            
                            // Published to the request for this render; it is also cached as
                            // masterTable below, so later goto and sort requests can reuse it
                            // without running the report again.
                            pageInfo.getServletRequest().setAttribute(tableId, dataSource);
                            
                            // Marks column 0 as sorted ascending on the base source without
                            // reordering its rows.
                            reportSource.setSortedColumn(0);
                            
                            // Cache the DataSource
                            addCachedObject(pageInfo, "masterTable", dataSource);
                            
                            // Remember the event as the page type.
                            setPageType(pageInfo, getEvent());
                        }
                    }
                    else
                    {
                        // A sort reuses the cached data source and only reorders it; the report is
                        // not run again.
                        ReportUIDataSource dataSource = (ReportUIDataSource)getCachedObject(pageInfo, "masterTable");
                        
                        if (dataSource != null)
                        {
                            ReportDataSource baseSource = (ReportDataSource)dataSource.getBaseDataSource();
                            
                            report = baseSource.getReportDefinition();                            
                            
                            handleSortRequest(pageInfo, dataSource);
                       
                            // Reset the UI datasource so that the JSP will render the correct
                            // rows when it renders.
                            pageInfo.getServletRequest().setAttribute(tableId, dataSource);
                        }
                    }

                    // Reached when a goto or sort request finds no cached data source.
                    if (report == null)
                    {
                        return(null);
                    }
                    
                    // Stores the selected row number on the report before it is set as the page
                    // object.
                    report.setIndex(selectedRowId);
                    
                    // Set the report object
                    request.setAttribute("oracle_datval_core_object", report);

                    // Define the next forward destination
                    String title        = null;
                    
                    if (bParameters)
                    {
                        // Parameter mode shows the parameter form with its own title and help
                        // topic; otherwise the results page is shown with the page time recorded.
                        forward = new PageForward(PARAM_PAGE, false);
                        
                        title = setPageTitle(pageInfo, "REPORT_PARAMETERS", report.getTitle());
                        setHelpDestination(request, "dva_cs_report_params");
                    }
                    else
                    {
                        forward  = new PageForward(getDefaultPage(), false);
                        
                        title = setPageTitle(pageInfo, "REPORT_RESULTS", report.getTitle());
                        
                        ViewUtil.setPageTime(request);
                    }
                    
                    // Define where the form should be posted
                    setFormDestination(getDefaultURL());

                    addDatabaseCrumb(pageInfo, getParentDefaultURL());
                    addCrumb(pageInfo, getDefaultURL(), title, false);
                    
                    // Partial results get a footnote instruction; complete results keep the empty
                    // value set earlier.
                    if (report.isAllRecords())
                    {
                        pageInfo.getServletRequest().setAttribute("oracle_datval_core_instructions", "");
                    }
                    else
                    {
                        pageInfo.getServletRequest().setAttribute("oracle_datval_core_instructions", "* " + ViewUtil.getLocalizedMessage(pageInfo.getServletRequest(), DataVaultMsg.class, "REPORT_PARTIAL_RESULTS"));
                    }
                }
                else
                {
                    // Nothing selected
                    return null;
                }
            }

            return forward;
        }
        catch (Exception e)
        {
            // Every failure here, such as an unparsable number or a failed report query, is
            // rethrown as a ServletException that carries only the message text.
            System.err.println("REPORT ERROR:" + e);
            throw new ServletException(e.toString());
        }
        finally
        {
            // Runs after every path, including the return delegation, the null returns and any
            // thrown exception.
            closeConnection(pageInfo);
        }
    }
}
