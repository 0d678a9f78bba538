<%@ page import="com.ibm.mm.beans.*, com.ibm.mm.viewer.*" %><%
// README's example: opens a document of the library server through the beans and hands it to the
// writer servlets in the request attributes they read: the whole document, or one page with ?page=N.
CMBConnection connection = new CMBConnection();
connection.setDsType("ICM");
connection.setServerName(request.getParameter("server"));
connection.setUserid(request.getParameter("userid"));
connection.setPassword(request.getParameter("password"));
connection.connect();
try {
  CMBItem item = new CMBItem(request.getParameter("pid"));
  item.setConnection(connection);
  CMBDataManagement data = connection.getDataManagement();
  data.setDataObject(item);
  data.retrieveItem();
  CMBDocumentServices services = new CMBDocumentServices();
  services.setDataManagement(data);
  CMBDocument document = services.loadDocument(item);
  String pageNumber = request.getParameter("page");
  if (pageNumber == null) {
    request.setAttribute("cmbDocument", document);
    request.getRequestDispatcher("/CMBDocWriterServlet").forward(request, response);
  } else {
    request.setAttribute("cmbPage", document.getPages(Integer.parseInt(pageNumber) - 1));
    request.getRequestDispatcher("/CMBPageWriterServlet").forward(request, response);
  }
} finally {
  connection.disconnect();
}
%>
