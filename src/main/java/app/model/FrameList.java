/*
 * Gson model for the JSON that FrameApi.fetchPicInfo returns: a top-level "info" array with one
 * entry per branch. SerializedName maps each field to a case-sensitive JSON key, so "Version" and
 * "Leaves" must stay capitalised while the other keys are lower-case. A key missing from the JSON
 * leaves its object field null and version 0.
 */
package app.model;

import java.util.ArrayList;

public class FrameList {
    @com.google.gson.annotations.SerializedName("info")
    private ArrayList<FrameInfo> info;

    public ArrayList<FrameInfo> getInfo() {
        return info;
    }

    /**
     * One branch entry: its version number, the base URLs and formats for full-size and preview
     * resources, and its list of leaf names.
     */
    public static class FrameInfo {
        @com.google.gson.annotations.SerializedName("branch")
        private String branch;
        @com.google.gson.annotations.SerializedName("Version")
        private int version;
        @com.google.gson.annotations.SerializedName("res_url")
        private String url;
        @com.google.gson.annotations.SerializedName("res_format")
        private String format;
        @com.google.gson.annotations.SerializedName("res_preview_url")
        private String previewUrl;
        @com.google.gson.annotations.SerializedName("res_preview_format")
        private String previewFormat;

        public String getPreviewFormat() {
            return previewFormat;
        }

        @com.google.gson.annotations.SerializedName("Leaves")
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
