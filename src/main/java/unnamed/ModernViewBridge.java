/*
 * ViewBridge implementation that sends each call to the static method of the same name in
 * ModernDrawables. It passes the caller's info object through and returns whatever that method
 * returns, for the caller to use afterward.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ModernViewBridge implements ViewBridge {
   private ModernViewBridge() {
   }

   /**
    * The token is not stored; every instance is built through the private no-argument constructor.
    */
   public ModernViewBridge(AccessToken token) {
      this();
   }

   @Override
   public Drawable getThemeUpIndicator(Activity activity) {
      return ModernDrawables.getThemeUpIndicator(activity);
   }

   @Override
   public Object setActionBarUpIndicator(Object info, Activity activity, Drawable drawable, int descriptionId) {
      // The returned object may differ from the one passed in, so callers should keep the result.
      return ModernDrawables.setActionBarUpIndicator(info, activity, drawable, descriptionId);
   }

   @Override
   public Object setActionBarDescription(Object info, Activity activity, int descriptionId) {
      return ModernDrawables.setActionBarDescription(info, activity, descriptionId);
   }
}
