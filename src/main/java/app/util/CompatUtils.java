/*
 * Groups unrelated static helpers: theme attribute id arrays, cached and serialized file reads,
 * argument checks, paging and geometry calculations, boxing of primitive classes, JSON text
 * building and an instant-app check. Most methods are stateless and independent of each other. The
 * only shared state is the pair of static fields that memoise isInstantApp. That method is
 * synchronized so the cache key and value are always read and written together. PackageHelper
 * relies on that cache when the caller is the app itself.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import cz.meldaro.stats.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.cache.CacheFiles;
import app.callback.DataCallback;
import app.reflect.TypeReference;
import app.result.Outcome;
import app.runtime.Checks;
import app.runtime.ClassBackedType;
import app.util2.AndroidVersion;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompatUtils {
   /**
    * Cache key for isInstantApp: the application context whose result is held in instantAppCache;
    * touched only inside that synchronized method.
    */
   private static Context appContext;
   private static Boolean instantAppCache;
   /**
    * The element order of each array fixes each attribute's index within it, so reordering an
    * array shifts every index read from it.
    */
   public static final int[] elevationAttrs = new int[]{R.attr.elevation};
   public static final int[] signInButtonAttrs = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
   public static final int[] colorStateListAttrs = new int[]{android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
   public static final int[] fontProviderAttrs = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
   public static final int[] fontFamilyAttrs = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
   public static final int[] gradientAttrs = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
   public static final int[] gradientColorAttrs = new int[]{android.R.attr.color, android.R.attr.offset};

   /**
    * The parse result is cast to Object[], so arrayClass must describe an array of reference types. A
    * null parse result becomes an empty list, and the returned list can be modified.
    */
   public static ArrayList readCachedList(int key, Context context, Class elementClass, Class arrayClass) throws IOException {
      // The cache file is selected by both the key and the element class inside the context's
      // cache directory.
      File cacheFile = new CacheFiles(context.getCacheDir()).fileFor(key, elementClass);
      Object[] result;
      // The reader is closed even when parsing throws; a missing file or read error propagates as
      // IOException.
      try (FileReader fileReader = new FileReader(cacheFile)) {
         result = (Object[]) new GsonBuilder().create().fromJson(fileReader, arrayClass);
      }
      // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList to allow adding
      // and removing.
      return result == null ? new ArrayList() : new ArrayList(Arrays.asList(result));
   }

   /**
    * A missing page or page-size extra counts as -1, so a null bundle matches a bundle that has
    * neither key; for example, null against a bundle with page 2 gives false.
    */
   public static boolean isSamePageBundle(Bundle bundle, Bundle other) {
      if (bundle == other) {
         return true;
      } else if (bundle == null) {
         return other.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1 && other.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1;
      } else if (other == null) {
         return bundle.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1 && bundle.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1;
      } else {
         // Both page and page size must match, so page 0 with size 10 against page 0 with no size
         // compares 10 with -1 and gives false.
         return bundle.getInt(MediaBrowser.EXTRA_PAGE, -1) == other.getInt(MediaBrowser.EXTRA_PAGE, -1) && bundle.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == other.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1);
      }
   }

   // Appends "SimpleName{hexIdentityHash" (or "null") to the builder.
   public static void appendObjectDescriptor(Object obj, StringBuilder builder) {
      String text;
      if (obj == null) {
         text = "null";
      } else {
         String name = obj.getClass().getSimpleName();
         // Anonymous classes have an empty simple name, so the binary name is cut after its last
         // dot, for example "a.b.Outer$1" becomes "Outer$1".
         if (name.length() <= 0) {
            text = obj.getClass().getName();
            int lastDot = text.lastIndexOf('.');
            name = text;
            // A name without a dot, as in the default package, is kept whole.
            if (lastDot > 0) {
               name = text.substring(lastDot + 1);
            }
         }

         builder.append(name);
         builder.append('{');
         // The brace stays open and only the hex identity hash follows it.
         text = Integer.toHexString(System.identityHashCode(obj));
      }

      builder.append(text);
   }

   public static void checkArgument(String message, boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException(message);
      }
   }

   /**
    * Zero passes; the exception carries no message.
    */
   public static void checkNotNegative(int value) {
      if (value < 0) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkNotNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }

   /**
    * A null exception is rejected by the parameter check before any Failure is built.
    */
   public static final Outcome.Failure failure(Throwable exception) {
      Checks.checkParameterNotNull(exception, "exception");
      return new Outcome.Failure(exception);
   }

   // Distance from (cx, cy) to the farthest corner of the rectangle (0, 0, w, h).
   public static float maxCornerDistance(float cx, float cy, float w, float h) {
     // Starts with the top-left corner and switches only if another corner is at least as far;
     // e.g. cx=10, cy=0, w=100, h=50 gives 10, 90, about 103 and 51, so the bottom-right value of
     // about 103 wins.
     float maxDist = (float)Math.hypot(0.0F - cx, 0.0F - cy);
     float topRight = (float)Math.hypot(w - cx, 0.0F - cy);
     float bottomRight = (float)Math.hypot(w - cx, h - cy);
     float bottomLeft = (float)Math.hypot(0.0F - cx, h - cy);
     if (maxDist <= topRight || maxDist <= bottomRight || maxDist <= bottomLeft) {
        if (topRight > bottomRight && topRight > bottomLeft) {
           maxDist = topRight;
        } else if (bottomRight > bottomLeft) {
           maxDist = bottomRight;
        } else {
           maxDist = bottomLeft;
        }
     }

     return maxDist;
  }

   // Returns the boxed class for a primitive type, the class itself otherwise.
   public static final Class toJavaClass(TypeReference cls) {
      Checks.checkParameterNotNull(cls, "<this>");
      // The cast assumes a class-backed reference; other TypeReference implementations throw
      // ClassCastException here.
      Class javaClass = ((ClassBackedType)cls).getJavaClass();
      if (!javaClass.isPrimitive()) {
         return javaClass;
      } else {
         Class boxed;
         // Matches on the primitive's name, e.g. int.class maps to Integer.class and void.class to
         // Void.class.
         switch(javaClass.getName()) {
         case "boolean":
            boxed = Boolean.class;
            break;
         case "void":
            boxed = Void.class;
            break;
         case "char":
            boxed = Character.class;
            break;
         case "byte":
            boxed = Byte.class;
            break;
         case "short":
            boxed = Short.class;
            break;
         case "int":
            boxed = Integer.class;
            break;
         case "float":
            boxed = Float.class;
            break;
         case "long":
            boxed = Long.class;
            break;
         case "double":
            boxed = Double.class;
            break;
         default:
            return javaClass;
         }

         return boxed;
      }
   }

   /**
    * A missing key or a value that cannot be read as an int yields 0, which cannot be told apart
    * from a stored 0.
    */
   public static int optIntOrZero(JSONObject obj, String name) {
      try {
         return obj.getInt(name);
      } catch (JSONException e) {
         return 0;
      } 
   }

   public static boolean isFromSource(MotionEvent event, int sourceMask) {
     // Every bit of the mask must be present, not just one: source 0x1002 passes mask 0x1002 but
     // fails mask 0x1003.
     return (event.getSource() & sourceMask) == sourceMask;
   }

   public static synchronized boolean isInstantApp(Context context) {
      Context applicationContext = context.getApplicationContext();
      // The cached answer is reused only for the same application context instance; any other
      // context forces a fresh lookup.
      if (appContext != null && instantAppCache != null && appContext == applicationContext) {
         return instantAppCache.booleanValue();
      } else {
         instantAppCache = null;
         // From Oreo the package manager answers directly; older versions probe whether the
         // instant-apps runtime class loads through the given context's class loader.
         if (AndroidVersion.isOreoOrLater()) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
         } else {
            try {
               context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
               instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
               instantAppCache = Boolean.FALSE;
            }
         }

         appContext = applicationContext;
         return instantAppCache.booleanValue();
      }
   }

   // Plays all animators together, padded by an empty animator spanning the longest one.
   public static void playAllTogether(AnimatorSet set, ArrayList animators) {
      // Finds the latest end time as start delay plus duration, e.g. 100+300 and 0+250 give 400.
      int count = animators.size();
      long totalDuration = 0L;

      for(int i = 0; i < count; ++i) {
         Animator animator = (Animator)animators.get(i);
         long end = animator.getStartDelay();
         end += animator.getDuration();
         totalDuration = Math.max(totalDuration, end);
      }

      // Animates from 0 to 0, so only its duration matters; it is inserted into the caller's list,
      // which grows by one.
      ValueAnimator spacer = ValueAnimator.ofInt(new int[]{0, 0});
      spacer.setDuration(totalDuration);
      animators.add(0, spacer);
      set.playTogether(animators);
   }

   /**
    * Reads the named file from the app's private files; any I/O or class-resolution error is
    * printed and null is returned.
    */
   public static Serializable readSerializable(Context context, String param) {
      Serializable serializable = null;
      try (FileInputStream fileInputStream = context.openFileInput(param);
           ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
         serializable = (Serializable)objectInputStream.readObject();
      } catch (IOException | ClassNotFoundException e) {
         e.printStackTrace();
      } 
       
      return serializable;
   }

   // Hands a loaded list to the callback and signals 0 on success, -1 when there is no list.
   public static void notifyListResult(DataCallback dataCallback, Handler handler, List list) {
      int what = -1;
      if (list != null) {
         // The items are set before the message is sent, so the handler already sees them when it
         // gets code 0.
         dataCallback.setItems(list);
         what = 0;
         }

      handler.sendEmptyMessage(what);
   }
   /**
    * Keeps at most the first 36 characters, e.g. a 40-character string is cut to 36 and shorter
    * strings come back whole; a null text throws.
    */
   public static String truncate(String text) {
      int length = Math.min(text.length(), 36);
      return text.substring(0, length);
   }
   /**
    * Writes the map as a JSON object in HashMap iteration order; keys and values are cast to
    * String, and an empty map gives "{}".
    */
   public static void appendJsonMap(StringBuilder builder, HashMap map) {
      builder.append("{");
      boolean first = true;

      String key;
      for(Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
         key = (String)iterator.next();
         // The first flag puts commas only between entries.
         if (!first) {
            builder.append(",");
         }

         String value = (String)map.get(key);
         builder.append(JSONObject.quote(key));
         builder.append(":");
         // A null value is written as the JSON null literal, not as a quoted string.
         if (value == null) {
            builder.append("null");
         } else {
            builder.append(JSONObject.quote(value));
         }

         first = false;
      }

      builder.append("}");
   }


   }
