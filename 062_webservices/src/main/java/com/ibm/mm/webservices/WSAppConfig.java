package com.ibm.mm.webservices;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * This class is to initialize this application configuration based on cmwebsvc.cfg
 * and CM installation related files. A few modifications need to be made for
 * first time configuration.
 *
 */
class WSAppConfig {
	private static WSAppConfig _configuration = null;
	private final static String FS = File.separator;
	private String appName = "cmwebsvc";
	private boolean configured = false;
	private String appCfgFilePath = "";

	private WSAppConfig() {
	}

	public static WSAppConfig instance() throws CMBWebservicesException {
		return instance(null);
	}

	/**
	 * Get the WSAppConfig object, initializing it at the first time use.
	 * @param cmProps
	 * @return
	 * @throws CMBWebservicesException
	 */
	public static synchronized WSAppConfig instance(Properties cmProps)
	throws CMBWebservicesException {
		if (_configuration == null) {
			_configuration = new WSAppConfig();
			_configuration.initInstance(cmProps);
		}

		return _configuration;
	}

	public static synchronized void configure()
	throws CMBWebservicesException {
		WSAppConfig config = instance();
		if (!config.isConfigured()) {
			String cmRoot = config.getAppIBMCMROOT();

			config.modifyLogConfig(cmRoot);
			config.modifyWorkingDir(cmRoot, cmRoot);
			config.modifyXMLProps(cmRoot);
			config.setConfigured();
		}

		return;
	}

	public void initInstance(Properties cmProps)
	throws CMBWebservicesException {
		_loadAppCfgProps(cmProps);
		return;
	}

	/**
	 * 	Load the application configuration properties. If the cmProps is null,
	 * 	this method reads the cmwebsvc.cfg file. Otherwise, it uses the cmProps
	 * 	to set the application configuration properties.
	 *
	 * @param cmProps
	 * @throws CMBWebservicesException
	 */
	private void _loadAppCfgProps(Properties cmProps)
	throws CMBWebservicesException {
		Properties appCfgProps = cmProps;

		//If the cmProps is null, a stand alone application is running.
		//Read cmwebsvc.cfg to set configuration loading.
		if (cmProps == null) {
			//Read the cmwebsvc.cfg file.
			URL cfgUrl = this.getClass().getClassLoader().getResource("cmwebsvc.cfg");
			this.appCfgFilePath =
				new File(cfgUrl.getFile()).getAbsolutePath();
			this.appCfgFilePath =
				WSBaseUtil.decodeURL(this.appCfgFilePath);
			System.out.println
				("IBMCMWEBSVC: Found IBM Content Manager V8.4 Web Services application configuration file at: " + this.appCfgFilePath);

			appCfgProps = new Properties();
			try {
				InputStream appCfgInputStream;
				appCfgInputStream = cfgUrl.openStream();
				if (appCfgInputStream != null) {
					try {
						appCfgProps.load(appCfgInputStream);
					}
					finally {
						appCfgInputStream.close();
					}
				}
			}
			catch(IOException ioe) {
				System.out.println
					("IBMCMWEBSVC: Error in reading cmwebsvc.cfg" +
					 "Using default properties values.");
				throw new CMBWebservicesException(ioe);
			}
		}

		//Do not consider whether it is a stand alone application or not.
		if (appCfgProps != null) {
			//Determine whether the application is configured for the first time using.
			String configFlag = appCfgProps.getProperty("firstTimeConfigDone");
			if (configFlag == null)
				throw new CMBWebservicesException
					("IBMCMWEBSVC: Property firstTimeConfigDone not found. " +
					 "The cmwebsvc.cfg file is not valid.");
			else
				this.configured = (new Boolean(configFlag)).booleanValue();
			if (this.configured)
				System.out.println
					("IBMCMWEBSVC: firstTimeConfigDone is " + this.configured);

			//Obtain the application naming information for logging and other purpose.
			appName = appCfgProps.getProperty("appName", appName);
		}

		return;
	}

	public String getAppName() {
		return (this.appName);
	}

	/**
	 * Determines whether the application is configured for the 1st time using.
	 *
	 * @return false - the application has not been configured. True - the
	 * application has already been configured.
	 */
	public boolean isConfigured() {
		return this.configured;
	}

	public String getAppIBMCMROOT()
	throws CMBWebservicesException {
		//The location of an application cfg file is fixed, under IBMCMROOT directory
		int infoIndex = appCfgFilePath.indexOf("CMBSpecificWebService");
		if (infoIndex == -1)
			throw new CMBWebservicesException
				("IBMCMWEBSVC: The Web services application configuration is at invalid location.");
		else
			return (appCfgFilePath.substring(0, infoIndex - 1));
	}

	public void setConfigured()
	throws CMBWebservicesException {
		try {
			CMBPropertyFile cfgPropFile = new CMBPropertyFile();
			cfgPropFile.loadFromFile(appCfgFilePath);
			cfgPropFile.setProperty("firstTimeConfigDone", String.valueOf(true));
			cfgPropFile.storeToFile(appCfgFilePath);
		}
		catch(IOException ioe) {
			System.out.println("IBMCMWEBSVC: Error in reading or writing " + appCfgFilePath);
			throw new CMBWebservicesException(ioe);
		}

		return;
	}

	public void modifyLogConfig(String appConfigIBMCMROOT)
	throws CMBWebservicesException {
		String cmLogDir = "";
		String cmwebsvrLogRoot = getWASVariable("SERVER_LOG_ROOT");

		if (cmwebsvrLogRoot == null || cmwebsvrLogRoot.length() == 0) {
			cmLogDir = appConfigIBMCMROOT + FS + "log";
			System.out.println("IBMCMWEBSVC: WebSphere variable SERVER_LOG_ROOT not found. " +
					"The logs will be written into " + cmLogDir);
		}
		else {
			cmLogDir = cmwebsvrLogRoot + FS + appName;
			System.out.println("IBMCMWEBSVC: Web services application logs is written into " + cmLogDir);
		}

		String cmblogCfgFile = appConfigIBMCMROOT + FS + "cmgmt" +
			FS + "connectors" + FS + "cmblogconfig.properties";
		String oldLogName = "";

		try {
			CMBPropertyFile cmblogCfgPropFile =
				new CMBPropertyFile();
			cmblogCfgPropFile.loadFromFile(cmblogCfgFile);

			cmblogCfgPropFile.setProperty("DKLogOutputFileName",
				WSBaseUtil.escapeFileSeparator(cmLogDir + FS + "connectors" + FS + "${user.name}.dklog.log"));
			cmblogCfgPropFile.setProperty("log4j.appender.apiAppender.File",
				WSBaseUtil.escapeFileSeparator(cmLogDir + FS + "connectors" + FS + "${user.name}.dklog.log"));
			cmblogCfgPropFile.setProperty("log4j.appender.beansAppender.File",
				WSBaseUtil.escapeFileSeparator(cmLogDir + FS + "beans" + FS + "${user.name}.beans.log"));

			cmblogCfgPropFile.setProperty("log4j.appender.websvcAppender.File",
				WSBaseUtil.escapeFileSeparator(cmLogDir + FS + "websvc" + FS + "${user.name}.websvc.log"));
			//axis2 related file name modification
			if (cmblogCfgPropFile.getProperty("log4j.logger.org.apache.axis2") == null) {
				//The new configuration properties have not been added.
				cmblogCfgPropFile.addBlankLine();
				cmblogCfgPropFile.addCommentLine("Section 8: Axis2 log setting");
				cmblogCfgPropFile.addBlankLine();

				cmblogCfgPropFile.addCommentLine("logger setting");
				cmblogCfgPropFile.addProperty("log4j.logger.org.apache.axis2", "OFF, axis2Appender");
				cmblogCfgPropFile.addProperty("log4j.logger.org.apache.axiom", "OFF, axis2Appender");
				cmblogCfgPropFile.addProperty("log4j.logger.de.hunsicker.jalopy.io", "OFF, axis2Appender");
				cmblogCfgPropFile.addProperty("log4j.logger.httpclient.wire.header", "OFF, axis2Appender");
				cmblogCfgPropFile.addProperty("log4j.logger.org.apache.commons.httpclient", "OFF, axis2Appender");
				cmblogCfgPropFile.addBlankLine();

				cmblogCfgPropFile.addCommentLine("log file setting");
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender", "org.apache.log4j.RollingFileAppender");
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender.Append", "true");
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender.File",
					WSBaseUtil.escapeFileSeparator(cmLogDir + FS + "websvc" + FS + "${user.name}.axis2.log"));
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender.MaxFileSize", "1MB");
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender.MaxBackupIndex", "5");
				cmblogCfgPropFile.addBlankLine();
				cmblogCfgPropFile.addCommentLine("log layout setting");
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender.layout", "org.apache.log4j.PatternLayout");
				cmblogCfgPropFile.addProperty("log4j.appender.axis2Appender.layout.ConversionPattern", "%m%n");
			}
			else {
				//Only the log file path need modification.
				cmblogCfgPropFile.setProperty("log4j.appender.axis2Appender.File",
					WSBaseUtil.escapeFileSeparator(cmLogDir + FS + "websvc" + FS + "${user.name}.axis2.log"));
			}
			cmblogCfgPropFile.storeToFile(cmblogCfgFile);
			System.out.println("IBMCMWEBSVC: cmblogconfig.properties has been modified successfully!");
		}
		catch(IOException ioe) {
			System.out.println("IBMCMWEBSVC: Error in reading or writing cmblogconfig.properties.");
			throw new CMBWebservicesException(ioe);
		}

		return;
	}

	public void modifyXMLProps(String appConfigIBMCMROOT)
	throws CMBWebservicesException {
		String xmlPropFile = appConfigIBMCMROOT + FS + "cmgmt" + FS + "cmbxmlservices.properties";
		try {
			CMBPropertyFile xmlPropFileFACD = new CMBPropertyFile();

			xmlPropFileFACD.loadFromFile(xmlPropFile);
			xmlPropFileFACD.setProperty("connectionPoolProperties",
				WSBaseUtil.escapeFileSeparator(appConfigIBMCMROOT + FS + "cmgmt" + FS + "cmbconnectionpool.properties"));
			xmlPropFileFACD.setProperty("schemaLocation",
				WSBaseUtil.escapeFileSeparator(appConfigIBMCMROOT + FS + "config"));

			xmlPropFileFACD.storeToFile(xmlPropFile);
		}
		catch(IOException ioe) {
			System.out.println("IBMCMWEBSVC: Error in reading or writing cmbxmlservices.properties.");
			throw new CMBWebservicesException(ioe);
		}

		return;
	}

	/**
	 * Modify the following properties. The CMCFGDIR will be written into
	 * cmbcmenv.properties. The property value is by the specified "appWorkingDir"
	 * and the extention "/cmgmt/connectors/". The IBMCMWorkingDirectory is
	 * written into ibmcmconfig.properties file.
	 * The input parameter "appConfigIBMCMROOT" is actually equal appWorkingDir.
	 * 	
	 * @param appConfigIBMCMROOT
	 * @param appWorkingDir
	 * @throws CMBWebservicesException
	 */
	public void modifyWorkingDir(String appConfigIBMCMROOT, String appWorkingDir)
	throws CMBWebservicesException {
		//Write appWorkingDir to cmbcmenv.properties &ibmcmconfig.properties
		try {
			String ibmcmConfigFile = appConfigIBMCMROOT + FS +
				"cmgmt" + FS + "ibmcmconfig.properties";
			System.out.println("IBMCMWEBSVC: IBMCMWorkingDirectory to be written into file " +
					ibmcmConfigFile + ": " + WSBaseUtil.escapeFileSeparator(appWorkingDir));
			CMBPropertyFile ibmcmConfigPropFile = new CMBPropertyFile();
			ibmcmConfigPropFile.loadFromFile(ibmcmConfigFile);
			ibmcmConfigPropFile.setProperty("IBMCMWorkingDirectory",
				WSBaseUtil.escapeFileSeparator(appWorkingDir));
			ibmcmConfigPropFile.storeToFile(ibmcmConfigFile);
		}
		catch(IOException ioe) {
			System.out.println("IBMCMWEBSVC: Error in writing ibmcmconfig.properties.");
			throw new CMBWebservicesException(ioe);
		}

		try {
			String cmbcmenvFile = appConfigIBMCMROOT + FS +
				"cmgmt" + FS + "cmbcmenv.properties";
			String CMACFGDIR = WSBaseUtil.escapeFileSeparator
				(appWorkingDir + FS + "cmgmt" + FS + "connectors");
			System.out.println("IBMCMWEBSVC: CMCFGDIR to be written into file " +
					cmbcmenvFile + ": " + CMACFGDIR);
			CMBPropertyFile cmbcmenvPropFile = new CMBPropertyFile();
			cmbcmenvPropFile.loadFromFile(cmbcmenvFile);
			cmbcmenvPropFile.setProperty("CMCFGDIR", CMACFGDIR);
			cmbcmenvPropFile.storeToFile(cmbcmenvFile);
		}
		catch(IOException ioe) {
			System.out.println("IBMCMWEBSVC: Error in writing cmbcmenv.properties.");
			throw new CMBWebservicesException(ioe);
		}

		return;
	}

	/**
	 * This method uses the WebSphere admin service mbean to get
	 * the expanded value of a WebSphere variable.
	 */
	public static String getWASVariable(String variableName)
	throws CMBWebservicesException {
		String varValue = "";

		try {
			AdminService adminService = AdminServiceFactory.getAdminService();
			Set adminOperationsObjNames = adminService.queryNames
			(new ObjectName("WebSphere:*,type=AdminOperations"), null);

			if (!adminOperationsObjNames.isEmpty()) {
				ObjectName adminOperationsObjName = (ObjectName) (adminOperationsObjNames.iterator().next());
				String operationName = "expandVariable";
				Object[] params = new Object[] {"${" + variableName + "}"};
				String[] signature = new String[] {"java.lang.String"};

				varValue = (String) adminService.invoke(adminOperationsObjName,
					operationName, params, signature);
				if (varValue == null)
					varValue = "";
			}
		}
		catch (MalformedObjectNameException notf) {
			throw new CMBWebservicesException(notf);
		}
		catch (InstanceNotFoundException notf) {
			throw new CMBWebservicesException(notf);
		}
		catch (MBeanException notf) {
			throw new CMBWebservicesException(notf);
		}
		catch (ReflectionException notf) {
			throw new CMBWebservicesException(notf);
		}

		return varValue;
	}
}
