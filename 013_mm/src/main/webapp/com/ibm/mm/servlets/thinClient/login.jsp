<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Login</title></head>
<body>
<h2>Login</h2>
<form method="post" action="<%= request.getContextPath() %>/Connection">
<input type="hidden" name="action" value="login">
<table>
<tr><td>User ID</td><td><input type="text" name="userID"></td></tr>
<tr><td>Password</td><td><input type="password" name="password"></td></tr>
<tr><td>Server</td><td><input type="text" name="federatedDatabase"></td></tr>
</table>
<input type="submit" value="Login">
</form>
</body>
</html>
