/*
 * When the interstitial closes, requests a new one, marks the ad as shown and puts the game view
 * back into touch state 1 so play can continue.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.welrilio.onnetgame.MainActivity;

public class AdCloseListener extends AdListener {
   final MainActivity activity;

   public AdCloseListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdClosed() {
      // The new request is made first, so an ad starts loading again after each close.
      MainActivity.requestNewInterstitial(this.activity);
      MainActivity.setAdShown(this.activity, true);
      // There may be no game view yet, so the touch state is set only when one exists.
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

      super.onAdClosed();
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
   }
}
