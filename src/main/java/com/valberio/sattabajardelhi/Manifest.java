/*
 * Declares the app's custom permission name as a string constant.
 */
package com.valberio.sattabajardelhi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valberio.sattabajardelhi.permission.C2D_MESSAGE";
    }
}
