/*
 * Turns the per-game fields a TeamGamesLoader has gathered into Game objects at the end of each
 * game element, each carrying the team's own stat line.
 */
package app.connector;

import android.sax.EndElementListener;

import app.tournament.ListItem;

import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;

import java.util.ArrayList;
import java.util.List;

/**
 * At each game element end, builds a Game from the loader's current fields. Games whose isOwnTeam
 * is false are skipped and not added.
 */
final class GameCollector implements EndElementListener {
    final TeamGamesLoader holder;
    final List games;
    GameCollector(TeamGamesLoader holder, ArrayList games) {
        this.holder = holder;
        this.games = games;
    }

    @Override
    public final void end() {
        if (holder.isOwnTeam) {
            // Attempt counts are made plus missed: 4 two-pointers made and 3 missed give 4 and 7.
            // The ListItem carries no player.
            ListItem listItem = new ListItem(null, holder.seconds, holder.twoPointsMade, holder.twoPointsMade + holder.twoPointsMissed, holder.threePointsMade, holder.threePointsMade + holder.threePointsMissed, holder.freeThrowsMade, holder.freeThrowsMade + holder.freeThrowsMissed, holder.reboundsDefensive, holder.reboundsOffensive, holder.assists, holder.turnovers, holder.blocks, holder.steals, holder.fouls, holder.personalFouls, holder.points, holder.valuability);
            // The phase gets only its id and a League built from the competition id alone.
            Phase phaseObj = new Phase(holder.phaseId);
            phaseObj.setLeague(new League(holder.competitionId));
            Game game = new Game(holder.gameId, holder.competitionId, phaseObj, holder.teamAIdent, holder.teamAName, holder.teamBIdent, holder.teamBName, holder.scoreHome, holder.scoreGuest, holder.startTime, holder.quarterScores, holder.liveUrl, listItem, holder.isHome);
            games.add(game);
        }
    }
}
