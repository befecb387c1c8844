// Stand-in for Google Analytics' ecommerce product action: the served AAR lacks its
// implementation. Serialized into a hit as &pa and the transaction fields &ti, &tt, &tr, &ts, &tcc, &ta.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> mFields = new HashMap<>();

    public ProductAction(String action) {
        put("&pa", action);
    }

    public ProductAction setTransactionId(String id) {
        return put("&ti", id);
    }

    public ProductAction setTransactionTax(double tax) {
        return put("&tt", Double.toString(tax));
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("&tr", Double.toString(revenue));
    }

    public ProductAction setTransactionShipping(double shipping) {
        return put("&ts", Double.toString(shipping));
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        return put("&tcc", couponCode);
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("&ta", affiliation);
    }

    /** This action's hit fields. */
    public Map<String, String> toHitFields() {
        return new HashMap<>(mFields);
    }

    private ProductAction put(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
        return this;
    }
}
