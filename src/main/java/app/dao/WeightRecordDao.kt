/*
 * Room access to weight records in weight_entity: insert, read all oldest first, and read the
 * newest one.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.shsh.wfyswwyl.bean.WeightDateBean

@Dao
interface WeightRecordDao {
    @Insert
    fun insertRecord(record: WeightDateBean)

    @Query("SELECT * FROM weight_entity ORDER BY time ASC")
    fun getAllRecords(): List<WeightDateBean>

    /**
     * Newest record by time, or null when the table is empty.
     */
    @Query("SELECT * FROM weight_entity ORDER BY time DESC LIMIT 1")
    fun getLatestRecord(): WeightDateBean?

}
