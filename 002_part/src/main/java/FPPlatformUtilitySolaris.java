import java.util.Vector;

/**
 * This class encapsulates the Solaris-specific utility methods and information.
 */
public class FPPlatformUtilitySolaris extends FPPlatformUtility {

   // Default installation location for CM
   public static String CM_INSTALL_LOCATION   = "/opt/IBMicm";
   // Default installation location for EIP
   public static String EIP_INSTALL_LOCATION  = "/opt/IBMcmb";

   // Solaris commands that have Solaris-specific options
   static final String PKGINFO    = "pkginfo";

   // CM components
   static String[] cmCompDesc = {
      null,                                 // icmCom: [not displayed]
      "Library Server",                     // icmlibsv
      "Resource Manager",                   // icmrmsv
      null,                                 // icmiccom: [not displayed]
      "Information Center",                 // icmicprd
   };
   /**
    * cmCompName and cmCompDesc are parallel arrays: entry j in one belongs to entry j in the
    * other. A new component needs entries at the same index in both, and a null description hides
    * that component from display.
    */
   static String[] cmCompName = {
      "icmCom",                             // Common
      "icmlibsv",                           // Library Server
      "icmrmsv",                            // Resource Manager
      "icmiccom",                           // Info Ctr common files
      "icmicprd",                           // Info Ctr data
   };

   // EIP components
   static String[] eipCompDesc = {
      null,                                 // cmbcomub: [not displayed]
      null,                                 // cmbcomdtb: [not displayed]
      "Federated Connector",                // cmbfedc
      "Relational Database Connector",      // cmbrdbc
      "Content Manager V7 Connector",       // cmbdlc
      "Content Manager OnDemand Connector", // cmbodc
      "ImagePlus OS/390 Connector",         // cmbip390c
      "AS/400 Connector",                   // cmbas400c
      "Domino .Doc Connector",              // cmbddc
      "Extended Search Connector",          // cmbesc
      "Information Catalog Connector",      // cmbicc
      "Content Manager V8 Connector",       // cmbcmc
      "Grand Central Station (Web Crawler)",// cmbgcs
      "Information Mining - Client ",       // cmbikfcl
      "Information Mining - Server ",       // cmbikfsv
      "Information Center",                  // cmbic
      "Administration DB",                  // cmbdb
   };
   /**
    * Parallel to eipCompDesc, with 17 entries each, so insertions must keep the two arrays
    * aligned.
    */
   static String[] eipCompName = {
      "cmbcomub",        // Common base UB
      "cmbcomdtb",       // Common base DTB
      "cmbfedc",         // Federated Connector
      "cmbrdbc",         // RDB Connector
      "cmbdlc",          // CM V7 Connector
      "cmbodc",          // CMOD Connector
      "cmbip390c",       // IPOS/390 Connector
      "cmbas400c",       // AS/400 Connector
      "cmbddc",          // Domino.Doc (PCRC) Connector
      "cmbesc",          // ES Connector       
      "cmbicc",          // IC Connector
      "cmbcmc",          // CM V8 Connector    
      "cmbgcs",          // CM V8 Web Crawler
      "cmbikfcl",        // Information Mining client
      "cmbikfsv",        // Information Mining server
      "cmbic",           // Information Center
      "cmbdb",           // Administration DB
   };

   /**
    * Index 15 is "cmbic" and 16 is "cmbdb" in eipCompName. These fixed numbers must move if
    * entries are inserted before them.
    */
   static final int COMP_INFOCTR_INDEX = 15;
   static final int COMP_SYSAD_INDEX = COMP_INFOCTR_INDEX+1;

   /**
    * Returns the default product installation location. The string returned
    * does not contain any '\' characters at the end. If a wrong product type is
    * found, then the method returns a null value.
    *
    * @return String  - valid product install location
    * @return null    - if wrong product type found
    */
   public String getInstallLocationForProduct()
   {
      String s = null;
      FPUtility.stddbg("FPPlatformUtilitySolaris.getInstallLocationForProduct: start");

      // Only "CM" and "EIP" are known here. Any other code yields null.
      if (FPUtility.PRODUCT_CODE.equals("CM")) {
         s = CM_INSTALL_LOCATION;
         FPUtility.stddbg("FPPlatformUtilitySolaris.getInstallLocationForProduct: end l=[" + s + "]");
         return s;
      }
      else if (FPUtility.PRODUCT_CODE.equals("EIP")) {
         s = EIP_INSTALL_LOCATION;
         FPUtility.stddbg("FPPlatformUtilitySolaris.getInstallLocationForProduct: end l=[" + s + "]");
         return s;
      }

      FPUtility.stddbg("FPPlatformUtilitySolaris.getInstallLocationForProduct: end l=[null]");
      return null;
   } // getInstallLocationForProduct()

   /**
    * Returns the list of installed components for the product.
    * The format of the vector is:
    * (product components installed)
    *
    * @return Vector  - components installed
    */
   public Vector getInstalledComponents() {
      FPUtility.stddbg("FPPlatformUtilitySolaris.getInstalledComponents: start");
      Vector v = new Vector();
      String s = "";

      // Any code other than "CM" is handled as EIP here, unlike getInstallLocationForProduct(),
      // which returns null. This runs one pkginfo process per package.
      if (FPUtility.PRODUCT_CODE.equals("CM")) {
         for (int i=0; i<cmCompName.length; i++) {
             // A package is installed when pkginfo -q succeeds
             if (FPUtility.execute("pkginfo -q " + cmCompName[i]) == 0) {
                v.addElement(cmCompName[i]);
             }
         }
      }
      else {
         for (int i=0; i<eipCompName.length; i++) {
             // A package is installed when pkginfo -q succeeds
             if (FPUtility.execute("pkginfo -q " + eipCompName[i]) == 0) {
                v.addElement(eipCompName[i]);
             }
         }
      }

      FPUtility.stddbg("FPPlatformUtilitySolaris.getInstalledComponents: end");
      return v;
   } // getInstalledComponents()

   /**
    * Return a list of descriptions for the installed components for display
    */
   public Vector getInstalledComponentsForDisplay(Vector c)
   {
      FPUtility.stddbg("FPPlatformUtilitySolaris.getInstalledComponentsForDisplay: start");
      Vector v = new Vector();

      String[] compName = null;
      String[] compDesc = null;
      if (FPUtility.PRODUCT_CODE.equals("CM")) {
         compName = cmCompName;
         compDesc = cmCompDesc;
      }
      else {
         compName = eipCompName;
         compDesc = eipCompDesc;
      }

      // Output follows the order of c, not of the arrays. Names not in the table are dropped, and
      // a name repeated in c yields its description more than once.
      for (int i=0; i < c.size(); i++) {
         for (int j=0; j < compName.length; j++) {
            // Find the component name in the parameter list
            if (!compName[j].equals((String) c.elementAt(i))) {
               continue;
            }

            // Check for desc = null, means that the component should not be displayed.
            if (compDesc[j] != null) {
               v.addElement(compDesc[j]);
            }
         } // find component name
      } // for
      FPUtility.stddbg("FPPlatformUtilitySolaris.getInstalledComponentsForDisplay: end");

      return v;
   } // getInstalledComponentsForDisplay(Vector)

} // class FPPlatformUtilitySolaris
