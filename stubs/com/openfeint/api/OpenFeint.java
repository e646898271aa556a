package com.openfeint.api;

/** Stand-in for OpenFeint's sign-in (a sign-in service, not rebuilt): the user is logged in once they approve OpenFeint. */
public class OpenFeint
{
	private static boolean _userLoggedIn = false;

	public static boolean isUserLoggedIn()
	{
		return _userLoggedIn;
	}

	public static void userApprovedFeint()
	{
		System.out.println("openfeint stand-in: user approved, logged in");
		_userLoggedIn = true;
	}
}
