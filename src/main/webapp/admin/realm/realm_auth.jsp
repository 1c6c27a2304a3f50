<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.RealmAuthView,oracle.security.datval.model.SysGranteeView,oracle.security.datval.model.CodeView,oracle.security.datval.model.RuleSetView" %><%
  RealmAuthView auth = (RealmAuthView)request.getAttribute("oracle_datval_core_object");
  ArrayList grantees = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList options = (ArrayList)request.getAttribute("oracle_datval_core_list1");
  ArrayList ruleSets = (ArrayList)request.getAttribute("oracle_datval_core_list2");
  Long ruleSetId = (auth.getAuthRuleSetId() == null) ? Long.valueOf(0) : auth.getAuthRuleSetId();
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="grantee"><%= h(msg(request, "GRANTEE")) %></label></td><td><select id="grantee" name="grantee">
<% for (int i = 0; i < grantees.size(); i++) { SysGranteeView g = (SysGranteeView)grantees.get(i); %>
  <option value="<%= h(g.getGranteeName()) %>" <%= g.getGranteeName().equals(auth.getGrantee()) ? "selected" : "" %>><%= h(g.getCustomObject("granteeNameType")) %></option>
<% } %></select></td></tr>
<tr><td><%= h(msg(request, "AUTH_OPTIONS")) %></td><td>
<% for (int i = 0; i < options.size(); i++) { CodeView c = (CodeView)options.get(i); %>
  <label><input type="radio" name="authOptions" value="<%= h(c.getCode()) %>" <%= Integer.valueOf(i).equals(auth.getCustomObject("SelectedIndexAuthOptions")) ? "checked" : "" %>> <%= h(c.getValue()) %></label>
<% } %></td></tr>
<tr><td><label for="authRuleSetId"><%= h(msg(request, "AUTH_RULE_SET_NAME")) %></label></td><td><select id="authRuleSetId" name="authRuleSetId">
<% for (int i = 0; i < ruleSets.size(); i++) { RuleSetView r = (RuleSetView)ruleSets.get(i); %>
  <option value="<%= h(r.getId()) %>" <%= r.getId().equals(ruleSetId) ? "selected" : "" %>><%= h(r.getName()) %></option>
<% } %></select></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
