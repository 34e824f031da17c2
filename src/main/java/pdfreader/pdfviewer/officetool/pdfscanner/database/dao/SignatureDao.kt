/*
 * Room data-access interface that stores signatures, streams them all as a Flow ordered by id, and
 * deletes them by id.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity

@Keep
@Dao
interface SignatureDao {
    /**
     * REPLACE overwrites a row that has the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSignature(signature: SignatureEntity): Long

    /**
     * Highest id first; the Flow re-emits after every insert or delete.
     */
    @Query("SELECT * FROM SignatureEntity ORDER BY id DESC")
    fun getAllSignatures(): Flow<List<SignatureEntity>>

    @Query("DELETE FROM SignatureEntity WHERE id = :id")
    suspend fun deleteSignature(id: Long)
}
