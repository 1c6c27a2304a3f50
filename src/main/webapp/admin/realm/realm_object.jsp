<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.RealmObjectView,oracle.security.datval.model.CodeView" %><%
  RealmObjectView obj = (RealmObjectView)request.getAttribute("oracle_datval_core_object");
  ArrayList owners = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList types = (ArrayList)request.getAttribute("oracle_datval_core_list1");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="owner"><%= h(msg(request, "OWNER")) %></label></td><td><select id="owner" name="owner">
<% for (int i = 0; i < owners.size(); i++) { CodeView o = (CodeView)owners.get(i); %>
  <option value="<%= h(o.getCode()) %>" <%= o.getCode().equals(obj.getOwner()) ? "selected" : "" %>><%= h(o.getValue()) %></option>
<% } %></select></td></tr>
<tr><td><label for="objectType"><%= h(msg(request, "OBJECT_TYPE")) %></label></td><td><select id="objectType" name="objectType">
<% for (int i = 0; i < types.size(); i++) { CodeView c = (CodeView)types.get(i); %>
  <option value="<%= h(c.getCode()) %>" <%= c.getCode().equals(obj.getObjectType()) ? "selected" : "" %>><%= h(c.getValue()) %></option>
<% } %></select></td></tr>
<tr><td><label for="objectName"><%= h(msg(request, "OBJECT_NAME")) %></label></td><td><input id="objectName" name="objectName" size="40" value="<%= h(obj.getObjectName()) %>"></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
