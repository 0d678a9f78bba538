/*
 * Runs MultiPartFormDataRequest inside a real servlet on an embedded Jetty server, which port 0
 * binds to a free port. A hand-built multipart body is posted, and the parser's results come back
 * as the servlet's plain-text reply. The servlet joins the values with "|", so one string
 * comparison covers every field.
 */
package com.ibm.ikf.ist.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiPartFormDataRequestTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** An upload form as the upload servlet reads it: last value of a field, file saved under its own name, empty file field. */
    @Test
    public void uploadFormIsParsed() throws Exception {
        // The parser is given this temporary folder as the place to save uploaded files.
        final File dir = tmp.newFolder();
        Server server = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler();
        ctx.addServlet(new org.eclipse.jetty.servlet.ServletHolder(new HttpServlet() {
            protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                MultiPartFormDataRequest r = new MultiPartFormDataRequest(req, dir);
                File f = r.getFile("UploadFile");
                resp.setContentType("text/plain; charset=UTF-8");
                // getFile("Empty") is expected to be null for a file part with an empty filename,
                // and the reply prints it as "null".
                resp.getWriter().print(r.getParameterValue("UserDefinedName") + "|" + r.getParameterValue("Category") + "|"
                    + f.getName() + "|" + new String(Files.readAllBytes(f.toPath()), "UTF-8") + "|" + r.getFile("Empty"));
            }
        }), "/upload");
        server.setHandler(ctx);
        server.start();
        try {
            // Each part starts with "--" and the boundary xyz named in the Content-Type header,
            // and the body ends with "--xyz--".
            String b = "--xyz\r\nContent-Disposition: form-data; name=";
            // Category is sent twice, first a and then b/c. The filename carries a Windows path.
            // The file content spans two lines joined by a CRLF, and a CRLF follows it before the
            // next boundary.
            String body = b + "\"UserDefinedName\"\r\n\r\nd\u00f6c\r\n" + b + "\"Category\"\r\n\r\na\r\n" + b + "\"Category\"\r\n\r\nb/c\r\n"
                + b + "\"UploadFile\"; filename=\"C:\\docs\\train.txt\"\r\nContent-Type: text/plain\r\n\r\nsome text\r\nline 2\r\n"
                + b + "\"Empty\"; filename=\"\"\r\n\r\n\r\n--xyz--\r\n";
            URL url = new URL("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/upload");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
            c.getOutputStream().write(body.getBytes("UTF-8"));
            String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            // The expected answer shows that the last Category value wins and that only the file's
            // own name, train.txt, is kept. The CRLF inside the content survives, while the one
            // before the boundary is dropped. The UTF-8 ö comes back unchanged.
            assertEquals("d\u00f6c|b/c|train.txt|some text\r\nline 2|null", answer);
        } finally {
            // Stopping the server in finally releases the port even when the assertion fails.
            server.stop();
        }
    }
}
