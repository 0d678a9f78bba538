/*
 * Drives the query window of the same client, and needs a database cache and message box owned by
 * the connection applet. It gets them either pushed through configure(), which DTConnectApplet's
 * polling thread calls, or pulled by verifyStart() when the query button is pressed. Once
 * configured, its own thread polls the shared cache once a second. When the cache reports schema
 * or history changes, it refreshes the DTQuery window's tables or UI and passes the cache on to an
 * active DTTreeViewApplet.
 */
package unnamed;

import com.ibm.mm.sdk.dtcommon.DTException;
import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtserver.DTDbCache;
import com.ibm.mm.sdk.dtserver.DTQuery;

import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class DTQueryApplet extends Applet implements Runnable, ActionListener
{
   private boolean standalone = false;
   private DTDbCache dbCache;
   private DTMsgBox msgBox;
   private boolean doneConfig = false;
   private DTTreeViewApplet viewApplet;
   private DTQuery queryMain;
   private Thread m_DTQuery;

   public DTQueryApplet()
   {
      super();
   }
   // Marks this instance as running as a standalone application
   public void setStandalone()
   {
   	standalone = true;
   }
   public DTQuery getMainWindow()
   {
   	return queryMain;
   }
   /**
    * Does nothing until configured; otherwise it shows the window and switches to the named page.
    */
   public void showMainWindow(String whichPage)
   {
   	if (doneConfig)
   	{
   		queryMain.setVisible(true);
   		queryMain.showPage(whichPage);
   	}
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
   public void configure(DTDbCache dbCache, DTMsgBox msgBox)
   {
   	// Only the first call takes effect; later calls from the connection applet's polling loop are
   	// ignored.
   	if (!doneConfig)
   	{
   		this.dbCache = dbCache;
   		this.msgBox = msgBox;
   		queryMain = new DTQuery();
         queryMain.configure(this.dbCache, this.msgBox);
         doneConfig = true;
      }
   }
   public String getAppletInfo()
   {
	    return DTUtil.getString("QueryINFO");
   }
   public void init()
   {
   	Button queryBtn = new Button(DTUtil.getString("QUERY"));
   	queryBtn.setActionCommand(DTUtil.getString("QUERY"));
   	queryBtn.addActionListener(this);
   	add(queryBtn);
   	resize(60,30);
   	setVisible(true);
   }
   // Destroy the applet
   public void destroy()
   {
   	if (doneConfig) queryMain.disposeAll();
   }
   // Start the applet
   public void start()
   {
	   if (m_DTQuery == null)
    	{
	        m_DTQuery = new Thread(this);
	        m_DTQuery.start();
      }
   }
   // Stop the applet
   public void stop()
   {
	   if (m_DTQuery != null)
      {
	        m_DTQuery.stop();
         m_DTQuery = null;
      }
   }
   // Run the applet
   public void run()
   {
      while (true)
      {
      	// This thread never configures the applet; it waits for configure() or verifyStart() to do
      	// so.
      	if (doneConfig)
      	{
      		if (!standalone && (viewApplet = getViewApplet()) != null)
      			viewApplet.configure(dbCache, msgBox);
            if (dbCache.isSchemaReady())
            {
            	// Flags are cleared before refreshing, so a change signalled during the refresh is
            	// handled on the next pass.
            	dbCache.resetSchemaReady();
            	queryMain.setTables();
            }
            if (dbCache.isTMSchemaReady())
            {
            	dbCache.resetTMSchemaReady();
            	queryMain.setTMTables();
            }
            if (dbCache.isQBSchemaReady())
            {
            	dbCache.resetQBSchemaReady();
            	queryMain.setQBTables();
            }
            if (dbCache.isQueryHistory())
            {
            	dbCache.resetQueryHistory();
              	queryMain.syncUI();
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
		if (e.getActionCommand() == DTUtil.getString("QUERY"))
	    {
			try
			{
				verifyStart();
				queryMain.setVisible(true);
			}
			catch (DTException ee)
			{
				// Before setup there is no message box of our own, so a one-off box with the
				// default title is used.
				if (msgBox != null) msgBox.go(ee.getMessage());
				else DTMsgBox.createAndGo(DTUtil.getString("DfltTITLE"), ee.getMessage());
			}
		}
	}
    private void verifyStart()
    	throws DTException
    {
    	Object applObj;
    	if (!doneConfig)
    	{
    		// A standalone instance cannot borrow from a page applet, so it must already be
    		// configured.
    		if (standalone) throw new DTException(DTUtil.getString("QueryNotREADY"));
			Enumeration aEnum = this.getAppletContext().getApplets();
			DTConnectApplet connectApplet = null;
			while (aEnum.hasMoreElements())
			{
				applObj = aEnum.nextElement();
				if (applObj instanceof DTConnectApplet)
				{
					connectApplet = (DTConnectApplet)applObj;
					// Connection applets that are not yet configured are skipped, and the first
					// configured one supplies the cache and message box.
					if (connectApplet.isConfigured())
					{
						dbCache = connectApplet.getDbCache();
						msgBox = connectApplet.getMsgBox();
				   		queryMain = new DTQuery();
			         queryMain.configure(dbCache, msgBox);
			         doneConfig = true;
						break;
					}
				}
			}
		}
		if (!doneConfig) throw new DTException(DTUtil.getString("ConnNotREADY"));
		// Even when configured, the query window opens only while the cache holds at least one
		// database connection.
		if (dbCache.getConnCount() == 0) throw new DTException(DTUtil.getString("NoDbCONNECTED"));
    }
    private DTTreeViewApplet getViewApplet()
	{
		// Returns the first active DTTreeViewApplet, or null; run() keeps the result in
		// viewApplet.
		if (viewApplet != null) return viewApplet;
		Enumeration aEnum = this.getAppletContext().getApplets();
		Object applObj;
		while (aEnum.hasMoreElements())
		{
			applObj = aEnum.nextElement();
			if (applObj instanceof DTTreeViewApplet && ((DTTreeViewApplet)applObj).isActive())
				return (DTTreeViewApplet)applObj;
		}
		return null;
	}
}
