/*
 * Downloads an input stream on its own thread into memory and serves byte ranges from it. With a
 * nonzero total size, the constructor preallocates TotalFileData through MemManage and run writes
 * straight into it. With size 0, run stores each burst of reads as a Packet in FilePacketBuffers,
 * recording its start offset, and Concatenate then joins the packets into TotalFileData and calls
 * ReleasePackets to drop the list. Both paths seed the first 5 bytes from staticData. GetBuffer
 * reads only the packet list, which exists only on the size-0 path and which ReleasePackets sets
 * to null.
 */
package com.ibm.mm.viewer.msannotation;

import java.io.InputStream;
import java.util.Vector;

public class FileDownLoad extends Thread {
    private InputStream inputStream;
    /**
     * Holds the whole file. The known-size path fills it in place, and Concatenate sets it,
     * reusing a lone packet's buffer rather than copying it.
     */
    byte[] TotalFileData = null;
    /**
     * MemManage handle for TotalFileData, or null when a single plain-array packet became
     * TotalFileData.
     */
    public MemManageIndex memFileIndex = null;

    /**
     * With a nonzero nTotSize, staticData must be non-null and hold at least 5 bytes, which become
     * offsets 0 to 4. On the packet path a null staticData leaves the list empty, so the first
     * packet read starts at offset 0. Field initializers run before this body, so
     * FilePacketBuffers already exists here even though it is declared below.
     */
    public FileDownLoad(InputStream inStream, byte[] staticData, int nTotSize) {
        this.m_nPartSize = nTotSize;
        this.inputStream = inStream;
        if (this.m_nPartSize != 0) {
            this.memFileIndex = new MemManageIndex();
            this.TotalFileData = MemManage.GetMemBuffer(this.m_nPartSize, this.memFileIndex);
            System.arraycopy(staticData, 0, this.TotalFileData, 0, 5);
            this.nTotBufGot += 5;
            return;
        }
        if (staticData != null) {
            this.tempPacket = new Packet();
            Packet packet = this.tempPacket;
            packet.nPacketSize = 5;
            packet.nStartOffset = 0;
            packet.memIndex = null;
            packet.PacketBuffer = new byte[5];
            System.arraycopy(staticData, 0, this.tempPacket.PacketBuffer, 0, 5);
            // Stored at index 0 with nPacketCounts set to 1, so run appends after it and the next
            // packet starts at offset 5.
            this.FilePacketBuffers.add(0, this.tempPacket);
            nPacketCounts = 1;
            this.nTotBufGot += 5;
        }
    }

    /**
     * Packets in download order. Each nStartOffset equals the sum of the sizes before it, and
     * GetBuffer's scan depends on that.
     */
    Vector FilePacketBuffers = new Vector();
    int nPacketCounts = 0;
    /**
     * Bytes received so far, including the 5 seeded bytes. It gives the next packet's start offset
     * and Concatenate's allocation size.
     */
    int nTotBufGot = 0;
    boolean bEof = false;
    boolean bConcatenated = false;
    boolean bPacketsFreed = false;
    boolean bAtGetBuffer = false;
    boolean bMaxDataNeededFound = false;
    /**
     * Checked just before and just after each blocking single-byte read, so setting it cannot cut
     * short a read already in progress.
     */
    boolean bToTerminate = false;
    int nMaxDataNeeded = Integer.MAX_VALUE;
    MemManageIndex tempMemIndex = null;
    Packet tempPacket = null;
    int m_nPartSize = 0;

    /**
     * Polls every 50 ms until bAtGetBuffer is false, then frees MemManage buffers and empties the
     * list. Buffers are freed only when there is more than one packet. With a single packet,
     * Concatenate has adopted its buffer and memIndex as TotalFileData and memFileIndex, so that
     * buffer must stay allocated.
     */
    public synchronized void ReleasePackets() {
        while (this.bAtGetBuffer) {
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
            }
        }
        if (this.nPacketCounts > 1) {
            for (int i = 0; i < this.nPacketCounts; i++) {
                this.tempPacket = (Packet) this.FilePacketBuffers.elementAt(i);
                // Packets of 10240 bytes or less are plain arrays with a null memIndex, so there
                // is nothing to free for them.
                if (this.tempPacket.memIndex != null) {
                    MemManage.FreeMemBuffer(this.tempPacket.memIndex);
                }
            }
        }
        this.FilePacketBuffers.removeAllElements();
        this.FilePacketBuffers = null;
        this.bPacketsFreed = true;
    }

    /**
     * Run calls this after end of stream or termination. Several packets are copied in list order
     * into a new buffer of nTotBufGot bytes: packets of 5, 4096 and 300 bytes land at offsets 0, 5
     * and 4101 of a 4401-byte buffer. With no packets, a 0-byte buffer is requested. bConcatenated
     * is set before the packets are released.
     */
    public void Concatenate() {
        int nPacketBufOffset = 0;
        if (this.nPacketCounts == 1) {
            this.tempPacket = (Packet) this.FilePacketBuffers.elementAt(0);
            this.TotalFileData = this.tempPacket.PacketBuffer;
            this.memFileIndex = this.tempPacket.memIndex;
            this.bConcatenated = true;
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
            }
            ReleasePackets();
            return;
        }
        this.memFileIndex = new MemManageIndex();
        this.TotalFileData = MemManage.GetMemBuffer(this.nTotBufGot, this.memFileIndex);
        for (int i = 0; i < this.nPacketCounts; i++) {
            this.tempPacket = (Packet) this.FilePacketBuffers.elementAt(i);
            System.arraycopy(this.tempPacket.PacketBuffer, 0, this.TotalFileData, nPacketBufOffset, this.tempPacket.nPacketSize);
            nPacketBufOffset += this.tempPacket.nPacketSize;
        }
        this.bConcatenated = true;
        try {
            Thread.sleep(100L);
        } catch (Exception e2) {
        }
        ReleasePackets();
    }

    /**
     * Copies the inclusive range nFileOffset to nAnnotationDataRequired into pResultBuffer,
     * starting at index 0. The range must already be downloaded and pResultBuffer must hold end
     * minus start plus 1 bytes, otherwise Vector.get or arraycopy throws. With packets covering
     * 0..4 and 5..104, asking for 3..10 gives 8 bytes: 2 from the first packet and 6 from the
     * second.
     */
    public synchronized void GetBuffer(int nFileOffset, int nAnnotationDataRequired, byte[] pResultBuffer) {
        this.bAtGetBuffer = true;
        int nBytesRetrived = (nAnnotationDataRequired - nFileOffset) + 1;
        int n = 0;
        Packet ptr = (Packet) this.FilePacketBuffers.get(0);
        // Skips every packet whose last offset lies before nFileOffset.
        for (int Ftell = (ptr.nStartOffset + ptr.nPacketSize) - 1; Ftell < nFileOffset; Ftell = (ptr.nStartOffset + ptr.nPacketSize) - 1) {
            n++;
            ptr = (Packet) this.FilePacketBuffers.get(n);
        }
        int nOffsetFromStart = nFileOffset - ptr.nStartOffset;
        if ((ptr.nStartOffset + ptr.nPacketSize) - 1 >= nAnnotationDataRequired) {
            System.arraycopy(ptr.PacketBuffer, nOffsetFromStart, pResultBuffer, 0, nBytesRetrived);
            this.bAtGetBuffer = false;
            return;
        }
        int nHere = ptr.nPacketSize - nOffsetFromStart;
        System.arraycopy(ptr.PacketBuffer, nOffsetFromStart, pResultBuffer, 0, nHere);
        int a2 = 0 + nHere;
        int n2 = n + 1;
        Packet ptr2 = (Packet) this.FilePacketBuffers.get(n2);
        // Copies whole packets until it reaches the one holding nAnnotationDataRequired. From that
        // packet it takes only the bytes up to that offset.
        for (int Ftell2 = (ptr2.nStartOffset + ptr2.nPacketSize) - 1; ptr2.nStartOffset <= nAnnotationDataRequired; Ftell2 = (ptr2.nStartOffset + ptr2.nPacketSize) - 1) {
            if (Ftell2 >= nAnnotationDataRequired) {
                int nHere2 = (nAnnotationDataRequired - ptr2.nStartOffset) + 1;
                System.arraycopy(ptr2.PacketBuffer, 0, pResultBuffer, a2, nHere2);
                this.bAtGetBuffer = false;
                return;
            }
            System.arraycopy(ptr2.PacketBuffer, 0, pResultBuffer, a2, ptr2.nPacketSize);
            a2 += ptr2.nPacketSize;
            n2++;
            ptr2 = (Packet) this.FilePacketBuffers.get(n2);
            Ftell2 = (ptr2.nStartOffset + ptr2.nPacketSize) - 1;
        }
        this.bAtGetBuffer = false;
    }

    /**
     * Sets the path run will take, then starts the thread. The known-size path writes into
     * TotalFileData, which only the constructor allocates, and only when its nTotSize was nonzero.
     */
    public void startrun(int nTotSize) {
        this.m_nPartSize = nTotSize;
        start();
    }

    @Override
    public void run() {
        try {
            if (this.m_nPartSize != 0) {
                // the size is known, so data goes straight into the preallocated buffer
                int nOffsetIntoBuffer = this.nTotBufGot;
                // Set before any read, because this path never needs joining.
                this.bConcatenated = true;
                while (!this.bToTerminate) {
                    // Blocks for one byte, which also detects end of stream. After it, available()
                    // estimates how much more can be read without blocking.
                    int nByteRead = this.inputStream.read();
                    if (this.bToTerminate) {
                        break;
                    }
                    if (nByteRead == -1) {
                        this.bEof = true;
                        break;
                    }
                    int nInSize = this.inputStream.available();
                    this.TotalFileData[nOffsetIntoBuffer] = (byte) nByteRead;
                    nOffsetIntoBuffer++;
                    if (nInSize != 0) {
                        int nCount = 0;
                        // Loops because a single read may return fewer bytes than requested.
                        while (nCount < nInSize) {
                            int nSizeWithByteRead = this.inputStream.read(this.TotalFileData, nOffsetIntoBuffer, nInSize - nCount);
                            nCount += nSizeWithByteRead;
                            nOffsetIntoBuffer += nSizeWithByteRead;
                        }
                    } else if (nInSize == 0) {
                        // Nothing is buffered, so this does one blocking read of up to 4096 bytes,
                        // capped by the space left in TotalFileData. A result of -1 counts as 0.
                        int nSizeWithByteRead = this.inputStream.read(this.TotalFileData, nOffsetIntoBuffer, Math.min(4096, this.TotalFileData.length - nOffsetIntoBuffer));
                        if (nSizeWithByteRead < 0) {
                            nSizeWithByteRead = 0;
                        }
                        nOffsetIntoBuffer += nSizeWithByteRead;
                        nInSize = nSizeWithByteRead;
                    }
                    // Counts the single byte plus the bulk read: 1 plus 300 gives 301.
                    this.nTotBufGot += nInSize + 1;
                }
                this.bPacketsFreed = true;
                return;
            }
            // unknown size: collect packets and join them at the end
            while (!this.bToTerminate) {
                int nByteRead = this.inputStream.read();
                if (this.bToTerminate) {
                    break;
                }
                if (nByteRead == -1) {
                    this.bEof = true;
                    break;
                }
                int nInSize = this.inputStream.available();
                this.tempPacket = new Packet();
                this.tempMemIndex = null;
                if (nInSize != 0) {
                    // A packet larger than 10240 bytes gets its buffer from MemManage and keeps
                    // its memIndex, so ReleasePackets can free it later.
                    if (nInSize > 10239) {
                        this.tempMemIndex = new MemManageIndex();
                        this.tempPacket.PacketBuffer = MemManage.GetMemBuffer(nInSize + 1, this.tempMemIndex);
                    } else {
                        this.tempPacket.PacketBuffer = new byte[nInSize + 1];
                    }
                    // The blocking byte goes to index 0, and the available bytes follow from index
                    // 1.
                    this.tempPacket.PacketBuffer[0] = (byte) nByteRead;
                    int nCount = 0;
                    while (nCount < nInSize) {
                        int nSizeWithByteRead = this.inputStream.read(this.tempPacket.PacketBuffer, nCount + 1, nInSize - nCount);
                        nCount += nSizeWithByteRead;
                    }
                } else if (nInSize == 0) {
                    // 4097 bytes are allocated but at most 4095 more are read, so the packet holds
                    // at most 4096 bytes. nPacketSize counts only the filled bytes.
                    this.tempPacket.PacketBuffer = new byte[4097];
                    this.tempPacket.PacketBuffer[0] = (byte) nByteRead;
                    nInSize = this.inputStream.read(this.tempPacket.PacketBuffer, 1, 4095);
                    if (nInSize < 0) {
                        nInSize = 0;
                    }
                }
                this.tempPacket.nPacketSize = nInSize + 1;
                // The running total before this packet: 5 for the first packet after the seeded 5
                // bytes.
                this.tempPacket.nStartOffset = this.nTotBufGot;
                this.tempPacket.memIndex = this.tempMemIndex;
                this.FilePacketBuffers.add(this.nPacketCounts, this.tempPacket);
                this.nPacketCounts++;
                this.nTotBufGot += nInSize + 1;
            }
            // Not reached if a read throws, in which case the data stays in packets and
            // bConcatenated stays false.
            Concatenate();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
