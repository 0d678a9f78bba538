<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Logon</title></head>
<body>
<h2>Logon</h2>
<form method="post" action="<%= request.getContextPath() %>/CMBControlServlet">
<input type="hidden" name="action" value="logon">
<input type="hidden" name="rerun" value="yes">
<table>
<tr><td>Server type</td><td><select name="serverType"><option>ICM</option><option>Fed</option><option>OD</option><option>V4</option><option>IP</option></select></td></tr>
<tr><td>Server</td><td><input name="server"></td></tr>
<tr><td>User ID</td><td><input name="userid"></td></tr>
<tr><td>Password</td><td><input type="password" name="password"></td></tr>
</table>
<input type="submit" value="Logon">
</form>
</body>
</html>
