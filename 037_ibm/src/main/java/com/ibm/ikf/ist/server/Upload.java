package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.DeleteTrainingDocumentCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Upload is a class which represents a particular upload of train documents.
 *
 */
class Upload {
  /**
   * The upload's identity. equals, hashCode and startedAt all compare this start time, and the
   * constructor rejects null.
   */
  private final Date uploadKey;
  /**
   * Status entries are rendered in the order they were added. Both updateStatus and
   * generateStatusMessage hold this object's lock.
   */
  private final Vector status;
  private int numProcessed;
  private int numSuccessfullyAdded;
  private int numOfUploadThreads;
  /**
   * -1 means the total was never set, and generateStatusMessage then uses numProcessed instead. 0
   * is a real total, not "unset".
   */
  private int totalNumToBeAdded;
  private boolean cancelled;
  /**
   * Each element is an Object[] pair of {trainDocName, categoryPath}, and cancel deletes each one.
   * Pairs are also recorded after cancelling, so cancel's second pass can still reach them.
   */
  private final Vector uploadedTrainDocs;


  private static final
  String sccsid =
           "com/ibm/ikf/ist/server/Upload.java, ikf_ist, ikf3 1.12 02/10/11 14:39:54 @(#)";

  private static final
  String copyright =
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright Example Vendor Corp. 1998, 2002." +
  "  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor Corporation\n";

  Upload(Date aUploadKey) {

    if(aUploadKey == null) {
      throw
        new IllegalArgumentException("Try to construct Upload with null Date");
    }

    uploadKey = aUploadKey;
    status = new Vector();
    numProcessed = 0;
    numSuccessfullyAdded = 0;
    cancelled = false;
    uploadedTrainDocs = new Vector();
    numOfUploadThreads = 0;
    totalNumToBeAdded = -1;    
  }

  /**
   * Cancels this upload and removes the train docs it has uploaded so far.
   *
   */
  void cancel(ISTSession session, String catalogName) {
    // Set first, so that updateStatus drops later messages and uploadedTrainDoc stops counting
    // successes while the deletions run.
    synchronized(this) {
    cancelled = true;
    numSuccessfullyAdded = 0;
    // After clearing, the 9797 entry is the only status line shown, and the success count reads 0.
    clearStatus();
    status.add(
        new StatusInfo(null,
                       9797,
                       "9797",
                       null)
    );
    }

    // One command and one implementation are reused for every pair. deleteTrainDocPair resets the
    // document name and category path on each call.
    DeleteTrainingDocumentCommand cmd = new DeleteTrainingDocumentCommand(); 
    DeleteTrainingDocumentCommandImp trainDocumentCommandImp = new DeleteTrainingDocumentCommandImp();
    cmd.setCatalogNameParam(catalogName);
    ISTContext istContext = ISTContext.getISTContext();
    // A snapshot, so threads that are still adding pairs do not disturb the loop.
    Object[] trainDocPairs = uploadedTrainDocs.toArray();
    // A missing catalog ends both passes at the pair that failed. The remaining pairs are left,
    // and 9601 is logged with the catalog name.
    try {
       for(int i=0; i<trainDocPairs.length; i++)
         deleteTrainDocPair((Object[])trainDocPairs[i], cmd, trainDocumentCommandImp,
                                    istContext, session);

	// train docs added while the first pass was running
	if(trainDocPairs.length < uploadedTrainDocs.size()) {
	   // Only one catch-up pass is made. It starts at the old length and deletes only the pairs
	   // added during the first pass.
	   int len = trainDocPairs.length;
	   trainDocPairs = uploadedTrainDocs.toArray();
	   for(int i=len; i<trainDocPairs.length; i++) {
              deleteTrainDocPair((Object[])trainDocPairs[i], cmd, trainDocumentCommandImp,
                                    istContext, session);
	   }
	}
     } catch(IkfIstNoSuchCatalogException nscex) {
        istContext.log(9601, "9601",
                                         new Object[] { catalogName }, null);
     } catch(DKIKFNoSuchCatalogException nscex) {
	istContext.log(9601, "9601",
                                         new Object[] { catalogName }, null);
     } catch(IkfIstNoSuchCategoryException nscaex) {
         Assert.assert_(false, "No place in code where this exception may occur. Update the error handling");
     }
  }

  /**
   * tdpair is {String name, String[] categoryPath}, as stored by uploadedTrainDoc.
   */
  private void deleteTrainDocPair(Object[] tdpair, DeleteTrainingDocumentCommand cmd,
                                   DeleteTrainingDocumentCommandImp trainDocumentCommandImp,
                                   ISTContext istContext, ISTSession session)
          throws IkfIstNoSuchCatalogException, DKIKFNoSuchCatalogException, IkfIstNoSuchCategoryException {
       cmd.setDocumentNames(new String[] { (String)tdpair[0] });

       cmd.setCategoryPathParam((String[])tdpair[1]);

       // A missing category is swallowed per pair, so the other pairs are still deleted. A failed
       // command is logged as 9602 with its name, key and message, and is never thrown.
       try {
          cmd = (DeleteTrainingDocumentCommand) trainDocumentCommandImp.executeLibraryCommand(cmd, session, istContext);
          if(!cmd.isSuccess())
             istContext.log(9602, "9602",
                             new Object[] { (String)tdpair[0], cmd.getMessageKey(), cmd.getExceptionMessage() }, null);
       }
       catch (DKIKFNoSuchCategoryException catex) { /* exception ignored*/ }
  }

  boolean isCancelled() {
    return cancelled;
  }

  /**
   * Test to see whether any threads are still uploading any documents for
   * this upload.
   *
   */
  boolean isRunning() {
    // True while at least one markAsStarted has no matching markAsDone. uploadedTrainDoc requires
    // this.
    return (numOfUploadThreads > 0);
  }

  /**
   * Mark that some work has started on this Upload. This should be called
   * exactly once for every call to <code>markAsDone()</code>.
   *
   */
  void markAsStarted() {
    numOfUploadThreads++;
  }

  /**
   * Mark that some work has completed on this Upload. This should be called
   * exactly once for every call to <code>markAsStarted</code>
   *
   */
  void markAsDone() {
    numOfUploadThreads--;
  }


  /**
   * Set the number of train docs that will be added in this upload.
   *
   */
  void setTotalNumToBeAdded(int n) {
    totalNumToBeAdded = n;

    // num of train docs should retain the same across the upload at any one time
    Assert.assert_(n == totalNumToBeAdded, "Number of train docs has changed within one upload");
  }


  /**
   * Get number of train docs processed for the upload
   *
   */
  int getNumProcessed() {
    return numProcessed;
  }

  /**
   * Get number of train docs successfully added for the upload
   *
   */
  int getNumSuccessfullyAdded() {
    return numSuccessfullyAdded;
  }

  /**
   * Generates a status message for this current upload.
   *
   */
  synchronized String generateStatusMessage(ResourceBundle bundle) {
    Iterator iter;
    // Medium date and long time in the bundle's locale, used in the heading.
    DateFormat df =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				     DateFormat.LONG, bundle.getLocale());
    StringBuffer buf = new StringBuffer();

    Assert.assert_(uploadKey != null);

    buf.append("<p class=\"instruction-text\"><b>");
    buf.append(
        MessageUtil.generateMessage(bundle,
                                    "SingUplHead",
                                    new Object[] { df.format(uploadKey) } )
    );
    buf.append("</b></p>");
    buf.append(ISTContext.getISTContext().getLineSeparator());

    iter = status.iterator();

    buf.append("<ul class=\"instruction-text\">");

    while(iter.hasNext()) {
      buf.append(((StatusInfo)iter.next()).generateStatusMessage(bundle));
    }

    buf.append("<li>");
    // Example: with 3 added and the total set to 5, the arguments are (3, 5). With no total set
    // and 4 processed, they are (3, 4).
    int n = (totalNumToBeAdded > -1) ? totalNumToBeAdded : numProcessed;
    buf.append(
        MessageUtil.generateMessage(bundle,
                                    "TDsAddSucc",
                                    new Object[] { new Integer(numSuccessfullyAdded), new Integer(n) })
    );
    buf.append("</li>");
    buf.append("</ul>");
    buf.append(ISTContext.getISTContext().getLineSeparator());

    return buf.toString();
  }

  public boolean equals(Object obj) {
    if(!(obj instanceof Upload))
      return false;

    // uploadKey is never null because the constructor rejects it. This reduces to Date equality,
    // which matches hashCode.
    return (((Upload)obj).uploadKey == null)
             ? (uploadKey == null)
             : ((Upload)obj).uploadKey.equals(uploadKey);
  }

  public int hashCode() {
    return uploadKey.hashCode();
  }

  /**
   * Test whether this upload was started at <code>someStartDateTime</code>.
   * This method tests for actual <em>equality</em> of the two dates,
   * down to the millisecond.
   *
   */
  boolean startedAt(Date someStartDateTime) {
    // Exact equality to the millisecond. A null argument throws NullPointerException.
    return someStartDateTime.equals(uploadKey);
  }

  /**
   * update the upload's status information with a message taken from
   * a message resource. Passes a real message number as well.
   */
  synchronized void updateStatus(String trainingDocName,
                                 int messageNumber,
                                 String messageKey,
                                 Object[] messageParams
  )
  {
    // Messages that arrive after cancel are dropped, so the cancellation entry stays alone.
    if(!cancelled)
      status.add(new StatusInfo(trainingDocName,
                                messageNumber,
                                messageKey,
                                messageParams));
  }

  /**
   * Updates the upload's status information with a message taken from
   * a message resource. Does <em>not</em> pass a real message number.
   *
   */
  synchronized void updateStatus(String trainingDocName,
                                 String messageKey,
                                 Object[]
                                 messageParams
  )
  {
    if(!cancelled)
      status.add(new StatusInfo(trainingDocName, messageKey, messageParams));
  }

  /**
   * Updates the upload's status information with a message taken from
   * a message resource. Doesn't deal with a training document, but does
   * pass a real message number.
   *
   */
  void updateStatus(int messageNumber, String messageKey, Object[] messageKeyParams)
  {
    updateStatus(null, messageNumber, messageKey, messageKeyParams);
  }

  /**
   * Updates the upload's status information with a message taken from
   * a message resource. Doesn't deal with a training document, and does
   * <em>not</em> pass a real message number.
   *
   */
  void updateStatus(String messageKey, Object[] messageKeyParams) {
    updateStatus(null, messageKey, messageKeyParams);
  }

  /**
   * clears all status information retrieved from a status
   *
   */
  private void clearStatus() {
    status.clear();
  }

  void uploadedTrainDoc(String trainDocName, String[] categoryPath, boolean successfullyAdded) {
    // markAsStarted must be called first. Otherwise this throws and the pair is not recorded, so
    // cancel could not delete it.
    if(!isRunning())
      throw
        new IllegalStateException("markAsStarted() not called" +
                                  " before train docs were uploaded");

    // Recorded whether or not the add succeeded, and also after cancelling.
    uploadedTrainDocs.add(new Object[] { trainDocName, categoryPath });

    if(successfullyAdded && !isCancelled()) {
      numSuccessfullyAdded++;
    }
  }

  /**
   * Notify the training document process that the one of the upload
   * threads have finished doing "stuff" with a training document.
   */
  void updateNumProcessed() {
    // Counts documents handled, whether added or not. This count is the total shown when none was
    // set.
    numProcessed++;
  }

  /**
   * Represents information regarding the status of the uploading
   * of train docs.
   *
   */
  private static class StatusInfo {
    private final String trainDocName;
    private final Object[] messageParams;
    private final String messageKey;
    private int messageNo;

  private static final
  String sccsid =
           "com/ibm/ikf/ist/server/Upload.java, ikf_ist, ikf3 1.12 02/10/11 14:39:54 @(#)";

  private static final
  String copyright =
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright Example Vendor Corp. 1998, 2002." +
  "  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor Corporation\n";


    /**
     * Creates a <code>StatusInfo</code> with <code>trainingDocName</code>
     * as the training being processed, and <code>messageParams</code>
     * containing parameters needed to create a message from
     * from the <code>messageKey</code>.
     *
     */
    StatusInfo(String trainingDocName, String messageKey, Object[] messageParams)
    {
      super();

      this.trainDocName = trainingDocName;
      this.messageKey = messageKey;
      // 0 means no message number
      this.messageNo = 0;

      // Copied so that later changes to the caller's array cannot alter a message rendered
      // afterwards. A null array stays null.
      if(messageParams != null) {
        this.messageParams = new Object[messageParams.length];
        System.arraycopy(messageParams, 0, this.messageParams, 0, messageParams.length);
      }
      else
        this.messageParams = null;

    }

    StatusInfo(String trainingDocName, int messageNumber, String messageKey, Object[] messageParams ) {
      this(trainingDocName, messageKey, messageParams);
      // 0 is reserved for "no number", so passing 0 here gives an unnumbered message.
      this.messageNo = messageNumber;
    }

    String generateStatusMessage(ResourceBundle bundle) {
      StringBuffer buf = new StringBuffer();

      buf.append("<li>");

      // An entry about a document is prefixed with the numbered 9830 message naming that document.
      if(trainDocName != null)
        buf.append(
            MessageUtil.generateMessage(bundle,
                                        9830,
                                        "9830",
                                        new Object[] { trainDocName })
        );

      if(messageNo == 0)
        buf.append(MessageUtil.generateMessage(bundle, messageKey, messageParams));
      else
        buf.append(MessageUtil.generateMessage(bundle, messageNo, messageKey, messageParams));

      buf.append("</li>");

      return buf.toString();
    }
  }

  /**
   * Defines some utility methods for generating simple messages.
   * Only defines what it needs.
   *
   */
  private static class MessageUtil {

  private static final
  String sccsid =
           "com/ibm/ikf/ist/server/Upload.java, ikf_ist, ikf3 1.12 02/10/11 14:39:54 @(#)";

  private static final
  String copyright =
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright Example Vendor Corp. 1998, 2002." +
  "  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor Corporation\n";

    /**
     * Creates a messages, formatting a <code>java.util.MessageFormat</code>
     * with the message uses parameters in <code>args</code>.
     *
     */
    static String generateMessage(ResourceBundle bundle,
                                  int ikfMsgNum,
                                  String key,
                                  Object[] args)
    {
      // Example: number 9602 with text "abc" gives "IKF9602: abc".
      StringBuffer buf = new StringBuffer("IKF");

      buf.append(ikfMsgNum);
      buf.append(": ");
      buf.append(generateMessage(bundle, key, args));

      return buf.toString();
    }

    static String generateMessage(ResourceBundle bundle,
                                  String key,
                                  Object[] args
    )
    {
      StringBuffer buf = null;
      String message;

      // A missing key yields fallback text instead of an exception, so one bad key does not break
      // the whole status page.
      try {
	message = MessageFormat.format(bundle.getString(key), args);
      } catch (MissingResourceException except) {
	buf = new StringBuffer("No key found for following message in resource bundle :");
	buf.append(key);
	message = buf.toString();
      }

      return message;
    }
  }

}
