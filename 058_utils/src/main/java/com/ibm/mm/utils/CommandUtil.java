package com.ibm.mm.utils;

import com.ibm.mm.utils.configservice.MashupsConfigException;

import java.io.File;
import java.util.logging.Logger;

/**
 * Utility for common command methods.
 *
 */
public class CommandUtil
{
	// the name of the source class for logging purposes
	private static final String SRC_CLASS = CommandUtil.class.getName();

	// logger
    private static final Logger logger = Logger.getLogger(SRC_CLASS);

    /**
     * Read the list of file names from the directory or parameter list. If the list cannot be
     * determined then will throw an exception.
     *
     * @param directoryPath
     *            the path for reading file names
     * @param parameter
     *            the parameter name to use in the exception string
     * @param fileList
     *            the list of files to process separated by semicolons.
     * @return the list of fully qualified file names.
     * @throws MashupsConfigException
     *             for invalid parameters or paths
     */
    public static String[] getFileList(String directoryPath, String parameter, String fileList) throws MashupsConfigException
    {
    	String[] files;

        // A non-empty directoryPath takes precedence, and fileList is then ignored. An empty
        // string counts the same as null for both arguments, so a call with neither set throws
        // PARAMETER_NOT_SPECIFIED.
        if ((directoryPath != null) && (!"".equals(directoryPath)))
        {
            File dir = new File(directoryPath);
            if (dir.isDirectory())
            {
                // File.list returns bare names, including subdirectory names, in no guaranteed
                // order.
                files = dir.list();
                for (int i=0 ; i < files.length ; i++)
                {
                	// The directory is prefixed so the result holds full paths. For example,
                	// "/opt/ddl" and "a.sql" give "/opt/ddl/a.sql" on Unix.
                	files[i] = directoryPath +File.separator +files[i];
                }
            }
            else
            {
            	throw new MashupsConfigException(CommandMessages.getString("PARAMETER_NOT_DIRECTORY", parameter));
            }
        }
        else if (fileList != null && (!"".equals(fileList)))
        {
        	// These entries are returned as given, with no directory prefix. String.split drops
        	// trailing empty entries, so "a.sql;b.sql;" gives two entries, but "a.sql;;b.sql"
        	// keeps an empty one in the middle.
        	files = fileList.split(";");
        }
        else
        {
        	throw new MashupsConfigException(CommandMessages.getString("PARAMETER_NOT_SPECIFIED", parameter));
        }

        return files;
    }

    /**
     * Return the file name from the file path. The directory path is removed and the file name is
     * returned.
     *
     * @param filePath
     *            file path to get the file name
     * @return the file name from the file path
     */
    public static String getFileName(String filePath)
    {
        String fileName = filePath;
        // Only the platform separator is searched. filePath must not be null. On Unix,
        // "/opt/ddl/a.sql" gives "a.sql", and a path with no separator is returned unchanged.
        int lastSeparator = filePath.lastIndexOf(File.separator);

        if (-1 != lastSeparator)
        {
            fileName = filePath.substring(lastSeparator + 1);
        }

        return fileName;
    }

    /**
     * Filter a set of names to only include names that end with the given suffix. The method
     * returns the set of names with null set for those names that do not have the desired suffix.
     *
     * @param allNames the set of names to filter
     * @param suffix the suffix to filter by
     *
     * @return a name array where those names that have not been filtered are set and the other
     *         names contain null.
     */
    public static String[] filterBySuffix( String[] allNames, String suffix )
    {
        // The array is changed in place and returned, with its length kept, so indexes still line
        // up with the input. Every element must be non-null, and callers must skip the nulled
        // entries.
        for (int i=0 ; i < allNames.length ;i++)
        {
            if (!allNames[i].endsWith(suffix))
            {
                allNames[i] = null;
            }
        }

        return allNames;
    }

}
