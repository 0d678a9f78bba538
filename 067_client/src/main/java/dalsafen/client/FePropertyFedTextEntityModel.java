/*
 * Model for a federated text entity. The constructor stores the name in the inherited field, keeps
 * the isCopy flag and installs a validator. The validator accepts only a non-empty name together
 * with at least one attribute.
 */
package dalsafen.client;

public class FePropertyFedTextEntityModel extends FeFedTextEntityModel {
  private static final String copyright = 
      "Acme Enterprise Information Portal for Multiplatforms V6.1 "
         + "(program number 5648-D03)\n(c) Copyright Acme Corp. 1998, 1999.\n"
         + "Licensed Materials - Property of Acme\nAll Rights Reserved.\n"
         + "US Government Users Restricted Rights -\nUse, duplication or "
         + "disclosure restricted by GSA ADP Schedule\nContract with Acme "
         + "Corporation";

  /**
   * For example, name "Docs" with no attributes fails, a null name fails, and "Docs" with one
   * attribute passes.
   */
  class Validator implements FeModelValidator {//begin of inner class
    public boolean validate() {
      boolean hasName = false;
      boolean hasAttributes = false;

      if((name != null) && (name.length() > 0))
        hasName = true;
      if(getAttributes().size() > 0)
        hasAttributes = true;

      if(hasName && hasAttributes)
        return true;
      else
        return false;
    }
  }//eof inner class

  boolean isCopy;

  public FePropertyFedTextEntityModel(String name, boolean isCopy) {
    super.name = name;
    this.isCopy = isCopy;
    setValidator(new FePropertyFedTextEntityModel.Validator());
  }
}
