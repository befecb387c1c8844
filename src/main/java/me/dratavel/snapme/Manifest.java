package me.dratavel.snapme;

/**
 * Holds the full, package-prefixed name of the custom permission.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission for cloud to device messaging.
         */
        public static final String C2D_MESSAGE = "me.dratavel.snapme.permission.C2D_MESSAGE";
    }
}
