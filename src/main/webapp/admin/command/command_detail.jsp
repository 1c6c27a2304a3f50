<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.CommandRuleView,oracle.security.datval.model.RuleSetView,oracle.security.datval.model.CodeView" %><%
  CommandRuleView cr = (CommandRuleView)request.getAttribute("oracle_datval_core_object");
  ArrayList ruleSets = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList owners = (ArrayList)request.getAttribute("oracle_datval_core_list1");
  ArrayList commands = (ArrayList)request.getAttribute("oracle_datval_core_list2");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="command"><%= h(msg(request, "COMMAND")) %></label></td><td><select id="command" name="command">
  <option value=""></option>
<% for (int i = 0; i < commands.size(); i++) { CodeView c = (CodeView)commands.get(i); %>
  <option value="<%= h(c.getCode()) %>" <%= c.getCode().equals(cr.getCommand()) ? "selected" : "" %>><%= h(c.getValue()) %></option>
<% } %></select></td></tr>
<tr><td><%= h(msg(request, "STATUS")) %></td><td>
  <label><input type="radio" name="enabled" value="Y" <%= Boolean.TRUE.equals(cr.getCustomObject("CheckedEnabled")) ? "checked" : "" %>> <%= h(msg(request, "ENABLED")) %></label>
  <label><input type="radio" name="enabled" value="N" <%= Boolean.TRUE.equals(cr.getCustomObject("CheckedDisabled")) ? "checked" : "" %>> <%= h(msg(request, "DISABLED")) %></label></td></tr>
<tr><td><label for="objectOwner"><%= h(msg(request, "OBJECT_OWNER")) %></label></td><td><select id="objectOwner" name="objectOwner">
<% for (int i = 0; i < owners.size(); i++) { CodeView c = (CodeView)owners.get(i); %>
  <option value="<%= h(c.getCode()) %>" <%= c.getCode().equals(cr.getObjectOwner()) ? "selected" : "" %>><%= h(c.getValue()) %></option>
<% } %></select></td></tr>
<tr><td><label for="objectName"><%= h(msg(request, "OBJECT_NAME")) %></label></td><td><input id="objectName" name="objectName" size="40" value="<%= h(cr.getObjectName()) %>"></td></tr>
<tr><td><label for="ruleSetId"><%= h(msg(request, "RULE_SET")) %></label></td><td><select id="ruleSetId" name="ruleSetId">
<% for (int i = 0; i < ruleSets.size(); i++) { RuleSetView s = (RuleSetView)ruleSets.get(i); %>
  <option value="<%= h(s.getId()) %>" <%= s.getId().equals(cr.getRuleSetId()) ? "selected" : "" %>><%= h(s.getName()) %></option>
<% } %></select></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
