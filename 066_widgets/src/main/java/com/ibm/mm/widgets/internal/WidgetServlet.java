/*
 * Answers GET requests with a JavaScript snippet that defines dojo.widgetSupport once and then
 * registers a module path for each contributed Dojo package. The helper's widgetUri returns paths
 * starting with a slash, and full URLs, unchanged, and prefixes others with the request's context
 * root. widgetUriFullPath adds the request's scheme and server name. Package data comes from the
 * DojoPackageExtensionManager obtained through Activator.
 */
package com.ibm.mm.widgets.internal;

import com.ibm.mm.widgets.Activator;
import com.ibm.mm.widgets.internal.util.ServletRequestUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet returns a small library for loading widgets
 * 
 */
public class WidgetServlet extends HttpServlet {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private final static long serialVersionUID = -2648280801063993192L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		res.setContentType("text/plain");
		PrintWriter writer = res.getWriter();
		
		String contextRoot = ServletRequestUtil.getContextRoot(req);
		
		//request prefix
		writer.println("if ( typeof dojo.widgetSupport == 'undefined' ){ ");
		// Together with the typeof check printed just before it, this defines the class and
		// instance only when dojo.widgetSupport is not yet set.
		writer.println("dojo.declare('com.ibm.widgetSupport', null, {"
				+ "contextRoot: '" + contextRoot + "'," 
				+ "widgetUri: function(uri){" 
				+ "\tif ( (uri.indexOf('/' ) == 0) || (uri.indexOf('://') != -1 ) ){ "
				+ "\t\treturn uri;"
				+ "\t};"
				+ "\treturn this.contextRoot + '/' + uri;"
				+ "},"
				+ "widgetUriFullPath: function( uri ){"
				+ "\treturn '" + req.getScheme() + "://" + ServletRequestUtil.getFullQualifiedServerName(req) + "'+ this.widgetUri( uri );"
				+ "},"
				+ "subscribeHandle: new Array()"
				+"});");
		writer.println("dojo.widgetSupport = new com.ibm.widgetSupport();}");
		
		// register all packages
		Iterator<DojoPackage> iter = Activator.getDojoPackageExtensionManager().packages();
		while (iter.hasNext()){
			DojoPackage pkg = iter.next();
			// For namespace dojo, id my and path js/my under context root /app, this emits a
			// guarded dojo.registerModulePath call that maps my to /app/js/my.
			writer.println(
					"if ( typeof "+(pkg.getNamespace())+" != \"undefined\" ) {"
					+(pkg.getNamespace())+".registerModulePath(\""
					+(pkg.getId())+"\",\""
					+contextRoot+"/"+(pkg.getPath())+"\"); }");						
		}

	}
	
}
