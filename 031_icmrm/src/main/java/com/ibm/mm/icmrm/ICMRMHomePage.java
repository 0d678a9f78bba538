/*
 * Answers GET with a two-frame HTML page: a 160-pixel left frame loads ICMRMNavBar, and the
 * remaining width loads ICMResourceManager, both as relative URLs.
 */
package com.ibm.mm.icmrm;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ICMRMHomePage extends HttpServlet {
    static final String TEXTHTML = "text/html";
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        response.setContentType(TEXTHTML);
        PrintWriter out = response.getWriter();
        StringBuffer frameset = new StringBuffer();
        frameset.append("<FRAMESET COLS=\"160,*\" >")
                .append("<FRAME NAME=\"NAVBAR\" ")
                .append(" SRC=\"ICMRMNavBar\">")
                .append("</Frame>")
                .append("<FRAME NAME=\"SELAREA\"  ")
                .append("SRC=\"ICMResourceManager\">")
                .append("</Frame>")
                .append("</Frameset>");
        out.println(frameset.toString());
        // Closing the writer ends the response body, so nothing can be written after it.
        out.close();
    }
}
