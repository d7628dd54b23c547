/*
 * Builds one shared Room database named DitAdDB on the application context and exposes its AppDao.
 * A version change with no migration wipes and recreates the tables instead of failing.
 */
package com.bravono.ditad.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravono.ditad.db.dao.AppDao;

public abstract class DitAdDatabase extends RoomDatabase
{
	private static volatile DitAdDatabase INSTANCE;

	public static DitAdDatabase getInstance(Context context)
	{
		// Double-checked locking on the volatile field builds the database only once, even when
		// threads race.
		if(INSTANCE == null)
		{
			synchronized(DitAdDatabase.class)
			{
				if(INSTANCE == null)
				{
					RoomDatabase.Builder<DitAdDatabase> builder =
							Room.databaseBuilder(context.getApplicationContext(),
									DitAdDatabase.class, "DitAdDB");

					builder.fallbackToDestructiveMigration();
					INSTANCE = builder.build();
				}
			}
		}

		return INSTANCE;
	}

	public abstract AppDao getAppDao();
}
