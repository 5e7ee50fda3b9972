package com.quamefen.android.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LengthInputFilter implements InputFilter {
	private final int maxLength;
	private final boolean ignoreBlank;
	
	LengthInputFilter(int maxLength, boolean ignoreBlank){
		this.maxLength = maxLength;
		this.ignoreBlank = ignoreBlank;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			if (source == null || source.length() == 0){
				// An empty source is a deletion, so it is always allowed.
				return source;
			}
			
			//只统计输入位置之前的已有字符，中文按两个字符计
			Pattern r = Pattern.compile("[\\u4e00-\\u9fa5]",Pattern.CASE_INSENSITIVE);
			CharSequence subSequnce = dstart>0?dest.subSequence(0, dstart):"";
			Matcher m = r.matcher(subSequnce);
			int chineseCount = 0;
			while(m.find()){
				chineseCount++;
			}
			// Characters before the cursor count as their length plus one extra per CJK character.
			// Text after the insertion point is not counted.
			int maxRemaining = maxLength - (chineseCount + subSequnce.length());
			
			//再删去要输入的特殊字符
			String input = source.toString();
			if(!ignoreBlank){
				// Stripped characters are dropped from what is returned below.
				input = AppUtils.stripSpecialChars(input);
			}
			
			StringBuffer stringBuffer = new StringBuffer();
			int i=0;
			for(;i<input.length();i++){
				String subWord = input.substring(i, i+1);
				if(r.matcher(subWord).find()){
					maxRemaining -= 2;
				} else {
					maxRemaining -= 1;
				}
				
				if(maxRemaining<0){
					break;
				}
				stringBuffer.append(subWord);
			}
			
			// The kept characters end before the first one that would exceed the limit. For example,
			// with 1 unit left, "中a" keeps nothing. The source itself is returned only when nothing
			// was stripped or cut.
			if(source.length()!=0 && i != source.length()){
				source = stringBuffer.toString();
			}
			return source;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception rejects the whole input.
			return "";
		}
	}
}
