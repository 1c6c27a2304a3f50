<%@ include file="/WEB-INF/include/frame.jspf" %>
<ul class="areas">
<li><a href="<%= ctx %>/mac/admin/realm?event=table"><%= h(msg(request, "REALMS")) %></a></li>
<li><a href="<%= ctx %>/mac/admin/command?event=table"><%= h(msg(request, "COMMAND_RULES")) %></a></li>
<li><a href="<%= ctx %>/mac/admin/factor?event=table"><%= h(msg(request, "FACTORS")) %></a></li>
<li><a href="<%= ctx %>/mac/admin/policy?event=table"><%= h(msg(request, "LABEL_SECURITY_POLICIES")) %></a></li>
<li><a href="<%= ctx %>/mac/admin/ruleset?event=table"><%= h(msg(request, "RULE_SETS")) %></a></li>
<li><a href="<%= ctx %>/mac/admin/role?event=table"><%= h(msg(request, "SECURE_APPLICATION_ROLES")) %></a></li>
<li><a href="<%= ctx %>/mac/report"><%= h(msg(request, "REPORTS")) %></a></li>
</ul>
</body>
</html>
