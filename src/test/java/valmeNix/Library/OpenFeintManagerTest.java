/*
 * Checks the OpenFeint helper held by a started Main: score submission and opening leaderboards.
 * After the first SendScore the user must be logged in with no score recorded for the board, the
 * next two scores must be recorded in the order sent, and each leaderboard call must open the
 * matching dashboard.
 */
package valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valmeNix.RainyDay2.Main;

@RunWith(RobolectricTestRunner.class)
public class OpenFeintManagerTest
{
	OpenFeintManager _openFeint;

	@Before
	public void start()
	{
		_openFeint = Robolectric.buildActivity(Main.class).setup().get()._openFeintManager;
	}

	@Test
	public void sendScore()
	{
		_openFeint.SendScore(100, "send");
		assertTrue(OpenFeint.isUserLoggedIn());
		assertEquals(null, Leaderboard._scores.get("send"));

		_openFeint.SendScore(300, "send");
		_openFeint.SendScore(200, "send");
		assertEquals(Arrays.asList(300L, 200L), Leaderboard._scores.get("send"));
		// The highest recorded score is 300, though 200 was sent after it.
		assertEquals(Long.valueOf(300), Collections.max(Leaderboard._scores.get("send")));
	}

	@Test
	public void openLeaderBoards()
	{
		_openFeint.OpenLeaderBoard("open");
		// The board named open must be shown with an empty score list.
		assertEquals("leaderboard open: []", Dashboard._shown);
		_openFeint.OpenLeaderBoardList();
		assertTrue(Dashboard._shown.startsWith("leaderboards: "));
	}
}
