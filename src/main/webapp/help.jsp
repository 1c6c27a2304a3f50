<%@ include file="/WEB-INF/include/frame.jspf" %>
<p class="help-text"><%= h(request.getAttribute("oracle_datval_core_help_text")) %></p>
</body>
</html>
