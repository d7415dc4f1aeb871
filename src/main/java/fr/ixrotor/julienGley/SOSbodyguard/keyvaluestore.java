/*
 * Stores serialized Java objects under string keys in one SQLite table, each value encrypted with
 * AES-GCM under a key derived from a password. A write serializes the object, encrypts it with a
 * fresh random IV and stores the IV followed by the ciphertext. A read splits the blob back into
 * IV and ciphertext, decrypts it and deserializes the result. _initialize must run first, because
 * both calls use the database it opens.
 */
package fr.ixrotor.julienGley.SOSbodyguard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Key/value store in an SQLite file; values are serialized objects encrypted with AES/GCM. */
public class keyvaluestore {
    private SQLiteDatabase _db;

    public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
        // Creates the directory first, so opening the file does not fail on a missing folder.
        new File(_dir).mkdirs();
        _db = SQLiteDatabase.openOrCreateDatabase(new File(_dir, _filename), null);
        // The primary key allows one row per key, which INSERT OR REPLACE overwrites on the next
        // write.
        _db.execSQL("CREATE TABLE IF NOT EXISTS main (key TEXT PRIMARY KEY, value BLOB)");
        return "";
    }
    public boolean IsInitialized() {
        return _db != null;
    }
    // the key is the SHA-256 of the password; the 12 byte IV leads the stored bytes
    private static Cipher cipher(int mode, String password, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] k = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        // A 128-bit tag: GCM appends 16 tag bytes to the ciphertext and checks them when
        // decrypting.
        c.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }
    public String _putencrypted(String _key, Object _value, String _password) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ObjectOutputStream o = new ObjectOutputStream(b)) { o.writeObject(_value); }
        byte[] iv = new byte[12];
        // A new random IV on every write, even when the key and password stay the same.
        new SecureRandom().nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, _password, iv).doFinal(b.toByteArray());
        // The layout is the 12 IV bytes, then the ciphertext with its tag. A 100-byte serialized
        // object gives 116 encrypted bytes and 128 stored bytes.
        byte[] all = Arrays.copyOf(iv, 12 + enc.length);
        System.arraycopy(enc, 0, all, 12, enc.length);
        _db.execSQL("INSERT OR REPLACE INTO main VALUES (?, ?)", new Object[] {_key, all});
        return "";
    }
    public Object _getencrypted(String _key, String _password) throws Exception {
        byte[] all;
        try (Cursor c = _db.rawQuery("SELECT value FROM main WHERE key = ?", new String[] {_key})) {
            // A missing key returns null instead of throwing.
            if (!c.moveToFirst()) return null;
            all = c.getBlob(0);
        }
        // A wrong password or altered bytes make doFinal throw, because the GCM tag no longer
        // matches.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, _password, Arrays.copyOf(all, 12)).doFinal(all, 12, all.length - 12);
        try (ObjectInputStream o = new ObjectInputStream(new ByteArrayInputStream(plain))) { return o.readObject(); }
    }
}
