<%@ include file="/WEB-INF/include/frame.jspf" %><%@ page import="oracle.security.datval.model.RuleSetRuleView" %><%
  RuleSetRuleView rule = (RuleSetRuleView)request.getAttribute("oracle_datval_core_object");
%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="form">
<tr><td><label for="name"><%= h(msg(request, "NAME")) %></label></td><td><input id="name" name="name" size="40" value="<%= h(rule.getRuleName()) %>"></td></tr>
<tr><td><label for="ruleExpr"><%= h(msg(request, "RULE_EXPR")) %></label></td><td><textarea id="ruleExpr" name="ruleExpr" rows="4" cols="60"><%= h(rule.getRuleExpr()) %></textarea></td></tr>
</table>
<p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "SAVE")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "CANCEL")) %></button>
</p>
</form>
</body>
</html>
