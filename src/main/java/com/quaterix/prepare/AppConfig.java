/*
 * Holds app-wide settings as mutable static fields that screens and widgets read and write
 * directly, plus a helper that loads the app font. Values exist only in memory for the life of the
 * process and start from the defaults declared here.
 */
package com.quaterix.prepare;

import android.content.Context;
import android.graphics.Typeface;

import com.quaterix.oghatshar.CityLocation;

public final class AppConfig {
    public static int dayHijri;
    /**
     * Offset from UTC in hours, as a fraction: 4.5 means four and a half hours.
     */
    public static double timeZone=4.5;
    public static boolean adsDisabled=true;

    //=========================================
    public static boolean isFree = false;
    public static boolean isLocked = false;

    public static boolean isFirstRun = false;
    public static boolean isSoundOn = false;
    public static boolean isVibrate = false;
    public static boolean isOnline = true;
    /**
     * No billing exists, so nothing in the app sets this; rows from 3 on stay locked.
     */
    public static boolean isPurchased = false;
    public static boolean gpsAutomatic = true;
    public static boolean addCity;
    public static boolean saharAlarm;
    public static boolean sobhAlarm;
    public static boolean zohrAlarm;
    public static boolean rabanaAlarm;
    public static boolean shabAlarm;
    //=========================================
    public static double latitude;
    public static double longitude;
    public static boolean isNightMode;
    /**
     * ToggleImageLabeledButtonOghat writes this field. It sets it to false in its constructor and
     * when showing its checked image, and to true when unchecked.
     */
    public static boolean keyOn=true;


    /**
     * Starts with empty strings and zero for both numeric arguments until another CityLocation is
     * assigned.
     */
    public static CityLocation location=new CityLocation("",0.0,0.0,"");

//=========================================

    public static Typeface getFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf");


    }
}
