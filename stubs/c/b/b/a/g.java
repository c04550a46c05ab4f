/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

import android.content.Context;

/** The renderers factory. The stand-in renders nothing. */
public class g {
    public g(Context context) {
    }
}
