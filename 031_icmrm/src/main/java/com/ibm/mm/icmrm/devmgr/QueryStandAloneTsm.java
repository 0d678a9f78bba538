package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.tivoli.DMAeJAdsmApi;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsmRc;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_DataBlk;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmApiVersion;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmHandle;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmQueryBuff;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_envSetUp;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespMCData;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**
 * Standalone query of the TSM management classes,
 * returned as an xml list of volumes.
 */


public class QueryStandAloneTsm
{

  static final String copyright =
  "Licensed Materials-Property of Example Vendor \n" +
  "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
  "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
  "US Government Users Restricted Rights - \n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
  "Contract with Example Vendor\n";

  private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(QueryStandAloneTsm.class.getName());

  public QueryStandAloneTsm()
  {
  }

  /**
   * main()
   *
   * Main method Just for test purpose
   *
   *
   * @param  args    String Array: the first argument is used as
   *                 DSMI_CONFIG file; without arguments the usage
   *                 is printed.
   *
   */

  public static void main( String[] args )
  {
    String volumes;
    // Only args[0] is used, as the config file; any further arguments are ignored.
    if( args.length > 0 )
    {
      QueryStandAloneTsm qt = new QueryStandAloneTsm();
      volumes = qt.queryMC(args[0]);
      System.out.println(volumes);
    }
    else
    {
     System.out.println("Usage: \"java QueryStandAloneTsm dsm.opt\"");
    }
 }
  /**
   * queryMC()
   *
   * Queries the Volumes
   *
   * @param  configFile String config file name
   *                    if null, uses dsm.opt file in standard location.
   *
   * @return  String returns a String having volumes as xml element<volume>
   *                 and containing parent element: <volumes>
   *                 For e.g.,
   *                 <volumes>
   *                   <volume>001</volume>
   *                   <volume>002</volume>
   *                   <volume>002.1</volume>
   *                 </volumes>
   */


  public static String queryMC(String configFile)
  {
    DMAeJAdsmApi dsmApi = new DMAeJAdsmApi();
    DMAeJAdsm_dsmApiVersion apiVersion = new DMAeJAdsm_dsmApiVersion();
    DMAeJAdsm_dsmHandle dsmHandle = new DMAeJAdsm_dsmHandle();
    DMAeJAdsm_dsmQueryBuff dsmQueryBuff = new DMAeJAdsm_dsmQueryBuff();

    String nodeName = "";
    // The inner qryMCData is created with dsmQueryBuff as its enclosing instance. The reference is
    // not kept, so any effect comes from its constructor.
    dsmQueryBuff.new qryMCData(nodeName);
    // Passed unchanged to dsmBeginQuery as the query type.
    int qryType = 4;
    DMAeJAdsm_envSetUp setUpBlk = new DMAeJAdsm_envSetUp();

    int nuCount = 0;

    String volumes = null;

    cat.debug("dsmConfigFile is :"+configFile);

    dsmApi.initializeRTE();

    // Setup and init failures are only logged at debug level. The query runs only when both
    // succeed; otherwise null is returned.
    short dsmRC = dsmApi.dsmSetUp(true, setUpBlk);
    if(dsmRC != DMAeJAdsmRc.DSM_RC_OK)
      cat.debug("dsmSetUp Failed, reason :" + Short.toString(dsmRC));
    else
    {
      dsmRC = dsmApi.dsmInit(dsmHandle, apiVersion, null, null, null, null, configFile, null);
      if(dsmRC != DMAeJAdsmRc.DSM_RC_OK)
        cat.debug("dsmInit Failed, reason :" + Short.toString(dsmRC));
    }

    if(dsmRC == DMAeJAdsmRc.DSM_RC_OK)
      volumes = query(dsmHandle.getHandle(), (byte) qryType, dsmQueryBuff);

    // Cleanup runs in this order on every path, even after a failed setup or init: runtime first,
    // then the session handle, then dsmCleanUp.
    dsmApi.cleanupRTE();
    dsmApi.dsmTerminate(dsmHandle.getHandle());
    // The true flag matches the one given to dsmSetUp.
    dsmApi.dsmCleanUp(true);
    cat.debug("TSM Volumes :\n"+volumes);
    return(volumes);
  }

  /**
   * query()
   *
   * Queries the Volume itself
   *
   * @param  dsmHandle int    the dsmhandle of the initialized client
   * @param  qryType byte     the value of qryType to be passed to dsmBeginQuery
   *
   * @return  String          returns the volumes as xml
   */

  public static String query(int dsmHandle, byte qryType, DMAeJAdsm_dsmQueryBuff dsmQueryBuff)
  {
    String buf;
    boolean isDone = false;
    int rc = 0;

    int nuCount = 0;
    Vector volumes = new Vector();
    // The return code of dsmBeginQuery is not checked. A failed begin only shows up as a non-data
    // code from dsmGetNextQObj.
    new DMAeJAdsmApi().dsmBeginQuery(dsmHandle, qryType,dsmQueryBuff);

    DMAeJAdsm_qryRespMCData qMC = null;
    DMAeJAdsm_DataBlk dataBlk = null;
    while(isDone != true)
    {
      // A fresh response object and data block are made on each pass, so a stored name never
      // shares a buffer with the next reply.
      qMC = new DMAeJAdsm_qryRespMCData();
      dataBlk = new DMAeJAdsm_DataBlk(qMC);
      rc = new DMAeJAdsmApi().dsmGetNextQObj(dsmHandle, dataBlk);
      if(rc == DMAeJAdsmRc.DSM_RC_MORE_DATA || rc == DMAeJAdsmRc.DSM_RC_FINISHED)
      {
        if(dataBlk.get_numBytes() > 0)
        {
          nuCount = nuCount+1;
          // This assigns isDone and tests it in one step. A reply that comes with DSM_RC_FINISHED
          // ends the loop without its name being added, so only DSM_RC_MORE_DATA replies are
          // collected. nuCount counts both kinds but is never returned.
          if ((isDone = rc == DMAeJAdsmRc.DSM_RC_FINISHED) != true)
          {
            volumes.addElement(qMC.get_mcName());
          }
        }
        else
        {
          // An empty data block ends the loop even when more data was signalled.
          isDone = true;
          if(rc != DMAeJAdsmRc.DSM_RC_FINISHED)
          {
            new DMAeJAdsmApi().dsmEndQuery(dsmHandle);
          }
        }
      }
      else
      {
        isDone = true;
        // 2: no match for the query
        if(rc != DMAeJAdsmRc.DSM_RC_FINISHED && rc != 2 )
        {
          new DMAeJAdsmApi().dsmEndQuery(dsmHandle);
        }
      }
    }
    // dsmEndQuery is called here only on the paths where the loop did not already call it.
    if(rc == DMAeJAdsmRc.DSM_RC_FINISHED || rc == 2)
      new DMAeJAdsmApi().dsmEndQuery(dsmHandle);

    int vs =volumes.size();
    StringBuffer volumes_xml = new StringBuffer(4096);
    volumes_xml.append("<volumes>\n");
	 // The loop walks from the last index down, so names come out in reverse order of receipt. For
	 // example, receiving A then B yields B then A. An empty vector yields only the volumes
	 // wrapper.
	 while(vs-- > 0)
    {
	    buf =(String) volumes.get(vs);
	    // Names are inserted as received, with no escaping of XML characters.
	    volumes_xml.append("\t<volume>" + buf + "</volume>\n");
    }
    volumes_xml.append("</volumes>\n");
    volumes.removeAllElements(); // Clean Vector Memory.
    return volumes_xml.toString();
  }
}
