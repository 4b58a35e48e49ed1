package app.connector;

import android.sax.EndElementListener;

import app.tournament.ListItem;
import cz.meldaro.model.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs at the end of each player element. It builds a Player and its stats from the loader's
 * current fields and appends them to the shared list.
 */
final class PlayerStatsEndListener implements EndElementListener {
	final TeamPlayersLoader target;
	final List players;
    

	PlayerStatsEndListener(TeamPlayersLoader instance, ArrayList arrayList) {
		this.target = instance;
		this.players = arrayList;
        
	}

	@Override
	public final void end() {
		final TeamPlayersLoader loader = this.target;
		int ident = loader.playerId;
        String fname = loader.firstName;
        String lname = loader.lastName;
		int number = loader.numberOfDress;
		
		Player player = new Player(fname, ident, lname, number);
		// The jersey number comes from teamIndex, separate from numberOfDress passed to the
		// constructor.
		player.setJerseyNumber(loader.teamIndex);
		player.setHeight(loader.height);
		player.setWeight(loader.weight);
		
		int zs2pp = loader.twoPointsMade;
		int zs2pm = loader.twoPointsAttempted;
		int zs3p = loader.threePointsMade;
		int zs3m = loader.threePointsAttempted;
		int zs1p = loader.freeThrowsMade;
		int zs1m = loader.freeThrowsAttempted;
		int zrd = loader.reboundsDefensive;
		int zro = loader.reboundsOffensive;
		int zas = loader.assists;
		int zls = loader.turnovers;
		int zbl = loader.blocks;
		int zst = loader.steals;
		int zpf = loader.personalFouls;
		int zaf = loader.fouls;
		int pts = loader.points;
		int time = loader.minutes;

		// Attempt counts are passed as stored, not summed; the second argument is always 0.
		ListItem item = new ListItem(player, 0, zs2pp, zs2pm, zs3p, zs3m, 
				zs1p, zs1m, zrd, zro, zas, zls, zbl, zst, zpf, zaf, pts, time);
		players.add(item);
	}
}
