/* Stand-in for the static helpers that the service calls beside the ExoPlayer 2.9.6 stand-in (see README). */
package a.a.a.a;

public final class a_2 {
    /** The bandwidth meter that the player takes; the stand-in measures nothing. */
    public static Object c() {
        return new Object();
    }

    /** A state check. */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
