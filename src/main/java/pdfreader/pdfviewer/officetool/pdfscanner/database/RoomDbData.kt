/*
 * Declares the Room database class that DatabaseManager builds: the nine entity tables, the schema
 * version and the DAO accessors through which the rest of the app reads and writes them. Room
 * generates the concrete subclass at build time.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.RoomDatabase
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.ChatDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.DataDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.FaqsDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.QnADao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SignatureDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SummaryDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity

/**
 * Version 10 is the end of DatabaseManager's migration chain, so raising it requires a matching
 * new Migration. Setting exportSchema to false means no schema file is written during the build.
 */
@Keep
@Database(
    entities = [PdfModel::class, PagesModel::class,
        RecentSearchesEntity::class, MultipleBookmarksEntity::class,
        ChatEntity::class, SummaryEntity::class, QnAEntity::class, FaqsEntity::class,SignatureEntity::class],
    version = 10,
    exportSchema = false
)

abstract class RoomDbData : RoomDatabase() {

    /**
     * Room implements each abstract accessor. PagesModel, RecentSearchesEntity and
     * MultipleBookmarksEntity have no accessor of their own here.
     */
    abstract fun taskDao(): DataDao

    abstract fun chatDao(): ChatDao
    abstract fun summaryDao(): SummaryDao
    abstract fun qnaDao(): QnADao

    abstract fun faqsDao(): FaqsDao

    abstract fun signatureDao(): SignatureDao

}
