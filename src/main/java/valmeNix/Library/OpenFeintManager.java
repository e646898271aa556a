/*
 * Lets native code submit scores to OpenFeint leaderboards and open leaderboard dashboards. The
 * constructor registers this object with native code, and the other methods call the OpenFeint API
 * directly.
 */
package valmeNix.Library;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

public class OpenFeintManager {
	public OpenFeintManager(){
		nativeOpenFeintCallBack();
	}
	
	public void SendScore(int score, String channelID){
		if(OpenFeint.isUserLoggedIn())
		{
			System.out.println("send : "+score+" "+channelID);
			// The score is submitted with an empty display text. The callback only logs the
			// result.
			Score s = new Score(score, "");
			Leaderboard l = new Leaderboard(channelID);
			s.submitTo(l, new Score.SubmitToCB(){
			      public void onSuccess(boolean newHighScore) {
			    	  System.out.println("send scroe success");
			      }
			      public void onFailure(String error) {
			    	  System.out.println("send scoreFailed");
			      }
			});
		}
		else{
			// When no user is logged in, the score is dropped, not queued, and OpenFeint approval
			// is started instead.
			OpenFeint.userApprovedFeint();
		}
	}
	
	public void OpenLeaderBoard(String channelID){
		Dashboard.openLeaderboard(channelID);
	}
	
	public void OpenLeaderBoardList(){
		Dashboard.openLeaderboards();
	}
	
	private native void nativeOpenFeintCallBack();
}
