/*
 * Stores Game.parseScores of the element text in the loader's quarterScores, replacing whatever
 * the previous game left there.
 */
package app.connector;

import android.sax.EndTextElementListener;

import cz.meldaro.model.Game;

final class GameScoreQuarterListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameScoreQuarterListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		this.target.quarterScores = Game.parseScores(body);
	}
}
