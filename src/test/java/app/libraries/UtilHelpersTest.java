package app.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.dialog.DialogOutsideTouchListener;
import app.runtime.ClassBackedType;
import app.util.CompatUtils;
import app.util.PackageHelper;
import app.util2.IoUtils;
import app.util2.Strings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void packageHelperTellsInstantCallersAndOwnPackages() throws Exception {
        PackageHelper helper = new PackageHelper(context);
        assertFalse(helper.isCallerInstantApp());
        PackageInfo info = new PackageInfo();
        info.packageName = "other.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "other.app";
        info.applicationInfo.privateFlags = ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setNameForUid(4242, "other.app");
        ShadowBinder.setCallingUid(4242);
        assertTrue(helper.isCallerInstantApp());
        ShadowBinder.setCallingUid(4243);
        assertFalse(helper.isCallerInstantApp());

        assertTrue(helper.checkAppOp(Process.myUid(), context.getPackageName()));
        assertFalse(helper.checkAppOp(Process.myUid() + 1, context.getPackageName()));
    }

    @Test
    public void util2HelpersTellBlankStringsAndCloseQuietly() throws Exception {
        assertTrue(Strings.isNullOrBlank(null));
        assertTrue(Strings.isNullOrBlank(" \t\n"));
        assertFalse(Strings.isNullOrBlank(" a "));

        BufferedReader reader = new BufferedReader(new StringReader("x"));
        IoUtils.closeQuietly(reader);
        assertThrows(IOException.class, reader::read);
        IoUtils.closeQuietly(null);
        IoUtils.closeQuietly(new BufferedReader(new StringReader("")) {
            @Override public void close() throws IOException { throw new IOException(); }
        });
    }

    @Test
    public void pageBundlesCornersAndSourcesCompareByTheirRules() {
        assertTrue(CompatUtils.isSamePageBundle(null, new Bundle()));
        assertTrue(CompatUtils.isSamePageBundle(pageBundle(-1, -1), null));
        assertFalse(CompatUtils.isSamePageBundle(null, pageBundle(-1, 10)));
        assertTrue(CompatUtils.isSamePageBundle(pageBundle(1, 10), pageBundle(1, 10)));
        assertFalse(CompatUtils.isSamePageBundle(pageBundle(1, 10), pageBundle(2, 10)));
        assertFalse(CompatUtils.isSamePageBundle(pageBundle(1, 10), pageBundle(1, 20)));

        // Each corner of a 3x4 rectangle in turn is the farthest, at distance 5.
        assertEquals(5f, CompatUtils.maxCornerDistance(3, 4, 3, 4), 1e-6);
        assertEquals(5f, CompatUtils.maxCornerDistance(0, 4, 3, 4), 1e-6);
        assertEquals(5f, CompatUtils.maxCornerDistance(0, 0, 3, 4), 1e-6);
        assertEquals(5f, CompatUtils.maxCornerDistance(3, 0, 3, 4), 1e-6);

        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        assertTrue(CompatUtils.isFromSource(event, InputDevice.SOURCE_CLASS_POINTER));
        assertFalse(CompatUtils.isFromSource(event, InputDevice.SOURCE_MOUSE));
    }

    private static Bundle pageBundle(int page, int size) {
        Bundle bundle = new Bundle();
        bundle.putInt("android.media.browse.extra.PAGE", page);
        bundle.putInt("android.media.browse.extra.PAGE_SIZE", size);
        return bundle;
    }

    @Test
    public void valueAndTextHelpersCoerceBoxCheckTruncateAndWrite() throws Exception {
        JSONObject player = new JSONObject("{\"number\":\"7\",\"name\":\"x\"}");
        assertEquals(7, CompatUtils.optIntOrZero(player, "number"));
        assertEquals(0, CompatUtils.optIntOrZero(player, "name"));
        assertEquals(0, CompatUtils.optIntOrZero(player, "missing"));

        assertSame(Integer.class, CompatUtils.toJavaClass((ClassBackedType) () -> int.class));
        assertSame(String.class, CompatUtils.toJavaClass((ClassBackedType) () -> String.class));

        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> CompatUtils.checkArgument("bad", false)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> CompatUtils.checkNotNegative(-1));
        assertEquals("v", assertThrows(NullPointerException.class, () -> CompatUtils.checkNotNull(null, "v")).getMessage());
        Exception cause = new IllegalStateException();
        assertSame(cause, CompatUtils.failure(cause).exception);
        assertThrows(NullPointerException.class, () -> CompatUtils.failure(null));

        assertEquals(36, CompatUtils.truncate("0123456789012345678901234567890123456789").length());
        assertEquals("short", CompatUtils.truncate("short"));

        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", null);
        StringBuilder json = new StringBuilder();
        CompatUtils.appendJsonMap(json, map);
        assertEquals("{\"a\":\"1\",\"b\":null}", json.toString());

        // An anonymous class has no simple name, so the name after the package stands instead.
        Object anonymous = new Object() { };
        StringBuilder text = new StringBuilder();
        CompatUtils.appendObjectDescriptor(anonymous, text);
        CompatUtils.appendObjectDescriptor(null, text.append(' '));
        assertEquals(anonymous.getClass().getName().substring("app.libraries.".length())
                + "{" + Integer.toHexString(System.identityHashCode(anonymous)) + " null", text.toString());
    }

    @Test
    public void animatorsPlayTogetherPaddedAndSerializablesReadBack() throws Exception {
        ValueAnimator delayed = ValueAnimator.ofInt(0, 1).setDuration(300);
        delayed.setStartDelay(100);
        ArrayList<ValueAnimator> animators = new ArrayList<>(Arrays.asList(delayed, ValueAnimator.ofInt(0, 1).setDuration(250)));
        AnimatorSet set = new AnimatorSet();
        CompatUtils.playAllTogether(set, animators);
        assertEquals(400, animators.get(0).getDuration());
        assertEquals(3, set.getChildAnimations().size());

        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("saved", Context.MODE_PRIVATE))) {
            out.writeObject(new ArrayList<>(List.of("a", "b")));
        }
        assertEquals(List.of("a", "b"), CompatUtils.readSerializable(context, "saved"));
        assertNull(CompatUtils.readSerializable(context, "missing"));
    }

    @Test
    public void outsideTouchReachesTheDialogAsActionOutsideWhileInsideTouchesPass() {
        List<Integer> actions = new ArrayList<>();
        Dialog dialog = new Dialog(context) {
            @Override public boolean onTouchEvent(MotionEvent event) { return actions.add(event.getAction()); }
        };
        FrameLayout root = new FrameLayout(context);
        View content = new View(context);
        content.setId(android.R.id.content);
        root.addView(content);
        content.layout(10, 10, 110, 110);
        // The cutout's left edge shifts the content to x 30..130.
        DialogOutsideTouchListener listener = new DialogOutsideTouchListener(dialog, new Rect(20, 0, 0, 0));
        assertFalse(listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 50, 0)));
        assertTrue(listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 25, 50, 0)));
        assertTrue(listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 25, 50, 0)));
        assertEquals(List.of(MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_DOWN), actions);
    }
}
