/*
 * Resolves schema references for a SAX parser by returning the schema content itself, chosen by
 * the suffix of the systemId. Two fixed XSD files are read from the directory given by
 * PXMLUtil.getSchemaLocation and cached as byte arrays on first use. Storage schemas are extracted
 * through the admin service built in the constructor, serialized to text and cached in a map keyed
 * by schema name. The caches are instance fields, filled lazily and never cleared, so reusing one
 * resolver avoids repeated disk reads and extractions. Any other systemId yields null, which under
 * the SAX contract lets the parser open the systemId itself.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.HashMap;

/**
 * Provides implementation of the org.xml.sax.EntityResolver interface.
 * Retrieves input sources based on the Uniform Resource Identifier (URI),
 * information which was used in the System DTD section of a XML document.
 */

public class PXMLCMEntityResolver implements org.xml.sax.EntityResolver {

//instance variables
	private byte [] _cmdatamodelXSDFile;
	private byte []	_cmadminXSDFile;
	/**
	 * Maps a storage schema name to its serialized definition text; entries are added only after a
	 * successful extraction.
	 */
	private HashMap _storageSchemaFile;
    private DKXMLSysAdminService _dkSysAdminSvc;
    private static dkLog logger = DKLogAccessor.getInstance(PXMLCMEntityResolver.class.getName());

	public PXMLCMEntityResolver(dkDatastore ds) throws DKXMLException {
		_cmdatamodelXSDFile = null;
		_cmadminXSDFile = null;
		_storageSchemaFile = null;
		_dkSysAdminSvc = null;
		// Creating the service here makes a datastore problem fail construction with
		// DKXMLException rather than failing later during a parse.
		_dkSysAdminSvc = new DKXMLSysAdminService(ds);
		_storageSchemaFile = new HashMap();
	}

	/**
    * @see org.xml.sax.EntityResolver#resolveEntity(java.lang.String, java.lang.String)
    */
	public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) throws org.xml.sax.SAXException, java.io.IOException {
		PXMLLogUtility.traceEntryExitLog(logger," entering resolveEntity()");

		// this is our return value
		org.xml.sax.InputSource inputSource = null;

		// Log publicId and systemId information
		StringBuffer entityRes = new StringBuffer("Public id: ");
		entityRes.append(publicId);
		entityRes.append(", system id: ");
		entityRes.append(systemId);
		PXMLLogUtility.debugLog(logger,entityRes.toString());

		String schemaLocationPath = null;
		// Get the location of the XML storage schema
		try {
			// The location is looked up on every call, even when the schema is already cached, so
			// a lookup failure aborts parsing as a SAXException that keeps the original as its
			// cause.
			schemaLocationPath = PXMLUtil.getSchemaLocation();
		} catch (DKXMLException ex) {
			throw (org.xml.sax.SAXException) new org.xml.sax.SAXException(ex.getMessage()).initCause(ex);
		}

		PXMLLogUtility.debugLog(logger,"Schema Location: " + schemaLocationPath);

		if (systemId.endsWith(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION)) {
			if (_cmdatamodelXSDFile == null) {
				/* read the XSD file into a byte array */
				File cmdatamodelXSD = new File(schemaLocationPath + PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION);
				// File.length() gives 0 for a missing file; the FileInputStream below then throws
				// FileNotFoundException, which leaves the method as an IOException.
				int cmdatamodelXSDlength = new Long(cmdatamodelXSD.length()).intValue();
				byte[] cmdatamodelBuffer = new byte[cmdatamodelXSDlength];
				FileInputStream fin = new FileInputStream(cmdatamodelXSD);
				try {
					// readFully either fills the whole buffer or throws EOFException, so a partial
					// file is never cached.
					new DataInputStream(fin).readFully(cmdatamodelBuffer);
				} finally {
					fin.close();
				}
				// The cache is set only after the read succeeds, so a failed read leaves it null
				// and the next call retries.
				_cmdatamodelXSDFile = cmdatamodelBuffer;
			}
			// assign the cached byte array to the input source
			ByteArrayInputStream bais = new ByteArrayInputStream(_cmdatamodelXSDFile);
			inputSource = new org.xml.sax.InputSource(bais);

		} else if (systemId.endsWith(PXMLConstant.DK_XML_CMDSYSADMIN_SCHEMA_LOCATION)) {
			if (_cmadminXSDFile == null) {
				/* read the schema file into a byte array */
				File cmadminXSD = new File(schemaLocationPath + PXMLConstant.DK_XML_CMDSYSADMIN_SCHEMA_LOCATION);
				int cmadminXSDlength = new Long(cmadminXSD.length()).intValue();
				byte[] cmadminBuffer = new byte[cmadminXSDlength];
				FileInputStream fin = new FileInputStream(cmadminXSD);
				try {
					new DataInputStream(fin).readFully(cmadminBuffer);
				} finally {
					fin.close();
				}
				_cmadminXSDFile = cmadminBuffer;
			}
			// assign the cached byte array to the input source
			ByteArrayInputStream bais = new ByteArrayInputStream(_cmadminXSDFile);
			inputSource = new org.xml.sax.InputSource(bais);

		} else if (systemId.endsWith(PXMLConstant.DK_XML_STORAGE_SCHEMA_SUFFIX)) {
			/* extract the storage schema definition into a string */
			try {
              // The name lies between the namespace location plus one separator character and the
              // suffix: the namespace location, one character, then Orders and the suffix yields
              // Orders. A systemId shorter than that prefix makes substring throw, which the
              // generic catch below wraps.
              int index =  systemId.lastIndexOf(PXMLConstant.DK_XML_STORAGE_SCHEMA_SUFFIX);
              int pos = PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION.length();
              String storageSchemaName = systemId.substring(pos+1,index);
              String schemaDef = null;
              schemaDef = (String) _storageSchemaFile.get(storageSchemaName);

              if (schemaDef == null) {
    			  DKXMLExportList exportList = new DKXMLExportList();
                  exportList.addObject(534, storageSchemaName);
                  DKXMLDOMObjectDefs tempReturnObjectDefinition = (DKXMLDOMObjectDefs) _dkSysAdminSvc.extract(exportList, 2);
                  
                  ByteArrayOutputStream bos = new ByteArrayOutputStream();
                	
                  DKXMLDOMObjectDefs.convertToStream(tempReturnObjectDefinition.getDataModelDefs(), bos);
                	
                  // The bytes are decoded with the platform default charset.
                  schemaDef = bos.toString();  

          		  _storageSchemaFile.put(storageSchemaName, schemaDef);
              }

			  StringReader sr = new StringReader(schemaDef);
			  inputSource = new org.xml.sax.InputSource(sr);
			} catch (DKXMLException e) {
					throw (org.xml.sax.SAXException) new org.xml.sax.SAXException(e.getMessage()).initCause(e);
			} catch (com.ibm.mm.sdk.common.DKException e2) {
		              // DKExceptions from extract method
					throw (org.xml.sax.SAXException) new org.xml.sax.SAXException(e2.getMessage()).initCause(e2);
		    } catch (Exception e1) {
		  			throw (org.xml.sax.SAXException) new org.xml.sax.SAXException(e1.getMessage()).initCause(e1);
			}
		}

		PXMLLogUtility.traceEntryExitLog(logger," exiting resolveEntity()");
		// Null when no suffix matched.
		return inputSource;
	}

}
