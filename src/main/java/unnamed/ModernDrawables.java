/*
 * Does the same three jobs as LegacyDrawables through ActionBar setters instead of view lookups,
 * and reuses its theme read unchanged. Both setters return info untouched and do nothing when
 * getActionBar gives null, as with a NoActionBar theme.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * The up indicator through the ActionBar calls of API 18 and later. Without an action bar nothing
 * is changed.
 */
public class ModernDrawables {
   public static Drawable getThemeUpIndicator(Activity activity) {
      return LegacyDrawables.getThemeUpIndicator(activity);
   }

   public static Object setActionBarUpIndicator(Object info, Activity activity, Drawable drawable, int descriptionId) {
      ActionBar actionBar = activity.getActionBar();
      if(actionBar != null) {
         actionBar.setHomeAsUpIndicator(drawable);
         // The description is set together with the drawable, as the legacy version also does.
         actionBar.setHomeActionContentDescription(descriptionId);
      }
      return info;
   }

   public static Object setActionBarDescription(Object info, Activity activity, int descriptionId) {
      ActionBar actionBar = activity.getActionBar();
      if(actionBar != null) {
         actionBar.setHomeActionContentDescription(descriptionId);
      }
      return info;
   }
}
