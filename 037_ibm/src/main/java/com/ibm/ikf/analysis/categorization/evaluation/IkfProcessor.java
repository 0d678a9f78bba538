/*
 * Trains a categorizer on the training documents of a document split, then categorizes every test
 * document and records, for each one, its expected category and the single category picked from
 * the categorizer's answer. All of this happens in the constructor, so the result table is
 * complete once construction returns and getResultTable only hands it out. Checked language,
 * duplicate-name and manager errors from training or categorization are rethrown wrapped in
 * IkfTextAnalysisRuntimeException, so one failing document ends the whole run.
 */
package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfDuplicateNameException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManager;
import com.ibm.ikf.analysis.IkfTextAnalysisManagerNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisRuntimeException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.categorization.IkfCategorizationResult;
import com.ibm.ikf.analysis.categorization.IkfCategorizer;
import com.ibm.ikf.analysis.categorization.IkfCategorizerTrainer;
import com.ibm.ikf.analysis.categorization.IkfCategorizerTrainingResult;

import java.util.Vector;

class IkfProcessor
{
  private TrainingSetEvaluatorConfig config;
  private DocumentSplitter docSplit;
  private Vector resultTable;
  
  private static final String sccsid = "com/ibm/ikf/analysis/categorization/evaluation/IkfProcessor.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.11 02/01/23 09:52:40 @(#)";

  private static final String copyright = "Licensed Materials - Property of Acme\n" +
  "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Acme Corporation\n";

  IkfProcessor(
      DocumentSplitter docSplit,
      IkfTextAnalysisManager textAnalysisManager,
      TrainingSetEvaluatorConfig config)
      throws IkfDocumentProcessingException
  {
    this.config = config;
    this.docSplit = docSplit;

    int nbrOfTrainingDocuments = this.docSplit.getTrainingDocuments().size();
    //create new IkfCategorizerTrainer
    IkfCategorizerTrainer trainer = new IkfCategorizerTrainer();
    for (int i = 0; i < nbrOfTrainingDocuments; i++)
    {
      TrainingDocument trainingDoc = (TrainingDocument)this.docSplit.getTrainingDocuments().elementAt(i);
      IkfTextAnalysisDocument textAnalysisDoc = trainingDoc.getDocument();
      // A training document may carry several categories; they go to the trainer together as one
      // array with the document.
      String[] categories = (String[]) trainingDoc.getCategories().toArray(new String[0]);
      try
      {
        trainer.addTrainingDocument(categories, textAnalysisDoc);
      }
      catch (IkfLanguageNotSetException e)
      {
        throw new IkfTextAnalysisRuntimeException(e);
      }
      catch (IkfDuplicateNameException e)
      {
        throw new IkfTextAnalysisRuntimeException(e);
      }
      catch (IkfUnsupportedLanguageException e)
      {
        throw new IkfTextAnalysisRuntimeException(e);
      }
    }
    //train
    IkfCategorizerTrainingResult categorizerTrainingResult = trainer.startTraining();

    IkfCategorizer categorizer = new IkfCategorizer(categorizerTrainingResult);
    categorizer.setTextAnalysisManager(textAnalysisManager);
    // The configured confidence level is set as the categorizer's minimum confidence before any
    // test document is categorized.
    categorizer.setMinConfidence(config.getConfidenceLevel());

    int nbrOfTestDocuments = this.docSplit.getTestDocuments().size();
    // Built fresh for each processor, with one element per test document in the split's order.
    this.resultTable = new Vector();
    
    for(int i=0; i<nbrOfTestDocuments; i++)
    {
      TestDocument testDoc = (TestDocument)this.docSplit.getTestDocuments().elementAt(i);
      IkfTextAnalysisDocument textAnalysisDoc = testDoc.getDocument();
      
      //how many categoryies are assigned to this document
      Vector categories = this.docSplit.getCategoriesForTrainingDocument(textAnalysisDoc.getName());      
      // The number of categories found for this document's name caps how many results the
      // categorizer may return, e.g. a document filed under 3 categories allows up to 3 results.
      int nbrCategories = categories.size();
      // A document with no categories found still allows 1 result rather than a cap of 0.
      if(nbrCategories == 0) nbrCategories = 1;      
      categorizer.setMaxResults(nbrCategories);            
      
      try
      {
        IkfCategorizationResult result[] = categorizer.categorize(textAnalysisDoc);
        ResultTableElement rte = null;
        String assignedCategory;
        // An empty result is recorded with the sink "NOT ASSIGNED" and skips
        // analyzeCategorizerResult, which reads result[0] and needs at least one entry.
        if(result.length == 0) {
        	rte = new ResultTableElement(textAnalysisDoc.getName(),testDoc.getCategory(),"NOT ASSIGNED");
        } else {
          assignedCategory = analyzeCategorizerResult(result, testDoc, categories);
          rte = new ResultTableElement(textAnalysisDoc.getName(),testDoc.getCategory(),assignedCategory);        
        }
        this.resultTable.addElement(rte);
      }
      catch (IkfLanguageNotSetException e)
      {
        throw new IkfTextAnalysisRuntimeException(e);
      }
      catch (IkfTextAnalysisManagerNotSetException e)
      {
        throw new IkfTextAnalysisRuntimeException(e);
      }
      catch (IkfUnsupportedLanguageException e)
      {
        throw new IkfTextAnalysisRuntimeException(e);
      }
    }
  }

  Vector getResultTable() {
  	return this.resultTable;
  }

  /**
   * Picks one category from the results in three tiers: the test document's own category if any
   * result names it, else the first result found in the document's category list, else the first
   * result. With correct category "A" and list [A, B], results [C, B] give "B" and results [C, D]
   * give "C".
   */
  private String analyzeCategorizerResult(
      IkfCategorizationResult[] result,
      TestDocument testDoc,
      Vector categories) {
    
    String correctCategory = testDoc.getCategory();
    boolean correctAssignedFound = false;
    String assignedCategory="";
    
    //Priorities
    // 1)
    //Now check if correct category has been assigned
    //if yes ok, if not, we take the first
    for(int i=0;i<result.length;i++) {
      // The loop does not stop at a match; every match sets the same value, so later ones change
      // nothing.
      if(result[i].getCategory().equals(correctCategory)) {
        // yes we found the assigned of the correct category
        correctAssignedFound = true;
        assignedCategory = correctCategory;
      }
    }

    // 2)
    //still not found
    //ok what we do in this case is, check if at least
    //one assigned category is in the set of correct categories
    if(!correctAssignedFound) {
      for(int i=0;i<result.length;i++) {
        //Is this assigned category in our correct categories list
        //Then this is the one to take
        if(!correctAssignedFound && 
           categories.indexOf(result[i].getCategory()) != -1) {
          correctAssignedFound = true;
          assignedCategory = result[i].getCategory();
        }
      }
    }
    
    // 3)
    // so it did not find anything found
    // we just take the first from the array, because 
    // there is at least one, that is the one
    if(!correctAssignedFound) {
      // Reached only when neither tier matched; result is non-empty here because the constructor
      // handles empty arrays itself.
      assignedCategory = result[0].getCategory();
    }
    
    return assignedCategory;
  }
}
