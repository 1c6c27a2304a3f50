/*
 * Builds an in-memory catalog of reports from an XML resource found through this class, with
 * report definitions and their parameters nested inside categories. Callers set the bundle class,
 * and optionally the locale, before calling loadConfiguration, because names and titles are
 * localized as they are read. The result is held two ways: categories and their reports ordered by
 * index attributes, and every report by name. Loading a second time adds to the same maps rather
 * than replacing them.
 */
package oracle.security.datval.report;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.security.datval.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <b>ReportConfigurationLoader</b> reads the report configuration, an XML
 * resource next to this class: categories holding reports, each report its SQL
 * and parameters. Category names, report titles and parameter labels are keys
 * of the bundle, localized as they are read.
 */
public class ReportConfigurationLoader
{
  /**
   * Must be set before loading. localize calls getName on it, so a null here fails at the first
   * category.
   */
  private Class m_bundleClass;
  private Locale m_locale;
  private HashMap m_reports = new HashMap();
  private HashMap m_categoryNames = new HashMap();
  /**
   * A TreeMap, so categories iterate in ascending numeric index: indexes 10, 2, 1 come out as 1,
   * 2, 10.
   */
  private TreeMap m_indexCategoryMap = new TreeMap();

  public ReportConfigurationLoader()
  {
  }

  public void setBundleClass(Class bundleClass)
  {
    m_bundleClass = bundleClass;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public void loadConfiguration(String fileName) throws Exception
  {
    NodeList categories = XMLUtil.getDocument(ReportConfigurationLoader.class, fileName)
                                 .getDocumentElement().getElementsByTagName("category");
    for (int c = 0; c < categories.getLength(); c++)
    {
      Element category = (Element)categories.item(c);
      // A missing index attribute reads as an empty string, and Integer.valueOf then throws
      // NumberFormatException, which ends the load.
      Integer index = Integer.valueOf(category.getAttribute("index"));
      TreeMap reports = new TreeMap();
      m_indexCategoryMap.put(index, reports);
      m_categoryNames.put(index, localize(category.getAttribute("name")));
      // getElementsByTagName searches all descendants, not just direct children, so reports nested
      // deeper under a category are included too.
      NodeList list = category.getElementsByTagName("report");
      for (int r = 0; r < list.getLength(); r++)
      {
        Element element = (Element)list.item(r);
        ReportDefinition report = new ReportDefinition();
        report.setName(element.getAttribute("name"));
        report.setTitle(localize(element.getAttribute("title")));
        report.setSql(getSql(element));
        NodeList parameters = element.getElementsByTagName("parameter");
        for (int p = 0; p < parameters.getLength(); p++)
        {
          Element e = (Element)parameters.item(p);
          ReportParameter parameter = new ReportParameter();
          parameter.setName(e.getAttribute("name"));
          parameter.setTitle(localize(e.getAttribute("title")));
          parameter.setValue(e.hasAttribute("value") ? e.getAttribute("value") : null);
          parameter.setSql(getSql(e));
          report.getParameters().add(parameter);
        }
        reports.put(Integer.valueOf(element.getAttribute("index")), report);
        // Report names key this map, so a name repeated in another category replaces the earlier
        // report here, while both stay in their category maps.
        m_reports.put(report.getName(), report);
      }
    }
  }

  /**
   * The reports by name.
   */
  public HashMap getReports()
  {
    return m_reports;
  }

  /**
   * The categories by index, each a TreeMap of its reports by index.
   */
  public TreeMap getIndexCategoryMap()
  {
    return m_indexCategoryMap;
  }

  public String getCategoryName(Integer index)
  {
    return (String)m_categoryNames.get(index);
  }

  public ReportDefinition getReport(String name)
  {
    return (ReportDefinition)m_reports.get(name);
  }

  /**
   * The text of the element's own sql child, or null.
   */
  private String getSql(Element element)
  {
    // Only direct children are scanned, so the sql element of a parameter is not taken as its
    // report's own SQL.
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("sql"))
      {
        return n.getTextContent().trim();
      }
    }
    return null;
  }

  private String localize(String key)
  {
    try
    {
      // The bundle is looked up again on each call, and the default locale is used when none was
      // set; a missing key falls back to the key itself.
      return ResourceBundle.getBundle(m_bundleClass.getName(),
                                      (m_locale == null) ? Locale.getDefault() : m_locale)
                           .getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
