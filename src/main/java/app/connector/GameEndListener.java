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
		final PlayerStatsLoader loader = this.target;

		
		int XSP = loader.xsp;
		int XSTR = loader.factor;
		// XSTRC is factor plus zpf, e.g. 4 and 2 give 6.
		int XSTRC = XSTR + loader.zpf;
		int PTST3 = loader.zs3p;
		// nstt3 is zs3p plus zs3m, e.g. 2 and 3 give 5; NSTT2 below is summed the same way.
		int nstt3 = PTST3 + loader.zs3m;

		int PTST2 = loader.zs2pp;
		int NSTT2 = PTST2 + loader.zs2pm;

		int pts = loader.pts;
		int zstl = loader.zdef;
		int ntst1 = loader.zs1m;
		int rd = loader.zrd;

		int ptst1 = loader.zs1p;
		int ro = loader.zro;
		int bl = loader.zbl;

		int zas = loader.zas;
		int zaf = loader.zaf;
		int zls = loader.zls;
		int zst = loader.zst;

		ListItem stats = new ListItem(null, XSP, XSTR, XSTRC, PTST3, nstt3,
				PTST2, NSTT2, pts, zstl, ntst1, rd, ptst1, ro, bl, zas, zaf, zls);

		int id = loader.gameId;
		int competition = loader.competitionId;
		String nameA = loader.homeName;
		String nameB = loader.guestName;
		int homeScore = loader.homeScore;
		int guestScore = loader.guestScore;

		Date date = loader.actionTime;
		// Team ids are passed as 0 and several fields as null. Only the id, competition, names,
		// scores, date and stats come from the loader, with the final flag true.
		Game game = new Game(id, competition, null, 0, nameA, 0, nameB,
				homeScore, guestScore, date, null, null, stats, true);

		games.add(game);
	}

}
