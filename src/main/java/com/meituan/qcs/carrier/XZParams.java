/*
 * Holds an event name, an event type and a list of name/value features, and renders them as JSON.
 * Builder gathers the features before build. toJson then sets scene, source and an optional extra
 * on the instance and serializes it with Gson, nesting the features under detail.valueFeatures.
 */
package com.meituan.qcs.carrier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 信寨采集参数
 */

public class XZParams {

    @NonNull
    private String eventName;
    @NonNull
    private String eventType;
    @NonNull
    private List<ValueFeature> features;
    private String scene;
    private String source;
    private String extra;

    public XZParams() {
    }

    /**
     * Takes the builder's feature list by reference, so features added to the builder after build
     * also show up here.
     */
    private XZParams(Builder builder) {
        eventName = builder.eventName;
        eventType = builder.eventType;
        features = builder.features;
    }

    /**
     * True only when eventName and eventType are both non-null and non-empty. The features are not
     * checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventType);
    }

    @Override
    public String toString() {
        return "XZParams{" +
                "eventName='" + eventName + '\'' +
                ", eventType='" + eventType + '\'' +
                ", features=" + features +
                '}';
    }

    /**
     * Scene, source and a non-null extra are written into the instance, so they persist across
     * calls. A null extra keeps an earlier value, and Gson leaves null fields out.
     */
    public String toJson(@Nullable String extra, @NonNull String scene, @NonNull String source) {

        try {
            this.scene = scene;
            this.source = source;

            if (extra != null) {
                this.extra = extra;
            }

            JsonObject jsonObject = new Gson().toJsonTree(this).getAsJsonObject();

            // The Gson tree already holds features under its field name. A non-empty list is also
            // copied into detail.valueFeatures.
            if (features != null && !features.isEmpty()) {
                JsonObject detailObject = new JsonObject();
                JsonArray featureArray = new Gson().toJsonTree(features, new TypeToken<List<ValueFeature>>() {
                }.getType()).getAsJsonArray();
                detailObject.add("valueFeatures", featureArray);
                jsonObject.add("detail", detailObject);
            }
            return jsonObject.toString();
        } catch (Exception ex) {
            // On any failure, the exception's text is returned in place of JSON.
            return ex.toString();
        }
    }


    public static class Builder {
        @NonNull
        private String eventName;
        @NonNull
        private String eventType;
        @NonNull
        private List<ValueFeature> features;

        public Builder(@NonNull String eventName, @NonNull String eventType) {
            this.eventName = eventName;
            this.eventType = eventType;
            this.features = new ArrayList<>();
        }

        /**
         * Adds entries as given, without addFeature's empty-value filter. A null list is ignored.
         */
        public Builder addFeatures(List<ValueFeature> features) {
            if (features != null) {
                this.features.addAll(features);
            }
            return this;
        }

        /**
         * Drops the pair when name or value is null or empty.
         */
        public Builder addFeature(String name, String value) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                this.features.add(new ValueFeature(name, value));
            }
            return this;
        }


        public XZParams build() {
            return new XZParams(this);
        }
    }


    public static class ValueFeature {
        @NonNull
        public String name;
        @NonNull
        public String value;

        public ValueFeature(@NonNull String name, @NonNull String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return "XZObj{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
