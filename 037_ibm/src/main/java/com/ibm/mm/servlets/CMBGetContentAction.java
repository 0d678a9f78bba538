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
    public void perform(ServletContext servletcontext, HttpSession httpsession, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, Hashtable hashtable)
            throws IOException, ServletException, CMBException, Exception {
        CMBConnection cmbconnection = (CMBConnection) httpsession.getAttribute("connection");
        CMBQueryService cmbqueryservice = (CMBQueryService) httpsession.getAttribute("query");
        if (cmbqueryservice == null)
            cmbqueryservice = cmbconnection.getQueryService();
        CMBDataManagement cmbdatamanagement = (CMBDataManagement) httpsession.getAttribute("data");
        if (cmbdatamanagement == null)
            cmbdatamanagement = cmbconnection.getDataManagement();
        String itemId = (String) ServletUtils.getRequiredParameterValue(hashtable, httpservletrequest, "itemId");
        String contentIndex = (String) ServletUtils.getRequiredParameterValue(hashtable, httpservletrequest, "contentIndex");
        CMBItem cmbitem = ServletUtils.getItem(cmbconnection, cmbqueryservice, itemId);
        cmbitem.setConnection(cmbconnection);
        cmbdatamanagement.setConnection(cmbconnection);
        cmbdatamanagement.setDataObject(cmbitem);
        if (cmbdatamanagement.getContentCount() == 0)
            throw new CMBNoContentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.ItemHasNoContent"));
        int index = (new Integer(contentIndex)).intValue();
        if (index < 0 || index >= cmbdatamanagement.getContentCount())
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidContentIndex", new String[] { contentIndex }));
        CMBObject content = cmbdatamanagement.getContent(index);
        String mimeType = content.getMimeType();
        cmbdatamanagement.retrieveItem();
        httpservletrequest.setAttribute("item", cmbitem);
        httpservletresponse.setContentType(mimeType);
        String reply = (String) hashtable.get("reply");
        if (reply == null || reply.length() <= 0) {
            InputStream inputstream = content.getDataStream();
            try {
                OutputStream outputstream = httpservletresponse.getOutputStream();
                byte buffer[] = new byte[4096];
                int bytesRead = 0;
                bytesRead = inputstream.read(buffer);
                while (bytesRead != -1) {
                    outputstream.write(buffer, 0, bytesRead);
                    outputstream.flush();
                    bytesRead = inputstream.read(buffer);
                }
                outputstream.close();
            } finally {
                inputstream.close();
            }
            return;
        } else {
            JspRouter jsprouter = new JspRouter(reply);
            jsprouter.route(servletcontext, httpservletrequest, httpservletresponse);
            return;
        }
    }
}
