/*
 * Collects event fields into one Gson JsonObject and renders it as JSON text through toString.
 * Callers use the nested Builder, whose setters write straight into its single private Event
 * instance. Writing a key that already exists replaces the earlier value.
 */
package com.huawei.anyoffice.sdk.tracker;

import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Event {
    /**
     * The single JSON object every setter writes into and toString serializes.
     */
    private JsonObject mOperate = new JsonObject();

    private Event() {

    }

    public static class Builder {
        Event mEvent = new Event();

        public Builder setCategory(String category) {
            mEvent.setCategory(category);
            return this;
        }

        public Builder setAction(String action) {
            mEvent.setAction(action);
            return this;
        }

        public Builder setLabel(String label) {
            mEvent.setLabel(label);
            return this;
        }

        public Builder addOperation(Map<String, String> map) {
            mEvent.addOperation(map);
            return this;
        }

        /**
         * Returns the held instance itself rather than a copy, so later builder calls still change
         * an already built Event.
         */
        public Event build() {
            return this.mEvent;
        }
    }

    /**
     * category
     * @param category category
     */
    public void setCategory(String category) {
        this.mOperate.addProperty("category", category);
    }

    /**
     * action
     * @param action action
     */
    public void setAction(String action) {
        this.mOperate.addProperty("action", action);
    }

    /**
     * label
     * @param label label
     */
    public void setLabel(String label) {
        this.mOperate.addProperty("label", label);
    }


    /**
     * add Operation
     * @param operation  other property to add
     */
    public void addOperation(Map<String, String> operation) {
        // An empty map adds nothing; a null map fails here with NullPointerException.
        if (operation.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, String>> resultSet = operation.entrySet();
        Iterator<Map.Entry<String, String>> iterator = resultSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // A key such as "category" overwrites any value set earlier by setCategory, since
            // JsonObject keeps one value per key.
            this.mOperate.addProperty(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String toString() {
        return mOperate.toString();
    }

}
