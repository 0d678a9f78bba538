<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,com.ibm.mm.servlets.thinClient.*" %>
<%! static String h(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;"); } %>
<% String ctx = request.getContextPath();
   TableSorter table = (TableSorter) session.getValue("table");
   SearchResultsTableModel model = (SearchResultsTableModel) table.getModel(); %>
<html>
<head><title>Search results</title></head>
<body>
<h3>Search results (<%= table.getRowCount() %>)</h3>
<table border="1">
<tr><th></th>
<% for (int c = 0; c < table.getColumnCount(); c++) { %>
<th><a href="<%= ctx %>/SortSearchResults?index=<%= c %>"><%= h(table.getColumnName(c)) %></a></th>
<% } %>
</tr>
<% for (int r = 0; r < table.getRowCount(); r++) {
	String pid = URLEncoder.encode(model.getItemAt(table.getUnsortedRow(r)).getPidString(), "UTF-8"); %>
<tr><td><a href="<%= ctx %>/DocViewer?pidString=<%= pid %>">View</a>
 <a href="<%= ctx %>/UpdateAttr?pidString=<%= pid %>">Update</a>
 <a href="<%= ctx %>/OpenFolder?pidString=<%= pid %>">Open folder</a></td>
<% for (int c = 0; c < table.getColumnCount(); c++) { %>
<td><%= h(table.getValueAt(r, c)) %></td>
<% } %>
</tr>
<% } %>
</table>
</body>
</html>
