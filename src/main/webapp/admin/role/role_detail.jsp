<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.RoleView,oracle.security.datval.model.RuleSetView" %><%
  RoleView role = (RoleView)request.getAttribute("oracle_datval_core_object");
  ArrayList ruleSets = (ArrayList)request.getAttribute("oracle_datval_core_list0");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="role"><%= h(msg(request, "ROLE")) %></label></td><td><input id="role" name="role" size="40" value="<%= h(role.getRole()) %>"></td></tr>
<tr><td><%= h(msg(request, "STATUS")) %></td><td>
  <label><input type="radio" name="enabled" value="Y" <%= Boolean.TRUE.equals(role.getCustomObject("CheckedEnabled")) ? "checked" : "" %>> <%= h(msg(request, "ENABLED")) %></label>
  <label><input type="radio" name="enabled" value="N" <%= Boolean.TRUE.equals(role.getCustomObject("CheckedDisabled")) ? "checked" : "" %>> <%= h(msg(request, "DISABLED")) %></label></td></tr>
<tr><td><label for="ruleSetId"><%= h(msg(request, "RULE_SET")) %></label></td><td><select id="ruleSetId" name="ruleSetId">
<% for (int i = 0; i < ruleSets.size(); i++) { RuleSetView s = (RuleSetView)ruleSets.get(i); %>
  <option value="<%= h(s.getId()) %>" <%= s.getId().equals(role.getRuleSetId()) ? "selected" : "" %>><%= h(s.getName()) %></option>
<% } %></select></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
