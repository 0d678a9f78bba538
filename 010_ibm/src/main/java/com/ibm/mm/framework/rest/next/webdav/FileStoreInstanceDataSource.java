/*
 * Serves one file store entry as a byte resource. Metadata getters read dates, size, path and a
 * filestore-scheme URI from the wrapped instance, and write streams the entry's contents from the
 * file store home into the caller's stream. The request context supplies the servlet context for
 * MIME lookup and the per-request ACL cache map. Expiration and cache scope are worked out through
 * the cache control manager on first use and kept in fields. The created, modified, URI and
 * content type getters return null without a file; size, name and write need a non-null file.
 */
package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.persistence.filestore.ConfirmableFileStore;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.util.io.StreamUtil;
import java.net.URLDecoder;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.CacheControlDataSource.CACHE_SCOPE;
import com.ibm.portal.resolver.data.ContentDispositionDataSource;
import com.ibm.portal.resolver.data.UserContextDataSource;
import com.ibm.portal.resolver.data.VaryDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class FileStoreInstanceDataSource extends AbstractCacheControlDataSource 
										implements ByteDataSource, 
										ContentDispositionDataSource,
										UserContextDataSource {
	
	private static String LOG_CLASS = FileStoreInstanceDataSource.class.getName();
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
	private static final Level LOG_LEVEL = Level.FINER;
	
	/**
	 * Returned by getMaxAgeConfigKey as the name of the max-age setting for these responses.
	 */
	private static final String WEBDAV_MAX_AGE_CONFIG_KEY = "http.webdav.max-age";
	
	//variables for logging
	private boolean _isLoggable = false;
	
	private final FileStoreInstance _file;
	private final Context _context;
	
	/**
	 * Filled lazily by getExpiration; null means not yet computed.
	 */
	private Date _expirationDate;
	/**
	 * Filled lazily by getCacheScope; null means not yet computed.
	 */
	private CACHE_SCOPE _cacheScope;
	
	private final CacheControlManager _cacheControlManager;
	private final UserModelProvider _userModelProvider;
	private final ConfirmableFileStore _confirmableFileStore;
	private final boolean _enforceACLs;

	public FileStoreInstanceDataSource(FileStoreInstance file, Context context, CacheControlManager cacheControlManager, UserModelProvider userModelProvider, ConfirmableFileStore confirmableFileStore, boolean enforceACLs) {
        
        // The level check is done once and kept, so the later log calls in this instance test only
        // the field.
        _isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (_isLoggable) {
        	LOGGER.entering(LOG_CLASS, "FileStoreInstanceDataSource", new Object[] {file, context});
        	if (file != null)
        		LOGGER.log(LOG_LEVEL, " file path = " + file.getPath());
        }
		
		_file = file;
		_context = context;
		_cacheControlManager = cacheControlManager;
		
		_confirmableFileStore = confirmableFileStore;
		_enforceACLs = enforceACLs;
		_userModelProvider = userModelProvider;
		
		// Declares that the response does not vary on any request header.
		setVaryHeaders(VaryDataSource.NO_VARY_HEADERS);
		
	}
	
	public Date getCreated() {
		if (_file == null)
			return null;
		return _file.getCreated();
	}
	
	@Override
	public Date getLastModified() {
		if (_file == null)
			return null;
		return _file.getLastModified();
	}
	
	/**
	 * Decodes the stored URI as UTF-8, then rebuilds it with the filestore scheme through the
	 * three-argument URI constructor, which quotes illegal characters again. For example, a stored
	 * path "/a%20b" decodes to "/a b" and comes back as "filestore:/a%20b". The result is null if
	 * there is no file or URI, or if decoding or construction fails.
	 */
	public URI getURI() {
		URI returnUri = null;
		
		if (_file != null && _file.getURI() != null) {
			try {
				String fileURIString = URLDecoder.decode(_file.getURI().toString(), "UTF-8");
				returnUri = new URI("filestore", fileURIString, null);		
				
			} catch (URISyntaxException e) {
			} catch (UnsupportedEncodingException e) {
			}
		}
		
		return returnUri;
	}

	public String getContentType() {
		String contentType = null;
		
		if (_file == null)
			return null;
	    	    
		// The type comes from the servlet context's mapping of the file path, which is null when
		// the path is not mapped; getSession() creates a session if the request has none.
		HttpServletRequest httpServletRequest = ContextUtil.getRequest(_context);
		contentType = httpServletRequest.getSession().getServletContext().getMimeType(_file.getPath());
		
		if (_isLoggable)
			LOGGER.log(LOG_LEVEL, " getContentType = " +contentType);
		
		return contentType;
	}

	@Override
	public OutputStream write(OutputStream out) throws IOException {
		if (_isLoggable)
			LOGGER.log(LOG_LEVEL, " write out = " +out);
		
		//get the content stream and write it out
		FileStoreInstanceHome fileStoreInstanceHome = FileStoreHelper.getFileStore();
		
		// Declared outside the try so the finally block can close the contents even when copying
		// fails.
		InputStream contents = null;
		try {
			contents = fileStoreInstanceHome.getFileContents(_file.getURI(), false);
			
			if (_isLoggable)
				LOGGER.log(LOG_LEVEL, " contents read into = " + contents);
			
			StreamUtil.copyStream(contents, out);	
			
		} catch (FileStoreException e) {
			// Always rethrows as IOException, so after a file store failure the method never
			// reaches the return.
			FileStoreHelper.handleFileStoreException(e);
		} finally {
			if (contents != null)
				StreamUtil.close(contents);
		}
		
		// Returns the same stream object it was given.
		return out;

	}
	
	public DISPOSITION getDisposition() {
		// Always inline, whatever the file type.
		return DISPOSITION.INLINE;
	}
	
	public long getFileSize() {
		long returnFileSize = _file.getSize();
		
		if (_isLoggable)
			LOGGER.log(LOG_LEVEL, " getFileSize = " + returnFileSize);
		
		return returnFileSize;
	}
	
	public String getFileName() {
		// The full store path is used as the file name, not just its last segment.
		String fileName= _file.getPath();
		
		if (_isLoggable)
			LOGGER.log(LOG_LEVEL, " getFileName = " + fileName);
		
		return fileName;
	}
	
	@Override
	public String getMaxAgeConfigKey() {
		return WEBDAV_MAX_AGE_CONFIG_KEY;
	}
	
	@Override
	public Date getExpiration() {
		boolean logEnabled = LOGGER.isLoggable(LOG_LEVEL);
		if(logEnabled) LOGGER.entering(LOG_CLASS, "getExpiration ()", new Object[0]);
		// Computed from getURI() on first call. If the manager returns null, the lookup is
		// repeated on the next call.
		if ( _expirationDate == null ) {
			_expirationDate = _cacheControlManager.getExpiration(getURI());
		}
		if ( logEnabled ) LOGGER.exiting(LOG_CLASS, "getExpiration ()", _expirationDate );		
		return _expirationDate;
	}
	
	@Override
	public CACHE_SCOPE getCacheScope() {
		boolean logEnabled = LOGGER.isLoggable(LOG_LEVEL);
		if(logEnabled) LOGGER.entering(LOG_CLASS, "getCacheScope ()", new Object[0]);
		if(_cacheScope == null ) {
			// A map stored under the webdav.acl.cache request attribute is passed to the manager.
			// When it is absent, a fresh empty map is used for this call only and is not stored on
			// the request.
			Map<URI, Object> cache;
			HttpServletRequest request = ContextUtil.getRequest(_context);
			cache = (Map<URI, Object>)request.getAttribute("webdav.acl.cache");
			if ( cache == null ) 
				cache = new HashMap<URI, Object>();
			_cacheScope = _cacheControlManager.getCacheScope(getURI(), cache);
		}
		if ( logEnabled ) LOGGER.exiting(LOG_CLASS, "getCacheScope ()", _cacheScope );
		return _cacheScope;
	}

	public Boolean isPrivate() {
		// Any scope other than PUBLIC, including null, counts as private, so the result is never
		// null.
		if ( CACHE_SCOPE.PUBLIC.equals( getCacheScope() ) ) {
			return Boolean.valueOf( false );
		} 
        return Boolean.valueOf( true );
	}

}
