// Stand-in for the B4A Phone library's Contacts2: working replacement querying ContactsContract.
package anywheresoftware.b4a.phone;

import android.database.Cursor;
import android.provider.ContactsContract.Contacts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Contacts2Wrapper {
    /** Contacts whose name equals (exact) or contains (case-insensitive) the given name. */
    public List FindByName(String name, boolean exact, boolean phoneNumbersOnly, boolean favoritesOnly) {
        // favoritesOnly is ignored in this stub, unlike the B4A Phone library's Contacts2, where
        // true keeps only favourite contacts; GetAll below ignores it the same way.
        return query(name, exact, phoneNumbersOnly);
    }

    public List GetAll(boolean phoneNumbersOnly, boolean favoritesOnly) {
        return query(null, false, phoneNumbersOnly);
    }

    private static List query(String name, boolean exact, boolean phoneNumbersOnly) {
        List res = new List();
        res.Initialize();
        Cursor c = BA.applicationContext.getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER}, null, null, null);
        if (c == null)
            return res;
        try {
            int iId = c.getColumnIndex(Contacts._ID), iName = c.getColumnIndex(Contacts.DISPLAY_NAME),
                    iPhone = c.getColumnIndex(Contacts.HAS_PHONE_NUMBER);
            String lower = name == null ? null : name.toLowerCase(BA.cul);
            while (c.moveToNext()) {
                String dn = c.getString(iName);
                if (dn == null)
                    dn = "";
                if (name != null && !(exact ? dn.equals(name) : dn.toLowerCase(BA.cul).contains(lower)))
                    continue;
                if (phoneNumbersOnly && iPhone >= 0 && c.getInt(iPhone) == 0)
                    continue;
                ContactsWrapper.Contact ct = new ContactsWrapper.Contact();
                ct.DisplayName = dn;
                ct.Id = c.getLong(iId);
                res.Add(ct);
            }
        } finally {
            c.close();
        }
        return res;
    }
}
