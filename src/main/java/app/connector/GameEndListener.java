package app.connector;

import android.sax.EndElementListener;

import app.tournament.ListItem;
import cz.meldaro.model.Game;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Posluchac pro ukonceni loaderu hracu. Pod primarni urovni hracu vytvari
 * detail jednoho zapasu hrace a ten postupne sklada do pole kompletnich
 * zapasu.
 */
final class GameEndListener implements EndElementListener {
	final PlayerStatsLoader target;
	final List games;

	GameEndListener(PlayerStatsLoader instance, ArrayList arrayList) {
		this.target = instance;
		this.games = arrayList;
	}

	@Override
	public final void end() {

		
		int xsp = target.xsp;
		int zs2pp = target.zs2pp;
		// zs2pt is zs2pp plus zs2pm, e.g. 4 and 2 give 6.
		int zs2pt = zs2pp + target.zs2pm;
		int zs3p = target.zs3p;
		// zs3t is zs3p plus zs3m, e.g. 2 and 3 give 5; zs1t below is summed the same way.
		int zs3t = zs3p + target.zs3m;

		int zs1p = target.zs1p;
		int zs1t = zs1p + target.zs1m;

		int zrd = target.zrd;
		int zro = target.zro;
		int zas = target.zas;
		int zls = target.zls;

		int zbl = target.zbl;
		int zst = target.zst;
		int zaf = target.zaf;

		int zpf = target.zpf;
		int pts = target.pts;
		int val = target.val;

		ListItem stats = new ListItem(null, xsp, zs2pp, zs2pt, zs3p, zs3t,
				zs1p, zs1t, zrd, zro, zas, zls, zbl, zst, zaf, zpf, pts, val);

		int id = target.gameId;
		int competition = target.competitionId;
		String nameA = target.homeName;
		String nameB = target.guestName;
		int homeScore = target.homeScore;
		int guestScore = target.guestScore;

		Date date = target.actionTime;
		// Team ids are passed as 0 and several fields as null. Only the id, competition, names,
		// scores, date and stats come from the loader, with the final flag true.
		Game game = new Game(id, competition, null, 0, nameA, 0, nameB,
				homeScore, guestScore, date, null, null, stats, true);

		games.add(game);
	}

}
