/*
 * Colors every non-overlapping occurrence of a keyword inside a string and shows the result as
 * this view's text. It first collects each match's start index by searching the rest of the string
 * after the previous match, then puts one foreground color span over each match.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

//功能介绍：局部对关键字进行颜色高亮显示
public class EditableColorTextView extends TextView {  
       public EditableColorTextView(Context context, AttributeSet attrs) {  
           super(context, attrs);  
       }
       
       public void highlightKeyword(String str, String keyWord, int color)    
	    {    
	        List<Integer> indexs=new ArrayList<Integer>();    
	        int max=keyWord.length();    
	        int offset=0;    
	        String tempStr=str;    
	        int startIndex;    
	        do    
	        {    
	            // An empty keyword goes straight to -1, so no span is added and the loop stops at
	            // once.
	            startIndex=max>0 ? tempStr.indexOf(keyWord) : -1;    
	            if(startIndex!=-1)    
	            {    
	            // indexOf works on the remainder, so the offset is added back to get an absolute
	            // index; e.g. "abab" with "ab" gives 0, then offset 2 and remainder "ab" gives 2,
	            // then -1. Searching resumes after each match, so "aaa" with "aa" yields only 0.
	            startIndex=offset+startIndex;    
	            indexs.add(startIndex);    
	            offset=startIndex+max;    
	            tempStr=str.substring(offset);    
	            }    
	          } while (startIndex!=-1);
	        
	    SpannableStringBuilder style= new SpannableStringBuilder(str);    
	    for(Integer index:indexs)    
	      {    
	        style.setSpan(new ForegroundColorSpan(color), index, index+max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }    
	    setText(style);
	 }  
}
