package com.bravono.ditad.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.ads.model.AppInfo;

import java.util.List;

@Dao
public interface AppDao
{
	@Query("SELECT * FROM DitAdApp")
	LiveData<List<AppInfo>> getAllApps();

	/**
	 * An app with the same name replaces the stored one.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(AppInfo appInfo);
}
