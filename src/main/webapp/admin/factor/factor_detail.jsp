<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="java.util.ArrayList,oracle.security.datval.model.*" %><%!
  static String checked(FactorView f, String key)
  {
    return Boolean.TRUE.equals(f.getCustomObject(key)) ? "checked" : "";
  }
%><%
  FactorView f = (FactorView)request.getAttribute("oracle_datval_core_object");
  ArrayList types = (ArrayList)request.getAttribute("oracle_datval_core_list0");
  ArrayList ruleSets = (ArrayList)request.getAttribute("oracle_datval_core_list5");
  long ruleSetId = (f.getAssignRuleSetId() == null) ? 0 : f.getAssignRuleSetId().longValue();
  String[][] audits = {{"2", "FACTOR_AUDIT_RETRIEVAL_ERROR"}, {"4", "FACTOR_AUDIT_RETRIEVAL_NULL"},
    {"8", "FACTOR_AUDIT_VALIDATION_ERROR"}, {"16", "FACTOR_AUDIT_VALIDATION_FALSE"},
    {"32", "FACTOR_AUDIT_TRUST_LEVEL_NULL"}, {"64", "FACTOR_AUDIT_TRUST_LEVEL_LESS_THAN_ZERO"}};
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="fname"><%= h(msg(request, "NAME")) %></label></td><td><input id="fname" name="fname" size="30" value="<%= h(f.getName()) %>"></td></tr>
<tr><td><label for="factorTypeId"><%= h(msg(request, "FACTOR_TYPE")) %></label></td><td><select id="factorTypeId" name="factorTypeId">
<% for (int i = 0; i < types.size(); i++) { FactorTypeView t = (FactorTypeView)types.get(i); %>
  <option value="<%= h(t.getId()) %>" <%= t.getId().equals(f.getFactorTypeId()) ? "selected" : "" %>><%= h(t.getName()) %></option>
<% } %></select></td></tr>
<tr><td><label for="description"><%= h(msg(request, "DESCRIPTION")) %></label></td><td><textarea id="description" name="description" rows="2" cols="50"><%= h(f.getDescription()) %></textarea></td></tr>
<tr><td><label for="identifiedBy"><%= h(msg(request, "IDENTIFIED_BY")) %></label></td><td><select id="identifiedBy" name="identifiedBy">
<%= codeOptions((ArrayList)request.getAttribute("oracle_datval_core_list3"), f.getCustomObject("SelectedIndexIdentifiedBy")) %></select></td></tr>
<tr><td><label for="getExpr"><%= h(msg(request, "GET_EXPR")) %></label></td><td><textarea id="getExpr" name="getExpr" rows="3" cols="60"><%= h(f.getGetExpr()) %></textarea></td></tr>
<tr><td><label for="validateExpr"><%= h(msg(request, "VALIDATE_EXPR")) %></label></td><td><textarea id="validateExpr" name="validateExpr" rows="3" cols="60"><%= h(f.getValidateExpr()) %></textarea></td></tr>
<tr><td><label for="evalOptions"><%= h(msg(request, "EVAL_OPTIONS")) %></label></td><td><select id="evalOptions" name="evalOptions">
<%= codeOptions((ArrayList)request.getAttribute("oracle_datval_core_list2"), f.getCustomObject("SelectedIndexEvalOptions")) %></select></td></tr>
<tr><td><label for="labeledBy"><%= h(msg(request, "LABELED_BY")) %></label></td><td><select id="labeledBy" name="labeledBy">
<%= codeOptions((ArrayList)request.getAttribute("oracle_datval_core_list4"), f.getCustomObject("SelectedIndexLabeledBy")) %></select></td></tr>
<tr><td><label for="assignRuleSetId"><%= h(msg(request, "ASSIGN_RULE_SET_NAME")) %></label></td><td><select id="assignRuleSetId" name="assignRuleSetId">
<% for (int i = 0; i < ruleSets.size(); i++) { RuleSetView r = (RuleSetView)ruleSets.get(i); %>
  <option value="<%= h(r.getId()) %>" <%= r.getId().longValue() == ruleSetId ? "selected" : "" %>><%= h(r.getName()) %></option>
<% } %></select></td></tr>
<tr><td><%= h(msg(request, "AUDIT_OPTIONS")) %></td><td>
  <label><input type="radio" name="auditOptions0" value="0" onclick="dvOnly(this, 'auditOptions')" <%= checked(f, "audSel0") %>> <%= h(msg(request, "NEVER")) %></label>
  <label><input type="radio" name="auditOptions1" value="1" onclick="dvOnly(this, 'auditOptions')" <%= checked(f, "audSel1") %>> <%= h(msg(request, "ALWAYS")) %></label>
  <label><input type="radio" name="auditOptions99" value="99" onclick="dvOnly(this, 'auditOptions')" <%= checked(f, "audSel99") %>> <%= h(msg(request, "AUDIT_CONDITIONAL")) %></label>
<% for (int i = 0; i < audits.length; i++) { %>
  <br><label><input type="checkbox" name="auditOptions<%= audits[i][0] %>" value="<%= audits[i][0] %>" <%= checked(f, "audSel" + audits[i][0]) %>> <%= h(msg(request, audits[i][1])) %></label>
<% } %></td></tr>
<tr><td><label for="failOptions"><%= h(msg(request, "FAIL_OPTIONS")) %></label></td><td><select id="failOptions" name="failOptions">
<%= codeOptions((ArrayList)request.getAttribute("oracle_datval_core_list6"), f.getCustomObject("SelectedIndexFailOptions")) %></select></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
<h2><%= h(msg(request, "IDENTITIES")) %></h2>
<% if (f.isNewObject()) { %>
<p><%= h(msg(request, "MASTER_NOT_SAVED")) %></p>
<% } else { %>
<p>
<button type="button" onclick="dvEvent(this, 'add')"><%= h(msg(request, "CREATE")) %></button>
<button type="button" onclick="dvEvent(this, 'edit')"><%= h(msg(request, "EDIT")) %></button>
<button type="button" onclick="dvEvent(this, 'delete')"><%= h(msg(request, "DELETE")) %></button>
</p>
<% { String dvTableName = "childTable"; String dvTableAttr = "oracle_datval_core_table0"; boolean dvSelect = true; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
<% } %>
</form>
</body>
</html>
