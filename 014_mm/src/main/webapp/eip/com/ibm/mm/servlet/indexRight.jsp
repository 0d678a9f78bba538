<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.mm.viewer3.HTMLViewer" %>
<% HTMLViewer viewer = (HTMLViewer) request.getAttribute("viewer"); %>
<html>
<head><title><%= viewer.getCurrentPageHeading() %></title></head>
<body>
<p><%= viewer.getCurrentPageHeading() %></p>
<p><%= viewer.getToolBarHTML() %></p>
<img src="<%= viewer.getImageURLFile() %>">
</body>
</html>
