/*
 * Checks that a token stored by one UserSession is read back by a new instance on the same
 * context, both as the token and as the user id. Before anything is stored, the user id is null.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void idStoredAsTokenIsTheUserId() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(new UserSession(ctx).getUserId());
        new UserSession(ctx).setToken("4F2A");
        UserSession later = new UserSession(ctx);
        assertEquals("4F2A", later.getToken());
        assertEquals("4F2A", later.getUserId());
    }
}
