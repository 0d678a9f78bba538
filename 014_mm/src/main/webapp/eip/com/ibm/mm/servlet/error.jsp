<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="error" class="com.ibm.mm.servlets.thinClient.ErrorBean" scope="session"/>
<html>
<head><title>Error</title></head>
<body>
<h2>Error</h2>
<pre><%= String.valueOf(error.getMessage()).replace("&", "&amp;").replace("<", "&lt;") %></pre>
<a href="<%= request.getContextPath() %>/eip/com/ibm/mm/servlet/login.jsp">Login</a>
</body>
</html>
