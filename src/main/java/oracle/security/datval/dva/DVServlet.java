package oracle.security.datval.dva;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.UIXServlet;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.security.datval.dva.datasource.EmptyDataSource;
import oracle.security.datval.dva.datasource.EmptyUIDataSource;
import oracle.security.datval.util.HttpUtil;
import oracle.security.datval.util.ServerInteraction;
import oracle.security.datval.util.StringUtil;
import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * <b>DV Servlet</b> extends UIXServlet and is the controller. It adheres to the
 * Model-View-Controller design model: 1. The controller receives the
 * request from the user 2. A "handler" processes the request and conducts the
 * interaction with the model to retrieve any required data 3. The
 * handler selects the suitable view and finally returns the output.
 * 
 * @see UIXServlet
 * @see BasePageHandler
 * @see PageForward
 * @see PageHandler
 */
public class DVServlet extends UIXServlet
{
  /* Information dumping */
  private final static Category s_log = Category.getInstance(DVServlet.class.getName());
  /**
   * Set only in init. Requests handled before that see an invalid configuration.
   */
  private boolean m_validConfig = false;
  private final static EmptyDataSource EMPTY_DATA_SOURCE = new EmptyDataSource();
  private final static EmptyUIDataSource EMPTY_UI_DATA_SOURCE = new EmptyUIDataSource(EMPTY_DATA_SOURCE); 
  
  public DVServlet()
  {
    super();
  }

  /**
   * Called by the server when the servlet is taken out of service.
   */
  public void destroy()
  {
    super.destroy();
  }

  /**
   * Processes a GET request.
   * 
   * @param request
   * @param response
   * @see HttpServletRequest
   * @see HttpServletResponse
   */
  @SuppressWarnings("unchecked")
public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws java.io.IOException, ServletException
  {
    // Set UTF-8 encoding
    try
    {
      // Must run before any parameter is read, or the container keeps its default decoding.
      request.setCharacterEncoding("UTF-8");
    } catch (UnsupportedEncodingException e)
    {
      s_log.error("UnsupportedEncodingException message: " + e.getMessage(), e);
    }
    
    // Initialize or clear client data model
    initializeClientModel(request);
        
    //Localized processing - if not processed call the cabo superclass
    if(!localDoGet(request, response)) {
      super.doGet(request, response);
    }
  }
  

  /**
   * Manages the flow of the application forwarding request to RequestDispatcher.
   * 
   * @param request
   * @param response
   * @return boolean (true if request handled)
   * @throws IOException
   * @throws ServletException
   * @see HttpServletRequest
   * @see HttpServletResponse
   * @see Page
   * @see RequestDispatcher
   */
  @SuppressWarnings("unchecked")
  private boolean localDoGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    boolean isHandled = false;
    String path = HttpUtil.getInstance().getRequestURIWithoutContext(request);

    // VALIDATE CONFIGURATION
    if (!m_validConfig)
    {
      // Until init records a valid configuration, every request, including login, goes to the
      // error page.
      ApplicationConfiguration appConfig = ApplicationConfiguration.getInstance();
      String errorText = "?";
      if(appConfig.getConfigErrorID() != null) {
        String errorFormat = ViewUtil.getLocalizedMessage(request, DataVaultMsg.class, appConfig.getConfigErrorID());
        errorText = StringUtil.getInstance().formatMessage(errorFormat, appConfig.getConfigErrorText());
      }
      ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_CONFIG", errorText, false);
  
      System.err.println("DVServlet.localDoGet(APP_CONFIG ERROR REDIRECT) " + errorText);
      ViewUtil.setDestinationUrl(request, "mac/login");
      ViewUtil.setHelpUrl(request, "dva_cs_login");
      RequestDispatcher d = request.getRequestDispatcher("/errorPage.jsp");
      d.forward(request,response);
      return true;
    }

    // VALIDATE SESSION
    boolean noSession = 
      (request.getSession(true).getAttribute("oracle_datval_core_session") == null);

    // The session is created here if absent. Login and help paths pass without the core session
    // attribute; every other path goes to the login page.
    boolean loginOrHelp = isLoginOrHelpPath(path);
    // Valid session or login page => continue
    if (!noSession || loginOrHelp)
    {
      //Make this servlet available to the views
      request.setAttribute("oracle.sysman.emSDK.svlt.EMServlet", this);

      // Default to the root path
      if (path == null || path.length() == 0)
        path = "/";

      try
      {
        // Any path containing ".jsp" is forwarded as is, bypassing the page handlers.
        if (path.indexOf(".jsp") >= 0) {
            // Forward JSP requests directly
            request.getRequestDispatcher(response.encodeRedirectURL(path)).forward(request, response);
            return true;
        }  else if (path.equals("/")) {
          request.getRequestDispatcher(response.encodeRedirectURL(path)).forward(request, response);
          return true;
        } else {
          isHandled = handlePath(request, response, path);
        }
      } catch (Exception e)
      {
        System.err.println("DVServlet.localDoGet(error) " + e);
        // Any exception from forwarding or from the handler ends on the error page, which returns
        // to the context root.
        if (!isHandled)
        {
          ViewUtil.setLastError(request, DataVaultMsg.class, "ERROR_REQUEST_FAILED", e);
          ViewUtil.setDestinationUrl(request, request.getContextPath());
          ViewUtil.setHelpUrl(request);
          RequestDispatcher d = request.getRequestDispatcher("/errorPage.jsp");
          d.forward(request, response); 
          isHandled = true;
        }
      }
    } else {
      ViewUtil.setLastMessage(request, DataVaultMsg.class, 
          "INFORMATION", "ERROR_INVALID_SESSION", true, "3");
      ViewUtil.setDestinationUrl(request, "mac/login");
      ViewUtil.setHelpUrl(request, "dva_cs_login");
      RequestDispatcher d = request.getRequestDispatcher("/login.jsp");
      d.forward(request, response);
      return true;
    }
    /* Make sure all output appears in case of verbose stdout logging */
    System.err.flush();
    // False lets doGet fall back to the superclass processing.
    return isHandled;
  }
  
  /**
   * Returns true if the path addresses the login or help pages.
   */
  private static boolean isLoginOrHelpPath(String path)
  {
    if (path == null) {
      return false;
    }
    String p = path.startsWith("/") ? path.substring(1) : path;
    // Exact test on the path without a leading slash, so "/mac/login" matches and "mac/loginX"
    // or "mac/login/x.jsp" does not.
    return p.equals("mac/login") || p.equals("mac/help");
  }

  /**
   * Clear the Table in the attribute with the given name.
   *   - If this attribute has no table, it is populated with 
   *     an empty table.
   */
  private void clearTable(HttpServletRequest request, String attrName)
  {
    Object attr = request.getAttribute(attrName);
    if(attr==null)
    {
      // One shared empty data source serves all requests. An attribute the handler already set is
      // kept.
      request.setAttribute(attrName, DVServlet.EMPTY_UI_DATA_SOURCE);
    } 
  }
  
  /**
   * Delegates the request to the page handler configured for the path
   * and forwards or redirects to the view it selects.
   */
  private boolean handlePath(HttpServletRequest request, HttpServletResponse response, String path) throws Exception
  {
    HashMap pageProperties;
    PageForward pf;
    boolean isHandled;
    int droplinkIndex; 
    String pagePath;
    
    /* Get servlet context */
    ServletContext servletContext = getServletContext();

    pageProperties = new HashMap(7);
    HashMap pageParams = new HashMap(23); 

    // '$' separates the page path from encoded droplink properties, e.g. "/mac/realm$xyz" selects
    // the handler for "/mac/realm". The full path is decoded below.
    droplinkIndex = path.indexOf('$');
    
    if(droplinkIndex >=0) {
      pagePath = path.substring(0,droplinkIndex);
    } else {
      pagePath = path;
    }
        
    //Delegate page processing to the appropriate page handler
    String className = ApplicationConfiguration.getInstance().getPageHandler(pagePath);
    PageHandler ph = null;
    if (className != null)
    {
      // A new handler instance is created by reflection for every request. A missing class or a
      // class that is not a PageHandler throws, and the caller reports it.
      Class aClass = Class.forName(className); 
      ph = (PageHandler) aClass.newInstance();
    }

    if (ph == null) {
      throw new Exception(StringUtil.getInstance().formatMessage(
             ViewUtil.getLocalizedMessage(request, DataVaultMsg.class, 
             "ERROR_NO_PAGE_HANDLER"), pagePath));
    }
    else
    {
      //Collect parameters
      Enumeration paramNames = request.getParameterNames();

      //Extract 'droplink' page from path
      if(droplinkIndex >=0) {
        Page droplinkPage = URLUtil.getDecodedPropertyPage(request, response, path);

        //Convert page properties to HashMap - this will make them writeable.
        for(Enumeration en = droplinkPage.getProperties().keys();
            en!=null && en.hasMoreElements();)
        {
          String propKey = (String)en.nextElement();
          pageProperties.put(propKey, droplinkPage.getProperty(propKey));
        }
      }

      //process parameters
      if (paramNames != null) {
        while (paramNames.hasMoreElements()) {
          String param = (String) paramNames.nextElement();
          String[] values = request.getParameterValues(param);
          // A parameter with one value is stored as a String and one with several as a String[].
          // Parameters without values are dropped.
          if (values != null && values.length != 0) {
            if(values.length == 1) {
              pageParams.put(param, values[0]);
            } else {
              pageParams.put(param, values);
            }
          }
        }
      }

      //Remove parameter data that must go into properties
      Map filterParams = ph.filterPageProperties(pagePath,pageParams);
      if (filterParams != null) {
      // Filtered parameters move into the page properties, replacing any droplink property with
      // the same key, and are removed from the parameters.
      for (Iterator it = filterParams.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
          String key = (String)entry.getKey();
          pageProperties.put(key, entry.getValue());
          pageParams.remove(key);
        }
      }

      //Calls the appropriate handlers
      pf = (PageForward) ph.handleRequest(pagePath, pageProperties,pageParams, servletContext, request, response);
      isHandled = pf.isHandled();
      if (!isHandled)
      { 
        // A handler that neither handled the response nor named a view is reported as an error.
        if (pf.getPath() != null)
        {
          if(ph instanceof BasePageHandler) {
            BasePageHandler bph = (BasePageHandler)ph;

            // When the handler delegated to a working handler, destination, subtab, crumbs and
            // connection come from that one.
            if(bph.getWorkingHandler()!=null) {
              bph = bph.getWorkingHandler();
            }

            /* Optionally set the return-to destination for the page */
            if(bph.getFormDestination()!=null) {
              ViewUtil.setDestinationUrl(request, bph.getFormDestination());
            }

            ViewUtil.setSubtab(request, bph.getSubtab());

            //Initialize optional table data sources with empty tables.
            // - this is required to remove table from previous page.
            clearTable(request, "oracle_datval_core_table1");
            clearTable(request, "oracle_datval_core_table2");
            clearTable(request, "oracle_datval_core_table0");

            //Optionally overwrite crumb sub-tabs
            Link[] crumbs = bph.getCrumbs();
            if (crumbs != null) {
              ViewUtil.setCrumbs(request, crumbs);
            }

            // A target containing '.' is treated as a final view such as a JSP. A JDBC connection
            // still held on the request is closed before leaving the handler.
            if(pf.getPath().indexOf(".")>=0) {
              Object conn = request.getAttribute("oracle_datval_core_jdbc");
              if(conn!=null) {
                System.err.println("DVServlet(unclosed connection) path=" + path + ",forward to " + pf.getPath());                
                bph.closeConnection(request);
              }
            }
          }
          
          //Set logout url based on login status
          ViewUtil.setLogoutUrl(request);
          
          if (pf.isRedirect()) {
            // Redirect targets need the context path prepended. Forward targets are already
            // context-relative.
            response.sendRedirect(request.getContextPath() + response.encodeRedirectURL(pf.getPath()));
          } else {
            RequestDispatcher d = request.getRequestDispatcher(pf.getPath());
            d.forward(request, response);
          }
          isHandled = true;
        } else {
          throw new Exception(StringUtil.getInstance().formatMessage(
                  ViewUtil.getLocalizedMessage(request, DataVaultMsg.class, 
                  "ERROR_NO_HANDLER_VIEW"), pagePath));
        }
      }
      return isHandled;  
    } 
  }

  /**
   * Initializes the servlet and, when the configuration is valid, records the
   * application directory and creates the image cache directory.
   * 
   * @param config
   * @see ServletConfig
   */
  public void init(ServletConfig config)
      throws ServletException
  {
    super.init(config);
    ApplicationConfiguration appConfig = ApplicationConfiguration.getInstance();

    m_validConfig = appConfig.isValid();
    if (m_validConfig)
    {
      //Construct file system application directory
      String loginRealPath = config.getServletContext().getRealPath("/login.jsp");
      // Example: a real path "/app/dv/login.jsp" gives "/app/dv" as the application directory.
      String appdir = loginRealPath.substring(0,loginRealPath.indexOf(File.separator+"login.jsp"));
      appConfig.setDirectory(appdir);
      // The image cache directory is created only when it does not exist yet.
      File f = new File(appdir + File.separator +"images"+ File.separator +"dvcache");
      if (!f.exists())
      {
        f.mkdirs();
      }
    }
  }

  /**
   * Initialize or clear client data model 
   * 
   * @param request
   * @throws IOException
   * @throws ServletException
   * @see HttpServletRequest
   */
  public static void initializeClientModel(HttpServletRequest request) throws IOException,
      ServletException
  {
    // Runs for every GET before routing, so an error left from earlier processing is not shown
    // again.
    ViewUtil.clearLastError(request, DataVaultMsg.class, "ERROR_NONE");
    request.setAttribute("oracle_datval_core_ctxpath", request.getContextPath());
    
    // Set Oracle Branding
    Link oracleLink = new Link();
    oracleLink.setDestination("http://www.oracle.com/technology/products");
    oracleLink.setImage(request.getContextPath()+"/images/DV_DC_banner.gif");
    oracleLink.setText(ViewUtil.getLocalizedMessage(request,DataVaultMsg.class,"ORACLE_SITE"));
    request.setAttribute("oracle_datval_core_brand", oracleLink);

    //Set banner page title
    if (ApplicationConfiguration.getInstance().isValid()) {
      String pageTitleKey = null;

      // getSession() creates a session when none exists. A missing core session attribute selects
      // the login title.
      if (request.getSession().getAttribute("oracle_datval_core_session") == null) {
        pageTitleKey = "LOGIN_TO_DATABASE";
      } else {
        pageTitleKey = "DATABASE_INSTANCE";
      }

      ServerInteraction si = ViewUtil.getServerInteraction(request);
      String sid = null;
      // Without a server interaction, the title uses the SID or service parameter chosen by
      // connectDataParam. Otherwise the interaction's SID is preferred over its service name.
      if(si==null) {
          String connectDataParam = request.getParameter("connectDataParam"); 
          if(connectDataParam!=null && connectDataParam.trim().equals("sid")) {
            sid = request.getParameter("sid");
          }
          if(connectDataParam!=null && connectDataParam.trim().equals("service")) {
            sid = request.getParameter("service");
          }
      } else {
        if(si.getSid()!=null) {
          sid = si.getSid();
          
        } else if(si.getServiceName()!=null) {
          sid = si.getServiceName();
        }
      }
      
      // An empty string keeps the formatted title from showing "null".
      if (sid==null) {
        sid = "";
      }

      String pageTitle = StringUtil.getInstance().formatMessage(ViewUtil.getLocalizedMessage(request,DataVaultMsg.class,pageTitleKey),sid);
      request.setAttribute("oracle_datval_core_page_title", pageTitle);
      
      // The database name attribute holds the same formatted title.
      request.setAttribute("oracle_datval_core_dbname", pageTitle);
            
      //User information
      ViewUtil.setUser(request, DataVaultMsg.class, "LOGGED_IN_AS");
      
      //Global link information
      ViewUtil.setHomeLink(request, DataVaultMsg.class, "DATABASE");
      ViewUtil.setAboutLink(request, DataVaultMsg.class, "ABOUT");
     
      //Global subtab for console navigation
      ViewUtil.setSubtab(request, 0);
    }
  }
  
  @SuppressWarnings("unchecked")
protected BajaContext createBajaContext(HttpServletRequest request, HttpServletResponse response) {
    BaseBajaContext ctx = (BaseBajaContext)super.createBajaContext(request, response);
    
    PageEncoder internalEncoder = ctx.getPageEncoder();
    // The superclass encoder is passed, together with the context path, to DVPageEncoder, which
    // replaces it on the context.
    PageEncoder myEncoder = new DVPageEncoder(request.getContextPath(), internalEncoder);
    ctx.setPageEncoder(myEncoder);
    return ctx;
  }
  
}
