package oracle.security.datval.dva;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test helper: the console's webapp in an embedded Jetty on a free port, and a
 * browser-like client with its own session cookie.
 */
public class ConsoleClient
{
  private static Server server;
  private static String base;
  private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
      .followRedirects(HttpClient.Redirect.NORMAL).build();
  public String lastUri;

  /**
   * Starts the console once per JVM; with EMDROOT set to the project root
   * unless withConfig is false.
   */
  public static synchronized void start(boolean withConfig) throws Exception
  {
    if (server != null)
    {
      return;
    }
    String root = System.getProperty("project.root", new File(".").getAbsolutePath());
    if (withConfig)
    {
      System.setProperty("EMDROOT", root);
    }
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    connector.setPort(0);
    server.addConnector(connector);
    WebAppContext ctx = new WebAppContext(root + "/src/main/webapp", "/dva");
    ctx.setParentLoaderPriority(true);
    ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
    ctx.setAttribute("org.eclipse.jetty.containerInitializers",
                     Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
    ctx.addBean(new org.eclipse.jetty.annotations.ServletContainerInitializersStarter(ctx), true);
    server.setHandler(ctx);
    server.start();
    base = "http://127.0.0.1:" + connector.getLocalPort() + "/dva";
  }

  /**
   * Starts the console with its configuration and returns a client logged in as the
   * administrator.
   */
  public static ConsoleClient startAndLogin() throws Exception
  {
    start(true);
    ConsoleClient browser = new ConsoleClient();
    browser.login();
    return browser;
  }

  public String get(String path) throws Exception
  {
    return send(HttpRequest.newBuilder(URI.create(base + path)).GET());
  }

  /**
   * Posts name/value pairs as a form.
   */
  public String post(String path, String... nameValues) throws Exception
  {
    StringBuilder body = new StringBuilder();
    for (int i = 0; i + 1 < nameValues.length; i += 2)
    {
      body.append(body.length() == 0 ? "" : "&")
          .append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8)).append('=')
          .append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
    }
    return send(HttpRequest.newBuilder(URI.create(base + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body.toString())));
  }

  /**
   * Logs in with the stand-in database's administrator and returns the page.
   */
  public String login() throws Exception
  {
    return post("/mac/login", "event", "login", "username", "dvadmin", "password", "Dvadmin1",
                "host", "localhost", "port", "1521", "connectDataParam", "sid", "sid", "orcl");
  }

  /**
   * The page, first or second, of the list at the path that shows the text in a row.
   */
  public String listPageWith(String list, String text) throws Exception
  {
    String page = get(list + "?event=table");
    return rowOf(page, "masterTable", text) != null ? page
        : post(list, "event", "goto", "source", "masterTable", "value", "11");
  }

  /**
   * Posts the event to the list at the path with the selection of the row that shows the text.
   */
  public String postForRow(String list, String event, String text) throws Exception
  {
    return post(list, "event", event, "masterTable",
                rowOf(listPageWith(list, text), "masterTable", text));
  }

  /**
   * The value of the selection radio of the table row that shows the text, or
   * null.
   */
  public static String rowOf(String page, String table, String text)
  {
    Matcher m = Pattern.compile("<input type=\"radio\" name=\"" + table
        + "\" value=\"(\\d+)\"[^>]*></td>(.*?)</tr>", Pattern.DOTALL).matcher(page);
    while (m.find())
    {
      if (m.group(2).contains(">" + text + "<"))
      {
        return m.group(1);
      }
    }
    return null;
  }

  /**
   * The value of the named hidden field of the page.
   */
  public static String field(String page, String name)
  {
    Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
    return m.find() ? m.group(1) : null;
  }

  /**
   * The cells of the table row that shows the text in a cell, joined by "|", or null.
   */
  public static String cells(String page, String table, String text)
  {
    Matcher m = Pattern.compile("name=\"" + table + "\" value=\"\\d+\"[^>]*></td>(.*?)</tr>",
                                Pattern.DOTALL).matcher(page);
    while (m.find())
    {
      String row = m.group(1).replaceAll("\\s*</td>\\s*<td>", "|").replaceAll("\\s*</?td>\\s*", "");
      if (("|" + row + "|").contains("|" + text + "|"))
      {
        return row;
      }
    }
    return null;
  }

  /**
   * The number of rows of the list page: the count its pager names, else the rows it shows.
   */
  public static int count(String page)
  {
    Matcher m = Pattern.compile("\\d+-\\d+ of (\\d+)").matcher(page);
    return m.find() ? Integer.parseInt(m.group(1))
        : page.split("<input type=\"radio\" name=\"masterTable\"", -1).length - 1;
  }

  /**
   * The name/value pairs of both arrays in one array.
   */
  public static String[] concat(String[] first, String... more)
  {
    String[] all = Arrays.copyOf(first, first.length + more.length);
    System.arraycopy(more, 0, all, first.length, more.length);
    return all;
  }

  private String send(HttpRequest.Builder request) throws Exception
  {
    HttpResponse<String> response = http.send(request.build(),
                                              HttpResponse.BodyHandlers.ofString());
    lastUri = response.uri().getPath();
    return response.body();
  }
}
