/*
 * ViewBridge variant that does no action-bar work at all, so the calling code runs without change
 * whether or not real indicator support is present.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * getThemeUpIndicator returns null and both setters hand back their first argument unchanged.
 */
public class NoOpViewBridge implements ViewBridge {
   private NoOpViewBridge() {
   }

   /**
    * Takes the same token argument as the other bridges and then discards it.
    */
   public NoOpViewBridge(AccessToken token) {
      this();
   }

   @Override
   public Drawable getThemeUpIndicator(Activity activity) {
      // Callers must handle a null result here, because this bridge has no indicator to supply.
      return null;
   }

   @Override
   public Object setActionBarUpIndicator(Object info, Activity activity, Drawable drawable, int descriptionId) {
      return info;
   }

   @Override
   public Object setActionBarDescription(Object info, Activity activity, int descriptionId) {
      return info;
   }
}
