package app.connector;

import android.sax.EndTextElementListener;

final class PlayerTextListener implements EndTextElementListener {
	final TeamPlayersLoader target;

	PlayerTextListener(TeamPlayersLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// The text is stored as lastName as is, null included.
		this.target.lastName = body;
	}
}
