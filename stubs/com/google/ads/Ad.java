package com.google.ads;

/** Stand-in for AdMob's ad, which is not in the project: what the listener is told about. */
public interface Ad
{
}
