<%@ include file="/WEB-INF/include/frame.jspf" %>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<p>
<button type="button" onclick="dvEvent(this, 'add')"><%= h(msg(request, "CREATE")) %></button>
<button type="button" onclick="dvEvent(this, 'edit')"><%= h(msg(request, "EDIT")) %></button>
</p>
<% { String dvTableName = "masterTable"; String dvTableAttr = "oracle_datval_core_table0"; boolean dvSelect = true; %>
<%@ include file="/WEB-INF/include/table.jspf" %>
<% } %>
</form>
</body>
</html>
