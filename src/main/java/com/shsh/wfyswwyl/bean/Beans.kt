/*
 * Declares three Room tables: daily sport totals keyed by a date string, timestamped record rows,
 * and weight entries whose weight values are stored as text.
 */
package com.shsh.wfyswwyl.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The date string is the primary key, so the table holds at most one totals row per date string;
 * readers look rows up with the "yyyy-MM-dd" form.
 */
@Entity(tableName = "sport_table")
data class SportEntity(@PrimaryKey val date: String, val time: String, val distance: Double, val calorie_burn: Double, val pace_num: Int)

/**
 * The id is generated on insert when left at 0, so many rows can share the same time; time holds
 * epoch milliseconds.
 */
@Entity(tableName = "sport_entity")
data class SportRecordBean(@PrimaryKey(autoGenerate = true) val id: Int = 0, val time: Long)

/**
 * currentWeight, targetWeight and weightDifference are nullable strings, so any arithmetic on them
 * must parse them first.
 */
@Entity(tableName = "weight_entity")
class WeightDateBean {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var time = 0L
    var currentWeight: String? = null
    var targetWeight: String? = null
    var weightDifference: String? = null
    var flag = false
}
