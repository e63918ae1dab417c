/*
 * When a score is reported, shows the interstitial if it has finished loading and marks the ad as
 * shown. If it has not loaded, it puts the game view back into touch state 1 right away.
 */
package unnamed;

import com.welrilio.onnetgame.MainActivity;

public class AdActionCallback implements ScoreListener {
   final MainActivity activity;

   public AdActionCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScore(int score) {
      if(MainActivity.getInterstitial(this.activity).isLoaded()) {
         MainActivity.setAdShown(this.activity, true);
         MainActivity.getInterstitial(this.activity).show();
      } else {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }
}
