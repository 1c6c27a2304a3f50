<%@ include file="/WEB-INF/include/frame.jspf" %>
<%-- The report list: each category, then its reports; a report row is selected in reportsUI. --%>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<table class="data" id="reportsUI">
<tr><th><%= h(msg(request, "SELECT")) %></th><th><%= h(msg(request, "REPORT")) %></th></tr>
<% java.util.ArrayList dvRows = (java.util.ArrayList)request.getAttribute("oracle_datval_core_reports");
   boolean dvChecked = false;
   for (int i = 0; i < dvRows.size(); i++)
   {
     Object[] dvRow = (Object[])dvRows.get(i);
     if (Boolean.TRUE.equals(dvRow[2])) { %>
<tr><td><input type="radio" name="reportsUI" value="<%= dvRow[0] %>" <%= dvChecked ? "" : "checked" %>></td><td><%= h(dvRow[1]) %></td></tr>
<%     dvChecked = true;
     } else { %>
<tr class="category"><td></td><td><b><%= h(dvRow[1]) %></b></td></tr>
<%   }
   } %>
</table>
<p><%= h(msg(request, "REPORT_SIZE")) %>
<select name="dvrepsize"><option>100</option><option selected>1000</option><option>10000</option></select></p>
<button type="button" onclick="dvEvent(this, 'runReport')"><%= h(msg(request, "RUN")) %></button>
</form>
</body>
</html>
