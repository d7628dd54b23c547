package com.bravono.cupphotoframes.helper;

import android.Manifest;

public class Permissions {

    /**
     * Storage write and camera, requested together as one set.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Stays 0 until a caller assigns it.
     */
    public static int requestCode;
}
