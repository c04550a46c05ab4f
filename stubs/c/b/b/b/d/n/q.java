/* Stand-in for the helper that tells whether a service is running (see README). */
package c.b.b.b.d.n;

import android.app.ActivityManager;
import android.content.Context;

public final class q {
    /** True when the system lists a running service of the given class. */
    public static boolean a(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
