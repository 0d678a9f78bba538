package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBQueryService;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBDeleteNoteLogAction extends CMBServletAction implements CMBServletConstants {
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
        String notelogIndex = (String) ServletUtils.getRequiredParameterValue(hashtable, httpservletrequest, "notelogIndex");
        CMBItem cmbitem = ServletUtils.getItem(cmbconnection, cmbqueryservice, itemId);
        cmbitem.setConnection(cmbconnection);
        cmbdatamanagement.setConnection(cmbconnection);
        cmbdatamanagement.setDataObject(cmbitem);
        if (cmbdatamanagement.isSupported("checkOut"))
            try {
                cmbdatamanagement.checkOut();
            } catch (CMBMethodNotSupportedException cmbmethodnotsupportedexception) {
            }
        try {
            int index = (new Integer(notelogIndex)).intValue();
            if (index < 0 || index >= cmbdatamanagement.getNoteLogCount())
                throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidNotelogIndex", new String[] { notelogIndex }));
            cmbdatamanagement.deleteNoteLog(index);
        } finally {
            if (cmbdatamanagement.isSupported("checkIn"))
                try {
                    cmbdatamanagement.checkIn();
                } catch (CMBMethodNotSupportedException cmbmethodnotsupportedexception1) {
                }
        }
        httpservletrequest.setAttribute("item", cmbitem);
    }
}
