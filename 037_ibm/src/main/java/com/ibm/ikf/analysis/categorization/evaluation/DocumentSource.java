package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfInvalidLanguageCodeException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
* This class contains a list of categories, a list of the number of documents per category and
* a vector of all categorized documents (one document per category entry => some documents can be
* based on more than one category).
* 
*/
class DocumentSource
{
    //[attributes] ------------------------------------
    private TrainingSetEvaluatorConfig   config;
    private Vector                       categoryList;         // category list
    private int                          nbrCategories;        // number of categories
    private CategorizedDocuments         categorizedDocs;      // vector of category/document pairs (one per document)
    private Vector                       nbrDocsPerCat;        // vector with the number of documents per category
    private String                       baseDir;              // directory of the training set

    // source control id
    private static final String    sccsid = "com/ibm/ikf/analysis/categorization/evaluation/DocumentSource.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:37 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
                                            "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with IBM Corporation\n";


    /**
     * Class Constructor: constructs a DocumentSource object
     *
     * @param baseDir base directory of the training set
     * @param config configuration of the TrainingSetEvaluator
     */
    DocumentSource(String baseDir, TrainingSetEvaluatorConfig config)
    {
        // Order matters: buildCategoryList sets nbrCategories, which buildCategorizedDocuments
        // uses as its loop bound; the latter also fills nbrDocsPerCat.
        this.baseDir = baseDir;
        this.config = config;
        categoryList =       buildCategoryList(this.baseDir);
        nbrCategories =      categoryList.size();
        categorizedDocs =    buildCategorizedDocuments(this.baseDir, categoryList);
    }

    /**
     * Constructs a DocumentSource object
     *
     * @param categorizedDocs vector of training documents 
     * @param config configuration of the TrainingSetEvaluator
     */
    DocumentSource(Vector categorizedDocs, TrainingSetEvaluatorConfig config)
    {
        // Categories are derived from the documents here, so the pairs must be built first.
        // nbrDocsPerCat and baseDir stay null with this constructor, so getNbrDocsPerCat returns
        // null.
        this.config = config;
        this.categorizedDocs =       buildCategorizedDocuments(categorizedDocs);
        this.categoryList =          buildCategoryList(this.categorizedDocs);
        nbrCategories =              categoryList.size();
    }

    // [public methods] ---------------------------------

    /**
     * Method to get the categorized documents (a vector, which consistst of 
     * document objects and the category, by which we base the document)
     * 
     * @return categorized Document vector
     */
    CategorizedDocuments getCategorizedDocuments()
    {
        return(categorizedDocs);
    }

    /**
     * Method to get all categories 
     *
     * @return category list
     */
    Vector getCategories()
    {
        return(categoryList);
    }

    /**
     * Method to get the number of categorized documents
     * 
     * @return total number of categorized documents
     */
    int getNbrCategorizedDocuments()
    {
        return categorizedDocs.getNbrCategorizedDocuments();
    }

    /**
     * Method to get the number of documents per category
     * 
     * @return number of documents per category
     */
    Vector getNbrDocsPerCat()
    {
        return (nbrDocsPerCat);
    }

    /**
     * Method to get the category at a given category number
     *
     * @param categoryNumber category number
     * @return name of a category
     */
    String getCategoryAtCatNbr(int categoryNumber)
    {
        // Category numbers are positions in categoryList; a number outside 0..nbrCategories-1
        // throws ArrayIndexOutOfBoundsException.
        return((String)categoryList.elementAt(categoryNumber));
    }

    /**
     * Method to get the category number for a given category
     *
     * @param category name of a category
     * @return category number
     */
    int getCatNbrForCategory(String category)
    {
        // Returns -1 for a category that is not in the list; names are compared with equals.
        return(categoryList.indexOf(category));
    }

    /**
     * Method to get the number of documents per category at a given category number 
     *
     * @param catNumber category number
     * @return number of documents for this category
     */
    int getNbrDocsAtCatNbr(int catNumber)
    {
        String temp;
        // Counts are stored as Strings, so they are parsed back here; for example "12" becomes 12.
        temp = (String)getNbrDocsPerCat().elementAt(catNumber);
        return(new Integer(temp).intValue());
    }

    /**
     * Method to get the number of existing categories
     * 
     * @return Number of existing categories
     */
    int getNbrCategories()
    {
        return nbrCategories;
    }


    // [private methods] ---------------------------------

    /**
     * Method to get the categories of training set
     *
     * @param baseDir directory of the training set
     * @return a list of all categories of a training set 
     */
    private Vector buildCategoryList(String baseDir)
    {
        Vector temp = new Vector();                  // temporary categories vector
        String[] catBuffer = new String[100];        // temporary category buffer
        String[] categories;                      
        // Every entry in baseDir, file or directory, becomes a category, in the order File.list
        // returns them, which is not guaranteed to be sorted. If baseDir is not a readable
        // directory, list returns null and the next line throws NullPointerException.
        categories = (new File(baseDir)).list();     // transfer the list of files of a given directory into a string array
        // nbrCategories must be set before the loop below and before buildCategorizedDocuments,
        // since both use it as their bound.
        setNrCategories(categories.length);

        for(int i=0; i<nbrCategories; i++)           // add every element of 
            temp.addElement(categories[i]);          // this categories array

        return(temp);
    }

    /**
     * Method to set the number of categories
     * 
     * @param nbrCategories number of existing categories 
     */
    private void setNrCategories(int nbrCategories)
    {
        this.nbrCategories = nbrCategories;
    }

    /**
     * Method to get the documents from training set directory
     *
     * @param baseDir bas directory of the training set
     * @param categoryList list of category of the training set
     * @return vector of all categorized documents
     */
    private CategorizedDocuments buildCategorizedDocuments(String baseDir, Vector categoryList)
    {
        CategorizedDocuments categorizedDocs;     // temporary vector of all categorized documents
        categorizedDocs = new CategorizedDocuments();

        String category;                          // temporary category String
        String categoryDir;                       // temporary directory String
        File categoryDirFile;                     // temporary directory file object
        String[] docBuffer = new String[100];     // temporary document buffer

        nbrDocsPerCat = new Vector();             // Vector with the number of documents per category
  
        for(int i=0; i<nbrCategories; i++)           // loop over number of categories
        {
                                                     // get category from the category list
            category = (String)categoryList.elementAt(i);   
                                                     // build category directory
            categoryDir = baseDir + "/" + category;  

            categoryDirFile = new File(categoryDir); // transfer the directory in a directory object

            String[] documents;
            // Each category entry must itself be a directory; for a plain file list returns null
            // and documents.length throws NullPointerException.
            documents = categoryDirFile.list();

            String bodyString="";

            // update number of documents per category vector
            nbrDocsPerCat.addElement(String.valueOf(documents.length));

            for(int n=0; n<documents.length; n++) 
            {
                                                     // build directory with category directory and filename (for FileInpuStream)
                File docDir = new File(categoryDir + "/" + documents[n]);

                FileInputStream fis = null;
                try {
                    // Build an input stream for the object. Suppose the object is an ASCII file
                    fis = new FileInputStream(docDir);
                    // Create the text analysis document from the input stream
                    IkfTextAnalysisDocument doc = new IkfTextAnalysisDocument(fis);
                    // Only the file name is kept, so the same file name under two category
                    // directories is treated by DocumentSplitter as one document with several
                    // categories.
                    doc.setName(docDir.getName());
                    // Every document is tagged en_US regardless of its content.
                    doc.setLanguage("en_US");

                    // add new document / category pair to categorizedDocs vector
                    // add group number 
                    categorizedDocs.addDocCatPair(doc, category, -1); // -1 = group not set yet!
                }
                catch(IOException ioe) {
                    // A document that cannot be read is reported and skipped; the remaining
                    // documents are still loaded.
                    System.out.println("Error DocumentSource.buildcategorizedDocuments : " + ioe);
                }
                catch(IkfInvalidLanguageCodeException aale) {
                    System.out.println(aale);
                }
                finally {
                    if(fis != null) {
                        try {
                            fis.close();
                        }
                        catch(IOException cioe) {
                        }
                    }
                }
            }
        }
        return(categorizedDocs);
    }

    // [private methods] ---------------------------------

    /**
     * Method to get the categories of a list of documents
     *
     * @param categorizedDocs vector of categorized documents
     * @return a list of all categories of a training set 
     */
    private Vector buildCategoryList(CategorizedDocuments categorizedDocs)
    {
        Vector categoryList = new Vector();            // temporary category list

        String cat;
        for(int i=0; i<categorizedDocs.getCategorizedDocuments().size(); i++)
        {
            cat = ((DocumentCategoryPair)(categorizedDocs.getCategorizedDocuments().elementAt(i))).getCategory();
            // Categories are kept in order of first appearance, without duplicates.
            if(categoryList.indexOf(cat) == -1)
                categoryList.addElement(cat);
        }
        return(categoryList);
    }

    /**
     * Method to get the documents from training set vector 
     *
     * @param trainingSet training set
     * @return vector of all categorized documents
     */
    private CategorizedDocuments buildCategorizedDocuments(Vector trainingSet)
    {
        CategorizedDocuments categorizedDocs;     // temporary vector of all categorized documents
        categorizedDocs = new CategorizedDocuments();

        TrainingDocument td;
        String category;                          // temporary category String

        for(int i=0; i<trainingSet.size(); i++)
        {
            td = (TrainingDocument)trainingSet.elementAt(i);
            // A document with several categories yields one pair per category, all sharing the
            // same document object; a document with 3 categories adds 3 pairs, each with group -1.
            for(int a=0; a<td.getCategories().size(); a++)
            {
                category = (String)td.getCategories().elementAt(a);
                categorizedDocs.addDocCatPair(td.getDocument(), category, -1); // -1 = group not set yet!
            }
        }
        return(categorizedDocs);
    }
}
