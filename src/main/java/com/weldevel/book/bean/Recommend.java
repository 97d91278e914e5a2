package com.weldevel.book.bean;

import java.io.Serializable;

public class Recommend {

    /**
     * One book of the bundled list; isFromSD marks a book that lies on the device.
     */
    public static class RecommendBooks implements Serializable {
        /**
         * Sent whole as an Intent extra to ReadActivity, so every field must stay Serializable.
         */
        public String _id;
        public String title;
        public String cover;
        public String lastChapter;
        public String path;
        public boolean isFromSD;
    }
}
