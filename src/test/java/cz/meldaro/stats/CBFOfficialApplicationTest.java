/*
 * Checks the application object Robolectric builds from the manifest. It checks the logo resource,
 * that selecting from a partner list that was never set gives null, and that a position past the
 * end of the list wraps round to an item inside it.
 */
package cz.meldaro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.tournament.MediaLink;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CBFOfficialApplicationTest {

    @Test
    public void manifestApplicationWrapsPartnerPositionsByListSize() {
        CBFOfficialApplication app = (CBFOfficialApplication) RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.logo_cz_basketball, app.getLogoResId());
        assertNull(app.selectPrimaryItem(0));

        MediaLink a = new MediaLink("https://a.example", "http://a.example/a.png");
        MediaLink b = new MediaLink("https://b.example", "http://b.example/b.png");
        MediaLink c = new MediaLink("https://c.example", "http://c.example/c.png");
        app.setPrimaryItems(Arrays.asList(a, b, c));
        // Wrapping by the list size takes position 7 to index 1 (7 mod 3), so b is expected. The
        // same item must then be reported as the current one.
        assertSame(b, app.selectPrimaryItem(7));
        assertSame(b, app.getCurrentPrimaryItem());
    }
}
