package com.bravono.ditad.db;

import androidx.room.f_2;
import androidx.room.k;
import androidx.room.s.e_2;

import com.bravono.ditad.db.dao.AppDao;
import com.bravono.ditad.db.dao.AppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DitAdDatabase_Impl extends DitAdDatabase
{
	private volatile AppDao appDao;

	@Override
	protected b.q.a.c_2 a(androidx.room.a_2 configuration)
	{
		final k
				openHelper = new k(configuration, new k.a_2(1)
		{
			@Override
			public void a(b.q.a.b_2 db)
			{
				// appName is the NOT NULL primary key, so inserting an existing name conflicts;
				// appPackage may be null.
				db.execSQL("CREATE TABLE IF NOT EXISTS `DitAdApp` (`appName` TEXT NOT NULL, " +
						"`appPackage` TEXT, PRIMARY KEY(`appName`))");

				db.execSQL(
						"CREATE TABLE IF NOT EXISTS room_master_table " +
								"(id INTEGER PRIMARY KEY," +
								"identity_hash TEXT)");

				// This hash must equal the first hash argument passed to k below; both are tied to
				// the DitAdApp schema.
				db.execSQL(
						"INSERT OR REPLACE INTO room_master_table " +
								"(id,identity_hash) " +
								"VALUES(42, '99f56192d07c6701954cb41745e5dd54')"
				);
			}

			@Override
			public void b(b.q.a.b_2 db)
			{
				db.execSQL("DROP TABLE IF EXISTS `DitAdApp`");

				if(h_3 != null)
				{
					int size = h_3.size();

					for(int i = 0; i < size; i++)
					{
						h_3.get(i).b(db);
					}
				}
			}

			@Override
			protected void c(b.q.a.b_2 db)
			{
				if(h_3 != null)
				{
					int size = h_3.size();

					for(int i = 0; i < size; i++)
					{
						h_3.get(i).a(db);
					}
				}
			}

			@Override
			public void d(b.q.a.b_2 db)
			{
				DitAdDatabase_Impl.this.a = db;
				DitAdDatabase_Impl.this.a(db);

				if(h_3 != null)
				{
					int size = h_3.size();

					for(int i = 0; i < size; i++)
					{
						h_3.get(i).c(db);
					}
				}
			}

			@Override
			public void e(b.q.a.b_2 db)
			{
			}

			@Override
			public void f(b.q.a.b_2 db)
			{
				androidx.room.s.c_2.a(db);
			}

			@Override
			protected k.b_2 g(b.q.a.b_2 db)
			{
				final HashMap<String, e_2.a_2> columns =
						new HashMap<String, e_2.a_2>(2);

				// These column entries must mirror the CREATE statement above: appName is non-null
				// and the first key column, appPackage is nullable and outside the key.
				columns.put("appName",
						new e_2.a_2("appName", "TEXT", true, 1, null,
								1));

				columns.put("appPackage", new e_2.a_2("appPackage",
						"TEXT", false, 0, null, 1));

				final HashSet<e_2.b_2> foreignKeys = new HashSet<e_2.b_2>(0);
				final HashSet<e_2.d_2> indices = new HashSet<e_2.d_2>(0);

				final e_2 expected = new e_2("DitAdApp", columns,
						foreignKeys, indices);

				final e_2 found = e_2.a(db, "DitAdApp");

				// Any difference from the expected table returns false, with both descriptions in
				// the message.
				if(!expected.equals(found))
				{
					return new k.b_2(false, "DitAdApp" +
							"(com.bravono.ditad.model.DitAdApp)." +
							"\n Expected:\n" + expected + "\n Found:\n" + found);
				}

				return new k.b_2(true, null);
			}

		}, "99f56192d07c6701954cb41745e5dd54",
				"244e5cffa1d970c929b2bec635d5bcc2");

		final b.q.a.c_2.b_2.a_2 builder = b.q.a.c_2.b_2.a(configuration.b);
		builder.a(configuration.c);
		builder.a(openHelper);
		final b.q.a.c_2.b_2 sqliteConfig = builder.a();
		return configuration.a.a(sqliteConfig);
	}

	@Override
	protected f_2 d()
	{
		// The database has no shadow tables or views; DitAdApp is its only table.
		final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);

		return new f_2(this, shadowTablesMap, viewTables,
				"DitAdApp");
	}

	@Override
	public AppDao getAppDao()
	{
		// The DAO is created lazily, with a second check under the lock, so only one AppDaoImpl
		// exists per database.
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
}
