/*
 * Wraps a Context to answer permission, package-info, label and app-op questions, mostly by
 * delegating to the PackageManager. Several methods take the package name last and the flags
 * first, the reverse of the platform calls. isCallerInstantApp splits on whether the binder caller
 * is this app. The app's own case goes through the cached CompatUtils.isInstantApp, and other
 * callers are checked by package name.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import app.util2.AndroidVersion;

public final class PackageHelper {
   protected final Context context;

   public PackageHelper(Context context) {
      this.context = context;
   }

   public final int checkSelfPermission(String permission) {
      // Grants when either the current binder caller or this app holds the permission.
      return this.context.checkCallingOrSelfPermission(permission);
   }

   public final int checkPackagePermission(String permission, String pkg) {
      return this.context.getPackageManager().checkPermission(permission, pkg);
   }

   public final ApplicationInfo getAppInfo(int flags, String pkg) throws PackageManager.NameNotFoundException {
      return this.context.getPackageManager().getApplicationInfo(pkg, flags);
   }

   public final CharSequence getAppLabel(String pkg) throws PackageManager.NameNotFoundException {
      // Looks up the application info with flags 0 only to get its label.
      return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(pkg, 0));
   }

   public final PackageInfo getPackageInfo(int flags, String pkg) throws PackageManager.NameNotFoundException {
      return this.context.getPackageManager().getPackageInfo(pkg, flags);
   }

   public final boolean isCallerInstantApp() {
      int callingUid = Binder.getCallingUid();
      int myUid = android.os.Process.myUid();
      boolean callerInstantApp;
      // Outside a binder call the calling uid equals this process's uid, so this branch covers the
      // app's own calls.
      if (callingUid == myUid) {
         callerInstantApp = CompatUtils.isInstantApp(this.context);
      } else if (AndroidVersion.isOreoOrLater()) {
         String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
         // An unknown uid gives a null name and is reported as not an instant app.
         callerInstantApp = nameForUid != null && this.context.getPackageManager().isInstantApp(nameForUid);
      } else {
         // Before Oreo no per-package instant-app query is used, so other callers count as
         // non-instant.
         callerInstantApp = false;
      }

     return callerInstantApp;
   }

   @TargetApi(Build.VERSION_CODES.KITKAT)
   public final boolean checkAppOp(int uid, String packageName) {
     boolean res;
     try {
       AppOpsManager appOpsManager =
           (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
       if (appOpsManager == null) {
         throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
      }

       // Throws SecurityException when the package does not belong to the uid, which becomes
       // false; a missing AppOpsManager throws NullPointerException instead.
       appOpsManager.checkPackage(uid, packageName);
       res = true;
     } catch (SecurityException e) {
       res = false;
    }

  return res;
}
}
