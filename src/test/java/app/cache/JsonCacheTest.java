/*
 * Checks, against a Robolectric application context, that JsonCache keeps lists saved under the
 * same key apart by element class, and that CompatUtils.readCachedList reads each back in order.
 * It also checks that saving null under a key leaves a list that reads back empty.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.tournament.MediaLink;
import app.tournament.Standing;
import app.util.CompatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonCacheTest {

    @Test
    public void listsSavedUnderOneKeyReadBackPerElementClass() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        JsonCache cache = new JsonCache(ctx);
        List<MediaLink> links = Arrays.asList(
                new MediaLink("https://a.example/click", "http://a.example/a.png"),
                new MediaLink("https://b.example/click", "http://b.example/b.png"));
        cache.save(7, new ArrayList<>(links), MediaLink.class);
        // Same key 7 as the links; if this save overwrote them, the links would not read back
        // below.
        cache.save(7, new ArrayList<>(Arrays.asList(new Standing(3, 11, 1, "BRN", 5, 4, 1, 410, 380, "9"))), Standing.class);

        // readCachedList takes the element class and its array class, and returns a raw ArrayList
        // that the test casts per item.
        ArrayList readLinks = CompatUtils.readCachedList(7, ctx, MediaLink.class, MediaLink[].class);
        assertEquals(2, readLinks.size());
        for (int i = 0; i < links.size(); i++) {
            MediaLink read = (MediaLink) readLinks.get(i);
            assertEquals(links.get(i).getName(), read.getName());
            assertEquals(links.get(i).getSecureUrl(), read.getSecureUrl());
        }
        Standing standing = (Standing) CompatUtils.readCachedList(7, ctx, Standing.class, Standing[].class).get(0);
        assertEquals("BRN", standing.getName());
        assertEquals(410, standing.getGoals());

        // A null list is stored as JSON null and reads back as an empty, modifiable list.
        cache.save(7, null, MediaLink.class);
        ArrayList empty = CompatUtils.readCachedList(7, ctx, MediaLink.class, MediaLink[].class);
        assertEquals(0, empty.size());
        // add would throw UnsupportedOperationException on a fixed-size or unmodifiable list, so
        // this line is the modifiability check.
        empty.add(links.get(0));
    }
}
