package com.dianping.titansmodel;

import org.json.JSONObject;

/**
 * Shrunk name of the web container's JSON model helpers; {@link a} builds a model from the JSON a
 * page sends.
 */
public final class c_2 {

    private c_2() {
    }

    /** Reads a model from JSON (the JSON counterpart of Parcelable.Creator). */
    public interface a<T> {
        T createFromJSON(JSONObject json);

        T[] newArray(int size);
    }
}
