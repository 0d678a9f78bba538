<%@ page session="false" import="com.ibm.mm.servlet.GadgetServlet,org.apache.commons.lang.StringEscapeUtils" %><%
String url = (String) request.getAttribute(GadgetServlet.GADGET_URL_REQ_ATTR);
String title = (String) request.getAttribute(GadgetServlet.GADGET_TITLE_REQ_ATTR);
%><div class="gadget"><% if (title != null) { %><h3><%= StringEscapeUtils.escapeHtml(title) %></h3><% } %><iframe src="<%= StringEscapeUtils.escapeHtml(url) %>"></iframe></div>
