package com.ibm.mm.servlet;

import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mashups.atom.DefaultAtomThreadingContentHandler;
import com.ibm.mm.ConfigService;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;
import com.ibm.mm.atom.constants.Namespaces;
import com.ibm.mm.atom.constants.RemoteModelAtomFeed;
import com.ibm.mm.utils.URIBuilder;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * This servlet converts a dispatched HTML response into an Atom feed via SAX in realtime. Therefore it provides the
 * Atom feed handler and filter chain.
 * 
 * It requires the RequestAttribute: AtomWrapperServlet.DISPATCHPATH_REQ_ATTR to contain a String with the path, where
 * the data should be fetched
 * (relative to this context e.g. /servlet/nameofdispatchedservlet?key=value)
 * 
 * It reads the following RequestAttributes, which stay visible to the dispatched servlet:
 * AtomWrapperServlet.FRAGMENTID_REQ_ATTR (gives the dispatchedservlet access to the fragment id)
 * AtomWrapperServlet.PARENTID_REQ_ATTR (gives the dispatchedservlet access to the parent id)
 */
public class AtomWrapperServlet extends HttpServlet {

	private static final long serialVersionUID = -3750915181165561437L;

	public static final String FRAGMENTID_REQ_ATTR = "mashupmaker.fragmentid";

	public static final String PARENTID_REQ_ATTR = "mashupmaker.parentid";

	public static final String DISPATCHPATH_REQ_ATTR = "mashupmaker.dispatchpath";
	
	private static final String DISPATCHER_REQ_ATTR = "mashupmaker.dispatcher";

	/**
	 * Requires the dispatch path attribute. The RequestDispatcher is stored back on the request
	 * because FragmentAtomFeed reads it from the request, not from this method.
	 */
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		//get us the servlet we want to dispatch to ...
		
		String dispatchable = (String) request.getAttribute(DISPATCHPATH_REQ_ATTR);
		// A missing path means no caller prepared this request, so fail before anything is written
		// to the response.
		if (dispatchable == null) {
			throw new ServletException("The dispatch path isn't set, maybe you tried to access this " +
					"servlet directly!");
		}
		//set the content type for the response ...
		response.setContentType("application/atom+xml");
		//get a RequestDispatcher for our dispatchable ...
		request.setAttribute(DISPATCHER_REQ_ATTR, getServletContext().getRequestDispatcher(dispatchable));
		//generate the atom feed data ...
		try {
			AtomXMLReaderFactory factory = AtomXMLReaderFactoryImpl.getInstance();
			// The SAXSource has no real input. Its XMLReader is FragmentAtomFeed, whose parse()
			// emits every event itself and never reads the empty InputSource. The identity
			// transformer serialises those events to the response writer.
			// The feed is built in a buffer and written only when it is whole, so that a failure
			// can still answer with an error status.
			StringWriter feed = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(
								new SAXSource(new FragmentAtomFeed(factory, request, response), new InputSource()),
								new StreamResult(feed));
			response.getWriter().write(feed.toString());
		} catch (SAXException e) {
			throw new ServletException(e);
		} catch (TransformerConfigurationException e) {
			throw new ServletException(e);
		} catch (TransformerFactoryConfigurationError e) {
			throw new ServletException(e);
		} catch (TransformerException e) {
			throw new ServletException(e);
		}
   
	}

	/**
	 * XMLReader that builds a one-entry Atom feed around the output of the dispatched servlet. The
	 * threading handler is created with this filter and the atom handler with the threading
	 * handler, so all SAX calls are made on atomHandler.
	 */
	class FragmentAtomFeed extends XMLFilterImpl implements RemoteModelAtomFeed {
        protected final DefaultAtomContentHandler atomHandler;
        protected final DefaultAtomThreadingContentHandler threadHandler;

        private final String fragmentId;
        private final String parentId;
		private final RequestDispatcher dispatcher;
		private final HttpServletRequest request;
		private final HttpServletResponse response;
		
		/**
		 * Reads the ids and the dispatcher set on the request before the transform. fragmentId and
		 * parentId are null when the caller did not set them.
		 */
		public FragmentAtomFeed(AtomXMLReaderFactory factory, HttpServletRequest request, HttpServletResponse response) throws SAXException {
			// create the ContentHandler, but provide the reference to ourself to it
            threadHandler = factory.createAtomThreadingContentHandler(this);
            // create the ContentHandler, but provide a reference to the ThreadHandler to it
            atomHandler = factory.createAtomContentHandler(threadHandler);
            
            this.fragmentId = (String) request.getAttribute(FRAGMENTID_REQ_ATTR);
            this.parentId = (String) request.getAttribute(PARENTID_REQ_ATTR);
            this.dispatcher = (RequestDispatcher) request.getAttribute(DISPATCHER_REQ_ATTR);
            System.out.println("Redirecting to dispatcher: "+this.dispatcher);
            this.request = request;
            this.response = response;
		}

		@Override
		public void parse(InputSource source) throws SAXException, IOException {
			// One timestamp is taken, for the feed's updated element.
			final long timestamp = System.currentTimeMillis();
            URIBuilder urib = new URIBuilder();

            atomHandler.startDocument();

            // now write out the namespace prefix mappings
            Map nsmap = Namespaces.NAMESPACE_MAPPINGS;
            for (Iterator i = nsmap.keySet().iterator(); i.hasNext();) {
                String prefix = (String) i.next();
                String uri = (String) nsmap.get(prefix);
                atomHandler.startPrefixMapping(prefix, uri);
            }

            // attrs is reused for several elements. It is cleared after each use so attributes do
            // not carry over to the next element.
            AttributesImpl attrs = new AttributesImpl();
            attrs.addAttribute("xml:base", ConfigService.getInstance().
                               getPreferenceValue("mashupmaker.feed.handler"));
            atomHandler.startFeed(attrs);
            attrs.clear();
            atomHandler.atomTitle(ConfigService.getInstance().getPreferenceValue("mashupmaker.feed.title"));
            atomHandler.atomAuthor(ConfigService.getInstance().getPreferenceValue("mashupmaker.product.full"));
            atomHandler.atomId(urib.assembleURI("oid", parentId));
            atomHandler.atomLink(".", "self", "application/atom+xml", null, null, null);
            atomHandler.atomUpdated(timestamp);

            atomHandler.startEntry();
            //now this is the tricky part. We must create an entry per fragment
            atomHandler.atomId(urib.assembleURI("oid", this.fragmentId));
            atomHandler.atomTitle(urib.assembleURI("oid", this.fragmentId));
            atomHandler.atomLink(".", "self", "application/atom+xml", null, null, null);
            atomHandler.startContent("html", null);
            
            //get the response from the dispatched servlet and write the contents directly into our stream ...
            ServletResponse respwrapper = new AtomWriterHttpServletResponseWrapper(this.response, atomHandler.getWriter());
            try {
            	System.out.println("Processing include");
				// The ServletException is wrapped because parse() may only throw SAXException or
				// IOException.
				dispatcher.include(this.request, respwrapper);
			} catch (ServletException e) {
				throw new SAXException(e);
			}
            atomHandler.endContent();
            
            //now we need to add some portal state data ...
            String url = "http://www.ibm.com/xmlns/prod/websphere/portal/v6.1/portal-state";
            // Adds a portal-state block after the content: root, then state with type
            // navigational, then portlet with the fragment id, holding portlet-mode "view" and
            // window-state "normal". The end calls must mirror the start calls in reverse.
            atomHandler.startElement(url, "root", "root", AttributesImpl.NULL_ATTRS);
            attrs.clear();
            attrs.addAttribute("type","navigational");
            atomHandler.startElement("","state","state",attrs);
            attrs.clear();
            attrs.addAttribute("id",this.fragmentId);
            atomHandler.startElement("","portlet","portlet",attrs);
            attrs.clear();
            atomHandler.startElement("","portlet-mode","portlet-mode",null);
            atomHandler.text("view");
            atomHandler.endElement("","portlet-mode","portlet-mode");
            atomHandler.startElement("","window-state","window-state",null);
            atomHandler.text("normal");
            atomHandler.endElement("","window-state","window-state");
            atomHandler.endElement("","portlet","portlet");
            atomHandler.endElement("","state","state");
            atomHandler.endElement(url, "root", "root");

            atomHandler.endEntry();
            atomHandler.endFeed();

            // now end the namespace prefix mappings
            for (Iterator i = nsmap.keySet().iterator(); i.hasNext();) {
                String prefix = (String) i.next();
                atomHandler.endPrefixMapping(prefix);
            }

            atomHandler.endDocument();
            // END SAX EVENTS
        }
	}
	
	/**
	 * Wraps the real response for the include and redirects only its writer.
	 */
	class AtomWriterHttpServletResponseWrapper extends HttpServletResponseWrapper {
        final PrintWriter internalWriter;
		public AtomWriterHttpServletResponseWrapper(HttpServletResponse response, Writer writer) {
			super(response);
			internalWriter = new PrintWriter(writer);
		}

		/**
		 * Refusing the stream forces the included servlet to use getWriter(). Bytes written to a
		 * stream would bypass the feed.
		 */
		public ServletOutputStream getOutputStream() throws IOException {
			System.out.println("OutputStream requested");
			throw new IOException("The OutputStream of the HttpServletResponse isn't accessible!");
		}

		public PrintWriter getWriter() throws IOException {
			System.out.println("Writer requested, redirecting to internal writer");
			return this.internalWriter;
		}
	}
}
