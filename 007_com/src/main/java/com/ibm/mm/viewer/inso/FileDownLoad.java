package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.io.InputStream;
import java.util.Vector;

public class FileDownLoad extends Thread
{
	private InputStream    inputStream;
	byte[]		TotalFileData=null;
	boolean       m_isException;
	Exception     m_Exception;
	M_Object m_o1=new M_Object();
	M_Object m_o2=new M_Object();
	boolean outOfMemory;
	public OutOfMemoryError m_MemoryError;
	/**
	 * Two modes. With nPartSize 0, data collects in a list of packets. With a positive size, data
	 * is written straight into one preallocated array. A non-null Header supplies the first 10
	 * bytes, so it must hold at least 10.
	 */
	public FileDownLoad(InputStream inStream,byte[] Header,int nPartSize)
	{
		m_nPartSize=nPartSize;
		inputStream=inStream;
		if(m_nPartSize==0)
        {
		    if(Header!=null)
		    {
		        tempPacket    =    new Packet();
		        // The header becomes packet 0 covering offsets 0 to 9, so the next packet starts
		        // at offset 10.
		        tempPacket.nPacketSize=10;
		        tempPacket.nStartOffset=0;
		        tempPacket.PacketBuffer=new byte[10];
		        System.arraycopy(Header,0,tempPacket.PacketBuffer,0,10);
		        FilePacketBuffers.add(0,tempPacket);
		        nPacketCounts=1;
		        nTotBufGot = 10;
			}
		}
		else
		{
		    // Allocated before the thread is started.
		    TotalFileData=new byte[m_nPartSize];

		    if(Header!=null)
		    {
		        System.arraycopy(Header,0,TotalFileData,0,10);
		        nTotBufGot = 10;
			}
		    else
		    {
		        nTotBufGot = 0;
			}
		}
	}

	/**
	 * run() chooses its mode from the size set here, not from the constructor's size.
	 */
	public void startrun(int nFileSize)
	{
		try {
		// setDaemon may be refused by a security manager; the thread then starts as a non-daemon
		// thread.
		setDaemon(true);
		} catch (SecurityException ee) {
		}
		m_nPartSize=nFileSize;

		try {
			start();
		}
		catch(OutOfMemoryError me)
		{
			throw me;
		}
	}

	public byte[] GetFileData()
	{
		return TotalFileData;
	}

	Vector FilePacketBuffers=new Vector();

	/** Packet counts in an object */
	int                          nPacketCounts=0;

	/** Total buffer got so far */
	int                          nTotBufGot=0;

	/** Flag that indicates download Completion */
	boolean               m_bDownloadCompleted;

	/** Flag that indicates End Of the File */
	boolean               bEof=false;

	/** Flag that indicates whether the buffers are concatenated */
	boolean               bConcatenated=false;

	/** Flag that indicates whether the buffers are freed */
	boolean               bPacketsFreed=false;

	/** Flag that indicates whether it is at GetBuffer function */
	boolean               bAtGetBuffer=false;

	/** Flag that indicates whether MaxDataNeeded is found */
	boolean               bMaxDataNeededFound=false;

	/** Flag that indicates download thread to terminate */
	boolean               bToTerminate=false;

	/** Variable that takes MaxDataNeeded value */
	int                          nMaxDataNeeded=Integer.MAX_VALUE;

	/** Temp packet used by the download thread to store in FilePacketBuffers vector */
	Packet               tempPacket=null;

	/** Size of the File */
	int                          m_nPartSize=0;

	/** Releases packets - waits until GetBuffer is no longer copying */
	public synchronized void ReleasePackets()
	{
		while( bAtGetBuffer )
		{
			if( m_isException )
				throw new CMBDocumentEngineException("INSO", m_Exception );

			try {
				Thread.sleep(50);
			} catch (Exception ee) {
			}
		}
		bPacketsFreed = true;
		m_bDownloadCompleted = true;
	}

    /* function to concatenate packets */
    public void Concatenate()
    {
        // A single packet is used as the whole file, copied only when its buffer is longer than its data.
        if(nPacketCounts==1){
            tempPacket=(Packet)FilePacketBuffers.elementAt(0);
	    TotalFileData=tempPacket.PacketBuffer;
	    if(TotalFileData.length!=tempPacket.nPacketSize){
	        TotalFileData=new byte[tempPacket.nPacketSize];
	        System.arraycopy(tempPacket.PacketBuffer,0,TotalFileData,0,tempPacket.nPacketSize);
	    }
	    bConcatenated=true;
	    try {
	        Thread.sleep(100);
	    } catch (Exception ee) {
	        }
	    ReleasePackets();
	    return;
	}
	    // Packets are copied in order, each after the previous one. For example, sizes 10, 4096
	    // and 300 give 4406 bytes.
	    TotalFileData=new byte[nTotBufGot];

	int nByteCount=0; /** Used while copying the temp buffer into TotalFileData */
	for(int i=0;i<nPacketCounts;i++)
	{
	    tempPacket=(Packet)FilePacketBuffers.elementAt(i);
	    System.arraycopy(tempPacket.PacketBuffer,0,TotalFileData,nByteCount,tempPacket.nPacketSize);
	    nByteCount+=tempPacket.nPacketSize;
	}
	bConcatenated=true;
	try {
	    Thread.sleep(100);
	} catch (Exception ee) {
	    }

	bPacketsFreed=true;
	ReleasePackets();
    }

	/* function to copy the required buffer from FilePacketBuffers */
	public synchronized void GetBuffer(int nStartOffset,int nEndOffset,byte data[])
	{
		// Copies bytes nStartOffset through nEndOffset inclusive, so data needs nEndOffset -
		// nStartOffset + 1 bytes. Packets must be in order and contiguous. A range past the
		// received packets makes get() throw ArrayIndexOutOfBoundsException.
		bAtGetBuffer=true;
		try {
		int nDataLength=nEndOffset-nStartOffset+1;
		int nPacketCount=0; /** counter to keep track of which packet */
		int nStartPointer=0; /** variable to indicate the copy to be started from which pos. */

		Packet tempPacket=(Packet)FilePacketBuffers.get(0);
		int nPacketEndOffset=tempPacket.nStartOffset + tempPacket.nPacketSize - 1;

		/* Get the first packet number which has the actual StartOffset of the required buffer */
		while(nPacketEndOffset < nStartOffset){
			nPacketCount++;
			tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
			nPacketEndOffset=tempPacket.nStartOffset + tempPacket.nPacketSize - 1;
		}

		nStartPointer=nStartOffset-tempPacket.nStartOffset;
		nPacketEndOffset=tempPacket.nStartOffset + tempPacket.nPacketSize - 1;

		/* if the packet endoffset is greater than the request buffer end offset - then the buffer returns from this packet itself */
		if(nPacketEndOffset>=nEndOffset)
		{
			System.arraycopy(tempPacket.PacketBuffer,nStartPointer,data,0,nDataLength);
			bAtGetBuffer=false;
			return;
		}

		int nRemainBytes=tempPacket.nPacketSize-nStartPointer;   /** Rem bytes between nStartPointer and packetsize */
		System.arraycopy(tempPacket.PacketBuffer,nStartPointer,data,0,nRemainBytes);
		int nPosToCopy=nRemainBytes; /** Value that indicates index of data to be copied*/
		nPacketCount++;
		tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);

		nPacketEndOffset=tempPacket.nStartOffset + tempPacket.nPacketSize - 1;
		while(tempPacket.nStartOffset<=nEndOffset)
		{
			if(nPacketEndOffset>=nEndOffset){
				// Only the head of the last packet is needed: bytes from its start through
				// nEndOffset.
				nRemainBytes=nEndOffset-tempPacket.nStartOffset + 1;
				System.arraycopy(tempPacket.PacketBuffer,0,data,nPosToCopy,nRemainBytes);
				bAtGetBuffer=false;
				return;
			}

			System.arraycopy(tempPacket.PacketBuffer,0,data,nPosToCopy,tempPacket.nPacketSize);
			nPosToCopy+=tempPacket.nPacketSize;
			nPacketCount++;
			tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
			nPacketEndOffset=tempPacket.nStartOffset + tempPacket.nPacketSize - 1;
		}
		} finally {
		bAtGetBuffer=false;
		}
	}

	public void startrun()
	{
		start();
	}

	/**  Thread's Run Function.
	*   1. Till the End Of File is reached
	*   2. copy the data into FilePacketBuffers of type Packet
	*   3. Until packets are released.
	*/
	public void run()
	{
		// Reads until end of stream or bToTerminate. Each round blocks on one byte first, then
		// takes what available() reports. Any exception is stored in m_Exception and ends the
		// thread.
		int nAvail=0;
		int nFilePointer,tt;

		try
		{
			if(m_nPartSize==0)
			{
				while(!bToTerminate)
				{
					int nNextByte = inputStream.read();
					//if already set to terminate
					if(bToTerminate)
						break;
					if(nNextByte==-1){
						bEof = true;
						break;
					}

				    nAvail=inputStream.available();
				    tempPacket=new Packet();

				    if(nAvail>0)
				    {
						try {
							// The packet holds the probed byte plus nAvail bytes.
							tempPacket.PacketBuffer = new byte[nAvail+1];
					    } catch(OutOfMemoryError oom) {
					    	throw new CMBDocumentEngineException("Out of Memory Error:", oom);
					    }
		                // Loops because read may return fewer bytes than requested.
		                int TotalBufGot; for(tt = 0, TotalBufGot = 0; TotalBufGot < nAvail; TotalBufGot += tt)
					    {
					    		tempPacket.PacketBuffer[0]=(byte)nNextByte;
			    			tt=inputStream.read(tempPacket.PacketBuffer,TotalBufGot+1,nAvail-TotalBufGot);
					    }
				    }
					else if(nAvail==0)
					{
						// When nothing is reported available, a blocking read of up to 4095 bytes
						// follows the probed byte, and nAvail becomes the count read.
						tempPacket.PacketBuffer = new byte[4097];
					    tempPacket.PacketBuffer[0]=(byte)nNextByte;
					    nAvail=inputStream.read(tempPacket.PacketBuffer,1,4095);
					}
					if(nAvail==-1)
						nAvail=0;

					// The size includes the probed byte. For example, nAvail 300 gives a 301-byte
					// packet starting at the previous total.
					tempPacket.nPacketSize=nAvail+1;
					tempPacket.nStartOffset=nTotBufGot;

					FilePacketBuffers.add(nPacketCounts,tempPacket);
					nPacketCounts++;

					/* add the actually got bytes */
					nTotBufGot+=(nAvail + 1);
				}

				Concatenate();
			}
			else
			{

				// Fixed-size mode writes in place after any header, so the data counts as already
				// concatenated.
				nFilePointer=nTotBufGot;
				bConcatenated=true;
				while(!bToTerminate)
				{
					int nNextByte = inputStream.read();
					//if already set to terminate
		        	if( bToTerminate)
		        		break;
					if(nNextByte==-1){
						bEof = true;
						break;
					}

					nAvail=inputStream.available();
					// TotalFileData must fit the whole stream; an overrun throws and ends the
					// download with m_isException set.
					TotalFileData[nFilePointer++]=(byte)nNextByte;
					for(int TotalBufGot = 0;nAvail!=0 && TotalBufGot < nAvail;TotalBufGot += tt,nFilePointer+=tt)
					{
						tt=inputStream.read(TotalFileData,nFilePointer,nAvail-TotalBufGot);
					}
					if(nAvail==0){
					    int TotalBufGot = 0;
						TotalBufGot=inputStream.read(TotalFileData,nFilePointer,Math.min(4096,TotalFileData.length-nFilePointer));
						if(TotalBufGot<0)
							TotalBufGot=0;
						nFilePointer+=TotalBufGot;
						nAvail=TotalBufGot;
					}

				    /* add the actually got bytes */
			         nTotBufGot+=(nAvail + 1);
				}

				bPacketsFreed = true;

			}
		} catch(Exception ee){
			 // Errors are only recorded here; ReleasePackets rethrows them to a waiting caller.
			 m_isException = true;
			 m_Exception = ee;
			 bToTerminate = true;
		}
	}
}
