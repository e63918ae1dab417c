/*
 * Sets the game back to touch state 1 whenever the dialog it is attached to is dismissed, in
 * whatever way, so swipes work again.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrilio.onnetgame.MatchGame;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
   final MatchGame game;

   public DialogDismissListener(MatchGame game) {
      this.game = game;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      MatchGame.setTouchState(this.game, 1);
   }
}
