/*
 * Sets up and runs the connection side of a client that can start either as an applet in a browser
 * page or as a standalone program. Setup reads locale, remote host and port, and help and
 * configuration paths from applet parameters via configure() or from key=value command-line
 * arguments via configure(String[]). It then builds one shared DTDbCache, a DTMsgBox and the
 * DTConnect window. A background thread polls flags on the cache once a second. It starts logons
 * or a UI sync on the window, and passes the same cache and message box to any active
 * DTQueryApplet on the page.
 */
package unnamed;

import com.ibm.mm.sdk.common.DKRMIConstant;
import com.ibm.mm.sdk.dtcommon.DTException;
import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtserver.DTConnect;
import com.ibm.mm.sdk.dtserver.DTDbCache;

import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;

public class DTConnectApplet extends Applet implements Runnable, ActionListener
{
   /**
    * When true, run() neither configures this instance nor looks for a query applet, so a
    * standalone caller must call configure(String[]) itself.
    */
   private boolean standalone = false;
   private DTDbCache dbCache;
   private DTMsgBox msgBox;
   /**
    * Set to true only after both the cache and the connection window were built; every use of
    * connMain in this class is guarded by it.
    */
   private boolean doneConfig = false;
   /**
    * Filled by run() once an active query applet is found; after that getQueryApplet() returns it
    * without searching again.
    */
   private DTQueryApplet queryApplet;
   private DTConnect connMain;
   /**
    * Polling thread; null means none is running, so start() creates a new one.
    */
   private Thread m_DTConnect;
   // Connection parms
   private String remoteHost;
   private String remotePort;
   private String ctryLang;
   private String ctryCode;
   private String langCode;
   private Locale locale;
   // Application parms
   private String helpPath;
   private String confPath;

   public DTConnectApplet()
   {
      super();
   }
   // Marks this instance as running as a standalone application
   public void setStandalone()
   {
   	standalone = true;
   }
   public DTConnect getMainWindow()
   {
   	return connMain;
   }
   public void showMainWindow()
   {
   	if (doneConfig) connMain.setVisible(true);
   }
   public DTMsgBox getMsgBox()
   {
   	return msgBox;
   }
   public DTDbCache getDbCache()
   {
   	return dbCache;
   }
   public boolean isConfigured()
   {
   	return doneConfig;
   }
   // Construct the application
   public void configure()
   {
   	String url, base;
   	int posSlash, posBSlash;

      ctryLang = getParameter("Country");
      langCode = getParameter("LanguageCode");
      ctryCode = getParameter("RegionCode");
      remoteHost = getParameter("RemoteHost");
      remotePort = getParameter("RemotePort");

      // useParms() must come before the cache is built because it creates msgBox, which the cache,
      // the window and the error handler below all use.
      useParms();

      url = getDocumentBase().toExternalForm();
      posSlash = url.lastIndexOf('/');
      posBSlash = url.lastIndexOf('\\');
      base = "";
      posSlash = (posBSlash > posSlash) ? posBSlash : posSlash;
      if (posSlash >= 0) base = url.substring(0, posSlash);
      base += "/html/";
      DTUtil.setHelpPath(base);
      
      try
      {
      	try
      	{
      		// getAppletContext() throws NullPointerException when the applet has no stub, as when
      		// run outside a browser, so the cache is then built without a context.
      		dbCache = new DTDbCache(this.getAppletContext(), msgBox);
      	}
      	catch (NullPointerException e)
      	{
      		dbCache = new DTDbCache(null, msgBox);
      	}
         connMain = new DTConnect(dbCache, msgBox);
         doneConfig = true;
      }
		catch (DTException e)
		{
			// On failure doneConfig stays false, and because msgBox is already set, run() does not
			// call configure() again.
			msgBox.go(e.getMessage());
		}
   }
   // Construct the application
   public void configure(String[] args)
   {
      getArgs(args);
      useParms();
      // With no help path given, "/./" becomes the URL "file:/./".
      if (helpPath == null) helpPath = "/./";
      int posSlash = helpPath.indexOf('/');
      int posLSlash = helpPath.lastIndexOf('/');
      String url;
      // A path starting with '/' is used as is after "file:". Any other path gets "file:/", so
      // C:\help becomes file:/C:\help.
      if (posSlash == 0) url = new String("file:" + helpPath) ;			// Unix
      else url = new String("file:/" + helpPath) ;						// Win
      // A slash is added unless the path already ends in one: /opt/help becomes file:/opt/help/.
      if (posLSlash < helpPath.length() - 1) url += '/';
      DTUtil.setHelpPath(url);
      DTUtil.setConfPath(confPath);
      try
      {
      	dbCache = new DTDbCache(null, msgBox);
         connMain = new DTConnect(dbCache, msgBox);
         doneConfig = true;
      }
		catch (DTException e)
		{
			msgBox.go(e.getMessage());
		}
   }
   private void getArgs(String[] args)
   {
   	String arg;
   	int posEqual;
   	for (int i=0; i < args.length; i++)
   	{
   		// Each argument must be key=value with a non-empty key; otherwise usage is printed and the
   		// program exits with status 0.
   		posEqual = args[i].indexOf('=');
   		if (posEqual <= 0) 
   		{
   			appUsage();
   			System.exit(0);
   		}
   		// Keys are matched by lower-cased prefix, so HElp, help and he all select the help path;
   		// only the key is lower-cased, not the value.
   		arg = args[i].substring(0, posEqual).toLowerCase();
   		
   		// Application parms
  
   		if (arg.startsWith("he"))
   		{		// help path
   			helpPath = new String(args[i].substring(posEqual + 1));
   		}
   		if (arg.startsWith("conf"))
   		{		// conf file path
   			confPath = new String(args[i].substring(posEqual + 1));
   		}
   		
   		// Locale parms
   		
   		else if (arg.startsWith("cou"))
   		{		// country
   			ctryLang = new String(args[i].substring(posEqual + 1));
   		}
   		else if (arg.startsWith("reg"))
   		{		// region
   			// Region codes are stored upper case and language codes lower case, whatever case was
   			// typed.
   			ctryCode = new String(args[i].substring(posEqual + 1).toUpperCase());
   		}
   		else if (arg.startsWith("lan"))
   		{		// language
   			langCode = new String(args[i].substring(posEqual + 1).toLowerCase());
   		}
   	}
   }
   private void appUsage()
   {
   	System.out.println("\n");
   	System.out.println("Usage:");
   	System.out.println("  java DTApp [HElp=helpFilePath]");
   	System.out.println("             [CONF=confFilePath]");
   	System.out.println("             [COuntry=countryName | LAnguage=langCode REgion=countryCode]");
   	System.out.println("");
   	System.out.println("where");
   	System.out.println("  helpFilePath is the path to find on-line help files");
   	System.out.println("               default current directory");
   	System.out.println("  confFilePath is the path to find setting files for content viewers");
   	System.out.println("               and user-defined content classes");
   	System.out.println("               default current directory");
   	System.out.println("  countryName  is the name of the locale country");
   	System.out.println("  langCode     is the locale language code, for example en for English");
   	System.out.println("  countryCode  is the locale country code, for example us for the United States");
   	System.out.println("               default locale is English-US");
   	System.out.println("");
   	System.out.println("Case insensitive except for file path");
   	System.out.println("\n");
   }
   private void useParms()
   {
   	// Locale
   	if (ctryLang != null) locale = DTUtil.getLocale(ctryLang);
   	if (locale == null && langCode != null && ctryCode != null)
   		locale = new Locale(langCode, ctryCode);
      DTUtil.setResourceBundle(locale);
      // The title comes from the resource bundle, so the message box is created only after the
      // bundle is set for the chosen locale.
      msgBox = new DTMsgBox(DTUtil.getString("DfltTITLE"));
      
      // RMI
      
      if (remoteHost != null) DKRMIConstant.setRemoteHost(remoteHost);
      if (remotePort != null)
      {
      	try
      	{
      		// A non-numeric port is reported in the message box and the remote port is left
      		// unchanged.
      		DKRMIConstant.setRemotePort(java.lang.Integer.parseInt(remotePort));
		}
		catch (NumberFormatException e)
		{
			msgBox.go(e.toString() + e.getMessage());
		}
      }
   }
   public String getAppletInfo()
   {
	    return DTUtil.getString("ConnectINFO");
   }
   public String[][] getParameterInfo()
   {
      String[][] pgminfo =
      {
      	{"Country",       "String",  DTUtil.getString("CtryLangDesc")},
         {"LanguageCode",  "String",  DTUtil.getString("LangCodeDesc")},
         {"RegionCode",    "String",  DTUtil.getString("CtryCodeDesc")},
         {"RemoteHost",    "String",  DTUtil.getString("RemoteHostDesc")},
         {"RemotePort",    "Integer", DTUtil.getString("RemotePortDesc")}
      };
      return pgminfo;
   }
   // Initialize the applet
   public void init()
   {
   	configure();
   	Button logonBtn = new Button(DTUtil.getString("LOGON"));
   	logonBtn.setActionCommand(DTUtil.getString("LOGON"));
   	logonBtn.addActionListener(this);
   	add(logonBtn);
   	resize(60,30);
   	setVisible(true);
   	// In a browser the connection window opens right away; the logon button reopens it later.
   	if (doneConfig) connMain.setVisible(true);
   }
   // Destroy the applet
   public void destroy()
   {
   	if (doneConfig)
   	{
	   	  connMain.releaseAll();
	      msgBox.dispose();
	}
   }
   // Start the applet
   public void start()
   {
	   if (m_DTConnect == null)
    	{
	        m_DTConnect = new Thread(this);
	        m_DTConnect.start();
      }
   }
   // Stop the applet
   public void stop()
   {
	   if (m_DTConnect != null)
      {
	        // Clearing the field lets the next start() create a fresh polling thread.
	        m_DTConnect.stop();
         m_DTConnect = null;
      }
   }
   // Run the applet
   public void run()
   {
      while (true)
      {
      	// Retries setup only for a page applet whose useParms() has never run; once msgBox exists,
      	// a failed configure() is not repeated.
      	if (!doneConfig && !standalone && msgBox == null) configure();
      	if (doneConfig)
      	{
      		// Repeated each pass, but DTQueryApplet.configure ignores calls after its first
      		// successful one.
      		if (!standalone && (queryApplet = getQueryApplet()) != null)
      			queryApplet.configure(dbCache, msgBox);
            if (dbCache.isTMLogonNeeded())
            {
            	// Each flag is cleared before its action runs, so a flag set again during the
            	// action is picked up on the next pass.
            	dbCache.resetTMLogonNeeded();
              	connMain.connectTM();
            }
            if (dbCache.isQBLogonNeeded())
            {
            	dbCache.resetQBLogonNeeded();
              	connMain.connectQBIC();
            }
            if (dbCache.isConnHistory())
            {
            	dbCache.resetConnHistory();
              	connMain.syncUI();
            }
      	}
      	try
      	{
      		Thread.sleep(1000);
      	}
      	catch (InterruptedException e) {}
      }
   }
    public void actionPerformed(ActionEvent e)
    {  	
    	// Clicks before setup has succeeded are ignored, since connMain may not exist yet.
    	if (!doneConfig) return;
		if (e.getActionCommand() == DTUtil.getString("LOGON"))
	    {
			connMain.setVisible(true);
		}
	}
	private DTQueryApplet getQueryApplet()
	{
		// Returns the first active DTQueryApplet in the applet context, or null if there is none
		// yet.
		if (queryApplet != null) return queryApplet;
		Enumeration aEnum = this.getAppletContext().getApplets();
		Object applObj;
		while (aEnum.hasMoreElements())
		{
			applObj = aEnum.nextElement();
			if (applObj instanceof DTQueryApplet && ((DTQueryApplet)applObj).isActive())
				return (DTQueryApplet)applObj;
		}
		return null;
	}
}
