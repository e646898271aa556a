package com.openfeint.api.ui;

import com.openfeint.api.resource.Leaderboard;

import java.util.Collections;

/** Stand-in for OpenFeint's dashboard (a leaderboard service, not rebuilt): it prints what it shows and keeps it in _shown. */
public class Dashboard
{
	public static String _shown;

	public static void openLeaderboard(String leaderboardID)
	{
		show("leaderboard " + leaderboardID + ": " + Leaderboard._scores.getOrDefault(leaderboardID, Collections.<Long>emptyList()));
	}

	public static void openLeaderboards()
	{
		show("leaderboards: " + Leaderboard._scores.keySet());
	}

	private static void show(String text)
	{
		_shown = text;
		System.out.println("openfeint dashboard: " + text);
	}
}
