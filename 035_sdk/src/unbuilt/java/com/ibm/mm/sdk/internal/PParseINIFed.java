/*
 * Reads a federated-datastore configuration file once, on demand, and caches what it finds.
 * Callers build it with a file path and then call either list method. The first call that finds
 * its vector empty runs parseFile, which fills both the server definitions and the data source
 * names from the file's data lines.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractServerDef;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PParseINIFed implements DKConstantFed, DKMessageIdFed, Serializable {

    /**
     * Both vectors are filled only by parseFile and are handed to callers directly, so callers
     * share them.
     */
    private Vector _dataSources = new Vector();
    private Vector _dataSourceNames = new Vector();
    private String _fullFileName = "";

    public PParseINIFed(String fullFileName) {
        _fullFileName = fullFileName;
    }
    //
    ////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////
    //
    /**
     * listDataSources returns a Vector object of DKServerDefFed objects.
     * Each DKServerDefFed holds the datastore info from the .ini file.
     */
    public Vector listDataSources() throws DKException {
        // Parsing is lazy. If the file yields no data lines, this vector stays empty and every
        // later call parses the file again.
        if (_dataSources.size() == 0)
            parseFile();
        return _dataSources;
    }
    /**
     * listDataSourceNames returns a Vector object of data source name strings.
     */
    public Vector listDataSourceNames() throws DKException {
        // This checks only the names vector. A file whose lines carry no DATASOURCE key therefore
        // parses again on each call.
        if (_dataSourceNames.size() == 0)
            parseFile();
        return _dataSourceNames;
    }
    //
    ////////////////////////////////////////////////////////////////////
    // Private  Methods
    ////////////////////////////////////////////////////////////////////
    //
    /**
     * Parse the ini file.
     */
    private void parseFile() throws DKException {
        if (_fullFileName == "") {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // A path to a file that does not exist raises usage error 370, with the path appended to
        // the message.
        File iniFile = new File(_fullFileName);
        if (!iniFile.exists()) {
            throw new DKUsageError(DKMessage.getMessage(370) + ": " + _fullFileName, 370);
        }
        // Both vectors are cleared first so that a repeated parse does not add duplicate entries.
        _dataSources.removeAllElements();
        _dataSourceNames.removeAllElements();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(iniFile)); //throws FileNotFoundException
            String line;
            String token, dataSourceName_, nodeName_;
            StringTokenizer tokens;
            while ((line = br.readLine()) != null) {
                dataSourceName_ = "";
                nodeName_ = "";
                // Lines are trimmed, so an indented ';' or '[' still counts as a comment or
                // header. A blank line is not skipped and adds a server definition with no name.
                line = line.trim();
                if (line.startsWith(";")) //ignore comment lines
                    continue;
                if (line.startsWith("[")) //ignore section headers
                    continue;
                DKServerDefFed dataSource_ = new DKServerDefFed();
                // Each line holds ';'-separated name=value pairs, and only the first '=' in a pair
                // splits it. For example, "DATASOURCE=FED1;REPOSITORY=ICM" gives name FED1 and
                // repository type ICM. Keys are matched case-sensitively, and unknown keys are
                // ignored.
                tokens = new StringTokenizer(line, ";");
                while (tokens.hasMoreTokens()) {
                    dataSourceName_ = "";
                    nodeName_ = "";
                    token = tokens.nextToken();
                    int index = token.indexOf("=");
                    if (index != -1) {
                        String name = token.substring(0, index).trim();
                        String value = token.substring(index + 1).trim();
                        if (name.equals("DATASOURCE")) {
                            // A line with two DATASOURCE pairs adds both names to the list, but
                            // the server definition keeps only the last one.
                            _dataSourceNames.addElement(value);
                            ((dkAbstractServerDef)dataSource_).setName(value);
                        }
                        if (name.equals("REPOSITORY"))
                            dataSource_.setRepositoryType(value);
                    }
                }
                _dataSources.addElement(dataSource_);
            }
            br.close();
        }
        catch (FileNotFoundException fne) {
            // I/O failures are logged, then rethrown as a DKException carrying the original
            // exception's text.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fne));
            throw new DKException(fne.toString());
        }
        catch (IOException ioe) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ioe));
            throw new DKException(ioe.toString());
        }
        finally {
            if (br != null) {
                try {
                    // The reader may already be closed by the normal path; any error from this
                    // second close is ignored.
                    br.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

}
