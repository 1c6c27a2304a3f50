<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="oracle.security.datval.dva.ApplicationConfiguration" %><%
  /* Fields keep what was posted; at first they come from the connect descriptor in emoms.properties. */
  String descriptor = ApplicationConfiguration.getInstance().getDatabaseURL();
  String[] names = {"host", "port", "sid", "service"};
  String[] keys = {"HOST=", "PORT=", "SID=", "SERVICE_NAME="};
  String[] values = new String[4];
  for (int i = 0; i < 4; i++)
  {
    values[i] = request.getParameter(names[i]);
    int at = descriptor.indexOf(keys[i]);
    if (values[i] == null && at >= 0)
    {
      values[i] = descriptor.substring(at + keys[i].length(), descriptor.indexOf(')', at));
    }
  }
  boolean byService = "service".equals(request.getParameter("connectDataParam"))
                      || (values[2] == null && values[3] != null);
%>
<form name="dv" method="post" action="<%= ctx %>/mac/login">
<input type="hidden" name="event" value="login">
<table class="form">
<tr><td><label for="username"><%= h(msg(request, "USERNAME")) %></label></td><td><input id="username" name="username" value="<%= h(request.getParameter("username")) %>"></td></tr>
<tr><td><label for="password"><%= h(msg(request, "PASSWORD")) %></label></td><td><input id="password" type="password" name="password"></td></tr>
<tr><td><label for="host"><%= h(msg(request, "HOST")) %></label></td><td><input id="host" name="host" value="<%= h(values[0]) %>"></td></tr>
<tr><td><label for="port"><%= h(msg(request, "PORT")) %></label></td><td><input id="port" name="port" value="<%= h(values[1]) %>"></td></tr>
<tr><td><%= h(msg(request, "CONNECT_WITH")) %></td><td>
  <label><input type="radio" name="connectDataParam" value="sid" <%= byService ? "" : "checked" %>> <%= h(msg(request, "SID")) %></label>
  <input name="sid" value="<%= h(values[2]) %>"><br>
  <label><input type="radio" name="connectDataParam" value="service" <%= byService ? "checked" : "" %>> <%= h(msg(request, "SERVICE_NAME")) %></label>
  <input name="service" value="<%= h(values[3]) %>"></td></tr>
</table>
<button type="submit"><%= h(msg(request, "LOGIN")) %></button>
</form>
</body>
</html>
