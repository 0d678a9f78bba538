package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.io.IOException;
import java.io.OutputStream;

public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
   {
    
  
   
  
       
   public void copyPages(Object sourceDocument, int firstSourcePage,
            int lastSourcePage, Object destDocument, int destPage,boolean withAnnotations)
                    {
                
            if (sourceDocument == null) {
                throw new CMBDocumentEngineException(
                        "Source Document can't be null");
            } else if (destDocument == null) {
                throw new CMBDocumentEngineException(
                        "Destination Document can't be null");
            }else if (firstSourcePage > lastSourcePage) 
            {
                throw new CMBDocumentEngineException(
                        "First page can't be greater than last page");
            }                                
             
            else if (firstSourcePage < 1 || lastSourcePage < 1) {
                   throw new CMBDocumentEngineException(
                           "Page number should be > 0 ");
            } else if (destPage < 1) {
                throw new CMBDocumentEngineException(
                        "Page number should be > 0 ");
            }
            
            Document srcDoc = (Document) sourceDocument;
            Document destDoc = (Document) destDocument;
           
       	
           
            
            // Page counts are refreshed before the range checks so the bounds below use current
            // totals.
            srcDoc.nTotPages = getNumberOfPages(srcDoc);
            destDoc.nTotPages = getNumberOfPages(destDoc);
            if (firstSourcePage > srcDoc.nTotPages || lastSourcePage > srcDoc.nTotPages) {
                throw new CMBDocumentEngineException(
                        "Page number can't be > total pages in source document");
            } else if (destPage > destDoc.nTotPages + 1) {
                throw new CMBDocumentEngineException(
                        "Page number can't be > total pages in destination document");
            }
            
                    
            int i;
            Page page = null;
            // ifdIndex holds its own insertion position because destPage is advanced as pages are
            // inserted.
            int ifdIndex = destPage;
        if(srcDoc.equals(destDoc))
            {
            	
        	// copying within one document: take copies of the source pages first,
        	// since inserting shifts the source pages
        	int pageCursor = destPage;
        	Page[] tempPages= new Page[lastSourcePage-firstSourcePage+1];
        	
        	
        	int destCursor = destPage;
        	IFDBLOCK[] ifds = new IFDBLOCK[tempPages.length];
        	int j=0,k=0;
        	int ifdSourceIndex=firstSourcePage;
        	for (i = firstSourcePage; i <= lastSourcePage; i++) 
        	{
        		// firstSourcePage is advanced here as a read cursor, so after this loop it no
        		// longer holds the original first page.
        		tempPages[j++]=((Page) srcDoc.pages.get(firstSourcePage++ - 1)).createCopy(withAnnotations);
        		try
        		{
        		
        			// Any failure looking up the source IFD is ignored, so the page copy still
        			// goes ahead.
        			ifds[k++]=(IFDBLOCK) srcDoc.StreamFile[0].sac_Ifd.elementAt(ifdSourceIndex++-1);
        		}
        		catch(Exception e){
        		}
        	}
        	for (i = 0; i < tempPages.length; i++) 
        	{
		    destDoc.nTotPages++;
		    srcDoc.pages.add(destPage++-1,tempPages[i]);
		    
		    ((Page) srcDoc.pages.elementAt(destCursor++-1)).pageModified = true;
		    
		    try {
		    
		    	// A null placeholder keeps the IFD list the same length and order as the pages
		    	// list after each insertion.
		    	srcDoc.StreamFile[0].sac_Ifd.add(ifdIndex++-1,null);
		   	} 
        	catch (Exception ex) 
        	{
			}
		    
        }
            srcDoc.isModified = true;
	    tempPages = null;
	    ifds=null;
    	} 
    	else 
    	{
    		int pageCursor = destPage;
	    int destCursor = destPage;
	    int destPageIndex = destPage;
	    for ( i = firstSourcePage; i <= lastSourcePage; i++) 
           {
	    
		    // Reading source index i-1 stays valid here because the pages are inserted into a
		    // different document, which does not shift the source.
		    page = (Page) srcDoc.pages.get(i - 1);
		    destDoc.nTotPages++;
	    destDoc.pages.add(destPage++-1,page.createCopy(withAnnotations));
	    
            
	    ((Page) destDoc.pages.elementAt(pageCursor++-1)).pageModified = true;
            
            	try 
            	{
		    // How the IFD is carried depends on the source: self-created documents reuse the
		    // page's m_Ifd, while an MSTiff source without annotations gets its own IFDBLOCK copy.
		    if (srcDoc.sacSelfCreated) {
			
			destDoc.StreamFile[0].sac_Ifd.add(destCursor-1,((Page) srcDoc.pages.elementAt(i - 1)).m_Ifd);
		    }
		    
		    else if (srcDoc.PartObjects[0] instanceof MSTiff && !withAnnotations)
                	{
                
			IFDBLOCK ifd = new IFDBLOCK();
			((IFDBLOCK) srcDoc.StreamFile[0].sac_Ifd.elementAt(i-1)).copyIfd(ifd);
			// For a self-created destination the copied IFD is only attached to the page, together
			// with the source stream file, rather than inserted into the destination IFD list.
			if(destDoc.sacSelfCreated)
			{
				((Page) destDoc.pages.elementAt(destCursor-1)).copyIfd=ifd;
                		((Page) destDoc.pages.elementAt(destCursor-1)).pageStreamFile = srcDoc.StreamFile[0];
                	}
                	else
                	{
                		destDoc.StreamFile[0].sac_Ifd.add(destCursor-1,ifd);
                		((Page) destDoc.pages.elementAt(destCursor-1)).copyIfd=ifd;
                		((Page) destDoc.pages.elementAt(destCursor-1)).pageStreamFile = srcDoc.StreamFile[0];
                	}                
                }
                	else 
                	{
                       
                	((Page) destDoc.pages.elementAt(destCursor-1)).pageModified = true;
                 
	                destDoc.StreamFile[0].sac_Ifd.add(destCursor-1,((Page) srcDoc.pages.elementAt(i - 1)).m_Ifd);
		    
			
		    }
		    destCursor++;
           }  
            catch (Exception ex) 
                {
			} 
        }
    	        
     
     }
   }
   
   

    
   
    
    
    public void deletePages(Object document, int firstPage, int lastPage)
        	{
                
        if (document == null) {
            throw new CMBDocumentEngineException("Document can't be null");
        } else if (firstPage > lastPage) {
            throw new CMBDocumentEngineException("First page can't be greater than last page");

        }
        else if ((firstPage < 1) || (lastPage < 1 )) {
               throw new CMBDocumentEngineException("Page number should be > 0");
        }
        Document srcDoc = (Document) document;

        int tPages = getNumberOfPages(srcDoc);
        if (firstPage > tPages || lastPage > tPages) {
            throw new CMBDocumentEngineException("page number can't be > total pages in document");
        }
        int i;
        Page page = null;
        for (i = firstPage; i <= lastPage; i++) 
        {

             srcDoc.nTotPages--;
	    // Removal always uses index firstPage-1 because each removal shifts the later pages down
	    // one; deleting pages 3..5 removes index 2 three times.
	    srcDoc.pages.removeElementAt(firstPage - 1); 	    
	    try
	    {
	    
	    	// The IFD list is trimmed at the same index so it stays aligned with the pages list; a
	    	// failure here is ignored and the page removal still stands.
	    	srcDoc.StreamFile[0].sac_Ifd.removeElementAt(firstPage-1);
		}
		catch(Exception e){
		}
        }
              
            srcDoc.isModified = true;
         if(srcDoc.pages.size()>0)
        {
        	srcDoc.isModified=true;
        }
              
        
    }
    

    public void writeDocument(Object document,boolean withAnnotations,String destMimeType,OutputStream output) 
    	throws IOException {
    	
        writeDocument(document,withAnnotations,destMimeType,null,output);
    }
    
    public void writeDocument(Object document,boolean withAnnotations,String destMimeType ,String destComp,OutputStream output)
    	throws IOException {
    	int nTotPages = getNumberOfPages(document);
    	// Writes every page, from 1 to the current page count.
    	writeDocument(document,withAnnotations,destMimeType,destComp,1,nTotPages,output,false);
    }
    
    /**
     * Gives the page its own copy of the image bytes so later changes do not reach the previous
     * array; a null buffer is left as it is.
     */
    private void copyBuffer (Page page) {

      if(page.ImageBuffer == null)
      return;
      byte[] buffer = page.ImageBuffer;
      page.ImageBuffer = new byte[buffer.length];
      System.arraycopy(buffer,0,page.ImageBuffer,0,buffer.length);
    } 
    public void writeDocument(Object document, String destMimeType,OutputStream output,OutputStream output1)throws IOException
    {
    	int nTotPages = getNumberOfPages(document);
    	// The image is written without annotations, and the annotations are then saved separately
    	// to output1.
    	writeDocument(document,false,destMimeType,null,1, nTotPages,output,false);
        
		MSAnnotation_Save annSaveObj = new MSAnnotation_Save();
		annSaveObj.SaveAnnotations(document,output1,nTotPages);
		
    }
    public void writeDocument(Object document,String destMimetype,OutputStream output, boolean
			isGrayScaleAnnotations) throws IOException {
		
		int nTotPages = getNumberOfPages(document);
		writeDocument(document,true,destMimetype,null,1,nTotPages,output,isGrayScaleAnnotations);
	}
	
	public void writeDocument (Object document, boolean withAnnotations, boolean originalColor, String destMimeType, OutputStream output)

		throws IOException {
		
		int nTotPages = getNumberOfPages(document);
		writeDocument(document,true,destMimeType,null,1,nTotPages,output,originalColor);
	}

    
   	boolean tiffAnnotated = false;
	IFDBLOCK embTempIFD = null;
	MSTiff tiffObj = null;
}
