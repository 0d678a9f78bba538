package com.ibm.mm.server.persistence.preference;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that accepts the user preference files, i.e. all files whose
 * names start with "pref_user_".
 ***************************************************************************/
public class UserPrefFilenameFilter implements FilenameFilter
{

    /**
     * Case-sensitive prefix test on the bare file name. The directory is ignored.
     */
    public boolean accept(File dir, String name)
    {
        // if the filename starts with "pref_user_" then return true;
        if (name.startsWith("pref_user_"))
        {
            return true;
        }
        else
            return false;
    }

}
