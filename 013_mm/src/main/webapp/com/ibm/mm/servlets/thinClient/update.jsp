<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.mm.beans.CMBItem,com.ibm.mm.beans.CMBSchemaManagement" %>
<%! static String h(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% String ctx = request.getContextPath();
   CMBItem item = (CMBItem) session.getValue("item");
   CMBSchemaManagement schema = (CMBSchemaManagement) session.getValue("schema");
   String entity = (String) session.getValue("entity");
   String[] entities = schema.getEntityNames();
   String[] names = schema.getEntityAttrName(entity); %>
<html>
<head><title>Update</title></head>
<body>
<form method="get" action="<%= ctx %>/ChangeEntity">
<select name="entity">
<% for (int i = 0; i < entities.length; i++) { %>
<option<%= entities[i].equals(entity) ? " selected" : "" %>><%= h(entities[i]) %></option>
<% } %>
</select>
<input type="submit" value="Change entity">
</form>
<form method="post" action="<%= ctx %>/UpdateAttrViewer">
<table>
<% for (int i = 0; i < names.length; i++) { %>
<tr><td><%= h(names[i]) %></td><td><input type="text" name="<%= h(names[i]) %>" value="<%= item.isAttr(names[i]) ? h(item.getAttrValue(names[i])) : "" %>"></td></tr>
<% } %>
</table>
<input type="submit" value="Update">
</form>
</body>
</html>
