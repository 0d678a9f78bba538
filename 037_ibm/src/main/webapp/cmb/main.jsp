<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/CMBTagLibrary" prefix="mmt" %>
<% String servlet = request.getContextPath() + "/CMBControlServlet"; %>
<html>
<head><title>Search</title></head>
<body>
<h2>Search</h2>
<mmt:entities>
<form method="post" action="<%= servlet %>">
<input type="hidden" name="action" value="searchEntity">
<input type="hidden" name="entity" value="<%= entity %>">
<h3><%= entity %></h3>
<table>
<mmt:attributes>
<tr><td><%= attribute %></td><td><input name="attribute.<%= attribute %>"><input type="hidden" name="attribute.<%= attribute %>.op" value="EQ"></td></tr>
</mmt:attributes>
</table>
<input type="submit" value="Search">
</form>
</mmt:entities>
<form method="post" action="<%= servlet %>">
<input type="hidden" name="action" value="searchQuery">
Query: <input name="queryString" size="60"> <input type="submit" value="Search">
</form>
<p><a href="<%= servlet %>?action=logoff">Logoff</a></p>
</body>
</html>
