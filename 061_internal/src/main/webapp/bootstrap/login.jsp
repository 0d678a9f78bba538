<%-- The login page of the mashup server (bootstrap/login.jsp of 028's ThemeServiceImpl): a user of the realm logs on through /login --%>
<%@ page contentType="text/html; charset=UTF-8" session="false" %>
<html>
<head><title>Log in</title></head>
<body>
<form action="<%= request.getContextPath() %>/login" method="get">
<label>User name <input type="text" name="j_username"></label>
<input type="submit" value="Log in">
</form>
</body>
</html>
