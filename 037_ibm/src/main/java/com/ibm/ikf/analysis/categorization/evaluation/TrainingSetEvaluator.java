package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManager;

import java.util.Date;
import java.util.Vector;

/**
<b>Description:</b><br>
<blockquote>
The TrainingSetEvaluator class provides the user with methods to evaluate
the quality of a given training set. The system state can be analyzed
after each iteration; iteration control is left to the user
(isIterationRequired(), isIterationPossible()).

The main method should be used to illustrate the functionality that is
provided by the evaluation framework.
</blockquote>
*/
public class TrainingSetEvaluator
{
  private TrainingSetEvaluatorConfig    config;          // configuration data
  private DocumentSource                docSrc;          // document source for evaluation
  private DocumentSplitter              docSplit;        // document splitter
  private IkfProcessor                  ikfProc;         // processes and generates a Result Table
  private ResultTableEvaluator          eval;            // analyses result table and creates a evaluation result
  private EvaluationResult              evalRes;         // holds the whole evaluation info
  private int                           currentIteration;// indicates the current iteration step
  private Vector                        evalDocStore;    // stores all evaluation documents
  private Vector                        resultTableStore;// stores all ResultTable objects generated
  private IkfTextAnalysisManager        tam;
   
  private static final String sccsid     = "com/ibm/ikf/analysis/categorization/evaluation/TrainingSetEvaluator.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.7 02/08/13 17:57:43 @(#)";
  private static final String copyright  = "Licensed Materials - Property of Examplesoft\n"
                                           + "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
                                           + "(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\n"
                                           + "US Government Users Restricted Rights -\n"
                                           + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                           + "Contract with Examplesoft Corporation\n";
  /**
   * The main method.
   */
  public static void main (String[] args)
  {
    String DOCUMENT_SOURCE_PATH = "c:/work/docsource/ReferenceData";

    try
    {
      // The new config object is not kept.
      new TrainingSetEvaluatorConfig();

      // set TAF data
      IkfTextAnalysisManager.setConfigDirectory("c:/ikf3Eval/ikflib/Taf/config");
      // All three directories are set before createTextAnalysisManager() is called.
      IkfTextAnalysisManager.setDataDirectory("c:/ikf3Eval/ikflib/Taf/data");
      IkfTextAnalysisManager.setWorkingDirectory("c:/ikf3Eval/ikflib/Taf/work");

      // set the Text Analysis Manager with default Application
      IkfTextAnalysisManager tam = IkfTextAnalysisManager.createTextAnalysisManager("ikf3_app_cat");

      // set configuration for trainingsset evaluation
      // 1st parameter: number of groups
      // 2nd parameter: number of iterations
      // 3rd parameter: confidence level
      TrainingSetEvaluator trainingSetEvaluator = new TrainingSetEvaluator(5, 1, 0.5f);

      // set the Text Analysis Manager
      trainingSetEvaluator.addIkfTextAnalysisManager(tam);

      // start time measuring and evaluation
      long timestar = new java.util.Date().getTime();
      // Assigning to the field lets displayEvaluationResult() receive it below.
      trainingSetEvaluator.evalRes = trainingSetEvaluator.startLocalEvaluation(DOCUMENT_SOURCE_PATH);
      // stop time measuring
      int timeused = (int)(new java.util.Date().getTime() - timestar)/1000;
      // The cast applies to the millisecond difference before the integer division, so fractions
      // are cut off. For example, 125400 ms prints as 125 sec.
      System.out.println("\nTime used for computing : " + timeused + " sec\n");

      // display the evaluation result
      trainingSetEvaluator.displayEvaluationResult(trainingSetEvaluator.evalRes);

    }

    catch (Exception e)
      {
        // Any failure, including IllegalArgumentException from the constructor, only prints a
        // stack trace.
        e.printStackTrace();
      }
  }

  /**
   * Creates a TrainingSetEvaluator object with the given number of groups,
   * number of iterations and confidence level.
   */
  public TrainingSetEvaluator(int nbrOfGroups, int nbrOfIterations, float confidenceLevel) throws IllegalArgumentException
  {
    // The checks below test the arguments, not the config. Groups must be 1 to 9, iterations 1 to
    // the number of groups, and the confidence level 0.0 to 1.0 inclusive. For example, (5, 6,
    // 0.5f) is rejected because 6 > 5.
    config = new TrainingSetEvaluatorConfig();
    // The defaults in TrainingSetEvaluatorConfig are overwritten whenever any argument is nonzero.
    // All three are copied together, even if only one is nonzero.
    if((nbrOfGroups != 0) || (nbrOfIterations != 0) || (confidenceLevel != 0.0f))
    {
      config.setNbrOfGroups(nbrOfGroups);
      config.setNbrOfIterations(nbrOfIterations);
      config.setConfidenceLevel(confidenceLevel);
    }

    // check for illegal conditions
    if (    (nbrOfGroups <= 0) || (nbrOfGroups >= 10)
         || (nbrOfIterations <= 0) || (confidenceLevel < 0.0f) || (confidenceLevel > 1.0f)
         || (nbrOfIterations > nbrOfGroups)
       )
    {
      throw new IllegalArgumentException("Illegal arguments passed to TrainingSetEvaluator!");
    }
    evalDocStore = new Vector();
    resultTableStore = new Vector();
    currentIteration = 0;
  }

  /**
   * Adds a IkfTextAnalysisManger.
   *
   * @param tam The IkfTextAnalysisManager object.
   */

  public void addIkfTextAnalysisManager (IkfTextAnalysisManager tam)
  {
    // The manager is handed to every IkfProcessor created in getResultOfNextIteration(). A later
    // call replaces it for subsequent iterations only.
    this.tam = tam;
  }

  /**
   * Indicates if further iterations should be performed.
   * This method is used to provide control over the
   * evaluation process to the user.
   *
   * @return Boolean if more iterations should be executed.
   */
  public boolean isIterationRequired()
  {
    return (currentIteration < config.getNbrOfIterations());
    
  }

  /**
   * Indicates if further iterations are possible.
   * This method is used to provide control over the
   * evaluation process to the user.
   *
   * @return Boolean if more iterations are possible.
   */
  public boolean isIterationPossible()
  {
      return (currentIteration < config.getNbrOfGroups());
  }



  /**
   * Processes an iteration and returns the result.
   * Warning: This method can be called only after
   * isIterationPossible() returned true!
   *
   * @return EvaluationResult The evaluation result.
   */
  public EvaluationResult getResultOfNextIteration() throws IkfDocumentProcessingException
  {
    // The counter is increased first, so the first call runs iteration 1. Do not call this without
    // checking isIterationPossible().
    currentIteration++;
    // The document source and splitter are built only on the first call, from the documents in
    // evalDocStore at that moment. All evaluation documents should therefore be added before the
    // first iteration.
    if (currentIteration == 1)
    {
        docSrc = new DocumentSource(evalDocStore, config);
        docSplit = new DocumentSplitter(docSrc, config);
    }
    else
    {
        //use this method to change document groups only
        docSplit.changeDocumentGroupOrder();
    } 

    // tam must already be set through addIkfTextAnalysisManager(); until then it is null.
    ikfProc = new IkfProcessor(docSplit, tam, config);
    // Result tables accumulate across iterations. The evaluator receives all tables so far plus
    // the iteration number, so each result covers every iteration up to this one.
    resultTableStore.addElement(ikfProc.getResultTable());    
    eval = new ResultTableEvaluator(resultTableStore, docSrc, config, currentIteration);
    return eval.getEvaluationResult();
  }

   /**
   * Adds a Document to the set of Documents to be evaluated.
   *
   * @param document   The Document object of the document to be
   *                   included in the evaluation.
   * @param categories The category(-ies) the document was assigned to.
   */
  public void addEvaluationDocument(IkfTextAnalysisDocument document, String[] categories)
  {
    // Each document is stored with its categories. The store only grows, and nothing here removes
    // entries.
    TrainingDocument trainingDocument = new TrainingDocument(document, categories);
    evalDocStore.addElement(trainingDocument);    
  }


  /**
   * Called from main() to illustrate the evaluation functionality
   * with the local file system as data source.
   */
  EvaluationResult startLocalEvaluation(String path) throws IkfDocumentProcessingException
  {
    EvaluationResult evalRes = null;
    // These locals hide the fields of the same name. They are used only to read the documents
    // under path. The iteration calls below build their own source and splitter from evalDocStore.
    DocumentSource docSrc = new DocumentSource(path, config);
    DocumentSplitter docSplit = new DocumentSplitter(docSrc, config);

    // get the lists of training and test documents
    Vector trainingDocuments = docSplit.getTrainingDocuments();

    Vector testDocuments = docSplit.getTestDocuments();

    // add the documents to the evaluation store
    for (int i = 0; i < trainingDocuments.size(); i++)
    {
      addEvaluationDocument(
          ((TrainingDocument)trainingDocuments.elementAt(i)).getDocument(),
          (String[])((TrainingDocument)trainingDocuments.elementAt(i)).getCategories().toArray(new String[0]));
    }
    // A test document carries a single category, so it is wrapped in a one-element array to match
    // addEvaluationDocument().
    for (int i = 0; i < testDocuments.size(); i++)
    {
      IkfTextAnalysisDocument document = ((TestDocument)testDocuments.elementAt(i)).getDocument();
      String category = ((TestDocument)testDocuments.elementAt(i)).getCategory();
      String[] categories = new String[1];
      categories[0] = category;
      addEvaluationDocument(document, categories);
    }

    // perform the required iterations
    while (isIterationRequired())
    {
        evalRes = getResultOfNextIteration();
    }
    return evalRes;
  }
  
  /**
   * Called from main() to illustrate the evaluation functionality.
   */
  private void displayEvaluationResult(EvaluationResult evalRes)
  {
    //General Information
    System.out.println("Nbr Groups      : " + config.getNbrOfGroups());
    System.out.println("Nbr Iterations  : " + config.getNbrOfIterations());
    System.out.println("Min Confidence : " + config.getConfidenceLevel());
    // These show the thresholds from the config, not values taken from the result.
    System.out.println("Weak Category  : " + config.EV_WEAKCATEGORY);
    System.out.println("Close Category : " + config.EV_CLOSECATEGORY);

    System.out.println("\n");
    System.out.println("\n -------- Evaluation Result ---------\n");
    System.out.println("Overall Precision : " + evalRes.getOverAllPrecision());
    System.out.println("Overall Recall    : " + evalRes.getOverAllRecall() + "\n");
    System.out.println("Nbr All Documents Tested       : " + evalRes.getNbrAllDocuments());
    System.out.println("Nbr Correct Documents          : " + evalRes.getNbrCorrectDocuments());
    System.out.println("Nbr Inbound/Outbound Documents : " + evalRes.getNbrInboundDocuments());
    System.out.println("Nbr Unassigned Documents       : " + evalRes.getNbrUnassignedDocuments() + "\n");
    System.out.println("Nbr Current Iteration   : " + evalRes.getNbrCurrentIteration());
    System.out.println("Nbr Iterations Required : " + evalRes.getNbrIterationsRequired());
    System.out.println("Nbr Groups              : " + evalRes.getNbrGroups());

    // A NoSuchCategoryException anywhere below ends the whole report after what has already been
    // printed.
    try
    {
      //Result Catalog
      String[] categories = evalRes.getCategories();
      System.out.println("\n\nResult Catalog-Level :\n");
      for (int i = 0; i < categories.length; i++)
      {
        String category = categories[i];
        int nbrInbound  = evalRes.getNbrInboundCategoriesForCategory(category);
        int nbrOutbound = evalRes.getNbrOutboundCategoriesForCategory(category);
        int nbrCorrect  = evalRes.getNbrCorrectDocumentsForCategory(category);
        int nbrInboundNbr  = evalRes.getNbrInboundDocumentsForCategory(category);
        int nbrOutboundNbr = evalRes.getNbrOutboundDocumentsForCategory(category);
        int nbrUnassigned = evalRes.getNbrUnassignedDocumentsForCategory(category);
        // Line layout: [inbound categories] -- inbound documents -> C(correct) [category]
        // U(unassigned) -- outbound documents -> [outbound categories].
        System.out.println("[" + nbrInbound + "]" + "\t -- " + nbrInboundNbr + "\t -> C(" + nbrCorrect + ") \t[" + category + "] \tU(" + nbrUnassigned + ") \t-- " + nbrOutboundNbr + " -> \t[" + nbrOutbound + "]");
      }

      //General Category Information
      System.out.println("\n\nTable of Evaluation Result :");
      for (int i = 0; i < categories.length; i++)
      {
        CatDocNameElement[] docElems;
        String category = categories[i];
        System.out.println("\n\nCategory : [" + category + "]\n");

        System.out.println("Precision   : " + evalRes.getPrecisionForCategory(category));
        System.out.println("Recall      : " + evalRes.getRecallForCategory(category));

        docElems = evalRes.getCorrectDocumentsForCategory(category);
        System.out.println("\nCorrect Documents : " + docElems.length);
        for (int j = 0; j < docElems.length; j++)
        {
          CatDocNameElement docElem = docElems[j];
          System.out.println("\t" + docElem.getDocumentName());
        }

        docElems = evalRes.getInboundDocumentsForCategory(category);
        System.out.println("\nInbound Documents : " + docElems.length);
        for (int j = 0; j < docElems.length; j++)
        {
          CatDocNameElement docElem = docElems[j];
          System.out.println("\t" + docElem.getDocumentName() + "\tSource : [" + docElem.getCategory() + "]");
        }

        docElems = evalRes.getOutboundDocumentsForCategory(category);
        System.out.println("\nOutbound Documents : " + docElems.length);
        for (int j = 0; j < docElems.length; j++)
        {
          CatDocNameElement docElem = docElems[j];
          System.out.println("\t" + docElem.getDocumentName() + "\tSink : [" + docElem.getCategory() + "]");
        }

        docElems = evalRes.getUnassignedDocumentsForCategory(category);
        System.out.println("\nUnassigned Documents : " + docElems.length);
        for (int j = 0; j < docElems.length; j++)
        {
          CatDocNameElement docElem = docElems[j];
          System.out.println("\t" + docElem.getDocumentName());
        }

        // The rating checks are independent ifs, so a category may print none, one or several
        // ratings.
        if (evalRes.isCategoryGood(category))
        {
          System.out.println("\nCategory is rated 'Good'\n");
        }
        if (evalRes.isCategoryMediocre(category))
        {
          System.out.println("\nCategory is rated 'Mediocre'\n");
        }
        if (evalRes.isCategoryWeak(category))
        {
          System.out.println("\nCategory is rated 'Weak'\n");
        }

        if (evalRes.isNbrCorrectDocumentsHighForForCategory(category))
        {
          System.out.println("Nbr Correct Documents is rated 'High'\n");
        }
        if (evalRes.isNbrCorrectDocumentsMediumForCategory(category))
        {
          System.out.println("Nbr Correct Documents is rated 'Medium'\n");
        }
        if (evalRes.isNbrCorrectDocumentsLowForCategory(category))
        {
          System.out.println("Nbr Correct Documents is rated 'Low'\n");
        }
        if (evalRes.isNbrInboundDocumentsHighForCategory(category))
        {
          System.out.println("Nbr Inbound Documents is rated 'High'\n");
        }
        if (evalRes.isNbrOutboundDocumentsHighForCategory(category))
        {
          System.out.println("Nbr Outbound Documents is rated 'High'\n");
        }
        if (evalRes.isNbrUnassignedDocumentsHighForCategory(category))
        {
          System.out.println("Nbr Unassigned Documents is rated 'High'\n");
        }
      }

      //Weak Categories
      System.out.println("\n\nWeak Categories :\n");
      categories = evalRes.getWeakCategories();
      for (int i = 0; i < categories.length; i++)
      {
        System.out.println("[" + categories[i] + "]");
      }

      //Close Categories
      System.out.println("\n\nClose Categories :\n");
      // Each pair is printed as source and sink category.
      CategoryPair[] CCats = evalRes.getCloseCategories();
      for (int i = 0; i < CCats.length; i++)
      {
        CategoryPair CCat = CCats[i];
        System.out.println("Source : [" + CCat.getSourceCategory() + "]  Sink : [" + CCat.getSinkCategory() + "]");
      }
    }
    catch (NoSuchCategoryException e)
    {
      System.out.println(e);
    }
  }
}
