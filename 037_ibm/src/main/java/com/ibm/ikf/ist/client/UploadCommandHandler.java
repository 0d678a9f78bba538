package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetClientLocaleCommand;
import com.ibm.ikf.ist.command.UploadDialogInfoCommand;

import java.applet.Applet;
import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Class to handle the task allocation for Upload Applet.
 */
class UploadCommandHandler {
   
   private static final boolean DEBUG = false;
   
   private final String uploadServletLocation;
   private final String commandServletLocation;
   
   private ResourceBundle clientBundle;
   private final DateFormat clientDateForm;
   private String uploadCatalogName    = null;
   private String uploadCategoryPath   = null;

   private final Locale clientLocale;
   
   private static final String sccsid = "com/ibm/ikf/ist/client/UploadCommandHandler.java, ikf_ist, ikf3, IkfR3Fp1-7 1.10 02/10/14 17:23:28 @(#)";
   private static final String copyright =
       "Licensed Materials - Property of Northwind\n" +
       "Northwind Enterprise Information Portal  for Multiplatforms V8.1" + 
           "(program number 5724-B43)\n" +
       "(c) Copyright Northwind Ltd. 1998, 2002.  All Rights Reserved.\n" + 
       "US Government Users Restricted Rights -\n" + 
       "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
       "Contract with Northwind Ltd.\n";

   /**
    * Basic constructor initializing common data
    * Derives the servlet locations from the applet's document base.
    * Obtains the client locale from the IST Server.
    * Creates a resource bundle from which all Strings for this Client locale 
    * can be retrieved
    * 
    * @param applet the Applet which is calling this handler
    */
   UploadCommandHandler(Applet applet) {
       String url = applet.getDocumentBase().toString();
       int len = url.lastIndexOf("IST") + 
                 "IST".length();
       uploadServletLocation = new StringBuffer().append(url.substring(0,len)).append("/zipUpload").toString();
       commandServletLocation = new StringBuffer().append(url.substring(0,len)).append("/commands").toString();  
       // commandServletLocation must already be set here, because executeCommand posts to it.
       GetClientLocaleCommand glc = new GetClientLocaleCommand();
       // Keep the returned object, because the reply replaces the command that was sent. The
       // locale, the date format and the bundle below all come from this server reply.
       glc = (GetClientLocaleCommand)executeCommand(glc);
       // A failed request brings no locale; the applet's own default locale is used then.
       clientLocale = (glc.getLocale() == null) ? Locale.getDefault() : glc.getLocale();
       // Time-only LONG style, so getTime shows the time of day in the client locale and no date.
       clientDateForm = DateFormat.getTimeInstance(
              DateFormat.LONG,clientLocale);
       try {
           clientBundle = ResourceBundle.getBundle(
   	                  "com.ibm.ikf.ist.client.ISTMessages", clientLocale);
       } catch (MissingResourceException mre) {
           mre.printStackTrace();
       }
   }
	
   /**
    * Post the passed command to the appropriate servlet and return the result.
    * Any Exception encountered in the posting process is printed and a generic
    * error message set in the command before it is returned.
    * 
    * @param command the Command object to be packaged and posted
    */
   Command executeCommand(Command command) {
       try {
           // On success the caller gets the servlet's reply object, not the instance passed in.
           // Callers must use the return value.
           command = (Command)SendObjectOverHTTP.sendObject(command,   commandServletLocation);
       } catch (Exception e) {
           e.printStackTrace();
           // On failure the command that was passed in is returned, with its message and success
           // flag overwritten.
           String message = (clientBundle == null) ? null : getString("9851");
           // Fixed English text is used when no bundle is loaded yet or the message key cannot be resolved.
           if (message == null) {
              message = "The action could not be performed due to an internal error. Please contact the administrator.";
           }
           command.message = new StringBuffer().append("IKF9851: ").append(message).toString();
           command.execSuccess = false;
       }
       return command;
   }
   
   /**
    * Method to prepare the Upload Applet.
    *
    * @return boolean indicating the success of the preparation
    */
   boolean prepareUpload() {
       UploadDialogInfoCommand udic = 
           (UploadDialogInfoCommand)executeCommand(new UploadDialogInfoCommand());
       // Catalog and category are copied even when the request failed, so they hold whatever the
       // failed reply carries.
       uploadCatalogName = udic.getCatalogName();
       uploadCategoryPath = udic.getCategoryPath();
       if (!udic.isSuccess()) {
           displayString(udic.getMessage());
       }
       return udic.isSuccess();
   }

   /**
    * Get the value of the URL of the Upload Servlet.
    *
    * @return String containing the Upload Servlet URL
    */
   String getUploadServletLocation() {
       return uploadServletLocation;
   }
    
   /**
    * Method to obtain, for the current client locale, a String value 
    * corresponding to the String key parameter passed.
    * The field format of the retrieved String will be determined by scanning 
    * the String for embedded format specifiers. If they exist, the resultant 
    * String will be formatted accordingly (e.g. {0} marks the beginning of 
    * variable text to be embedded with the static text of the String while 
    * {0,number,integer} indicates the beginning of a variable value and 
    * describes the type and format of the item desired). 
    * 
    * @param key the String name of the desired message
    */
   String getString(String key) {
       String message = null;
       try {
           // With null arguments, placeholders such as {0} stay in the text, but quote handling
           // still runs, so doubled single quotes become single ones. A missing key logs the
           // exception and returns null.
           message = MessageFormat.format(
                   clientBundle.getString(key), (Object[])null);
       } catch (MissingResourceException mre) {
           mre.printStackTrace();
       }
       return message;
   }
   
   /**
    * Method to obtain, for the current client locale, a formatted String 
    * corresponding to the String key parameter passed.
    * The field format of the retrieved String will be determined by scanning 
    * the String for embedded format specifiers. If they exist, the resultant 
    * String will be formatted accordingly (e.g. {0} marks the beginning of 
    * variable text to be embedded with the static text of the String while 
    * {0,number,integer} indicates the beginning of a variable value and 
    * describes the type and format of the value). Once the proper format 
    * specifiers are identified, the associated data is supplied by the array 
    * of Objects passed to the method. The method returns the fully formatted 
    * String.
    * 
    * @param key the String name of the desired message
    * @param args an array containing any variable replacement Objects
    * @return String the constructed message
    */
   String getString(String key, Object[] args) {
   	   // The raw bundle text is formatted once here, so quoting is applied a single time.
   	   String message = MessageFormat.format(clientBundle.getString(key),args);
       return message;
   }
   
   /**
    * Method to format a time value according to the locale of the Client.
    * 
    * @param timestamp the value of the Client time to format
    * @return the formatted String for this value
    */
   String getTime(long timestamp) {
       String timestring = clientDateForm.format(new Date(timestamp)).toString();
       return timestring;
   }
   
   /**
    * Method to retrieve the current client locale.
    * 
    * @return Locale encapsulating the client locale.
    */
   Locale getClientLocale() {
       return clientLocale; 
   }
   
   /**
    * Method to display a Message to the user in a popup dialog.
    * The String passed by key is converted to a formatted String using the 
    * parameterless getString method. the message is then displayed in the 
    * popup field.
    * 
    * @param messageLevel the message number, prepended to the displayed
    *  message as the message index expected by the user.
    * @param key the String name of the desired message
    */
   void displayMessage(int messageLevel, String key) {
       displayString(messageLevel, getString(key));
   }
   
   /**
    * Method to display a Message to the user in a popup dialog.
    * The String passed by key is converted to a formatted String using the 
    * parameterized getString method. the message is then displayed in the 
    * popup field.
    * 
    * @param messageLevel the message number, prepended to the displayed
    *  message as the message index expected by the user.
    * @param key the String name of the desired message
    * @param args an array containing any variable replacement Objects
    */
   void displayMessage(int messageLevel, String key, Object[] args) {
       displayString(messageLevel,getString(key,args));
   }

   /**
    * Method to display a Message to the user in a popup dialog.
    * The message is prefixed with its message number and then displayed
    * using the displayString method.
    * 
    * @param messageLevel the message number, prepended to the displayed
    *  message as the message index expected by the user.
    * @param message the already resolved message text
    */
   private void displayString(int messageLevel, String message) {
       // With messageLevel 9851 and text "x", this shows "IKF9851: x".
       displayString(new StringBuffer().append("IKF").append(messageLevel).append(": ").append(message).toString());
   }
   
   /**
    * Method to display a Message to the user in a popup dialog.
    * The message passed is configured in a popup dialog.
    * 
    * @param message the message text to display
    */
   private void displayString(String message) {
       // A null parent centres the dialog on a default frame. The title is looked up by key on
       // every call.
       JOptionPane.showMessageDialog(
            null, message, getString("UplUserTit"),JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Method to inquire from the user if they wish to take an action.
    *
    * @param parent the parent Component for the Dialog
    * @param prompt String containing the message to be asked
    * @return boolean indicating if the user has accepted the action
    */
   boolean confirm(Component parent, String prompt) {
       // Both prompt and title are bundle keys, not display text.
       int response = JOptionPane.showConfirmDialog(
          parent,getString(prompt), getString("ConfTit"),
          JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
       // Closing the dialog returns CLOSED_OPTION, which counts the same as No.
       return (response == JOptionPane.YES_OPTION);
   }
      
   /**
    * Method to get the current Upload Catalog.
    */
   String getUploadCatalog() {
       return uploadCatalogName;
   }
   
   /**
    * Method to get the current Upload Category.
    */
   String getUploadCategory() {
       return uploadCategoryPath;
   }
}
