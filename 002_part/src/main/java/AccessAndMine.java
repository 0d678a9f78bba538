import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBEventBase;
import com.ibm.mm.beans.CMBExceptionEvent;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBResultEvent;
import com.ibm.mm.beans.CMBResultListener;
import com.ibm.mm.beans.CMBSearchRequestEvent;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;
import com.ibm.mm.beans.infomining.CMBCatalogService;
import com.ibm.mm.beans.infomining.CMBCategorizationService;
import com.ibm.mm.beans.infomining.CMBDefaultContentProvider;
import com.ibm.mm.beans.infomining.CMBInfoMiningAdapter;
import com.ibm.mm.beans.infomining.CMBInfoMiningBean;
import com.ibm.mm.beans.infomining.CMBLanguageIdentificationService;
import com.ibm.mm.beans.infomining.CMBSummarizationService;
import com.ibm.mm.beans.infomining.CMBTextAnalysisBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This example shows a text mining "crawler" that accesses documents from a
 * DB2 Content Manager sample database, runs language identification,
 * categorization and summarization on them, and then stores the extracted
 * meta information in an Intelligent Miner catalog.
 * <p>
 * A search is sent to a CMBQueryService; its CMBSearchResults pass the found
 * CMBItem objects to a CMBInfoMiningAdapter, which feeds the text analysis
 * services. The records are stored by a CMBCatalogService, whose reply goes
 * to a second adapter that reports each stored document to AccessAndMine.
 * <p>
 * The example prompts for the DB2 Content Manager sample database name, userid,
 * and password, for the name of the DB2 Content Manager database, userid  and
 * password, and the name of the catalog to use. All these variables have
 * default values that will be used if input is not provided.
 * <p>
 * This class also listens to the exceptions of every bean and prints them.
 */

public class AccessAndMine implements CMBResultListener, CMBExceptionListener
{
  /**
   * Defaults used when the matching prompt is answered with a blank line.
   */
  String DEFAULT_CMDBNAME     = "icmnlsdb";
  String DEFAULT_CMDBUSER     = "icmadmin";
  String DEFAULT_CMDBPASSWORD = "password";
  
  String DEFAULT_SAMPDBNAME     = "eipsampl";
  String DEFAULT_SAMPDBUSER     = "icmadmin";
  String DEFAULT_SAMPDBPASSWORD = "password";
  
  String CATALOG_NAME     = "Sample";
  String SEARCH_TEMPLATE  = "SearchLongBySource";
  String SEARCH_VALUE     = "ibmpress";
  String SEARCH_CRITERION = "source";
  
  /**
   * Starts at 1 so the first reported document is No.1.
   */
  private int docCount = 1;

  /**
   * The whole run happens in this constructor: prompt, wire the beans, connect, search, then
   * disconnect. Any failure propagates to main as a Throwable.
   */
  public AccessAndMine() throws Throwable
  {
    // Create the connection beans
    CMBConnection dmConn = new CMBConnection();
    CMBConnection cmConn = new CMBConnection();
    
    // Create the search beans.
    CMBQueryService            srchCtrl = new CMBQueryService();
    CMBSearchResults           catlgRslts = new CMBSearchResults();
    
    // Create the beans.
    CMBLanguageIdentificationService   langCtrl  = 
                                         new CMBLanguageIdentificationService();
    CMBCategorizationService           catCtrl   = 
                                         new CMBCategorizationService();
    CMBSummarizationService            sumCtrl   = 
                                         new CMBSummarizationService();
    CMBCatalogService                  savCtrl   = 
                                         new CMBCatalogService();

    // Create instances of our default adapter.
    CMBInfoMiningAdapter               imAdapter     = 
                                         new CMBInfoMiningAdapter();
    CMBInfoMiningAdapter               imAdapterSav  =         
                                         new CMBInfoMiningAdapter();

    // Read the CMBROOT property (the value is not used).
    System.getProperty("CMBROOT");
    
    // Read the attribute variable from console.
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    
    System.out.print("Sample database       ["+DEFAULT_SAMPDBNAME+"] : ");
    String SAMP_DBNAME = in.readLine();
    // Only empty or whitespace-only input falls back to the default. Otherwise the line is used
    // untrimmed, so surrounding spaces stay in the value.
    if(SAMP_DBNAME.trim().equals(""))
      SAMP_DBNAME = DEFAULT_SAMPDBNAME;

    System.out.print("User ID for  "+SAMP_DBNAME+" ["+DEFAULT_SAMPDBUSER+"] : ");
    String SAMP_USERID = in.readLine();
    if(SAMP_USERID.trim().equals(""))
      SAMP_USERID = DEFAULT_SAMPDBUSER;

    System.out.print("Password for "+SAMP_DBNAME+" ["+DEFAULT_SAMPDBPASSWORD+"] : ");
    String SAMP_PASSWORD = in.readLine();
    if(SAMP_PASSWORD.trim().equals(""))
      SAMP_PASSWORD = DEFAULT_SAMPDBPASSWORD;


    System.out.print("EIP database          ["+DEFAULT_CMDBNAME+"] : ");
    String DBNAME = in.readLine();
    if(DBNAME.trim().equals(""))
      DBNAME = DEFAULT_CMDBNAME;

    System.out.print("User ID for  "+DBNAME+" ["+DEFAULT_CMDBUSER+"] : ");
    String USERID = in.readLine();
    if(USERID.trim().equals(""))
      USERID = DEFAULT_CMDBUSER;

    System.out.print("Password for "+DBNAME+" ["+DEFAULT_CMDBPASSWORD+"] : ");
    String PASSWORD = in.readLine();
    if(PASSWORD.trim().equals(""))
      PASSWORD = DEFAULT_CMDBPASSWORD;

    System.out.print("Catalog               ["+CATALOG_NAME+"]  : ");
    String CATALOG = in.readLine();
    if(CATALOG.trim().equals(""))
      CATALOG = CATALOG_NAME;

    System.out.println("\n\nRunning AccessAndMine with the following settings:");
    System.out.println("Sample database       = "+SAMP_DBNAME);
    System.out.println("User ID for  "+SAMP_DBNAME+" = "+SAMP_USERID);
    System.out.println("Password for "+SAMP_DBNAME+" = "+SAMP_PASSWORD);
    System.out.println("EIP Database          = "+DBNAME);
    System.out.println("User ID for  "+DBNAME+" = "+USERID);
    System.out.println("Password for "+DBNAME+" = "+PASSWORD);
    System.out.println("Catalog               = "+CATALOG+"\n");

    int c;
    do
    {
      System.out.print("Continue (y/n)? ");
      // Reads one character at a time and is case-sensitive. Only 'y' proceeds; 'n' or end of input exits.
      // Any other character, including the line break after an answer, repeats the prompt.
      c = new InputStreamReader(System.in).read();
      if (c == 'n' || c == -1)
        System.exit(0);
    } while(c != 'y');

    dmConn.setServerName(SAMP_DBNAME);
    dmConn.setUserid(SAMP_USERID);
    dmConn.setPassword(SAMP_PASSWORD);
    dmConn.setConnectionType((short)2);
    dmConn.setServiceConnectionType((short)2);

    cmConn.setServerName(DBNAME);
    cmConn.setUserid(USERID);
    cmConn.setPassword(PASSWORD);
    cmConn.setConnectToIKF(true);
    cmConn.setConnectionType((short)2);
    cmConn.setServiceConnectionType((short)2);

    // Use the default content provider for the adapter
    imAdapter.setContentProvider(new CMBDefaultContentProvider());

    // Set the catalog name.
    imAdapter.setCatalogName(CATALOG);
    // Every catalog-aware bean gets the same CATALOG name. Keep these calls in step when changing
    // the catalog.
    catCtrl.setCatalogName(CATALOG);
    sumCtrl.setMode(0);
    sumCtrl.setMaxLength(2);
    savCtrl.setCatalogName(CATALOG);
    imAdapterSav.setCatalogName(CATALOG);

    // connect the search beans to the sample database connection and
    // the mining beans to the Content Manager connection
    dmConn.addCMBConnectionReplyListener(srchCtrl);
    dmConn.addCMBConnectionReplyListener(catlgRslts);
    cmConn.addCMBConnectionReplyListener(imAdapter);
    cmConn.addCMBConnectionReplyListener(langCtrl);
    cmConn.addCMBConnectionReplyListener(catCtrl);
    cmConn.addCMBConnectionReplyListener(sumCtrl);
    cmConn.addCMBConnectionReplyListener(savCtrl);
    cmConn.addCMBConnectionReplyListener(imAdapterSav);

    // connect the services through listeners
    srchCtrl.addCMBSearchReplyListener(catlgRslts);
    catlgRslts.addCMBResultListener(imAdapter);
    // Text analysis chain order: language identification, then categorization, then summarization.
    // Summarization then hands records to the catalog service.
    imAdapter.addCMBTextAnalysisRequestListener(langCtrl);
    langCtrl.addCMBTextAnalysisRequestListener(catCtrl);
    catCtrl.addCMBTextAnalysisRequestListener(sumCtrl);

    sumCtrl.addCMBStoreRecordRequestListener(savCtrl);
    
    // The catalog service's store reply goes to a second adapter. That adapter turns it into the
    // result events reported by onCMBResult.
    savCtrl.addCMBStoreRecordReplyListener(imAdapterSav);
    imAdapterSav.addCMBResultListener(this);
    
    // add the exception listeners.
    dmConn.addCMBExceptionListener(this);
    cmConn.addCMBExceptionListener(this);
    srchCtrl.addCMBExceptionListener(this);
    catlgRslts.addCMBExceptionListener(this);
    langCtrl.addCMBExceptionListener(this);
    catCtrl.addCMBExceptionListener(this);
    sumCtrl.addCMBExceptionListener(this);
    savCtrl.addCMBExceptionListener(this);
    imAdapter.addCMBExceptionListener(this);
    imAdapterSav.addCMBExceptionListener(this);

    // Make the connections.
    dmConn.connect();
    // The taxonomy and the search template are read only after both connections are up.
    cmConn.connect();
    
    // Use the taxonomy's root category as the default category path
    // for stored records.
    savCtrl.setDefaultCategoryPath(savCtrl.getTaxonomy().getRootCategory().getPathAsString());

    // Search for the items by source.
    CMBSearchTemplate st =
      dmConn.getSchemaManagement().getSearchTemplate(SEARCH_TEMPLATE);

    // The criterion value is passed as a one-element array.
    String searchValue[] = new String[1];
    searchValue[0] = SEARCH_VALUE;

    st.setSearchCriterion(SEARCH_CRITERION,
                          (short)1,
                          searchValue);

    // Kick off the search.
    srchCtrl.onCMBSearchRequest(new CMBSearchRequestEvent(this,
                                                          2102,
                                                          (Object)st));
    dmConn.disconnect();
    cmConn.disconnect();
  }

  /**
  * CMBResultEvent callback method for final service result. Prints a line
  * for every processed document.
  *
  * @param e CMBResultEvent from service.
  */
  public void onCMBResult(CMBResultEvent e)
  {
    // Events with ID 8002 carry nothing to report and are skipped.
    if(e.getID() == 8002)
      return;

    // ... and report each processed document
    Vector result = (Vector)e.getData();
    // A null payload reports nothing. The counter keeps running across events, so two results of 3
    // and 2 items print documents No.1 through No.5.
    if(result != null) {
      for(int i = 0; i < result.size(); i++) {
        CMBItem item = ((CMBItem)(result.elementAt(i)));
        item.getInfoMiningRecord();
        System.out.println("Accessing document No."+docCount++ + ", creating meta information, and storing in catalog.");
      }
    }
  }

  /**
  * CMBExceptionEvent callback method for service exception. Simple print exception logic here.
  *
  * @param e CMBExceptionEvent from service.
  */
  public void onCMBException(CMBExceptionEvent e) {
    ((Exception)e.getData()).printStackTrace();
  }

  public static void main(String[] args) {
    try {
      new AccessAndMine();
      // Exit explicitly once the constructor returns. On a Throwable the stack trace is printed
      // and main simply returns.
      System.exit(0);
    } catch(Throwable t) {
      t.printStackTrace();
    }
  }

}
