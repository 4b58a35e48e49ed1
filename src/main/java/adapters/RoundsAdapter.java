/*
 * Shows the rounds of a phase as expandable groups, each holding a copy of that round's games.
 * rebuildGroups runs from the constructor and from setRounds. It picks the round with the latest
 * date and inserts a placeholder Game(-1) at the start of that round's group. getChildType reports
 * that placeholder as type 0, and getChildView renders it as an advert row, stores its image view
 * and asks the host fragment to show the ad. All other children are schedule rows. Group headers
 * read the rounds list, while children read the groups list.
 */
package adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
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

public final class RoundsAdapter extends BaseExpandableListAdapter {
   /**
    * One list per round, copied from the round's games, plus the placeholder at index 0 of the
    * latest group.
    */
   private ArrayList groups;
   private final FragmentActivity activity;
   /**
    * Index of the round with the latest non-null date, or 0 when no round has a date.
    */
   private int latestGroup;
   /**
    * Null until the first advert row is inflated, then the image view of the most recently
    * inflated one.
    */
   private ImageView partnerImage;
   private final PhaseFragment host;
   private List<Round> rounds;

   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandable_group_view, null);
      }
      TextView rowText = (TextView) convertView.findViewById(R.id.description);
      // Rows past the end of the round list get an empty label instead of throwing.
      if (groupPosition >= rounds.size()) {
         rowText.setText("");
      } else {
         // Finished rounds get black text and unfinished rounds a fixed other color.
         rowText.setTextColor(rounds.get(groupPosition).isFinished() ? Color.BLACK : -11184811);
         String lang = activity.getResources().getConfiguration().locale.getLanguage();
         Round round = rounds.get(groupPosition);

         StringBuilder roundLabel = new StringBuilder();
         if (round.getLabel() != null && !round.getLabel().isEmpty()) {
            roundLabel.append(round.getLabel()).append(" - ");
         }

         // Formatovani textu se pise zvlast pro cestinu a zvlast pro angilictinu
         if ("cs".equals(lang)) {
            // For round 3 with label "A", Czech gives "A - 3. " followed by the round string.
            // Other languages give "A - ", the round string, then " 3".
            roundLabel.append(round.getRoundNumber()).append(". ").append(activity.getResources().getString(R.string.round));
         } else {
            roundLabel.append(activity.getResources().getString(R.string.round)).append(" ").append(round.getRoundNumber());
         }
         rowText.setText(roundLabel.toString());
      }
      return convertView;
   }

   /**
    * The fragment must be attached at this point, because its activity supplies the resources and
    * the inflater used by every view method.
    */
   public RoundsAdapter(PhaseFragment fragment, List<Round> list) {
      this.host = fragment;
      this.activity = this.host.getActivity();
      this.rounds = list;
      this.rebuildGroups();
   }

   private void rebuildGroups() {
      this.groups = new ArrayList();
      this.latestGroup = 0;
      // Starting at the epoch lets any dated round win. Because after() is strict, ties keep the
      // earlier round: with days 5, 9 and 9, latestGroup is 1.
      Date currentNewestDate = new Date(0);

      int counter = 0;
      for (Round round : this.rounds) {
         this.groups.add(new ArrayList(round.getGames()));
         if (round.getDate() != null && round.getDate().after(currentNewestDate)) {
            currentNewestDate = round.getDate();
            this.latestGroup = counter;
         }
         counter++;
      }

      // With no rounds, latestGroup stays 0 and groups is empty, so this check skips the insert.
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

   /**
    * An out-of-range position returns a fresh placeholder game instead of throwing.
    */
   public final Object getChild(int groupPosition, int childPosition) {
      if (groupPosition >= this.groups.size() || childPosition >= ((List) this.groups.get(groupPosition)).size()) {
         return new Game(-1);
      }
      return ((List) this.groups.get(groupPosition)).get(childPosition);
   }

   /**
    * Adds the sizes of all earlier groups, placeholder included, to the position. Groups of 4 and
    * 3 with child 1 of group 1 give 4 + 1 = 5.
    */
   public final long getChildId(int groupPosition, int childPosition) {
      int childCount = 0;
      int group = 0;
      while (group < groupPosition) {
         group++;
         childCount = ((List) this.groups.get(group - 1)).size() + childCount;
      }
      return childCount + childPosition;
   }

   /**
    * Only the first child of the latest group, where rebuildGroups put the placeholder, is the
    * advert type.
    */
   public final int getChildType(int groupPosition, int childPosition) {
      if (groupPosition == this.latestGroup && childPosition == 0) {
         return 0;
      }
      return 1;
   }

   /**
    * Two types make the list recycle advert and schedule rows apart, so a passed-in convertView
    * already has the right layout.
    */
   public final int getChildTypeCount() {
      return 2;
   }

   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (convertView == null) {
         if (getChildType(groupPosition, childPosition) == 0) {
            convertView = layoutInflater.inflate(R.layout.advert_row, null);
            this.partnerImage = (ImageView) convertView.findViewById(R.id.partner_image);
            // The ad is requested only when an advert row is freshly inflated, not when one is
            // reused.
            this.host.showAd();
         } else if (getChildType(groupPosition, childPosition) == 1) {
            convertView = layoutInflater.inflate(R.layout.schedule_row, null);
         }
      }
      TextView textDate = (TextView) convertView.findViewById(R.id.textDate);
      // A layout with no textDate view is returned as inflated.
      if (textDate != null) {
         String scoreText = "";
         if (groupPosition < this.groups.size() && childPosition < ((List) this.groups.get(groupPosition)).size()) {
            Game game = (Game) ((List) this.groups.get(groupPosition)).get(childPosition);
            textDate.setText(DateUtils.formatRoundDate(game));
            TextView textHome = (TextView) convertView.findViewById(R.id.textHome);
            textHome.setText(game.getHomeName());
            if (game.getGuestScore() >= game.getHomeScore()) {
               textHome.setTextAppearance(activity, R.style.DisabledFont);
            } else {
               textHome.setTextAppearance(activity, R.style.BoldFont);
            }
            TextView textGuest = (TextView) convertView.findViewById(R.id.textGuest);
            textGuest.setText(game.getGuestName());
            if (game.getGuestScore() <= game.getHomeScore()) {
               textGuest.setTextAppearance(activity, R.style.DisabledFont);
            } else {
               textGuest.setTextAppearance(activity, R.style.BoldFont);
            }
            ((TextView) convertView.findViewById(R.id.textScore)).setText(game.getHomeScore() + ":" + game.getGuestScore());
            scoreText = Game.formatScores(game.getScores());
         } else {
            // Positions past the data clear the row so a recycled view shows no stale game.
            textDate.setText("");
            ((TextView) convertView.findViewById(R.id.textHome)).setText("");
            ((TextView) convertView.findViewById(R.id.textGuest)).setText("");
            ((TextView) convertView.findViewById(R.id.textScore)).setText("");
         }
         ((TextView) convertView.findViewById(R.id.textPartials)).setText(scoreText);
      }
      return convertView;
   }

   public final int getChildrenCount(int groupPosition) {
      // Guards the lookup when there are no rounds. Otherwise the position must be valid.
      if (this.groups.size() == 0) {
         return 0;
      }
      return ((List) this.groups.get(groupPosition)).size();
   }

   public final Object getGroup(int groupPosition) {
      return this.groups.get(groupPosition);
   }

   public final int getGroupCount() {
      return this.groups.size();
   }

   public final long getGroupId(int groupPosition) {
      return groupPosition;
   }

   public final boolean hasStableIds() {
      // Ids are positions that shift whenever setRounds rebuilds the groups.
      return false;
   }

   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   public final boolean isEmpty() {
      return this.groups.size() == 0;
   }

   public final void onGroupCollapsed(int groupPosition) {
   }

   public final void onGroupExpanded(int groupPosition) {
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
