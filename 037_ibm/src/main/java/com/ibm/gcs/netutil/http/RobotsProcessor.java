/*
 * Fetches or reads a robots.txt file and answers whether a given user agent may request a given
 * path. Each constructor records the host and port, then parseData reads the text line by line,
 * grouping consecutive User-agent lines with the Allow and Disallow lines that follow them. store
 * maps each agent name to that group's Pair of rule lists in infoTable. When the remote file
 * cannot be fetched or parsed, or a local file is missing or fails to parse, one '*' entry with an
 * empty disallow is stored, which isAllowed treats as allowing everything. isAllowed,
 * getAllowedPaths and getDisallowedPaths look up the exact agent name and fall back to '*', and
 * isExpired tells callers when the rules are stale.
 */
package com.ibm.gcs.netutil.http;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDFBag;
import com.ibm.rdf.RDFContainer;
import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFIdAttr;
import com.ibm.rdf.RDFMember;
import com.ibm.rdf.RDFProperty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses a robots.txt file.
 *
 */
public class RobotsProcessor {

    /**
     * Constructs a RobotsProcessor
     * @param hostName a host name
     */
    public RobotsProcessor(String hostName) throws MalformedURLException, IOException {
        // Delegates with port -1, which java.net.URL takes as the protocol's default port, so the
        // file is fetched from port 80.
        this(hostName, -1);
    }

    /**
     * Constructs a RobotsProcessor.
     * @param url a URL
     */
    public RobotsProcessor(URL url) throws MalformedURLException, IllegalProtocolException, IOException {
        // Only plain http is accepted; an https URL, for instance, is rejected before any
        // connection is made.
        if (!url.getProtocol().equals("http")) {
            throw new IllegalProtocolException("Protocol for " + url.toExternalForm() + " is not http");
        }
        hostName = url.getHost();
        // getPort returns -1 when the URL names no port; that value is kept and later left out of
        // toRDFDescription.
        port = url.getPort();

        init(hostName, port);
    }

    /**
     * Constructs a RobotsProcessor.
     * @param hostName host name
     * @param port port
     */
    public RobotsProcessor(String hostName, int port) throws MalformedURLException, IOException {

        this.hostName = hostName;
        this.port = port;
        init(hostName, port);
    }

    /**
     * Initialization
     * @param hostName host name
     * @param port     port
     */
    private void init(String hostName, int port) throws MalformedURLException, IOException {

        // Always requests /robots.txt at the root of the host, whatever path the caller's URL had.
        URL robotsFile = new URL("http", hostName, port, "/robots.txt");

        try {
            URLConnection connection = robotsFile.openConnection();
            InputStream  inputStream = connection.getInputStream();
            try {
                // parseData may throw after it has already stored some groups; those entries stay
                // in infoTable, and the fallback below then overwrites only the '*' entry.
                parseData(new InputStreamReader(inputStream));
            } finally {
                // Closing in finally releases the stream whether parsing succeeds or throws.
                inputStream.close();
            }
            if (logger.debug) {
                logger.debug("RobotsProcessor: Constructed from " + robotsFile.toExternalForm());
            }
            // Returning here skips the allow-all fallback, which runs only after one of the
            // catches.
            return;
        } catch (java.io.FileNotFoundException e) {
            // With the standard http handler a not-found response arrives as
            // FileNotFoundException; only this case shortens the lifetime, so isExpired turns true
            // after ten minutes instead of six hours.
            if (logger.info) {
                logger.info("Exception: assume allowed: " + robotsFile.toExternalForm());
            }
            // Invalid file; cache amount of time: 10 minutes.
            expirationTime = System.currentTimeMillis() + 600000;
        } catch (Exception e) {
            // Any other failure, including an HTML page or a line parseData rejects, keeps the
            // default six-hour lifetime.
            if (logger.info) {
                logger.info("Exception: assume allowed: " + robotsFile.toExternalForm());
            }
        }

        Vector agents, allows, disallows;
        agents = new Vector();
        agents.addElement(ANY_AGENT);
        allows = new Vector();
        disallows = new Vector();
        // An empty disallow prefix matches every path but has length zero, so isAllowed allows
        // every path under this fallback.
        disallows.addElement("");
        // Stored under '*' only, so every agent without its own entry falls back to it.
        store(agents, allows, disallows);
    }

    /**
     * Constructs a RobotsProcessor.
     * @param file a local file containing the contents of the robots.txt
     */
    public RobotsProcessor(File file) throws IOException {

        // A local file has no host: getHost returns null and toRDFDescription omits host-name,
        // while port 0 is still reported because only -1 is skipped.
        hostName = null;
        port = 0;

        try {
            FileReader fileReader = new FileReader(file);
            try {
                parseData(fileReader);
            } finally {
                fileReader.close();
            }
        }
        catch (java.io.FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException and is caught first, so a missing
            // file falls back to allow-all while other read errors are rethrown below.
            if (logger.debug) {
                logger.debug("RobotsProcessor: Could not find " + file + ", assume everyone allowed");
            }
            Vector agents, allows, disallows;
            agents = new Vector();
            agents.addElement(ANY_AGENT);
            allows = new Vector();
            disallows = new Vector();
            disallows.addElement("");
            store(agents, allows, disallows);
        }
        catch (IOException ioe) {
            // Other read errors propagate to the caller instead of defaulting to allow-all.
            throw ioe;
        }
        catch (Exception e) {
            // Reached when parseData rejects the content, such as an HTML page or an unrecognized
            // line.
            if (logger.debug) {
                logger.debug("RobotsProcessor:  Could not parse " + file + ", assume everyone is allowed.");
            }
            Vector agents, allows, disallows;
            agents = new Vector();
            agents.addElement(ANY_AGENT);
            allows = new Vector();
            disallows = new Vector();
            disallows.addElement("");
            store(agents, allows, disallows);
        }
    }

    /**
     * Gets the disallowed paths.
     * @param agent user agent
     * @return disallowed paths
     */
    public java.util.Enumeration getDisallowedPaths(String agent) {
        // Lookup is an exact, case-sensitive match on the agent name as written in the file; null
        // is returned only when neither that name nor '*' has an entry.
        Pair pair = (Pair) infoTable.get(agent);
        if (pair == null) {
            pair = (Pair) infoTable.get(ANY_AGENT);   // For wildcard matches
        }
        if (pair != null) {
            return pair.disallows.elements();
        }
        else {
            return null;
        }
    }

    /**
     * Gets the allowed paths
     * @param agent user agent
     * @return allowed paths
     */
    public java.util.Enumeration getAllowedPaths(String agent) {

        // Same lookup and fallback as getDisallowedPaths, returning the allow list instead.
        Pair pair = (Pair) infoTable.get(agent);
        if (pair == null) {
            pair = (Pair) infoTable.get(ANY_AGENT);  // For wildcard matches
        }
        if (pair != null) {
            return pair.allows.elements();
        }
        else {
            return null;
        }
    } // gets allowed paths

    /**
     * Determines if a path is allowed.
     * @param agent user agent
     * @param path a local path beginning with / (e.g. /j/index.html)
     * @return true if it is allowed, false if it is disallowed
     */
    public boolean isAllowed(String agent, String path) {


        // Checked before any lookup, so robots.txt itself is allowed even when a rule disallows
        // '/'.
        if (path.equals("/robots.txt")) {
            return true;   // allow robots.txt requests
        }

        Pair pair = (Pair) infoTable.get(agent);
        if (pair == null) {
            pair = (Pair) infoTable.get(ANY_AGENT);   // For wildcard matches
        }
        if (pair == null) {
            // An empty table, as after a file with no User-agent line, allows everything.
            return true;    // No matches in the table, so path is allowed
        }

        String tmpPath = path;
        // Decoding the path the same way as the stored rules lets '/%7Ea' match a rule '/~a'; %2F
        // stays encoded on both sides.
        tmpPath = unencode(tmpPath).trim();


        String allowedPrefix = longestPrefix(pair.allows.elements(), tmpPath);

        String disallowedPrefix = longestPrefix(pair.disallows.elements(), tmpPath);


        // The longest matching prefix wins, and a tie goes to disallow unless both are empty. With
        // allow '/a/b' and disallow '/a', the path '/a/b/c' gives 4 against 2 and is allowed,
        // while '/a/x' gives 0 against 2 and is refused.
        return (disallowedPrefix.length() < allowedPrefix.length() ||
                disallowedPrefix.length() == 0);
    }

    /**
     * Returns the longest element that path starts with, or the empty string when none matches;
     * because the test is strictly greater, an empty element never replaces the initial result,
     * and the first of equal-length matches is kept.
     */
    private static String longestPrefix(Enumeration prefixes, String path) {
        int max = 0;
        String longest = "";

        while (prefixes.hasMoreElements()) {
            String item = (String) prefixes.nextElement();
            if (path.startsWith(item)) {
                if (item.length() > max) {
                    max = item.length();
                    longest = item;
                }
            }
        }

        return longest;
    }

    /**
     * Gets the host name
     */
    public String getHost() {
        return hostName;
    }

    /**
     * Gets the port
     */
    public int getPort() {
        return port;
    }

    /**
     * Reads the reader to its end, logging each line at debug level; afterwards the stream is
     * exhausted, so the same reader cannot also be parsed.
     */
    private void debugReadData(InputStreamReader input) {
        BufferedReader reader = new BufferedReader(input);
        String readline = null;
        try {
            while ((readline = reader.readLine()) != null) {
                if (logger.debug) {
                    logger.debug("Read: " + readline);
                }
            }
        } catch (IOException ioe) {
            if (logger.debug) {
                logger.debug(ioe);
            }
        }
    }

    /**
     * Turns robots.txt text into groups and stores each one with store. Throws on the first HTML
     * marker or on any line whose key is not user-agent, allow or disallow, so a single bad line
     * rejects the whole file.
     */
    private void parseData(InputStreamReader input) throws IOException, Exception {

        BufferedReader reader = null;

        // True when the previous meaningful line was not a User-agent line, which is also the
        // start state; the next User-agent line then opens a new group, while consecutive
        // User-agent lines share one group.
        boolean haveAttribute = true;
        boolean ended = false;

        Vector agents, allows, disallows;
        agents = new Vector();
        allows = new Vector();
        disallows = new Vector();

        reader = new BufferedReader(input);

        String readline = null;
        try {

            while (!ended && (readline = reader.readLine()) != null) {

                readline = readline.trim();
                // Blank and comment lines also set haveAttribute, so a blank line between two
                // User-agent lines splits them into separate groups. Trailing comments on other
                // lines are cut off in getValue.
                if (readline == null || readline.equals("") || readline.charAt(0) == COMMENT_CHAR) {
                    // ignore comment lines, blank lines
                    haveAttribute = true;
                    continue;
                }

                switch (getAttribute(readline)) {

                    case HTML_TOKEN:
                        ended = true;

                        throw new Exception("HTML file found instead.");
                    case AGENT_TOKEN:

                        if (haveAttribute == true) // last line was not an attribute, starts
                        {
                            if (agents != null) {
                                // Flushes the previous group. The first User-agent line flushes
                                // the initial empty agent list, so Allow or Disallow lines that
                                // come before any User-agent are dropped.
                                store(agents, allows, disallows);
                            }
                            // Fresh vectors for each group; through store, every agent in one
                            // group shares the same allows and disallows instances.
                            agents = new Vector();
                            allows = new Vector();
                            disallows = new Vector();

                            haveAttribute = false; // inside current attribute
                        }

                        String agent = getValue(readline);
                        // A User-agent line with an empty value adds no name, and if the group
                        // ends with no names, its rules are never stored.
                        if (agent != null && !agent.equals("")) {
                            agents.addElement(agent);
                        }
                        break;
                    case ALLOW_TOKEN:
                        haveAttribute = true; // ends current attribute
                        String allow = getValue(readline);
                        if (allow != null && !allow.equals("")) {
                            // Rules are decoded when stored so isAllowed can compare them with a
                            // decoded path.
                            allows.addElement(unencode(allow));
                        }
                        break;
                    case DISALLOW_TOKEN:
                        haveAttribute = true; // ends current attribute
                        String disallow = getValue(readline);
                        // An empty 'Disallow:' adds no rule rather than storing an empty prefix.
                        if (disallow != null && !disallow.equals("")) {
                            disallows.addElement(unencode(disallow));
                        }
                        break;
                    default:
                        // The count is kept for toRDFDescription, which reports only num-errors
                        // once it is positive.
                        ++numErrors;
                        // Any unparsable line causes the entire file to be ignored
                        if (numErrors > 0) {
                            if (logger.debug) {
                                logger.debug("RobotProcessor: " + this.getHost() + " robots.txt is incorrect!!!");
                            }
                            throw new Exception("Parsing failed.");
                        }
                }   // switch
            }
        } catch (IOException ioe) {
            throw ioe;
        }
        if (agents != null) {
            // Stores the last group, which no later User-agent line flushes.
            store(agents, allows, disallows);
        }

    }

    /**
     * Every agent name in the list maps to the same two vectors; a name already in the table, for
     * example from an earlier group, is overwritten, so the later group for a repeated name wins.
     */
    private void store(Vector agents, Vector allows, Vector disallows) {
        Enumeration agentEnum = agents.elements();
        while (agentEnum.hasMoreElements()) {
            String agent = (String) agentEnum.nextElement();
            infoTable.put(agent, new Pair(allows, disallows));
        }

    }

    /**
     * Returns the trimmed text between the first ':' and the first '#', or the end of the line;
     * for 'Disallow: /tmp # old' that is '/tmp'. Returns null when there is no ':' or when a '#'
     * comes before it. Later ':' characters stay in the value.
     */
    private static String getValue(String line) {
        int keyPos = line.indexOf(COMMENT_CHAR);
        int sepPos = line.indexOf(SEPARATOR_CHAR);

        if (sepPos == -1) {
            return null;
        }
        if (keyPos != -1 && sepPos > keyPos) {
            return null;
        }
        // else

        if (keyPos == -1) {
            keyPos = line.length();
        }

        return (line.substring(sepPos + 1, keyPos)).trim();
    }

    /**
     * Classifies a line by the lowercased, trimmed key before its first ':', so 'User-Agent : x'
     * yields AGENT_TOKEN. A line without ':' is HTML_TOKEN only if it starts with '<!doctype' or
     * '<html>', and ILLEGAL_TOKEN otherwise.
     */
    private static int getAttribute(String line) {
        int sepPos = line.indexOf(SEPARATOR_CHAR);

        if (sepPos == -1) { //this would happen with <! doctype ..... at start
            String ltLine = line.toLowerCase();
            if (ltLine.startsWith("<!doctype") || ltLine.startsWith("<html>")) {
                if (logger.debug) {
                    logger.debug("RobotsProcessor: It is an HTML token");
                }
                return HTML_TOKEN;
            }
            else {
                return ILLEGAL_TOKEN;
            }
        }

        // else
        String subString = line.substring(0, sepPos).trim();
        subString = subString.toLowerCase();
        if (subString.equals(agentToken)) {
            return AGENT_TOKEN;
        }
        if (subString.equals(allowToken)) {
            return ALLOW_TOKEN;
        }
        if (subString.equals(disallowToken)) {
            return DISALLOW_TOKEN;
        }

        // If still not found then check if it is an HTML beginning tag
        String ltLine = line.toLowerCase();
        // Lines that have a ':' and an unknown key are still checked for an HTML start, here with
        // '<html' so that tags carrying attributes also count.
        if (ltLine.startsWith("<!doctype") || ltLine.startsWith("<html")) {
            if (logger.debug) {
                logger.debug("RobotsProcessor: It is an HTML token");
            }
            return HTML_TOKEN;
        }

        return ILLEGAL_TOKEN;
    } // end getAttribute

    /**
     * Decodes '+' to a space and each %XX with two hex digits to the character of that value, so
     * '%7Ea+b' becomes '~a b'. '%2F' and '%2f' stay encoded so an escaped slash does not become a
     * path separator, and a '%' not followed by two hex digits is kept as is.
     */
    private static String unencode(String original) {


        int length = original.length();
        StringBuffer buffer = new StringBuffer(length);

        char nextChar;
        char sChar;

        char d1, d2;
        for (int i = 0; i < length; ++i) {
            nextChar = original.charAt(i);

            switch (nextChar) {
                case '+':
                    buffer.append(' ');
                    break;
                case '%':
                    // Two characters must follow the '%': in 'a%4' the '%' is at index 1 and 1 + 2
                    // equals the length 3, so it is kept.
                    if (i + 2 >= length) {
                        buffer.append(original.charAt(i)); // Keep the %
                    }
                    else {
                        // Get two more characters to examine
                        d1 = original.charAt(i + 1);
                        d2 = original.charAt(i + 2);

                        if (!(d1 == '2' && (d2 == 'f' || d2 == 'F')) // %2f or %2F
                                && (
                                (d1 >= '0' && d1 <= '9') ||
                                        (d1 >= 'a' && d1 <= 'f') ||
                                        (d1 >= 'A' && d1 <= 'F')
                        )
                                && (
                                (d2 >= '0' && d2 <= '9') ||
                                        (d2 >= 'a' && d2 <= 'f') ||
                                        (d2 >= 'A' && d2 <= 'F')
                        )
                                ) {
                            String code = original.substring(i + 1, i + 3);
                            try {
                                buffer.append((char) Integer.parseInt(code, 16));
                                // Together with the loop's increment this moves past all three
                                // characters.
                                i += 2; // Skip past the % and the two digits
                            } catch (NumberFormatException nfe) {
                                // Invalid number, keep the %
                                buffer.append('%');
                            }
                        }
                        else {
                            buffer.append(original.charAt(i)); // Keep the %
                        }
                    }

                    break;
                default:
                    buffer.append(original.charAt(i));
            } // end switch
        } // end loop

        return buffer.toString();
    }   // unencode()

    /**
     * Returns an RDFDescription containing its host and port,
     * and the allowed and disallowed paths of each agent.
     */
    public RDFDescription toRDFDescription() {
        RDFDescription desc = new RDFDescription();

        // Once a parse error has been counted, the result carries only num-errors, with no host,
        // port or agent rules.
        if (numErrors > 0) {
            desc.addProperty(new RDFProperty("num-errors", String.valueOf(numErrors)));
            return desc;
        }
        if (hostName != null) {
            desc.addProperty(new RDFProperty("host-name", hostName));
        }
        // -1 marks a port left unspecified by the URL or host-name constructors.
        if (port != -1) {
            desc.addProperty(new RDFProperty("port", Integer.toString(port)));
        }

        Enumeration keyenum = infoTable.keys();
        RDFContainer agentcontainer = new RDFBag();
        // The agents bag is attached only when at least one agent is stored.
        if (keyenum.hasMoreElements()) {
            desc.addProperty(new RDFProperty("agents", agentcontainer));
        }
        while (keyenum.hasMoreElements()) {
            String key = (String) keyenum.nextElement();
            // Each agent becomes a description identified by its name, with one allows or
            // disallows property per rule, in stored order.
            PropertiesContainer ddd = new RDFDescription(new RDFIdAttr(key));
            Pair pair = (Pair) infoTable.get(key);
            Vector allows = pair.allows;
            Vector disallows = pair.disallows;
            Enumeration allowenum = allows.elements();
            while (allowenum.hasMoreElements()) {
                String allow = (String) allowenum.nextElement();
                ddd.addProperty(new RDFProperty("allows", allow));
            }
            Enumeration disallowenum = disallows.elements();
            while (disallowenum.hasMoreElements()) {
                String disallow = (String) disallowenum.nextElement();
                ddd.addProperty(new RDFProperty("disallows", disallow));
            }
            agentcontainer.addMember(new RDFMember(ddd));
        }
        return desc;

    } // toRDFDescription()

    /**
     * Returns a String description this RobotsProcessor.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("hostName= " + hostName + ", "
                + "port= " + port + '\n');

        // The output resembles robots.txt with one block per agent; agent order follows Hashtable
        // enumeration and is not defined, and agents from one group are repeated with identical
        // rules.
        Enumeration agentEnum = infoTable.keys();
        while (agentEnum.hasMoreElements()) {
            String agent = (String) agentEnum.nextElement();
            Pair pair = (Pair) infoTable.get(agent);
            Vector allows = pair.allows;
            Vector disallows = pair.disallows;
            sb.append("User-agent: " + agent + "\n");
            Enumeration allowenum = allows.elements();
            Enumeration disallowenum = disallows.elements();
            while (allowenum.hasMoreElements()) {
                sb.append("Allow: " + allowenum.nextElement() + '\n');
            }
            while (disallowenum.hasMoreElements()) {
                sb.append("Disallow: " + disallowenum.nextElement() + '\n');
            }
            sb.append('\n');
        }

        return sb.toString();
    }

    /**
     * Determines whether this RobotsProcessor is out-of-date
     * @return true if it is out-of-date, false otherwise
     */
    public boolean isExpired() {
        // The deadline is fixed when the object is built: six hours by default, or ten minutes
        // after a not-found fetch.
        return (System.currentTimeMillis() > expirationTime); // Is current time passed expirationTime?
    }

    private String hostName = null;
    private int port = 0;
    /**
     * Maps each agent name as written in the file, or '*', to its Pair of rule lists.
     */
    private Hashtable infoTable = new Hashtable();

    /**
     * Field initializers run before the constructor bodies, so init can still overwrite this
     * value.
     */
    private long expirationTime = System.currentTimeMillis() + VALID_FOR_MS;

    /**
     * 1000 * 60 * 60 * 6 = 21,600,000 ms.
     */
    final static long VALID_FOR_MS = 1000 * 60 * 60 * 6; // default expiration time: 6 hours

    /**
     * Compared against lowercased keys, so these must stay lower case.
     */
    final static String agentToken = "user-agent";
    final static String allowToken = "allow";
    final static String disallowToken = "disallow";

    final static String ANY_AGENT = "*";

    /**
     * parseData throws on the first rejected line, so for one object this is 0 or 1.
     */
    private int numErrors = 0;

    final static int AGENT_TOKEN = 1;
    final static int ALLOW_TOKEN = 2;
    final static int DISALLOW_TOKEN = 3;
    final static int HTML_TOKEN = 0;
    final static int ILLEGAL_TOKEN = -1;

    final static char COMMENT_CHAR = '#';
    final static char SEPARATOR_CHAR = ':';


    /**
     * Holds one group's rules; several agents from one group point at the same vectors, so
     * changing one list affects them all.
     */
    static class Pair {
        Vector allows;
        Vector disallows;

        Pair(Vector allows, Vector disallows) {
            this.allows = allows;
            this.disallows = disallows;
        }
    } // class Pair

    private static final Logger logger = LoggerTree.getLogger("gcs.netutil.http.RobotsProcessor");

    private static final String copyright =
            "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
            "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Ltd";

} // class RobotsProcessor
