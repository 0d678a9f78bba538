/*
 * Observable progress state holding a title, a current value and a maximum. setString notifies
 * observers with Integer 0 and setValue with Integer 1. setMaxValue notifies nobody, so a new
 * maximum reaches observers only with the next setValue.
 */
package dalsafen.client;

import java.util.Observable;

public class FeProgressModel extends Observable
{
 	private static final String copyright=
	"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
	"(c) Copyright IBM Corp. 1998, 1999.\n"+
	"Licensed Materials - Property of IBM\n"+
	"All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n"+ 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with IBM Corporation";

 String title;
 int _value;
 int _max;

 	 public void setString(String StrVal)
	 {
 	  title = StrVal;
 	  setChanged();
 	  notifyObservers(new Integer(0)); 
 	
 }
 public String getString()
 {
 	return title;
 }
 
 public void setValue(int loadCount)
 {
  this._value = loadCount;
  setChanged();
  notifyObservers(new Integer(1)); 
 
 }
 
 
 /**
  * No notification here; call this before setValue.
  */
 public void setMaxValue(int maxCount)
 {
  this._max = maxCount;
 }
 
 public int getMaxValue()
 {
  return this._max;
 }
 
 public int getValue()
 {
 	return _value;
 }

}
