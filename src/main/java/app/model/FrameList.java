package app.model;

import java.util.ArrayList;

public class FrameList {
    /**
     * Annotation values are the JSON keys these fields are read from.
     */
    @c.b.c.x.c_2("info")
    private ArrayList<FrameInfo> info;

    public ArrayList<FrameInfo> getInfo() {
        return info;
    }

    public static class FrameInfo {
        @c.b.c.x.c_2("branch")
        private String branch;
        /**
         * This key is capitalised, unlike most others; the name must match exactly.
         */
        @c.b.c.x.c_2("Version")
        private int version;
        @c.b.c.x.c_2("res_url")
        private String url;
        @c.b.c.x.c_2("res_format")
        private String format;
        @c.b.c.x.c_2("res_preview_url")
        private String previewUrl;
        @c.b.c.x.c_2("res_preview_format")
        private String previewFormat;

        public String getPreviewFormat() {
            return previewFormat;
        }

        /**
         * Key is "Leaves" with a capital L.
         */
        @c.b.c.x.c_2("Leaves")
        private ArrayList<String> leaves;

        public String getBranch() {
            return branch;
        }

        public ArrayList<String> getLeaves() {
            return leaves;
        }

        public String getFormat() {
            return format;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }
}
