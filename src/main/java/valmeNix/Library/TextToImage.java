/*
 * Renders a string as white anti-aliased text into an ARGB_8888 bitmap and returns its raw pixel
 * bytes. The pixel size is kept in _currentWidth and _currentHeight, so callers read
 * GetBitmapWidth and GetBitmapHeight after GetBitmapFromString. There are three layouts: wrapped
 * lines when width > 0 and multiline > 1, one unbounded line when width <= 0, and otherwise one
 * line cut to width with "..." appended.
 */
package valmeNix.Library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class TextToImage {
	public int _currentWidth = 0;
	public int _currentHeight = 0;
	public Rect _dotRect = null;

	public int GetBitmapWidth(){
		return _currentWidth;
	}

	public int GetBitmapHeight(){
		return _currentHeight;
	}

	public int GetBreakText(Paint paint, String text, int width){
		// Returns how many leading characters of text fit within width, measured forward.
		return paint.breakText(text, true, width, null);
	}

	public byte[] GetBitmapFromString(String text, int textSize, int width, int customFont, int customFontSize, int textAlignment, int multiline)
	{
		// Turns the two-character sequence backslash-n into real newlines.
		String remainText = text.replace("\\n", "\n");

		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		// -1, 0 and 1 map to left, center and right. Any other value keeps Paint's default
		// alignment.
		if(textAlignment == -1)
			textPaint.setTextAlign(Paint.Align.LEFT);
		else if(textAlignment == 0)
			textPaint.setTextAlign(Paint.Align.CENTER);
		else if(textAlignment == 1)
			textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);

		if(customFont == 1)
			textPaint.setFakeBoldText(true);

		else
			textPaint.setFakeBoldText(false);
		// 크기 초기화
		_currentWidth = 0;
		_currentHeight = 0;
		
		Vector<String> multilines = new Vector<String>();
		int startOffy = 0;
		if((width > 0) && (multiline > 1)){
			float charWidths[] = new float[remainText.length()];
			textPaint.getTextWidths(remainText, charWidths);
			int textCount = 0;

			while(textCount < remainText.length()) {
				// split off the next line that fits into width, preferring to break at a space
				int currentWidth = 0;
				int len = 0;
				int tempLen = 0;
				boolean bNewLine = false;

				// Adds character widths while the next one still fits. len keeps the position of
				// the last space seen, or of a newline, which ends the line.
				while(currentWidth < (width - charWidths[textCount+tempLen])){					
					currentWidth += charWidths[textCount+tempLen];		
					tempLen++;

					if((textCount + tempLen) >= remainText.length()){len = tempLen;break;}
					if(remainText.charAt(textCount+tempLen) == ' '){len = tempLen;}
					if(remainText.charAt(textCount+tempLen) == '\n'){len = tempLen; tempLen++;bNewLine = true;break;}
				}
				if(bNewLine == false){
					// With no space, the line breaks hard where the width ran out. customFontSize
					// 1 always breaks there, ignoring spaces.
					if(len == 0){len = tempLen;}
					if(customFontSize == 1){len = tempLen;}
				}

				String tempString = remainText.substring(textCount, textCount + len);

				Rect areaRect = new Rect();
				textPaint.getTextBounds(tempString, 0, tempString.length(), areaRect);
				if(_currentWidth < areaRect.width())
					_currentWidth = areaRect.width();
				// Each line adds textSize + 2, matching the baseline step used when drawing.
				_currentHeight += (textSize + 2);				

				if(multilines.size() == 0)
				{
					// The first line's bounds top is negative, so its negation is a baseline that
					// puts the tallest glyph at y = 0.
					startOffy = -areaRect.top;
				}

				multilines.add(tempString);	
				textCount += len;
				if(bNewLine)
					textCount++;

				if(textCount >= remainText.length())
					break;

				// Drops one space at the start of the next line.
				if(remainText.charAt(textCount) == ' ') 
					textCount++;
			}
		}
		else if(width <= 0){
			multilines.add(remainText);

			Rect areaRect = new Rect();
			textPaint.getTextBounds(remainText, 0, remainText.length(), areaRect);
			_currentWidth = areaRect.width();
			_currentHeight = areaRect.height();	
			startOffy = -areaRect.top;
		}
		else{
			Rect dotRect = new Rect();
			String dots = "...";
			textPaint.getTextBounds(dots, 0, dots.length(), dotRect);

			int count = textPaint.breakText(remainText, true, width, null); 
			System.out.println("width : " + width+" count : "+count);
			System.out.println("length : " + remainText.length());
			
			// truncate and append "..." when the text does not fit
			if(count < remainText.length())
			{
				// Measures again with room left for the dots. For example, width 100 with dots 12
				// pixels wide keeps the characters that fit in 88.
				count = textPaint.breakText(remainText, true, width - dotRect.width(), null); 
				remainText = remainText.substring(0, count)+"...";
			}

			multilines.add(remainText);
			
			Rect areaRect = new Rect();
			textPaint.getTextBounds(remainText, 0, remainText.length(), areaRect);
			_currentWidth = areaRect.width();
			_currentHeight = areaRect.height();	
			startOffy = -areaRect.top;
		}

		// Adds 10 pixels of padding. Height is at least 1 because createBitmap rejects zero
		// dimensions.
		_currentWidth += 10;
		_currentHeight = Math.max(_currentHeight, 1);

		Bitmap bitmap = Bitmap.createBitmap(_currentWidth, _currentHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);

		int offsetX = 0;
		switch(textAlignment)
		{
		case 0:
			// Paint aligns text around x, so centered text is drawn at the midpoint and
			// right-aligned text at the right edge.
			offsetX = _currentWidth/2;
			break;
		case 1:
			offsetX = _currentWidth;
			break;
		}
		for(int i = 0; i<multilines.size(); i++){
			String tempString = multilines.elementAt(i);
			canvas.drawText(tempString, offsetX, startOffy, textPaint);
			startOffy = startOffy + textSize + 2;
		}		

		// ARGB_8888 uses 4 bytes per pixel, so a 50 x 20 bitmap needs 20 * 200 = 4000 bytes.
		int size = bitmap.getHeight() * bitmap.getRowBytes();
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		bitmap.copyPixelsToBuffer(buffer);
		((Buffer) buffer).position(0);
		byte[] array = new byte[buffer.remaining()];
		buffer.get(array, 0, array.length);

		return array;		
	}
	
	
	private native void nativeTextToImageCallBack();
	
	/**
	 * Registers this object with native code on creation.
	 */
	public TextToImage(){
		nativeTextToImageCallBack();
	}
}
