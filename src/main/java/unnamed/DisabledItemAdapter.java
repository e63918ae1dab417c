package unnamed;

import android.content.Context;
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
      // Every row reports disabled, so items cannot be clicked or selected.
      return false;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      TextView textView = (TextView)view;
      // -16777216 is 0xFF000000, opaque black. The cast assumes the row's root view is a TextView.
      textView.setTextColor(-16777216);
      return view;
   }
}
