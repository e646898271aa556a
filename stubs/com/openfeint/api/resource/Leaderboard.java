package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for an OpenFeint leaderboard (a leaderboard service, not rebuilt): the service's scores, by leaderboard id. */
public class Leaderboard
{
	public static final Map<String, List<Long>> _scores = new LinkedHashMap<String, List<Long>>();

	public String _resourceID;

	public Leaderboard(String resourceID)
	{
		_resourceID = resourceID;
		if(!_scores.containsKey(resourceID))
			_scores.put(resourceID, new ArrayList<Long>());
	}
}
