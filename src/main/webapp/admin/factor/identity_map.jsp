<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.*" %><%
  IdentityMapView m = (IdentityMapView)request.getAttribute("oracle_datval_core_object");
  ArrayList factors = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList operators = (ArrayList)request.getAttribute("oracle_datval_core_list1");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="childFactorId"><%= h(msg(request, "CHILD_FACTOR_NAME")) %></label></td><td><select id="childFactorId" name="childFactorId">
<% for (int i = 0; i < factors.size(); i++) { FactorView f = (FactorView)factors.get(i); %>
  <option value="<%= h(f.getId()) %>" <%= Integer.valueOf(i).equals(m.getCustomObject("SelectedIndexChildFactorName")) ? "selected" : "" %>><%= h(f.getName()) %></option>
<% } %></select></td></tr>
<tr><td><label for="operator"><%= h(msg(request, "OPERATION_VALUE")) %></label></td><td><select id="operator" name="operator">
<%= codeOptions(operators, m.getCustomObject("SelectedIndexOperationCode")) %></select></td></tr>
<tr><td><label for="operand1"><%= h(msg(request, "OPERAND1")) %></label></td><td><input id="operand1" name="operand1" size="40" value="<%= h(m.getOperand1()) %>"></td></tr>
<tr><td><label for="operand2"><%= h(msg(request, "OPERAND2")) %></label></td><td><input id="operand2" name="operand2" size="40" value="<%= h(m.getOperand2()) %>"></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
