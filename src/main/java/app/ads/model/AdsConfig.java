/*
 * Gson model of the ads config JSON. It holds a top-level Version number and an Info array of
 * branches, each with a Branch name and a Leaves array of apps. Fields missing from the JSON stay
 * null or zero.
 */
package app.ads.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsConfig {

    @SerializedName("Version")
    private int version;

    @SerializedName("Info")
    private ArrayList<Branch> info;

    public ArrayList<Branch> getInfo() {
        return info;
    }

    public int getVersion() {
        return version;
    }

    public static class Branch{

        @SerializedName("Branch")
        private String name;

        @SerializedName("Leaves")
        private ArrayList<AppInfo> leaves;


        public String getName() {
            return name;
        }

        public ArrayList<AppInfo> getLeaves() {
            return leaves;
        }
    }
}
