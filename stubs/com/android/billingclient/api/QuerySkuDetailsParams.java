// Stand-in for Google Play Billing's QuerySkuDetailsParams (com.android.billingclient.api.QuerySkuDetailsParams).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QuerySkuDetailsParams {
    private List<String> skusList = new ArrayList<>();
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return type;
    }

    public static final class Builder {
        private final QuerySkuDetailsParams params = new QuerySkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        /**
         * The library's build throws when the SKU type or list is missing; this stub builds with a
         * null type or an empty list.
         */
        public QuerySkuDetailsParams build() {
            return params;
        }
    }
}
