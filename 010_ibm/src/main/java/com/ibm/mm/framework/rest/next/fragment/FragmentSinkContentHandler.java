package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.model.FragmentModel;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.mm.framework.rest.next.fragment.exception.FragmentMediaTooLargeException;
import com.ibm.mm.framework.rest.next.fragment.exception.FragmentNotFoundException;
import com.ibm.mm.framework.rest.next.fragment.exception.MissingIndexHtmlException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mm.framework.util.io.base64.Base64InputStream;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FragmentSinkContentHandler extends AbstractSinkContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private final NavigationModelProvider _navigationModelProvider;
	private final NavigationModelControllerProvider _navigationModelControllerProvider;
	private final FragmentModelProvider _fragmentModelProvider;
	private final FragmentModelControllerProvider _layoutModelControllerProvider;
	private NavigationModelController _navigationModelController = null;
	private FragmentModelController _fragmentModelController = null;
	private String _idOverride = null;
	private boolean _atomContentStarted = false;
	private boolean _isFragmentMediaZip = false;
	private long _maxFragmentSize = 1024 * 1024; // default to 1 MB
	private long _numFragmentCharsRead = 0;

	// meta data
	private String _currentMetadataName = null;
	private String _currentMetadataValue = null;
	private HashMap<String, String> _aMetaData = null;
	private URI _uri = null;

	private HttpServletRequest _request = null;
	private HttpServletResponse _response = null;

	private FragmentXmlReader _fragmentModelFeed = null;
	private FragmentInputSource _fragmentInputSource = null;
	private AtomXMLReaderFactory _atomReaderFactory = null;
	private NavigationNode _currentNavigationNode = null;
	private NavigationNode _parentNavigationNode = null;
	private ModifiableFragmentNode _currentFragment = null;
	private Writer _fragmentWriter = null;
	private ByteArrayOutputStream _fragmentWriterBuffer = null;
	private StringWriter _fragmentMediaZipStringWriter = null;
	private ObjectID _fragmentId = null;

	protected IdentificationService idService;

	public FragmentSinkContentHandler(NavigationModelProvider navigationModelProvider, NavigationModelControllerProvider navigationModelControllerProvider, FragmentModelProvider fragmentModelProvider, FragmentModelControllerProvider layoutModelControllerProvider, AtomXMLReaderFactory atomReaderFactory) throws SAXException {
		super();

		_navigationModelProvider = navigationModelProvider;
		_navigationModelControllerProvider = navigationModelControllerProvider;
		_fragmentModelProvider = fragmentModelProvider;
		_layoutModelControllerProvider = layoutModelControllerProvider;

		long maxSizeInKb = 1024;
		try {
			maxSizeInKb = Long.parseLong(Platform.getInstance().getConfigService().getString("com.ibm.mashups.maxFragmentSizeInKb", "1024")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NumberFormatException e) {
			// Ignore number format exception and keep current setting
		}
		// sanity check, must be >0
		if (maxSizeInKb < 1) {
			maxSizeInKb = 1024;
		}
		_maxFragmentSize = maxSizeInKb * 1024;

		_atomReaderFactory = atomReaderFactory;
		_fragmentModelFeed = new FragmentXmlReader(_atomReaderFactory);
		_fragmentInputSource = new FragmentInputSource();
	}

	public void setIdOverride(String idOverride) {
		_idOverride = idOverride;
	}

	public void setIsFragmentMediaZip(boolean isFragmentMediaZip) {
		_isFragmentMediaZip = isFragmentMediaZip;
	}

	@Override
	protected void doReset(URI uri, String requestMethod, Map<String, String[]> parameters, String accept, Context context) throws SAXException {
		_request = ContextUtil.getRequest(context);
		_response = ContextUtil.getResponse(context);
		try {
			NavigationModel navigationModel = _navigationModelProvider.getNavigationModel(_request);
			_navigationModelController = _navigationModelControllerProvider.createNavigationModelController(_request, _response, navigationModel);
			_currentNavigationNode = null;
			_parentNavigationNode = null;
			_currentFragment = null;
			_fragmentWriter = null;
			_fragmentWriterBuffer = null;
			_fragmentMediaZipStringWriter = null;
			_atomContentStarted = false;
			_idOverride = null;
			_currentMetadataName = null;
			_currentMetadataValue = null;
			_aMetaData = null;
			_uri = uri;
			_fragmentInputSource.reset();
			_fragmentInputSource.setHttpRequest(_request);

			if (_requestMethod != null && _requestMethod.equalsIgnoreCase("DELETE")) { //$NON-NLS-1$ 
				String targetLocator = null;
				targetLocator = Utils.getTargetNode(uri);
				doDelete(targetLocator);
				return;
			}

		} catch (CannotInstantiateControllerException e1) {
			throw new SAXException(e1);
		} catch (CannotDeleteNodeException e) {
			throw new SAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new SAXException(e);
		} catch (NavigationRESTMalformedUriException e) {
			throw new SAXException(e);
		}
	}

	private void doDelete(String targetLocator) throws CannotDeleteNodeException, ObjectNotFoundException {
		// currently not supported at the fragment level
	}

	@Override
	public void characters(char[] buff, int offset, int len) throws SAXException {

		if (!_atomContentStarted) {
			super.characters(buff, offset, len);
		} else {
			try {
				if (_isFragmentMediaZip) {
					_numFragmentCharsRead += len;
					if (_numFragmentCharsRead > _maxFragmentSize) {
						FragmentMediaTooLargeException ftle = new FragmentMediaTooLargeException();
						throw new LocalizedSAXException(ftle, ftle);
					}
					_fragmentMediaZipStringWriter.write(buff, offset, len);
				} else {
					_fragmentWriter.write(buff, offset, len);
				}
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
	}

	/**
	 * Check to see if the entire entry has been read from the AtomStAX reader.  This is done by tracking the tags - when we reach the end tag
	 * of the entry, then the entire entry has been read, and the processing done for the entry is finished, and various attributes can be reset. 
	 * @throws SAXException
	 */
	protected void handleEndElementEntry() throws SAXException {
		this._atomEntryStarted = false;
		try {
			// Sometimes, when atom:entry is included in the request, the client only includes the id, without
			// passing any fragment content.  For metadata, atom:content is sometimes omitted (see e.g. LM).  
			// This is okay, as this code is designed to create an empty fragment in such cases.
			// Update metadata and/or switch template as necessary.
			if (_currentFragment != null) {
				boolean forFragmentMedia = isForFragmentMedia();

				String origLayoutRef = _currentFragment.getModifiableMetaData().getValue("com.ibm.portal.layout.template.ref"); //$NON-NLS-1$

				if (!forFragmentMedia) {
					// this logic is needed to clear any existing metadata first, as the incoming Atom feed may not contain all
					// metadata values.  It's safe to remove here because we've already previously stored the layout value. 
					_currentFragment.getModifiableMetaData().removeNames();
				}

				// update the metadata based on the values in _aMetaData
				if (_aMetaData != null) {
					for (String key : _aMetaData.keySet()) {
						_currentFragment.getModifiableMetaData().setValue(key, _aMetaData.get(key));
					}
				}

				// Check to see if a layout is defined - if it isn't, assign a default one, which provides a way of rendering the fragment content
				// on the client side
				String updatedLayoutRef = _currentFragment.getModifiableMetaData().getValue("com.ibm.portal.layout.template.ref"); //$NON-NLS-1$
				if (updatedLayoutRef == null) {
					_currentFragment.getModifiableMetaData().setValue("com.ibm.portal.layout.template.ref", "dav:filestore/layout-templates/2ColumnEqual"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (updatedLayoutRef != null && !updatedLayoutRef.equals(origLayoutRef) && _currentNavigationNode != null) {
					LmRuntimeContentUtil.switchLayout(_navigationModelController, (NavigationPage) _currentNavigationNode, _fragmentModelController, _currentFragment, origLayoutRef, _request, _response);
				}
			}
			if (_currentNavigationNode != null && _parentNavigationNode != null) {
				_currentNavigationNode = null;
				_parentNavigationNode = null;
			}
			_currentFragment = null;
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	protected void handleEndElementId() throws SAXException {
		if (!_atomEntryStarted) {
			return;
		}
		try {
			// the atom:id element should appear only for POST or PUT requests
			String encodedEntryId = Utils.parseAtomEntryId(new String(_currentCharBuffer));

			// strip leading slash, if any
			if (encodedEntryId != null) {
				if (encodedEntryId.charAt(0) == '/') {
					encodedEntryId = encodedEntryId.substring(1);
				}
			}
			if (_idOverride != null) {
				encodedEntryId = _idOverride;
			}

			ObjectID id = getService().generateID(encodedEntryId, null);

			// Change this so that we can send no id if we're acting on the home fragment
			if (encodedEntryId != null) {
				_currentNavigationNode = _navigationModelController.getLocator().findByID(id);
			}
			if (_currentNavigationNode != null) {
				_fragmentModelController = _navigationModelController.getFragmentModelController(_currentNavigationNode.getObjectID());
				_parentNavigationNode = (NavigationNode) _navigationModelController.getParent(_currentNavigationNode);
			} else { // possibly a fragment update
				FragmentModel fragmentModel;
				if (!Utils.isClientID(encodedEntryId)) { // see if we can retrieve the fragment model based on the ID
					boolean forFragmentMedia = isForFragmentMedia();
					if ( (_idOverride == null) && forFragmentMedia) {
						_idOverride = encodedEntryId;
					}

					fragmentModel = _fragmentModelProvider.getFragmentModel(_request, _response, id);
				} else { // no fragment ID, so we want the home fragment
					fragmentModel = _fragmentModelProvider.getFragmentModel(_request, _response);
				}
				_fragmentModelController = _layoutModelControllerProvider.createFragmentModelController(_request, _response, fragmentModel);
			}

			if (_requestMethod.equalsIgnoreCase("POST")) {
				if (_idOverride != null) {
					FragmentNode fragmentNode;
					Object root = _fragmentModelController.getRoot();
					if (root != null) {
						if (root instanceof FragmentNode) {
							fragmentNode = (FragmentNode) root;
						} else {
							throw new FragmentNotFoundException(id);
						}
						_currentFragment = _fragmentModelController.getModifiableNode(fragmentNode);
					}
				}
				if (_currentFragment == null) {
					_currentFragment = _fragmentModelController.create(FragmentNode.class, null);
					_fragmentModelController.insert(_currentFragment, null, null);
					_fragmentId = _currentFragment.getObjectID();
				}
			} else if (_requestMethod.equalsIgnoreCase("PUT")) {
				Object root = _fragmentModelController.getRoot();
				if (root instanceof FragmentNode)
					_currentFragment = _fragmentModelController.getModifiableNode(root);
				else
					throw new FragmentNotFoundException(id);

				if (_currentFragment == null) {
					throw new FragmentNotFoundException(id);
				}
				
				if (_currentNavigationNode != null) {
					Collection authscopes = _currentNavigationNode.getAllowedAccess();
					if (authscopes == null || !authscopes.contains(AcPermission.EDITOR))
						throw new NotAuthorizedException("USER_NOT_AUTHORIZED_ERROR_1");
				}

				if (_updateType.equalsIgnoreCase("replace")) {
					_currentFragment.removeTitles();
					_currentFragment.removeDescriptions();
				}
			}
			_fragmentInputSource.setFragment(_currentFragment);
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	/**
	 * Check to see if the start of the atom:content element has been read from the AtomStAX reader.  It's only valid to
	 * handle atom:content if the request type is PUT or POST.
	 * @param attributes
	 * @throws SAXException
	 */
	protected void handleStartElementContent(Attributes attributes) throws SAXException {
		if (!this._atomEntryStarted) {
			return;
		}
		if (_requestMethod.equalsIgnoreCase("POST") || (_requestMethod.equalsIgnoreCase("PUT") && _currentFragment != null)) {
			_atomContentStarted = true;
			_numFragmentCharsRead = 0;
			// the content length is -1 when unknown
			int contentLength = this._request.getContentLength();
			_fragmentWriterBuffer = new ByteArrayOutputStream(contentLength >= 0 ? contentLength : 32);
			try {
				_fragmentWriter = new OutputStreamWriter(_fragmentWriterBuffer, "UTF-8"); //$NON-NLS-1$
			} catch (UnsupportedEncodingException e) {
				throw new SAXException(e);
			}
			if (_isFragmentMediaZip) {
				_fragmentMediaZipStringWriter = new StringWriter();
			}
		}
	}

	/**
	 * Check to see if the ending part of the atom:content element has been read from the AtomStAX reader.  If this is true,
	 * we should check to see if fragment content was passed in.  If fragment content was passed in, then we should try to store
	 * this fragment content to the fragment, using the FragmentModelController.
	 * @throws SAXException
	 */
	protected void handleEndElementContent() throws SAXException {
		String fragId = null;
		ObjectID id = null;
		FragmentModelController fragmentModelController;
		int size;

		if (!_atomEntryStarted || !_atomContentStarted) {
			return;
		}
		try {
			if (_requestMethod.equalsIgnoreCase("POST") || (_requestMethod.equalsIgnoreCase("PUT") && _currentFragment != null)) {

				if (_isFragmentMediaZip && _fragmentMediaZipStringWriter != null) {
					try {
						_fragmentMediaZipStringWriter.flush();
						String unencodedMediaZip = _fragmentMediaZipStringWriter.toString();
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(unencodedMediaZip.getBytes("US-ASCII"));
						Base64InputStream b64IS = new Base64InputStream(byteArrayInputStream);
						ZipInputStream zis = new ZipInputStream(b64IS);
						ZipEntry zipEntry;
						while ((zipEntry = zis.getNextEntry()) != null && !zipEntry.getName().equalsIgnoreCase("index.html")) {
							zis.closeEntry();
						}
						if (zipEntry == null) {
							MissingIndexHtmlException mihe = new MissingIndexHtmlException();
							throw new LocalizedSAXException(mihe, mihe);
						}
						byte[] content = new byte[2048];
						int size1;
						long totalIndexHtmlBytes = 0;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						while ((size1 = zis.read(content)) > 0) {
							totalIndexHtmlBytes += size1;
							if (totalIndexHtmlBytes > _maxFragmentSize) {
								FragmentMediaTooLargeException ftle = new FragmentMediaTooLargeException();
								throw new LocalizedSAXException(ftle, ftle);
							}
							baos.write(content, 0, size1);
						}
						String decodedIndexHtml = baos.toString("UTF-8");
						_fragmentWriter.write(decodedIndexHtml);
					} catch (IOException e) {
						throw new SAXException(e);
					}
				}
				_fragmentWriter.flush();
				size = _fragmentWriterBuffer.size();
				if (isForFragmentMedia() || size > 0) {
					// Derive the fragment id from the resource URI
					String resId = _uri.toString().substring((_uri.toString().lastIndexOf(":") + 1)); //$NON-NLS-1$
					if (resId.charAt(0) == '/') {
						resId = resId.substring(1);
					}
					fragId = resId.split("/")[0]; //$NON-NLS-1$
					id = getService().generateID(fragId, "");

					if (_idOverride != null) {
						id = getService().generateID(_idOverride, "");
					}

					try {
						fragmentModelController = _navigationModelController.getFragmentModelController(id);
						FragmentNode fragmentNode;
						Object root = fragmentModelController.getRoot();
						if (root != null) {
							if (root instanceof FragmentNode) {
								fragmentNode = (FragmentNode) root;
							} else {
								throw new FragmentNotFoundException(id);
							}
							_currentFragment = fragmentModelController.getModifiableNode(fragmentNode);
							Writer writer = _currentFragment.getWriter();
							if (size > 0) {
								writer.write(_fragmentWriterBuffer.toString("UTF-8"));
							}
							writer.flush();
							writer.close();
						}
					} catch (Exception e) {
						throw new SAXException(e);
					}
				}
				_fragmentWriterBuffer = null;
				_fragmentWriter = null;
				_atomContentStarted = false;
			}
		} catch (IOException e) {
			throw new SAXException(e);
		} catch (URISyntaxException e) {
			throw new SAXException(e);
		}
	}

	private IdentificationService getService() {
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}

		return idService;
	}

	/**
	 * If the start of a metadata element has been read, capture the metadata from the appropriate attribute.
	 */
	protected void handleStartElementMetadata(Attributes attributes) throws SAXException {
		_currentMetadataName = attributes.getValue("name"); //$NON-NLS-1$
		if (_aMetaData == null) {
			_aMetaData = new HashMap<String, String>();
		}
	}

	protected void handleEndElementMetadata() throws SAXException {
		if (_currentMetadataName != null && _currentCharBuffer != null && _currentCharBuffer.length() > 0 && _currentFragment != null) {
			try {
				_aMetaData.put(_currentMetadataName, new String(_currentCharBuffer));
				_currentMetadataValue = null;
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}

	/**
	 * Metadata can be passed as either element content, or by an attribute of the value element.  Check
	 * for the value attribute. 
	 */
	protected void handleStartElementMetadataValue(Attributes attributes) throws SAXException {
		_currentMetadataValue = attributes.getValue("value"); //$NON-NLS-1$
		_currentCharBuffer = null;
	}

	/**
	 * If the end of a metadata value element has been read, and the metadata value element contained an attribute holding the value of the metadata,
	 * capture this information.
	 */
	protected void handleEndElementMetadataValue() throws SAXException {
		if (_currentMetadataName != null && _currentMetadataValue != null && _currentMetadataValue.length() > 0 && _currentFragment != null) {
			try {
				_aMetaData.put(_currentMetadataName, _currentMetadataValue);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}

	protected void handleEndOfDocument() throws SAXException {
		if (_aMetaData != null) {
			_aMetaData = null;
		}
		try {
			_fragmentModelController.commit();
		} catch (CannotCommitException e) {
			throw new SAXException(e);
		}
	}

	private boolean isForFragmentMedia() throws URISyntaxException {
		boolean isForFragmentMedia = false;
		if (_uri != null) {
			isForFragmentMedia = "fragment-media".equals(_uri.toString().split(":")[0]) || _isFragmentMediaZip; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return isForFragmentMedia;
	}

    @Override
    public DataSource getResponseDataSource() {
        try {
            if (!isForFragmentMedia()) {
                _respDataSource.setInputSource(_fragmentInputSource);
                _respDataSource.setXmlReader(_fragmentModelFeed);
            }
        } catch (URISyntaxException e) {
            // ignored, the default data source is returned
        }
        return _respDataSource;
    }

	public ObjectID getFragmentId() {
		return _fragmentId;
	}
}
