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

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Instances of this class allow you to view a document by converting it
 * to a page stream.  The stream is rendered on the fly by the servlet.
 *
 * Documents with pagination capabilities are not converted; the request
 * is forwarded to the reply JSP instead.
 *
 */
public class CMBViewDocumentAction extends CMBServletAction implements CMBServletConstants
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

    // retrieve any overrides for the viewer engine properties
    Properties properties = docServices.getEngineProperties();
    String cachedir = ServletUtils.getPropertyValue(context, "cachedir");  
    if (cachedir.length() > 0)
      properties.put("WORK_DIR", cachedir);

    String jnitrace = ServletUtils.getPropertyValue(context, "jnitrace");
    if (jnitrace.length() > 0)
      properties.put("JNITRACEFILE", jnitrace);  
    docServices.setEngineProperties(properties);

    // retrieve any overrides for the conversion properties
    Properties ctsProperties = docServices.getConversionProperties();
    String conversion = ServletUtils.getPropertyValue(context, "conversion");
    if (conversion.equalsIgnoreCase("false"))
      ctsProperties.put("*", "none"); 
    else
    {
      boolean conversionDefined = false;
      Properties servletProperties = (Properties)context.getAttribute("cmbServletProperties");
      for (Enumeration e = servletProperties.propertyNames(); e.hasMoreElements(); )
      {
	String name = (String)e.nextElement();
	if (name.startsWith("conversion."))
	{
	  String ctsForm = name.substring(name.indexOf(".")+1);
	  String ctsTo = servletProperties.getProperty(name);
	  if (ctsForm.length() > 0 && ctsTo.length() > 0)
	    ctsProperties.put(ctsForm, ctsTo);	    
	  conversionDefined = true;
	}
      }

      // no conversions are defined for any form by default
      if (!conversionDefined)
	ctsProperties.put("*", "none");
    }
    docServices.setConversionProperties(ctsProperties);

    // get the required itemId parameter
    String itemId = (String)ServletUtils.getRequiredParameterValue(params, request, "itemId");

    CMBDocument document = null;

    // retrieve the idtodoc map from the session that tracks itemId to document instances.
    Hashtable idToDocMap = (Hashtable)session.getAttribute("idtodocmap");
    if (idToDocMap == null)
      idToDocMap = new Hashtable();

    // drop any other viewing documents
    for (Enumeration e = idToDocMap.keys(); e.hasMoreElements(); )
    {
      String id = (String)e.nextElement();
      if (!id.equals(itemId))
      {
	CMBDocument doc = (CMBDocument)idToDocMap.remove(id);
	docServices.dropDocument(doc);
	session.removeAttribute("LASTPAGELOADED");
      }
    }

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

      // set the scaling of the document to 50%
      document.setPreferredScale(0.50);
      
      if (document.getCanEnhance())
	document.setEnhance(true);
      
      if (document.getCanShowAnnotations())
	document.setShowAnnotations(true);
      
      idToDocMap.put(itemId, document);
    }
    else 
      document = (CMBDocument)idToDocMap.get(itemId);

    session.setAttribute("idtodocmap", idToDocMap);
    request.setAttribute("itemId", itemId); 

    // the document does not have pagination capability
    if (!document.getCanPaginate())
      convertDocument(response, document);
    else
    {
      String reply = (String)params.get("reply"); 
      if (reply != null && !reply.equals(""))
      {
	JspRouter router = new JspRouter(reply);
	router.route(context, request, response); 
      }
    }
  }

  /**
   * Private method that performs the conversion of a document to a page stream.
   * @param response the http servlet response
   * @param document the document to write
   * @exception IOException, CMBDocumentEngineException
   */
  private void convertDocument(HttpServletResponse response, CMBDocument document)
    throws IOException, CMBDocumentEngineException
  {
    OutputStream out = response.getOutputStream();
    response.setContentType(document.getWriteMimeType());
    document.write(out);
    out.close();
  }
}
