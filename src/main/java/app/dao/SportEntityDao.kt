/*
 * Room access to sport_table rows keyed by a date string: a lookup by date, plus insert, update,
 * delete and a replace-on-conflict insert.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.shsh.wfyswwyl.bean.SportEntity

@Dao
interface SportEntityDao {
    /**
     * Returns null when no row has that date.
     */
    @Query("SELECT * FROM sport_table WHERE date = :date")
    fun findByDate(date: String): SportEntity?
    
    @Insert
    fun insert(entity: SportEntity)

    @Update
    fun update(entity: SportEntity)

    @Delete
    fun delete(entity: SportEntity)

    /**
     * On a key conflict the existing row is replaced; returns the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: SportEntity): Long
}
