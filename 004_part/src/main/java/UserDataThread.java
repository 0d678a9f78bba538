/**
 * Runs prepareUserData on a thread that the constructor starts, raising the tab's bMigInProgress
 * and calling updateCompleteState before the work, then clearing the flag and calling it again
 * afterwards.
 */
class UserDataThread extends Thread
{
  MiDefControl          _defCntl;
  GenReportButton       _grb;
  MiWizardUserDataTab   _userDataTab;
  
  public UserDataThread(MiDefControl defCntl, GenReportButton grb, MiWizardUserDataTab udt)
  {
    _defCntl      = defCntl;
    _grb          = grb;
    _userDataTab  = udt;
    
    start();
  }
  
  public void run()
  {
    _userDataTab.bMigInProgress = true;
    _userDataTab.updateCompleteState();
    
    _grb.prepareUserData(_defCntl, _userDataTab);
    
    _userDataTab.bMigInProgress = false;
    _userDataTab.updateCompleteState();
  }
}
