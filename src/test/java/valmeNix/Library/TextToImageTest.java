/*
 * Tests the text-to-bitmap helper from a started Main, comparing its sizes with text bounds
 * measured by a local Paint at size 20. The expected width is the measured bounds plus 10, the
 * pixel buffer holds four bytes per pixel, and two lines at size 20 make a height of 44. The cases
 * cover a single line, a line too wide for its box that is cut with a trailing ellipsis, word
 * wrapping, a line break written as backslash and n, and empty text, whose buffer must still match
 * the reported size.
 */
package valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valmeNix.RainyDay2.Main;

@RunWith(RobolectricTestRunner.class)
public class TextToImageTest
{
	TextToImage _textToImage;
	Paint _paint = new Paint();

	@Before
	public void start()
	{
		_textToImage = Robolectric.buildActivity(Main.class).setup().get()._textToImage;
		_paint.setTextSize(20);
	}

	int boundsWidth(String text)
	{
		Rect bounds = new Rect();
		_paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	@Test
	public void singleLine()
	{
		byte[] pixels = _textToImage.GetBitmapFromString("Rainy Day", 20, 0, 0, 0, -1, 0);

		// Bounds 80 pixels wide would give a bitmap width of 90.
		assertEquals(boundsWidth("Rainy Day") + 10, _textToImage.GetBitmapWidth());
		assertEquals(_textToImage.GetBitmapWidth() * _textToImage.GetBitmapHeight() * 4, pixels.length);
		boolean drawn = false;
		for(byte b : pixels)
			drawn |= b != 0;
		assertTrue(drawn);
	}

	@Test
	public void truncatedLine()
	{
		String text = "a line much too wide for the box";
		_textToImage.GetBitmapFromString(text, 20, 100, 0, 0, -1, 1);

		// The kept characters are those fitting once room for the ellipsis is set aside: with a
		// 100-pixel box and a 15-pixel ellipsis, breaking stops at 85.
		int count = _textToImage.GetBreakText(_paint, text, 100 - boundsWidth("..."));
		assertEquals(boundsWidth(text.substring(0, count) + "...") + 10, _textToImage.GetBitmapWidth());
		assertTrue(_textToImage.GetBitmapWidth() <= 100 + 10);

		byte[] pixels = _textToImage.GetBitmapFromString("", 20, 100, 0, 0, -1, 1);
		assertEquals(_textToImage.GetBitmapWidth() * _textToImage.GetBitmapHeight() * 4, pixels.length);
	}

	@Test
	public void multiline()
	{
		// One pixel wider than the first two words, so the third word must move to a second line.
		int width = (int)_paint.measureText("aaaa bbbb") + 1;
		_textToImage.GetBitmapFromString("aaaa bbbb cccc", 20, width, 0, 0, -1, 2);
		assertEquals(2 * 22, _textToImage.GetBitmapHeight());
		assertEquals(boundsWidth("aaaa bbbb") + 10, _textToImage.GetBitmapWidth());

		// The string holds a backslash followed by n, not a newline character, and it must still
		// split into two lines.
		_textToImage.GetBitmapFromString("aa\\nbb", 20, 200, 0, 0, -1, 2);
		assertEquals(2 * 22, _textToImage.GetBitmapHeight());

		byte[] pixels = _textToImage.GetBitmapFromString("", 20, 200, 0, 0, -1, 2);
		assertEquals(_textToImage.GetBitmapWidth() * _textToImage.GetBitmapHeight() * 4, pixels.length);
	}

	@Test
	public void breakText()
	{
		// A width just covering rain must fit exactly its four characters, and width 0 must fit
		// none.
		assertEquals(4, _textToImage.GetBreakText(_paint, "rain drops", (int)Math.ceil(_paint.measureText("rain"))));
		assertEquals(0, _textToImage.GetBreakText(_paint, "rain drops", 0));
	}
}
