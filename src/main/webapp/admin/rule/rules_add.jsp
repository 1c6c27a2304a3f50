<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.RuleView" %><%
  ArrayList rules = (ArrayList)request.getAttribute("oracle_datval_core_list0");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="shuttle">
<tr><th><%= h(msg(request, "AVAILABLE")) %></th><th></th><th><%= h(msg(request, "SELECTED")) %></th></tr>
<tr><td><select id="shuttle1_leading" multiple size="10">
<% for (int i = 0; i < rules.size(); i++) { RuleView r = (RuleView)rules.get(i); %>
  <option value="<%= h(r.getId()) %>"><%= h(r.getName()) %></option>
<% } %></select></td>
<td><button type="button" onclick="dvMove('shuttle1_leading', 'shuttle1')"><%= h(msg(request, "MOVE")) %></button><br>
<button type="button" onclick="dvMove('shuttle1', 'shuttle1_leading')"><%= h(msg(request, "MOVE_BACK")) %></button></td>
<td><select id="shuttle1" name="shuttle1" class="trailing" multiple size="10"></select></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
