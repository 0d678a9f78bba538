package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBResultListener;
import com.ibm.mm.beans.infomining.util.IkfCrawlerFirstLine;
import com.ibm.mm.beans.infomining.util.ResourceService;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilter;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <code>CMBWebCrawlerService</code> is a bean which collects documents
 * from disk and transforms them into text documents.
 */

public class CMBWebCrawlerService extends CMBConnectedMiningBean {

  /**
   * 0x1000 * 16 = 65536 bytes.
   */
  private static int TEMP_FILE_BUFFER_SIZE = 0X1000 * 16;

    /** Name to identify URL property as record identifier. */ 
  private static final String IKF_URL_PROP_NAME = "URL";

    /** DKIKF datastore type. */
  private static final String DATASTORE_TYPE = "IKF";

    /** DKIKF object type. */
  private static final String OBJECT_TYPE = "DKIKFRecord";

    /** Name of document disk directory. */
  private static final String CRAWLER_DISKS = "disks";

    /** Name of title sub section document. */
  private static final String TITLESECTION = "TITLE";

    /** Name of body sub section document. */
  private static final String BODYSECTION = "BODY";

    /** Name of document archive directory. */
  private static final String ARCHIVE_DIRECTORY = "archives";

    /** Name of root directory. */
  private static String rootDir = ".";

    /** Name of directory where crawled pages are stored. */
  private static String webSpace = "ibm";

    /** Document archiving. */
  private static boolean keepInArchive = false;

    /** Loop for n times. */
  private static int pollCycles = 1000000;

    /** Wait m minutes in each loop. */
  private static int pollMinutes = 30;

    /** Pagination size. */ 
  private static int pageSize = 100;
  
    /** Directory of crawled documents. */
  private File imyStore = null;

    /** Directory of archived documents. */
  private File ikfStore = null;

    /** Filter for documents returned as text. */
  private DKIKFDocumentFilter documentFilter = null;
  
	/** Filter encoding. */
  private String filterEncoding = DKIKFDocumentFilter.DEFAULT;

  /**
   * Collection of result listener objects of this component.
   */

  transient Vector resultListener = null;

  private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBWebCrawlerService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.21 02/11/11 15:15:48 @(#)";

  private static final String copyright =
    "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

  /**
   * Starts polling the crawler directories and importing the crawled documents.
   *
   * @exception CMBNoConnectionException No valid connection defined.
   */

  public void start()
    throws CMBNoConnectionException
  {
    final String methodName = getClass().getName()+".start()";

    if( traceEnabled )
      traceEntry(methodName);

    if( traceEnabled )
      traceProperties(methodName);

    // This must run before getConnection() is used to build the filter.
    validateConnection();
    DKIKFService ikfServer = getConnection().getIKFService();

    documentFilter = new DKIKFDocumentFilter(ikfServer);
    documentFilter.setFilterEncoding(filterEncoding);

    // With the defaults this is "./ibm/disks" on a '/' platform.
    imyStore = new File(rootDir+File.separator+webSpace+File.separator+CRAWLER_DISKS);

    // Failures are fired to exception listeners rather than thrown, so start() returns normally
    // without polling.
    if( !imyStore.isDirectory() )
    {
      exceptionSupport.fireCMBException(new IOException(ResourceService.getExceptionMessage(9502,imyStore.toString())));
      return;
    }

    ikfStore = new File(rootDir+File.separator+webSpace+File.separator+ARCHIVE_DIRECTORY);

    // The archive tree is created even when archiving is disabled.
    if( !ensureDirectoryExists(ikfStore) )
    {
      exceptionSupport.fireCMBException(new IOException(ResourceService.getExceptionMessage(9501)));
      return;
    }

    int count = 0;

    // Fired once with null vectors, before the first import.
    fireResultEvent(8002,null,null);

    // This blocks the calling thread for up to pollCycles imports. At least one import always
    // runs, even when pollCycles <= 0.
    while( true )
    {
      importFromTree();
      count += 1;

      // Checked before sleeping, so there is no wait after the last cycle.
      if( count >= pollCycles )
        break;

      try
      {
        // This is int arithmetic: 30 minutes gives 1,800,000 ms. Values above 35791 overflow, and
        // a negative result makes sleep throw IllegalArgumentException.
        Thread.sleep(pollMinutes*60*1000);
      }
      catch ( InterruptedException ie )
      {
        // An interrupt is reported and ends polling.
        exceptionSupport.fireCMBException(ie);
        Thread.currentThread().interrupt();
        break;
      }
    }

    if( traceEnabled )
      traceExit(methodName);
  }

  private boolean ensureDirectoryExists(File f)
  {
    if( f.exists() && f.isDirectory() )
      return true;

    // mkdir creates only the last path level, so the parent must already exist.
    if( f.mkdir() )
      return true;

    exceptionSupport.fireCMBException(new IOException(ResourceService.getExceptionMessage(9503,f.toString())));
    return false;
  }

  private void importFromTree()
  {
    String[] diskList = imyStore.list();

    // list() returns null when the path is not a directory or cannot be read.
    if( diskList == null )
    {
      exceptionSupport.fireCMBException(
        new IOException(ResourceService.getExceptionMessage(9504)));
      return;
    }

    Vector itemVector = null;
    Vector docVector = null;

    int pageCount = 0;

    pass:
    for( int i=0; i<diskList.length; i++ )
    {
      File folderIny = new File(imyStore+File.separator+diskList[i]);
      File folderIkf = new File(ikfStore+File.separator+diskList[i]);

      // A failure here ends the whole pass. An unreadable leaf directory only skips that
      // directory.
      if( !ensureDirectoryExists(folderIkf) )
        break pass;

      String[] dirList = folderIny.list();

      if( dirList == null )
      {
        exceptionSupport.fireCMBException(
          new IOException(ResourceService.getExceptionMessage(9504)));
        break pass;
      }

      for( int k=0; k<dirList.length; k++ )
      {
        File dirIny = new File(folderIny+File.separator+dirList[k]);
        File dirIkf = new File(folderIkf+File.separator+dirList[k]);

        if( !ensureDirectoryExists(dirIkf) )
          break pass;

        String[] fileList = dirIny.list();

        if( fileList == null )
        {
          exceptionSupport.fireCMBException(
            new IOException(ResourceService.getExceptionMessage(9504)));
          continue;
        }

        for( int j=0; j<fileList.length; j++ )
        {
          File fin = new File(dirIny+File.separator+fileList[j]);

          // Created lazily so that each fired page gets its own vectors, and listeners never see
          // them reused.
          if( itemVector == null )
            itemVector = new Vector();

          if( docVector == null )
            docVector = new Vector();

          // Files that fail, and XML files, are neither moved nor deleted, so the next cycle
          // retries them.
          if( retrieveCrawledFile(fin,itemVector,docVector) )
          {
            if( keepInArchive )
            {
              File fout = new File(dirIkf+File.separator+fileList[j]);

              // The old copy is removed first because renameTo may fail when the target exists on
              // some platforms.
              if( fout.exists() )
                fout.delete();

              if( !fin.renameTo(fout) )
              {
                exceptionSupport.fireCMBException(new IOException(ResourceService.getExceptionMessage(9505)));
                itemVector.removeElementAt(itemVector.size()-1);
                docVector.removeElementAt(docVector.size()-1);
                break pass;
              }
            }
            else
            {
              fin.delete();
            }

            pageCount += 1;

            // With pageSize 100 and 250 files, events of 100, 100 and then 50 are fired. A
            // pageSize <= 0 fires one event per file.
            if( pageCount >= pageSize )
            {
              fireResultEvent(8001,itemVector,docVector);
              pageCount = 0;
              itemVector = null;
              docVector = null;
            }
          }
        }
      }
    }

    if( pageCount > 0 )
      fireResultEvent(8001,itemVector,docVector);
  }

  /**
   * The first line is the crawler header and the rest is the document body. Returns true only
   * after an item and a document have both been appended. All failures are fired as exceptions and
   * return false.
   */
  private boolean retrieveCrawledFile(File file, Vector itemVector, Vector docVector)
  {
    final String methodName = getClass().getName()+".retrieveCrawledFile()";

    boolean status = false;

    if( traceEnabled )
    {
      traceEntry(methodName);
      traceProperties(methodName);
      traceDebug(methodName,"crawled file: "+file.getAbsolutePath());
    }

    try
    {
      BufferedInputStream docStream = null;
      String fileHead;

      try
      {
        docStream = new BufferedInputStream(new FileInputStream(file));

        StringBuffer buf = new StringBuffer();

        // Each byte is cast to char, so the header is read one byte per character.
        for( int i = docStream.read(); i != 0X0D && i != 0X0A && i != -1; i = docStream.read() )
        {
          buf.append((char) i);
        }

        // CR, LF and CRLF all end the header. reset puts back a byte that is not the LF of a CRLF.
        docStream.mark(2);

        if( docStream.read() != 0X0A )
          docStream.reset();

        fileHead = buf.toString();

        if( traceEnabled )
          traceDebug(methodName,"file header: "+fileHead);

        // A file whose header contains "<?xml" is skipped and left in place.
        if( fileHead.indexOf("<?xml") != -1 )
        {
          // Exclude xml files.
          docStream.close();
          return false;
        }
      }
      catch( FileNotFoundException fnfException )
      {
        throw new CMBWebCrawlerFileNotFoundException(fnfException.getMessage());
      }
      catch( IOException ioException )
      {
        if( docStream != null )
        {
          try { docStream.close(); } catch( IOException closeException ) { }
        }
        throw new CMBWebCrawlerIOException(ioException.getMessage());
      }

      // The stream is positioned after the header, so the filter sees only the body.
      BufferedInputStream inStream = new BufferedInputStream(docStream,TEMP_FILE_BUFFER_SIZE);

      DKIKFTextDocument textDocument;

      try
      {
        textDocument = documentFilter.getTextDocument(inStream);
      }
      finally
      {
        inStream.close();
      }

      CMBTextDocument document = new CMBTextDocument(textDocument);

      IkfCrawlerFirstLine first = null;

      try
      {
        first = new IkfCrawlerFirstLine(fileHead);
      }
      catch( NoSuchElementException noSuchElementException )
      {
        // Rethrown with the file path; the outer catch reports it.
        throw new CMBInfoMiningRuntimeException(file.getAbsolutePath(),noSuchElementException);
      }

      DKPid pid = createPID(first.getUrl());

      CMBItem item = new CMBItem(pid.pidString());

      document.setName(first.getPath());

      // Both appends happen only after every step has succeeded, which keeps the two vectors the
      // same length and aligned.
      itemVector.addElement(item);

      if( traceEnabled )
        docProperties(methodName,document);

      docVector.addElement(document);

      status = true;
    }
    catch( Exception exception )
    {
      exceptionSupport.fireCMBException(exception);
    }

    if( traceEnabled )
      traceExit(methodName);

    return status;
  }

    /** Trace document properties. */
  private void docProperties(String callerName, CMBTextDocument textDocument) {
    String content = textDocument.getContent();

    // For example, 100 characters of content are traced as the first 40 followed by "[...]".
    if( content.length() > 40 )
    {
      content = content.substring(0,40)+"[...]";
    }

    traceDebug(callerName,"Document properties: language = "
      +textDocument.getLanguage()+", name = "+textDocument.getName()
      +", content = "+content);
  }

    /** Create a valid PID using host name and source URL. */
  private DKPid createPID(String key)
    throws UnknownHostException, DKException {
    DKPid ikfPid = new DKPid();

    ikfPid.setDatastoreType(DATASTORE_TYPE);
    // The datastore name is the local host name; the lookup can throw UnknownHostException.
    ikfPid.setDatastoreName(InetAddress.getLocalHost().getHostName());
    ikfPid.setObjectType(OBJECT_TYPE);
    // Two id strings: the property name "URL", then the record key.
    ikfPid.setIdStringCount(2);

    // Fill arguments in string id array
    ikfPid.setIdString(0,IKF_URL_PROP_NAME);
    ikfPid.setIdString(1,key);

    return ikfPid;
  }

/**
 * Service method calling all result listeners with a result event.
 *<p>Used to fire result event in a uniform way.
 *
 * @param resultStatus Event id
 * @param itemVector Vector of items wrapping record IDs
 * @param documentVector Vector of documents
 */

private void fireResultEvent(final int resultStatus,final Vector itemVector,final Vector documentVector)
{
  Vector localResultListener = null;

  // The listener list is copied under the lock, and delivery happens outside it, so listeners may
  // add or remove listeners during delivery. All listeners receive the same event object.
  synchronized(this)
  {
    if( resultListener != null )
      localResultListener = (Vector) resultListener.clone();
  }

    if( localResultListener != null )
    {
      Object source = this;
      CMBWebCrawlerResultEvent event = new CMBWebCrawlerResultEvent(source,resultStatus,itemVector,documentVector);

      for( int i = 0; i < localResultListener.size(); i++ )
      {
        ((CMBResultListener) localResultListener.elementAt(i)).onCMBResult(event);
      }
    }
}

  /**
   * Add a result listener to this CMB.
   *
   * @param listener Class implementing CMBResultListener interface.
   * @see CMBResultListener
   */

  public synchronized void addCMBResultListener(CMBResultListener listener)
  {
    if( resultListener == null )
      resultListener = new Vector();

    // A listener that is already registered is not added twice.
    if( !resultListener.contains(listener) )
    {
      resultListener.add(listener);
    }
  }

  /**
   * Removes a listener from the result listener collection.
   *
   * @param listener Listener to be removed.
   */

  public synchronized void removeCMBResultListener(CMBResultListener listener)
  {
    if( resultListener == null )
      resultListener = new Vector();

    if( resultListener.contains(listener) )
    {
      resultListener.remove(listener);
    }
  }

	/**
	 * Set document filter encoding.
	 *
	 * @param encoding Filter encoding.
	 */

	public void setFilterEncoding(String encoding)
	{
		filterEncoding = encoding;
	}

  /**
   * Get document filter encoding.
   *
   * @return Filter encoding.
   */

  public String getFilterEncoding()
  {
    return filterEncoding;
  }

	/**
	 * Set number of import crawler invocations.
	 *
	 * @param cycles Number of cycles.
	 */

	public void setPollCycles(int cycles)
	{
		pollCycles = cycles;
	}

  /**
   * Get number of import crawler invocations.
   *
   * @return Number of cycles.
   */

  public int getPollCycles()
  {
    return pollCycles;
  }

	/**
	 * Set number of minutes between consecutive import crawler invocations.
	 *
	 * @param minutes Polling interval.
	 */

	public void setPollMinutes(int minutes)
	{
		pollMinutes = minutes;
	}

  /**
   * Get number of minutes between consecutive import crawler invocations.
   *
   * @return Polling interval.
   */

  public int getPollMinutes()
  {
    return pollMinutes;
  }

	/**
	 * Set directory path of user search space.
	 *
	 * @param dir Root directory name.
	 */

	public void setRootDirectory(String dir)
	{
		// rootDir is static, like the other poll and path settings, so this changes every
		// instance.
		rootDir = dir;
	}

  /**
   * Get directory path of user search space.
   *
   * @return root directory name.
   */

  public String getRootDirectory()
  {
    return rootDir;
  }

	/**
	 * Set keeping documents in archive directory.
	 *
	 * @param flag true documents are archived.
	 */

	public void setArchiveEnabled(boolean flag)
	{
		keepInArchive = flag;
	}

  /**
   * Get archiving.
   *
   * @return true crawled documents are archived.
   */

  public boolean isArchiveEnabled()
  {
    return keepInArchive;
  }

  /**
   * Set number of items per page.
   *
   * @param size Pagination count.
   */

  public void setPageSize(int size)
  {
    pageSize = size;
  }

  /**
   * Get number of items per page.
   *
   * @return Pagination size.
   */

  public int getPageSize()
  {
    return pageSize;
  }

	/**
	 * Set user search space directory.
	 *
	 * @param path Disk directory path.
	 */

	public void setWebSpace(String path)
	{
		webSpace = path;
	}

	/**
	 * Get user search space directory.
	 *
	 * @return Disk directory path.
	 */

	public String getWebSpace()
	{
		return webSpace;
	}

  /**
   * Callback method for writing object to a stream.
   */

  private void writeObject(ObjectOutputStream s)
    throws IOException
  {
    s.defaultWriteObject();
    // resultListener is transient and is written separately here.
    writeListenerVector(resultListener, s);
  }

  /**
   * Callback method for reading object from a stream.
   */

  private void readObject(ObjectInputStream s)
    throws IOException, ClassNotFoundException
  {
    s.defaultReadObject();

    Object obj;

    // Listeners are read until a null. When the first object is null, one more object is read and
    // discarded. Re-adding through addCMBResultListener drops duplicates.
    obj=s.readObject();

    if( obj != null )
    {
      addCMBResultListener((CMBResultListener) obj);

      while( null != (obj=s.readObject()) )
      {
        addCMBResultListener((CMBResultListener) obj);
      }
    }
    else
      s.readObject();
  }

  private void traceProperties(String callerName)
  {
    traceDebug(callerName,(new StringBuffer("properties")).append(": pageSize = ").append(Integer.toString(pageSize))
                 .append(",pollCycles = ").append(Integer.toString(pollCycles))
                 .append(",pollMinutes = ").append(Integer.toString(pollMinutes))
                 .append(",rootDir = '").append(rootDir).append("'")
                 .append(",Webspace = ").append(webSpace)
                 .append(",keepInArchive = ").append(keepInArchive ? "y" : "n").toString());
  }
}
