/*
 * Reads an input stream on its own thread, started by startrun, into one byte array,
 * TotalFileData, after a 5-byte header. With part size 0 the bytes are kept as offset-tagged
 * Packets that Concatenate joins at end of stream; otherwise they go straight into a pool buffer
 * of that size. Waiters on m_o1 are woken when reading ends or fails.
 */
package com.ibm.mm.viewer.msannotation;

import java.io.InputStream;
import java.util.Vector;

public class FileDownLoad extends Thread 
{

	private InputStream	inputStream;
	
	byte[] TotalFileData=null;
	public MemManageIndex memFileIndex=null;

	M_Object m_o1=new M_Object();

	/**
	 * Only the first 5 header bytes are copied, at offset 0, so nTotBufGot starts at 5 and later
	 * packets or writes continue from there.
	 */
	public	FileDownLoad(InputStream inStream,byte[] Header,int	nPartSize)
	{
		m_nPartSize=nPartSize;
		inputStream		= inStream;
		
		if(m_nPartSize == 0)
		{	
			if(Header!=null)
			{
				tempPacket	=	new Packet();
				tempPacket.nPacketSize=5;
				tempPacket.nStartOffset=0;
				tempPacket.memIndex=null;
				tempPacket.PacketBuffer=new byte[5];
				System.arraycopy(Header,0,tempPacket.PacketBuffer,0,5);
				FilePacketBuffers.add(0,tempPacket);
				nPacketCounts=1;
				nTotBufGot=5;
			}
		}
		else
		{

			memFileIndex=new MemManageIndex();

			TotalFileData=MemManage.GetMemBuffer(m_nPartSize,memFileIndex);
			System.arraycopy(Header,0,TotalFileData,0,5);
			nTotBufGot=5;
		}

	}


	/**
	 * These initializers run before the constructor body whatever their position, so the header
	 * packet and counts set there are not overwritten.
	 */
	Vector FilePacketBuffers=new Vector();
	int nPacketCounts=0;

	int nTotBufGot=0;
	boolean bEof=false;
	boolean bConcatenated=false;
	boolean bPacketsFreed=false;
	boolean bAtGetBuffer=false;
	boolean bMaxDataNeededFound=false;
	boolean bToTerminate=false;
	int nMaxDataNeeded=Integer.MAX_VALUE;

	MemManageIndex tempMemIndex=null;
	Packet tempPacket=null;

	int m_nPartSize=0;
	Throwable m_Exception;
	boolean m_isException;
	
	public synchronized void ReleasePackets()
	{
		// Polls every 50 ms until no GetBuffer copy is in progress.
		while(bAtGetBuffer)
		{
			try 
			{
				Thread.sleep(50);
			} catch (Exception ee) {}
		}

		// With a single packet, Concatenate has already made its buffer TotalFileData, so it is
		// not returned to the pool here.
		if(nPacketCounts>1)
		{
			for(int i=0;i<nPacketCounts;i++)
			{
				tempPacket=(Packet)FilePacketBuffers.elementAt(i);

				if(tempPacket.memIndex!=null)
				{
					MemManage.FreeMemBuffer(tempPacket.memIndex);
				}
			}
		}

		FilePacketBuffers.removeAllElements();
		// From here on GetBuffer throws a NullPointerException, so readers must use TotalFileData.
		FilePacketBuffers=null;
		bPacketsFreed=true;

	}

	public void Concatenate()
	{

		if(nPacketCounts == 1)
		{
			tempPacket=(Packet)FilePacketBuffers.elementAt(0);
			TotalFileData=tempPacket.PacketBuffer;
			memFileIndex=tempPacket.memIndex;
			bConcatenated=true;

			synchronized (m_o1)
			{
				m_o1.notifyAll();
			}
			try 
			{
				Thread.sleep(100);
			} catch (Exception ee) {}

			ReleasePackets();

			return;
		}


		memFileIndex=new MemManageIndex();
		TotalFileData=MemManage.GetMemBuffer(nTotBufGot,memFileIndex);

		int nByteCount=0;

		// Each packet is copied to the next free position, so packet i lands at its own
		// nStartOffset.
		for(int i=0;i<nPacketCounts;i++)
		{
			tempPacket=(Packet)FilePacketBuffers.elementAt(i);
			System.arraycopy(tempPacket.PacketBuffer,0,TotalFileData,nByteCount,tempPacket.nPacketSize);
			nByteCount+=tempPacket.nPacketSize;
		}

		// bConcatenated is set before waking m_o1 waiters so they find the joined data ready.
		bConcatenated=true;

		synchronized (m_o1)
		{
			m_o1.notifyAll();
		}
		
		try 
		{
			Thread.sleep(100);
		} catch (Exception ee) {}
		
		ReleasePackets();

	}

	/**
	 * Copies the inclusive range nStartOffset to nEndOffset into data, which needs room for
	 * nEndOffset-nStartOffset+1 bytes. For example, with packets at 0-4 and 5-104, a request for 3
	 * to 9 takes 2 bytes from the first packet and 5 from the second. A range past the last
	 * received packet makes Vector.get throw.
	 */
	public synchronized void GetBuffer(int nStartOffset,int nEndOffset,byte[] data)
	{
		bAtGetBuffer=true;
		try {

		int nDataLength=nEndOffset-nStartOffset+1;

		int nPacketCount=0;
		int nPacketEndOffset;

		Packet tempPacket=(Packet)FilePacketBuffers.get(0);

		nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;

		while(nPacketEndOffset < nStartOffset)
		{
			nPacketCount++;
			tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
			nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;

		}



		int nStartPointer = nStartOffset-tempPacket.nStartOffset;

		nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;

		if(nPacketEndOffset >= nEndOffset)
		{
			System.arraycopy(tempPacket.PacketBuffer,nStartPointer,data,0,nDataLength);
			bAtGetBuffer=false;
			return;
		}

		int nRemainBytes=tempPacket.nPacketSize-nStartPointer;

		System.arraycopy(tempPacket.PacketBuffer,nStartPointer,data,0,nRemainBytes);

		int nPosToCopy=nRemainBytes;

		nPacketCount++;
		tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
		nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;

		while(tempPacket.nStartOffset <= nEndOffset)
		{
			if(nPacketEndOffset >= nEndOffset)
			{
				 nRemainBytes=nEndOffset-tempPacket.nStartOffset+1;

				 System.arraycopy(tempPacket.PacketBuffer,0,data,nPosToCopy,nRemainBytes);

				 bAtGetBuffer=false;
				 return;

			}
			
			System.arraycopy(tempPacket.PacketBuffer,0,data,nPosToCopy,tempPacket.nPacketSize);
			nPosToCopy=nPosToCopy+tempPacket.nPacketSize;
			nPacketCount++;
			tempPacket=(Packet)FilePacketBuffers.get(nPacketCount);
			nPacketEndOffset=tempPacket.nStartOffset+tempPacket.nPacketSize-1;
		}
		} finally {
		bAtGetBuffer=false;
		}

	}

	/**
	 * The size given here replaces the constructor's part size and decides which branch run takes.
	 */
	public void startrun(int nFileSize)
	{
		m_nPartSize=nFileSize;
		start();
	}

	public void run ()
	{
		int nNextByte=0;
		int nAvail=0;
		int nSkipped=0;

		try
		{

			if( m_nPartSize == 0 )
			{
				
				while(!bToTerminate)
				{
					nNextByte	=	inputStream.read();

					if( bToTerminate )
						break;

					if(nNextByte==-1)
					{
						bEof=true;
						break;
					}

					nAvail	=	inputStream.available();
					tempPacket	=	new Packet();
					tempMemIndex=null;
					int TotalBufGot=0;
					int tt=0;
					if(nAvail!=0)
					{
						// Packets over 10239 bytes come from the pool and keep their index so
						// ReleasePackets can free them; smaller ones are plain arrays.
						if(nAvail>10239)
						{
							tempMemIndex=new MemManageIndex();
							tempPacket.PacketBuffer=MemManage.GetMemBuffer(nAvail+1,tempMemIndex);
						}
						else
							tempPacket.PacketBuffer=new byte[nAvail+1];

						tempPacket.PacketBuffer[0]=(byte)nNextByte;
						TotalBufGot=0;
						while(TotalBufGot < nAvail)
						{
							tt=inputStream.read(tempPacket.PacketBuffer,TotalBufGot+1,nAvail-TotalBufGot);
							TotalBufGot+=tt;
						}
					}
					else if(nAvail==0)
					{
						tempPacket.PacketBuffer=new byte[4097];
						tempPacket.PacketBuffer[0]=(byte)nNextByte;
						// With nothing reported available, up to 4095 more bytes are read into the
						// 4097-byte array.
						nAvail=inputStream.read(tempPacket.PacketBuffer,1,4095);
					}
					if(nAvail==-1)
						nAvail=0;


					// For example, after the 5-byte header, one byte plus 99 available gives a
					// 100-byte packet at offset 5, and nTotBufGot becomes 105.
					tempPacket.nPacketSize=nAvail+1;
					tempPacket.nStartOffset=nTotBufGot;
					tempPacket.memIndex=tempMemIndex;
					
			                FilePacketBuffers.add(nPacketCounts,tempPacket);
					nPacketCounts++;
					nTotBufGot+=nAvail+1;

				}

				Concatenate();

			}
			else
			{
				int nFilePointer=nTotBufGot;

				// Data lands in TotalFileData directly, so it counts as joined from the start.
				bConcatenated=true;

				while(!bToTerminate)
				{
					nNextByte	=	inputStream.read();
					if(bToTerminate)
						break;

					if(nNextByte==-1)
					{
						bEof=true;
						break;
					}
					
					nAvail	=	inputStream.available();
					
					
					TotalFileData[nFilePointer++]=(byte)nNextByte;
					int TotalBufGot=0;
					int tt=0;
					if(nAvail!=0)
					{
						while(TotalBufGot < nAvail)
						{
							tt=inputStream.read(TotalFileData,nFilePointer,nAvail-TotalBufGot);
							TotalBufGot+=tt;
							nFilePointer+=tt;
						}
					}
					else if(nAvail==0)
					{
						tt=inputStream.read(TotalFileData,nFilePointer,Math.min(4096,TotalFileData.length-nFilePointer));
						if(tt<0)
							tt=0;

						TotalBufGot+=tt;
						nFilePointer+=tt;
						nAvail=tt;

					}

					nTotBufGot+=nAvail+1;
				}
				
				synchronized (m_o1)
				{
					m_o1.notifyAll();
				}
				
				// No packets exist in this mode, so they are marked freed at once.
				bPacketsFreed=true;
				
			}

			

			inputStream.close();

		}
		catch(Exception ee)
		{
			// m_isException and m_Exception record the failure before waiters are woken.
			m_isException	=	true;
			m_Exception=ee;
			synchronized (m_o1)
			{
				m_o1.notifyAll(); //Terminate the Waiting threads
			}

			try{inputStream.close();}catch(Exception e){} //Try to explicitly close the stream
    
		}
	}

}
