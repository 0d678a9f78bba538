<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.mm.beans.CMBSearchTemplate,com.ibm.mm.beans.CMBSTCriterion" %>
<%! static final String[] OPS = {"", "=", "<>", ">", "<", "like", "and", "or", "not", "not like", "between", "in",
		"not in", ">=", "<=", "not between", "contains text", "contains text in content"};
	static String h(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% CMBSearchTemplate template = (CMBSearchTemplate) session.getValue("template");
   CMBSTCriterion[] criteria = template.getSearchCriterion(); %>
<html>
<head><title><%= h(template.getName()) %></title></head>
<body>
<h3><%= h(template.getName()) %></h3>
<form method="post" action="<%= request.getContextPath() %>/Search">
<input type="hidden" name="templateName" value="<%= h(template.getName()) %>">
<table>
<% for (int i = 0; i < criteria.length; i++) {
	CMBSTCriterion c = criteria[i]; %>
<tr><td><%= h(c.getDisplayName()) %></td><td>
<% if (c.getType() == CMBSTCriterion.CMB_CRIT_TYPE_PARAMETRIC) {
	short[] ops = c.getValidOperators(); %>
<select name="<%= h(c.getName()) %>_operator">
<% for (int j = 0; ops != null && j < ops.length; j++) { %>
<option value="<%= ops[j] %>"<%= ops[j] == c.getDefaultOperator() ? " selected" : "" %>><%= h(ops[j] >= 0 && ops[j] < OPS.length ? OPS[ops[j]] : String.valueOf(ops[j])) %></option>
<% } %>
</select>
<% } %>
</td><td><input type="text" name="<%= h(c.getName()) %>"></td></tr>
<% } %>
</table>
<input type="submit" value="Search">
</form>
</body>
</html>
