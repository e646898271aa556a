package com.feelingk.iap.net;

/** Stand-in for T Store's item use answer (an app store with billing, not rebuilt). */
public class ItemUse
{
}
