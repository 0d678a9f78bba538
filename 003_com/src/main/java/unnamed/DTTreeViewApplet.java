package unnamed;

import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtserver.DTDbCache;
import com.ibm.mm.sdk.dtserver.DTView;

import java.applet.Applet;
import java.awt.BorderLayout;

public class DTTreeViewApplet extends Applet
{
   private boolean standalone = false;
   private boolean doneConfig = false;
   private DTView mainPanel;

   public DTTreeViewApplet()
   {
      super();
   }
   // Marks this instance as running as a standalone application
   public void setStandalone()
   {
   	standalone = true;
   }
   public DTView getMainPanel()
   {
   	return mainPanel;
   }
   public boolean isConfigured()
   {
   	return doneConfig;
   }
   // In a page the view shows in the applet; standalone, the caller places it
   public void configure(DTDbCache dbCache, DTMsgBox msgBox)
   {
   	if (!doneConfig)
   	{
   		mainPanel = new DTView(dbCache);
   		if (!standalone)
   		{
   			setLayout(new BorderLayout());
   			add("Center", mainPanel);
   			validate();
   		}
   		doneConfig = true;
   	}
   }
   public String getAppletInfo()
   {
	    return DTUtil.getString("ViewINFO");
   }
}
