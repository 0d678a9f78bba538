package com.ibm.ikf.analysis.categorization.evaluation;

import java.util.Vector;

/**
* This Class splits the document source into a training set and test set function.
*/
class DocumentSplitter
{
    //[attributes] ------------------------------------
    private TrainingSetEvaluatorConfig config;
    private DocumentSource docSrc;
    private CategorizedDocuments catDocs;
    private DocumentCategoryPair docCatPair;

    private int nrAllDocuments;
    private Vector documentGroup;

    private Vector trainingSet;              // training Set (a vector of TrainingDocuments)
    private Vector testSet;                  // test Set (a vector of TestDocuments)


    // source control id
    private static final String    sccsid = "com/ibm/ikf/analysis/categorization/evaluation/DocumentSplitter.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:38 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
                                            "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with IBM Corporation\n";


    /**
     * Class Constructor: constructs a DocumentSplitter object
     *
     * @param docSrc document Source object
     * @param config configurations
     */
    DocumentSplitter(DocumentSource docSrc, TrainingSetEvaluatorConfig config)
    {
        // assignDocumentsToGroup must run before buildDocumentGroupOrder, because
        // prepareDocumentSet reads each pair's group as an index into documentGroup and -1 would
        // fail.
        this.docSrc = docSrc;
        this.config = config;
        catDocs = this.docSrc.getCategorizedDocuments();
        nrAllDocuments = this.docSrc.getNbrCategorizedDocuments();
        assignDocumentsToGroup();
        buildDocumentGroupOrder();
    }

    //[public methods] ------------------------------------

    /**
     * Method to get the training documents 
     *
     * @return veector with all training documents
     */
    Vector getTrainingDocuments()
    {
        return(trainingSet);
    }

    /**
     * Method to get the test documents 
     *
     * @return veector with all test documents
     */
    Vector getTestDocuments()
    {
        return(testSet);
    }

    /**
     * Method to get the categories for a training document 
     *
     * @param documentName name of the training document
     * @return vector with all categories for one training document
     */
    Vector getCategoriesForTrainingDocument(String documentName)
    {
        Vector categories = new Vector();                   // create return vector

        for(int i=0; i<trainingSet.size(); i++)             // loop over all training documents                 
        {
            TrainingDocument trainingDocument = (TrainingDocument)trainingSet.elementAt(i);
            // If several training documents have the same name, the last one wins; an unknown name
            // gives an empty vector.
            if(trainingDocument.getDocumentName().equals(documentName))  // compare document names
                categories = trainingDocument.getCategories();           // get categories
        }
        return(categories);
    }


    //[private methods] ------------------------------------

    /**
     * Method to build the initial group order (first group is the test group)
     */
    private void buildDocumentGroupOrder()
    {
        // documentGroup has one entry per group: group 0 starts as "Test" and all others as
        // "Training".
        documentGroup = new Vector();

        // To test the evaluator split it into a test set and
        // a training set by the following configuration

        documentGroup.addElement("Test");

        for(int i=1; i<config.getNbrOfGroups(); i++)
            documentGroup.addElement("Training");

        prepareDocumentSet();
    }

    /**
     * Method to change the test set and training set groups for another call without
     * changing the documents
     */
    void changeDocumentGroupOrder()
    {
        // Moves the "Test" role to the next group index and rebuilds both sets. Documents keep
        // their group numbers and only the roles change; with 4 groups, the first call makes group
        // 1 the test group.
        int testElement = -1;
        String tmp = "";

        // find the test element
        for(int i=0; i<config.getNbrOfGroups(); i++)
        {
            if(((String)documentGroup.elementAt(i)).equals("Test"))
                testElement = i;
        }

        documentGroup.setElementAt("Test",testElement+1);
        documentGroup.setElementAt("Training", testElement);

        prepareDocumentSet();
    }

    /** 
     * Method to assign a group number to every documents
     */
    private void assignDocumentsToGroup()
    {
        int group = 0;
        // Round-robin assignment: with 3 groups, documents 0..6 get groups 0,1,2,0,1,2,0. Pairs of
        // the same document can therefore land in different groups.
        for(int i=0; i<nrAllDocuments; i++)
        {
                 // assign group number
            catDocs.getDocCatPairAt(i).setGroup(group);
            if(group == config.getNbrOfGroups()-1)
                group = 0;
            else
                group++;
        }
    }

    /**
     * assign documents to the training set, and to the test set
     * all documents, which are part of many categories to the
     * training set will be build with a vector of categories 
     */
    private void prepareDocumentSet()
    {
        // Names of documents already added to trainingSet, used to merge further training pairs of
        // the same document.
        Vector trainedDocumentNames=new Vector();
        int trainedFlag = 0;
        String src = "";
        String snk = "";
        String testDocName = "";
        String matchDocName = "";

        // Both sets are rebuilt from scratch on each call, so previous results are discarded.
        testSet = new Vector();             // build an empty testSet Vector
        trainingSet = new Vector();          // build an empty trainingSet Vector

        // check catDocs for multiple occurrence of one training document in a training set
        for(int i=0; i<nrAllDocuments; i++)
        {
            trainedFlag =0;
            DocumentCategoryPair cdc = catDocs.getDocCatPairAt(i);     // get one pair of category document / training document
            String group = (String)documentGroup.elementAt(cdc.getGroup()); // get the group of the documents
            testDocName = cdc.getDocument().getName();

            // Only training pairs are checked against earlier training documents; test pairs
            // always go to the test set as one TestDocument per pair.
            if(group.equals("Training"))
                                             // compare the document name (cdc) with all document names 
                                             // of the trained document names vector
                                             // if multiple documents occur, we take only one document
                                             // for all occurrence with the correct categories
                for(int d=0; d<i; d++)       
                {
                    String temp = catDocs.getDocCatPairAt(i).getDocument().getName();
                    if(trainedDocumentNames.contains(temp)==true)
                    {
                        trainedFlag = 1;
                        matchDocName = temp;
                    }
                }

                // A later training pair of an already trained document only adds its category, so
                // each document name appears once in trainingSet, carrying all of its training
                // categories.
                if(trainedFlag==1)           // there occurs already a training document with the same name as the present document
                    // => only update the categories vector
                    for(int b=0; b<trainingSet.size(); b++)
                    {
                        TrainingDocument td = (TrainingDocument)trainingSet.elementAt(b);
                        if(td.getDocumentName().equals(testDocName))
                            td.addCategory(cdc.getCategory());
                    }
                    else if(group.equals("Test"))
                    {
                        TestDocument tdn = new TestDocument(cdc.getDocument(),cdc.getCategory());
                        testSet.addElement(tdn);
                    } else {
                        TrainingDocument td = new TrainingDocument(cdc.getDocument(),cdc.getCategory());
                        trainingSet.addElement(td);
                        trainedDocumentNames.addElement(cdc.getDocument().getName());
                    }
        }
    }
}
