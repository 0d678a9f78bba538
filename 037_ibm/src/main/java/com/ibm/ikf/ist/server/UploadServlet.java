package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.AddTrainingDocumentCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CreateCategoryCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilter;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilterException;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  <p>
 *    A base class for IST servlets that upload documents to a catalog.
 *  </p>
 *
 *
 */
public abstract class UploadServlet extends LibraryServlet {

    /**
     * flag for debug trace
     */
    private static final boolean DEBUG = false;

    // for versioning
    private static final String sccsid = "com/ibm/ikf/ist/server/UploadServlet.java, ikf_ist, ikf3 1.34 02/08/07 19:56:28 @(#)";
    private static final String copyright = "Licensed Materials - Property of ExampleCo\n"
        + "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1"
        + "(program number 5724-B43)\n"
        + "(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with ExampleCo Corporation\n";

    /**
     * Initialize the servlet.
     */
    public void init(ServletConfig cfg) throws ServletException {
        super.init(cfg);
    }

    /**
     * service method should handle any HTTP get method requests that are
     * assigned to this servlet.
     *
     * @param req the request
     * @param resp the response
     */
    public abstract void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException;

    public abstract void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException;


    /**
     *  Upload a zip file of training documents to the
     *  specified catalog and category and return Upload object
     *  representing the upload.  The method assumes that "/" is the
     *  directory separator used in the zip file.
     */
    Upload addDocumentsFromZip(UploadValueHolder uploadVO) throws IOException {
        ZipInputStream zipInputStream = null;
        ByteArrayOutputStream fileContents = new ByteArrayOutputStream();
        ZipEntry zipEntry = null;
        Upload upload = null;
        int numSuccessfullyLoaded = 0;

        // catalog name and category path
        String catalogName = uploadVO.getCatalogName();
        String categoryPath = uploadVO.getCategoryPath();
        // client session
        ISTSession session = uploadVO.getClientSession();

        // set train doc upload running on
        session.setTrainDocUploadRunning(catalogName);

        // Be sure the user is still logged on.
        if (!session.hasLogon()) {
            // The running flag is set before the logon check, so it is cleared here as well as in
            // the finally block. A logged-off session gets null.
            session.removeTrainDocUploadRunning(catalogName);
            return upload;
        }

        // The upload's status is updated throughout the processing
        // of this upload.
        try {
            // check that the catalog exists
            context.getCatalog(catalogName, session);
            DKIKFTaxonomy taxonomy = context.getTaxonomy(
                catalogName, session);
            DKIKFCategory parentCategory = taxonomy.getCategory(
                categoryPath);
            // get upload with date when upload started as id
            Date startUploadDate = new Date(uploadVO.getUploadStartDate());
            // The upload is identified by catalog, category path and start date.
            upload = context.getUpload(catalogName,
                categoryPath, startUploadDate);
            // The upload is marked started before the training, evaluation and lock checks, so
            // their status codes land on a started upload that the finally block marks done.
            upload.markAsStarted();
            upload.setTotalNumToBeAdded(uploadVO.getTotalNumberOfFiles());

            // don't allow an upload if a training is running
            if (context.isTrainingRunning(catalogName)) {
                upload.updateStatus(9803, "9803", null);
                return upload;
            }

            // don't allow an upload while a training set evaluation
            // is running
            if (context.isTrainingSetEvaluationRunning(catalogName)) {
                upload.updateStatus(9804, "9804", null);
                return upload;
            }

            // try to obtain lock so that there is no updating while
            // uploading
            if (!context.requestCatalogLock(catalogName,
                    session.getUserName())) {
                upload.updateStatus(9807,
                	"9807",
                	new Object[] {context.getCatalogLocker(catalogName)});
                return upload;
            }

            FindCategoryHelper catHelper = new FindCategoryHelper(
                session, catalogName, context, parentCategory,
                uploadVO.getStartDirectory(), "/");
           
            // input stream for reading byte array of zip file
			zipInputStream = uploadVO.getZipInputStream();

            // read 30000 bytes at a time
            final int BUFSIZE = 30000;
            byte buffer[] = new byte[BUFSIZE];

            // for each file in zip archive
            for (zipEntry = zipInputStream.getNextEntry();
                    zipEntry != null && session.hasLogon()
                    && !upload.isCancelled();
                    zipEntry = zipInputStream.getNextEntry()) {

                // One buffer is reused for every entry, and the reset keeps earlier contents out.
                fileContents.reset();

                // read file
                int totalBytesRead = 0;
                int numBytesRead = zipInputStream.read(buffer);

                // keep reading until file is read or the max allowed
                // size is passed
                while ((numBytesRead > -1)
                        && (totalBytesRead <=
                            context.getMaxUploadFileSize())
                        && !upload.isCancelled()) {

					totalBytesRead += numBytesRead;
					fileContents.write(buffer, 0, numBytesRead);
														   
					numBytesRead = zipInputStream.read(buffer);
                }

                // If cancelled, don't update upload object
                // further (it will be marked as done below).
                if (upload.isCancelled()) {
                    // Leaving the loop on cancel reaches the finally block, which marks the upload
                    // done.
                    break;
                }
                
				String trainingDocName = zipEntry.getName();

                // An entry over the limit was only partly read, and getNextEntry skips the rest of
                // it. Names ending in "/" are directory entries; they are neither added nor
                // counted as processed.
                if (totalBytesRead <= context.getMaxUploadFileSize()) {
					// don't add directory names
					if (trainingDocName.charAt(trainingDocName.length()-1) != '/'
							&& addFileAsTrainingDocument(zipEntry.getName(),
							upload, fileContents.toByteArray(),
							uploadVO, catHelper, null /* training doc name */)) {
                    	numSuccessfullyLoaded++;
					}
                } else {
                    // skip file and indicate in status notices
                    // notify that was skipped because too big
                    upload.updateNumProcessed();

                    upload.updateStatus(zipEntry.getName(),
                        9802,
                        "9802",
                        new Object[] {zipEntry.getName(),
                                      Integer.toString(
                                          context.getMaxUploadFileSize())});

                } // else it was too large to upload
            } // end of for

        } catch (IkfIstNoSuchCatalogException noCatalog) {
            if (upload != null) {
                upload.updateStatus(9601, 
                    "9601", new Object[] {catalogName});
            }
            context.log(9601,
                "9601",
                new Object[] {catalogName}, null);
        } catch (DKIKFNoSuchCatalogException nscEx) {
            if (upload != null) {
                upload.updateStatus(9601, 
                    "9601", new Object[] {catalogName});
            }
            context.log(9601,
                "9601",
                new Object[] {catalogName}, null);
            
        } catch (DKIKFNoSuchCategoryException noCategory) {
            context.log(9600,
                "9600",
                new Object[] {categoryPath}, null);
            
        } catch (IOException ioEx) {
            if (upload != null) {
                upload.updateStatus(9809, 
                    "9809", new Object[] {ioEx.getMessage()});
            }
            context.log(9809,
                "9809", ioEx);
            throw ioEx;
        } finally {
            // mark upload as done and no longer running train doc upload
            if (upload != null) {
                upload.markAsDone();
            }
            // Cleared on every path, including exceptions.
            session.removeTrainDocUploadRunning(catalogName);
            if (zipInputStream != null) {
                // read any of the rest that weren't read
                while (zipEntry != null) {
                    zipEntry = zipInputStream.getNextEntry();
                }
                // close input stream
                zipInputStream.close();
            }
            if (fileContents != null) {
                fileContents.reset();
                fileContents.close();
            }

            // Return upload so that caller can obtain status and any
            // info that needs to be displayed in an errors page.
            return upload;
        }
    }

	/**
	 * Add file as a training document.  If no text can be extracted from
	 * the file, it is skipped and a status notice is recorded.
     *
	 * @param fileName, the name of the file to be added
	 * @param upload, the Upload that is used to get status info for
	 *			  a single upload and update status notices
	 * @param fileContents, the file as a byte array
	 * @param holderVO, the values of the upload
	 * @param catHelper, finds the category for the file (may be null to
	 *			  use the working category)
	 * @param trainDocName, the name of the training document (may be null
	 *			  to use the name found by catHelper)
	 * @return true if text was extracted and the document was successfully added.
	 * @exception IkfIstNoSuchCatalogException, if the specified catalog doesn't exist
	 * @exception DKIKFNoSuchCatalogException, if the specified catalog doesn't exist
     **/
	boolean addFileAsTrainingDocument(
		String fileName,
		Upload upload,
		byte[] fileContents,
		UploadValueHolder holderVO,
		FindCategoryHelper catHelper,
		String trainDocName) throws IkfIstNoSuchCatalogException, DKIKFNoSuchCatalogException {


		boolean llm = false;
		try {
			// use document filter to get text
			String text = filterFile(fileContents, holderVO.getTrainingDocCharset(),
                                     holderVO.getClientSession());

			// A cancelled upload returns before updateNumProcessed, so this file is not counted as
			// processed.
			if (upload.isCancelled()) {
				return llm;
			}

			// Text of zero or one character counts as no text, and the file is skipped with notice
			// 9800.
			if (text != null && text.length() > 1) {

				// add text to training document
				String[] catPath;
				if (catHelper != null) {
					// Resolving the category also sets the name that getTrainDocName returns, so
					// it must happen before the name is read below.
					catPath = catHelper.getCategoryForTrainDoc(fileName).
						getPathAsArray();
				} else {
					// Use the working category if no category path is provided
					catPath = holderVO.getClientSession().getWorkingCategory();
				}
				
				if (trainDocName == null) {
					trainDocName = catHelper.getTrainDocName();
				}

				AddTrainingDocumentCommand addTDCommand =
					new AddTrainingDocumentCommand(trainDocName, text,
												   holderVO.getTrainingDocLanguage());

				// set catalog name and category path.  Also be sure to
				// add a copy if a document with the same name exists.
				addTDCommand.setCatalogNameParam(
					holderVO.getCatalogName());
				addTDCommand.setCategoryPathParam(catPath);
				addTDCommand.setCopyIfExisting();

				if (upload.isCancelled()) {
					return llm;
				}

				// runCommand may return a different command object, so the result is reassigned
				// before its status is read.
				addTDCommand = (AddTrainingDocumentCommand) runCommand(
					holderVO.getClientSession(), addTDCommand,
					new AddTrainingDocumentCommandImp());

				// set whether successful
				if (addTDCommand.isSuccess()
					&& !addTDCommand.isNotifyUser()) {
					// set status notice
					upload.uploadedTrainDoc(trainDocName, catPath, true);
					llm = true;
				} else {
					// status notices will tell user what happened
					upload.updateStatus(fileName,
						addTDCommand.messageNumber,
						addTDCommand.getMessageKey(),
						addTDCommand.getMessageParams());
					upload.uploadedTrainDoc(trainDocName, catPath, false);
				}
			} else {
				// output message that have skipped load of file
				// because no text could be extracted
				context.log(9616,
					"9616",
					new Object[] {servletName, fileName},
					null);

				// notify status note
				upload.updateStatus(fileName, 9800,
					"9800", new Object[]{fileName});
			}
        } catch (IkfIstCategoryNotFoundException ikfICNFEx) {
			upload.updateStatus(fileName,
				ikfICNFEx.getMessageKey(), ikfICNFEx.getMessageParams());					
		} catch(DKIKFDocumentFilterException e) {
			// log exception (without file name)
            context.log(9794,
                "9794", e);
			upload.updateStatus(fileName,
				9794,
				"9794", null);					
		} catch(IOException e) {
			context.log(9831,
				"9831",
				fileName, e);
			upload.updateStatus(fileName, 9831,
				"9831", new Object[]{e.getMessage()});					
		}
		// now completed processing for this file
		upload.updateNumProcessed();

        return llm;
    }


	/**
	 * Finds the working taxonomy path from the working category
	 * and the file path.  It then creates any categories that have not
	 * been created already.
	**/
	private class FindCategoryHelper {
		// ---- instance variables ----
		private final int     parentDirOffset;       // ignore preceding
		private final String  dirSeparator;          // used by zip files
		private final DKIKFCategory parentCategory;  // working category
		private final String aCatalogName;
		private final ISTSession  aSession;
		private final ISTContext theContext;

		// set whenever new file path encountered
		private DKIKFCategory curCategory;
		private String curFilePath;  // current training doc entry

		// set whenever a new training doc is encountered
		private String trainingDocName;


		FindCategoryHelper(
			ISTSession aSession,
			String aCatalogName,
			ISTContext theContext,
			DKIKFCategory curCategory,
			String curFilePath,
			String dirSeparator) {

			this.aSession = aSession;
			this.theContext = theContext;
			this.curCategory = curCategory;
			this.aCatalogName = aCatalogName;
			this.parentCategory = curCategory;
			this.curFilePath = curFilePath;
			// The first parentDirOffset characters of every entry name are taken to be the start
			// directory and are never compared.
			parentDirOffset = curFilePath.length();
			this.dirSeparator = dirSeparator;
			trainingDocName = null;
		}


		/**
		 * Finds the category in the taxonomy corresponding
		 * to the specified path.  If a category in the
		 * path is not currently in the taxonomy, the missing
		 * categories are automatically created.  Also records
		 * the name of the training document.
		 *
		 * @param trainDocPathName the file path of the file being added
		 * @return the category that the file should be added to
		**/
		DKIKFCategory getCategoryForTrainDoc(String trainDocPathName)
			throws IkfIstCategoryNotFoundException, IkfIstNoSuchCatalogException,
				   DKIKFNoSuchCatalogException {

			// directory part of the file's path
			int lastDirIndex = trainDocPathName.lastIndexOf(dirSeparator)+1;
			String fileDirectory = trainDocPathName.substring(0, lastDirIndex);

			DKIKFTaxonomy taxonomy = theContext.getTaxonomy(
				aCatalogName, aSession);

			// Compares only the part after the start directory. The length is the longer of the
			// two remainders, so when they differ in length the region runs past the shorter
			// string and the match fails. With offset 5, "base/a/" matches "base/a/" but not
			// "base/a/b/". A match reuses curCategory without creating anything.
			if (fileDirectory.regionMatches(
					parentDirOffset, curFilePath, parentDirOffset,
					Math.max(
						fileDirectory.length() - parentDirOffset,
						curFilePath.length() - parentDirOffset))) {

				// not in a new directory so category for this
				// file is same as last file in same directory
				// record training doc name
				trainingDocName = trainDocPathName.substring(
					fileDirectory.length());
			} else {

				// file was in a different directory.  Create any categories
				// that don't already exist.
				String[] newTaxPathDelta = getNewTaxonomyPathDelta(trainDocPathName);

				// The parent category must still exist before any child is created under it.
				if (!taxonomy.categoryExists(parentCategory)) {
					throw new IkfIstCategoryNotFoundException(
						"9600",
						(Object[]) null);
				}

				StringBuffer categoryPathName =
				new StringBuffer(parentCategory.getPathAsString());

				// path of the parent of the category to create next
				String parentPath = categoryPathName.toString();
				try {
					// create all the categories that are in the
					// uploaded file path but not in the library
					for (int i = 0; i < newTaxPathDelta.length; i++) {
						// categoryPathName includes the current level, while parentPath lags one
						// level behind it. The command creates newTaxPathDelta[i] under
						// parentPath.
						categoryPathName.append(taxonomy.getSeparator());
						categoryPathName.append(newTaxPathDelta[i]);

						// create category unless exists already
						if (!taxonomy.categoryExists(
							categoryPathName.toString())) {
							CreateCategoryCommand addCatCommand =
								new CreateCategoryCommand();
							addCatCommand.setCatalogNameParam(aCatalogName);
							addCatCommand.setCategoryPathStringParam(parentPath);
							addCatCommand.setCategoryName(newTaxPathDelta[i]);
							addCatCommand.setNoChangeWorkingCategory();

							addCatCommand = (CreateCategoryCommand) runCommand(
								aSession, addCatCommand,
								new CreateCategoryCommandImp());

							// check whether category was created
							if (!addCatCommand.isSuccess()) {
							   	// A category that already exists, for example one created between
							   	// the check and the command, is accepted. A missing catalog
							   	// propagates unchanged and ends the whole upload. Any other
							   	// failure is reported for this file only, with the command's
							   	// message.
							   	if (addCatCommand.exception instanceof
									IkfIstNoSuchCatalogException)	{
									throw (IkfIstNoSuchCatalogException)
										 addCatCommand.exception;
								} else	if (!(addCatCommand.
													exception instanceof
									DKIKFCategoryAlreadyExistsException)) {
									// if already exists, continue.
									throw new IkfIstCategoryNotFoundException(
											addCatCommand.getMessageKey(),
											addCatCommand.getMessageParams());
								}
							}
						}
						
						// The taxonomy is fetched again after each level, and the leaf lookup
						// after the loop uses the last one fetched.
						taxonomy = theContext.getTaxonomy(
							aCatalogName, aSession);

						// set the parent of the category to create next
						parentPath = categoryPathName.toString();
					}

					// set to leaf category and current file parent path
					curCategory = taxonomy.getCategory(parentPath);
					// Recording the directory lets the following entries in the same directory
					// take the matching branch.
					curFilePath = fileDirectory;

				} catch (DKIKFNoSuchCategoryException noCatEx) {
					throw new IkfIstCategoryNotFoundException(
						"9600",
						new Object[] { parentPath });
				}
			} // end of if new current file path

			// See if category currently exists.
			if (!taxonomy.categoryExists(curCategory)) {
				throw new IkfIstCategoryNotFoundException(
							"9600",
							(Object[]) null);
			}

			// return leaf category for current training doc entry
			return curCategory;
		}


		/**
		 * Help method for getCategoryForTrainDoc(.), which creates a list of
		 * new taxonomy categories from the parent directory
		 *	and the training doc path name of one of the training docs to add.
		 * @return an array of strings with the directory names between the
		 *		parent directory and the training document.
		 * For example,
		 *		if the parent directory was "/mnt/storage" and the training
		 *		doc path name was "/mnt/storage/mammals/mon/train.doc", the
		 *		method would return a string array consisting of "mammals"
		 *		and "mon".
		 *		trainingDocName would be "train.doc".
		**/
		String[] getNewTaxonomyPathDelta(String aCurrentFilePath) {

			// Drops the start directory. Every remaining token but the last is a directory level,
			// and the last is the file name. With start "docs/" and entry
			// "docs/animals/cats/a.txt", the delta is {"animals", "cats"} and the training
			// document name is "a.txt". StringTokenizer drops empty tokens, so "//" acts as one
			// separator.
			String subCategories = aCurrentFilePath.substring(parentDirOffset);

			StringTokenizer stringTokenizer = new StringTokenizer(
					subCategories, dirSeparator);
			int numNewCategoryNames = stringTokenizer.countTokens() - 1;

			String[] newTaxonomyPathDelta = new String[numNewCategoryNames];

			//  create the delta taxonomy path from the file path
			for (int i=0; i < numNewCategoryNames; i++) {
				newTaxonomyPathDelta[i] = stringTokenizer.nextToken();
			}
			// After this, will point to training doc name
			trainingDocName = stringTokenizer.nextToken();

			return newTaxonomyPathDelta;
		}


		String getTrainDocName() {
			return trainingDocName;
		}


		String[] getCategoryPath() {
			return curCategory.getPathAsArray();
		}
	}

	/**
	 * Run the command.  If the command's precondition is met after
	 * the first execution, execute it again.
	 *
	 * @param session, the session in which the command is being executed
	 * @param cmd, the command to be executed
	 * @param cmdImp, the command implementation
	 *
	 * @return the executed command (which may or may not be the
	 *		   same command as input)
	**/
	private Command runCommand(ISTSession session, Command cmd,
		CommandImp cmdImp) {

		// perform the initial execution
		cmd = cmdImp.execute(cmd, session, context);

		// perform the second execution (if needed)
		if (cmd.isPreconditionMet()) {
			// A command whose precondition is met after the first run is executed once more, and
			// the returned command replaces the input.
			cmd = cmdImp.execute(cmd, session, context);
		}
		return cmd;
	}

	/**
	 * Return the text contained in a document represented by the specified
	 * file contents.  With the default encoding the DKIKFDocumentFilter
	 * is used, otherwise the contents are decoded with the given encoding.
     *
	 * @param fileContents, the contents of the file;
     * @param encoding, the name of the encoding to use.
	 * @return text from the document
	**/
	private String filterFile(byte[] fileContents, String encoding,
                              ISTSession session)
		throws IOException, DKIKFDocumentFilterException {

		String docText;

        // Only "DEFAULT" goes through the document filter, which also receives "DEFAULT" as its
        // encoding.
        if ("DEFAULT".equals(encoding)) {
			DKIKFDocumentFilter filter
			 = new DKIKFDocumentFilter(
			 ((DKIKFLibrary)session.getLibrary()).getService());
            filter.setFilterEncoding(encoding);
			docText = filter.getTextDocument(fileContents).getContent();
        } else {
            // Any other value is used as a Java charset name. An unknown name raises
            // UnsupportedEncodingException, an IOException, which the caller records as notice
            // 9831.
            docText = new String(fileContents, encoding);
        }

		return docText;
	}

    /**
     * Thrown when a category for a training document cannot be found
     * or created.
     */
    private static class IkfIstCategoryNotFoundException extends Exception {

        /**
         * message id or id in resource bundle of error message
         */
        private String msgKey;

        /**
         * message parms
         */
        private Object[] msgParms;


        /**
         * Constructs an exception with no message.
         */
        IkfIstCategoryNotFoundException() {
        }


        /**
         * Constructs an exception with a specified message.
         *
         * @param   msgidKey  the message id
         * @param parms message parms (may be null)
         */
        IkfIstCategoryNotFoundException(String msgidKey, Object[] parms) {
            super(msgidKey);
            this.msgKey = msgidKey;
            if (parms != null) {
                this.msgParms = new Object[parms.length];
                // The parameters are copied, so later changes to the caller's array do not alter
                // the message.
                System.arraycopy(parms, 0, this.msgParms, 0, this.msgParms.length);
            } else {
                msgParms = null;
            }
        }


        /**
         * Gets the message key.
         *
         * @return the message key.
         */
        String getMessageKey() {
            return msgKey;
        }


        /**
         * Gets the message parameters.
         *
         * @return the message parameters
         */
        Object[] getMessageParams() {
            return msgParms;
        }
    }

}
