/*
 * List adapter that shows every row but makes none of them clickable or selectable, and draws each
 * row's text in black.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrilio.onnetgame.MatchGame;

import java.util.List;

public class DisabledItemAdapter extends ArrayAdapter {
   final MatchGame game;

   public DisabledItemAdapter(MatchGame game, Context context, int resourceId, List objects) {
      super(context, resourceId, objects);
      this.game = game;
   }

   @Override
   public boolean isEnabled(int position) {
      // Returning false for every position makes the list treat all of its rows as disabled.
      return false;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // The superclass inflates or reuses the row and binds the item's text before the colour is
      // changed.
      View view = super.getView(position, convertView, parent);
      // The cast assumes the row's root view is a TextView.
      ((TextView)view).setTextColor(Color.BLACK);
      return view;
   }
}
