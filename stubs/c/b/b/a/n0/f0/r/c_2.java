/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0.f0.r;

/** The default HLS playlist tracker and its factory. */
public class c_2 implements i {
    public static final i.a_2 q = (dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory) -> new c_2();
}
