/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dranovan.smartworkspace;

public final class Manifest {
    public static final class permission {
        public static final String smartworkspace="getui.permission.GetuiService.com.dranovan.smartworkspace";
    }
}
