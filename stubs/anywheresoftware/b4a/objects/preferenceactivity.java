// Stand-in for the B4A PreferenceActivity library: working replacement that is itself the preference screen
// activity, built from the declared screen over the default SharedPreferences.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.function.Function;

public class preferenceactivity extends PreferenceActivity {
    /** The screen whose intent was created last. */
    static PreferenceScreenWrapper screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
        if (screen != null) {
            setTitle(screen.title);
            for (PreferenceCategoryWrapper cw : screen.categories) {
                PreferenceCategory pc = new PreferenceCategory(this);
                pc.setTitle(cw.title);
                ps.addPreference(pc);
                for (Function<Context, Preference> entry : cw.entries)
                    pc.addPreference(entry.apply(this));
            }
        }
        setPreferenceScreen(ps);
    }

    public static class PreferenceManager {
        private static SharedPreferences prefs() {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
        }

        public String GetString(String key) {
            Object o = prefs().getAll().get(key);
            return o == null ? "" : String.valueOf(o);
        }

        public boolean GetBoolean(String key) {
            return Boolean.parseBoolean(String.valueOf(prefs().getAll().get(key)));
        }

        public void SetString(String key, String value) {
            prefs().edit().putString(key, value).commit();
        }

        public void SetBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).commit();
        }

        public Map GetAll() {
            Map m = new Map();
            m.Initialize();
            m.getObject().putAll(prefs().getAll());
            return m;
        }
    }

    public static class PreferenceScreenWrapper {
        String title = "";
        final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

        public void Initialize(String title, String summary) {
            // The summary argument is ignored in this stub and only the title is kept, unlike the
            // B4A PreferenceActivity library, which also sets the summary on the screen it
            // creates.
            this.title = title;
            categories.clear();
        }

        public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
            categories.add(category);
        }

        /** An intent that opens this screen. */
        public Intent CreateIntent() {
            screen = this;
            return new Intent(BA.applicationContext, preferenceactivity.class);
        }
    }

    public static class PreferenceCategoryWrapper {
        String title = "";
        final ArrayList<Function<Context, Preference>> entries = new ArrayList<Function<Context, Preference>>();

        public void Initialize(String title) {
            this.title = title;
            entries.clear();
        }

        public void AddCheckBox(String key, String title, String summary, boolean defaultValue) {
            entries.add(c -> init(new CheckBoxPreference(c), key, title, summary, defaultValue));
        }

        public void AddEditText(String key, String title, String summary, String defaultValue) {
            entries.add(c -> {
                EditTextPreference p = new EditTextPreference(c);
                p.setDialogTitle(title);
                return init(p, key, title, summary, defaultValue);
            });
        }

        public void AddList(String key, String title, String summary, String defaultValue, List values) {
            final String[] v = new String[values.getSize()];
            for (int i = 0; i < v.length; i++)
                v[i] = String.valueOf(values.Get(i));
            entries.add(c -> {
                ListPreference p = new ListPreference(c);
                p.setEntries(v);
                p.setEntryValues(v);
                p.setDialogTitle(title);
                return init(p, key, title, summary, defaultValue);
            });
        }

        private static Preference init(Preference p, String key, String title, String summary, Object defaultValue) {
            p.setKey(key);
            p.setTitle(title);
            p.setSummary(summary);
            p.setDefaultValue(defaultValue);
            return p;
        }
    }
}
