package adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.fragment.PhaseFragment;
import app.tournament.Round;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rounds are groups and games are children. The group of the latest dated round starts with an
 * extra advert row.
 */
public final class RoundsAdapter extends BaseExpandableListAdapter {
   private ArrayList groups;
   private final FragmentActivity activity;
   private int latestGroup;
   private ImageView partnerImage;
   private final PhaseFragment host;
   private List<Round> rounds;

   public final View getGroupView(int i, boolean z, View inputView, ViewGroup parentView) {
      View view = inputView;
      if (view == null) {
         view = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.expandable_group_view, null);
      }
      TextView rowText = (TextView) view.findViewById(R.id.description);
      // Positions past the rounds list get a blank label.
      if (i >= rounds.size()) {
         rowText.setText("");
      } else {
         // Finished rounds use the first colour and all others the second.
         rowText.setTextColor((rounds.get(i)).isFinished() ? -16777216 : -11184811);
         String lang = activity.getResources().getConfiguration().locale.getLanguage();
         Round round = (rounds.get(i));
         int noPhase = PhaseNames.NO_PHASE;

         StringBuilder roundLabel = new StringBuilder();
         // A non-empty label is prefixed, so label "A" with round 3 gives "A - 3. " plus the round
         // string in Czech, or "A - " plus the round string and " 3" otherwise.
         if (round.getLabel() != null && !round.getLabel().isEmpty()) {
            roundLabel.append(round.getLabel()).append(" - ");
         }

         // Formatovani textu se pise zvlast pro cestinu a zvlast pro angilictinu
         if ("cs".equals(lang)) {
            roundLabel.append(round.getRoundNumber()).append(". ").append(activity.getResources().getString(R.string.round));
         } else {
            roundLabel.append(activity.getResources().getString(R.string.round)).append(" ").append(round.getRoundNumber());
         }
         rowText.setText(roundLabel.toString());
      }
      return view;
   }

   public RoundsAdapter(PhaseFragment fragment, List<Round> list) {
      this.host = fragment;
      this.activity = this.host.getActivity();
      this.rounds = list;
      this.rebuildGroups();
   }

   /**
    * Each round's games are copied, so inserting the placeholder leaves the round's own list
    * unchanged.
    */
   private void rebuildGroups() {
      this.groups = new ArrayList();
      this.latestGroup = 0;
      // Starting at the epoch means undated rounds, and rounds dated at or before it, are never
      // picked. If none is picked, latestGroup stays 0.
      Date currentNewestDate = new Date(0);

      int counter = 0;
      for (Round round : this.rounds) {
         this.groups.add(new ArrayList(round.getGames()));
         // The comparison is strictly after, so on equal dates the earlier round keeps the spot.
         if (round.getDate() != null && round.getDate().after(currentNewestDate)) {
            currentNewestDate = round.getDate();
            this.latestGroup = counter;
         }
         counter++;
      }

      // Guards an empty rounds list, where group 0 does not exist. The Game(-1) placed at index 0
      // is the advert row that getChildType reports as type 0.
      if (this.latestGroup < this.groups.size()) {
         ((List) this.groups.get(this.latestGroup)).add(0, new Game(-1));
      }
   }

   public final boolean areAllItemsEnabled() {
      return true;
   }

   public final ImageView getPartnerImage() {
      return this.partnerImage;
   }

   public final int getLatestGroup() {
      return this.latestGroup;
   }

   public final void setRounds(List<Round> list) {
      this.rounds = list;
      this.rebuildGroups();
   }

   public final Object getChild(int i, int i2) {
      // Out-of-range positions yield a placeholder game instead of throwing.
      if (i >= this.groups.size() || i2 >= ((List) this.groups.get(i)).size()) {
         return new Game(-1);
      }
      return ((List) this.groups.get(i)).get(i2);
   }

   /**
    * The running count includes the advert placeholder. With groups of 4 and 3 games, child 1 of
    * group 2 gets 4 + 3 + 1 = 8.
    */
   public final long getChildId(int i, int i2) {
      int i3 = 0;
      int i4 = 0;
      while (i4 < i) {
         i4++;
         i3 = ((List) this.groups.get(i4 - 1)).size() + i3;
      }
      return (long) (i3 + i2);
   }

   public final int getChildType(int i, int i2) {
      if (i == this.latestGroup && i2 == 0) {
         return 0;
      }
      return 1;
   }

   public final int getChildTypeCount() {
      return 2;
   }

   public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
      View view2;
      LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
      if (view == null) {
         // The advert row is inflated only when no view is recycled. Two child types keep recycled
         // views on their own layout, so showAd runs once per inflated advert row and partnerImage
         // holds the latest one.
         if (getChildType(i, i2) == 0) {
            view = layoutInflater.inflate(R.layout.advert_row, null);
            this.partnerImage = (ImageView) view.findViewById(R.id.partner_image);
            this.host.showAd();
            view2 = view;
         } else if (getChildType(i, i2) == 1) {
            view2 = layoutInflater.inflate(R.layout.schedule_row, null);
         } else {
            view2 = view;
         }
      } else {
         view2 = view;
      }
      TextView textDate = (TextView) view2.findViewById(R.id.textDate);
      // Rows whose layout has no textDate view are returned without filling in.
      if (textDate != null) {
         String scoreText = "";
         if (i < this.groups.size() && i2 < ((List) this.groups.get(i)).size()) {
            Game game = (Game) ((List) this.groups.get(i)).get(i2);
            textDate.setText(DateUtils.formatRoundDate(game));
            TextView textHome = (TextView) view2.findViewById(R.id.textHome);
            textHome.setText(game.getHomeName());
            if (game.getGuestScore() >= game.getHomeScore()) {
               textHome.setTextAppearance(activity, R.style.DisabledFont);
            } else {
               textHome.setTextAppearance(activity, R.style.BoldFont);
            }
            TextView textGuest = (TextView) view2.findViewById(R.id.textGuest);
            textGuest.setText(game.getGuestName());
            if (game.getGuestScore() <= game.getHomeScore()) {
               textGuest.setTextAppearance(activity, R.style.DisabledFont);
            } else {
               textGuest.setTextAppearance(activity, R.style.BoldFont);
            }
            ((TextView) view2.findViewById(R.id.textScore)).setText(game.getHomeScore() + ":" + game.getGuestScore());
            scoreText = Game.formatScores(game.getScores());
         } else {
            // Every field is blanked so that a recycled row shows no stale game.
            textDate.setText("");
            ((TextView) view2.findViewById(R.id.textHome)).setText("");
            ((TextView) view2.findViewById(R.id.textGuest)).setText("");
            ((TextView) view2.findViewById(R.id.textScore)).setText("");
         }
         ((TextView) view2.findViewById(R.id.textPartials)).setText(scoreText);
      }
      return view2;
   }

   public final int getChildrenCount(int i) {
      if (this.groups.size() == 0) {
         return 0;
      }
      return ((List) this.groups.get(i)).size();
   }

   public final Object getGroup(int i) {
      return this.groups.get(i);
   }

   public final int getGroupCount() {
      return this.groups.size();
   }

   public final long getGroupId(int i) {
      return (long) i;
   }

   public final boolean hasStableIds() {
      // Ids are positions, and setRounds can shift which round sits at each position.
      return false;
   }

   public final boolean isChildSelectable(int i, int i2) {
      return true;
   }

   public final boolean isEmpty() {
      return this.groups.size() == 0;
   }

   public final void onGroupCollapsed(int i) {
   }

   public final void onGroupExpanded(int i) {
   }

   /**
    * Observers are kept by the base class, so notifyDataSetChanged after setRounds reaches the list.
    */
   public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
      super.registerDataSetObserver(dataSetObserver);
   }

   public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
      super.unregisterDataSetObserver(dataSetObserver);
   }
}
