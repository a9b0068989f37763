// Stand-in for Minecraft 1.20.1's GsonHelper (stubs/, not shipped): typed reads that fail on a missing or mistyped member.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray");
        return element.getAsJsonArray();
    }

    /** getAsString */
    public static String m_13906_(JsonObject object, String key) {
        return primitive(object, key).getAsString();
    }

    /** getAsDouble */
    public static double m_144784_(JsonObject object, String key) {
        return primitive(object, key).getAsDouble();
    }

    /** getAsInt, with a fallback when the member is absent */
    public static int m_13824_(JsonObject object, String key, int fallback) {
        return object.has(key) ? primitive(object, key).getAsInt() : fallback;
    }

    private static JsonElement primitive(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonPrimitive()) throw new JsonSyntaxException("Missing " + key + ", expected a value");
        return element;
    }
}
