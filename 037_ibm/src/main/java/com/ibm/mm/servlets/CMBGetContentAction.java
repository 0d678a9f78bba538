/*
 * Sends one content part of an item to the client, or forwards to a JSP page instead. The item is
 * fetched by "itemId", the part chosen by zero-based "contentIndex" is validated and read, the
 * item is retrieved and stored in the request as "item", and the response content type is set to
 * the part's MIME type. With no "reply" parameter the part's bytes are copied to the response
 * stream; with one, JspRouter routes the request to that page.
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoContentException;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBQueryService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBGetContentAction extends CMBServletAction implements CMBServletConstants {
    public void perform(ServletContext ctx, HttpSession session, HttpServletRequest req, HttpServletResponse res, Hashtable parameters)
            throws IOException, ServletException, CMBException, Exception {
        CMBConnection conn = (CMBConnection) session.getAttribute("connection");
        CMBQueryService query = (CMBQueryService) session.getAttribute("query");
        if (query == null)
            query = conn.getQueryService();
        CMBDataManagement dataMgr = (CMBDataManagement) session.getAttribute("data");
        if (dataMgr == null)
            dataMgr = conn.getDataManagement();
        String itemId = (String) ServletUtils.getRequiredParameterValue(parameters, req, "itemId");
        String contentIndex = (String) ServletUtils.getRequiredParameterValue(parameters, req, "contentIndex");
        CMBItem item = ServletUtils.getItem(conn, query, itemId);
        item.setConnection(conn);
        dataMgr.setConnection(conn);
        dataMgr.setDataObject(item);
        // An item without content fails with CMBNoContentException before the index is parsed, so
        // "abc" on an empty item reports no content rather than a NumberFormatException.
        if (dataMgr.getContentCount() == 0)
            throw new CMBNoContentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.ItemHasNoContent"));
        int index = new Integer(contentIndex).intValue();
        // Valid indexes run from 0 to count-1; with two parts, index 2 is rejected.
        if (index < 0 || index >= dataMgr.getContentCount())
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidContentIndex", new String[] { contentIndex }));
        CMBObject content = dataMgr.getContent(index);
        // The MIME type is read from the part before retrieveItem is called.
        String mimeType = content.getMimeType();
        dataMgr.retrieveItem();
        req.setAttribute("item", item);
        // The content type is set on both paths, including the JSP route.
        res.setContentType(mimeType);
        String reply = (String) parameters.get("reply");
        // A null or empty reply selects streaming the part itself.
        if (reply == null || reply.length() <= 0) {
            InputStream in = content.getDataStream();
            try {
                OutputStream out = res.getOutputStream();
                // Copies in 4096-byte chunks until read returns -1, flushing after each one, so a
                // 10000-byte part goes out as 4096, 4096 and 1808 bytes.
                byte buffer[] = new byte[4096];
                int bytesRead = 0;
                bytesRead = in.read(buffer);
                while (bytesRead != -1) {
                    out.write(buffer, 0, bytesRead);
                    out.flush();
                    bytesRead = in.read(buffer);
                }
                // The output stream is closed only after a complete copy, while the input stream
                // is closed in finally even when a read or write throws.
                out.close();
            } finally {
                in.close();
            }
            return;
        } else {
            // The reply value is used as the target passed to JspRouter.
            JspRouter router = new JspRouter(reply);
            router.route(ctx, req, res);
            return;
        }
    }
}
