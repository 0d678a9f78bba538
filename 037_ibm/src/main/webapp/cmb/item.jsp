<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/CMBTagLibrary" prefix="mmt" %>
<% String servlet = request.getContextPath() + "/CMBControlServlet";
   com.ibm.mm.beans.CMBItem item = (com.ibm.mm.beans.CMBItem) request.getAttribute("item"); %>
<html>
<head><title>Item</title></head>
<body>
<h2><%= item.getEntityName() %></h2>
<form method="post" action="<%= servlet %>">
<input type="hidden" name="action" value="updateItem">
<input type="hidden" name="itemId" value="<%= item.getPidString() %>">
<table>
<mmt:item-attributes item="<%= item %>">
<tr><td><%= attrname %></td><td><input name="attribute.<%= attrname %>" value="<%= attrvalue %>"></td></tr>
</mmt:item-attributes>
</table>
<input type="submit" value="Update">
</form>
<p><a href="<%= servlet %>?action=viewDocument&amp;itemId=<%= java.net.URLEncoder.encode(item.getPidString(), "UTF-8") %>">View</a>
 <a href="<%= servlet %>?reply=/cmb/main.jsp">Search</a> <a href="<%= servlet %>?action=logoff">Logoff</a></p>
</body>
</html>
