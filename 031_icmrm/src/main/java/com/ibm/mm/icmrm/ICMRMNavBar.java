package com.ibm.mm.icmrm;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The navigation frame of ICMRMHomePage: links to the pages of this web app, opened in the home page's
 * selection frame (SELAREA). The links are relative, like the frame sources of the home page.
 */
public class ICMRMNavBar extends HttpServlet {
    static final String TEXTHTML = "text/html";

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        response.setContentType(TEXTHTML);
        PrintWriter out = response.getWriter();
        StringBuffer navbar = new StringBuffer();
        navbar.append("<HTML><BODY>")
              .append("<A HREF=\"ICMRMHomePage\" TARGET=\"_top\">Home</A><BR>")
              .append("<A HREF=\"ICMResourceManager\" TARGET=\"SELAREA\">Resource Manager</A><BR>")
              .append("<A HREF=\"UTFTestServlet\" TARGET=\"SELAREA\">UTF-8 Test</A><BR>")
              .append("</BODY></HTML>");
        out.println(navbar.toString());
        out.close();
    }
}
