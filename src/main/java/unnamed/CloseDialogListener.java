/*
 * Handles the close button of the message dialog: it dismisses the dialog and returns the game to
 * touch state 1, so swipes are accepted again.
 */
package unnamed;

import android.view.View;

import com.welrilio.onnetgame.MatchGame;

public class CloseDialogListener implements View.OnClickListener {
   final MatchGame game;

   public CloseDialogListener(MatchGame game) {
      this.game = game;
   }

   @Override
   public void onClick(View v) {
      MatchGame.getMessageDialog(this.game).dismiss();
      MatchGame.setTouchState(this.game, 1);
   }
}
