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
     * Photo screens opened since the main menu last reset it to 0; PhotoAct counts itself in.
     */
    public static int photoScreenCount;
}
