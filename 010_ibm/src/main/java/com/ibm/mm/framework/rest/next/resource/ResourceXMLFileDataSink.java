/*
 * Accepts an uploaded Atom XML resource file in a multipart request, rewrites its reply-to target
 * so that it points at the root navigation node of the space named by the spaceId parameter, and
 * feeds the rewritten bytes through an Atom reader into a ResourceSinkContentHandler. reset must
 * be called before read, because it stores the per-request URI, mode, parameters, MIME type,
 * context and space model that read relies on. The reader and handler are created once in the
 * constructor and shared across requests, and the handler is reset before each parse. Its response
 * data source is returned, converted for Dojo when the mime-type parameter is text/html.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.space.SpaceDataSourceFactory;
import com.ibm.mm.framework.rest.next.space.SpaceZipDataSink;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.MultipartDataSink;
import com.ibm.portal.resolver.streams.MultipartInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses an uploaded resource XML file, points it at the root navigation
 * of the chosen space and turns it into Atom entries.
 */
public class ResourceXMLFileDataSink implements MultipartDataSink {

	/**
	 * Per-request state, replaced on every reset call and read by read.
	 */
	private URI uri;
	private String mode;
	private Map<String, String[]> params;
	private String mimeType;
	private Context context;
	private SpaceModel iSpaceModel;
	private IdentificationService idService;

	protected final SpaceModelProvider iSpaceModelProvider;
	protected final SpaceModelControllerProvider iSpaceModelControllerProvider;
	protected final UserModelProvider iUserModelProvider;
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final FragmentModelProvider iLayoutModelProvider;
	protected final FragmentModelControllerProvider iLayoutModelControllerProvider;
	protected final ThemeModelProvider themeModelProvider;
	protected final AtomXMLReaderFactory iAtomFactory;

	/**
	 * Built once by the constructor and reused for every upload; the reader delivers its Atom
	 * events to the handler.
	 */
	protected AtomXMLReader _xmlReader;
	protected ResourceSinkContentHandler _resourceSinkContentHandler;

	public ResourceXMLFileDataSink(SpaceModelProvider spaceModelProvider,
			SpaceModelControllerProvider spaceModelControllerProvider,
			UserModelProvider userModelProvider,
			NavigationModelProvider navigationModelProvider,
			NavigationModelControllerProvider navigationModelControllerProvider,
			FragmentModelProvider layoutModelProvider,
			FragmentModelControllerProvider layoutModelControllerProvider,
			ThemeModelProvider themeModelProvider,
			AtomXMLReaderFactory atomFactory) throws SAXException {
		this.iSpaceModelProvider = spaceModelProvider;
	    this.iSpaceModelControllerProvider = spaceModelControllerProvider;
		this.iUserModelProvider =userModelProvider ;
		this.iNavigationModelProvider = navigationModelProvider;
		this.iNavigationModelControllerProvider = navigationModelControllerProvider;
		this.iLayoutModelProvider = layoutModelProvider;
		this.iLayoutModelControllerProvider = layoutModelControllerProvider;
		this.themeModelProvider = themeModelProvider;
		this.iAtomFactory = atomFactory;

		this._xmlReader = iAtomFactory.createAtomXMLReader();
		this._resourceSinkContentHandler = new ResourceSinkContentHandler( iNavigationModelProvider,
				iNavigationModelControllerProvider, iLayoutModelProvider,
				iLayoutModelControllerProvider, themeModelProvider, iAtomFactory);
		// Because the handler is wired here, each read only needs to reset the handler, not
		// rebuild the reader.
		this._xmlReader.setAtomContentHandler(_resourceSinkContentHandler);
	}

	public DataSource read(MultipartInputStream inputStream, String charset)
			throws IOException {
		byte[] data=null;
		
		// The whole upload is buffered in memory as a byte array before any XML parsing starts.
		data = SpaceZipDataSink.getZipDataFromMultiPartStream(inputStream).getData();
		
		ObjectID nodeID = null;
		
		try {
			// A missing, null or empty spaceId parameter aborts the upload with an IOException
			// before anything is parsed.
			if (params.get("spaceId") == null || params.get("spaceId")[0] == null
					|| "".equals(params.get("spaceId")[0]))
				throw new IOException("Don't choose a space.");
			nodeID = getService().generateID(params.get("spaceId")[0], null);
			// The lookup uses the space model fetched in reset; an ID that matches no space is
			// rejected with the same message as a missing one.
			SpaceNode spaceNode = iSpaceModel.getLocator().findByID(nodeID);
			if (spaceNode == null)
				throw new IOException("Don't choose a space.");
			// From here on nodeID is the space's root navigation node, not the space itself.
			nodeID = spaceNode.getRootNavigationID();
			
			String uriprefix = "n:m:";
			String idprefix = "nm:id:";
			// Example: a root navigation identifier of xyz gives the uri n:m:xyz.
			String uri = uriprefix + nodeID.getIdentifier();
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// The parser refuses any document that declares a DOCTYPE, which surfaces as an
			// IOException through the SAXException handler below; entity references are also left
			// unexpanded.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builderFactory.setExpandEntityReferences(false);
	        DocumentBuilder builder = builderFactory.newDocumentBuilder();

	        Document document = builder.parse(new ByteArrayInputStream(data));  
			// Re-target the uploaded entry to the root navigation node of the chosen space
			NamedNodeMap nnm = document.getDocumentElement()
					.getElementsByTagName("thr:in-reply-to").item(0)
					.getAttributes();
			// The document must contain a thr:in-reply-to element that carries both ext:uri and
			// href attributes; only the first such element is rewritten.
			nnm.getNamedItem("ext:uri").setNodeValue(uri);
			Node n = nnm.getNamedItem("href");
			String value = n.getNodeValue();
			// Keeps everything in href before the first nm:id: and replaces the rest with uri, so
			// href must contain nm:id:. Example: base?uri=nm:id:old becomes base?uri=n:m:xyz.
			value = value.substring(0, value.indexOf(idprefix));
			n.setNodeValue(value + uri);
			TransformerFactory tf = TransformerFactory.newInstance();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Transformer transformer = tf.newTransformer();
			// The rewritten DOM is serialized back to UTF-8 bytes so that the Atom reader can
			// parse it as a fresh stream.
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transformer.transform(new DOMSource(document), new StreamResult(bos));

			// Resetting the handler with this request's state has to come before parsing, or the
			// handler would act on the previous request's values.
			_resourceSinkContentHandler.reset(this.uri, mode, params, mimeType, context);
			
			byte[] b = bos.toByteArray();
			bos.close();
        	if(b != null)
            	_xmlReader.parse(new InputSource(new ByteArrayInputStream(b)));	
			
			DataSource dataSource1 = _resourceSinkContentHandler.getResponseDataSource();
			// Requests whose mime-type parameter is text/html get the result wrapped as a
			// Dojo-readable data source.
			if(SpaceDataSourceFactory.containsKeyValue(params, "mime-type", "text/html")) {
				dataSource1 = SpaceZipDataSink.convertDataSourceToDojoDataSource(dataSource1, context);	
			}
			
			return dataSource1;
		} catch (SAXException e) {
			// Parser, configuration and transformer failures are rethrown as IOException carrying
			// only the original message.
			throw new IOException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		} catch (TransformerConfigurationException e) {
			throw new IOException(e.getMessage());
		} catch (TransformerException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Fetches the identification service from the Activator on first use and caches it for later
	 * calls.
	 */
	private IdentificationService getService() {		
	    if (idService == null)
	    	idService = Activator.getIdentificationService();
	    return idService;
	}
	
	public void dispose() {
	}

	/**
	 * Must run before read. Besides storing the request state, it fetches the space model for this
	 * request and response, replacing the one from any previous request.
	 */
	public void reset(URI uri, String mode, Map<String, String[]> parameters,
			String mimeType, Context context) {
		this.uri = uri;
		this.mode = mode;
		this.params = parameters;
		this.mimeType = mimeType;
		this.context = context;
		this.iSpaceModel = iSpaceModelProvider.getSpaceModel(ContextUtil
				.getRequest(this.context), ContextUtil
				.getResponse(this.context));
		
	}

}
