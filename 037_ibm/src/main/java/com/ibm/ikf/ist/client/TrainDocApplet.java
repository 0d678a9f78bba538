/*
 * Swing applet that lets a user choose either plain files or a single directory, pick a document
 * language code and character encoding, and launch a background upload. The browse dialog fills
 * files, parentDirectory and the read-only text area, and the two combos update docLanguage and
 * docFormat. Submit packs these with the catalog and category from UploadCommandHandler into a
 * StartClientUploadCommand and starts a TrainDocUploadThread. Each started thread is kept in
 * startedUploads so destroy can warn about uploads still running. init must run before start,
 * because start shows the panel that createGUI builds.
 */
package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.StartClientUploadCommand;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class TrainDocApplet extends JApplet 
{
    private static final boolean DEBUG = true;


    private UploadCommandHandler comHandler		= null;
    /**
     * Set by the browse dialog and reset to null after each submit; null means nothing is chosen,
     * which submit rejects with message 9852.
     */
    private File files[]				= null;
    /**
     * URL string of the single chosen directory, or of the chooser's current directory when plain
     * files were chosen; it is passed on as the upload start directory.
     */
    private String parentDirectory			= null;
    /**
     * Starts at entry 0 of the code tables ("en_US" and "DEFAULT") to match the combos' initial
     * selection; static tables are initialized before instance fields, so using them above their
     * declaration works.
     */
    private String docLanguage				= languageCodes[comboSelectIndex];
    private String docFormat				= formatCodes[comboSelectIndex];

    /**
     * Kept between dialogs so the chooser reopens where the last approved selection was made; null
     * leaves the chooser at its default directory.
     */
    private File startDirectory  			= null;
    private JPanel itp					= null;
    private JPanel tp					= null;
    private JTextArea selectedFiles			= null;
    private JComboBox languageCombo			= null;
    private JComboBox formatCombo			= null;
    
    private static final String sccsid = "com/ibm/ikf/ist/client/TrainDocApplet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.25 02/11/07 15:23:59 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
					    "Example Corp Enterprise Information Portal " +
					    " for Multiplatforms V8.1" +
					    "(program number 5724-B43)" + 
					    "\n(c) Copyright Example Corp. 1998, 2002." +
					    "  All Rights Reserved.\n" +
					    "US Government Users Restricted Rights -\n" +
					    "Use, duplication or disclosure restricted by " +
					    "GSA ADP Schedule\n" +
					    "Contract with Example Corporation\n";

 

    public void init() 
    {
	// Created first because createGUI reads every label text through it.
	comHandler = new UploadCommandHandler(this);

	try
	{
	    // Set before any component exists so the whole GUI takes the platform look; a failure here
	    // or in createGUI is only printed.
	    UIManager.setLookAndFeel(
		UIManager.getSystemLookAndFeelClassName());
	    createGUI();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
    }

    
    public void destroy()
    {
	// The loop stops at the first thread still alive and shows message 9856 once; if no thread is
	// alive, the iterator runs out and nothing is shown.
	Iterator uploadIt = startedUploads.iterator();
	boolean uploadPend = false;
	Thread uploadThread;

	do
	{
	    if(uploadIt.hasNext() == false)
		break;
	    uploadThread = (Thread)uploadIt.next();
	    uploadPend = uploadThread.isAlive();
	    if (uploadPend == true)
	    {
		comHandler.displayMessage(9856, "9856");
	    }
	}
	while(uploadPend == false);
    }

    
    public void start()
    {
	tp.setVisible(true);
	setContentPane(tp);
    }
    

    /**
     * Everything goes on one grid: label at row 0, file list over columns 0-1 and rows 1-2, browse
     * at column 1 row 6, language at rows 7-8, format at rows 9-10, and submit at column 1 row 12.
     * One constraints object is reused, so any field changed for one component must be reset for
     * the next.
     */
    private void createGUI()
    {
	GridBagLayout g = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0,2,0,2);
	
	tp = new JPanel();
	tp.setLayout(g);
	itp = new JPanel();
	GridBagLayout g1 = new GridBagLayout();
	GridBagConstraints gbc1 = new GridBagConstraints();
	gbc1.fill = GridBagConstraints.BOTH;
	itp.setLayout(g1);
	
	JLabel selectedDirText = 
	    new JLabel(comHandler.getString("SelDirLab"));

	JLabel docLanguageText = 
	    new JLabel(comHandler.getString("TDLangLab"));

	JLabel docFormatText = 
	    new JLabel(comHandler.getString("TDFormLab"));

	selectedFiles = new JTextArea();
	JScrollPane selFilesPane = new JScrollPane(selectedFiles);
	JButton browse = 
	    new JButton(comHandler.getString("TDBrowseBut"));
	JButton submit = 
	    new JButton(comHandler.getString("TDSubBut"));
	languageCombo = 
	    new JComboBox(generateSelection(languageCodes));
	formatCombo = 
	    new JComboBox(generateSelection(formatCodes));

	// Index 0 matches the defaults of docLanguage and docFormat, so fields and combos agree before
	// any change.
	languageCombo.setSelectedIndex(comboSelectIndex);
	formatCombo.setSelectedIndex(comboSelectIndex);
 	browse.addActionListener(new BrowseButtonListener());
	submit.addActionListener(new SubmitButtonListener());
	languageCombo.addActionListener(new LanguageComboListener());
	formatCombo.addActionListener(new FormatComboListener());
	selectedFiles.setEditable(false);

	gbc.gridx = 0;
	gbc.gridy = 0;
	g.setConstraints(selectedDirText, gbc);
	tp.add(selectedDirText);
	
	gbc.gridx = 0; // column number
	gbc.gridy = 1; // row number
	gbc.gridheight = 2; // how many row they consume
	gbc.ipady = 40;
	gbc.gridwidth = 2;	
	g.setConstraints(selFilesPane, gbc);
	tp.add(selFilesPane);

	// Reset so that the 40-pixel padding and the two-by-two span apply only to the file list.
	gbc.ipady = 0;
	gbc.gridx = 1; // column number
	gbc.gridy = 6; // row number
	gbc.gridheight = 1; // how many row they consume
	gbc.gridwidth = 1;
	g.setConstraints(browse, gbc);
	tp.add(browse);

	gbc.gridx = 0; // column number
	gbc.gridy = 7; // row number
	g.setConstraints(docLanguageText, gbc);
	tp.add(docLanguageText);

	gbc.gridx = 0; // column number
	gbc.gridy = 8; // row number
	g.setConstraints(languageCombo, gbc);
	tp.add(languageCombo);

	gbc.gridx = 0; // column number
	gbc.gridy = 9; // row number
	g.setConstraints(docFormatText, gbc);
	tp.add(docFormatText);

	gbc.gridx = 0; // column number
	gbc.gridy = 10; // row number
	g.setConstraints(formatCombo, gbc);
	tp.add(formatCombo);

	gbc.gridx = 1; // column number
	gbc.gridy = 12; // row number
	g.setConstraints(submit, gbc);
	tp.add(submit);
    }


    
    /**
     * Maps each code to its localized display string in the same order, so a combo index is also
     * an index into the code table.
     */
    private String[] generateSelection(String languageCode[])
    {
	String result[] = new String[languageCode.length];
	for(int i=0; i<languageCode.length; i++)
	    result[i] = comHandler.getString(languageCode[i]);
	
	return result;
    }

    
    private class LanguageComboListener implements ActionListener
    {
	public void actionPerformed(ActionEvent ae)
	{
	    JComboBox source = (JComboBox)ae.getSource();
	    int index = source.getSelectedIndex();

	    docLanguage = languageCodes[index];
	}
    }

    
    private class FormatComboListener implements ActionListener
    {
	public void actionPerformed(ActionEvent ae)
	{
	    JComboBox source = (JComboBox)ae.getSource();
	    int index = source.getSelectedIndex();

	    docFormat = docFormat = formatCodes[index];
	}
    }

    
    private class BrowseButtonListener implements ActionListener
    {
	/**
	 * A single chooser per listener keeps its directory and settings across clicks.
	 */
	private JFileChooser chooser = new JFileChooser();

	public void actionPerformed(ActionEvent ae)
	{
	    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	    chooser.setMultiSelectionEnabled(true);
	    chooser.setLocale(comHandler.getClientLocale());
	    selectFile();
	}

	
	private void selectFile()
	{
	    int rv;
	    int directories;
	    File selFiles[];

	    directories = 0;
	    
	    chooser.setCurrentDirectory(startDirectory);
	    rv = chooser.showOpenDialog(tp);
	    
	    if(rv != JFileChooser.APPROVE_OPTION) // action cancelled
		return;

	    selFiles = chooser.getSelectedFiles();
	    for(int i=0; i<selFiles.length; i++)
		if(selFiles[i].isDirectory())
		    directories++;
	    
	    // more than one directory was selected
	    if(directories > 1)
	    {
		// Rejected selections reopen the dialog by calling selectFile again, which repeats until
		// the user makes a valid choice or cancels.
		comHandler.displayMessage(9854, "9854");
		selectFile();
		return;
	    }

	    // files and directories were selected
	    else if(directories == 1) 
		if(selFiles.length > 1)
		{
		    // A directory together with any other entry is rejected as well; only one directory
		    // alone, or any number of plain files, gets through.
		    comHandler.displayMessage(9853, "9853");
		    selectFile();
		    return;
		}

	    
	    /* Here we set the text in the textArea of the selected files so
	     * that the user can check them
	     */
	    try
	    {
		startDirectory = chooser.getCurrentDirectory();
	    
		if(directories == 1) 
		    parentDirectory = selFiles[0].toURL().toString();
		
		else
		    parentDirectory = 
			chooser.getCurrentDirectory().toURL().toString();
	    

		files = selFiles;
		// Lists every chosen path so the user can check them before submitting.
		selectedFiles.setText("");
		for(int i=0; i<files.length; i++)
		{
		    selectedFiles.append(files[i].toString());
		    selectedFiles.append("\n");
		}
	    }
	    catch(IOException ioe)
	    {
		// toURL throws MalformedURLException, a subclass of IOException. The area then shows
		// IKF9855, the localized text and the exception message, and files keeps its earlier
		// value.
		selectedFiles.setText("");
		selectedFiles.append("IKF");
		selectedFiles.append(Integer.toString(9855));
		selectedFiles.append(": ");
		
		selectedFiles.append(
		    comHandler.getString("9855"));
		selectedFiles.append(ioe.getMessage());
		ioe.printStackTrace();
	    }
	}
    }


    
    private class SubmitButtonListener implements ActionListener
    {
	public void actionPerformed(ActionEvent ae)
	{
	    long startDate;
	    StartClientUploadCommand args = null;
	    Thread uploading = null;

	    // Files was unspecified
	    if(files == null)
	    {	
		comHandler.displayMessage(9852, "9852");
		return;
	    }

	    // Captured at the click, before prepareUpload runs.
	    startDate = System.currentTimeMillis();
	    // When prepareUpload returns false, no thread starts, but the selection is still cleared
	    // below.
	    if(comHandler.prepareUpload() == true)
	    {
		args = new StartClientUploadCommand();
		args.setCatalogName(comHandler.getUploadCatalog());
		args.setCategoryPath(comHandler.getUploadCategory());
		args.setStartDirectory(parentDirectory);
		args.setUploadStartDate(startDate);

		args.setDocLanguage(docLanguage);
		args.setDocFormat(docFormat);

		uploading = 
		    new TrainDocUploadThread(files, args, 
					     TrainDocApplet.this, comHandler);
		
		uploading.start();
		// Recorded so destroy can detect uploads that are still running.
		startedUploads.add(uploading);
	    }
	    
	    // restore the initial state after upload submitting
	    selectedFiles.setText("");
	    // Clearing files forces a new browse before the next submit; parentDirectory and the combo
	    // choices stay as they were.
	    files = null;
	}
    }

    /**
     * Parallel to the language combo entries; each code is also the key for its display string.
     */
    private static final String languageCodes[] = 
	{"en_US", "en_GB", "de", "fr", "es", "it", "ja", "ko", "zh_CN", 
	 "zh_TW", "pt_BR"};
    /**
     * Parallel to the format combo entries and used the same way as languageCodes.
     */
    private static final String formatCodes[] = 
	{"DEFAULT", "ISO-8859-1", "UTF-8", "UTF-16", 
	 "UTF-16BE", "UTF-16LE", "SHIFT_JIS", "GB2312", "Big5", "EUC-KR"};
    private static final int comboSelectIndex		= 0;
    /**
     * Threads are only added, never removed, so destroy also walks uploads that have already
     * finished.
     */
    private final Vector startedUploads = new Vector();
}
