/*
 * Feeds a ListView with basketball statistics in one of two modes, chosen by mode. Mode 0 is a box
 * score: items mix TextItem separator rows with ListItem player rows. The second constructor
 * builds it in order as home header, home players, guest header, guest players. In any other mode,
 * every item is treated as a Game, and a team's totals for that game are drawn into layoutRes.
 * Mode 0 inflates a new view on every call, while the other modes reuse convertView. Optional
 * columns are null-checked, so one adapter can fill layouts that show more or fewer statistics.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.tournament.ListItem;
import app.tournament.TextItem;
import cz.meldaro.model.Game;
import cz.meldaro.model.Player;
import cz.meldaro.stats.R;
import util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class StatsAdapter extends ArrayAdapter {
   private final int layoutRes;
   private final Context context;
   /**
    * The same list is passed to ArrayAdapter, so entries added here after construction are counted
    * by the base class.
    */
   private final List items;
   /**
    * Selects the rendering branch in getItemViewType and getView. Mode 0 is the box score and any
    * other value the per-game list.
    */
   public int mode;

   /**
    * res serves both as the base adapter's resource and as the layout used for player or game
    * rows.
    */
   public StatsAdapter(int res, int mode, FragmentActivity context, List items) {
      super(context, res, items);
      this.mode = mode;
      this.context = context;
      this.items = items;
      layoutRes = res;
   }

   /**
    * In mode 0, TextItem separators are type 0 and everything else type 1. Other modes use the
    * base class type.
    */
   public final int getItemViewType(int position) {
      switch (mode) {
         case 0:
            return !(items.get(position) instanceof TextItem) ? 1 : 0;

         default:
            return super.getItemViewType(position);
      }
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View returnedView;

      LayoutInflater inflater;
      switch (mode) {
         case 0:
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (getItemViewType(position)) {
               // Separators always use the fixed separator layout and player rows use layoutRes.
               // Both are inflated fresh, so convertView is not reused in this mode.
               case 0:
                  returnedView = inflater.inflate(R.layout.roster_row_separator, null);
                  break;

               case 1:
                  returnedView = inflater.inflate(layoutRes, null);
                  break;

               default:
                  returnedView = convertView;
            }

            if (getItemViewType(position) != 0) {
               // Every non-separator entry in mode 0 must be a ListItem that has a player.
               ListItem item = (ListItem) items.get(position);
               Player player = item.getPlayer();
               ((TextView) returnedView.findViewById(R.id.textPlayerName)).setText(player.getFirstName() + " " + player.getLastName());

               // From here on each column is written only if the layout contains it, letting
               // narrower row layouts reuse this code.
               TextView textGP = ((TextView) returnedView.findViewById(R.id.textGP));
               if (textGP != null) textGP.setText("" + player.getSquadIndex());

               TextView textMinutes = ((TextView) returnedView.findViewById(R.id.textMinutes));
               // Seconds are shown as minutes and zero-padded seconds: 754 seconds gives 754 / 60
               // = 12 and 754 % 60 = 34, so "12:34".
               if (textMinutes != null) textMinutes.setText(String.format("%d:%02d",
                                 item.getSeconds() / 60, item.getSeconds() % 60));

               TextView text2pt = ((TextView) returnedView.findViewById(R.id.text2pt));
               if (text2pt != null) text2pt.setText(item.getTwoPointsMade() + "/" + item.getTwoPointsAttempted());

               TextView text3pt = ((TextView) returnedView.findViewById(R.id.text3pt));
               if (text3pt != null) text3pt.setText(item.getThreePointsMade() + "/" + item.getThreePointsAttempted());

               TextView textFT = ((TextView) returnedView.findViewById(R.id.textFT));
               if (textFT != null) textFT.setText(item.getFreeThrowsMade() + "/" + item.getFreeThrowsAttempted());

               TextView textPoints = ((TextView) returnedView.findViewById(R.id.textPoints));
               if (textPoints != null) textPoints.setText("" + item.getPoints());

               TextView textRebound = (TextView) returnedView.findViewById(R.id.textRebound);
               // Combined rebounds read defensive first, so 5 defensive and 2 offensive show as
               // "5+2".
               if (textRebound != null)
                  textRebound.setText(item.getReboundsDefensive() + "+" + item.getReboundsOffensive());

               TextView textReboundDef = ((TextView) returnedView.findViewById(R.id.textReboundDef));
               if (textReboundDef != null) textReboundDef.setText("" + item.getReboundsDefensive());

               TextView textReboundOff = ((TextView) returnedView.findViewById(R.id.textReboundOff));
               if (textReboundOff != null) textReboundOff.setText("" + item.getReboundsOffensive());

               TextView textBlock = (TextView) returnedView.findViewById(R.id.textBlock);
               if (textBlock != null) textBlock.setText("" + item.getBlocks());

               TextView textAssist = (TextView) returnedView.findViewById(R.id.textAssist);
               if (textAssist != null) textAssist.setText("" + item.getAssists());

               TextView textSteals = (TextView) returnedView.findViewById(R.id.textSteals);
               if (textSteals != null) textSteals.setText("" + item.getSteals());

               TextView textTurnOver = (TextView) returnedView.findViewById(R.id.textTurnOver);
               if (textTurnOver != null) textTurnOver.setText("" + item.getTurnovers());

               TextView textFoulFor = (TextView) returnedView.findViewById(R.id.textFoulFor);
               if (textFoulFor != null) textFoulFor.setText("" + item.getFoulsFor());

               TextView textFoulAgainst = (TextView) returnedView.findViewById(R.id.textFoulAgainst);
               if (textFoulAgainst != null) textFoulAgainst.setText("" + item.getFoulsAgainst());

               TextView textValuability = (TextView) returnedView.findViewById(R.id.textValuability);
               if (textValuability != null) textValuability.setText("" + item.getValuability());
            } else {
               TextView textPlayerName = ((TextView) returnedView.findViewById(R.id.textPlayerName));
               // The separator is cast to ListItem, so TextItem entries must be ListItems, and its
               // toString supplies the header text.
               if (textPlayerName != null) textPlayerName.setText(((ListItem) items.get(position)).toString());
            }
            break;

         default:
            // Outside mode 0, a passed-in view is refilled and a new one is inflated only when
            // none is given.
            returnedView = convertView;
            if (convertView == null) {
               returnedView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);
            }

            // Each item in this mode must be a Game. A null entry leaves the view as it was
            // inflated or recycled.
            Game game = (Game) items.get(position);
            if (game != null) {
               // Every total comes from getHomeOrGuestTeam(), which is called again for each field
               // rather than held in a local.
               TextView textMinutes = ((TextView) returnedView.findViewById(R.id.textMinutes));
               if (textMinutes != null)
                  textMinutes.setText(String.format("%d:%02d",
                        game.getHomeOrGuestTeam().getSeconds() / 60, game.getHomeOrGuestTeam().getSeconds() % 60));

               ((TextView) returnedView.findViewById(R.id.text2pt)).setText(game.getHomeOrGuestTeam().getTwoPointsMade() + "/" + game.getHomeOrGuestTeam().getTwoPointsAttempted());
               ((TextView) returnedView.findViewById(R.id.text3pt)).setText(game.getHomeOrGuestTeam().getThreePointsMade() + "/" + game.getHomeOrGuestTeam().getThreePointsAttempted());
               ((TextView) returnedView.findViewById(R.id.textFT)).setText(game.getHomeOrGuestTeam().getFreeThrowsMade() + "/" + game.getHomeOrGuestTeam().getFreeThrowsAttempted());

               // Only the 2-point, 3-point and free-throw fields, plus date, teams and score, are
               // written without a check, so the layout must contain them. The rest are optional.
               TextView textRebound = ((TextView) returnedView.findViewById(R.id.textRebound));
               if (textRebound != null)
                  textRebound.setText(game.getHomeOrGuestTeam().getReboundsDefensive() + "+" +
                        game.getHomeOrGuestTeam().getReboundsOffensive());

               TextView textReboundDef = ((TextView) returnedView.findViewById(R.id.textReboundDef));
               if (textReboundDef != null) textReboundDef.setText("" + game.getHomeOrGuestTeam().getReboundsDefensive());

               TextView textReboundOff = ((TextView) returnedView.findViewById(R.id.textReboundOff));
               if (textReboundOff != null) textReboundOff.setText("" + game.getHomeOrGuestTeam().getReboundsOffensive());

               TextView textBlock = ((TextView) returnedView.findViewById(R.id.textBlock));
               if (textBlock != null) textBlock.setText("" + game.getHomeOrGuestTeam().getBlocks());

               TextView textAssist = ((TextView) returnedView.findViewById(R.id.textAssist));
               if (textAssist != null) textAssist.setText("" + game.getHomeOrGuestTeam().getAssists());

               TextView textTurnOver = (TextView) returnedView.findViewById(R.id.textTurnOver);
               if (textTurnOver != null) textTurnOver.setText("" + game.getHomeOrGuestTeam().getTurnovers());

               TextView textSteals = (TextView) returnedView.findViewById(R.id.textSteals);
               if (textSteals != null) textSteals.setText("" + game.getHomeOrGuestTeam().getSteals());

               TextView textFoulFor = (TextView) returnedView.findViewById(R.id.textFoulFor);
               if (textFoulFor != null) textFoulFor.setText("" + game.getHomeOrGuestTeam().getFoulsFor());

               TextView textFoulAgainst = (TextView) returnedView.findViewById(R.id.textFoulAgainst);
               if (textFoulAgainst != null) textFoulAgainst.setText("" + game.getHomeOrGuestTeam().getFoulsAgainst());

               TextView textValuability = (TextView) returnedView.findViewById(R.id.textValuability);
               if (textValuability != null) textValuability.setText("" + game.getHomeOrGuestTeam().getValuability());

               TextView textPoints = (TextView) returnedView.findViewById(R.id.textPoints);
               if (textPoints != null) textPoints.setText("" + game.getHomeOrGuestTeam().getPoints());

               ((TextView) returnedView.findViewById(R.id.textDate)).setText(DateUtils.formatBoxScoreDate(game));
               ((TextView) returnedView.findViewById(R.id.textTeams)).setText(game.getHomeName() + " - " + game.getGuestName());
               ((TextView) returnedView.findViewById(R.id.textScore)).setText(game.getHomeScore() + ":" + game.getGuestScore());
            }
            break;
      }

      return returnedView;
   }

   /**
    * Returns the activity given at construction.
    */
   public final Context getContext() {
      return context;
   }

   /**
    * Builds a box score from two player lists. A null list adds no players, but its team header
    * row is still added.
    */
   public StatsAdapter(FragmentActivity activity, List homePlayers, List guestPlayers, String homeTeamName, String guestTeamName) {
      // A fresh list is passed so the headers and players added below become the adapter's only
      // data.
      this(R.layout.box_score_row, 0, activity, new ArrayList());
      mode = 0;
      // The order of the adds fixes the row order: each team's header comes directly before its
      // players.
      items.add(new TextItem(homeTeamName));
      if (homePlayers != null) items.addAll(homePlayers);

      items.add(new TextItem(guestTeamName));
      if (guestPlayers != null) items.addAll(guestPlayers);
   }
}
