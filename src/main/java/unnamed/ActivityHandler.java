/*
 * Passes messages to the main activity and calls its update method only for message code 0; any
 * other code, or a message that arrives after the activity is gone, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrilio.onnetgame.MainActivity;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
   /**
    * The reference is weak so that queued messages do not keep the activity alive; get returns
    * null once it has been collected.
    */
   private final WeakReference<MainActivity> activityRef;

   public ActivityHandler(MainActivity activity) {
      this.activityRef = new WeakReference<>(activity);
   }

   @Override
   public void handleMessage(Message msg) {
      MainActivity activity = this.activityRef.get();
      if(activity != null && msg.what == 0) {
         activity.update();
      }

   }
}
