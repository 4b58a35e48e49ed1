/*
 * When a player's stats element closes, builds a Player from the loader's current identity, height
 * and weight fields. It then wraps that Player with the player's stat values in a ListItem and
 * appends it to the shared list. The listener only reads the loader's fields and never changes
 * them.
 */
package app.connector;

import android.sax.EndElementListener;

import app.tournament.ListItem;
import cz.meldaro.model.Player;

import java.util.ArrayList;
import java.util.List;

final class PlayerStatsEndListener implements EndElementListener {
	final TeamPlayersLoader target;
	final List players;
    

	PlayerStatsEndListener(TeamPlayersLoader instance, ArrayList arrayList) {
		this.target = instance;
		this.players = arrayList;
        
	}

	@Override
	public final void end() {
		int ident = target.playerId;
        String fname = target.firstName;
        String lname = target.lastName;
		int gamesPlayed = target.gamesPlayed;
		
		Player player = new Player(fname, ident, lname, gamesPlayed);
		// The jersey number comes from numberOfDress, separate from gamesPlayed passed to the
		// constructor.
		player.setJerseyNumber(target.numberOfDress);
		player.setHeight(target.height);
		player.setWeight(target.weight);
		
		int zs2pp = target.twoPointsMade;
		int zs2pt = target.twoPointsAttempted;
		int zs3p = target.threePointsMade;
		int zs3t = target.threePointsAttempted;
		int zs1p = target.freeThrowsMade;
		int zs1t = target.freeThrowsAttempted;
		int zrd = target.reboundsDefensive;
		int zro = target.reboundsOffensive;
		int zas = target.assists;
		int zls = target.turnovers;
		int zbl = target.blocks;
		int zst = target.steals;
		int zaf = target.personalFouls;
		int zf = target.fouls;
		int pts = target.points;
		int val = target.valuability;

		// The slot GameEndListener fills with xsp is 0 here, and personalFouls goes before fouls.
		// The attempted counts are passed as the loader holds them rather than summed.
		ListItem item = new ListItem(player, 0, zs2pp, zs2pt, zs3p, zs3t, 
				zs1p, zs1t, zrd, zro, zas, zls, zbl, zst, zaf, zf, pts, val);
		players.add(item);
	}
}
