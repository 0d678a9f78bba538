package Snow;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

/**
 * This class represents a custom stamp. It consists of labels for the areas at the
 * bottom of the stamps (these are generally constants) and the data to fill in these
 * areas (these are generally variable). 
 */
public class CustomStampData extends Hashtable implements Serializable {
	
    public static final String KEY_LABELS = "LABELS";
    public static final String KEY_DESCRIPTIONS = "DESCRIPTIONS";
    public static final String STAMP_UNDEFINED = "UNDEFINED";

    private static final String NEWLINE = "\n";

    /**
     * SimpleDateFormat is not thread-safe, and this instance is shared by every stamp, so
     * concurrent formatting needs external locking.
     */
    private static final SimpleDateFormat gStampDateFormat = new SimpleDateFormat("MM/dd/yy");

    public static String[] gDynamicStampLabels = {
        "For Information",
        "Accepted",
        "Accepted as Noted",
        "Accepted for Civil and Piping IFC",
        "Accepted as Certified",
        "Revise and Resubmit"
        };

    /**
     * Shared by all instances and replaced wholesale by setStampLabels. It is null until that is
     * called.
     */
    private static Hashtable gGlobalDescriptionsHash; 

    private Hashtable mInstanceDescriptionsHash;

    // Stamp size in inches
    public static final double width_inches = 4.0;
    public static final double height_inches = 2.2;
	
    // The following are the valid data entries for the custom stamp
    public static final String KEY_COMPANY_NAME = "COMPANY_NAME";
    public static final String KEY_PROJECT_NAME = "PROJECT_NAME";
    public static final String KEY_JOB_NO = "JOB_NO";
    public static final String KEY_ISSUE = "ISSUE";
    public static final String KEY_SSW = "SSW";
    public static final String KEY_ENGINEER = "ENGINEER";
    public static final String KEY_VARIABLE1 = "VARIABLE1";
    public static final String KEY_VARIABLE2 = "VARIABLE2";

    // The following are the valid values for the labels in the custom stamp
    public static final String KEY_PROJECT_NAME_LABEL = "PROJECT_NAME_LABEL";
    public static final String KEY_JOB_NO_LABEL = "JOB_NO_LABEL";
    public static final String KEY_ISSUE_LABEL = "ISSUE_LABEL";
    public static final String KEY_SSW_LABEL = "SSW_LABEL";
    public static final String KEY_ENGINEER_LABEL = "ENGINEER_LABEL";
    public static final String KEY_VARIABLE1_LABEL = "VARIABLE1_LABEL";
    public static final String KEY_VARIABLE2_LABEL = "VARIABLE2_LABEL";
    public static final String KEY_DISCLAIMER = "DISCLAIMER";
	
    /**
     * Used as the key into the descriptions table; a null status makes getDescription return null.
     */
    public String status; // This should map to the key for the hashtable
	
    private int dpi;
	
    /** 
     * Instantiates an empty custom stamp instance without data or labels set, and takes
     * the initial status of the approval.
     * 
     * @param status Initial status of approval
     * @see #getDescription()
     */
    public CustomStampData(String status) {
	this.status = status;
    }

    /**
     * Sets the static labels and descriptions shared by all stamps.
     * @param labelsAndDescriptions Hashtable instance which should contain entries for the static labels and descriptions
     */
    public static void setStampLabels(Hashtable labelsAndDescriptions) {
        if (labelsAndDescriptions == null) {
            return;
        }
    
        // Both arrays must be present, and descriptions must be at least as long as the labels.
        // Otherwise the loop throws, with gDynamicStampLabels already replaced. A null description
        // also throws in put. With duplicate labels the last description wins.
        gDynamicStampLabels = (String[])labelsAndDescriptions.get(KEY_LABELS);
        String[] descriptions = (String[])labelsAndDescriptions.get(KEY_DESCRIPTIONS);
		
        // A fresh table, so instances that captured the previous one in getAsBytes keep the old
        // descriptions.
        gGlobalDescriptionsHash = new Hashtable();
        for (int i = 0; i < gDynamicStampLabels.length; i++) {
            gGlobalDescriptionsHash.put(gDynamicStampLabels[i],
                    descriptions[i]);
        }
    }

    public int getDPI() {
	return dpi;
    }
	
    public void setDPI(int dpi) {
	this.dpi = dpi;
    }
	
    /**
     * Returns null on any failure, including null input, bad data or a rejected class.
     */
    public static CustomStampData readFromBytes(byte [] bytes) {
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
            ObjectInputStream oin = new ObjectInputStream(bin) {
                // Only CustomStampData and its subclasses, Hashtable and String may be resolved.
                // Any other class throws InvalidClassException, which the catch below turns into
                // null.
                protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class c = super.resolveClass(desc);
                    if (CustomStampData.class.isAssignableFrom(c)
                            || c == Hashtable.class || c == String.class) {
                        return c;
                    }
                    throw new InvalidClassException(desc.getName(),
                            "unexpected class in stamp data");
                }
            };
            Object o = oin.readObject();
            // A stream whose root is a Hashtable or String passes resolveClass but fails this
            // cast, which also yields null.
            return (CustomStampData) o;
        } catch(Exception e){
            return null;
        }
    }
	
    public int getWidth(int dpi) {
        // Uses the argument, not the dpi field. For example, 4.0 * 96 gives 384.
        return (int) (width_inches * (double) dpi);
    }
	
    public int getHeight(int dpi) {
        // The cast truncates. For example, 2.2 * 96 = 211.2 gives 211.
        return (int) (height_inches * (double) dpi);
    }
	
    /** 
     * Gets the raw byte data associated with this stamp.
     * @return Byte array containing the serialized form of this data 
     */
    public byte [] getAsBytes() {
        // Captures the shared descriptions so they travel in the serialized bytes. The same table
        // object is referenced, not copied, and this instance keeps it after later setStampLabels
        // calls.
        if (mInstanceDescriptionsHash == null) {
            mInstanceDescriptionsHash = gGlobalDescriptionsHash;
        }
        
        byte [] theBytes = null;
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream oout = new ObjectOutputStream(bout);
            oout.writeObject(this);
            oout.flush();
            theBytes = bout.toByteArray(); 
        } catch(Exception e) {
            return null;
        }
        return theBytes;
    }
	
    public static CustomStampData getCSDInstance(String serverName,
            Container parent, int dpiResolution, String userIDWithDomain,
            CustomStampDataRetriever dataRetriever, String statusKey) {
        // The retriever must return non-null, or setDPI throws NullPointerException.
        CustomStampData csd = dataRetriever.getStampData(serverName, 
                userIDWithDomain, statusKey);

        csd.setDPI(dpiResolution);
        
        return csd;
    }
	
    public String getDescription() {
        // fall back to the shared descriptions when none were stored with this stamp
        Hashtable descriptions = mInstanceDescriptionsHash != null
                ? mInstanceDescriptionsHash : gGlobalDescriptionsHash;
        // Hashtable.get throws on a null key, so a null status is handled here first.
        if (descriptions == null || status == null) {
            return null;
        }
	return (String)descriptions.get(status);
    }
	
    public String getString(String key) {
        // Uses the inherited Hashtable lookup. A missing key gives "", and a non-String value
        // throws ClassCastException.
        String ret = (String) get(key);
        
        if (ret == null) {
            return "";
        }
        
        return ret;
    }
}
