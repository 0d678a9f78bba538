package com.ibm.mm.icmrm.tivoli;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
*  This class is used to form localized messages from
* message number that correlates to a message entry in a message
* ResourceBundle for that locale, as well as a list of zero or more
* substitution parameters.
*/
public class DMAeMessageText  {
static final String copyright =
"Licensed Materials-Property of IBM \n"+
"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
"US Government Users Restricted Rights - \n"+
"Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
"Contract with IBM Corporation\n";

  private String _sResourceName = null ;
  
  /**
  *  Constructor
  * <br>
  *  Construct a new DMAeMessageText object and set
  * the resource bundle name.
  *
  * @param sDirectoryName The base name of the resource bundle
  *        to load messages from.
  */
public DMAeMessageText(String sDirectoryName){
   // The base name is stored unchecked and used for every lookup.
   _sResourceName = sDirectoryName;
} 
  
  /**
  *  Get an externalized message by a given message number.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  */
public String getMessageText(int Msg_num) {
    // Each shorter overload passes null for the parameters it lacks. Those nulls become empty
    // strings in the ten-parameter form, so the matching placeholders vanish.
    return getMessageText(Msg_num,null,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 1 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1) {
    return getMessageText(Msg_num,sPara1,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 2 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2 )
  {
    return getMessageText(Msg_num,sPara1,sPara2,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 3 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3)
  {
    // From three parameters on, the call goes straight to the ten-parameter form with the rest set
    // to null.
    return getMessageText(Msg_num,sPara1,sPara2,sPara3,null,null,null,null,null,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 4 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4)
  {
    return getMessageText(Msg_num,sPara1,sPara2,sPara3,sPara4,null,null,null,null,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 5 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  * @param sPara5 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4, String sPara5)
  {
    return getMessageText(Msg_num,sPara1,sPara2,sPara3,sPara4,sPara5,null,null,null,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 6 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  * @param sPara5 Substitution parameter.
  * @param sPara6 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4, String sPara5,
                               String sPara6)
  {
    return getMessageText(Msg_num,
                          sPara1,
                          sPara2,
                          sPara3,
                          sPara4,
                          sPara5,
                          sPara6,null,null,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 7 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  * @param sPara5 Substitution parameter.
  * @param sPara6 Substitution parameter.
  * @param sPara7 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4, String sPara5,
                               String sPara6, String sPara7)
  {
    return getMessageText(Msg_num,
                          sPara1,
                          sPara2,
                          sPara3,
                          sPara4,
                          sPara5,
                          sPara6,
                          sPara7,null,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 8 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  * @param sPara5 Substitution parameter.
  * @param sPara6 Substitution parameter.
  * @param sPara7 Substitution parameter.
  * @param sPara8 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4, String sPara5,
                               String sPara6, String sPara7,
                               String sPara8)
  {
    return getMessageText(Msg_num,
                          sPara1,
                          sPara2,
                          sPara3,
                          sPara4,
                          sPara5,
                          sPara6,
                          sPara7,
                          sPara8,null,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 9 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  * @param sPara5 Substitution parameter.
  * @param sPara6 Substitution parameter.
  * @param sPara7 Substitution parameter.
  * @param sPara8 Substitution parameter.
  * @param sPara9 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4, String sPara5,
                               String sPara6, String sPara7,
                               String sPara8, String sPara9)
  {
    return getMessageText(Msg_num,
                          sPara1,
                          sPara2,
                          sPara3,
                          sPara4,
                          sPara5,
                          sPara6,
                          sPara7,
                          sPara8,
                          sPara9,null);
  } // end getMessageText

  /**
  *  Get an externalized message by a given message number
  * and 10 substitution parameter.
  *
  * @return The external representation of the message for
  *         the given message number.
  *
  * @param Msg_num Message number.
  * @param sPara1 Substitution parameter.
  * @param sPara2 Substitution parameter.
  * @param sPara3 Substitution parameter.
  * @param sPara4 Substitution parameter.
  * @param sPara5 Substitution parameter.
  * @param sPara6 Substitution parameter.
  * @param sPara7 Substitution parameter.
  * @param sPara8 Substitution parameter.
  * @param sPara9 Substitution parameter.
  * @param sPara10 Substitution parameter.
  */
public String getMessageText(int Msg_num, String sPara1,
                               String sPara2, String sPara3,
                               String sPara4, String sPara5,
                               String sPara6, String sPara7,
                               String sPara8, String sPara9,
                               String sPara10)
  {
    // 1 means the bundle could not be obtained and picks the error branch in the finally block.
    int loadError = 0 ;
    StringBuffer sbBuf = new StringBuffer();
    ResourceBundle rb = null ;
    StringBuffer MessageNum = new StringBuffer() ;
    // No prefix is added to the message
    StringBuffer  sBuf = new StringBuffer() ;
    //
    // Load messages file from the resource bundle
    //
          Locale locale = null ;
          // The default locale is read on every call, so a change to it takes effect with the next
          // message.
          locale=Locale.getDefault();
          try {
                 // The cast needs the bundle to be a ListResourceBundle class. A properties-file
                 // bundle fails the cast, and that, a missing bundle or a null base name all end
                 // in the catch below, so the caller gets the load-error text instead of an
                 // exception.
                 rb = (ListResourceBundle)ResourceBundle.getBundle(_sResourceName,locale);
         }
         catch( Exception e) {
                // Any failure to get the bundle is only recorded here. The finally block then
                // reports it as message text instead of throwing.
                loadError = 1 ;
            }
         finally {
         if( loadError != 1 ) {
//
//  Get the message number and get the message itself.
//  Message number is left-padded with zeros to four digits.
//
             MessageNum.append(Msg_num) ;
             int i = MessageNum.length() ;
             // Bundle keys are the number left-padded with zeros to four digits, e.g. 7 becomes
             // "0007" and 123 becomes "0123". Numbers of four or more digits are used as they are.
             while ( i < 4 )        { i++  ;  MessageNum = MessageNum.insert(0,0) ; }
             // sPara1 fills {0} up to sPara10 filling {9}. For example, the pattern "File {0} not
             // found" with sPara1 "a.txt" gives "File a.txt not found". Placeholders {10} and
             // above stay in the text as written, and single quotes in the pattern act as
             // MessageFormat quoting.
             try {
//
//  Get message text and replace null parameters with empty strings
//
                 String  obj = new String(rb.getString(MessageNum.toString()));
                 // MessageFormat writes a null argument as the word "null", so null or unused
                 // parameters are turned into empty strings and their placeholders drop out of the
                 // text.
                 if( sPara1 == null )   sPara1  = "" ;
                 if( sPara2 == null )   sPara2  = "" ;
                 if( sPara3 == null )   sPara3  = "" ;
                 if( sPara4 == null )   sPara4  = "" ;
                 if( sPara5 == null )   sPara5  = "" ;
                 if( sPara6 == null )   sPara6  = "" ;
                 if( sPara7 == null )   sPara7  = "" ;
                 if( sPara8 == null )   sPara8  = "" ;
                 if( sPara9 == null )   sPara9  = "" ;
                 if( sPara10 == null )   sPara10  = "" ;
//
//  Do parameter substitution and return formatted message.
//
                sbBuf.append(MessageFormat.format(obj,sPara1,
                                                      sPara2,
                                                      sPara3,
                                                      sPara4,
                                                      sPara5,
                                                      sPara6,
                                                      sPara7,
                                                      sPara8,
                                                      sPara9,sPara10));
              } //  end try
              catch ( MissingResourceException lkup_err ) {
                      // Message 0011 is fetched through this same method, so every bundle must
                      // define key 0011, or this fallback would call itself again and again.
                      sbBuf.append(getMessageText(11)) ;
             }
             }
          else {
               // The text names the bundle looked for under the default locale as base name,
               // language and country joined by underscores, e.g. "_en_US" after the base name.
               // With a locale that has no country, the text ends in an underscore, as in "_en_".
               sbBuf.append("Unable to load text from resource file " +
                                       _sResourceName + "_" + locale.getLanguage() + "_" +
                                       locale.getCountry()) ;
              }         
    // sBuf is never filled, so the result is just the formatted message or the error text. This
    // return sits in the finally block, so it serves both the success and the load-error path.
    return (sBuf.toString() +  sbBuf.toString());
          } // finally
  } // end getMessageText
    
} // end class DMAeMessageText
