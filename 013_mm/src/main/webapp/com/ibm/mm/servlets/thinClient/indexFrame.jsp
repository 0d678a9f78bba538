<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Search</title></head>
<frameset cols="25%,*">
<frame name="left" src="<%= request.getContextPath() %>/SearchTemplateList">
<frame name="right" src="about:blank">
</frameset>
</html>
