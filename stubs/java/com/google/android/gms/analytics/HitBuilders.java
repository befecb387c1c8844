// Stand-in for Google Analytics' hit builders: the served AAR lacks its implementation. Builds a
// hit as a map of Measurement Protocol fields (&t, &ec, &ea, &el, &ev, &pr1id, &pa ...).
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> mParams = new HashMap<>();
        private final List<Product> mProducts = new ArrayList<>();
        private ProductAction mProductAction;

        // Protected here, unlike the real library, whose set is public.
        protected final T set(String key, String value) {
            if (value == null) {
                mParams.remove(key);
            } else {
                mParams.put(key, value);
            }
            return (T) this;
        }

        public T addProduct(Product product) {
            mProducts.add(product);
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            mProductAction = action;
            return (T) this;
        }

        /** Products are numbered from 1: &pr1id, &pr2id ... */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(mParams);
            if (mProductAction != null) {
                hit.putAll(mProductAction.toHitFields());
            }
            for (int i = 0; i < mProducts.size(); i++) {
                hit.putAll(mProducts.get(i).toHitFields("&pr" + (i + 1)));
            }
            return hit;
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
