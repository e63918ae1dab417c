package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Every method takes the activity; the apply methods return the object to use afterward.
 */
public interface ViewBridge {
   Drawable getDrawable(Activity activity);

   Object applyDrawable(Object view, Activity activity, Drawable drawable, int value);

   Object applyStyle(Object view, Activity activity, int value);
}
