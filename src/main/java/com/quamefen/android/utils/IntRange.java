/*
 * Mutable pair of int bounds, start and end, both -1 until their setters are called.
 */
package com.quamefen.android.utils;

public class IntRange {
	private int start,end;
	public IntRange(){
		start=-1;
		end=-1;
	}
	public int getStart(){
		return start;
	}
	public void setStart(int value){
		start=value;
	}
	public int getEnd(){
		return end;
	}
	public void setEnd(int value){
		end=value;
	}
}
