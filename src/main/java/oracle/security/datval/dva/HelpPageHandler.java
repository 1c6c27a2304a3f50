/*
 * Builds the help page for the topic named in the request, falling back to the index topic when
 * none or an empty one is given, and to a not-found text under a generic title when the message
 * catalog yields nothing for the topic.
 */
package oracle.security.datval.dva;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.datval.util.ViewUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Help page: the title and text of the topic in the "topic" parameter, e.g.
 * dva_cs_login, from DataVaultMsg.
 */
public class HelpPageHandler extends BasePageHandler
{
  public static final String DEFAULT_PAGE = "/help.jsp";

  public HelpPageHandler()
  {
  }

  protected PageForward handleEvent(PageInfo info) throws ServletException, IOException
  {
    HttpServletRequest req = info.getServletRequest();
    String topic = req.getParameter("topic");
    if (topic == null || topic.length() == 0)
    {
      topic = "dva_cs_index";
    }
    String text = ViewUtil.getLocalizedMessage(req, DataVaultMsg.class, topic + "_TEXT");
    // A result equal to the key is treated as a missing text; e.g. topic "foo" with no "foo_TEXT"
    // entry shows HELP_NOT_FOUND under the title HELP.
    if (text.equals(topic + "_TEXT"))
    {
      setPageTitle(info, "HELP");
      text = ViewUtil.getLocalizedMessage(req, DataVaultMsg.class, "HELP_NOT_FOUND");
    }
    else
    {
      setPageTitle(info, topic);
    }
    req.setAttribute("oracle_datval_core_help_text", text);
    setHelpDestination(req, topic);
    return new PageForward(DEFAULT_PAGE, false);
  }
}
