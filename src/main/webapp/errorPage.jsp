<%@ include file="/WEB-INF/include/frame.jspf" %>
<p><a class="return" href="<%= h(dvDestination) %>"><%= h(msg(request, "RETURN")) %></a></p>
</body>
</html>
