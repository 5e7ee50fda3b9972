/*
 * Fixed-size byte FIFO whose writePos and readPos wrap to 0 at capacity. One slot always stays
 * free, so equal positions mean empty and at most capacity-1 bytes are stored. read and write each
 * copy as many bytes as are available, up to cnt, and return that count; 0 means the buffer was
 * empty or full.
 */
package com.quamefen.android.utils;

import android.util.Log;

public class RingBuffer {
    private int capacity;
    private byte[] buffer;
    
    private int writePos =0;
    private int readPos =0;

    public RingBuffer(int size) {
        capacity = size;
        buffer = new byte[capacity];
        writePos =0;
        readPos =0;
    }
    
    
    // Free space for writing (one slot always stays empty) or bytes ready for reading
    private int computeAvailable(boolean write)
    {
    	// Example with capacity 8, readPos 2 and writePos 5: 5-2 = 3 bytes are readable, and
    	// 2-5+8-1 = 4 are writable, which sums to capacity-1.
    	int available = 0;
    	if(write)
    	{
    		if(writePos>readPos)
    			available= readPos -writePos+capacity-1;
    		else if(writePos<readPos)
    			available= readPos -writePos-1;
    		else
    			available = capacity-1;
    	}
    	else
    	{
    		if(writePos>readPos)
    			available = writePos-readPos;
    		else if(writePos<readPos)
    			available = writePos-readPos+capacity;
    		else
    			available =0;
    	}
    	
    	return available;
    }

    public int read( byte[] dst, int cnt) {
        int available = computeAvailable(false);
        
        if(available ==0)
        {
        	Log.d(RingBuffer.class.getSimpleName(), "No data");
        	return 0;
        }
        
        int toRead =(cnt>available)?available:cnt;
        for (int i=0; i<toRead; i++) {
            // dst is filled from index 0 and must hold at least the returned count, since only cnt
            // and available bound the loop.
            dst[i] = buffer[readPos++];
            if(readPos==this.capacity)
            	readPos=0;
        }
        return toRead;
    }

    public int write( byte[] src, int cnt) {
    	int available = computeAvailable(true);
    	if(available ==0)
    	{
    		Log.e(RingBuffer.class.getSimpleName(), "Buffer overrun. Data will not be written");
    		return 0;
    	}
    	
        int toWrite =(cnt>available)?available:cnt;
        
        for (int i=0; i<toWrite; i++) {
            // src is read from index 0, so cnt must not exceed src.length.
            buffer[writePos++] = src[i];
            
            if(writePos==this.capacity)
            	writePos=0;
        }
        return toWrite;
    }

}
