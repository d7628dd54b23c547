package com.bravono.ditad.db;

import android.content.Context;

import androidx.room.h;
import androidx.room.i;

import com.bravono.ditad.db.dao.AppDao;

public abstract class DitAdDatabase extends i
{
	private static volatile DitAdDatabase INSTANCE;

	/**
	 * Double-checked locking on the volatile INSTANCE builds one database per process, from the
	 * application context.
	 */
	public static DitAdDatabase getInstance(Context context)
	{
		if(INSTANCE == null)
		{
			synchronized(DitAdDatabase.class)
			{
				if(INSTANCE == null)
				{
					i.a_2 builder =
							h.a(context.getApplicationContext(),
									DitAdDatabase.class, "DitAdDB");

					builder.b();
					INSTANCE = (DitAdDatabase) builder.a();
				}
			}
		}

		return INSTANCE;
	}

	public abstract AppDao getAppDao();
}
