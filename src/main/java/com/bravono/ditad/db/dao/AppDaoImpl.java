/*
 * Implements AppDao by hand with Room's runtime helpers. Inserts go through a prepared INSERT OR
 * REPLACE statement inside a transaction. The list query is wrapped in LiveData that runs again
 * whenever the DitAdApp table is invalidated. The column names appName and appPackage used here
 * must match the table schema, or the read throws when columns are looked up.
 */
package com.bravono.ditad.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ads.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppDaoImpl implements AppDao
{
	private final RoomDatabase db;
	private final EntityInsertionAdapter<AppInfo> insertionAdapter;

	public AppDaoImpl(RoomDatabase db)
	{
		this.db = db;
		this.insertionAdapter = new EntityInsertionAdapter<AppInfo>(db)
		{
			@Override
			public String createQuery()
			{
				return "INSERT OR REPLACE INTO `DitAdApp` (`appName`,`appPackage`) VALUES (?,?)";
			}

			@Override
			protected void bind(SupportSQLiteStatement stmt, AppInfo value)
			{
				// Indexes 1 and 2 follow the column order in createQuery. Only the package column
				// is given NULL when its value is null.
				stmt.bindString(1, value.getName());

				if(value.getPackageName() == null)

					stmt.bindNull(2);

				else
					stmt.bindString(2, value.getPackageName());
			}
		};
	}

	@Override
	public LiveData<List<AppInfo>> getAllApps()
	{
		// Acquired once and reused by every run of the callable. It goes back to Room's pool only
		// when the callable is finalized.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM DitAdApp", 0);

		// False means the query runs outside a transaction. Room calls the callable again each
		// time DitAdApp changes while the LiveData is observed.
		return db.getInvalidationTracker().createLiveData(new String[]{"DitAdApp"}, false,
				new Callable<List<AppInfo>>()
				{
					@Override
					public List<AppInfo> call()
					{
						final Cursor cursor = DBUtil.query(db, statement, false, null);

						try
						{
							int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
							int packageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
							// Sized to the row count. An empty table gives an empty list, not
							// null.
							List<AppInfo> result = new ArrayList<>(cursor.getCount());

							while(cursor.moveToNext())

								result.add(new AppInfo(cursor.getString(nameIndex),
										cursor.getString(packageIndex)));

							return result;
						}

						finally
						{
							cursor.close();
						}
					}

					@Override
					protected void finalize()
					{
						statement.release();
					}
				});
	}

	@Override
	public void insert(AppInfo appInfo)
	{
		// Throws when called inside a suspending transaction. The begin and end pair commits only
		// if setTransactionSuccessful was reached, so an insert that throws is rolled back.
		db.assertNotSuspendingTransaction();
		db.beginTransaction();

		try
		{
			insertionAdapter.insert(appInfo);
			db.setTransactionSuccessful();
		}

		finally
		{
			db.endTransaction();
		}
	}
}
