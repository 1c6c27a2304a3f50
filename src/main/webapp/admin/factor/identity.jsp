<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.*,oracle.security.datval.util.NVPair" %><%
  IdentityView idv = (IdentityView)request.getAttribute("oracle_datval_core_object");
  ArrayList free = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList chosen = (ArrayList)request.getAttribute("oracle_datval_core_list1");
  ArrayList trust = (ArrayList)request.getAttribute("oracle_datval_core_list2");
  Object trustIndex = idv.getCustomObject("SelectedIndexTrust");
  String custom = (String)idv.getCustomObject("CustomTrust");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="identityValue"><%= h(msg(request, "VALUE")) %></label></td><td><input id="identityValue" name="identityValue" size="40" value="<%= h(idv.getValue()) %>"></td></tr>
<tr><td><label for="trustLevelPicker"><%= h(msg(request, "TRUST_LEVEL")) %></label></td><td><select id="trustLevelPicker" name="trustLevelPicker">
<% for (int i = 0; i < trust.size(); i++) { NVPair p = (NVPair)trust.get(i); %>
  <option value="<%= h(p.getName()) %>" <%= Integer.valueOf(i).equals(trustIndex) ? "selected" : "" %>><%= h(p.getValue()) %></option>
<% } %>
<% if (custom != null && custom.length() > 0) { %>
  <option value="<%= h(custom) %>" selected><%= h(msg(request, "TRUST_LEVEL_CUSTOM")) %>: <%= h(custom) %></option>
<% } %></select> <label for="trustLevel"><%= h(msg(request, "TRUST_LEVEL_CUSTOM")) %></label> <input id="trustLevel" name="trustLevel" value="" size="6"></td></tr>
<tr><td><%= h(msg(request, "LABELS")) %></td><td><table class="shuttle">
<tr><th><%= h(msg(request, "AVAILABLE")) %></th><th></th><th><%= h(msg(request, "SELECTED")) %></th></tr>
<tr><td><select id="shuttle1_leading" multiple size="6">
<% for (int i = 0; i < free.size(); i++) { OLSPolicyLabelView l = (OLSPolicyLabelView)free.get(i); %>
  <option value="<%= h(l.getCustomObject("policyLabelId")) %>"><%= h(l.getCustomObject("policyLabelName")) %></option>
<% } %></select></td>
<td><button type="button" onclick="dvMove('shuttle1_leading', 'shuttle1')"><%= h(msg(request, "MOVE")) %></button><br>
<button type="button" onclick="dvMove('shuttle1', 'shuttle1_leading')"><%= h(msg(request, "MOVE_BACK")) %></button></td>
<td><select id="shuttle1" name="shuttle1" class="trailing" multiple size="6">
<% for (int i = 0; i < chosen.size(); i++) { OLSPolicyLabelView l = (OLSPolicyLabelView)chosen.get(i); %>
  <option value="<%= h(l.getCustomObject("policyLabelId")) %>"><%= h(l.getCustomObject("policyLabelName")) %></option>
<% } %></select></td></tr>
</table></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
<h2><%= h(msg(request, "IDENTITY_MAPS")) %></h2>
<% if (idv.isNewObject()) { %>
<p><%= h(msg(request, "MASTER_NOT_SAVED")) %></p>
<% } else { %>
<p>
<button type="button" onclick="dvEvent(this, 'add')"><%= h(msg(request, "CREATE")) %></button>
<button type="button" onclick="dvEvent(this, 'edit')"><%= h(msg(request, "EDIT")) %></button>
<button type="button" onclick="dvEvent(this, 'delete')"><%= h(msg(request, "DELETE")) %></button>
</p>
<% { String dvTableName = "grandChildTable"; String dvTableAttr = "oracle_datval_core_table0"; boolean dvSelect = true; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
<% } %>
</form>
</body>
</html>
