/*
 * Reads the theme's up indicator, and sets the indicator and the home description directly on
 * views. Both setters return the info argument unchanged, so one state object can pass through any
 * bridge. setActionBarUpIndicator ends by setting the description as well.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The up indicator as API 11 to 17 allow it, on the action bar's views: the indicator is the
 * ImageView beside the android.R.id.home view, and the description goes on the home view. Without
 * an action bar nothing is changed.
 */
public class LegacyDrawables {
   public static Drawable getThemeUpIndicator(Activity activity) {
      TypedArray attributes = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
      // The drawable must be read before recycle, because the array can't be used after that; a
      // theme without the attribute gives null.
      Drawable indicator = attributes.getDrawable(0);
      attributes.recycle();
      return indicator;
   }

   public static Object setActionBarUpIndicator(Object info, Activity activity, Drawable drawable, int descriptionId) {
      View home = getHomeView(activity);
      if(home != null) {
         ViewGroup parent = (ViewGroup)home.getParent();
         // Only the first ImageView sibling other than home is changed; if there is none, only the
         // description is set.
         for(int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if(child != home && child instanceof ImageView) {
               ((ImageView)child).setImageDrawable(drawable);
               break;
            }
         }
      }
      return setActionBarDescription(info, activity, descriptionId);
   }

   public static Object setActionBarDescription(Object info, Activity activity, int descriptionId) {
      View home = getHomeView(activity);
      if(home != null) {
         home.setContentDescription(activity.getString(descriptionId));
      }
      return info;
   }

   private static View getHomeView(Activity activity) {
      return activity.getActionBar() == null ? null : activity.findViewById(android.R.id.home);
   }
}
