package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDocumentServices;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoContentException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import com.ibm.mm.viewer.CMBPage;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Instances of this class allow you to view a specific page of a document by converting it
 * to a page stream.  The stream is rendered on the fly by the servlet.
 *
 * This can only be used on documents that support pagination.
 *
 */
public class CMBViewPageAction extends CMBServletAction implements CMBServletConstants
{
  public void perform(ServletContext context, HttpSession session,
		      HttpServletRequest request, HttpServletResponse response,
		      Hashtable params)
    throws IOException, ServletException, CMBException, Exception
  {
    CMBConnection connection = (CMBConnection)session.getAttribute("connection");
    
    CMBQueryService query = (CMBQueryService)session.getAttribute("query");
    if (query == null)
      query = connection.getQueryService();
    
    CMBDataManagement data = (CMBDataManagement)session.getAttribute("data");
    if (data == null)
      data = connection.getDataManagement();
    
    CMBDocumentServices docServices = (CMBDocumentServices)session.getAttribute("docservices");
    if (docServices == null)
      docServices = new CMBDocumentServices();
    
    if (docServices.getDataManagement() == null)
      docServices.setDataManagement(data);

    String itemId = (String)ServletUtils.getRequiredParameterValue(params, request, "itemId");
    String page = (String)ServletUtils.getRequiredParameterValue(params, request, "page");
    String scale = (String)ServletUtils.getRequiredParameterValue(params, request, "scale");
    String rotation = (String)ServletUtils.getRequiredParameterValue(params, request, "rotation");
    String annotations = (String)ServletUtils.getRequiredParameterValue(params, request, "annotations");    

    Hashtable idToDocMap = (Hashtable)session.getAttribute("idtodocmap");
    if (idToDocMap == null)
      idToDocMap = new Hashtable();

    CMBDocument document = null;
    if (!idToDocMap.containsKey(itemId))
    {
      CMBItem item = ServletUtils.getItem(connection, query, itemId);

      try
      {
	CMBItem rootPart = data.getDataObject();
	
	if (rootPart != null)
	{
	  String rootPid = rootPart.getPidString();
	  String newPid = item.getPidString();
	  
	  if (!rootPid.startsWith(newPid.substring(0, newPid.length())))
	  {
	    data.setDataObject(item);
	    data.retrieveItem();
	    document = docServices.loadDocument(item);
	  }
	  else
	    document = docServices.loadDocument(rootPart);
	}
	else
	{	
	  data.setDataObject(item);
	  data.retrieveItem();
	  document = docServices.loadDocument(item);
	}  
      }
      catch (CMBNoContentException e)
      {
	throw new CMBNoContentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.ItemHasNoContent"));
      }   
    
      if (document == null)
	throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidItemId", new String[] { itemId }));
                   
      idToDocMap.put(itemId, document);
    }
    else 
      document = (CMBDocument)idToDocMap.get(itemId);

    if (document == null)
      throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidItemId", new String[] { itemId }));

    document.setPreferredScale(new Double(scale)); 
    document.setRotation(new Integer(rotation).intValue());     
    document.setShowAnnotations(new Boolean(annotations).booleanValue());

    // determine the number of pages in the document
    int numPages = document.getPageCount();   
    
    // validate the page requested
    int nPage;
    try { nPage = Integer.decode(page).intValue(); }
    catch (NumberFormatException e) { nPage = 1; }
    
    if (nPage > numPages)
      nPage = numPages;
    if (nPage < 1)
      nPage = 1;
    
    // the last page loaded was cached in the session by a previous invocation of this action
    CMBPage lastPage = (CMBPage)session.getAttribute("LASTPAGELOADED");

    // dispose of the page if it is not the page requested
    if (lastPage != null && lastPage.getPageNumber() != nPage)
      lastPage.dispose();

    // obtain the page requested
    CMBPage cmbPage = document.getPages(nPage-1);

    // store the page in the session 
    session.setAttribute("LASTPAGELOADED", cmbPage);

    String reply = (String)params.get("reply"); 
    if (reply != null && !reply.equals(""))
    {
      JspRouter router = new JspRouter(reply);
      router.route(context, request, response); 
    }
    else
      convertPage(response, cmbPage);
  }

  /**
   * Private method that performs the conversion of a CMBPage object to a page stream.
   * @param response the http servlet response
   * @param page the CMBPage object to write
   * @exception IOException, CMBDocumentEngineException
   */
  private void convertPage(HttpServletResponse response, CMBPage page)
    throws IOException, CMBDocumentEngineException
  {
    OutputStream out = response.getOutputStream();
    response.setContentType(page.getWriteMimeType());
    page.write(out);
    out.close();
  }
}
