/*
 * Converts Content Manager document files by running external command-line tools: "anyinfo"
 * reports the page count and "any2any" converts one page into an output file. Source and target
 * must be file paths, because the stream methods always throw. Conversion options are
 * single-letter keys in a Properties map, passed to the tools as "-<key><value>" arguments in
 * fOptionKeys order. Callers set the source, the formats and the target before calling
 * convertPage, which first calls getNumberOfPages. The page count is cached until setSource or
 * resetOptions clears it.
 */
package com.ibm.mm.viewer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import com.ibm.mm.viewer3.ViewerUtil;

/**
 * Any2Any conversion of Content Manager document parts.
 */
public class Any2AnyConverter implements DocumentConverter
{
    // drains a process output stream, tracing each line when debugging
    class StreamConsumer implements Runnable
    {
        /**
         * Process stream that is read until end of stream.
         */
        private InputStream fStream;

        public StreamConsumer(InputStream s) { fStream = s; }

        /**
         * Reads and discards lines until the stream ends, so the child process does not stall on a
         * full output pipe; lines are traced only at debug level above 1.
         */
        public void run()
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(fStream));

            String line = null;
            boolean bTrace = (ViewerUtil.getDebugLevel() > 1);

            try {
                while ((line = br.readLine()) != null)
                {
                    if (bTrace) ViewerUtil.logTrace(line);
                }
            }
            catch (IOException ioex)
            {
                // A read failure ends the loop; it is logged and the thread still finishes
                // normally.
                ViewerUtil.logException(ioex);
            }

            if (bTrace) ViewerUtil.logTrace("Thread " + Thread.currentThread().getName() + " complete.");
        }

    }
    // end class StreamConsumer

    private Properties fOptions;
    /**
     * Output file path; convertPage refuses to run while it is null.
     */
    private String fDocumentFile;
    private String fOutFile;
    /**
     * Cached page count; -1 means not yet determined or not recognised from the anyinfo output.
     */
    private int fPages;

    private static final String fAnyInfo = "anyinfo";
    private static final String fAny2Any = "any2any";
    /**
     * MIME-to-tool-type table shared by all instances, built from fsExt2Mime when the first
     * converter is constructed.
     */
    private static Properties fsMimeToA2A = null;
    /**
     * Only these keys are ever emitted as tool arguments, in this order; a value stored by
     * setOption under any other key is kept but never passed to the tools.
     */
    private static final String[] fOptionKeys = new String[] {"b", "r",
                                                              "c", "v",
                                                              "H", "V",
                                                              "x", "y",
                                                              "s", "i", "o"};

    /**
     * Pairs of MIME type (even index) and tool type (odd index); the last pair maps to an empty
     * type, which yields a bare "-i" or "-o" flag.
     */
    private static final String[] fsExt2Mime = new String[] {"image/bmp", "bmp",
                                                             "image/gif", "gif",
                                                             "image/jpeg", "jpg",
                                                             "image/tiff", "tif",
                                                             "application/vnd.ibm.modcap", "afp",
                                                             "application/pdf", "pdf",
                                                             "text/plain", "txt",
                                                             "application/afp", ""};

    /**
     * Construct a new Anyview Any2Any document converter.
     */
    public Any2AnyConverter()
    {
       if (fsMimeToA2A == null)
           fsMimeToA2A = initializeMimeToA2A();

       fOptions = new Properties();

       // default settings for anyview viewer
       resetOptions();
    }
    // end constructor

    /**
     * Frees any resources allocated by the converter.
     */
    public void dispose()
    {
        // Clears paths, the cached page count and all options back to their defaults.
        resetOptions();
    }

    public void setSource(String documentFile)
    {
        fDocumentFile = documentFile;
        // A new source invalidates the cached page count, so the next getNumberOfPages reruns
        // anyinfo.
        fPages = -1;
    }

    public void setSourceStream(InputStream is) throws CMBConverterException
    {
        // Streaming is unsupported, so this always throws.
        throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
    }

    public boolean isSourceStreamSupported()
    {
        return false;
    }

    public String getSource()
    {
        return fDocumentFile;
    }

    public void setSourceFormat(String mimeType) throws CMBConverterException
    {
        // Exact, case-sensitive lookup; an unmapped MIME type throws with that type appended to
        // the message.
        String a2aType = fsMimeToA2A.getProperty(mimeType);

        if (a2aType == null)
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0010") + mimeType);

        // Stored under "i" and passed as "-i<type>", for example "-itif" for image/tiff.
        fOptions.put("i", a2aType);
    }

    public void setTarget(String outFile)
    {
        fOutFile = outFile;
    }

    public void setTargetStream(OutputStream os) throws CMBConverterException
    {
        throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
    }

    public boolean isTargetStreamSupported()
    {
        return false;
    }

    public void setTargetFormat(String mimeType) throws CMBConverterException
    {
        String a2aType = fsMimeToA2A.getProperty(mimeType);

        if (a2aType == null)
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0010") + mimeType);

        fOptions.put("o", a2aType);
    }

    public String getTargetFormat()
    {
        String mt = null;

        String a2aType = getOption("o");

        if (a2aType != null)
        {
            // Reverse lookup over the pairs, so output type "gif" yields "image/gif".
            for (int i = 0; i < fsExt2Mime.length; i += 2)
            {
                if (fsExt2Mime[i + 1].equals(a2aType))
                {
                    mt = fsExt2Mime[i];
                }
            }
        }

        if (mt == null)
        {
            // Used when "o" was removed or holds a type not in the table, such as one set directly
            // through setOption.
            mt = "application/octet-stream";
        }

        return mt;
    }

    public String getTargetSuffix()
    {
        String a2aType = getOption("o");

        if (a2aType == null)
        {
            // With the default "o" of "gif" the suffix is ".gif"; with "o" removed it is ".dat".
            a2aType = "dat";
        }

        return "." + a2aType;
    }

    public int getNumberOfPages() throws CMBConverterException
    {
        // Runs anyinfo only when no page count is cached.
        if (fPages < 0)
        {
            int pageCount = -1;

            List cmdArgs = new ArrayList();
            cmdArgs.add(fAnyInfo);
            // Only the input format option goes to anyinfo; the other conversion options do not.
            String defaultInputFmt = fOptions.getProperty("i");

            if (defaultInputFmt != null)
                cmdArgs.add("-i" + defaultInputFmt);

            // A null or nonexistent source path fails here, before any process is started.
            if (!fileExists(fDocumentFile))
                throw new CMBConverterException(ViewerUtil.getMessage("ERR0011") + fDocumentFile);

            cmdArgs.add(fDocumentFile);
            String[] cmd = (String[])cmdArgs.toArray(new String[cmdArgs.size()]);

            try
            {
                // The command is an argument array, so paths containing spaces are not split.
                Process process = Runtime.getRuntime().exec(cmd);
                // listen for errors
                Thread errCatcher = new Thread(new StreamConsumer(process.getErrorStream()));
                errCatcher.start();

                InputStream is = process.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));

                // The first output line must read like "12 pages.", which gives 12; "12 pages" or
                // "x pages." gives -1.
                String line = br.readLine();

                if (line != null)
                {
                    StringTokenizer st = new StringTokenizer(line);

                    try
                    {
                        if (st.hasMoreTokens())
                            pageCount = Integer.parseInt(st.nextToken());

                        if (!(st.hasMoreTokens() && st.nextToken().equals("pages.")))
                           pageCount = -1;
                    }
                    catch (NumberFormatException nfe)
                    {
                        pageCount = -1;
                    }

                    // The count is cached only when a line was read; if it is -1, the next call
                    // runs anyinfo again.
                    fPages = pageCount;
                }
                // otherwise no line returned

                while (line != null)
                    line = br.readLine();

                // The loop above drains the remaining output before the reader is closed.
                br.close();
            }
            catch (SecurityException s)
            {
                ViewerUtil.logException(s);
                // Launch failures use ERR0012, and I/O failures while reading use ERR0013.
                throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fAnyInfo + " " + s.getMessage() + toDebugInfo());
            }
            catch (IOException iox)
            {
                ViewerUtil.logException(iox);
                throw new CMBConverterException(ViewerUtil.getMessage("ERR0013") + fAnyInfo + " " + iox.getMessage() + toDebugInfo());
            }
        }

        // This may be -1, in which case convertPage rejects every page number.
        return fPages;
    }

    public void convertPage(int pageNum) throws CMBConverterException
    {
        int rc = 0;

        // Valid pages are 1 through the count, and this check may itself start anyinfo.
        if (pageNum < 1 || pageNum > getNumberOfPages())
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0014") + String.valueOf(pageNum));

        List cmdArgs = new ArrayList();
        cmdArgs.add(fAny2Any);
        // Options come first, then "-#<page>", then the input and output paths last.
        addOptionArgs(cmdArgs);
        cmdArgs.add("-#" + String.valueOf(pageNum));

        if (!fileExists(fDocumentFile))
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0011") + fDocumentFile);

        if (fOutFile == null)
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0015"));

        cmdArgs.add(fDocumentFile);
        cmdArgs.add(fOutFile);
        String[] cmd = (String[])cmdArgs.toArray(new String[cmdArgs.size()]);
        
        try
        {
            Process process = Runtime.getRuntime().exec(cmd);
            // Closing the child's input tells the tool that nothing will arrive on stdin.
            process.getOutputStream().close();

            // Standard error and standard output are each drained on their own thread, so the tool
            // cannot block while the code waits for it to exit.
            Thread errCatcher = new Thread(new StreamConsumer(process.getErrorStream()));
            errCatcher.start();

            Thread outCatcher = new Thread(new StreamConsumer(process.getInputStream()));
            outCatcher.start();

            process.waitFor();
            // The exit code is read only after waitFor returns, so exitValue does not throw.
            rc = process.exitValue();
            outCatcher.join();
            process.getInputStream().close();
        }
        catch (SecurityException s)
        {
            ViewerUtil.logException(s);
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fAny2Any + " " + s.getMessage() + toDebugInfo());
        }
        catch (IOException iox)
        {
            ViewerUtil.logException(iox);
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fAny2Any + " " + iox.getMessage() + toDebugInfo());
        }
        catch (InterruptedException inx)
        {
            // Restores the interrupt flag before reporting the failure.
            Thread.currentThread().interrupt();
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fAny2Any + " " + inx.getMessage() + toDebugInfo());
        }

        // If the wait is interrupted, the conversion is reported as failed.
        if (rc != 0 || (!fileExists(fOutFile)))
        {
            String msg = ViewerUtil.getMessage("ERR0016") + fDocumentFile + " rc=" + String.valueOf(rc);

            // The extra message key comes from the negated exit code; for example, rc -3 looks up
            // "ERRA2A3", and rc 0 with a missing output file looks up "ERRA2A0".
            msg += (" " + ViewerUtil.getMessage("ERRA2A" + String.valueOf(-rc)));

            throw new CMBConverterException(msg);
        }
    }

    public void convertDocument() throws CMBConverterException
    {
        // Whole-document conversion is unsupported and always throws.
        throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
    }

    public void setScale(int value)
    {
        // Converts a percentage to a factor: 50 becomes "0.5" and 150 becomes "1.5".
        setOption("s", Double.toString((double)value / (double)100));
    }

    public int getScale()
    {
        // 100 is returned when no scale option is set.
        int sc = 100;

        String scAsStr = getOption("s");

        if (scAsStr != null)
        {
            try
            {
                // Converts the factor back to a percent, rounding to nearest, so ".5" gives 50.
                // An absent or unparsable value gives 100.
                sc = (int)Math.round((Double.valueOf(scAsStr)).doubleValue() * 100);
            }
            catch (NumberFormatException nfx)
            {
                // default
            }
        }

        return sc;
    }

    public void setRotation(int value)
    {
        // Maps degrees to the tool's rotation codes: 90 to 2, 180 to 3, 270 to 1, and 0 to 0.
        switch (value)
        {
            case ROTATE_90:
                setOption("r", "2");
                break;

            case ROTATE_180:
                setOption("r", "3");
                break;

            case ROTATE_270:
                setOption("r", "1");
                break;

            case ROTATE_0:
                setOption("r", "0");
                break;

            default:
                // other values remove the rotation option
                setOption("r", null);
                break;
        }
    }

    public int getRotation()
    {
        // Reports 0 when the option is absent, unparsable or an unknown code.
        int rt = 0;

        String rtAsStr = getOption("r");

        if (rtAsStr != null)
        {
            try
            {
                int rtAsInt = Integer.parseInt(rtAsStr);

                switch (rtAsInt)
                {
                    case 2:
                        rt = ROTATE_90;
                        break;

                    case 3:
                        rt = ROTATE_180;
                        break;

                    case 1:
                        rt = ROTATE_270;
                        break;

                    case 0:
                        // same as default;
                        rt = ROTATE_0;
                        break;

                    default:
                        break;
                }
            }
            catch (NumberFormatException nfe)
            {
            }
        }

        return rt;
    }

    public void setOption(String key, String value)
    {
        // A null key is ignored, and a null value removes the option.
        if (key != null)
        {
            if (value != null)
            {
                fOptions.put(key, value);
            }
            else  // value == null
            {
                fOptions.remove(key);
            }
        }
    }

    public String getOption(String key)
    {
        return fOptions.getProperty(key);
    }

    public void resetOptions()
    {
        // Clears the source, target and cached page count as well as the options.
        fDocumentFile = null;
        fOutFile = null;
        fPages = -1;

        // Defaults are v=12, s=.5 (half size) and o=gif; every other known key is removed.
        for (int i = 0; i < fOptionKeys.length; i++)
        {
            if (fOptionKeys[i].equals("v"))
                fOptions.put(fOptionKeys[i], "12");
            else if (fOptionKeys[i].equals("s"))
                fOptions.put(fOptionKeys[i], ".5");
            else if (fOptionKeys[i].equals("o"))
                fOptions.put(fOptionKeys[i], "gif");
            else
                fOptions.remove(fOptionKeys[i]);
        }

        // A positive integer SCALE setting, taken as a percent, overrides the default; "75" sets s
        // to 0.75, while "0" or text leaves ".5".
        String sc = ViewerUtil.getSetting("SCALE");

        if (sc != null)
        {
            int intSc = 0;

            try
            {
                intSc = Integer.parseInt(sc);
            }
            catch (NumberFormatException nfx)
            {
            }

            if (intSc > 0)
                setScale(intSc);
        }

        // An unparsable ROTATE value becomes 0 and sets r to "0", and an unsupported angle such as
        // 45 removes r.
        String rt = ViewerUtil.getSetting("ROTATE");

        if (rt != null)
        {
            int intRt = 0;

            try
            {
                intRt = Integer.parseInt(rt);
            }
            catch (NumberFormatException nfx)
            {
            }

            setRotation(intRt);
        }
    }

    private String optionsToArgs()
    {
        // Builds the same arguments as addOptionArgs, but as one space-prefixed string for debug
        // messages.
        String opts = "";

        for (int i = 0; i < fOptionKeys.length; i++)
        {
            String value = fOptions.getProperty(fOptionKeys[i]);

            if (value != null)
                opts += (" -" + fOptionKeys[i] + value);
        }

        return opts;
    }

    private void addOptionArgs(List args)
    {
        for (int i = 0; i < fOptionKeys.length; i++)
        {
            String value = fOptions.getProperty(fOptionKeys[i]);

            if (value != null)
                args.add("-" + fOptionKeys[i] + value);
        }
    }

    private boolean fileExists(String path)
    {
        boolean canRead = false;

        if (path != null)
        {
            File f = new File(path);
            // Tests existence only, not read permission.
            canRead = f.exists();
        }

        return canRead;
    }

    private static Properties initializeMimeToA2A()
    {
        Properties a2a = new Properties();

        for (int i = 0; i < fsExt2Mime.length; i += 2)
        {
            a2a.put(fsExt2Mime[i], fsExt2Mime[i + 1]);
        }

        return a2a;
    }

    public String toDebugInfo()
    {
        String dbgInfo = "";

        // Outside debug level above 1 this returns an empty string, so error messages carry no
        // extra state.
        if (ViewerUtil.getDebugLevel() > 1)
        {
            dbgInfo += "\nfDocumentFile=" + ((fDocumentFile != null) ? fDocumentFile : "<null>");
            dbgInfo += "\nfOutFile=" + ((fOutFile != null) ? fOutFile : "<null>");
            dbgInfo += "\nfPages=" + String.valueOf(fPages);
            dbgInfo += "\noptions=" + optionsToArgs();
        }

        return dbgInfo;
    }
}
