package com.ibm.mm.beans.wcm;

    /**
     * Holds a process-manager pid string exactly as given. Constructor 1 of
     * ProcessManagerAccessBean rejects a null key or a null pid.
     */
    public class ProcessManagerKey   
    {
        private String processMgrPidStr = null;

        // Create using the processMgrPid passed in
        public ProcessManagerKey (String processMgrPid)
        {
                processMgrPidStr = processMgrPid;
        }

        /** Internal convenience method.
        *  Returns the stored processManager PidString of ProcessManagerKey.
        */
        String _getProcessMgrPid()
        {
            return processMgrPidStr;
        }

    }
