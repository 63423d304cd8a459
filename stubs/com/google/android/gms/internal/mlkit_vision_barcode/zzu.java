// Stand-in for ML Kit's barcode parcel (named zzu in the code; Google Play services): the values a
// scanned barcode arrives with, each structured part null when the barcode's type has none.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

public final class zzu {
    public int a;
    public String b;
    public String c;
    public int d;
    public Point[] e;
    public Email f;
    public Phone g;
    public Sms h;
    public WiFi i;
    public UrlBookmark j;
    public GeoPoint k;
    public CalendarEvent l;
    public ContactInfo m;
    public DriverLicense n;
    public byte[] o;

    /** Address (a), type (b), subject (c) and body (d). */
    public static final class Email {
        public String a;
        public int b;
        public String c;
        public String d;
    }

    /** Number (a) and type (b). */
    public static final class Phone {
        public String a;
        public int b;
    }

    /** Message (a) and phone number (b). */
    public static final class Sms {
        public String a;
        public String b;
    }

    /** SSID (a), password (b) and encryption type (c). */
    public static final class WiFi {
        public String a;
        public String b;
        public int c;
    }

    /** Title (a) and URL (b). */
    public static final class UrlBookmark {
        public String a;
        public String b;
    }

    /** Latitude (a) and longitude (b). */
    public static final class GeoPoint {
        public double a;
        public double b;
    }

    /** The raw date-time text (h). */
    public static final class CalendarDateTime {
        public String h;
    }

    /** Summary, description, location, organizer, status (a to e), start (f) and end (g). */
    public static final class CalendarEvent {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public CalendarDateTime f;
        public CalendarDateTime g;
    }

    /** Formatted name, pronunciation, prefix, first, middle, last and suffix (a to g). */
    public static final class PersonName {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
    }

    /** Name (a), organization (b), title (c), phones (d), e-mails (e), address lines (f) and URLs (g). */
    public static final class ContactInfo {
        public PersonName a;
        public String b;
        public String c;
        public Phone[] d;
        public Email[] e;
        public String[] f;
        public UrlBookmark[] g;
    }

    /** The licence's fields a to n, in the parcel's order. */
    public static final class DriverLicense {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
        public String h;
        public String i;
        public String j;
        public String k;
        public String l;
        public String m;
        public String n;
    }
}
