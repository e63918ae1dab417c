/*
 * Turns flings into one of four game moves, but only while the game is in touch state 1. A fling
 * is classified by its start and end points. A mostly horizontal fling that goes past the scaled
 * threshold calls helpR or helpL, and a mostly vertical one calls helpT or helpD. After a move,
 * both stored point coordinates are reset to -1 and the fling counts as consumed; any other fling
 * returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrilio.onnetgame.MatchGame;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
   final MatchGame game;

   public SwipeGestureListener(MatchGame game) {
      this.game = game;
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      float x1 = e1.getX();
      float y1 = e1.getY();
      float x2 = e2.getX();
      float y2 = e2.getY();
      // These are distances without sign; the direction comes from comparing the raw coordinates.
      float xD = Math.abs(x1 - x2);
      float yD = Math.abs(y1 - y2);
      // Thresholds are 100 multiplied by the game's scale factor for each axis. For example, with
      // scaleX 1.5 and scaleY 2, a leftward fling (end x smaller) must travel more than 150
      // horizontally and drift less than 200 vertically to call helpR.
      if(MatchGame.getTouchState(this.game) == 1 && x1 > x2 && xD > 100.0F * MatchGame.getScaleX(this.game) && yD < 100.0F * MatchGame.getScaleY(this.game)) {
         this.game.helpR();
         MatchGame.setFirstX(this.game, -1);
         MatchGame.setFirstY(this.game, -1);
         MatchGame.setSecondX(this.game, -1);
         MatchGame.setSecondY(this.game, -1);
      } else if(MatchGame.getTouchState(this.game) == 1 && x1 < x2 && xD > 100.0F * MatchGame.getScaleX(this.game) && yD < 100.0F * MatchGame.getScaleY(this.game)) {
         this.game.helpL();
         MatchGame.setFirstX(this.game, -1);
         MatchGame.setFirstY(this.game, -1);
         MatchGame.setSecondX(this.game, -1);
         MatchGame.setSecondY(this.game, -1);
      } else if(MatchGame.getTouchState(this.game) == 1 && y1 > y2 && yD > 100.0F * MatchGame.getScaleY(this.game) && xD < 100.0F * MatchGame.getScaleX(this.game)) {
         this.game.helpT();
         MatchGame.setFirstX(this.game, -1);
         MatchGame.setFirstY(this.game, -1);
         MatchGame.setSecondX(this.game, -1);
         MatchGame.setSecondY(this.game, -1);
      } else {
         // The downward case allows twice the sideways drift of the other cases, up to 200 times
         // scaleX. Any fling that fails every case is left unconsumed.
         if(MatchGame.getTouchState(this.game) != 1 || y1 >= y2 || yD <= 100.0F * MatchGame.getScaleY(this.game) || xD >= 200.0F * MatchGame.getScaleX(this.game)) {
            return false;
         }

         this.game.helpD();
         MatchGame.setFirstX(this.game, -1);
         MatchGame.setFirstY(this.game, -1);
         MatchGame.setSecondX(this.game, -1);
         MatchGame.setSecondY(this.game, -1);
      }

      return true;
   }
}
