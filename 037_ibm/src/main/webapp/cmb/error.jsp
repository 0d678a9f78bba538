<%@ page contentType="text/html; charset=UTF-8" %>
<% Throwable e = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");
   String msg = e == null ? "Could not connect to the server." : String.valueOf(e.getMessage()); %>
<html>
<head><title>Error</title></head>
<body>
<h2>Error</h2>
<p><%= msg.replace("&", "&amp;").replace("<", "&lt;") %></p>
<p><a href="<%= request.getContextPath() %>/cmb/logon.jsp">Logon</a></p>
</body>
</html>
