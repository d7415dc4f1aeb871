// Stand-in for the B4A Phone library's Contacts: working replacement of a contact read from ContactsContract.
package anywheresoftware.b4a.phone;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;

public class ContactsWrapper {
    /**
     * Contact here carries only DisplayName and Id; the B4A Phone library's Contact also has
     * fields such as PhoneNumber and Starred, which this stub does not fill or declare.
     */
    public static class Contact {
        public String DisplayName = "";
        public long Id;

        /** The contact's photo; not initialized when it has none. */
        public CanvasWrapper.BitmapWrapper GetPhoto() throws IOException {
            CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
            InputStream in = Contacts.openContactPhotoInputStream(BA.applicationContext.getContentResolver(),
                    ContentUris.withAppendedId(Contacts.CONTENT_URI, Id));
            if (in != null) {
                try {
                    bw.setObject(BitmapFactory.decodeStream(in));
                } finally {
                    in.close();
                }
            }
            return bw;
        }

        /** Phone number -> phone type. */
        public Map GetPhones() {
            Map m = new Map();
            m.Initialize();
            Cursor c = BA.applicationContext.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.NUMBER, Phone.TYPE, Phone.CONTACT_ID}, Phone.CONTACT_ID + " = ?",
                    new String[]{String.valueOf(Id)}, null);
            if (c == null)
                return m;
            try {
                int iNum = c.getColumnIndex(Phone.NUMBER), iType = c.getColumnIndex(Phone.TYPE),
                        iCid = c.getColumnIndex(Phone.CONTACT_ID);
                while (c.moveToNext())
                    if (iCid < 0 || c.getLong(iCid) == Id)
                        m.Put(c.getString(iNum), iType < 0 ? 0 : c.getInt(iType));
            } finally {
                c.close();
            }
            return m;
        }
    }
}
