/*
 * Loads the text analysis configuration file into memory, once for each instance, and hands out
 * its sections as maps. The constructor opens the file at the path the manager supplies. It walks
 * each stanza and each key-value line, converting every value by the type list that holds its key
 * (Float, Integer, Boolean, otherwise String). Keys in the single-value list map to one object,
 * and all other keys map to an Object array. The getters only read the map the constructor built.
 */
package com.ibm.ikf.analysis.common;

import com.ibm.ikf.analysis.IkfTextAnalysisManager;
import com.ibm.ikf.analysis.IkfTextAnalysisRuntimeException;
import com.ibm.reuse.io.inifile.IniFile;
import com.ibm.reuse.io.inifile.IniFileException;
import com.ibm.reuse.io.inifile.IniLine;
import com.ibm.reuse.io.inifile.KeyValueLine;
import com.ibm.reuse.io.inifile.Stanza;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * This class reads the configuration file.
 */
public class IkfTextAnalysisConfiguration {

    public final static String IN_CLASS_PROBABILITY = "InClassProbability";

    public final static String NUMBER_OF_FEATURES = "NumberOfFeatures";

    public final static String MIN_CONFIDENCE = "MinConfidence";

    public final static String MERGE = "Merge";

    public final static String RULE_FILE = "RuleFile";

    public final static String SECTION_NAMES = "Sections";

    public final static String SECTION_WEIGHTS = "Weights";

    public final static String CATEGORIZATION_PLUGIN = "catrule";

    /**
     * Float-typed keys; after the static sort this holds InClassProbability before MinConfidence.
     */
    private static final String[] floatKeys =
        { MIN_CONFIDENCE, IN_CLASS_PROBABILITY };

    /**
     * Weights is absent from singleKeys, so its values are stored as an Object array of Integers,
     * one for each listed weight.
     */
    private static final String[] intKeys =
        { SECTION_WEIGHTS, NUMBER_OF_FEATURES };

    private static final String[] booleanKeys = { MERGE };

    /**
     * Keys that must carry exactly one value and are stored as a bare object; Sections is not
     * here, so it stays a String array.
     */
    private static final String[] singleKeys =
        {
            RULE_FILE,
            MERGE,
            IN_CLASS_PROBABILITY,
            NUMBER_OF_FEATURES,
            MIN_CONFIDENCE };

    static {
        // Arrays.binarySearch in the constructor needs sorted arrays; without this sort it could
        // miss keys that are present.
        Arrays.sort(floatKeys);
        Arrays.sort(intKeys);
        Arrays.sort(singleKeys);
        Arrays.sort(booleanKeys);
    }

    /**
     * Maps each stanza name to a HashMap of that stanza's keys and converted values.
     */
    private HashMap configuration;

    /**
     * Creates a configuration instance and reads the configuration.
     */
    public IkfTextAnalysisConfiguration() {
        configuration = new HashMap();
        try {

            IniFile configFile = new IniFile(
                IkfTextAnalysisManager.getConfigFilePath());
            Stanza[] stanzas = configFile.getStanzas();
            for (int i = 0; i < stanzas.length; i++) {
                // Holds the values of the current stanza
                HashMap stanzaMap = new HashMap();
                Stanza stanza = stanzas[i];
                // The stanza map is stored in the top level map with the name
                // of the stanza as the key
                configuration.put(stanza.getName(), stanzaMap);
                IniLine[] lines = stanza.getLines();
                for (int j = 0; j < lines.length; j++) {
                    // Every line of a stanza is assumed to be a KeyValueLine; any other IniLine
                    // kind raises ClassCastException here.
                    KeyValueLine line = (KeyValueLine) lines[j];
                    String key = line.getKey();
                    String[] values = line.getValues();
                    Object[] castedValues = new Object[values.length];
                    for (int k = 0; k < values.length; k++) {
                        Object value = null;
                        String tmp = values[k];
                        if (Arrays.binarySearch(floatKeys, key) >= 0) {
                            // A value such as "0.5" becomes Float 0.5; text that does not parse
                            // throws NumberFormatException, which the catch clauses below do not
                            // handle.
                            value = new Float(tmp);
                        }
                        else if (Arrays.binarySearch(intKeys, key) >= 0) {
                            value = new Integer(tmp);
                        }
                        else if (Arrays.binarySearch(booleanKeys, key) >= 0) {
                            // Exact, case-sensitive match with "true": "true" gives TRUE, while
                            // "TRUE" or "yes" give FALSE.
                            value =
                                new Boolean(
                                    tmp.equals(IkfTextAnalysisConstants.INI_VAL_BOOLEAN_TRUE)
                                        ? true
                                        : false);
                        }
                        else {
                            value = tmp;
                        }
                        castedValues[k] = value;
                    }
                    if (Arrays.binarySearch(singleKeys, key) >= 0) {
                        // Two values for a single key, such as Merge=true,false, end in a
                        // RuntimeException with no message; a line with no values fails on index 0
                        // instead.
                        if (castedValues.length > 1) {
                            throw new RuntimeException();
                        }
                        stanzaMap.put(key, castedValues[0]);
                    }
                    else {
                        // A repeated key within one stanza overwrites the earlier entry, so the
                        // last line wins.
                        stanzaMap.put(key, castedValues);
                    }
                }
            }
        }
        catch (IniFileException e) {
            // Checked read errors are rethrown unchecked, so callers need no throws clause.
            throw new IkfTextAnalysisRuntimeException(e);
        }
        catch (IOException e) {
            throw new IkfTextAnalysisRuntimeException(e);
        }
    }

    /**
     * Gets the key-value pairs of a stanza.
     * @return A HashMap containing the key-value pairs.
     */
    public HashMap getConfiguration(String section) {
        // Returns the stored map itself, or null when no stanza has that name.
        return (HashMap) configuration.get(section);
    }

    /**
     * Gets the contents of a plugin section.
     */
    public HashMap getPluginConfiguration(String plugin) {
        // For plugin "catrule" this looks up the stanza named "TAF_Plugin:catrule".
        return getConfiguration(
            IkfTextAnalysisConstants.INI_PLUGIN_SECTION_PREFIX + plugin);
    }

    /**
     * A list of the ini file's section names.
     * 
     * @return A list of all of the section names
     */
    public String[] getSectionNames() {
        Set s = configuration.keySet();
        // Names come out in HashMap order, which need not match the file's order.
        return (String[]) s.toArray(new String[s.size()]);
    }

    private static final String sccsid =
        "com/ibm/ikf/analysis/common/IkfTextAnalysisConfiguration.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:51:09 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\n"
            + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Example Vendor\n";

}
