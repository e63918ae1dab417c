package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * The up indicator through the ActionBar calls of API 18 and later. Without an action bar nothing
 * is changed.
 */
public class ModernDrawables {
   public static Drawable getDrawable(Activity activity) {
      return LegacyDrawables.getDrawable(activity);
   }

   public static Object applyDrawable(Object view, Activity activity, Drawable drawable, int descriptionId) {
      ActionBar actionBar = activity.getActionBar();
      if(actionBar != null) {
         actionBar.setHomeAsUpIndicator(drawable);
         actionBar.setHomeActionContentDescription(descriptionId);
      }
      return view;
   }

   public static Object applyStyle(Object view, Activity activity, int descriptionId) {
      ActionBar actionBar = activity.getActionBar();
      if(actionBar != null) {
         actionBar.setHomeActionContentDescription(descriptionId);
      }
      return view;
   }
}
