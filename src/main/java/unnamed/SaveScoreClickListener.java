/*
 * When the save button is clicked, adds the player's name and the current level to a high-score
 * table in the default shared preferences, then closes the save dialog. The table is stored as a
 * count under number_has, plus name and score keys numbered from 1, sorted highest first and
 * limited to ten rows. The stored rows are read into parallel arrays that have one extra slot for
 * the new entry, sorted together and written back.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.welrilio.onnetgame.MatchGame;

public class SaveScoreClickListener implements View.OnClickListener {
   final MatchGame game;

   public SaveScoreClickListener(MatchGame game) {
      this.game = game;
   }

   @Override
   public void onClick(View v) {
      // An empty name skips saving, but the dialog is still dismissed and touch is restored below.
      if(!this.game.editName.getText().toString().equals("")) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.game.getContext());
         int entryCount = preferences.getInt("number_has", 0);
         // There is one slot more than the number of stored rows, for the new entry. For example,
         // 3 stored rows give arrays of length 4, and the new entry goes at index 3.
         int dataLength = entryCount + 1;
         String[] rankName = new String[dataLength];
         int[] rankScore = new int[dataLength];

         int rank;
         for(rank = 1; rank <= dataLength - 1; ++rank) {
            rankName[rank - 1] = preferences.getString("data_name" + rank, "No data");
            rankScore[rank - 1] = preferences.getInt("data_score" + rank, 0);
         }

         rankName[dataLength - 1] = this.game.editName.getText().toString();
         // The game's level is saved as the new entry's score.
         rankScore[dataLength - 1] = this.game.getLevel();

         // Sort entries by score, highest first
         int other;
         int tmpScore;
         String tmpName;
         // Exchange sort in descending order that swaps names together with their scores, so each
         // name stays with its own score.
         for(rank = 0; rank < dataLength - 1; ++rank) {
            for(other = rank + 1; other < dataLength; ++other) {
               if(rankScore[rank] < rankScore[other]) {
                  tmpScore = rankScore[rank];
                  tmpName = rankName[rank];
                  rankScore[rank] = rankScore[other];
                  rankName[rank] = rankName[other];
                  rankScore[other] = tmpScore;
                  rankName[other] = tmpName;
               }
            }
         }

         // At most 10 entries are stored; a full table drops the lowest one
         SharedPreferences.Editor editor = preferences.edit();
         // With ten rows already stored, only the top ten of the eleven sorted entries are
         // written. The lowest one, which may be the new entry, is dropped, and the count stays at
         // 10.
         if(entryCount == 10) {
            for(rank = 1; rank <= entryCount; ++rank) {
               editor.putInt("data_score" + rank, rankScore[rank - 1]);
               editor.putString("data_name" + rank, rankName[rank - 1]);
            }
         } else if(entryCount < 10) {
            // With fewer than ten rows, the count goes up by one and every entry is written. For
            // example, 4 rows become 5. A count above ten matches neither branch, so nothing is
            // written.
            editor.putInt("number_has", entryCount + 1);

            for(rank = 1; rank <= entryCount + 1; ++rank) {
               editor.putInt("data_score" + rank, rankScore[rank - 1]);
               editor.putString("data_name" + rank, rankName[rank - 1]);
            }
         }

         // commit writes the changes synchronously, before the dialog is dismissed.
         editor.commit();
      }

      MatchGame.getSaveDialog(this.game).dismiss();
      MatchGame.setTouchState(this.game, 1);
   }
}
