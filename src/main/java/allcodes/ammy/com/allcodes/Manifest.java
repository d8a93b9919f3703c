/*
 * Holds the name string of this package's C2D_MESSAGE permission as a constant.
 */
package allcodes.ammy.com.allcodes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "allcodes.ammy.com.allcodes.permission.C2D_MESSAGE";
    }
}
