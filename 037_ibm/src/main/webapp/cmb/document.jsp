<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/CMBTagLibrary" prefix="mmt" %>
<% String servlet = request.getContextPath() + "/CMBControlServlet";
   String itemId = (String) request.getAttribute("itemId");
   com.ibm.mm.viewer.CMBDocument document = (com.ibm.mm.viewer.CMBDocument) ((java.util.Hashtable) session.getAttribute("idtodocmap")).get(itemId); %>
<html>
<head><title>Document</title></head>
<body>
<h2>Document</h2>
<mmt:document-pages document="<%= document %>">
<p><img alt="Page <%= docpage.getPageNumber() %>" src="<%= servlet %>?action=viewPage&amp;itemId=<%= java.net.URLEncoder.encode(itemId, "UTF-8") %>&amp;page=<%= docpage.getPageNumber() %>&amp;scale=0.5&amp;rotation=0&amp;annotations=true"></p>
</mmt:document-pages>
<p><a href="<%= servlet %>?reply=/cmb/main.jsp">Search</a> <a href="<%= servlet %>?action=logoff">Logoff</a></p>
</body>
</html>
