/*
 * Stores a distance on the sport row for a date, creating the row if it is missing, then sets
 * updateSuccess on the main thread.
 */
package app.sport.coroutine

import com.shsh.wfyswwyl.bean.SportEntity
import com.shsh.wfyswwyl.ui.sport.SportViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateOrInsertSportCoroutine(
    private val viewModel: SportViewModel,
    private val date: String,
    private val distance: Double
) {
    suspend fun execute() {
        val sportEntity = viewModel.database.sportDao().findByDate(date)

        if (sportEntity != null) {
            // Distance is replaced, not added: a stored 2.5 called with 3.0 becomes 3.0, while
            // time, calories and steps stay.
            sportEntity.copy(distance = distance).let { sport ->
                viewModel.database.sportDao().update(sport)
            }
        } else {
            // New rows start at time 00:00 with zero calories and steps.
            SportEntity(date, "00:00", distance, 0.0, 0).let { sport ->
                viewModel.database.sportDao().insertOrReplace(sport)
            }
        }

        withContext(Dispatchers.Main) {
            viewModel.updateSuccess.value = true
        }
    }
}
