/*
 * Backs a dialog that edits one field's display settings by building parallel string arrays of
 * names, column positions and display orders from a Vector of FeSearchTemplateFieldModel. The
 * selected field's title, width, position, order and display-only flag are held separately as
 * strings. The position and order setters also write into the arrays, so the uniqueness checks and
 * max lookups see the edits. The ForDisplay getters fill in defaults when a stored value is -1,
 * offering one past the current maximum.
 */
package dalsafen.client;

import java.util.Observable;
import java.util.Vector;

/**
 * Model class for the AddDisplayView of display results (load, create).
 */

public class FeAddDisplayResultsModel extends Observable {
    private final static String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
        + "(c) Copyright IBM Corp. 1998, 1999.\n"
        + "Licensed Materials - Property of IBM\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with IBM Corporation";

    /**
     * Parallel arrays indexed like vTFields, holding names and decimal-text positions and orders;
     * refreshList rebuilds them.
     */
    String[] stList;
    String[] arColPos;
    String[] arDisplayOrder;
    Vector vTFields;
    /**
     * Values for the selected field only, loaded by setDataForField and changed by the setters.
     */
    String stColTitle;
    String stColWidth;
    String stColPos;
    String stDisplayOrder;
    boolean bDisplayOnly;
    /**
     * Index into vTFields and the arrays; setDataForField sets it to -1 when there is no
     * selection.
     */
    int inSelectedField;

    public FeAddDisplayResultsModel(int inSelectedField, Vector vTFields) {
        // Any exception, such as a bad cast or an index past the vector's end, is printed and
        // leaves the model partly built.
        try {
            this.vTFields = vTFields;
            // The arrays must exist before setColPos or setDisplayOrder write into them, so
            // refreshList runs first.
            refreshList(this.vTFields);
            this.inSelectedField = inSelectedField;
            setDataForField(this.inSelectedField);
        }
        catch (Exception e) {
            System.out.println("Exception "+ e);
            e.printStackTrace();
        }
    }

    public void refreshList(Vector vTFields) {
        this.vTFields = vTFields;
        // All three arrays are reallocated to the vector's size, so earlier edits made through the
        // setters are replaced by the fields' own values.
        stList = new String[this.vTFields.size()];
        arColPos = new String[this.vTFields.size()];
        arDisplayOrder = new String[this.vTFields.size()];

        for (int index = 0; index < this.vTFields.size(); index++) {
            FeSearchTemplateFieldModel fDisplay1 =
                    (FeSearchTemplateFieldModel)this.vTFields.elementAt(index);

            stList[index] =
                  ((FeSearchTemplateFieldModel)this.vTFields.elementAt(index)).getName();

            Integer colPos =
                new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(index)).
                            getColPos());
            // Stored as decimal text, e.g. position 3 becomes "3", so checkColPos can compare it
            // with typed strings.
            arColPos[index] = colPos.toString();

            Integer displayOrder =
                new Integer(((FeSearchTemplateFieldModel)this.vTFields.elementAt(index)).
                            getDisplayOrder());
            arDisplayOrder[index] = displayOrder.toString();
        }
    }

    public String getName() {
        // Throws when inSelectedField is -1 or past the end of stList.
        return stList[inSelectedField];
    }

    public String[] getListData() {
        return stList;
    }

    public String getColTitle() {
        return stColTitle;
    }

    public String getColWidth() {
        return stColWidth;
    }

    public String getColPos() {
        return stColPos;
    }

    public String getDisplayOrder() {
        return stDisplayOrder;
    }

    public boolean getDisplayOnly() {
        return bDisplayOnly;
    }

    public void setColTitle(String stColTitle) {
        this.stColTitle = stColTitle;
    }

    public void setColWidth(String stColWidth) {
        this.stColWidth = stColWidth;
    }

    public void setColPos(String stColPos) {
        this.stColPos = stColPos;
        // Also written into arColPos so checkColPos and getMaxColPos see the edit; needs a
        // selected field in range.
        arColPos[inSelectedField] = new String(this.stColPos);
    }

    public String getColTitleForDisplay() {
		 // With no column title, the field name is shown.
		 if(stColTitle == null)
			return stList[inSelectedField];
       return stColTitle;
    }

    public String getColWidthForDisplay() {
		 // Parsing an empty or non-numeric width, as left when nothing is selected, throws
		 // NumberFormatException.
		 Integer iColWidth=new Integer(stColWidth);
		 if (iColWidth.intValue()==-1)
			return "";
        return stColWidth;
    }

    public String getColPosForDisplay() {
		 Integer iColPos=new Integer(stColPos);
		 // -1 marks an unassigned position: with positions 1, 4 and -1, getMaxColPos gives 4 and
		 // "5" is returned.
		 if (iColPos.intValue()!=-1) {
			return stColPos;
		 }
		 else {
			Integer icolPos=getMaxColPos();
			int iColPos2=icolPos.intValue() + 1;
			Integer ColPosNew=new Integer(iColPos2);
			String strColPos=ColPosNew.toString();
			return strColPos;
		 }
    }

    public String getDisplayOrderForDisplay() {
		 Integer iOrder=new Integer(stDisplayOrder);
		 if (iOrder.intValue()!=-1) {
			return stDisplayOrder;
		 }
		 else {
			 // A display-only field with no order gets an empty string rather than a new number.
			 if (bDisplayOnly) {
				return "";
			 }
			 else {
				Integer iMax=getMaxDisplayOrder();
				int iOrder2=iMax.intValue() + 1;
				Integer OrderNew=new Integer(iOrder2);
				String strOrder=OrderNew.toString();
				return strOrder;
			 }
		 }
    }
	
	 /**
	  * Returns false when another field already holds colpos, compared as exact text; a position
	  * parsing to 0 counts as free, so several fields may share "0". The selected field is skipped
	  * so re-entering its own value passes, and every entry is parsed, so a non-numeric one
	  * throws.
	  */
	 public boolean checkColPos(String colpos) {
		 Integer counter;

		 for (int index = 0; index < arColPos.length; index++) {
			counter = new Integer(arColPos[index]);
			if (inSelectedField!=index) {
			   if (colpos.equals(arColPos[index]) && counter.intValue() !=0) {
				  return false;
			   }
			}
		 }
		return true;
	 }

    public Integer getMaxColPos() {
	  Integer b;
	  // Starting at 0 means -1 entries never win and an empty array yields 0.
	  Integer max=new Integer(0);

	  for (int index=0;index<arColPos.length;index++) {
		b=new Integer(arColPos[index]);
		if ((b.intValue()>max.intValue())) {
		 max=b;
		}
	  }
	  return max;

    }
	
	/**
	 * Same rule as checkColPos, applied to display orders.
	 */
	public boolean checkDisplayOrder(String order) {
	  Integer counter;
	  for (int index = 0; index < arDisplayOrder.length; index++) {
			counter = new Integer(arDisplayOrder[index]);
			if (inSelectedField!=index) {
		 if (order.equals(arDisplayOrder[index]) && counter.intValue() !=0) 
		  return false;
		}
	  }
	 return true;
    }
    public Integer getMaxDisplayOrder() {
	  Integer b;
	  Integer max=new Integer(0);

	  for (int index=0;index<arDisplayOrder.length;index++) {
		b=new Integer(arDisplayOrder[index]);
		if ((b.intValue()>max.intValue())) {
		 max=b;
		}
	  }
	  return max;

   }
   public void setDisplayOrder(String stDisplayOrder) {
      this.stDisplayOrder = stDisplayOrder;
      // Mirrors setColPos so checkDisplayOrder and getMaxDisplayOrder see the new order.
      arDisplayOrder[inSelectedField] = new String(this.stDisplayOrder);
   }

    public void setDisplayOnly(boolean bDisplayOnly) {
        this.bDisplayOnly = bDisplayOnly;
    }

    public void setSelectedField(int inSelectedField) {
        this.inSelectedField = inSelectedField;
    }

    public void setDataForField(int inField) {
        // A negative index or an empty vector clears the values to blank strings and the selection
        // to -1.
        if (inField >= 0 && vTFields.size() > 0) {
            FeSearchTemplateFieldModel fDisplay =
                    (FeSearchTemplateFieldModel)vTFields.elementAt(inField);
            stColTitle =
                  ((FeSearchTemplateFieldModel)vTFields.elementAt(inField)).getColTitle();
            stColWidth =
                  (new Integer(((FeSearchTemplateFieldModel)vTFields.elementAt(inField))
                               .getColWidth())).toString();
            stColPos =
                  (new Integer(((FeSearchTemplateFieldModel)vTFields.elementAt(inField))
                               .getColPos())).toString();
            stDisplayOrder =
                  (new Integer(((FeSearchTemplateFieldModel)vTFields.elementAt(inField))
                               .getDisplayOrder())).toString();
            inSelectedField = inField;
            // Display-only is the inverse of the field's control flag.
            bDisplayOnly = ! fDisplay.getControl();
        }
        else {
            stColTitle = new String("");
            stColWidth = "";
            stColPos = "";
            stDisplayOrder = "";
            inSelectedField = -1;
            bDisplayOnly = false;
        }
    }

    /**
     * Widens Observable.setChanged, which is protected, so outside code can mark the model changed
     * before notifying observers.
     */
    public void setChanged() {
        super.setChanged();
    }


    /**
     * Returns a string that can be used by a developer to indicate the
     * state of the model.
     */

    public String toString() {
        return ("FeAddDisplayResultsModel : "
                + stColTitle + " "
                + stColWidth + " "
                + stColPos + " "
                + stDisplayOrder );
    }
}
