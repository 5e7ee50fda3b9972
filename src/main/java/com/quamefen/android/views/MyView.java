/*
 * Draws one string wrapped into lines that fit the view width less 30dp, and sizes the view to the
 * wrapped height. onMeasure stores the width first, then measureHeight calls updateHeight, which
 * wraps the text at that width and saves textHeight. onDraw wraps again using getWidth() and draws
 * each non-blank line. The setters only store values and do not request a new layout or redraw.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

public class MyView extends View{
	
	private Paint paint = new Paint();
	private String text,style,color;
	private int width,textHeight;
	
	public MyView(Context context) {
		this(context,null);
	}
	
	public MyView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public MyView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initPaint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		Paint.FontMetrics fontMetrics=paint.getFontMetrics();
		float fontTotalHeight = fontMetrics.descent-fontMetrics.ascent;
		float x=AppUtils.dipToPx(getContext(), 10);
		float y=fontTotalHeight;
		// Any non-blank color string gives black, and its content is never read as a color. Null
		// or blank gives gray.
		if(EmptyUtils.isNotBlank(color)){
			paint.setColor(Color.BLACK);
		}else{
			paint.setColor(Color.GRAY);
		}

		// A non-blank style is read as an integer text size in dip, so a non-numeric value makes
		// Integer.parseInt throw. It also switches the font to bold.
		if(EmptyUtils.isNotBlank(style)){
			paint.setTextSize(applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(style)));
			paint.setTypeface(Typeface.create("bold", Typeface.BOLD));
		}
		
		String drawText=text;
		if(EmptyUtils.isNotBlank(drawText)){
			String[] lines=splitLines(drawText,paint,getWidth()-AppUtils.dipToPx(getContext(), 30));
			for(String line:lines){
				if(!EmptyUtils.isBlank(line)){
					canvas.drawText(line,x,y,paint);
					// y starts one font height down, so the first baseline clears the top. Each
					// drawn line then moves y down by leading plus font height.
					y+=fontMetrics.leading+fontTotalHeight;
				}
			}
			setMinimumHeight(textHeight);
		} else {
			setMinimumHeight(0);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// width must be set before measureHeight, because updateHeight wraps the text using this
		// field.
		width=measureWidth(widthMeasureSpec);
		int height=measureHeight(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	private int measureWidth(int measureSpec){
		int result=0;
		int specMode= MeasureSpec.getMode(measureSpec);
		int specSize= MeasureSpec.getSize(measureSpec);
		if(specMode== MeasureSpec.EXACTLY){
			result=specSize;
		}else{
			// This is the unwrapped text width plus horizontal padding, capped under AT_MOST and
			// left uncapped under UNSPECIFIED.
			result=(text==null?0:(int)paint.measureText(text))+getPaddingLeft()+getPaddingRight();
			if(specMode== MeasureSpec.AT_MOST) result=Math.min(result, specSize);
		}
		return result;
	}
	
	private int measureHeight(int measureSpec){
		int result=0;
		int specMode= MeasureSpec.getMode(measureSpec);
		int specSize= MeasureSpec.getSize(measureSpec);
		updateHeight();
		if(specMode== MeasureSpec.EXACTLY){
			result=specSize;
		}else{
			result=textHeight;
			if(specMode== MeasureSpec.AT_MOST) result=Math.min(result, specSize);
		}
		return result;
	}

	private void initPaint() {
		if(paint==null) paint=new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15));
	}

	/**
	 * Height starts at one font height and gains leading plus font height for each non-blank line,
	 * then loses one font height and gains 10px. For example, with font height 20, leading 0 and
	 * three lines: 20+60-20+10 = 70.
	 */
	private void updateHeight() {
		textHeight=0;
		Paint.FontMetrics fontMetrics=paint.getFontMetrics();
		float fontTotalHeight=fontMetrics.descent-fontMetrics.ascent;
		float height=fontTotalHeight;
		
		String drawText=text;
		if(EmptyUtils.isNotBlank(drawText)){
			String[] lines=splitLines(drawText,paint,width-AppUtils.dipToPx(getContext(), 30));
			int len=lines.length;
			for(int i=0;i<len;i++){
				if(!EmptyUtils.isBlank(lines[i])){
					height+=fontMetrics.leading+fontTotalHeight;
				}
			}
			setMinimumHeight(Float.valueOf(height-fontTotalHeight+10).intValue());
			textHeight=Float.valueOf(height-fontTotalHeight+10).intValue();
		} else {
			setMinimumHeight(0);
		}
	}
	
	/**
	 * A line is closed as soon as the substring from startPos to endPos measures wider than width,
	 * and that line includes the character that pushed it over. The rest of the text becomes the
	 * final line.
	 */
	private String[] splitLines(String text,Paint paint,float width) {
		String[] lines;
		int len = text.length();
		float textWidth = paint.measureText(text);
		// The text stays as one line when it fits, or when the width is zero or less, for example
		// when the view is narrower than 30dp.
		if (textWidth <= width || width <= 0) {
			lines = new String[1];
			lines[0] = text;
		} else {
			// The array has one slot per width's worth of text, rounded up; e.g. 250px of text at
			// 100px per line gives 3 slots.
			int lineNum = (int) Math.ceil(textWidth / width);
			lines = new String[lineNum];
			int index = 0;
			int startPos = 0;
			int endPos = 1;
			while (startPos < len) {
				if (paint.measureText(text, startPos, endPos) > width) {
					lines[index++] = (String) text.subSequence(startPos, endPos);
					startPos = endPos;
				}
				if (endPos == len) {
					lines[index] = (String) text.subSequence(startPos,endPos);
					break;
				}
				endPos += 1;
			}
		}
		return lines;
	}
	
	/**
	 * Converts the value to pixels with the context's display metrics, or with the system
	 * resources when there is no context.
	 */
	public float applyDimension(int unit, float value) {
		Context c = getContext();
		Resources r;
		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}
		return TypedValue.applyDimension(unit, value,r.getDisplayMetrics());
	}
	
	public void setText(String text) {
		this.text=text;
	}

	public void setStyle(String style) {
		this.style=style;
	}

	public void setColor(String color) {
		this.color=color;
	}
}
