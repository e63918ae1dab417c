/*
 * Handles the save dialog's cancel button: it closes the dialog without saving and returns the
 * game to touch state 1, which the swipe listener needs before it accepts moves.
 */
package unnamed;

import android.view.View;

import com.welrilio.onnetgame.MatchGame;

public class CancelDialogListener implements View.OnClickListener {
   final MatchGame game;

   public CancelDialogListener(MatchGame game) {
      this.game = game;
   }

   @Override
   public void onClick(View v) {
      MatchGame.getSaveDialog(this.game).dismiss();
      MatchGame.setTouchState(this.game, 1);
   }
}
