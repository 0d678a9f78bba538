package com.ibm.mm.icmrm;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Description:  This class contains HTML forms and functions to send forms
 */

public class HTMLAdminForms {

    static final String  TEXTHTML = "text/html"; // define mime text html type

    StringBuffer frontpage = new StringBuffer(4096); // Front page of the admin application
    StringBuffer trailer = new StringBuffer(4096); // Trailer for all pages
    StringBuffer adminform = new StringBuffer(4096); // admin form to collect order
    StringBuffer loginform = new StringBuffer(4096); // admin form to collect logon
    StringBuffer homepagehead = new StringBuffer(4096); // HTML header for front page
    StringBuffer dbloginform1 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform2 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform3 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform4 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform5 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform6 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform7 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer dbloginform8 = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer rmloginform = new StringBuffer(4096); // admin form to collect DB logon
    StringBuffer lsloginform = new StringBuffer(4096); // admin form to collect DB logon


    String objectname = new String(); // objectname for the query
    String selectorder = new String();
    String collection = new String();
    String reptype = new String(); // define replication type
    String versionid = new String(); // define collection version id
    String resourcenumber = new String(); // define resource number
    String token = new String(); // define token
    String divideline = new String(); // define divide line in part
    String submitline = new String(); // define submit line in part
    String form = new String(); // define form

/**
 * This method define different HTML forms
 */

public HTMLAdminForms(HttpServletResponse Response) throws IOException {

      // Define start of the main admin form / logon

      loginform.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n");
      loginform.append("<HTML><HEAD><TITLE>ICMRM Logon/Password Change Screen</TITLE>\r\n");
      loginform.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\r\n");
      loginform.append("<META content=\"Sample Author\" name=\"Author\">\r\n");
      loginform.append("<META content=\"ICMRM/V8.0.0.0\" name=\"GENERATOR\">\r\n");
      loginform.append("<link rel =\"stylesheet\" type=\"text/css\" href=\"icmrm.css\" title=\"Style\"></link>\r\n");
      loginform.append("</HEAD>\r\n");
      loginform.append("<BODY text=\"#000000\" vLink=\"#800080\" aLink=\"#ff0000\" link=\"#0000ff\" bgColor=\"#ffffff\">\r\n");
      loginform.append("<CENTER>\r\n");
      loginform.append("<IMG height=85 src=\"images/frn00000.gif\" width=601>\r\n");
      loginform.append("</CENTER>\r\n");
      loginform.append("<HR width=\"100%\"></HR>\r\n");
      loginform.append("\r\n");
      loginform.append("<FORM action=\"ICMRMAdminServlet/login\" method=\"POST\">\r\n");
      loginform.append("<P>\r\n");
      loginform.append("<CENTER>\r\n");
      loginform.append("<FONT size=\"+1\">Welcome to the Content Management Resource Manager\r\n");
      loginform.append("Administration application.\r\n");
      loginform.append("<BR>\r\n");
      loginform.append("Please enter your userid and password.\r\n");
      loginform.append("</P>\r\n");
      loginform.append("<P>\r\n");
      loginform.append("<TABLE>\r\n");
      loginform.append("  <TBODY>\r\n");
      loginform.append("  <TR>\r\n");
      loginform.append("    <TD align=\"right\">User Name:</TD>\r\n");
      loginform.append("    <TD><INPUT name=\"username\"></TD></TR>\r\n");
      loginform.append("  <TR>\r\n");
      loginform.append("    <TD align=\"right\">Password:</TD>\r\n");
      loginform.append("    <TD><INPUT type=\"password\" name=\"password\"></TD>\r\n");
      loginform.append("  </TR>\r\n");
      loginform.append("  <TR>\r\n");
      loginform.append("    <TD></TD>\r\n");
      loginform.append("    <TD align=\"left\"><INPUT type=\"submit\" value=\"      Login    \" name=\"login\"></TD>\r\n");
      loginform.append("  </TR>\r\n");
      loginform.append("  <TR>\r\n");
      loginform.append("    <TD></TD>\r\n");
      loginform.append("    <TD align=\"left\"><INPUT type=\"submit\" value=\"Change Password\" name=\"changepw\"></TD>\r\n");
      loginform.append("  </TR>\r\n");
      loginform.append("  </TBODY>\r\n");
      loginform.append("</TABLE>\r\n");
      loginform.append("<BR>\r\n");
      loginform.append("</FORM>\r\n");
      loginform.append("</CENTER>\r\n");
      loginform.append("<HR width=\"60%\"></HR>\r\n");
      loginform.append("\r\n");
      loginform.append("<CENTER><A href=\"mailto:feedback@mail.example\"><FONT size=\"-1\">\r\n");
      loginform.append("User - Feedback</FONT></A><BR><FONT size=\"-1\">Copyright - 2001\r\n");
      loginform.append("IBM Corp. All Rights Reserved.</FONT> </CENTER></BODY></HTML>\r\n");

      // Define html header for the front page

      homepagehead.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n");
      homepagehead.append("<HTML><HEAD><TITLE>ICMRM Administration Response</TITLE>\r\n");
      homepagehead.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\r\n");
      homepagehead.append("<META content=\"Sample Author\" name=\"Author\">\r\n");
      homepagehead.append("<META content=\"ICMRM/V8.0.0.0\" name=\"GENERATOR\">\r\n");
      homepagehead.append("<link rel =\"stylesheet\" type=\"text/css\" href=\"icmrm.css\" title=\"Style\"></link>\r\n");
      homepagehead.append("</HEAD>\r\n");
      homepagehead.append("<BODY text=\"#000000\" vLink=\"#800080\" aLink=\"#ff0000\" link=\"#0000ff\" bgColor=\"#ffffff\">\r\n");
      homepagehead.append("<CENTER>\r\n");
      homepagehead.append("<IMG height=85 src=\"images/frn00000.gif\" width=601>\r\n");
      homepagehead.append("</CENTER>\r\n");
      homepagehead.append("<B>Note: </B>This servlet is designed for IBM Service Team to collect Resource Manager diagnostic data.<BR>\r\n");
      homepagehead.append("<HR width=\"100%\"></HR>\r\n");
      homepagehead.append("\r\n");

      // Define html text, fields for the front page

      frontpage.append("<font size=+1>");
      frontpage.append("<A href=\"ICMRMAdminServlet/config\" >Update Configuration</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/sms\" >Show All SMS tables</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmcntl\" >Show SMS control table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmcollections\" >Show SMS collection table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmdevmgr\" >Show SMS device manager table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmmgtclass\" >Show SMS management class table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmremotestgclass\" >Show SMS remote storage class table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmserver\" >Show SMS server table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmstaging\" >Show SMS staging table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmstorageclass\" >Show SMS storage class table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmstoragegroup\" >Show SMS storage group table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmstggroup-stgclass\" >Show SMS storage group-storage class table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmstggroup-volume\" >Show SMS storage group-volume table</A><BR>\r\n");
      frontpage.append("<A href=\"ICMRMAdminServlet/rmvolumes\" >Show SMS volume table</A><BR>\r\n");

      // Define html start of the update DB login information form

      dbloginform1.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n");
      dbloginform1.append("<HTML><HEAD><TITLE>ICMRM Update DB Connection/Logon/Password Screen</TITLE>\r\n");
      dbloginform1.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\r\n");
      dbloginform1.append("<META content=\"Sample Author\" name=\"Author\">\r\n");
      dbloginform1.append("<META content=\"ICMRM/V8.0.0.0\" name=\"GENERATOR\">\r\n");
      dbloginform1.append("<link rel =\"stylesheet\" type=\"text/css\" href=\"icmrm.css\" title=\"Style\"></link>\r\n");
      dbloginform1.append("</HEAD>\r\n");
      dbloginform1.append("<BODY text=\"#000000\" vLink=\"#800080\" aLink=\"#ff0000\" link=\"#0000ff\" bgColor=\"#ffffff\">\r\n");
      dbloginform1.append("<CENTER>\r\n");
      dbloginform1.append("<IMG height=85 src=\"images/frn00000.gif\" width=601>\r\n");
      dbloginform1.append("</CENTER>\r\n");
      dbloginform1.append("<HR width=\"100%\"></HR>\r\n");
      dbloginform1.append("\r\n");
      dbloginform1.append("<FORM action=\"\" method=\"POST\">\r\n");
      dbloginform1.append("<P>\r\n");
      dbloginform1.append("<CENTER>\r\n");
      dbloginform1.append("<FONT size=\"+1\">Welcome to the Content Management Resource Manager\r\n");
      dbloginform1.append("Administration application.\r\n");
      dbloginform1.append("<BR>\r\n");

      rmloginform.append("Please enter your Resource Manager Database connection information, user name and password.\r\n");

      dbloginform2.append("</P>\r\n");
      dbloginform2.append("<P>\r\n");
      dbloginform2.append("<TABLE>\r\n");
      dbloginform2.append("  <TBODY>\r\n");
      dbloginform2.append("  <TR>\r\n");
      dbloginform2.append("    <TD align=\"right\">JDBC driver:</TD>\r\n");
      dbloginform2.append("    <TD><INPUT size=\"30\" name=\"driver\" value=\"");
      dbloginform3.append("\"></TD>\r\n");
      dbloginform3.append("  </TR>\r\n");
      dbloginform3.append("  <TR>\r\n");
      dbloginform3.append("    <TD align=\"right\">DB connection:</TD>\r\n");
      dbloginform3.append("    <TD><INPUT name=\"dbname\" value=\"");
      dbloginform4.append("\"></TD>\r\n");
      dbloginform4.append("  </TR>\r\n");
      dbloginform4.append("  <TR>\r\n");
      dbloginform4.append("    <TD align=\"right\">User Name:</TD>\r\n");
      dbloginform4.append("    <TD><INPUT name=\"username\" value=\"");
      dbloginform5.append("\"></TD>\r\n");
      dbloginform5.append("  </TR>\r\n");
      dbloginform5.append("  <TR>\r\n");
      dbloginform5.append("    <TD align=\"right\">Password:</TD>\r\n");
      dbloginform5.append("    <TD><INPUT type=\"password\" name=\"password\"></TD>\r\n");
      dbloginform5.append("  </TR>\r\n");
      dbloginform5.append("  <TR>\r\n");
      dbloginform5.append("    <TD></TD>\r\n");
      dbloginform5.append("    <TD></TD>\r\n");
      dbloginform5.append("  </TR>\r\n");
      dbloginform5.append("  <TR>\r\n");
      dbloginform5.append("    <TD></TD>\r\n");
      dbloginform5.append("    <TD align=\"left\"><INPUT type=\"submit\" value=\"Update Properties\" name=\"order\"></TD>\r\n");
      dbloginform5.append("  </TR>\r\n");
      dbloginform5.append("  </TBODY>\r\n");
      dbloginform5.append("</TABLE>\r\n");
      dbloginform5.append("<BR>\r\n");
      dbloginform5.append("</FORM>\r\n");

      // Define ending form

      dbloginform6.append("</CENTER>\r\n");
      dbloginform6.append("<HR width=\"60%\"></HR>\r\n");
      dbloginform6.append("\r\n");
      dbloginform6.append("<CENTER><A href=\"mailto:feedback@mail.example\"><FONT size=\"-1\">\r\n");
      dbloginform6.append("User - Feedback</FONT></A><BR><FONT size=\"-1\">Copyright - 2001\r\n");
      dbloginform6.append("IBM Corp. All Rights Reserved.</FONT> </CENTER></BODY></HTML>\r\n");
    }
/**
* Send Message
*/
    public void PrintMsg(HttpServletResponse Response, String displaytext1, String displaytext2)
    throws IOException {
      PrintWriter out = Response.getWriter(); // Use a PrintWriter to type less

      // Send header information

      out.println(homepagehead.toString());
      out.println("<H3>Your request: " + escapeAttr(displaytext1) + "</H3> " + displaytext2);

      // Send information from the page

      out.println(trailer.toString()); // get rest of the trailer part
      out.flush();
      out.close();
    }
/**
* Convenience method to send the front page to the browser.
*/
    public void SendFrontPage(HttpServletResponse Response) throws IOException {
      Response.setContentType(TEXTHTML);
      PrintWriter out = Response.getWriter(); // Use a PrintWriter to type less

      // Send header information

      out.println(homepagehead.toString());

      // Send information from the page

      out.println(frontpage.toString());
      out.flush();
      out.close();
    }
/**
 * Convenience method to send the administration data entry form to the browser.
 */
    public void SendAdminForm(HttpServletResponse Response) throws IOException {
      Response.setContentType(TEXTHTML);
      PrintWriter out = Response.getWriter(); // Use a PrintWriter to type less

      out.println(adminform.toString());
      out.flush();
      out.close();
    }
/**
 * Convenience method to send the logon form to the browser.
 */
    public void SendLoginForm(HttpServletResponse Response) throws IOException {
      Response.setContentType(TEXTHTML);
      PrintWriter out = Response.getWriter(); // Use a PrintWriter to type less

      out.println(loginform.toString());
      out.flush();
      out.close();
    }
/**
* Convenience method to send the Database logon form to the browser.
*/
    public void SendDBLoginForm(HttpServletResponse Response, String db_driver, String db_name, String ls_userid, String ls_password) throws IOException {
      Response.setContentType(TEXTHTML);
      PrintWriter out = Response.getWriter(); // Use a PrintWriter to type less

      // Send the page

      out.println(dbloginform1.toString()+rmloginform.toString()+dbloginform2.toString()+
			   escapeAttr(db_driver)+dbloginform3.toString()+escapeAttr(db_name)+dbloginform4.toString()+
            escapeAttr(ls_userid)+dbloginform5.toString()+dbloginform6.toString());

      out.flush();
      out.close();
    }

    // Escape a value placed inside a quoted HTML attribute; null stays "null"
    private static String escapeAttr(String value) {
      String text = String.valueOf(value);
      return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
