package app.connector;

import android.sax.EndElementListener;

import cz.meldaro.model.Phase;

import java.util.ArrayList;
import java.util.List;

final class PhaseEndListener implements EndElementListener {
	final PhaseLoader target;
	final List phases;

	PhaseEndListener(PhaseLoader instance, ArrayList arrayList) {
		this.target = instance;
		this.phases = arrayList;
	}

	@Override
	public final void end() {
		// Builds a Phase from the loader's current id, name and type, with the league given
		// through setLeague.
		final PhaseLoader loader = this.target;
		Phase phase = new Phase(loader.id, loader.name, loader.phaseType, loader.league);
		phases.add(phase);
	}
}
