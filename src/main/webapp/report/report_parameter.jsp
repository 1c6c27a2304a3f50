<%@ include file="/WEB-INF/include/frame.jspf" %>
<%-- The parameters of the report: one field dv_NAME each, a pick list when the parameter has options. --%>
<% oracle.security.datval.report.ReportDefinition dvReport =
       (oracle.security.datval.report.ReportDefinition)request.getAttribute("oracle_datval_core_object"); %>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<input type="hidden" name="reportsUI" value="<%= dvReport.getIndex() %>">
<% if (request.getParameter("dvrepsize") != null) { %><input type="hidden" name="dvrepsize" value="<%= h(request.getParameter("dvrepsize")) %>"><% } %>
<table class="form">
<% for (java.util.Iterator i = dvReport.getParameters().iterator(); i.hasNext(); )
   {
     oracle.security.datval.report.ReportParameter dvParam = (oracle.security.datval.report.ReportParameter)i.next(); %>
<tr><td><label for="dv_<%= h(dvParam.getName()) %>"><%= h(dvParam.getTitle()) %></label></td><td>
<% if (dvParam.getSql() != null) { %>
<select id="dv_<%= h(dvParam.getName()) %>" name="dv_<%= h(dvParam.getName()) %>">
<% for (java.util.Iterator o = dvParam.getOptions().iterator(); o.hasNext(); )
   {
     String[] dvOption = (String[])o.next(); %>
<option value="<%= h(dvOption[0]) %>" <%= dvOption[0] != null && dvOption[0].equals(dvParam.getValue()) ? "selected" : "" %>><%= h(dvOption[1]) %></option>
<% } %>
</select>
<% } else { %>
<input type="text" id="dv_<%= h(dvParam.getName()) %>" name="dv_<%= h(dvParam.getName()) %>" value="<%= h(dvParam.getValue()) %>">
<% } %>
</td></tr>
<% } %>
</table>
<button type="button" onclick="dvEvent(this, 'run')"><%= h(msg(request, "RUN")) %></button>
<button type="button" onclick="dvEvent(this, 'return')"><%= h(msg(request, "RETURN")) %></button>
</form>
</body>
</html>
