/*
 * Extra user info holding a region and a VIP level; getRegionIv turns the region into a drawable
 * id.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class NimUserInfoExtend implements Serializable {
    private String region;
    private int vipLevel;

    /** The flag of the user's region (ISO code), 0 if the app has none. */
    public int getRegionIv(android.content.Context context) {
        // For region "US" this looks up icon_counties_rectangle_us. Locale.ROOT keeps the
        // lowercasing the same in every device locale, and getIdentifier returns 0 when no
        // drawable matches.
        return region == null ? 0 : context.getResources().getIdentifier("icon_counties_rectangle_" + region.toLowerCase(java.util.Locale.ROOT), "drawable", context.getPackageName());
    }
    
    public String getRegion() {
        return region;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
