/*
 * Swing panel showing a label above a progress bar, driven by an FeProgressModel it observes.
 * getProgressModel creates the model on the first call and registers the panel as its observer.
 * update then redraws the label on notification code 0, and the bar's maximum and value on code 1.
 */
package dalsafen.client;

import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class FeProgressBar extends JPanel implements Observer {
  private static final String copyright=
	"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
	"(c) Copyright IBM Corp. 1998, 1999.\n"+
	"Licensed Materials - Property of IBM\n"+
	"All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n"+ 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with IBM Corporation";
 private JProgressBar progressBar = new JProgressBar();
 private JLabel label = new JLabel(" ");
 private FeProgressModel progModel; 
/**
 * Starts at 100, the default maximum of a JProgressBar.
 */
private int _max = 100;
private int _min;
private int _currentValue;
	
	
	public FeProgressBar() 
	{
		super();
         this.setLayout(new GridLayout(2,1));
         this.add(label);
         this.add(progressBar);
		
	}

  public FeProgressModel getProgressModel()
  {
	if(progModel ==null)
	{
 	  progModel = new FeProgressModel(); 
 	  progModel.addObserver(this);
  }
 
 return progModel;
	
 }
 
 /**
  * A null argument is ignored; any argument other than an Integer throws ClassCastException.
  */
 public void update(Observable o, Object arg)
 {
   if(arg !=null)
   {
 	 Integer type = (Integer)arg;
 	 if(type.intValue() == 0)
    {
 	 this.setLabel(progModel.getString());	
    
 	}
    if(type.intValue() == 1)
    {
 	 // The maximum is set first so the new value is not clamped to the old maximum by the bar's
 	 // range.
 	 this.setMaxValue(progModel.getMaxValue());	
    
 	 this.setCurrentValue(progModel.getValue());	
     
    }

}
 
}
 public void setMinValue(int minVal)
 {
 	// Only stored here; the JProgressBar's own minimum is not changed.
 	this._min = minVal;
 	
 }
 
 public void setMaxValue(int maxVal)
 {
    this._max = maxVal;
    this.progressBar.setMaximum(maxVal);	
 }
 
  public int getMinValue()
 {
 	return this._min;
 }
 
 public int getMaxValue()
 {
 	return this._max;
 }
 
 public int getCurrentValue()
 {
 	return this._currentValue;
 }
 
 public void setCurrentValue(int currentVal)
 {
 	this._currentValue = currentVal; 
  this.progressBar.setValue(currentVal);	//Increment the progress bar
 }
 
 	public void setLabel(String labelText)
 {
 	this.label.setText(labelText);
 }

}
