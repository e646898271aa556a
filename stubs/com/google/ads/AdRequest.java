package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for AdMob's ad request, which is not in the project: it keeps the test devices. */
public class AdRequest
{
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Only NETWORK_ERROR, unlike AdMob.
	 */
	public enum ErrorCode { NETWORK_ERROR }

	public Set<String> _testDevices = new HashSet<String>();

	public void addTestDevice(String testDevice)
	{
		_testDevices.add(testDevice);
	}
}
