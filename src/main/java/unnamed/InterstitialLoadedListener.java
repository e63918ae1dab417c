/*
 * Shows the given interstitial ad as soon as it finishes loading, then passes the load event on to
 * the base listener.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.welrilio.onnetgame.MainActivity;

public class InterstitialLoadedListener extends AdListener {
   final MainActivity activity;
   final InterstitialAd ad;

   public InterstitialLoadedListener(MainActivity activity, InterstitialAd ad) {
      this.activity = activity;
      this.ad = ad;
   }

   @Override
   public void onAdLoaded() {
      // Showing the ad from the load callback makes sure it is only displayed once it has loaded.
      this.ad.show();
      super.onAdLoaded();
   }
}
