/*
 * Maps one app entry both ways: Gson fills name and packageName from the JSON keys Name and
 * Package, and Room stores the same object as a row with the columns appName and appPackage.
 */
package app.ads.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One app of the ads config's "Leaves", stored as a row of table DitAdApp.
 */
@Entity(tableName = "DitAdApp")
public class AppInfo {

    /**
     * The name is the primary key and must not be null, so two entries with the same name share
     * one row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "appName")
    @SerializedName("Name")
    private String name;

    @ColumnInfo(name = "appPackage")
    @SerializedName("Package")
    private String packageName;

    public AppInfo(@NonNull String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
