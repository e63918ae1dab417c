package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Every method takes the activity; the setters return the object to use afterward.
 */
public interface ViewBridge {
   Drawable getThemeUpIndicator(Activity activity);

   Object setActionBarUpIndicator(Object info, Activity activity, Drawable drawable, int descriptionId);

   Object setActionBarDescription(Object info, Activity activity, int descriptionId);
}
