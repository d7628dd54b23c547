/*
 * Implements the Room database for the single DitAdApp table, keyed by appName with a nullable
 * appPackage column. createOpenHelper wires the create, validate and drop steps into a
 * RoomOpenHelper for schema version 1. Room runs create on a new file, validation on open and drop
 * during a destructive migration. The DAO is built lazily on first use, and clearAllTables empties
 * the table inside a transaction off the main thread.
 */
package com.bravono.ditad.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravono.ditad.db.dao.AppDao;
import com.bravono.ditad.db.dao.AppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DitAdDatabase_Impl extends DitAdDatabase
{
	/**
	 * Volatile, so other threads see the DAO built in getAppDao only once it is fully constructed.
	 */
	private volatile AppDao appDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		// Delegate(1) sets schema version 1. The two strings after the delegate are the identity
		// hash and the legacy hash, which Room compares with room_master_table to detect a schema
		// change.
		final RoomOpenHelper
				openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
		{
			@Override
			public void createAllTables(SupportSQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE IF NOT EXISTS `DitAdApp` (`appName` TEXT NOT NULL, " +
						"`appPackage` TEXT, PRIMARY KEY(`appName`))");

				// room_master_table keeps the identity hash in a single row, and Room reads it on
				// open to check that the file matches this schema.
				db.execSQL(
						"CREATE TABLE IF NOT EXISTS room_master_table " +
								"(id INTEGER PRIMARY KEY," +
								"identity_hash TEXT)");

				// This hash must equal the first hash argument passed to RoomOpenHelper below; both are tied to
				// the DitAdApp schema.
				db.execSQL(
						"INSERT OR REPLACE INTO room_master_table " +
								"(id,identity_hash) " +
								"VALUES(42, '99f56192d07c6701954cb41745e5dd54')"
				);
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase db)
			{
				db.execSQL("DROP TABLE IF EXISTS `DitAdApp`");

				// Each callback registered on the builder is told that the tables were dropped.
				if(mCallbacks != null)
				{
					int size = mCallbacks.size();

					for(int i = 0; i < size; i++)
					{
						mCallbacks.get(i).onDestructiveMigration(db);
					}
				}
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase db)
			{
				if(mCallbacks != null)
				{
					int size = mCallbacks.size();

					for(int i = 0; i < size; i++)
					{
						mCallbacks.get(i).onCreate(db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase db)
			{
				// The open database is stored and the invalidation tracker set up before the
				// registered callbacks see it.
				DitAdDatabase_Impl.this.mDatabase = db;
				DitAdDatabase_Impl.this.internalInitInvalidationTracker(db);

				if(mCallbacks != null)
				{
					int size = mCallbacks.size();

					for(int i = 0; i < size; i++)
					{
						mCallbacks.get(i).onOpen(db);
					}
				}
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase db)
			{
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase db)
			{
				DBUtil.dropFtsSyncTriggers(db);
			}

			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db)
			{
				// The expected columns must match the entity. appName is non-null TEXT at primary
				// key position 1, and appPackage is nullable TEXT with position 0, which means it
				// is not part of the key.
				final HashMap<String, TableInfo.Column> columns =
						new HashMap<String, TableInfo.Column>(2);

				columns.put("appName",
						new TableInfo.Column("appName", "TEXT", true, 1, null,
								1));

				columns.put("appPackage", new TableInfo.Column("appPackage",
						"TEXT", false, 0, null, 1));

				final HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);

				final TableInfo expected = new TableInfo("DitAdApp", columns,
						foreignKeys, indices);

				final TableInfo found = TableInfo.read(db, "DitAdApp");

				// Any difference in columns, key, foreign keys or indices fails validation. The
				// message then shows both the expected and the found table layout.
				if(!expected.equals(found))
				{
					return new RoomOpenHelper.ValidationResult(false, "DitAdApp" +
							"(com.bravono.ditad.model.DitAdApp)." +
							"\n Expected:\n" + expected + "\n Found:\n" + found);
				}

				return new RoomOpenHelper.ValidationResult(true, null);
			}

		}, "99f56192d07c6701954cb41745e5dd54",
				"244e5cffa1d970c929b2bec635d5bcc2");

		final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
		builder.name(configuration.name);
		builder.callback(openHelper);
		final SupportSQLiteOpenHelper.Configuration sqliteConfig = builder.build();
		return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker()
	{
		// There are no FTS shadow tables and no views, so only DitAdApp is tracked for change
		// notifications.
		final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);

		return new InvalidationTracker(this, shadowTablesMap, viewTables,
				"DitAdApp");
	}

	@Override
	public AppDao getAppDao()
	{
		// Once the DAO exists, the fast path skips locking. The check inside the lock stops two
		// threads from building two instances.
		if(appDao != null)
		{
			return appDao;
		}

		else
		{
			synchronized(this)
			{
				if(appDao == null)
				{
					appDao = new AppDaoImpl(this);
				}

				return appDao;
			}
		}
	}

	@Override
	public void clearAllTables()
	{
		// This throws when called on the main thread. endTransaction commits the delete only if
		// setTransactionSuccessful was reached; otherwise it rolls back.
		super.assertNotMainThread();
		final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();

		try
		{
			super.beginTransaction();
			db.execSQL("DELETE FROM `DitAdApp`");
			super.setTransactionSuccessful();
		}

		finally
		{
			super.endTransaction();
		}
	}
}
