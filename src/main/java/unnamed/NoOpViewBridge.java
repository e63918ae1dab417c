package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * getDrawable returns null and both apply methods hand back their first argument unchanged.
 */
public class NoOpViewBridge implements ViewBridge {
   private NoOpViewBridge() {
   }

   public NoOpViewBridge(AccessToken token) {
      this();
   }

   @Override
   public Drawable getDrawable(Activity activity) {
      return null;
   }

   @Override
   public Object applyDrawable(Object view, Activity activity, Drawable drawable, int scaledDensity) {
      return view;
   }

   @Override
   public Object applyStyle(Object outValue, Activity activity, int appearance) {
      return outValue;
   }
}
