package oracle.security.datval.dva;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PropertyResourceBundle;

import oracle.security.datval.util.XMLUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <b>ApplicationConfiguration</b> is a singleton class extending Object used to
 * read and store the servlet configuration from $EMDROOT/sysman/config/emoms.properties
 * and the page handlers from consoleConfig.xml.
 */
public class ApplicationConfiguration
{
  private String m_configErrorID = null;
  private String m_configErrorText = null;
  private PropertyResourceBundle m_emomProperties;
  private String m_appDir = null;
  private HashMap m_pageHandlers = new HashMap();
  private final static Category s_log = Category.getInstance(ApplicationConfiguration.class.getName());
  
  //This class is not meant to be instantiated directly by any application.
  private static ApplicationConfiguration instance = new ApplicationConfiguration();
  /**
   * Runs once, from the static initialiser, so both files are read when the class loads. The field
   * initialisers above run before initConfiguration, so the error fields start out null.
   */
  protected ApplicationConfiguration() 
  {
    super();
    initConfiguration();
  }

  /**
   * Returns the shared configuration, populated when the class is loaded.
   * 
   * @return ApplicationConfiguration
   */
  public static ApplicationConfiguration getInstance()
  {
    return instance;
  }
  
  public void initConfiguration()
  {
    //read emoms.properties file informations
    try
    {
      // Without EMDROOT the error text stays empty, and consoleConfig.xml is not read because an
      // error ID is already set.
      if (System.getProperty("EMDROOT") == null)
      {
        m_configErrorID = "ERROR_CONFIG_EMDROOT";
        m_configErrorText  = "";
      } else
      {
        File propertiesFile = new File(System.getProperty("EMDROOT") + 
                                       File.separator + "sysman" + 
                                       File.separator + "config" + 
                                       File.separator + 
                                       "emoms.properties");
        if (!propertiesFile.exists())
        {
          throw new FileNotFoundException(propertiesFile.getName());
        }
        try (FileInputStream in = new FileInputStream(propertiesFile))
        {
          m_emomProperties = new PropertyResourceBundle(in);
        }
      }
    } catch (Exception ex)
    {
      System.err.println("DVServlet.initConfiguration(emoms.properties error):" + 
                         ex);
      m_configErrorID = "ERROR_CONFIG_PROPS_FILE";
      m_configErrorText = ex.toString();
    }
    //read consoleConfig.xml file informations
    if (m_configErrorID == null)
    {
      // Page handlers are loaded only when emoms.properties was read. A failure here keeps the
      // handlers read so far but marks the configuration invalid.
      try
      {
        NodeList elements = XMLUtil.getDocument(DVServlet.class,"consoleConfig.xml")
            .getElementsByTagName("pageHandler");
        int length = elements.getLength();
        for (int i = 0; i < length; i++)
        {
          Element element = (Element)elements.item(i);
          // DOM returns an empty string for a missing attribute. A later pageHandler with the same
          // path replaces an earlier one in the map.
          String pagePath = element.getAttribute("path");
          String pageClass = element.getAttribute("class");
          m_pageHandlers.put(pagePath, pageClass);
        }
      } catch (Exception ex)
      {
        System.err.println("DVServlet.initConfiguration(page handler error):" + 
                           ex);
        m_configErrorID = "ERROR_CONFIG_PAGE_HANDLER";
        m_configErrorText = ex.toString();
      }
    }
  }

  public String getDirectory()
  {
    return m_appDir;
  }
  
  void setDirectory(String appDir)
  {
    m_appDir = appDir;  
  }
  
  public String getConfigErrorID()
  {
    return m_configErrorID;
  }
 
  public String getConfigErrorText()
  {
    return m_configErrorText;
  }  
  
  public PropertyResourceBundle getEmomProperties() 
  {
    return m_emomProperties;
  }
  
  public HashMap getPageHandlers()
  {
    return m_pageHandlers;
  }

  /**
   * Database name for the display
   * 
   * @return String
   */
  public String getDatabaseName()
  {
    // Throws when emoms.properties was not loaded (null bundle) or the key is absent
    // (MissingResourceException). The same applies to the other property getters.
    return m_emomProperties.getString("oracle.sysman.eml.mntr.emdRepDBName");
  }
  
  /**
   * Get the TNS (network name) from the emoms.properties file.
   * 
   * @return String
   */
  public String getDatabaseURL()
  {
    return m_emomProperties.getString("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
  }

  /**
   * Builds a TNS (network name) URL for the given host, port, SID and service name.
   * 
   * @return String
   */
  public String getDatabaseURL(String host, String port, String sid, 
                               String serviceName)
  {
    // Example: host "h", port "1521", sid "orcl" and no service name give
    // "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521)))(CONNECT_DATA=(SID=orcl)))".
    // A null or blank SID or service name is left out; each given one has its own parentheses.
    StringBuffer tns = new StringBuffer( "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=" +
      host + ")" +
      "(PORT=" + port + ")))(CONNECT_DATA=");
    if(sid!=null && !sid.trim().equals("")) {
      tns.append("(SID=" + sid + ")");
    }
    if(serviceName!=null && !serviceName.trim().equals("")) {
      tns.append("(SERVICE_NAME=" + serviceName + ")");
    }
    tns.append("))");
    return tns.toString();
  }

  /**
   * Returns the complete Jdbc connect string based on the TNSName in the emoms.properties file.
   * 
   * @return String
   */
  public String getJdbcURL()
  {
    // Prefixes the OCI driver scheme to the descriptor from emoms.properties.
    return "jdbc:oracle:oci:@" + getDatabaseURL();
  }
  
  /**
   * Builds the complete Jdbc connect string based on a new host,port,sid and serviceName.
   * 
   * @return String
   */
  public String getJdbcURL(String host, String port, String sid, String serviceName)
  {
    return "jdbc:oracle:oci:@" + getDatabaseURL(host,port,sid,serviceName);
  }
  
  /**
   * Gets the mode of this DV Console.
   * 
   * @return String
   */
  public String getConsoleMode()
  {
    return m_emomProperties.getString("oracle.sysman.emSDK.svlt.ConsoleMode");
  }

  /**
   * Is this a RAC environment?
   * 
   * @return true or false.
   */  
  public boolean isRACEnvironment() {  
    boolean isRAC = false;
    String racFlag = m_emomProperties.getString("oracle.sysman.eml.mntr.emdRepRAC");

    // Only the exact, case-sensitive value "TRUE" counts as RAC.
    if(racFlag!=null && racFlag.equals("TRUE")) {
      isRAC = true;
    }
    
    return isRAC;
  }

  public boolean isValid()
  {
    // True only when neither file produced an error.
    return (m_configErrorID == null); 
  }

  /**
   * Returns the handler classname for this URI.
   * 
   * @return String classname
   */
  public String getPageHandler(String key)
  {
    String handler = (String)m_pageHandlers.get(key);
    
    //search for partial match of key and URI
    if (handler == null)
    {
      Iterator i = m_pageHandlers.keySet().iterator();
      while(i.hasNext())
      {
        String aKey=(String)i.next();
        // Only reached when there is no exact match. The first key in map iteration order that is
        // a prefix of the URI is used, so handler paths that are prefixes of one another are not
        // tried longest first.
        if(key.startsWith(aKey)) 
        {
          handler = (String)m_pageHandlers.get(aKey);
          break;
        }
      }
    }  
    return handler;
  }
  
}
