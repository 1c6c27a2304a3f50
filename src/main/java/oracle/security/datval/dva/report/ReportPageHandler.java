package oracle.security.datval.dva.report;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.ServletException;

import oracle.security.datval.dva.BasePageHandler;
import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.report.ReportConfigurationLoader;
import oracle.security.datval.report.ReportDefinition;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The report list (the Reports tab): each category followed by its reports,
 * numbered from 1 down the list as RunReportPageHandler counts them. A report
 * row is selected in "reportsUI" and run on mac/report/run.
 */
public class ReportPageHandler extends BasePageHandler
{
  public static final String DEFAULT_URL  = "mac/report";
  public static final String DEFAULT_PAGE = "/report/reports.jsp";

  public ReportPageHandler()
  {
    setSubtab(1);
  }

  /**
   * Lists the reports, whatever the event.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    ReportConfigurationLoader loader = new ReportConfigurationLoader();
    loader.setBundleClass(DataVaultMsg.class);
    loader.setLocale(getClientLocale(pageInfo));
    try
    {
      loader.loadConfiguration("dv-reports.xml");
    }
    catch (Exception e)
    {
      throw new ServletException(e.toString());
    }

    // Each row is {number, text, whether it is a report}.
    ArrayList rows = new ArrayList();
    int i = 1;
    TreeMap categoryMap = loader.getIndexCategoryMap();
    for (Iterator c = categoryMap.keySet().iterator(); c.hasNext(); )
    {
      Integer index = (Integer)c.next();
      rows.add(new Object[] {new Integer(i++), loader.getCategoryName(index), Boolean.FALSE});
      TreeMap reports = (TreeMap)categoryMap.get(index);
      for (Iterator r = reports.values().iterator(); r.hasNext(); )
      {
        ReportDefinition report = (ReportDefinition)r.next();
        rows.add(new Object[] {new Integer(i++), report.getTitle(), Boolean.TRUE});
      }
    }
    pageInfo.getServletRequest().setAttribute("oracle_datval_core_reports", rows);

    setHelpDestination(pageInfo.getServletRequest(), "dva_cs_reports");
    setFormDestination(RunReportPageHandler.DEFAULT_URL);
    addDatabaseCrumb(pageInfo, DEFAULT_URL);
    setPageTitle(pageInfo, "REPORT_LIST");
    return new PageForward(DEFAULT_PAGE, false);
  }
}
