/*
 * When each phase element closes, appends a Phase built from the loader's current id, name,
 * phaseType and league. Those fields are never reset, so a phase missing a child element repeats
 * the previous phase's value.
 */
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
		Phase phase = new Phase(target.id, target.name, target.phaseType, target.league);
		phases.add(phase);
	}
}
