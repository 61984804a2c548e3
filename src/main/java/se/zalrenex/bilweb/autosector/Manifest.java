/*
 * Declares the app's map-receive permission name as a string constant.
 */
package se.zalrenex.bilweb.autosector;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="se.zalrenex.bilweb.autosector.permission.MAPS_RECEIVE";
    }
}
