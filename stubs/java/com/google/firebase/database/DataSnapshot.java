// Stand-in for the Firebase Realtime Database: an immutable copy of a node's JSON. Children come in
// the database's key order (keys that are 32-bit integers first, by number, then the others as
// strings); getValue(Class) maps the JSON onto the class with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The database keeps no empty nodes, so null and {} both mean "no data here".
     */
    public boolean exists() {
        if (value.isJsonObject()) {
            return value.getAsJsonObject().size() > 0;
        }
        return !value.isJsonNull();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            List<String> keys = new ArrayList<>(value.getAsJsonObject().keySet());
            keys.sort(DataSnapshot::compareKeys);
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, value.getAsJsonObject().get(childKey)));
            }
        }
        return children;
    }

    public DataSnapshot child(String childKey) {
        // One key only: a path such as "a/b" finds no data here, while the real call follows it.
        if (value.isJsonObject() && value.getAsJsonObject().has(childKey)) {
            return new DataSnapshot(childKey, value.getAsJsonObject().get(childKey));
        }
        return new DataSnapshot(childKey, JsonNull.INSTANCE);
    }

    /**
     * Returns a Map, a List, a String, a Boolean, a Long or a Double, or null when there is no data.
     */
    public Object getValue() {
        return plain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        if (!exists()) {
            return null;
        }
        // Gson fills fields by name and uses no setters, unlike the real mapper, which uses public
        // setters and fields.
        return new Gson().fromJson(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    private static Object plain(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.size() == 0) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();
            for (String childKey : object.keySet()) {
                map.put(childKey, plain(object.get(childKey)));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            try {
                return Long.parseLong(primitive.getAsString());
            } catch (NumberFormatException notWhole) {
                return primitive.getAsDouble();
            }
        }
        return primitive.getAsString();
    }

    private static int compareKeys(String a, String b) {
        Integer numberA = asInt(a);
        Integer numberB = asInt(b);
        if (numberA != null && numberB != null) {
            return Integer.compare(numberA, numberB);
        }
        if (numberA != null) {
            return -1;
        }
        if (numberB != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String text) {
        try {
            int number = Integer.parseInt(text);
            return String.valueOf(number).equals(text) ? number : null;
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }
}
