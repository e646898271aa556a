package com.openfeint.api.resource;

import java.util.Collections;
import java.util.List;

/** Stand-in for an OpenFeint score (a leaderboard service, not rebuilt): submitTo keeps it on the leaderboard. */
public class Score
{
	public interface SubmitToCB
	{
		void onSuccess(boolean newHighScore);
		void onFailure(String error);
	}

	public long _score;

	/**
	 * displayText is ignored here, unlike OpenFeint.
	 */
	public Score(long score, String displayText)
	{
		_score = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb)
	{
		List<Long> scores = Leaderboard._scores.get(leaderboard._resourceID);
		boolean newHighScore = scores.isEmpty() || _score > Collections.max(scores);
		scores.add(_score);
		System.out.println("openfeint stand-in: " + _score + " to " + leaderboard._resourceID + (newHighScore ? ", new high score" : ""));
		cb.onSuccess(newHighScore);
	}
}
