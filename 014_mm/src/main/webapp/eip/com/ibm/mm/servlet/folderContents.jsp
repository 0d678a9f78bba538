<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,java.util.Vector,com.ibm.mm.beans.CMBItem" %>
<%! static String h(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;"); } %>
<% String ctx = request.getContextPath();
   Vector foldersOpened = (Vector) session.getValue("foldersOpened");
   Vector folderList = (Vector) session.getValue("folderList");
   Vector entityList = (Vector) session.getValue("entityList");
   Vector headerList = (Vector) session.getValue("headerList");
   String entity = (String) session.getValue("entity"); %>
<html>
<head><title>Folder</title></head>
<body>
<p>
<% for (int i = 0; i < foldersOpened.size(); i++) {
	CMBItem f = (CMBItem) foldersOpened.elementAt(i); %>
/ <a href="<%= ctx %>/OpenFolderContents?pidString=<%= URLEncoder.encode(f.getPidString(), "UTF-8") %>"><%= h(f.getEntityName()) %></a>
<% } %>
</p>
<p>
<% for (int i = 0; i < entityList.size(); i++) { %>
[<a href="<%= ctx %>/SelectTab?entity=<%= URLEncoder.encode((String) entityList.elementAt(i), "UTF-8") %>"><%= h(entityList.elementAt(i)) %></a>]
<% } %>
</p>
<table border="1">
<tr><th></th>
<% for (int c = 0; c < headerList.size(); c++) { %>
<th><%= h(headerList.elementAt(c)) %></th>
<% } %>
</tr>
<% for (int r = 0; r < folderList.size(); r++) {
	CMBItem item = (CMBItem) folderList.elementAt(r);
	if (!item.getEntityName().equals(entity)) continue;
	String pid = URLEncoder.encode(item.getPidString(), "UTF-8"); %>
<tr><td><a href="<%= ctx %>/DocViewer?pidString=<%= pid %>">View</a>
 <a href="<%= ctx %>/UpdateAttr?pidString=<%= pid %>">Update</a>
 <a href="<%= ctx %>/OpenFolderContents?pidString=<%= pid %>">Open folder</a></td>
<% for (int c = 0; c < headerList.size(); c++) {
	String name = (String) headerList.elementAt(c); %>
<td><%= item.isAttr(name) ? h(item.getAttrValue(name)) : "" %></td>
<% } %>
</tr>
<% } %>
</table>
</body>
</html>
