package com.ibm.ikf.analysis.categorization;

import com.ibm.corepoint.cma.feature_extraction.CPKWordCountTable;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;
import com.ibm.corepoint.cma.rule_applier.CPKRule;
import com.ibm.corepoint.cma.rule_applier.CPKRuleApplicationException;
import com.ibm.corepoint.cma.rule_applier.CPKRuleApplier;
import com.ibm.corepoint.cma.rule_applier.CPKRuleCondition;
import com.ibm.corepoint.cma.rule_applier.CPKRuleSet;
import com.ibm.corepoint.cma.rule_editor_uni.CPKRuleFileWriter;
import com.ibm.corepoint.cma.training.CPKDecisionTree;
import com.ibm.corepoint.cma.training.CPKFeatureTransformation;
import com.ibm.corepoint.cma.training.CPKTrainAPIException;
import com.ibm.corepoint.cma.util.CPKSymbolTable;
import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfDuplicateNameException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisRuntimeException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.common.IkfTextAnalysisConfiguration;
import com.ibm.ikf.analysis.common.IkfTextAnalysisUtils;
import com.ibm.ikf.analysis.common.IkfVectorEncoder;
import com.ibm.ikf.analysis.common.IkfWordFrequencyTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

/**
  * This class provides methods to train the system to categorize text. The system
  * may be trained incrementally by repeated calls to addTrainingDocument.
  */
public class IkfCategorizerTrainer 
{
    // Member data
    private CPKSymbolTable categories = null;
    /**
     * One BitSet per added document, in call order. createWordCountTable pairs entry i here with
     * row i of wfTable.getTable(), so both must grow in step.
     */
    private Vector categoryBitSetPerDoc = null;

    private IkfWordFrequencyTable wfTable = null;
    /**
     * Initial values only. The constructor overwrites both from the plugin configuration and uses
     * these same numbers as defaults.
     */
    private int numberOfFeaturesSetting = 1000;
    private float inClassProbabilitySetting = (float)0.5;

    // Static data members
    private static String[] supportedLanguages;
    static {
        // The same "catrule" list that IkfCategorizer reads, so training and categorizing accept
        // the same languages.
        supportedLanguages = IkfTextAnalysisUtils.getSupportedLanguages("catrule");
    }
    private static final String sccsid = "com/ibm/ikf/analysis/categorization/IkfCategorizerTrainer.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.21 02/07/15 15:11:34 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";

    /**
      * Checks if the training for categorization by this class is available for the given language.
      * The list of all the languages is available from <code>getSupportedLanguages</code> method in
      * this class.
      *
      * @param language java.util.Locale.toString()
      * @return true if the language is supported, otherwise false
      */
    public static boolean isLanguageSupported(String language) {
        return IkfTextAnalysisUtils.isSupportedLanguage(supportedLanguages, language);
    }

    /**
      * Returns the list of the languages in which training for categorization by this class is available.
      *
      * @return the list of java.util.Locale.toString()
      */
    public static String[] getSupportedLanguages() {
        return supportedLanguages;
    }

    private static String cleanStringFromInvalidXMLChars(String str) {
        StringBuffer buf = new StringBuffer();
        boolean replaced = false;
        for (int i=0; i<str.length(); i++) {
            int ch = str.codePointAt(i);
            if (ch >= 0x10000) i++;
            boolean valid = (ch == '\t') || (ch == '\n') || (ch == '\r') //0x9, 0xA, 0xD
                            || ((ch >= 0x20) && (ch <= 0xD7FF))
                            || ((ch >= 0xE000) && (ch <= 0xFFFD))
                            || ((ch >= 0x10000) && (ch <= 0x10FFFF));
            if (valid) {
                buf.appendCodePoint(ch);
            }
            else {
                replaced = true;
            }
        }
        // When nothing was dropped, the original instance is returned and the new buffer is
        // discarded.
        if (replaced == false) return str;
        else return buf.toString();
    }

    /**
      * The constructor reads the plugin configuration to set parameters for training. Those parameters
      * are used for the calls to this instance.
      */
    public IkfCategorizerTrainer() {
        // The casts assume the configured values are a Float, an Integer and a Boolean. A value of
        // another type throws ClassCastException here.
        HashMap ca = (new IkfTextAnalysisConfiguration()).getPluginConfiguration("catrule");
        inClassProbabilitySetting = ((Float)IkfTextAnalysisUtils.getValue(ca, "InClassProbability", new Float(0.5))).floatValue();
        numberOfFeaturesSetting = ((Integer)IkfTextAnalysisUtils.getValue(ca, "NumberOfFeatures", new Integer(1000))).intValue();

        boolean bMerge = (Boolean)IkfTextAnalysisUtils.getValue(ca, "Merge", new Boolean(false));
        // Sections and Weights are read only when Merge is false. With Merge true, the table is
        // built without section settings.
        if (!bMerge) {
            String[] sections = IkfTextAnalysisUtils.object2StringArray((Object[])ca.get("Sections"));
            int[] weights = IkfTextAnalysisUtils.object2intArray((Object[])ca.get("Weights"));
            wfTable = new IkfWordFrequencyTable(sections, weights, bMerge);
        }
        else {
            wfTable = new IkfWordFrequencyTable();
        }

        // A new trainer starts with no categories and no documents.
        categories = new CPKSymbolTable();
        categoryBitSetPerDoc = new Vector();
    }

    /**
      * Adds a document to the training for categorization as an example. It extracts the features
      * of the document to train the categorization system.
      * 
      * @param category the corporate taxonomy for the training. This can not be null or zero length.
      * @param doc an implementation of IkfTextAnalysisDocument interface. This can not be null.
      * @see IkfTextAnalysisDocument#getContent, IkfTextAnalysisDocument#getLanguage
      * @exception IkfLanguageNotSetException the doc does not have a valid language code
      * @exception IkfDuplicateNameException the category already exists in the scheme
      * @exception IkfDocumentProcessingException the document can not be retrieved
      * @exception IkfUnsupportedLanguageException the language is not supported
      */
    public synchronized void addTrainingDocument(String[] category, IkfTextAnalysisDocument doc)
      throws IkfLanguageNotSetException, IkfDuplicateNameException, IkfDocumentProcessingException, IkfUnsupportedLanguageException
    {
        // Language is checked before anything changes, so a rejected document leaves the trainer
        // as it was. After that, the document's content is replaced with the cleaned text, which
        // changes the caller's document. Synchronized with startTraining so a run never sees a
        // half-added document.
        String lang = doc.getLanguage();
        if (lang == null) throw new IkfLanguageNotSetException();
        if (!isLanguageSupported(lang)) throw new IkfUnsupportedLanguageException(lang);

        // Drop characters that are not allowed in the XML rule file
        doc.putDocument(cleanStringFromInvalidXMLChars(doc.getContent()));

        // Each name is registered through categories.set, and the index it returns becomes a bit
        // in this document's set. An empty category array gives a document with no bits set.
        BitSet bset = new BitSet(categories.size());
        for (int i=0; i<category.length; i++) {
            bset.set(categories.set(category[i]));
        }
        categoryBitSetPerDoc.addElement(bset);

        wfTable.addDocument(doc);
    }

    /**
      * Creates a word count table from the accumulated training data.
      *
      * @return CPKTrainAPI data structure
      */
    private CPKWordCountTable createWordCountTable() {
        // Copies each document's sparse vector into parallel arrays. Example: counts {feature 3:
        // 2, feature 7: 1} give feature_number {3, 7} and feature_value {2, 1}.
        CPKWordCountTable wct = new CPKWordCountTable();

        wct.features = wfTable.getFeatureStrings();
        wct.categories = categories;

        Vector table = wfTable.getTable();
        int nTable = table.size();
        wct.num_docs = nTable;
        wct.feature_number = new int[nTable][];
        wct.feature_value = new int[nTable][];
        wct.category = new BitSet[nTable];

        // Rows and categoryBitSetPerDoc share the index i. The BitSet objects are shared with this
        // trainer, not copied.
        for (int i=0; i<table.size(); i++) {
            IkfVectorEncoder v = (IkfVectorEncoder)table.elementAt(i);
            int vsize = v.size();
            wct.feature_number[i] = new int[vsize];
            wct.feature_value[i] = new int[vsize];

            for (int j=0; j<vsize; j++) {
                wct.feature_number[i][j] = v.featureAt(j);
                wct.feature_value[i][j] = v.countAt(j);
            }
            wct.category[i] = (BitSet)categoryBitSetPerDoc.elementAt(i);
        }

        return wct;
    }

    /**
      * Start training the categorizer with the accumulated training data. The training may be incremental 
      * by repeat calls to this method.
      *
      * @return a training result to initialize or update an instance of IkfCategorizer
      */
    public synchronized IkfCategorizerTrainingResult startTraining() {
    	// Each call trains on every document added so far, not only on those added since the
    	// previous call.
    	CPKWordCountTable wct = createWordCountTable();

        // Confidence is measured on the same training documents, after the rule set is complete.
        CPKRuleSet rset = createRules(wct);
        computeConfidenceLevels(wct, rset);

        // Serialize the rule set as a UTF-8 XML string
        String rules = convertRuleSetToStringAsUTF8XMLFile(rset);
        // The scheme is read after training and lists every category registered so far.
        return new IkfCategorizerTrainingResult(getCategoryScheme(), rules);
    }

    /**
      * Creates a rule set from the CPKWordCountTable
      *
      * @param wct word count table
      * @return CPKRuleSet
      */
    private CPKRuleSet createRules(CPKWordCountTable wct) {
        // Builds one decision tree per category, each on features selected for that category, and
        // appends all their rules to one shared rule set.
        CPKRuleSet rset = new CPKRuleSet();

        try {
            CPKDecisionTree dt;
            CPKFeatureTransformation ft;
            CPKWordCountTable consolidated_wct;

            for (int category_id=0; category_id < wct.categories.size(); category_id++) {

                ft = new CPKFeatureTransformation(wct.features.size(), numberOfFeaturesSetting);
                ft.feature_selection(wct, category_id);

                consolidated_wct = ft.consolidate(wct, category_id);

                dt = new CPKDecisionTree(inClassProbabilitySetting);
                dt.build(consolidated_wct);

                try {
                    dt.addToRuleSet(rset); 
                } catch (CPKTrainAPIException e) {
                    // The runtime exception carries no detail, so getEmbeddedThrowable returns
                    // null for it.
                    throw new IkfTextAnalysisRuntimeException();
                } 
            }
        } catch (CPKRuntimeException e) {
            // Same as above: the library exception is not attached.
            throw new IkfTextAnalysisRuntimeException();
        }

        return rset;
    }

    /**
      * Sets a feature code on each rule condition.
      *
      * @param rset rule set
      * @param syTbl symbol table
      */
    private static void setFeatureCodes(CPKRuleSet rset, CPKSymbolTable syTbl) {
        // Gives every rule condition the index that syTbl.set returns for its feature name. This
        // lets conditions be tested against a vector indexed by that table.
        for (int i=0; i<rset.size(); i++) {
            Object[] symbols = null;

            CPKRule rule;
            try {
                rule = rset.getRule(i);
            } catch (CPKRuleApplicationException e) {
                throw new IkfTextAnalysisRuntimeException();
            }
            for (int j=0; j<rule.getAntecedentSize(); j++) {
                CPKRuleCondition cond = rule.getAntecedent(j);
                int featureCode = syTbl.set(cond.getFeature());
                try {
                    cond.setFeatureCode(featureCode);
                } catch (CPKRuleApplicationException e) {
                    throw new IkfTextAnalysisRuntimeException();
                } 
            }
        }
    }

    /**
      * Computes confidence levels of the rules.
      *
      * @param wct word count table
      * @param rset rule set
      */
    private static void computeConfidenceLevels(CPKWordCountTable wct, CPKRuleSet rset) {
        // A rule's confidence is the share of the training documents it fires on that really
        // belong to its category. Example: a rule firing on 8 documents, 6 of them in its
        // category, gets 0.75.
        try {
            IkfRuleApplicationCount[] stat = new IkfRuleApplicationCount[rset.size()];
            for (int i=0; i<stat.length; i++) stat[i] = new IkfRuleApplicationCount();

            CPKRuleApplier ruleApplier = new CPKRuleApplier();
            ruleApplier.addRuleSet(rset);
			// setFeatureCodes can add features to the applier's symbol table, so it must run
			// before doc_vector is sized from that table.
			setFeatureCodes(rset, ruleApplier.getSymbolTable());
			CPKSymbolTable ruleSymTbl = ruleApplier.getSymbolTable();

            int[] doc_vector = new int[ruleSymTbl.size()];

            for (int i=0; i<wct.num_docs; i++) {
                // The same array is reused for every document, so it is cleared first.
                for (int j=0; j<doc_vector.length; j++) {
                    doc_vector[j] = 0;
                }

                int[] docWordFeat = wct.feature_number[i];
                int[] docWordTf = wct.feature_value[i];
                for (int j=0; j<docWordFeat.length; j++) {
                    int wordFeance = docWordFeat[j];
                    // Features no rule mentions give -1 and are skipped. Counts are summed per
                    // rule feature code.
                    int featureCode = ruleSymTbl.get(wct.features.getSymbol(wordFeance));
                    if( featureCode != -1 ) doc_vector[featureCode] += docWordTf[j];
                }

                BitSet classesDoc = wct.category[i];
                for (int rid=0; rid<rset.size(); rid++) {
                    Object symbols = null;
                    CPKRule rule;
                    try {
                        rule = rset.getRule(rid);
                    } catch (CPKRuleApplicationException e) {
						throw new IkfTextAnalysisRuntimeException();
					}
                    String category = rule.getCategory();
                    // catid is the index from categories, the same index whose bit
                    // addTrainingDocument set for each document.
                    int catid = wct.categories.get(category);

                    if (rule.applies(doc_vector)) {
                        stat[rid].totalFired++;

                        if (classesDoc.get(catid)) {
                            stat[rid].correctFired++;
                        }
                    }
                }
            }  //for i

            float zeroRatio = 0;

            for (int rid=0; rid<stat.length; rid++) {
                float confidenceFactor;
                // A rule that never fires on the training data gets full confidence 1 instead of a
                // division by zero.
                if (stat[rid].totalFired == 0) {
                    confidenceFactor = 1;
                }
                else {
                    confidenceFactor = (float)stat[rid].correctFired / (float)stat[rid].totalFired;
                }

                try {
                    rset.getRule(rid).setConfidence(confidenceFactor);
                } catch (CPKRuleApplicationException e) {
					throw new IkfTextAnalysisRuntimeException();
				}
            }
        } catch (CPKRuntimeException e) {
            throw new IkfTextAnalysisRuntimeException();
        }
    }


    /**
     * The rule set is written through a UTF-8 writer into memory and the same bytes are decoded as
     * UTF-8. close() must come before toByteArray so buffered characters reach the byte stream.
     */
    private static String convertRuleSetToStringAsUTF8XMLFile(CPKRuleSet rset) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(bout, "UTF-8");
            (new CPKRuleFileWriter(osw)).write(rset);
            osw.close();
            byte[] ba = bout.toByteArray();
            return new String(ba, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IkfTextAnalysisRuntimeException(e);
        } catch (CPKRuleApplicationException e) { 
            throw new IkfTextAnalysisRuntimeException(); 
        } catch (IOException e) { 
            throw new IkfTextAnalysisRuntimeException(e); 
        }
    }

    /**
      * Returns the category scheme that the categorization system is trained on.
      *
      * @return the category scheme
      */
    public String[] getCategoryScheme() {
        // Index i here is the bit index in every document's BitSet and the category id used in
        // training.
        String[] scheme = new String[categories.size()];
        for (int i=0; i<scheme.length; i++) {
            scheme[i] = categories.getSymbol(i);
        }
        return scheme;
    }
}
