package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Image;
import java.awt.Toolkit;

/**
 * Class to provide a Thread for Image Creation.
 * 
 */
class ImageThread  extends Thread
{
	/**
	 * Status fields of a worker instance, read by the thread that started it.
	 */
	boolean 				m_isToget,bMemoryProblem;
	volatile boolean 		m_isException;
	Exception 				m_Exception;
	byte[] 					imgdata;
	int 					offset;
	int 					size;
	volatile Image 			retimg;
	volatile Toolkit 		tk;
	M_Object 				imageThreadMonitor = new M_Object();
	Throwable 				throwable;
	volatile boolean 		isThrowable;

	
	
	/**
	 * The Constructor
	 */
	public ImageThread()
	{
	    // A daemon worker that is stuck in the toolkit cannot keep the JVM running.
	    this.setDaemon(true);
	}
	
	public ImageThread(boolean bMemoryProblem)
	{
	    this.bMemoryProblem = bMemoryProblem;
	    this.setDaemon(true);
	}
	/**
	 * getToolkit method
	 * @return the default toolkit, obtained on a separate thread
	 */
	public Toolkit getToolkit() throws Exception, Throwable
	{
	    // Loops until the worker publishes tk. A throwable recorded by the worker or by this
	    // instance is rethrown instead.
	    ImageThread t1=new ImageThread();
	    t1.setDaemon(true);
		t1.m_isToget=true;
		t1.start();

		while ( t1.tk== null )
		{
			if (t1.isThrowable)
				throw t1.throwable;
			
			if (isThrowable)
				throw throwable;
			
			if ( t1.isThrowable) 
				throw t1.throwable;

			if (isThrowable)
				throw throwable;
			try 
			{
			        synchronized( t1.imageThreadMonitor )
			        {
			    		t1.imageThreadMonitor.notify();
			        }
			}
			catch(Exception e){}
		}
		
		if ( t1.tk == null  && t1.isAlive() == false )
		{
			if ( t1.isThrowable )
					throw t1.throwable;
			throw new Exception( " Examplesoft's Image Thread died before delivering the image "+t1.throwable );
		}
	    
	    return t1.tk;
	}
	
	/**
	 * Creates an AWT image from the given byte array.
	 * @param data
	 * @return The image created from the byte array.
	 */
	public Image getImage(final byte [] data) throws Exception
	{
	    // Releases the image from an earlier call on this instance before building a new one.
	    if(retimg!=null)
	    {
		    retimg.flush();
		    retimg=null;
	    }
	    ImageThread t1=new ImageThread();
	    t1.imgdata=data;
	    t1.setDaemon(true);
		t1.m_isToget=true;
		t1.start();

		// Polls every 40 ms; sleep is static, so it pauses the calling thread. The loop ends only
		// when an image arrives, an exception is recorded or the calling thread is interrupted.
		while ( t1.retimg== null)
		{
			if ( t1.m_isException )	throw t1.m_Exception;
			if ( m_isException ) throw m_Exception;	

			try
			{
				t1.sleep(40);
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
				throw e;
			}
		}
		return t1.retimg;
	}
	
	/***
	 * Get image from the byte array source.
	 * 
	 * @param data Source data for the image in byte array
	 * @param off Offset into the byte array for start of image
	 * @param s Length of byte array for retrieval of the image
	 * @return The image created from the byte array.
	 * @throws Exception
	 * @throws Throwable
	 */
	
	public Image getImage(final byte [] data, final int off, final int s) throws Exception, Throwable 
	{
	    if(retimg!=null)
	    {
		    retimg.flush();
		    retimg=null;
	    }
	    ImageThread t1=new ImageThread();
	    t1.imgdata=data;
	    t1.offset=off;
	    t1.size=s;
	    t1.setDaemon(true);
		t1.m_isToget=true;
		t1.start();
	
		while ( t1.retimg == null && t1.isAlive() )
		{
			synchronized(t1.imageThreadMonitor)
			{
				// The worker notifies after both success and failure. The isAlive test ends the
				// loop once the worker has finished.
				if ( t1.retimg == null && !t1.isThrowable && t1.isAlive() )
					t1.imageThreadMonitor.wait();
			}
			if (t1.isThrowable)
				throw t1.throwable;
			
			if (isThrowable)
				throw throwable;
		}
		
		// The worker ended without an image, so its own throwable is rethrown, or a generic
		// exception if it recorded none.
		if ( t1.retimg == null  && t1.isAlive() == false )
		{
			if ( t1.isThrowable )
					throw t1.throwable;
			throw new Exception( " Examplesoft's Image Thread died before delivering the image " );
		}
		return t1.retimg;
	}
	/**
	 * Method run: Runs the Thread
	 */
	public void run()
	{
	    		
//	    Skip all work when the "bMemoryProblem" flag is set.
	    if(bMemoryProblem)
	    	return;
	    
	    try 
		{
	    if(m_isToget)
	    {
	        tk=Toolkit.getDefaultToolkit();
	        if(imgdata!=null)
		    {
			    // Offset and size both 0 mean the whole array; otherwise the given slice is used.
			    if(size==0 && offset==0) 
			    retimg=tk.createImage(imgdata);
			    else
			    retimg=tk.createImage(imgdata,offset,size);
		    }
	    }

			synchronized( imageThreadMonitor )
			{
				imageThreadMonitor.notifyAll();
			}
		}
		catch ( Throwable e )
		{
			// Both the raw Throwable and a wrapped exception are kept, because the callers check
			// different fields. The notify then wakes any waiting caller.
			throwable = e;
			isThrowable = true;
			m_Exception = new CMBDocumentEngineException( e.getMessage(),e );
			m_isException = true;
			
			synchronized( imageThreadMonitor )
			{
				imageThreadMonitor.notifyAll();
			}
		}
	    
	}
	
}
