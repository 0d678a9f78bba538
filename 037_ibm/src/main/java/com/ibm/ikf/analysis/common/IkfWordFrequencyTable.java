package com.ibm.ikf.analysis.common;

import com.ibm.corepoint.cma.util.CPKSymbolTable;
import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfDuplicateNameException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManager;

import java.util.HashSet;
import java.util.Vector;

/**
 * WordFrequencyTable records words and frequencies to be presented to Corepoint.
 */
public class IkfWordFrequencyTable {
    /**
     * Text analysis manager used to tokenize document sections.
     */
    private IkfTextAnalysisManagerImpl featureExtractor = null;

    /**
     * Word - frequency documents table.
     */
    private Vector documents = null;
    /**
     * Documents table - documents IDs.
     */
    private Vector documentStrings = null;
    /**
     * A quick look-up table to guard against duplicate document IDs.
     */
    private HashSet documentIdLookup = null;
    /**
     * Feature table - token strings.
     */
    private CPKSymbolTable featureStrings = null;

    /**
     * Document section names.
     */
    private String[] sectionLabels = null;
    /**
     * Document section weights.
     */
    private int[] sectionWeights = null;

    /**
     * Section tokens are merged into the same feature table if this
     * flag is <code>true</code>.
     **/
    private boolean isMerged = true;

    /**
     * Quick way to know how many features will be present in
     * total in all documents in the table.
     **/
    private int featuresTotal = 0;

    private static final String sccsid =
        "com/ibm/ikf/analysis/common/IkfWordFrequencyTable.java, " +
        "ikf_analysis, ikf3, IkfR3Fp1-7 1.12 02/10/29 15:49:10 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of Acme\n" +
        "Acme Enterprise Information Portal " +
        " for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright Acme Corp. 1998, 2002.  " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule\n" +
        "Contract with Acme Corporation\n";

    /**
     * This constructor creates a new <code>WordFrequencyTable</code> object.
     */
    public IkfWordFrequencyTable() {
        // The default is a single section, "DEFAULT_SECTION", with weight 1, merged.
        sectionLabels = new String[]{ "DEFAULT_SECTION" };
        sectionWeights = new int[] { 1 };
        init();
    }

    /**
     * This constructor creates a new <code>WordFrequencyTable</code> object.
     */
    public IkfWordFrequencyTable(
        String[] labels,
        int[] weights,
        boolean merge
    ){
        if ((labels == null) ||
            (weights == null))
            throw new IllegalArgumentException();

        // Labels and weights are parallel arrays, and a section's weight is looked up by the same
        // index as its label. Both arrays are stored as given, not copied.
        if (labels.length != weights.length)
            throw new IllegalArgumentException();
        else {
            sectionLabels = labels;
            sectionWeights = weights;
            isMerged = merge;
            init();
        }
    }

    /**
     * Initializes the tables and the tokenizer.
     */
    private void init() {
        //
        // initialize internal variables
        //
        documents = new Vector(4096,256);
        // documentStrings and documents are appended together, so index i in each refers to the
        // same document.
        documentStrings = new Vector();
        documentIdLookup = new HashSet();
        // A single symbol table serves every encoder in this table, so the same token gets the
        // same id in every document.
        featureStrings = new CPKSymbolTable();
        // The returned manager must be an IkfTextAnalysisManagerImpl, otherwise the cast throws
        // ClassCastException.
        featureExtractor =
            (IkfTextAnalysisManagerImpl)IkfTextAnalysisManager.
            createTextAnalysisManager(
                "ikf3_app_tok"
            );

        featureExtractor.configureTokenizer(
            "catrule"
        );
    }

    /**
     * This method adds a document to a <code>WordFrequencyTable</code> object.
     * @param doc is the document to be added to the table.
     */
    public void addDocument(IkfTextAnalysisDocument doc)
                                    throws IkfDuplicateNameException,
                                           IkfDocumentProcessingException {
        if (doc == null)
            throw new IllegalArgumentException();
        // The name is required because it is the duplicate-check key and the stored document id.
        if (doc.getName() == null || doc.getName().length() == 0)
            throw new IllegalArgumentException();

        // Claim that this is a duplicate document if we already parsed
        // the document.
        if (documentIdLookup.contains(doc.getName()))
            throw new IkfDuplicateNameException(doc.getName());

        //
        // apply tokenizer to each document section
        //
        IkfVectorEncoder encoder = new IkfVectorEncoder(featureStrings);

        // One encoder collects all sections, so when merged, a token that appears in several
        // sections becomes a single feature with summed weights.
        for (int sectionCount = 0; sectionCount < sectionLabels.length;
             sectionCount++) {

            String sectionLabel = sectionLabels[sectionCount];
            String normalizedLabel = null;
            String documentFeature = null;
            String section = doc.getSection(sectionLabel);

            // Missing sections are skipped, so a document with none of the labels is still added,
            // with an empty vector.
            if (section == null)
                continue;

            String[] tokens = null;

            try {
                tokens =
                    featureExtractor.tokenizeString(
                        section,
                        doc.getLanguage()
                    );
            }
            catch (IkfDocumentProcessingException tafException) {
                // The exception is rethrown with the document name attached; only the error code
                // is carried over.
                long tafErrorCode = tafException.getTafErrorCode();
                throw new
                    IkfDocumentProcessingException(
                        doc.getName(),
                        tafErrorCode
                    );
            }

            // Lowercasing makes case variants of a word share one feature.
            tokens = IkfTextAnalysisUtils.normalizeTokens(tokens);

            int weight = sectionWeights[sectionCount];

            for (int i = 0; i < tokens.length; i++) {
                normalizedLabel = null;
                documentFeature = null;

                //
                // Unless sections are merged, prefix each token
                // with its section label.
                //
                if (isMerged)
                    documentFeature = tokens[i];
                else {
                    StringBuffer featureBuff = new StringBuffer(sectionLabel);
                    featureBuff.append("|");
                    featureBuff.append(tokens[i]);

                    documentFeature = featureBuff.toString();
                }

                encoder.addToken(documentFeature, weight);
            }
        }

        // The name is recorded only after every section has tokenized, so if any section fails,
        // the document lists and the duplicate set are left unchanged.
        documentIdLookup.add(doc.getName());
        documentStrings.addElement(doc.getName());
        // This adds the distinct features per document. Documents with 3 and 4 features add 7 in
        // total even if they share tokens.
        featuresTotal += encoder.size();
        documents.addElement(encoder);
    }

    /**
     * This method returns the document strings table.
     * @return Vector the documents vector.
     */
    public final Vector getDocumentStrings() {
        // This returns the internal Vector itself, so any change the caller makes alters this
        // table.
        return documentStrings;
    }

    /**
     * This method returns the feature symbol table.
     * @return feature table.
     */
    public final CPKSymbolTable getFeatureStrings() {
        return featureStrings;
    }

    /**
     * This method returns the word - frequency table.
     * @return Vector the documents vector.
     */
    public final Vector getTable() {
        // This returns the internal Vector of IkfVectorEncoder objects, in the same order as
        // getDocumentStrings().
        return documents;
    }

    /**
     * Returns the number of features in all the
     * documents in total.
     **/
    public final int getFeaturesTotal() {
        return featuresTotal;
    }

    /**
     * FeatureExtractor extracts features from text passages.
     **/
    public IkfTextAnalysisManagerImpl getFeatureExtractor() {
        return featureExtractor;
    }
}
