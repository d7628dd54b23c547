package app.ads.model;

import c.b.c.x.c_2;

import java.util.ArrayList;

/**
 * AdsFragment uses only the branch named "All" and compares version with the stored ads version.
 */
public class AdsConfig {

    @c_2("Version")
    private int version;

    @c_2("Info")
    private ArrayList<Branch> info;

    public ArrayList<Branch> getInfo() {
        return info;
    }

    public int getVersion() {
        return version;
    }

    public static class Branch{

        @c_2("Branch")
        private String name;

        @c_2("Leaves")
        private ArrayList<AppInfo> leaves;


        public String getName() {
            return name;
        }

        public ArrayList<AppInfo> getLeaves() {
            return leaves;
        }
    }
}
