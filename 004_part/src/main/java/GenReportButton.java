/**
 * Declares native methods that take the shared MiDefControl and wizard tab panels. The native
 * library is loaded, and bLibLoaded set, only when the boolean constructor receives true. Callers
 * therefore check bLibLoaded before calling a native method, since a call made before loading
 * throws UnsatisfiedLinkError.
 */
public class GenReportButton
{

	public GenReportButton()
	{
		this(false);
	}

	public GenReportButton(boolean bOpenLibrary)
	{
		if(bOpenLibrary)
		{
			System.loadLibrary("icmndfsy");
			bLibLoaded = true;
		}
	}

	public native void VerifyConnection(MiDefControl miInput) ;

	public native void ExportSysDefData(MiDefControl miInput, MiWizardSysDefTab Panel, MiWizardUserDataTab userPanel) ;
        public native void MigrateSysDefData(MiDefControl miInput, MiWizardSysDefTab Panel) ;

	public native void prepareUserData(MiDefControl miInput, MiWizardUserDataTab panel);

	public native int getTotalSize(MiDefControl miInput, MiWizardUserDataTab panel);

	boolean bLibLoaded = false;
}
