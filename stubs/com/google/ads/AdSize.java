package com.google.ads;

/** Stand-in for AdMob's ad sizes, which are not in the project: the size in dp. */
public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	final int _width;
	final int _height;

	AdSize(int width, int height)
	{
		_width = width;
		_height = height;
	}
}
