/*
 * Copies a database that ships as a zipped raw resource into an app directory. unzipDatabase first
 * makes sure the target directory exists. It then asks checkDbFileExists whether the named file
 * may stay; if not, it streams every zip entry into a file under that directory. The boolean
 * result tells the caller whether an extraction took place.
 */
package app.cache.db;

import android.annotation.SuppressLint;

import app.util.Logger;

import com.tortetor.android.answer.AppApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class QuestionDbInstaller {

    public static final String QUESTION_DB_NAME = "QuestionDB.db";

    /**
     * Evaluated when the class is loaded, so the AppApplication instance must already exist the
     * first time this class is touched.
     */
    @SuppressLint("NewApi")
    public static final String APPLICATION_DIR = AppApplication.getIns().getApplicationDir();

    /**
     * Ends with a slash, so a file name can be appended directly, as unzipDatabase does with its
     * path argument.
     */
    public static final String DATABASES_DIR = APPLICATION_DIR + File.separator + "databases/";

    /**
     * path is joined to name and to entry names by plain concatenation, so it must end with a
     * separator, as DATABASES_DIR does.
     */
    public static boolean unzipDatabase(int zipResId, String path, String name, boolean updateDB)
            throws IOException {
        Logger.debug("initQuestionData", "apkDbPath = " + path);
        File apkDbPath = new File(path);
        if(!apkDbPath.exists()){
            Logger.debug("initQuestionData", "apkDbPath exists = false");
            apkDbPath.mkdirs();
        }
        File apkDbFile = new File(path + name);
        boolean isDbFileExists = checkDbFileExists(apkDbFile, updateDB);
        Logger.debug("initQuestionData", "isDbFileExists = " + isDbFileExists);
        if (!isDbFileExists) {
            InputStream rawSource = AppApplication.getContext().getResources()
                    .openRawResource(zipResId);

            ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(rawSource));
            ZipEntry zipEntry;
            // Each output file is named after the archive entry, not after name; name only decides
            // whether extraction runs at all.
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                int BUFF_SIZE = 2048;
                byte[] buffer = new byte[BUFF_SIZE];
                FileOutputStream fos = new FileOutputStream(path + zipEntry.getName());
                BufferedOutputStream dest = new BufferedOutputStream(fos, BUFF_SIZE);
                int count;
                // Copies in chunks of up to 2048 bytes until read returns -1 at the end of the
                // current entry.
                while ((count = zipInput.read(buffer, 0, BUFF_SIZE)) != -1) {
                    dest.write(buffer, 0, count);
                }
                dest.flush();
                dest.close();
            }
            zipInput.close();
            rawSource.close();
        }
        // Example: if the file exists and updateDB is false, the check gives true, nothing is
        // extracted and this returns false; if updateDB is true, the file is deleted, the check
        // gives false and extraction runs.
        return !isDbFileExists;
    }

    /**
     * Returns true only when the file exists and updateDB is false; an existing file with updateDB
     * true is deleted so the caller re-extracts it.
     */
    private static boolean checkDbFileExists(File dbFile, boolean updateDB) {
        boolean dbExists = dbFile.exists();
        if (dbExists) {
            if (updateDB) {
                dbFile.delete();
            } else {
                return true;
            }
        }
        return false;
    }
}
