/*
 * Room access to sport records stored in sport_entity: single or batch insert, delete, and a full
 * read.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.shsh.wfyswwyl.bean.SportRecordBean

@Dao
interface SportRecordDao {
    @Insert
    fun insertRecord(record: SportRecordBean)

    @Insert
    fun insertRecords(records: List<SportRecordBean>)

    /**
     * Oldest first by time; an empty table gives an empty list.
     */
    @Query("SELECT * FROM sport_entity ORDER BY time ASC")
    fun getAllRecords(): List<SportRecordBean>

    @Delete
    fun deleteRecord(record: SportRecordBean)
}
