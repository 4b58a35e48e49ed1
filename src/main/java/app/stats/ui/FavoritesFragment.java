/*
 * Lists favourite phases stored in a local SQLite table and rotates a partner image above the
 * list. onCreate opens the database and onResume queries it again for the adapter. A Timer started
 * in onResume calls back into rotatePartnerImage through RotationTask until onPause or onDestroy
 * cancel it. The partner list comes from a cached file and is handed to the application, which
 * picks the item to show. Clicking a row builds a Phase with its League from the row's columns and
 * opens the phase screen.
 */
package app.stats.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import app.tournament.MediaLink;
import app.util.CompatUtils;
import cursors.FavoritesCursorAdapter;
import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;
import app.database.FavoritesDbHelper;
import app.task.ImageLoader;
import app.task.RotationTask;
import app.callback.PartnerCallback;

import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * A shortcut list view to favorite {@link Phase phases}. An user may click on a favorite item to start main phase display.
 */
public class FavoritesFragment extends ListFragment implements PartnerCallback {

  /**
   * The order of these columns matters. The first four map to ITEM_VIEW_IDS in the same order, and
   * the rest are read by name on click.
   */
  private static final String[] FAVORITE_COLUMNS = {"category_name", "item_name", "second_name", "season_name", "_id", "item_id", "type",
      "second_id", "phase_type"};
  private static final int[] ITEM_VIEW_IDS = {R.id.tv_category, R.id.tv_item_name, R.id.tv_second_name, R.id.tv_season_name};

  private SQLiteDatabase database;
  private Cursor cursor;
  private List<MediaLink> partners;
  /**
   * Starts at a random value from 0 to 9 so that different visits begin with different partners.
   * It grows by one on every rotation.
   */
  private int partnerIndex = new Random().nextInt(10);
  private View rootView;
  private Timer rotationTimer;
  private ImageLoader imageLoader;

  @Override
  public void onResume() {
    super.onResume();
    // A cancelled Timer cannot be scheduled again, so each resume makes a new one. The first
    // rotation comes after 1 s, then one every 5 s.
    rotationTimer = new Timer();
    rotationTimer.schedule(new RotationTask(this, 1), 1000, 5000);
    // The cursor from the last resume is closed before the new query replaces it.
    if (cursor != null) cursor.close();
    cursor = database.query("favorite_items", FAVORITE_COLUMNS, null, null, null, null, "_id ASC");
    cursor.moveToFirst();
    setListAdapter(new FavoritesCursorAdapter(getActivity(), cursor, FAVORITE_COLUMNS, ITEM_VIEW_IDS));

      // Reads the partner list cached under key 0. If the read fails, only a warning is logged and
      // no image is shown until the timer fires.
      try {
          partners = CompatUtils.readCachedList(0, getContext(), MediaLink.class, MediaLink[].class);
          ((CBFLibApplication) getActivity().getApplication()).setPrimaryItems(partners);
          rotatePartnerImage();
      } catch (Exception e) {
          Log.w("FileCacheJsonLoader", e);
      }
  }

  @Override
  public void rotatePartnerImage() {
    ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.partner_image);
    // The image is loaded only while the layout contains the partner button. The current list is
    // handed to the application again each time, in case setPartners replaced it.
    if (imageButton != null) {
      ((CBFLibApplication)getActivity().getApplication()).setPrimaryItems(partners);
      MediaLink item = ((CBFLibApplication)getActivity().getApplication()).selectPrimaryItem(partnerIndex++);
      if (item != null) imageLoader.loadImage(item.getSecureUrl(), imageButton, false);
    }
  }

  @Override
  public void setPartners(List<MediaLink> partners) {
    this.partners = partners;
  }

  @Override
  public List<MediaLink> getPartners() {
    return partners;
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    Cursor item = (Cursor) getListAdapter().getItem(position);
    Intent intent = new Intent(getActivity(), PhaseFragmentActivity.class);
    // The League is built from the second_* columns and the category and season names. The Phase
    // is built from item_id and item_name.
    cz.meldaro.model.League league = new League(item.getInt(item.getColumnIndex("second_id")), item.getString(item.getColumnIndex("second_name")), item.getString(item.getColumnIndex("category_name")),
        item.getString(item.getColumnIndex("season_name")));
    intent.putExtra("cz.cbflib.phase", new Phase(item.getInt(item.getColumnIndex("item_id")), item.getString(item.getColumnIndex("item_name")), 0, league));
    getActivity().startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle(R.string.favorites);
    // The database is opened once here and closed in onDestroy, while the cursor is queried again
    // on each resume, closing the one before.
    database = new FavoritesDbHelper(getActivity()).getWritableDatabase();
    imageLoader = new ImageLoader(getActivity(), 400);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fr_favorite, container, false);
    return rootView;
  }

  @Override
  public void onDestroy() {
    // The cursor must be closed before the database it came from.
    if (cursor != null) cursor.close();
    database.close();
    rotationTimer.cancel();
    rotationTimer.purge();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Stops the rotation while the screen is hidden. onResume starts a new timer.
    rotationTimer.cancel();
    super.onPause();
  }
}
