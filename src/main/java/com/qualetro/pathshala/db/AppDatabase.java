/*
 * Abstract Room database type with no members; AppDatabase_Impl supplies its behavior.
 */
package com.qualetro.pathshala.db;

public abstract class AppDatabase extends androidx.room.RoomDatabase
{
}
