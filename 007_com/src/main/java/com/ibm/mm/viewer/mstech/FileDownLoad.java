package com.ibm.mm.viewer.mstech;

import java.io.InputStream;
import java.util.Vector;


/**
 * This class - In the case where Thread fails to download
 * the full document, m_isException flag is set to true.
 * Use this flag at any place to check for, if the thread
 * has come across some unwanted situation ( Ex:- Connection
 * Broken.)
 * 
 */
public class FileDownLoad extends Thread
{
	/**
	 * Filled either by Concatenate or, when a part size is given, written directly by run.
	 */
	byte[] TotalFileData=null;
	public boolean m_isException;
	public Exception m_Exception;

	// Constructor to take the inputStream & initial Header Info.
	// from the caller & save it, As we can use it further.

	public FileDownLoad(InputStream inStream,byte[] Header,int nPartSize)
	{
		m_nPartSize=nPartSize;
		inputStream=inStream;
		// A zero part size stores the stream as a list of packets; any other size writes straight
		// into one array of that size and two bytes more, as Concatenate makes it (the text reader pads before them).
		if(m_nPartSize==0)
		{
			if(Header!=null)
			{
				tempPacket = new Packet();
				tempPacket.nPacketSize=10;
				tempPacket.nStartOffset=0;
				tempPacket.PacketBuffer=new byte[10];
				// Header must hold at least 10 bytes, which become the packet at offset 0.
				System.arraycopy(Header,0,tempPacket.PacketBuffer,0,10);
				FilePacketBuffers.add(0,tempPacket);
				// assuming has been read out in the caller Function
				// sending first 10 bytes.
				nPacketCounts=1;
				nTotBufGot = 10;
			}
		}
		else
		{
			TotalFileData=new byte[m_nPartSize+2];
			// Header is not checked for null on this path.
			System.arraycopy(Header,0,TotalFileData,0,10);
			nTotBufGot=10;
		}
		
	}

// Buffer to store the Packets

	Vector FilePacketBuffers = new Vector() ;

// No of Packets.

	int nPacketCounts=0;          

// Total No of Bytes downloaded so far.

	int nTotBufGot =0 ;
                    
// EOF or not.

	boolean bEof=false;

// Full File is Concatenated for Smaller Size.

	boolean bConcatenated=false;

// Flag for Freeing all Packets or not.

	boolean bPacketsFreed=false;
	boolean bAtGetBuffer=false;

// Flag to terminate the thread.

	boolean bMaxDataNeededFound=false;
	boolean bToTerminate=false;

	private InputStream inputStream=null;		
	int nMaxDataNeeded=Integer.MAX_VALUE;
	Packet tempPacket=null;
	int m_nPartSize=0;
	boolean outOfMemory;
	public OutOfMemoryError m_MemoryError;
	M_Object m_o1=new M_Object();
	M_Object m_o2=new M_Object();

/*
 * This function Releases all the packets (Deletes all the packets stored in 
 * this class). It first waits until GetBuffer is no longer copying data.
 * 
 */ 

	
	public synchronized void ReleasePackets() throws Exception
	{
		tempPacket=null;
		// Waits until GetBuffer stops copying, but rethrows the download's exception instead of
		// waiting on a failed thread.
		while (bAtGetBuffer==true)
		{
			try{
				if (m_isException){
					throw m_Exception;
				}
				else{
					Thread.sleep(50);
				}
			}
			catch(InterruptedException ee){
			}
		}
		FilePacketBuffers.removeAllElements();
		FilePacketBuffers = null;
		bPacketsFreed=true;
		// Each monitor is notified only when its waiter has set the flag; the flag is cleared so
		// one waiter gets one wake-up.
		if (m_o1.m_PacketsFreed==true)
			{
				synchronized(m_o1){
					try{
							m_o1.notify();
					}
					catch(Exception e){
					}
					m_o1.m_PacketsFreed=false;
				}
			}
		if (m_o2.m_PacketsFreed==true)
			{
				synchronized(m_o2){
					try{
							m_o2.notify();
					}
					catch(Exception e){
					}
					m_o2.m_PacketsFreed=false;
				}
			}
		
	}

/*
 * This function Concatenates the Individual Packets to one larger Buffer
 * and then releases the packets.
 *
 */

	public void Concatenate() throws Exception
	{
		if (nPacketCounts==1) {
			tempPacket=(Packet) (FilePacketBuffers.elementAt(0));
			// Sized two bytes beyond the downloaded total.
			TotalFileData = new byte[nTotBufGot+2];
			try{
				System.arraycopy(tempPacket.PacketBuffer,0,TotalFileData,0,tempPacket.nPacketSize);
			}
			catch(Exception e){
				
			}
			bConcatenated=true;
				try{
					if (m_isException){
						throw m_Exception;
					}
					else{
						Thread.sleep(100);	
					}
				}
				catch(InterruptedException ee){
				}
			ReleasePackets();
		return;
		}
		TotalFileData = new byte[nTotBufGot+2];

		int nByteCount=0; 
		for(int i=0;i<nPacketCounts;i++){
			tempPacket=(Packet) (FilePacketBuffers.elementAt(i));
			try{
				System.arraycopy(tempPacket.PacketBuffer,0,TotalFileData,nByteCount,tempPacket.nPacketSize);
			}
			catch (Exception e){
			}
			nByteCount+=tempPacket.nPacketSize;	
		}
		bConcatenated=true;
		// Wakes the waiters that asked to be told when concatenation finished.
		if (m_o1.m_isCon==true)
			{
				synchronized(m_o1){
					try{
							m_o1.notify();
					}
					catch(Exception e){
					}
					m_o1.m_isCon=false;
				}
			}
		if (m_o2.m_isCon==true)
			{
				synchronized(m_o2){
					try{
							m_o2.notify();
					}
					catch(Exception e){
					}
					m_o2.m_isCon=false;
				}
			}
		try{
			Thread.sleep(100);
		}
		catch(Exception ee){
		}
		ReleasePackets();
	} // end of concatenate function.

/*
 * Copies the data from nStartOffset to nEndOffset out of the stored packets
 * into data and returns the number of bytes reported as copied.
 *
 */

	public synchronized int GetBuffer(int nStartOffset, int nEndOffset, byte[] data)
	{
			bAtGetBuffer=true;
			// Both offsets are inclusive, so 10 to 19 asks for 10 bytes.
			int nDataLength = nEndOffset - nStartOffset + 1;
			int nPacketEndOffset=0;
			int nPacketCount=0;
			
			// Spins every 50 ms until at least one packet is stored.
			while(1==1)
			{
				if ((FilePacketBuffers!=null) && (FilePacketBuffers.size()>0))
				{
					break;
				}
				try{
				Thread.sleep(50);
				}
				catch(Exception e)
				{
					
				}
			}
			
			Packet tempPacket=(Packet) (FilePacketBuffers.get(0));
			nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;
			// Skips whole packets that end before the requested start.
			while(nPacketEndOffset < nStartOffset)
			{
				nPacketCount++;
				tempPacket=(Packet) (FilePacketBuffers.get(nPacketCount));
				nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;
			}
			// Position of the first wanted byte inside its packet. For a packet starting at 4097
			// and a start of 4100 this is 3.
			int nStartPointer = nStartOffset-tempPacket.nStartOffset;
			int nBytesCopied=0;
							
			// Whole range lies in one packet, so one copy is enough.
			if (nPacketEndOffset >= nEndOffset)
			{
				System.arraycopy(tempPacket.PacketBuffer,nStartPointer,data,0,nDataLength);
				bAtGetBuffer=false;
				return nDataLength;
			} 
			int nRemainBytes=tempPacket.nPacketSize-nStartPointer;
			try{
			
				System.arraycopy(tempPacket.PacketBuffer,nStartPointer,data,0,nRemainBytes);
				nBytesCopied=nRemainBytes;
				int nPosToCopy=nRemainBytes;
				nPacketCount++;
				tempPacket=(Packet) (FilePacketBuffers.get(nPacketCount));
				nPacketEndOffset = tempPacket.nStartOffset + tempPacket.nPacketSize-1;
				while(tempPacket.nStartOffset <= nEndOffset )
				{
					if(nPacketEndOffset >= nEndOffset)
					{	
						nRemainBytes = nEndOffset - tempPacket.nStartOffset + 1;
						System.arraycopy(tempPacket.PacketBuffer,0,data,nPosToCopy,nRemainBytes);
						nBytesCopied+=nRemainBytes; 
						bAtGetBuffer=false;
						return nBytesCopied;
					} 
					System.arraycopy(tempPacket.PacketBuffer,0,data,nPosToCopy,tempPacket.nPacketSize);
					nBytesCopied+=tempPacket.nPacketSize; 
					nPosToCopy += tempPacket.nPacketSize;
					nPacketCount++;
					tempPacket = (Packet) (FilePacketBuffers.get(nPacketCount));
					nPacketEndOffset = tempPacket.nStartOffset+tempPacket.nPacketSize-1;
				} 
			}
			catch(Exception e){
			}
			bAtGetBuffer=false;
			return nBytesCopied;
	}

/*
 * Starts the download thread as a daemon thread (if allowed)
 * with the given file size.
 *
 */

	public void startrun(int nFileSize)
	{
		try{
			// Setting daemon status may be refused, and the thread then runs as a normal thread.
			setDaemon(true);
		}
					
		catch(SecurityException e)
		{
		}			
		// run picks its loop from this value, so it must agree with the size the constructor used
		// to choose storage.
		m_nPartSize=nFileSize;
			try{
				start();
			}
			catch(OutOfMemoryError e){
				throw e;
			}	
	}


	public void run() 
	{
		int nAvail=0;
		int nSkipped=0;
		try{
			if(m_nPartSize==0){		
				while (true) 
				{
					if (bToTerminate == true) break;
					// The single-byte read blocks until data or end of stream, so each packet
					// starts with this byte.
					int nNextByte = inputStream.read();
					if (nNextByte == -1) {
						bEof=true;
						if (m_o1.m_noteof==true)
						{
							synchronized(m_o1){
								try{
									m_o1.notify();
								}
								catch(Exception e){
								}
								m_o1.m_noteof=false;
							}
						}
						if (m_o2.m_noteof==true)
						{
							synchronized(m_o2){
								try{
									m_o2.notify();
								}
								catch(Exception e){
								}
								m_o2.m_noteof=false;
							}
						}	
						break;
					}
					nAvail = inputStream.available();

					tempPacket = new Packet();
					if (nAvail != 0)
					{
						// One extra slot holds the byte already read. If 500 bytes are available,
						// the packet is 501 bytes.
						tempPacket.PacketBuffer = new byte[nAvail+1];
						tempPacket.PacketBuffer[0] = (byte) nNextByte;
						int TotalBufGot=0;
						int tt=0;									
						while (TotalBufGot<nAvail) {
							tt=inputStream.read(tempPacket.PacketBuffer, TotalBufGot+1, nAvail-TotalBufGot);
							TotalBufGot+=tt;
						}
					}
					else if (nAvail==0)
					{
						tempPacket.PacketBuffer=new byte[4097];
						tempPacket.PacketBuffer[0]=(byte) nNextByte;
						// Nothing was reported as available, so this reads up to 4095 more bytes
						// and blocks.
						nAvail = inputStream.read(tempPacket.PacketBuffer,1,4095);
					}
					if(nAvail == -1)
						nAvail = 0;
					tempPacket.nPacketSize = nAvail + 1;
					// Each packet's start offset equals the bytes stored before it, which
					// GetBuffer relies on.
					tempPacket.nStartOffset = nTotBufGot;								
					FilePacketBuffers.add(nPacketCounts,tempPacket);
					nPacketCounts++;									
					nTotBufGot += (nAvail+1);
					// Wakes a waiter once the total passes the byte count it asked for, then
					// clears its request.
					if (nTotBufGot>m_o1.m_value && m_o1.m_isvalue==true)
						{
							synchronized(m_o1){
								try{
										m_o1.notify();
								}
								catch(Exception e){
								}
								m_o1.m_isvalue=false;	
								m_o1.m_value=0;
							}
						}
					if (nTotBufGot>m_o2.m_value && m_o2.m_isvalue==true)
						{
							synchronized(m_o2){
								try{
										m_o2.notify();
								}
								catch(Exception e){
								}
								m_o2.m_isvalue=false;	
								m_o2.m_value=0;
							}
						}					
				}//end of Infi While
				Concatenate();
				return;
			}//endif
			else{
					// Writing starts after the 10 header bytes already copied.
					int nFilePointer=nTotBufGot;
					while(true)
					{
							if (bToTerminate==true) break;
							int nNextByte=inputStream.read();
							if (nNextByte == -1) {
								bEof=true;
								if (m_o1.m_noteof==true)
									{
										synchronized(m_o1){
											try{
													m_o1.notify();
											}
											catch(Exception e){
											}
											m_o1.m_noteof=false;
										}
									}
								if (m_o2.m_noteof==true)
									{
										synchronized(m_o2){
											try{
													m_o2.notify();
											}
											catch(Exception e){
											}
											m_o2.m_noteof=false;
										}
									}
								break;
							}
							nAvail=inputStream.available();
							int TotalBufGot=0;
							TotalFileData[nFilePointer++]=(byte)nNextByte;
							int tt=0;
							if (nAvail!=0){
										
								while (TotalBufGot<nAvail) 
								{
									tt=inputStream.read(TotalFileData,nFilePointer,nAvail-TotalBufGot);
									TotalBufGot+=tt;
									nFilePointer+=tt;
								}
							}
							else if (nAvail==0){
								tt=inputStream.read(TotalFileData,nFilePointer,Math.min(4096,TotalFileData.length-nFilePointer));
								if(tt<0)
									tt=0;
								TotalBufGot+=tt;
								nFilePointer+=tt;
								nAvail=tt;	
							}
							nTotBufGot += (nAvail+1);
							// Set after every chunk, so readers can use the shared array while the
							// download goes on.
							bConcatenated=true;
							if (nTotBufGot>m_o1.m_value && m_o1.m_isvalue==true)
								{
									synchronized(m_o1){
										try{
												m_o1.notify();
										}
										catch(Exception e){
										}
										m_o1.m_isvalue=false;	
										m_o1.m_value=0;
									}
								}
							if (nTotBufGot>m_o2.m_value && m_o2.m_isvalue==true)
								{
									synchronized(m_o2){
										try{
												m_o2.notify();
										}
										catch(Exception e){
										}
										m_o2.m_isvalue=false;	
										m_o2.m_value=0;
									}
								}	
					}//while(true)
				bPacketsFreed=true;
			if (m_o1.m_PacketsFreed==true)
					{
						synchronized(m_o1){
							try{
									m_o1.notify();
							}
							catch(Exception e){
							}
							m_o1.m_PacketsFreed=false;
						}
					}
				if (m_o2.m_PacketsFreed==true)
					{
						synchronized(m_o2){
							try{
									m_o2.notify();
							}
							catch(Exception e){
							}
							m_o2.m_PacketsFreed=false;
						}
					}			
				
							
			bConcatenated=true;
			if (m_o1.m_isCon==true)
					{
						synchronized(m_o1){
							try{
									m_o1.notify();
							}
							catch(Exception e){
							}
							m_o1.m_isCon=false;
						}
					}
				if (m_o2.m_isCon==true)
					{
						synchronized(m_o2){
							try{
									m_o2.notify();
							}
							catch(Exception e){
							}
							m_o2.m_isCon=false;
						}
					}
				
			}	
			
		}
		catch(Exception IE){
			// Records the failure so ReleasePackets and callers can rethrow it, and wakes waiters
			// that asked to hear of termination.
			m_isException=true;
			m_Exception=IE;
			bToTerminate=true;
			if (m_o1.m_term==true)
					{
						synchronized(m_o1){
							try{
									m_o1.notify();
							}
							catch(Exception e){
							}
							m_o1.m_term=false;
						}
					}
			if (m_o2.m_term==true)
					{
						synchronized(m_o2){
							try{
									m_o2.notify();
							}
							catch(Exception e){
							}
							m_o2.m_term=false;
						}
					}
		}
		catch(OutOfMemoryError e){
			bToTerminate=true;
			outOfMemory=true;
			m_MemoryError=e;
			
			// Rethrown after the flags are set, so the memory error stays visible to callers.
			throw new OutOfMemoryError("Out of memory in Loading Document ::"+e);
		}
				
	
	}	
}
