// Stand-in for Google Analytics' ecommerce product: the served AAR lacks its implementation.
// Serialized into a hit as <prefix>id, nm, pr, qt, va (prefix e.g. "&pr1").
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> mFields = new HashMap<>();

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("nm", name);
    }

    public Product setPrice(double price) {
        return put("pr", Double.toString(price));
    }

    public Product setQuantity(int quantity) {
        return put("qt", Integer.toString(quantity));
    }

    public Product setVariant(String variant) {
        return put("va", variant);
    }

    /** This product's hit fields under the given prefix. */
    public Map<String, String> toHitFields(String prefix) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> field : mFields.entrySet()) {
            fields.put(prefix + field.getKey(), field.getValue());
        }
        return fields;
    }

    private Product put(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
        return this;
    }
}
