<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="oracle.security.datval.model.RealmView" %><%
  RealmView realm = (RealmView)request.getAttribute("oracle_datval_core_object");
  boolean builtIn = Integer.valueOf(1).equals(request.getAttribute("oracle_datval_realm_sys"));
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="rname"><%= h(msg(request, "NAME")) %></label></td><td><input id="rname" name="rname" size="40" value="<%= h(realm.getName()) %>">
<% if (builtIn) { %><span class="builtin"><img src="<%= ctx %>/images/ok.gif" alt=""> <%= h(msg(request, "SYSTEM_DEFINED")) %></span><% } %></td></tr>
<tr><td><label for="description"><%= h(msg(request, "DESCRIPTION")) %></label></td><td><textarea id="description" name="description" rows="2" cols="40"><%= h(realm.getDescription()) %></textarea></td></tr>
<tr><td><%= h(msg(request, "STATUS")) %></td><td>
  <label><input type="radio" name="enabled" value="Y" <%= Boolean.TRUE.equals(realm.getCustomObject("CheckedEnabled")) ? "checked" : "" %>> <%= h(msg(request, "ENABLED")) %></label>
  <label><input type="radio" name="enabled" value="N" <%= Boolean.TRUE.equals(realm.getCustomObject("CheckedDisabled")) ? "checked" : "" %>> <%= h(msg(request, "DISABLED")) %></label></td></tr>
<tr><td><%= h(msg(request, "AUDIT_OPTIONS")) %></td><td>
  <label><input type="radio" name="auditOptions0" value="0" onclick="dvOnly(this, 'auditOptions')" <%= Boolean.TRUE.equals(realm.getCustomObject("CheckedAud0")) ? "checked" : "" %>> <%= h(msg(request, "AUDIT_NEVER")) %></label>
  <label><input type="radio" name="auditOptions1" value="1" onclick="dvOnly(this, 'auditOptions')" <%= Boolean.TRUE.equals(realm.getCustomObject("CheckedAud1")) ? "checked" : "" %>> <%= h(msg(request, "AUDIT_FAILURE")) %></label>
  <label><input type="radio" name="auditOptions3" value="3" onclick="dvOnly(this, 'auditOptions')" <%= Boolean.TRUE.equals(realm.getCustomObject("CheckedAud3")) ? "checked" : "" %>> <%= h(msg(request, "AUDIT_SUCCESS")) %></label></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
<h2><%= h(msg(request, "REALM_SECURED_OBJECTS")) %></h2>
<% if (realm.isNewObject()) { %>
<p><%= h(msg(request, "MASTER_NOT_SAVED")) %></p>
<% } else { %>
<p>
<button type="button" onclick="dvEvent(this, 'add')"><%= h(msg(request, "CREATE")) %></button>
<button type="button" onclick="dvEvent(this, 'edit')"><%= h(msg(request, "EDIT")) %></button>
<button type="button" onclick="dvEvent(this, 'delete')"><%= h(msg(request, "REMOVE")) %></button>
</p>
<% { String dvTableName = "childTable"; String dvTableAttr = "oracle_datval_core_table0"; boolean dvSelect = true; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
<h2><%= h(msg(request, "REALM_AUTHORIZATIONS")) %></h2>
<p>
<button type="button" onclick="dvEvent(this, 'add2')"><%= h(msg(request, "CREATE")) %></button>
<button type="button" onclick="dvEvent(this, 'edit2')"><%= h(msg(request, "EDIT")) %></button>
<button type="button" onclick="dvEvent(this, 'delete2')"><%= h(msg(request, "REMOVE")) %></button>
</p>
<% { String dvTableName = "childTable2"; String dvTableAttr = "oracle_datval_core_table1"; boolean dvSelect = true; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
<% } %>
</form>
</body>
</html>
