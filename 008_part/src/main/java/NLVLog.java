/*
 * Prints localized messages from the "ICM" resource bundle, picked by the default locale's
 * language and country with the first argument as variant. A second argument of "test" lists every
 * key and value; any other is a message key, formatted with the remaining arguments and prefixed
 * by a timestamp.
 */
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class NLVLog
{
   // Copyright Notice
   static final String copyright =
   "Licensed Materials-Property of Acme Software \n" +
   "Acme Records Suite V8.1  (program number 0000-A00) \n" +
   "(c ) Copyright Acme Software 1994, 2002. All Rights Reserved. \n" +
   "US Government Users Restricted Rights - \n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
   "Contract with Acme Software\n";

   public static void main(String[] args)
   {
      if (args.length < 2)
      {
         System.out.println("Usage: java NLVLog ICMRM MESSAGE_ID\n");
         return;
      }

      Locale default_locale = Locale.getDefault();
      String lang = default_locale.getLanguage();
      String country = default_locale.getCountry();
      // Lookup falls back from the variant-specific bundle through less specific names down to
      // plain ICM.
      ResourceBundle messages = ResourceBundle.getBundle("ICM", new Locale(lang, country, args[0]));

      // The match ignores case, so "TEST" also lists the bundle instead of looking up a key.
      if (new String("test").equalsIgnoreCase(args[1]))
      {
         Enumeration keys = messages.getKeys();
         while (keys.hasMoreElements())
         {
            String key   = (String) keys.nextElement();
            String value = messages.getString(key);

            System.out.println(key + " = " +  value);
         }
      }
      else
      {
         switch (args.length)
         {
            // Accepts zero to ten parameters after the key; thirteen or more arguments print
            // usage.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
               // For "ICMRM KEY a b", data is {a, b}, filling {0} and {1}.
               Object[] data = new Object[args.length-2];
               for (int i=2; i<args.length; i++)
                  data[i-2] = (Object) args[i];

               // The trailing space in the pattern separates the timestamp from the message.
               DateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS ");
               // getString throws MissingResourceException when the key is absent from the bundle
               // chain.
               System.out.println(date_format.format(Calendar.getInstance().getTime()) + MessageFormat.format(messages.getString(args[1]), data));
               break;
            default:
               System.out.println("Usage: java NLVLog ICMRM MESSAGE_ID, param1 ... param10\n");
               break;
         }
      }      
   }
}
