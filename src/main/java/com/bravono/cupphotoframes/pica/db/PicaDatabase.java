/*
 * Empty abstract Room database type; it declares no members of its own.
 */
package com.bravono.cupphotoframes.pica.db;

import androidx.room.RoomDatabase;

public abstract class PicaDatabase extends RoomDatabase {
}
