/*
 * Holds the display settings of one selected field from a vector of search template fields, for
 * editing. refreshList copies every field's name, column position and criteria order into string
 * arrays that share the vector's indices. setDataForField loads the selected field's title, width,
 * position and criteria order into string edit values. setColPos and setCriteriaOrder also write
 * into the per-field arrays, so the duplicate checks and maximums include the pending edit. The
 * ForDisplay getters turn stored sentinels into the values shown to the user, and setChanged is
 * public so other classes can mark the model changed for its observers.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import java.util.Observable;
import java.util.Vector;

public class FeAddDisplayResultsModel extends Observable{
    
    private static final String copyright =
    	"Acme Enterprise Information Portal for Multiplatforms V7.1 " +
    	"(program number 5648-D03)\n" +
    	"(c) Copyright Acme 1998, 1999, 2000.\n" +
    	"Licensed Materials - Property of Acme\n" +
    	"All Rights Reserved.\n" +
    	"US Government Users Restricted Rights -\n" +
    	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    	"Contract with Acme";
        

    /**
     * Field names in vector order; index i here, in arColPos and in arCriteriaOrder refers to the
     * same element of vTFields.
     */
    String[] stList;
    String[] arColPos; //arColPos contains the current colpos for each field
    String[] arCriteriaOrder; //arCriteriaOrder contains the current criteria order for each field
    
    Vector vTFields;
        
    /**
     * Edit values of the selected field as strings, filled by setDataForField and the setters; all
     * are empty strings when no field is selected.
     */
    String stColTitle;
    String stColWidth;
    String stColPos;
    String stCriteriaOrder;
    boolean bDisplayOnly;
    
    /**
     * Index of the selected field in vTFields and the arrays, or -1 after setDataForField finds no
     * field to load.
     */
    int inSelectedField;
        
    /**
     * refreshList runs first so the arrays exist before any setter indexes them; any exception,
     * such as an index past the vector's end, goes to the handler and leaves the model partly
     * filled.
     */
    public FeAddDisplayResultsModel(int inSelectedField, Vector vTFields){
	  try{
	    this.vTFields=vTFields;
		refreshList(this.vTFields);
		this.inSelectedField=inSelectedField;
        setDataForField(this.inSelectedField);
	  } catch (Exception e) {
		CsaDKExceptionHandler.handle(e);
	  }
	}

    /**
     * Rebuilds all three arrays from the vector but leaves the edit values alone, so call
     * setDataForField afterwards to reload them; fields whose getControl is false get criteria
     * order "-1".
     */
    public void refreshList(Vector vTFields) {
      this.vTFields=vTFields;
      this.stList=new String[this.vTFields.size()];
      this.arColPos=new String[this.vTFields.size()];
      this.arCriteriaOrder=new String[this.vTFields.size()];
      for (int i=0; i<this.vTFields.size(); i++) {
        FeSearchTemplateFieldModel field=(FeSearchTemplateFieldModel)this.vTFields.elementAt(i);
        this.stList[i]=((FeSearchTemplateFieldModel)this.vTFields.elementAt(i)).getName();
        
        Integer colPos=new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(i)).getColPos());
        this.arColPos[i]=colPos.toString();
        boolean bDisplayOnly=!((FeSearchTemplateFieldModel)this.vTFields.elementAt(i)).getControl();
        if (!bDisplayOnly){ // can only specify a criteria order for search fields
          Integer criteriaOrder=new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(i)).getCriteriaOrder());
          this.arCriteriaOrder[i]=criteriaOrder.toString();
        }
        else this.arCriteriaOrder[i]=new String("-1");
      }
    }
    
    /**
     * With inSelectedField at -1 this throws ArrayIndexOutOfBoundsException.
     */
    public String getName() {return stList[inSelectedField];}
	public String[] getListData() {return stList;}
    
    public String getColTitle() {return stColTitle;}
	public String getColWidth() {return stColWidth;}
	public String getColPos() {return stColPos;}
	public String getCriteriaOrder() {return stCriteriaOrder;}
	public boolean getDisplayOnly() {return bDisplayOnly;}

    public void setColTitle(String stColTitle) {this.stColTitle=stColTitle;}
	public void setColWidth(String stColWidth) {this.stColWidth=stColWidth;}
	/**
	 * Writing into arColPos lets checkColPos and getMaxColPos count the edited value; a field must
	 * be selected.
	 */
	public void setColPos(String stColPos) {this.stColPos=stColPos;
                                            this.arColPos[inSelectedField]=new String(stColPos);}
    
    // if stColTitle is null, return the name of the field
	public String getColTitleForDisplay() {
        if (stColTitle==null) return stList[inSelectedField];
        else return stColTitle;
    }
    
    // if stColWidth is -1, return an empty string
	public String getColWidthForDisplay() {
        // stColWidth must be an integer string; the empty string stored when nothing is selected
        // makes this throw NumberFormatException.
        if (new Integer(stColWidth).intValue()==-1) return "";
        else return stColWidth;
    }
    
    // if stColPos is -1, return max colpos + 1
	public String getColPosForDisplay() {
        // Example: arColPos {"1","3","-1"} with stColPos "-1" gives max 3, so "4" is returned.
        if (new Integer(stColPos).intValue()!=-1) return stColPos;
        else {
          Integer maxColPos=getMaxColPos();
          return new Integer(maxColPos.intValue()+1).toString();
        }
    }
    
    // display-only fields return an empty string; a negative criteria order returns max criteria order + 1
	public String getCriteriaOrderForDisplay() {
        // Parsed before the display-only test, so stCriteriaOrder must be numeric even for
        // display-only fields, which is why they hold "-1". With orders {"0","2","-1"} and "-1"
        // selected, "3" is returned; if every order is -1, the maximum stays 0 and "1" is
        // returned.
        Integer criteriaOrder=new Integer(stCriteriaOrder);
        if (bDisplayOnly) return "";
        else {
          if (criteriaOrder.intValue()>=0) return stCriteriaOrder;
          else {
            Integer maxCriteriaOrder=getMaxCriteriaOrder();
            return new Integer(maxCriteriaOrder.intValue()+1).toString();
          }
        }
    }
    
	/**
	 * Matches by string, so "03" and "3" do not clash; a position of 0 never clashes, and the
	 * selected field's own entry is skipped. Every entry must parse as an integer.
	 */
	public boolean checkColPos(String colPos) {
      // cycle through all fields and return true if colPos is not in use
      for (int i=0; i<this.arColPos.length; i++) {
        Integer fieldColPos=new Integer(this.arColPos[i]);
        if (inSelectedField!=i) { // can't compare against this field
          // if colPos equals fieldColPos, return false
          if (colPos.equals(this.arColPos[i]) &&
              fieldColPos.intValue()!=0) return false;
        }
      }
      return true;
    }

    /**
     * Starts at 0, so negative entries never count and an all-negative or empty array yields 0.
     */
    public Integer getMaxColPos() {
      Integer maxColPos=new Integer(0);
      for (int i=0; i<this.arColPos.length; i++) {
        Integer colPos=new Integer(this.arColPos[i]);
        if (colPos.intValue()>maxColPos.intValue()) maxColPos=colPos;
      }
      return maxColPos;
    }

	/**
	 * Unlike checkColPos, an order of 0 does clash here; only negative orders such as "-1" are
	 * free to repeat.
	 */
	public boolean checkCriteriaOrder(String criteriaOrder) {
      // cycle through all fields and return true if criteriaOrder is not in use
      for (int i=0; i<this.arCriteriaOrder.length; i++) {
        Integer fieldCriteriaOrder=new Integer(this.arCriteriaOrder[i]);
        if (inSelectedField!=i) { // can't compare against this field
          // if criteriaOrder equals fieldCriteriaOrder, return false
          if (criteriaOrder.equals(this.arCriteriaOrder[i]) &&
              fieldCriteriaOrder.intValue()>=0) return false;
        }
      }
      return true;
    }
    
	public Integer getMaxCriteriaOrder() {
      Integer maxCriteriaOrder=new Integer(0);
      for (int i=0; i<this.arCriteriaOrder.length; i++) {
        Integer criteriaOrder=new Integer(this.arCriteriaOrder[i]);
        if (criteriaOrder.intValue()>maxCriteriaOrder.intValue()) 
          maxCriteriaOrder=criteriaOrder;
      }
      return maxCriteriaOrder;
    }

	/**
	 * Also writes into arCriteriaOrder so checkCriteriaOrder and getMaxCriteriaOrder see the edit.
	 */
	public void setCriteriaOrder(String stCriteriaOrder) {this.stCriteriaOrder=stCriteriaOrder;
                                                          this.arCriteriaOrder[inSelectedField]=new String(stCriteriaOrder);}
	public void setDisplayOnly(boolean bDisplayOnly) {this.bDisplayOnly=bDisplayOnly;}
	/**
	 * Changes only the index; the edit values still belong to the previous field until
	 * setDataForField runs.
	 */
	public void setSelectedField(int inSelectedField) {this.inSelectedField=inSelectedField;}
        
	/**
	 * A negative index or an empty vector clears the edit values and sets the index to -1; an
	 * index at or past the size throws from elementAt. For display-only fields the stored criteria
	 * order is ignored and "-1" is used.
	 */
	public void setDataForField(int inSelectedField) {
      if (inSelectedField>=0 && this.vTFields.size()>0) {
        FeSearchTemplateFieldModel field=(FeSearchTemplateFieldModel)this.vTFields.elementAt(inSelectedField);
        this.stColTitle=((FeSearchTemplateFieldModel)this.vTFields.elementAt(inSelectedField)).getColTitle();
        this.stColWidth=(new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(inSelectedField)).getColWidth())).toString();
        this.stColPos=(new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(inSelectedField)).getColPos())).toString();
        this.bDisplayOnly=!field.getControl();
        if (this.bDisplayOnly) this.stCriteriaOrder=new String("-1");
        else this.stCriteriaOrder=(new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(inSelectedField)).getCriteriaOrder())).toString();
        this.inSelectedField=inSelectedField;
      }
	  else {
        this.stColTitle=new String("");
        this.stColWidth="";
        this.stColPos="";
        this.stCriteriaOrder="";
        this.inSelectedField=-1;
        this.bDisplayOnly=false;
      }
	}
    
    /**
     * Widens Observable.setChanged from protected to public, so callers can flag a change before
     * notifyObservers.
     */
    public void setChanged() {super.setChanged();}
    
    public String toString(){
      return "FeAddDisplayResultsModel : " + stColTitle + " " + stColWidth + " " + stColPos + " " + stCriteriaOrder;
    }


}
