/**
 * Runs a system-definition migration on a thread of its own, which the constructor starts right
 * away. run disables the tab's prepSysTables control, raises bMigInProgress and calls
 * updateCompleteState, then hands the work to MigrateSysDefData. Afterwards it turns
 * _defCntl.ErrorCode into status text in prepIndicator, re-enables the control and clears the flag
 * with a second updateCompleteState call. All three fields are shared with the caller's objects,
 * and the migration reports through _defCntl instead of a return value.
 */
class SysDefThread extends Thread
{
  MiDefControl        _defCntl;
  GenReportButton     _grb;
  MiWizardSysDefTab   _sysDefTab;
  
  public SysDefThread(MiDefControl defCntl, GenReportButton grb, MiWizardSysDefTab sysDefTab)
  {
    _defCntl      = defCntl;
    _grb          = grb;
    _sysDefTab    = sysDefTab;
    
    // start() comes after every field is assigned, so run never sees them unset; callers receive
    // an already running thread and must not call start again, since Thread throws
    // IllegalThreadStateException for that.
    start();
  }
  
  public void run()
  {
    // disable buttons...
    _sysDefTab.prepSysTables.setEnabled(false);
    
    // The flag is raised before updateCompleteState so the tab's state is recomputed while the
    // migration is marked as running.
    _sysDefTab.bMigInProgress = true;
    _sysDefTab.updateCompleteState();
    
    // This call blocks this thread until the migration returns; its outcome is read afterwards
    // from _defCntl.ErrorCode and _defCntl.ExtErrorCode.
    _grb.MigrateSysDefData(_defCntl, _sysDefTab);
    
    // show the result of the migration.
    switch(_defCntl.ErrorCode)
    {
      case 0:     // success
            _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_IC_STATUS_DONE"));
            break;
      // Each failure case picks an area label and passes it, with ExtErrorCode as decimal text, as
      // the two parameters of MI_SYSDEF_FAILED; for example, 20005 with ExtErrorCode 42 gives
      // parms {MI_PRIVS text, "42"}. Codes with no case here, such as 20014 or 20016, leave
      // prepIndicator's text as it was.
      case 20005: // privileges
            {
              String [] parms = {MiResourceManager.getString("MI_PRIVS"), Integer.toString(_defCntl.ExtErrorCode)};
              _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
              break;
            }
      case 20006: // RMS
            {
              String [] parms = {MiResourceManager.getString("MI_RMS"), Integer.toString(_defCntl.ExtErrorCode)};
              _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
              break;
            }
      case 20007: // collections
           {
                String [] parms = {MiResourceManager.getString("MI_COLLECTIONS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20008: // users
           {
                String [] parms = {MiResourceManager.getString("MI_USERS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20009: // groups
           {
                String [] parms = {MiResourceManager.getString("MI_GROUPS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20010: // ACLs
           {
                String [] parms = {MiResourceManager.getString("MI_ACLS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20011: // attributes
           {
                String [] parms = {MiResourceManager.getString("MI_ATTRS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20012: // item types
           {
                String [] parms = {MiResourceManager.getString("MI_ITEMTYPES"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20013: // content components
           {
                String [] parms = {MiResourceManager.getString("MI_COMPS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20015: // languages
           {
                String [] parms = {MiResourceManager.getString("MI_LANGS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    
      case 20017: // views
           {
                String [] parms = {MiResourceManager.getString("MI_VIEWS"), Integer.toString(_defCntl.ExtErrorCode)};
                _sysDefTab.prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_FAILED", parms));
                break;
           }
    }
    // Enable buttons.
    _sysDefTab.prepSysTables.setEnabled(true);
    
    // The flag is cleared only after the result text is set, so the second updateCompleteState
    // call runs once the outcome is shown.
    _sysDefTab.bMigInProgress = false;
    _sysDefTab.updateCompleteState();
  }
}
