<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.RuleSetView" %><%
  RuleSetView rs = (RuleSetView)request.getAttribute("oracle_datval_core_object");
  ArrayList evalCodes = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList failCodes = (ArrayList)request.getAttribute("oracle_datval_core_list2");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="rulename"><%= h(msg(request, "NAME")) %></label></td><td><input id="rulename" name="rulename" size="40" value="<%= h(rs.getName()) %>"></td></tr>
<tr><td><label for="description"><%= h(msg(request, "DESCRIPTION")) %></label></td><td><textarea id="description" name="description" rows="2" cols="40"><%= h(rs.getDescription()) %></textarea></td></tr>
<tr><td><%= h(msg(request, "STATUS")) %></td><td>
  <label><input type="radio" name="enabled" value="Y" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedEnabled")) ? "checked" : "" %>> <%= h(msg(request, "ENABLED")) %></label>
  <label><input type="radio" name="enabled" value="N" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedDisabled")) ? "checked" : "" %>> <%= h(msg(request, "DISABLED")) %></label></td></tr>
<tr><td><label for="evalOptions"><%= h(msg(request, "EVAL_OPTIONS")) %></label></td><td><select id="evalOptions" name="evalOptions">
<%= codeOptions(evalCodes, rs.getCustomObject("SelectedIndexEvalOptions")) %></select></td></tr>
<tr><td><%= h(msg(request, "AUDIT_OPTIONS")) %></td><td>
  <label><input type="radio" name="auditOptions0" value="0" onclick="dvOnly(this, 'auditOptions')" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedAud0")) ? "checked" : "" %>> <%= h(msg(request, "AUDIT_NEVER")) %></label>
  <label><input type="radio" name="auditOptions1" value="1" onclick="dvOnly(this, 'auditOptions')" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedAud1")) ? "checked" : "" %>> <%= h(msg(request, "AUDIT_FAILURE")) %></label>
  <label><input type="radio" name="auditOptions3" value="3" onclick="dvOnly(this, 'auditOptions')" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedAud3")) ? "checked" : "" %>> <%= h(msg(request, "AUDIT_SUCCESS")) %></label></td></tr>
<tr><td><label for="failOptions"><%= h(msg(request, "FAIL_OPTIONS")) %></label></td><td><select id="failOptions" name="failOptions">
<%= codeOptions(failCodes, rs.getCustomObject("SelectedIndexFailOptions")) %></select></td></tr>
<tr><td><label for="failCode"><%= h(msg(request, "FAIL_CODE")) %></label></td><td><input id="failCode" name="failCode" value="<%= h(rs.getFailCode()) %>"></td></tr>
<tr><td><label for="failMessage"><%= h(msg(request, "FAIL_MESSAGE")) %></label></td><td><input id="failMessage" name="failMessage" size="40" value="<%= h(rs.getFailMessage()) %>"></td></tr>
<tr><td><%= h(msg(request, "HANDLER_OPTIONS")) %></td><td>
  <label><input type="radio" name="handlerOptions0" value="0" onclick="dvOnly(this, 'handlerOptions')" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedHandler0")) ? "checked" : "" %>> <%= h(msg(request, "HANDLER_OFF")) %></label>
  <label><input type="radio" name="handlerOptions1" value="1" onclick="dvOnly(this, 'handlerOptions')" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedHandler1")) ? "checked" : "" %>> <%= h(msg(request, "HANDLER_ON_FAILURE")) %></label>
  <label><input type="radio" name="handlerOptions3" value="3" onclick="dvOnly(this, 'handlerOptions')" <%= Boolean.TRUE.equals(rs.getCustomObject("CheckedHandler3")) ? "checked" : "" %>> <%= h(msg(request, "HANDLER_ALWAYS")) %></label></td></tr>
<tr><td><label for="handler"><%= h(msg(request, "HANDLER")) %></label></td><td><input id="handler" name="handler" size="40" value="<%= h(rs.getHandler()) %>"></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
<h2><%= h(msg(request, "RULES")) %></h2>
<% if (rs.isNewObject()) { %>
<p><%= h(msg(request, "MASTER_NOT_SAVED")) %></p>
<% } else { %>
<p>
<button type="button" onclick="dvEvent(this, 'add')"><%= h(msg(request, "CREATE")) %></button>
<button type="button" onclick="dvEvent(this, 'add_existing')"><%= h(msg(request, "ADD_EXISTING")) %></button>
<button type="button" onclick="dvEvent(this, 'edit')"><%= h(msg(request, "EDIT")) %></button>
<button type="button" onclick="dvEvent(this, 'delete')"><%= h(msg(request, "REMOVE")) %></button>
</p>
<% { String dvTableName = "childTable"; String dvTableAttr = "oracle_datval_core_table0"; boolean dvSelect = true; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
<% } %>
</form>
</body>
</html>
