/*
 * Wraps one private SharedPreferences file per name; values are read with getString and written
 * through an Editor, whose calls chain until commit writes them synchronously.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the test tool.
 */
public final class PrefsHelper {
    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getInstance(Context context, String name) {
        return new PrefsHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * A second name for getInstance; each call makes a new wrapper.
     */
    public static PrefsHelper get(Context context, String name) {
        return getInstance(context, name);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Each call starts a separate edit, and nothing is stored until that Editor's commit.
     */
    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor clear() {
            editor.clear();
            return this;
        }

        /**
         * Reports whether the write succeeded; within one edit, clear takes effect before the
         * puts, whatever order they were called in.
         */
        public boolean commit() {
            return editor.commit();
        }
    }
}
