package com.elsaria.wsmobilehosp.amb.map;

/**
 * State shared by the ambulance screens.
 */
public class AmbFlags {

    /**
     * True when the rescue detail screen was opened by the wait screen for the request just sent;
     * leaving it then hints that the request can be found in the history. The screens that open an
     * existing request clear it.
     */
    public static boolean enabled = false;
}
