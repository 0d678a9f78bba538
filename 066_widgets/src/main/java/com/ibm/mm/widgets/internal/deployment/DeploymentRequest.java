package com.ibm.mm.widgets.internal.deployment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.util.JarUtils;
import com.ibm.mm.framework.util.io.StreamUtil;
import com.ibm.mm.widgets.Activator;
import com.ibm.mm.widgets.deployment.DeployConstants;
import com.ibm.mm.widgets.deployment.DeployException;
import com.ibm.mm.widgets.deployment.DeploymentResult;
import com.ibm.mm.widgets.deployment.IWidgetDeployer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Utility class for handling a widget deployment request.
 *
 */
public class DeploymentRequest implements DeployConstants {

	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. - All Rights reserved."; //$NON-NLS-1$

	private static LogMgr logger = Log.get("com.ibm.mm.widgets.resources.Messages", DeploymentRequest.class);
	/**
	 * Shared by all requests. getRepositoryLocation creates it on first use and reuses it
	 * afterwards.
	 */
	private static File repositoryLocation = null;
	
	private Context context;
	private DeployException deployException = null;
	private FileItem widgetContentFileItem = null;
	private String deploymentType = null;
	private File tempWidgetContentFile = null;
	
	private static final long DEFAULT_LONG_DEPLOY_SIZE_MAX = 805306368L;
	private static final String DEFAULT_STRING_DEPLOY_SIZE_MAX = "30000000";
	
	/**
	 * Holds the non-empty multipart form fields first, then the first value of each constructor
	 * parameter. A constructor parameter therefore overrides a form field of the same name.
	 */
	private HashMap<String,String> params = new HashMap();
	
	/**
	 * Constructs a new DeploymentRequest by parsing the request of the given context
	 * and adding the first value of each given parameter.
	 */
	public DeploymentRequest(URI codebase, String httpMethod, Map<String, String[]> parameters, String componentType, Context context){
		this.context = context;
		// Parsing runs before the constructor parameters are copied, so the deployment type is
		// inferred only from multipart form fields such as componentType. Parse failures are not
		// thrown here; they are kept for isValid.
		this.parseRequest();
		
		for (String paramName : parameters.keySet()) {
			// Each parameter array must hold at least one element; only index 0 is used.
			params.put(paramName, parameters.get(paramName)[0]);
		}		
	}
	
	/**
	 * Parses the deployment request
	 */
	private void parseRequest(){
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("parseRequest");
		}
		
		DiskFileItemFactory factory = new DiskFileItemFactory();
		
		// Uploads up to 4096 bytes stay in memory; larger ones are written to the repository
		// directory.
		factory.setSizeThreshold(1024 * 4);
		
		factory.setRepository(getRepositoryLocation());
		
		ServletFileUpload sfu = new ServletFileUpload(factory);
		
		String maxDeploySize = Platform.getInstance().getConfigService().getString("deploy.size.max", DEFAULT_STRING_DEPLOY_SIZE_MAX);
		long max;
		
		// A configured value that is not a number falls back to DEFAULT_LONG_DEPLOY_SIZE_MAX, not
		// to DEFAULT_STRING_DEPLOY_SIZE_MAX.
		try {
			max = new Long(maxDeploySize);
		}
		catch(Throwable t) {
			max = DEFAULT_LONG_DEPLOY_SIZE_MAX;
		}
		
		// A request larger than this makes parseRequest throw a FileUploadException, which is
		// recorded as the deploy exception below.
		sfu.setSizeMax(max);
		
		try {
			List  items = sfu.parseRequest(ContextUtil.getRequest(this.context));
			
			for (int i = 0; i < items.size(); i++){
				
				FileItem fileItem = (FileItem)items.get(i);
				
				String fieldName = fileItem.getFieldName();
				
				// The field name is matched ignoring case. A widget item with no file name is
				// ignored, and when several qualify the last one wins.
				if ("widget".equalsIgnoreCase(fieldName)){
					
					String fileName = fileItem.getName();
					
					if (fileName != null && fileName.length() > 0){
						this.widgetContentFileItem = fileItem;
					}
				}
				else {
					
					// Uploaded files under other field names are dropped. Empty form values are
					// skipped, so they never override an earlier value.
					if (fileItem.isFormField()){
						
						String fieldValue = fileItem.getString();
						
						if (fieldValue.length() > 0) {
							params.put(fieldName, fieldValue);
						}
							
					}
					
				}
			}
			
			// Runs after all items are read because it needs both the widget item and the
			// componentType field. It also copies the upload to the temporary file.
			deploymentType = this.getDeploymentType();
		}
		catch (FileUploadException e) {
			if (logger.isErrorEnabled()) {
				logger.error("parseRequest", e.getMessage(), null);
				e.printStackTrace();
			}
			// Stored rather than thrown so that isValid reports it; deploymentType stays null in
			// this case.
			deployException = new DeployException(e);
		}
		catch (IOException e) {
			if (logger.isErrorEnabled()) {
				logger.error("parseRequest", e.getMessage(), null);
				e.printStackTrace();
			}
			deployException = new DeployException(e);
		}
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("parseRequest", params);
		}

	}
	
	/**
	 * Returns the deployment type of the widget (zip, war, or osgi), or null if the
	 * uploaded file is not valid.
	 * The deployment type determines which IWidgetDeployer to use.
	 * 
	 * @return String
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	private String getDeploymentType() throws IOException {
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getDeploymentType");
		}
		
		
		if (this.widgetContentFileItem == null){
			
			// widget file was not specified
			// try to infer deployment type from parameters
			
			String componentType = params.get("componentType");
			
			// Without an uploaded file, componentType osgi or zip (in any case) selects that type.
			// Anything else, including no value, means war.
			if (componentType != null && "osgi".equalsIgnoreCase(componentType)) {
				return "osgi";
			} else if (componentType != null && "zip".equalsIgnoreCase(componentType)) {
				return "zip";
			} else {
				return "war";
			}
			
		}
		
		// Verify the contents
		
		File contentsFile = getContentsFile();
		
		// getContentsFile has just copied the upload into the repository directory; dispose
		// deletes that copy.
		if (contentsFile == null || contentsFile.exists() == false){
			if (logger.isErrorEnabled()) {
				logger.error("getDeploymentType", "DEPLOYMENT_ERROR_TEMP_LOCATION_0");
			}
			throw new IOException();			
		}
	
		ZipFile zipFile = null;
		
		try{
			
			// Opened before the name is checked, so an upload that is not a readable zip fails
			// with IOException whatever its extension.
			zipFile = new ZipFile(contentsFile);
			
			String deployType = null;
			
			// The extension test is case-sensitive: a name ending in ".WAR" is neither war nor
			// zip.
			if (widgetContentFileItem.getName().endsWith(".war")){
				
				deployType = verifyWarFile(zipFile);

				if (logger.isTraceEntryExitEnabled()) {
					logger.traceExit("getDeploymentType", deployType);
				}
				
				return deployType;
				
			} else if (widgetContentFileItem.getName().endsWith(".zip")){
				
				deployType = verifyZIPBundleFile(zipFile);

				if (logger.isTraceEntryExitEnabled()) {
					logger.traceExit("getDeploymentType", deployType);
				}
				
				return deployType;
				
			}
			
			// Any other extension leaves the type null and records this error for isValid.
			deployException = new DeployException("DEPLOYMENT_ERROR_INVALID_FILE_0", null, "com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader());

		}
		catch (IOException e){
			if (logger.isErrorEnabled()) {
				logger.error("getDeploymentType", "DEPLOYMENT_ERROR_INVALID_REQ_BAD_DEPLOYEMENT_TYPE_0");
			}
			throw e;
		}
		finally{
			if (zipFile != null){
				zipFile.close();
			}
		}
	
		return null;
		
	}
	
	/**
	 * Returns the OSGI deployment type for the given zip file.
	 * 
	 * @param  zipFile
	 * @return deployment type
	 */	  
	private String verifyOSGIBundleFile(ZipFile zipFile){
		
		return  "osgi";
		
	}
	
	/**
	 * Returns the zip deployment type for the given zip file.
	 * 
	 * @param  zipFile
	 * @return deployment type
	 */
	private String verifyZIPBundleFile(ZipFile zipFile){
		
		return "zip";
	}
	
	/**
	 * Verifies the war file and returns the deployment type if valid or null if not valid war file.
	 * 
	 * @param  zipFile
	 * @return deployment type
	 */	
	private String verifyWarFile(ZipFile zipFile){
		
		try{
			// A war must contain META-INF, WEB-INF and WEB-INF/catalog.xml. They are checked in
			// this order, so the first missing entry decides the error code.
			verifyZipEntry(JarUtils.getEntry(zipFile, "META-INF"), "DEPLOYMENT_ERROR_MISSING_METAINF_0");
			verifyZipEntry(JarUtils.getEntry(zipFile, "WEB-INF"), "DEPLOYMENT_ERROR_MISSING_WEBINF_0");
			verifyZipEntry(JarUtils.getEntry(zipFile, "WEB-INF/catalog.xml"), "DEPLOYMENT_ERROR_MISSING_CATALOGXML_0");
			
			// Look for mashups.properties
			try{
				// Either mashups.properties or mashup.properties satisfies the check; if both are
				// missing, the same error code is reported.
				verifyZipEntry(JarUtils.getEntry(zipFile, "WEB-INF/mashups.properties"), "DEPLOYMENT_ERROR_MISSING_MASHUPS_PROPS_0");
			}
			catch(DeployException e){			
				verifyZipEntry(JarUtils.getEntry(zipFile, "WEB-INF/mashup.properties"), "DEPLOYMENT_ERROR_MISSING_MASHUPS_PROPS_0");
			}
			
			return "war";
		}
		catch (DeployException e){
			// The failure is recorded and null returned, so isValid reports this specific error
			// instead of the generic bad type.
			this.deployException = e;
			return null;
		}
		
	}

	/**
	 * Helper method that fails with the given error code if the zip entry is missing
	 * 
	 * @param  zipEntry
	 * @param  errorCode
	 * @throws DeployException
	 */
	private void verifyZipEntry(ZipEntry zipEntry, String errorCode) throws DeployException{
		
		if (zipEntry == null){
			throw new DeployException(errorCode, null, "com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader());
		}
		
	}
	
	/**
	 * Gets the File contents of the deployment request.  The deployment parsing process 
	 * copies the deployment request contents to a temporary file location and uses a ref to the 
	 * temporary file.  Once the method is called, the deployment request acquires the reference to 
	 * the temporary file and is responsible for disposing the temporary file.
	 * 
	 * @return
	 * @throws IOException
	 */
	private File getContentsFile() throws IOException{
		
		if (this.widgetContentFileItem == null){
			return null;
		}
		
		
		// The copy is made once per request; later calls return the same file.
		if (this.tempWidgetContentFile != null) {
			return tempWidgetContentFile;
		}
		
		
		// Only the last path segment of the uploaded name is used
		File requestDir = File.createTempFile("deploy", null, this.getRepositoryLocation());
		requestDir.delete();
		requestDir.mkdir();
		this.tempWidgetContentFile = new File(requestDir, new File(widgetContentFileItem.getName()).getName());
		
		// A leftover file of the same name is deleted before the new copy is written.
		if (this.tempWidgetContentFile.exists()){
			// Ensure file does not already exist in the location specified in request
			this.tempWidgetContentFile.delete();
		}
		
		FileOutputStream fos = null;
		InputStream is = null;
		
		try {
			fos = new FileOutputStream(tempWidgetContentFile);
			is = widgetContentFileItem.getInputStream();
			StreamUtil.copyStream(is, fos);
		} finally {
			StreamUtil.close(fos);
			StreamUtil.close(is);
		}
		
		return this.tempWidgetContentFile;
	}
	
	/**
	 * Gets the temporary location used by this Deployment Request. 
	 * @return the repositoryLocation
	 */
	private File getRepositoryLocation() {
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getRepositoryLocation");
		}
		
		// Created once under the bundle state location, in a directory named after this class's
		// simple name; missing directories are made here.
		if (DeploymentRequest.repositoryLocation == null) {
			DeploymentRequest.repositoryLocation= new File(org.eclipse.core.runtime.Platform.getStateLocation(Activator.getBundle()).toString(), getRepositoryFileName());
			if(!DeploymentRequest.repositoryLocation.exists()) {
				DeploymentRequest.repositoryLocation.mkdirs();
			}
		}
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getRepositoryLocation", DeploymentRequest.repositoryLocation);
		}
		
		return DeploymentRequest.repositoryLocation;
	}
	
	private String getRepositoryFileName() {
		return this.getClass().getSimpleName();
	}
	/**
	 * Determines whether this Deployment Request is valid. Returns the DeployException
	 * describing the error if it is not valid, or null if there are no errors.
	 * 
	 * @return
	 */
	public DeployException isValid(){
		
		// An error recorded during parsing takes precedence over the generic bad type error.
		if (deployException != null){
			return deployException;
		}
		
		
		
		if (this.deploymentType == null){
			return new DeployException("DEPLOYMENT_ERROR_INVALID_REQ_BAD_DEPLOYEMENT_TYPE_0", null, "com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader());
		}
		
		
		
		return null;
	}
	
	/**
	 * Performs the deployment of this Deployment Request and returns a DeploymentResult.
	 * 
	 * @return
	 * @throws DeployException
	 */
	public DeploymentResult doDeployment() throws DeployException	{
		
		DeploymentResult deploymentResult = new DeploymentResult();
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("doDeployment");
		}
		
		IWidgetDeployer deployer = lookupWidgetDeployer();
		
		// A missing deployer is reported in the result, not thrown.
		if (deployer == null){
			deploymentResult.setFailure("DEPLOYMENT_ERROR_NO_DEPLOYER_1", new Object[]{deploymentType}, "com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader());
			
			if (logger.isTraceEntryExitEnabled()) {
				logger.traceExit("doDeployment", deploymentResult); 
			}
			return deploymentResult;
		}
		
		
		try {
			// monitorDeploymentEnd runs in finally, so the end is recorded even when the deployer
			// throws. When no widget file was uploaded, the deployer receives null as the file.
			deploymentResult.monitorDeploymentStart();
			/*
			 * Only pass the temp location of the widget content to the deployer,
			 * the handler is responsible for persisting the location
			 * 
			 */
			
			deployer.deployWidget(context, params, deploymentResult, this.getContentsFile());
		} 
		catch (IOException e) {
			throw new DeployException(e);
		}
		finally {
			deploymentResult.monitorDeploymentEnd();
		}
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("doDeployment", deploymentResult); 
		}
		
		return deploymentResult;
	}
	
	/**
	 * Gets a IWidgetDeployer that is registered to handle the deployment type of this Deployment Request.
	 * 
	 * @return
	 */
	private IWidgetDeployer lookupWidgetDeployer() {
		return Activator.lookupWidgetDeployer(this.deploymentType);
	}
	
	/**
	 * Disposes this Deployment Request after deployment.
	 * 
	 */
	public void dispose(){
		
		// Deletes the copy handed to the deployer, so the deployer must have persisted what it
		// needs before this runs.
		if (this.tempWidgetContentFile != null && this.tempWidgetContentFile.exists()){
			
			// Ensure to delete temp widget deployment file
			
			this.tempWidgetContentFile.delete();
			this.tempWidgetContentFile.getParentFile().delete();
			this.tempWidgetContentFile = null;
		}
		
		// Also removes the storage the upload library kept for the item, which is on disk when the
		// item exceeded 4096 bytes.
		if (widgetContentFileItem instanceof DiskFileItem){
			((DiskFileItem)widgetContentFileItem).delete();
		}
	}
	
}
