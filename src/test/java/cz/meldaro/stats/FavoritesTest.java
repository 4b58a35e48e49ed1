/*
 * Marks a phase as a favourite from its own PhaseFragmentActivity menu, then starts the main
 * screen, whose first tab lists the favourites. It checks the row texts, the intent a row starts,
 * and that the partner banner changes from the default logo to a partner from the server. A click
 * on the banner must then open a view intent for that partner's advert address. The favourite must
 * be stored before start(), so the order of the two steps matters.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StandInRule.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.stats.ui.FavoritesFragment;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavoritesTest extends ScreenTest {

    @Test
    public void aFavouritePhaseIsListedAndOpensAndThePartnerBannerOpensItsLink() {
        // The phase as the leagues screen hands it on, made a favourite on its own screen.
        Intent open = new Intent().putExtra("cz.cbflib.phase",
                new Phase(101, "Regular season", 1, new League(11, "Premier League Men", "Men", "2026/2027")));
        // setup() takes the activity through to resumed, so its options menu exists before
        // clickMenuItem is used.
        PhaseFragmentActivity phaseScreen = Robolectric.buildActivity(PhaseFragmentActivity.class, open).setup().get();
        shadowOf(phaseScreen).clickMenuItem(R.id.favMenuItem);

        // Starting after the favourite is stored lets the favourites fragment load a list that
        // already contains it.
        start();
        FavoritesFragment favorites = (FavoritesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        ListView list = favorites.getListView();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Joining with "|" checks all four fields in one assertion, in the order second name, item
        // name, category, season.
        assertEquals("Premier League Men|Regular season|Men|2026/2027", String.join("|",
                text(row, R.id.tv_second_name), text(row, R.id.tv_item_name), text(row, R.id.tv_category), text(row, R.id.tv_season_name)));

        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhaseFragmentActivity.class.getName(), intent.getComponent().getClassName());
        Phase phase = intent.getParcelableExtra("cz.cbflib.phase");
        assertEquals(101, phase.getId());
        assertEquals(11, phase.getLeague().getId());

        // The banner rotates in a partner of the server after a second and opens its link.
        ImageButton banner = favorites.getView().findViewById(R.id.partner_image);
        // The partner image arrives later than the default logo, so the test polls until the
        // drawable no longer comes from that resource.
        waitUntil(() -> shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.logo_cz_basketball);
        assertNotEquals(R.drawable.logo_cz_basketball, shadowOf(banner.getDrawable()).getCreatedFromResId());
        banner.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The address must be the server's base URL followed by /web/advert/1 or /web/advert/2.
        // The data string is passed as the message, so a failure shows the actual value.
        assertTrue(intent.getDataString(), intent.getDataString().matches(standIn.server().baseUrl() + "/web/advert/[12]"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
