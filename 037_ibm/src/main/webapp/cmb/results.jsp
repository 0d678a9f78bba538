<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/CMBTagLibrary" prefix="mmt" %>
<% String servlet = request.getContextPath() + "/CMBControlServlet"; %>
<html>
<head><title>Search results</title></head>
<body>
<h2>Search results</h2>
<table border="1">
<mmt:search-results>
<% String id = java.net.URLEncoder.encode(item.getPidString(), "UTF-8"); %>
<tr><td><%= item.getEntityName() %></td>
<mmt:item-attributes item="<%= item %>"><td><%= attrname %>: <%= attrvalue %></td></mmt:item-attributes>
<td><a href="<%= servlet %>?action=retrieveItem&amp;itemId=<%= id %>">Open</a>
 <a href="<%= servlet %>?action=viewDocument&amp;itemId=<%= id %>">View</a></td></tr>
</mmt:search-results>
</table>
<p><a href="<%= servlet %>?reply=/cmb/main.jsp">Search</a> <a href="<%= servlet %>?action=logoff">Logoff</a></p>
</body>
</html>
