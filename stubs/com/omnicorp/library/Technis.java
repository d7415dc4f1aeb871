// Stand-in for the Technis contact helper library: working replacement on ContactsContract.PhoneLookup.
package com.omnicorp.library;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import anywheresoftware.b4a.BA;

public class Technis {
    /** The display name of the contact owning this number, or "" when unknown. */
    public String GetContactNamebyPhone(String number) {
        if (number == null || number.length() == 0)
            return "";
        Cursor c = BA.applicationContext.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (c == null)
            return "";
        try {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }
}
