import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class will abstract the platform intricacies from the core
 * program.  The purpose is to delegate the key routines to other
 * platform-specific objects, which will extend from this class.
 */
public class FPPlatformUtilityAIX extends FPPlatformUtility
{
	// Static variables
	public static String CM_INSTALL_LOCATION  = "/usr/lpp/icm";
	public static String EIP_INSTALL_LOCATION = "/usr/lpp/cmb";

	/**
	 * Return the install location based on the product code sent in.
	 */
	public String getInstallLocationForProduct()
	{
		FPUtility.stddbg("FPPlatformUtilityAIX.getInstallLocationForProduct: start");

		// Any product code other than CM or EIP yields null.
		if(FPUtility.PRODUCT_CODE.equals("CM"))
		{
			FPUtility.stddbg("FPPlatformUtilityAIX.getInstallLocationForProduct: end l=["+CM_INSTALL_LOCATION+"]");
			return CM_INSTALL_LOCATION;
		}
		else if(FPUtility.PRODUCT_CODE.equals("EIP"))
		{
			FPUtility.stddbg("FPPlatformUtilityAIX.getInstallLocationForProduct: end l=["+EIP_INSTALL_LOCATION+"]");
			return EIP_INSTALL_LOCATION;
		}
		else
		{
			FPUtility.stddbg("FPPlatformUtilityAIX.getInstallLocationForProduct: end l=[null]");
			return null;
		}
	}


	/**
	 * Override this method if there is some sort of unique way to determine the components.
	 */
	public Vector getInstalledComponents()
	{
		FPUtility.stddbg("FPPlatformUtilityAIX.getInstalledComponents: start");
		int rc;

		// With -c each line is colon-separated, and the fileset name follows a colon.
		FPUtility.execute("lslpp -L -c");

		String cmdOutput = FPUtility.cmdStdout;
		Vector comps = new Vector();
		Object o = null;

		// Parse the command output
		StringTokenizer tok = new StringTokenizer(cmdOutput, "\n");
		while(tok.hasMoreTokens())
		{
			String line = tok.nextToken();

			// See if it is an icm component
			if(line.indexOf(":icm.") > 0)
			{
				int icm_pos = line.indexOf(":icm.")+1;
				comps.addElement(line.substring(icm_pos, line.indexOf(":", icm_pos)));
			}
		}

		// On AIX 5.1, or when lslpp lists no icm components, look for files
		// unique to each component instead.
		rc = FPUtility.execute("oslevel | grep 5.1");
		// grep exits 0 only when the oslevel output matched, so on 5.1 the file checks run even if
		// lslpp found components; names already listed are not added again.
		if(comps.size() == 0 || rc == 0)
		{
			int lsRc = FPUtility.execute("ls /usr/lpp/icm/lib/ICMNLSSP");
			if(lsRc == 0) {
				if(!comps.contains("icm.LibraryServer")) comps.addElement("icm.LibraryServer");
				if(!comps.contains("icm.LibraryServer.com")) comps.addElement("icm.LibraryServer.com");
			}

			int rmRc = FPUtility.execute("ls /usr/lpp/icm/config/icmrm.war");
			if(rmRc == 0) {
				if(!comps.contains("icm.ResourceManager")) comps.addElement("icm.ResourceManager");
				if(!comps.contains("icm.ResourceManager.com")) comps.addElement("icm.ResourceManager.com");
			}

			// If either one exsists, then we have icm.Common
			if((lsRc == 0 || rmRc == 0) && !comps.contains("icm.Common"))
				comps.addElement("icm.Common");
		}

		FPUtility.stddbg("FPPlatformUtilityAIX.getInstalledComponents: end c=["+comps+"]");

		return comps;
	}


	/**
	 * Used to create a list of "English Names" for each component.
	 */
	public Vector getInstalledComponentsForDisplay(Vector v)
	{
		Vector fv = new Vector();
		String comp;

		// Only three names have display text; the .com filesets, icm.Common and unknown names are
		// dropped, so the result can be shorter than v.
		for(int i=0; i < v.size(); i++)
		{
			comp = (String) v.elementAt(i);

			if(comp.equals("icm.InfoCenter"))
				fv.addElement("Information Center");
			else if(comp.equals("icm.LibraryServer"))
				fv.addElement("Library Server");
			else if(comp.equals("icm.ResourceManager"))
				fv.addElement("Resource Manager");
		}

		return fv;
	}
}
