package com.dianping.titansmodel;

import org.json.JSONObject;

/**
 * The web container's JSON model helpers; {@link JsonCreator} builds a model from the JSON a
 * page sends.
 */
public final class JsonModels {

    private JsonModels() {
    }

    /** Reads a model from JSON (the JSON counterpart of Parcelable.Creator). */
    public interface JsonCreator<T> {
        T createFromJSON(JSONObject json);

        T[] newArray(int size);
    }
}
