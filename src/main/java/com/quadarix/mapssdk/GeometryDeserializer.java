package com.quadarix.mapssdk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializer for instances of classes implementing the Geometry interface.
 * The concrete type is chosen from the "type" member; unknown or missing types give null.
 */
public final class GeometryDeserializer implements JsonDeserializer<Geometry> {

    @Override
    public final Geometry deserialize(JsonElement jsonElem, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = jsonElem.getAsJsonObject();
        JsonElement typeElem = jsonObject.get("type");

        if (typeElem != null) {
            String geometryType = typeElem.getAsString();
            // Matching is case-sensitive, so "polygon" or "POINT" give null, as does a missing
            // "type".
            switch (geometryType) {
                case "Polygon":
                    // The whole object, including "type", is passed on for the concrete class.
                    return context.deserialize(jsonObject, PolygonGeometry.class);
                case "Point":
                    return context.deserialize(jsonObject, Point.class);
            }
        }

        return null;
    }
}
