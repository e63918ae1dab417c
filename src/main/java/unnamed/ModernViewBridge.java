package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Forwards each call unchanged to ModernDrawables. Only callers holding an AccessToken can
 * construct one, and the token is not stored.
 */
public class ModernViewBridge implements ViewBridge {
   private ModernViewBridge() {
   }

   public ModernViewBridge(AccessToken token) {
      this();
   }

   @Override
   public Drawable getDrawable(Activity activity) {
      return ModernDrawables.getDrawable(activity);
   }

   @Override
   public Object applyDrawable(Object view, Activity activity, Drawable d, int mask) {
      return ModernDrawables.applyDrawable(view, activity, d, mask);
   }

   @Override
   public Object applyStyle(Object outValue, Activity activity, int appearance) {
      return ModernDrawables.applyStyle(outValue, activity, appearance);
   }
}
