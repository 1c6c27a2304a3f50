<%@ include file="/WEB-INF/include/frame.jspf" %>
<%-- The report's result: the table with sorting and paging, the partial-results note, return. --%>
<% oracle.security.datval.report.ReportDefinition dvReport =
       (oracle.security.datval.report.ReportDefinition)request.getAttribute("oracle_datval_core_object"); %>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<input type="hidden" name="reportsUI" value="<%= dvReport.getIndex() %>">
<p class="page-time"><%= h(java.text.MessageFormat.format(msg(request, "PAGE_TIME"), new Object[] {request.getAttribute("oracle_datval_core_page_time")})) %></p>
<% { String dvTableName = "masterTable"; String dvTableAttr = "oracle_datval_core_table0"; boolean dvSelect = false; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
<p class="instructions"><%= h(request.getAttribute("oracle_datval_core_instructions")) %></p>
<button type="button" onclick="dvEvent(this, 'return')"><%= h(msg(request, "RETURN")) %></button>
</form>
</body>
</html>
