package com.quadarix.mapssdk;

import e.d.c.r;

import java.lang.reflect.Type;

/**
 * Deserializer for instances of classes implementing the Geometry interface.
 * The concrete type is chosen from the "type" member; unknown or missing types give null.
 */
public final class GeometryDeserializer implements e.d.c.n {

    @Override
    public final Object deserialize(e.d.c.o jsonElem, Type typeOfT, e.d.c.m context) throws e.d.c.s {

        r jsonObject = jsonElem.b();
        e.d.c.c0.s.e_2 typeNode = jsonObject.a.c("type");
        e.d.c.o typeElem = (e.d.c.o) (typeNode != null ? typeNode.g : null);

        if (typeElem != null) {
            String geometryType = typeElem.d();
            // Matching is case-sensitive, so "polygon" or "POINT" give null, as does a missing
            // "type".
            switch (geometryType) {
                case "Polygon":
                    // The whole object, including "type", is passed on for the concrete class.
                    return (Geometry) ((e.d.c.c0.z.m.b) context).a(jsonObject, PolygonGeometry.class);
                case "Point":
                    return (Geometry) ((e.d.c.c0.z.m.b) context).a(jsonObject, Point.class);
            }
        }

        return null;
    }
}
