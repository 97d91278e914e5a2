/*
 * Holds one banner's title and image, read from a JSON object; missing keys become empty strings
 * through optString.
 */
package com.weldevel.book.bean;

import org.json.JSONObject;

public class Banner {
    public String title;
    public String img;

    public static Banner json2Entity(JSONObject jobj) {
        Banner banner = new Banner();
        banner.title = jobj.optString("title");
        banner.img = jobj.optString("img");
        return banner;
    }
}
