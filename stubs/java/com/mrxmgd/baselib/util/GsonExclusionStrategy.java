// Stand-in for the private base library com.mrxmgd.baselib (not served): keeps runtime-only Android objects out of JSON.
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips fields whose declared type is a Context, View, Drawable or Bitmap (or a subclass): such
 * objects live only at run time and cannot be written to or read from JSON. No class is skipped;
 * every other field goes through Gson's usual rules (transient and static fields stay out).
 */
public class GsonExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        Class<?> type = f.getDeclaredClass();
        return Context.class.isAssignableFrom(type)
                || View.class.isAssignableFrom(type)
                || Drawable.class.isAssignableFrom(type)
                || Bitmap.class.isAssignableFrom(type);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
