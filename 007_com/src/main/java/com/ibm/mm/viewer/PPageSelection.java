package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A transferable selection of document pages together with their annotations.
 *
 */
class PPageSelection implements Transferable, java.io.Serializable {

    /*
     * The Data Flavor for Java Virtual Machine resident objects.
     */
    public static DataFlavor localPageSelectionFlavor = new DataFlavor(
        DataFlavor.javaJVMLocalObjectMimeType + ";class=com.ibm.mm.viewer.PPageSelection",
        "Local Page Selection");

    /*
     * The Data Flavor for a streamable object.
     */
    public static DataFlavor remotePageSelectionFlavor = new DataFlavor(
        DataFlavor.javaSerializedObjectMimeType + ";class=com.ibm.mm.viewer.PPageSelection",
        "Page Selection Stream");

    /*
     * The flavors supported by this transferable object
     */
    private static DataFlavor[] dataFlavors =
        { localPageSelectionFlavor, remotePageSelectionFlavor };

    // doc services needed to serialize the document
    private transient CMBStreamingDocServices docServices;
    // anno services needed to serialized the annotations
    private transient CMBAnnotationServices annoServices;

    /**
     * The set of selected pages
     */
    private transient CMBDocument _selectedDoc;

    /**
     * The annotations associated with the selected pages
     */
    private transient CMBAnnotationSet _selectedAnno;
    
    /**
     * The page numbers of the pages within the selection
     */
    private int[] _pageNumbers;

    /*
     * Serialized document, annotations and related information
     */
    private byte[] _docByteArray;
    private byte[] _annoByteArray;
    private transient PPageModel _selectedModel;
    private String _mimeType;
    private String _format;
    private transient Serializable _relatedInfo;
    private byte[] _relatedInfoByteArray;

	/**
	 * Constructor with a selection of pages
	 * 
	 * @param selectedDoc document reference for the selection
	 * @param selectedAnno annotation reference for the selection
	 * @param pageNumbers an array of page numbers in the document within the selection
	 */
	public PPageSelection(CMBDocument selectedDoc, CMBAnnotationSet selectedAnno, int[] pageNumbers) {
		_selectedDoc = selectedDoc;
		_selectedAnno = selectedAnno;
		_pageNumbers = pageNumbers;
	}

    
    /**
     * Empty constructor.
     */
    public PPageSelection() {

    }



    /**
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
     */
    public DataFlavor[] getTransferDataFlavors() {
        return dataFlavors;
    }

    /**
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(DataFlavor)
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        if (!(flavor.equals(localPageSelectionFlavor)
            || flavor.equals(remotePageSelectionFlavor))) {
            return false;
        }
        return true;
    }

    /**
     * @see java.awt.datatransfer.Transferable#getTransferData(DataFlavor)
     */
    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        } else if (flavor.equals(localPageSelectionFlavor)) {
            return this;
        } else if (flavor.equals(remotePageSelectionFlavor)) {
            writeDocumentToByteArray();
            return this;
        }

        return null;
    }
    /**
     * Writes the specified selected pages into a byte array
     */
    private void writeDocumentToByteArray() throws IOException {
        
        
        CMBDocument stripCmbDocument;
        CMBAnnotationSet stripAnnotationSet;
        CMBPageAnnotation pageAnnotationsToDrop[];
        CMBPageAnnotation pageAnnotationToDrop;
        
        ByteArrayOutputStream documentOutputStream = new ByteArrayOutputStream();
        ByteArrayOutputStream annotationsOutputStream = new ByteArrayOutputStream();
        try {
            
            _mimeType = _selectedDoc.getMimeType();
            
            
            // the pages and the annotations are copied at the same time
            _format = _selectedAnno.getAnnotationFormat();
            // start the document
            stripCmbDocument = docServices.createDocument(_mimeType);
            // open an empty annotation set
            stripAnnotationSet = annoServices.loadAnnotationSet(
                null, 
                _selectedAnno.getAnnotationFormat(), 
                stripCmbDocument.getAnnotationPosition(), 
                1, 
                0);
            // cycle thru the pages
            for (int ndx = 0; ndx < _pageNumbers.length; ndx++) {
                // copy one page at a time
                docServices.copyPages(_selectedDoc, _pageNumbers[ndx], _pageNumbers[ndx], stripCmbDocument, ndx);
                
                // create the cloned annotation for the current page
                pageAnnotationsToDrop = _selectedAnno.getPageAnnotations(_pageNumbers[ndx]);
                for (int anno = 0; anno < pageAnnotationsToDrop.length; anno++) {
                    pageAnnotationToDrop = (CMBPageAnnotation) pageAnnotationsToDrop[anno].clone();
                    pageAnnotationToDrop.setPageNumber(ndx + 1);
                    
                    // make sure we are allowed to do anything
                    pageAnnotationToDrop.setCanHide(true);
                    pageAnnotationToDrop.setCanShow(true);
                    pageAnnotationToDrop.setCanUpdate(true);
                    pageAnnotationToDrop.setCanDelete(true);

                    try {
                        // add the cloned annotation to annotationset
                        stripAnnotationSet.addAnnotation(pageAnnotationToDrop);
                    } catch (Exception e) {
                        // skip annotations that cannot be added
                    }                
                }
            }
            
            
            // write the document to the byte array stream
            stripCmbDocument.write(documentOutputStream);
            
            // write the annotations to the byte array
            stripAnnotationSet.write(annotationsOutputStream);
            
            
        } catch (Exception de) {
            throw new IOException("Unable to write the selected pages", de);
        }
        
        // save document and annotations as byte array
        _docByteArray = documentOutputStream.toByteArray();
        _annoByteArray = annotationsOutputStream.toByteArray();
        
        if (_relatedInfo != null) {
            // save related information object
            ByteArrayOutputStream relatedInfoOut = new ByteArrayOutputStream();
            try {
                ObjectOutputStream relatedObjectOut = new ObjectOutputStream(relatedInfoOut);
                relatedObjectOut.writeObject(_relatedInfo);
            } catch (IOException e) {
                // unable to save related info
                
            }
            _relatedInfoByteArray = relatedInfoOut.toByteArray();
           
        }
    }
    /**
     * Reads a document previously written as a byte array
     */
    protected void readDocumentFromByteArray() {
        
        CMBDocument doc;
        
        // try to open the document and annotations from the byte arrays
        try {

            ByteArrayInputStream docIn  = new ByteArrayInputStream(_docByteArray);
            ByteArrayInputStream annoIn = new ByteArrayInputStream(_annoByteArray);
            
            doc = docServices.loadDocument(
                docIn, 
                1, 
                _mimeType, 
                _mimeType, 
                annoIn, 
                null);
            _selectedDoc = doc;
            
            _selectedAnno = annoServices.loadAnnotationSet(
                annoIn, 
                _format, 
                _selectedDoc.getAnnotationPosition(), 
                1, 
                0);
            // create the page index
            _pageNumbers = new int[_selectedDoc.getPageCount()];
            for (int ndx = 0; ndx < _pageNumbers.length; ndx++) {
                _pageNumbers[ndx] = ndx+1;
            }
            
            if (_relatedInfoByteArray != null) {
                // read related object from stream                
                ByteArrayInputStream relatedInfoIn = new ByteArrayInputStream(_relatedInfoByteArray);
                ObjectInputStream relatedObjectOut = new ObjectInputStream(relatedInfoIn);
                _relatedInfo = (Serializable)relatedObjectOut.readObject();
               
            }
            
        } catch (Exception e) {
            throw new RuntimeException("Unable to read the transferred pages", e);
        }

    }
    
    
	/**
	 * @return Returns the pageNumbers.
	 */
	public int[] getPageNumbers() {
		return _pageNumbers;
	}
	/**
	 * @return Returns the selectedDoc.
	 */
	public CMBDocument getSelectedDoc() {
		return _selectedDoc;
	}

    /**
     * @return Returns the selectedAnno.
     */
    public CMBAnnotationSet getSelectedAnno() {
        return _selectedAnno;
    }
    /**
     * @param annos The selectedAnno to set.
     */
    public void setSelectedAnno(CMBAnnotationSet annos) {
        _selectedAnno = annos;
    }
    /**
     * @return Returns the selectedModel.
     */
    public PPageModel getSelectedModel() {
        return _selectedModel;
    }
    /**
     * @param model The selectedModel to set.
     */
    public void setSelectedModel(PPageModel model) {
        this._selectedModel = model;
    }

    /**
     * @return Returns the annoServices.
     */
    public CMBAnnotationServices getAnnoServices() {
        return annoServices;
    }
    /**
     * @return Returns the docServices.
     */
    public CMBStreamingDocServices getDocServices() {
        return docServices;
    }
    /**
     * @param annoServices The annoServices to set.
     */
    public void setAnnoServices(CMBAnnotationServices annoServices) {
        this.annoServices = annoServices;
    }
    /**
     * @param docServices The docServices to set.
     */
    public void setDocServices(CMBStreamingDocServices docServices) {
        this.docServices = docServices;
    }
	/**
	 * @return Returns the relatedInfo.
	 */
	public Serializable getRelatedInfo() {
		return _relatedInfo;
	}
	/**
	 * @param relatedInfo The relatedInfo to set.
	 */
	public void setRelatedInfo(Serializable relatedInfo) {
		_relatedInfo = relatedInfo;
	}
}
