/*
 * Creates the default Toolkit and images on a fresh daemon thread while the caller polls. Each
 * public method starts a new ImageThread and hands it inputs through fields. It then sleeps in 40
 * ms steps until run fills the volatile result field or sets m_isException, in which case the
 * stored exception is rethrown. When offset and size are both 0, run uses createImage(byte[]);
 * otherwise it uses the ranged overload.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Image;
import java.awt.Toolkit;

/*
* This class is used to get Image from the toolkit
* on a separate daemon thread.
*/

class ImageThread extends Thread {

	volatile Toolkit tk;
	volatile Image retimg;
	byte [] imgdata;
	int offset, size;
	Exception m_Exception;
	volatile boolean m_isException;

	public ImageThread() {
		super();
		setDaemon(true);
	}

	public Toolkit getToolkit() throws Exception {
	 	ImageThread ibtk=new ImageThread();
                ibtk.setDaemon(true);
		ibtk.start();
		while(ibtk.tk==null) {
                    if (ibtk.m_isException) throw ibtk.m_Exception;
			try{Thread.sleep(40); } catch(Exception e){}
		}
		return ibtk.tk;
	}

	public Image getImage(byte[] iconblob) throws Exception {

		// Flushes and drops this instance's previous image before loading another.
		if(retimg!=null){ 
		 retimg.flush(); 
		 retimg=null;
		}
	 	ImageThread ibtk=new ImageThread();
		ibtk.imgdata = iconblob;
                ibtk.setDaemon(true);
		ibtk.start();
		while(ibtk.retimg==null) 
		{
			if (ibtk.m_isException) throw ibtk.m_Exception;			
			try{Thread.sleep(40); } catch(InterruptedException e){ Thread.currentThread().interrupt(); throw e; }
		}
		return ibtk.retimg;
	}

	public Image getImage(byte[] iconblob,int offset, int size) throws Exception
	{
		if(retimg!=null){ 
		 retimg.flush(); 
		 retimg=null;
		}		

	 	ImageThread ibtk=new ImageThread();
		ibtk.imgdata = iconblob;
		ibtk.offset = offset;
		ibtk.size = size;
                ibtk.setDaemon(true);
		ibtk.start();
		while(ibtk.retimg==null) 
		{
			if (ibtk.m_isException) throw ibtk.m_Exception;			
			try{Thread.sleep(40); } catch(InterruptedException e){ Thread.currentThread().interrupt(); throw e; }
		}
		return ibtk.retimg;
	}

	public void run() {
	   try
	   {
		tk = Toolkit.getDefaultToolkit();
		if(imgdata!=null) {
			if(size ==0 && offset ==0 )
			retimg =tk.createImage(imgdata);
			else 
			retimg =tk.createImage(imgdata,offset,size);
		}
	   }
	   catch (Exception e){
	    	// The exception is stored before the volatile flag is set, so a poller that sees the
	    	// flag also sees the exception.
	    	m_Exception = e;
                m_isException = true;
           }
		
	}
}
