/*
 * Reads key/value settings from a local file or a URL into a Properties table the first time a
 * lookup or listing needs them, and serves later calls from that table. The constructors only
 * record the source. getProperty and both list methods call load while _loaded is false, and load
 * picks the source, parses it with Properties.load and sets _loaded only after parsing succeeds.
 * Read failures become a DKUsageError carrying the message for id 370 (file not found) or 352
 * (other I/O errors), followed by the source name.
 */
package com.ibm.mm.sdk.common;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.URL;
import java.util.Properties;

/*
 * This handles the jdbc properties...
 */
public class DKPropertyPoolJDBC implements DKMessageId, DKConstant,
        Serializable
{
    /**
     * Set only at the end of a successful load, so a failed load leaves it false and the next
     * lookup tries again.
     */
    private boolean _loaded = false;
    /**
     * Each constructor assigns only one of these two fields. load reads the URL when URLfilename
     * is non-null and filename otherwise, and falls back to DEFAULTFILE when both are null, for
     * example after new DKPropertyPoolJDBC((String) null).
     */
    private String filename = null;
    private URL URLfilename = null;

    private Properties properties = new Properties();

    /**
     * As a relative path, FileInputStream resolves this against the process working directory.
     */
    private static final String DEFAULTFILE = "cmbpool.ini";

    public DKPropertyPoolJDBC()
    {
        filename = DEFAULTFILE;
    }

    public DKPropertyPoolJDBC(String fname)
    {
        filename = fname;
    }

    public DKPropertyPoolJDBC(URL furl)
    {
        URLfilename = furl;
    }

    /**
     * Returns null when the key is absent from the loaded source.
     */
    public String getProperty(String pkey) throws DKUsageError
    {
        if (!_loaded)
        {
            load();
        }
        return properties.getProperty(pkey);
    }

    public void list(PrintStream ps) throws DKUsageError

    {
        if (!_loaded)
        {
            load();
        }
        properties.list(ps);
    }

    public void list(PrintWriter pw) throws DKUsageError
    {
        if (!_loaded)
        {
            load();
        }
        properties.list(pw);
    }

    /**
    Load the properties from the file or URL.
     */
    private synchronized void load() throws DKUsageError

    {
        FileInputStream propertiesStream = null;
        DataInputStream dis = null;
        try
        {
            // If filename not specified
            if (filename == null && URLfilename == null)
            {
                propertiesStream = new FileInputStream(DEFAULTFILE);
                properties.load(propertiesStream);
            } else if (URLfilename == null)
            {
                propertiesStream = new FileInputStream(filename);
                properties.load(propertiesStream);
            } else
            {
                dis = new DataInputStream(URLfilename.openStream());
                properties.load(dis);
            }
        } catch (FileNotFoundException e)
        {
            // FileNotFoundException is caught before its superclass IOException so that it yields
            // message 370 rather than 352. filename is checked first, so a pool built from a URL
            // reports the URL because its filename stays null.
            String mesg = null;
            URL URLmesg = null;
            int msgid = 370;
            if (filename != null)
            {
                mesg = filename;
            } else if (URLfilename != null)
            {
                URLmesg = URLfilename;
            } else
            {
                mesg = DEFAULTFILE;
            }

            if (URLmesg == null)
            {
                throw new DKUsageError(DKMessage.getMessage(msgid) + " " + mesg);
            } else
            {
                throw new DKUsageError(DKMessage.getMessage(msgid) + " "
                        + URLmesg);
            }
        } catch (IOException e)
        {
            String mesg = null;
            URL URLmesg = null;
            int msgid = 352;
            if (filename != null)
            {
                mesg = filename;
            } else if (URLfilename != null)
            {
                URLmesg = URLfilename;
            } else
            {
                mesg = DEFAULTFILE;
            }

            if (URLmesg == null)
            {
                throw new DKUsageError(DKMessage.getMessage(msgid) + " " + mesg);
            } else
            {
                throw new DKUsageError(DKMessage.getMessage(msgid) + " "
                        + URLmesg);
            }
        } finally
        {
            // Close failures are ignored so they cannot replace a DKUsageError thrown from the
            // catch blocks or fail a load that otherwise succeeded.
            try
            {
                if (propertiesStream != null)
                {
                    propertiesStream.close();
                }
                if (dis != null)
                {
                    dis.close();
                }
            } catch (IOException e)
            {
            }
        }
        // Reached only when no exception escaped, so later calls skip reloading.
        _loaded = true;
    }

}
