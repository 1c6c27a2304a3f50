<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.*" %><%!
  /* The options of a shuttle list of factors; the value is the factor id. */
  static String factorOptions(ArrayList factors)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < factors.size(); i++)
    {
      FactorView f = (FactorView)factors.get(i);
      b.append("<option value=\"").append(h(f.getId())).append("\">").append(h(f.getName()))
       .append("</option>\n");
    }
    return b.toString();
  }
%><%
  MacPolicyView p = (MacPolicyView)request.getAttribute("oracle_datval_core_object");
  boolean edit = Boolean.TRUE.equals(request.getAttribute("oracle_datval_core_object_edit"));
  ArrayList policies = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList algorithms = (ArrayList)request.getAttribute("oracle_datval_core_list1");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="policyId"><%= h(msg(request, "POLICY_NAME")) %></label></td><td><select id="policyId" name="policyId" <%= edit ? "disabled" : "" %>>
<% for (int i = 0; i < policies.size(); i++) { OLSPolicyView o = (OLSPolicyView)policies.get(i); %>
  <option value="<%= h(o.getPolicyId()) %>" <%= o.getPolicyId().equals(p.getPolicyId()) ? "selected" : "" %>><%= h(o.getPolicyName()) %></option>
<% } %></select></td></tr>
<tr><td><label for="algorithmCode"><%= h(msg(request, "ALGORITHM")) %></label></td><td><select id="algorithmCode" name="algorithmCode">
<% for (int i = 0; i < algorithms.size(); i++) { CodeView c = (CodeView)algorithms.get(i); %>
  <option value="<%= h(c.getCode()) %>" <%= c.getCode().equals(p.getAlgorithmCode()) ? "selected" : "" %>><%= h(c.getCustomObject("codeValue")) %></option>
<% } %></select></td></tr>
<tr><td><label for="errorLabel"><%= h(msg(request, "ERROR_LABEL")) %></label></td><td><input id="errorLabel" name="errorLabel" size="40" value="<%= h(p.getErrorLabel()) %>"></td></tr>
<tr><td><%= h(msg(request, "FACTORS")) %></td><td><table class="shuttle">
<tr><th><%= h(msg(request, "AVAILABLE")) %></th><th></th><th><%= h(msg(request, "SELECTED")) %></th></tr>
<tr><td><select id="shuttle1_leading" multiple size="8">
<%= factorOptions((ArrayList)request.getAttribute("oracle_datval_core_list2")) %></select></td>
<td><button type="button" onclick="dvMove('shuttle1_leading', 'shuttle1')"><%= h(msg(request, "MOVE")) %></button><br>
<button type="button" onclick="dvMove('shuttle1', 'shuttle1_leading')"><%= h(msg(request, "MOVE_BACK")) %></button></td>
<td><select id="shuttle1" name="shuttle1" class="trailing" multiple size="8">
<%= factorOptions((ArrayList)request.getAttribute("oracle_datval_core_list3")) %></select></td></tr>
</table></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
