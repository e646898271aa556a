package com.feelingk.iap.net;

/** Stand-in for T Store's item authentication entry (an app store with billing, not rebuilt). */
public class ItemAuth
{
}
