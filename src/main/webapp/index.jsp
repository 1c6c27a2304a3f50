<% response.sendRedirect(request.getContextPath() + "/mac/admin"); %>
