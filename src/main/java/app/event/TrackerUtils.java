/*
 * Static helper that maps a host string to a ResolvedHost, or to null when r_2.c is true for it.
 */
package app.event;

public abstract class TrackerUtils {

    public static ResolvedHost resolveHost(String host) {
        if (com.bytedance.bdtracker.r_2.c(host)) {
            return null;
        }
        return com.bytedance.bdtracker.b_2.a(host);
    }

}
