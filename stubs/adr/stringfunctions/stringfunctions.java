// Stand-in for the StringFunctions library: working replacement of the string helpers the app calls.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class stringfunctions {
    public String _initialize(BA ba) {
        return "";
    }

    /** Splits at each literal separator, keeping empty parts. */
    public List _vvvvvv5(String text, String separator) {
        List res = new List();
        res.Initialize();
        int start = 0, i;
        while (separator.length() > 0 && (i = text.indexOf(separator, start)) >= 0) {
            res.Add(text.substring(start, i));
            start = i + separator.length();
        }
        res.Add(text.substring(start));
        return res;
    }

    /** Encodes a text as Base64 of its UTF-8 bytes, on one line. */
    public String _vv6(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String _vv3(String encoded) {
        return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }

    /** The first n characters. */
    public String _vvv6(String text, long n) {
        return n >= text.length() ? text : text.substring(0, (int) Math.max(0, n));
    }

    public int _vvv4(String text, String part) {
        return text.indexOf(part);
    }
}
