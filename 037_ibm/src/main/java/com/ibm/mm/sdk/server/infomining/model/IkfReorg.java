package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * IkfReorg reorganizes the text indexes of all component types whose
 * names start with a given prefix.
 *
 */
public class IkfReorg implements DKConstantICM
{
    /**
     * Loaded at class initialization. A missing bundle makes the class fail to initialize, before
     * main runs.
     */
    private static ResourceBundle resources =
        ResourceBundle.getBundle("com.ibm.mm.sdk.server.infomining.model.IKFAdminMessages");

    /**
     * Message keys are looked up as their decimal text, for example 9970 becomes "9970".
     */
    public static final int MSG_SYNTAX_CHECK = 9970;
    public static final int MSG_USING_DEFAULTS = 9971;
    public static final int MSG_CONNECTING = 9972;
    public static final int MSG_CONNECTED = 9973;
    public static final int MSG_REORGANIZED = 9974;
    public static final int MSG_NOTACCESSIBLE = 9975;
    public static final int MSG_DISCONNECTED = 9976;

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfReorg.java, ikf_admin, ikf3, IkfR3Fp1-7 1.3 02/02/19 13:07:31 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Get the text from the resource bundle based on the message key
     *
     * @param key      - message key
     *
     * @return  text from the resource bundle
     */
    private static String getMessage(int key) {
        String message = resources.getString(Integer.toString(key));
        // Text from the first "##" onward is dropped, so "abc##xyz" prints as "abc".
        if (message.indexOf("##") != -1)  {
            message = message.substring(0, message.indexOf("##"));
        }
        return message;
    }


    /**
     * Get the text from the resource bundle based on the message key and replacement parms
     *
     * @param key      - message key
     * @param parms    - object array of replacement parms
     *
     * @return  text from the resource bundle
     */
    private static String getMessage(int key, Object[] parms) {
        String message = resources.getString(Integer.toString(key));
        if (message.indexOf("##") != -1)  {
            message = message.substring(0, message.indexOf("##"));
        }
        // MessageFormat fills {0}, {1}, and so on from parms in order. A quote in the bundle text
        // changes how it is parsed.
        return MessageFormat.format(message, parms);
    }


    /**
     * Command line arguments (all are optional):
     *
     *      args[0] = IKF component type class name prefix (default=IKFR)
     *      args[1] = ICM User id (default=icmadmin)
     *      args[2] = ICM User password (default=password)
     *      args[3] = ICM database (default=icmnlsdb)
     *
     * @param   args    - command line arguments
     *
     * @exception Exception if a datastore operation fails
     */
    public static void main (String[] args) throws Exception
    {
        // Arguments are positional. To give a later argument, all earlier ones must be given too.
        final String PREFIX = "IKFR";
        final String ICMDB = "icmnlsdb";
        final String ICMUSERNAME = "icmadmin";
        final String ICMPASSWORD = "password";
        final String ICMAUTH = "";

        String prefix = PREFIX;
        String icmdb = ICMDB;
        String icmusername = ICMUSERNAME;
        String icmpassword = ICMPASSWORD;
        String icmauth = ICMAUTH;

        DKDatastoreICM ds = null;
        dkIterator   ctLoop = null;

        if (args.length > 0) {
            prefix = args[0];
        }
        if (args.length > 1) {
            icmusername = args[1];
        }
        if (args.length > 2) {
            icmpassword = args[2];
        }
        if (args.length > 3) {
            icmdb = args[3];
        }

        // Printed whenever fewer than four arguments are given, even if some were supplied.
        if (args.length < 4) {
            System.out.println(getMessage(MSG_SYNTAX_CHECK));

            Object[] msgParms = new Object[3];
            msgParms[0] = icmusername;
            // the password is not echoed to the console
            msgParms[1] = "********";
            msgParms[2] = icmdb;
            System.out.println(getMessage(MSG_USING_DEFAULTS, msgParms));
        }

        try
        {
            // Set before the datastore object is created.
            DKEnvironment.setSubSystem(1);

            ds = new DKDatastoreICM();

            System.out.println(getMessage(MSG_CONNECTING));
            ds.connect(icmdb, icmusername, icmpassword, icmauth);

            Object[] msgParms = new Object[1];
            msgParms[0] = icmdb;
            System.out.println(getMessage(MSG_CONNECTED, msgParms));

            // iterate through all ICM component types with the prefix to be reorganized
            DKDatastoreDefICM dsd = (DKDatastoreDefICM)ds.datastoreDef();
            ctLoop = dsd.listComponentTypes().createIterator();
            while (ctLoop.more()) {
                DKComponentTypeDefICM ctd = (DKComponentTypeDefICM)ctLoop.next();
                // Case-sensitive prefix match on the component type name.
                if (((dkAbstractEntityDef)ctd).getName().startsWith(prefix)) {
                    try {
                        // A failure on one component type is reported as not accessible and the
                        // loop continues. The exception itself is not shown.
                        dsd.reorgTextIndexes(ctd.getComponentTypeId());
                        Integer id = new Integer(ctd.getComponentTypeId());
                        String name = new String(((dkAbstractEntityDef)ctd).getName());
                        Object[] msgParms2 = new Object[2];
                        msgParms2[0] = id;
                        msgParms2[1] = name;
                        System.out.println(getMessage(MSG_REORGANIZED, msgParms2));
                     } catch (Exception e) {
                        Integer id = new Integer(ctd.getComponentTypeId());
                        String name = new String(((dkAbstractEntityDef)ctd).getName());
                        Object[] msgParms3 = new Object[2];
                        msgParms3[0] = id;
                        msgParms3[1] = name;
                        System.out.println(getMessage(MSG_NOTACCESSIBLE, msgParms3));
                     }
                }
            } // end while

            // disconnect and free the datastore
            ds.disconnect();
            System.out.println(getMessage(MSG_DISCONNECTED));
            ds.destroy();
            ds = null;
        } // end try
        catch (Exception dke) {
            // Failures outside the per-type loop, such as connect, are printed and rethrown, so
            // main exits with the exception.
            dke.printStackTrace();
            throw dke;
        }
    }

}
