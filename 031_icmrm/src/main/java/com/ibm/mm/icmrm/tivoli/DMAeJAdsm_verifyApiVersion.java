package com.ibm.mm.icmrm.tivoli;

import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * Checks once, when the class is loaded, that the installed API is at least version 4.1.0. The
 * result is kept in isOK.
 */
public final class DMAeJAdsm_verifyApiVersion
{
  
  static final String copyright =
"Licensed Materials-Property of IBM \n" +
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with IBM Corporation\n";
  

  private static final ICMRMCategory cat =
      (ICMRMCategory) ICMRMCategory.getInstance(DMAeJAdsm_verifyApiVersion.class.getName());

  /**
   * Stays false unless the static block finds version 4.1.0 or higher.
   */
  private static boolean isOK = false;

  static
  { //static initialization block
    // verify DMAeJAdsm_dsmApiVersion version first!

    DMAeJAdsm_dsmApiVersion test_apiVer = new DMAeJAdsm_dsmApiVersion();

    //query the System where the client is running
    DMAeJAdsmApi test_api = new DMAeJAdsmApi();
    test_api.dsmQueryApiVersion(test_apiVer);
    
          // the API must be at least version 4 release 1 level 0
    
          //check version
          if (test_apiVer.getVersion() < 4)  //older than V4
          {
            cat.error ("ADSM Version not compatible !!!");
          }
          else
          {
            if (test_apiVer.getVersion() == 4)
            {
              if (test_apiVer.getRelease() < 1) //older than 4R1
              {
                cat.error ("ADSM Release not compatible !!!");
              }
              else
              {
                // Release is matching
                if (test_apiVer.getRelease() == 1)
                {
                     if (test_apiVer.getLevel()< 0) //older than 4R1L0
                     {
                         cat.error ("ADSM Level 0 not compatible !!!");
                     }
                     else 
                     {
                         isOK = true;
                     }
               }
              else
              {
                //Version 4R1 higher than ...
                isOK = true;
              }
           }
      }//end if /* V4 */
            else
            {
              // version higher than 4
              isOK = true;
            }
    }//end else
    // log the required and the found versions when they do not match
    if (!isOK)
    {
      cat.info ("API Version:\t4.1.0");


      cat.info("ADSM Version:\t" +
                  test_apiVer.getVersion() +
                  "." +
                  test_apiVer.getRelease() +
                  "." +
                  test_apiVer.getLevel());

      
    }

  }//end static
  
  
  /**
   * Returns the result stored at class load; the API is not queried again.
   */
  public static boolean isOK()
  {
    return isOK;
  }
}
