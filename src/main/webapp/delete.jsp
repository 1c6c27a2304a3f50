<%@ include file="/WEB-INF/include/frame.jspf" %>
<form name="dv" method="post" action="<%= h(dvDestination) %>">
<%@ include file="/WEB-INF/include/ids.jspf" %>
<p class="instructions"><%= h(request.getAttribute("oracle_datval_core_instructions")) %></p>
<button type="button" onclick="dvEvent(this, 'save')"><%= h(msg(request, "YES")) %></button>
<button type="button" onclick="dvEvent(this, 'cancel')"><%= h(msg(request, "NO")) %></button>
</form>
</body>
</html>
