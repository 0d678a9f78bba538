<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.mm.beans.CMBSearchTemplate" %>
<%! static String h(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% String server = (String) session.getValue("serverName");
   CMBSearchTemplate template = (CMBSearchTemplate) session.getValue("template"); %>
<html>
<head><title>Login to <%= h(server) %></title></head>
<body>
<h3>Could not connect to server <%= h(server) %></h3>
<form method="post" action="<%= request.getContextPath() %>/UserMapping">
<input type="hidden" name="server" value="<%= h(server) %>">
<input type="hidden" name="templateName" value="<%= template == null ? "" : h(template.getName()) %>">
<table>
<tr><td>User ID</td><td><input type="text" name="userID"></td></tr>
<tr><td>Password</td><td><input type="password" name="password"></td></tr>
</table>
<input type="submit" name="action" value="Retry Login">
<input type="submit" name="action" value="Skip Server">
</form>
</body>
</html>
