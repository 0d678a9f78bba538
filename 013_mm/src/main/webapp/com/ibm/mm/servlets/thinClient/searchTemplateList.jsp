<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,com.ibm.mm.beans.CMBSchemaManagement" %>
<% String ctx = request.getContextPath();
   String[] names = ((CMBSchemaManagement) session.getValue("schema")).getSearchTemplateNames(); %>
<html>
<head><title>Search templates</title></head>
<body>
<h3>Search templates</h3>
<% for (int i = 0; i < names.length; i++) { %>
<a href="<%= ctx %>/SearchTemplateViewer?templateName=<%= URLEncoder.encode(names[i], "UTF-8") %>" target="right"><%= names[i] %></a><br>
<% } %>
<p><a href="<%= ctx %>/Connection?action=logout" target="_top">Logout</a></p>
</body>
</html>
