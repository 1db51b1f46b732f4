/*
 * Exposes one Android permission name as a compile-time string constant, nested under a permission
 * class.
 */
package com.igaworks.liveops;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.gameapp.permission.C2D_MESSAGE";
    }
}
