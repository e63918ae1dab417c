package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Forwards each call unchanged to LegacyDrawables. Only callers holding an AccessToken can
 * construct one, and the token is not stored.
 */
public class LegacyViewBridge implements ViewBridge {
   private LegacyViewBridge() {
   }

   public LegacyViewBridge(AccessToken token) {
      this();
   }

   @Override
   public Drawable getDrawable(Activity activity) {
      return LegacyDrawables.getDrawable(activity);
   }

   @Override
   public Object applyDrawable(Object view, Activity activity, Drawable d, int mask) {
      return LegacyDrawables.applyDrawable(view, activity, d, mask);
   }

   @Override
   public Object applyStyle(Object outValue, Activity activity, int appearance) {
      return LegacyDrawables.applyStyle(outValue, activity, appearance);
   }
}
