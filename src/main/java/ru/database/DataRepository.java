/*
 * init must run before getInstance, which otherwise returns null, and its constructor queues the
 * first load of the stored user into the LiveData. Every task goes through one static
 * single-thread executor, so this class's reads and writes never overlap and run in the order they
 * were submitted. Writes change the row, reload it and hand it to done, which runs the caller's
 * callback on the main thread before updating the LiveData; getUserObject answers a callback
 * without touching the LiveData.
 */
package ru.database;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.fenroro.androidmapper.ObjectMapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.database.entitys.UserEntity;
import ru.ixtero.model.personalarea.UserInfo;

/** Пользователь в базе (одна запись): работа в своём потоке, ответы и LiveData в главном. */
public class DataRepository {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static DataRepository instance;

    private final AppDatabase db;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<UserEntity> user = new MutableLiveData<>();

    private DataRepository(Context context) {
        db = AppDatabase.getInstance(context);
        // postValue is needed because this runs on the worker thread; observers get null if the
        // table is empty.
        executor.execute(() -> user.postValue(loadUser()));
    }

    public static void init(Context context) {
        instance = new DataRepository(context);
    }

    public static DataRepository getInstance() {
        return instance;
    }

    public LiveData<UserEntity> getUser(dbObjectCallback callback) {
        return user;
    }

    /**
     * The callback receives null when the table holds no user.
     */
    public void getUserObject(dbObjectCallback callback) {
        executor.execute(() -> {
            UserEntity entity = loadUser();
            handler.post(() -> callback.onDone(entity));
        });
    }

    public void insertAllUserDataSignIn(UserInfo userInfo, dbObjectCallback callback) {
        executor.execute(() -> {
            UserEntity entity = new UserEntity();
            entity.setDeviceId(userInfo.getDeviceId());
            entity.setUserKey(userInfo.getUserKey());
            fill(entity, userInfo);
            SQLiteDatabase database = db.getWritableDatabase();
            // Clearing before inserting keeps at most one user row, and the transaction makes the
            // delete and the insert commit together.
            database.beginTransaction();
            try {
                database.delete(UserEntity.TABLE, null, null);
                database.insert(UserEntity.TABLE, null, ObjectMapper.fromEntity(entity, UserEntity.class));
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Reloads from the table so the callback and observers get what the table holds rather
            // than the object built above.
            UserEntity stored = loadUser();
            done(callback == null ? null : () -> callback.onDone(stored), stored);
        });
    }

    public void updateUser(UserInfo userInfo, dbObjectCallback callback) {
        executor.execute(() -> {
            UserEntity entity = loadUser();
            // With no stored user nothing is written, and both the callback and the observers
            // receive null.
            if (entity != null) {
                fill(entity, userInfo);
                ContentValues values = ObjectMapper.fromEntity(entity, UserEntity.class);
                // A null where clause updates every row, which under the single-row rule is just
                // the signed-in user.
                db.getWritableDatabase().update(UserEntity.TABLE, values, null, null);
                entity = loadUser();
            }
            UserEntity stored = entity;
            done(callback == null ? null : () -> callback.onDone(stored), stored);
        });
    }

    public void nukeAll(dbCallback callback) {
        executor.execute(() -> {
            db.getWritableDatabase().delete(UserEntity.TABLE, null, null);
            // Posting null empties the LiveData, so observers see no user once the callback has
            // run.
            done(callback == null ? null : callback::onDone, null);
        });
    }

    private void fill(UserEntity entity, UserInfo userInfo) {
        entity.setName(userInfo.getName());
        entity.setEmail(userInfo.getEmail());
        entity.setPhone(userInfo.getPhone());
        entity.setPhoto(userInfo.getPhoto());
    }

    private UserEntity loadUser() {
        // Limit "1" takes only the first row; try-with-resources closes the cursor even when
        // mapping throws.
        try (Cursor cursor = db.getReadableDatabase().query(UserEntity.TABLE, null, null, null, null, null, null, "1")) {
            return cursor.moveToFirst() ? ObjectMapper.fromCursor(cursor, UserEntity.class) : null;
        }
    }

    /**
     * Runs on the main thread through the handler, so the callback may touch views; a null
     * callback only updates the LiveData.
     */
    private void done(Runnable callback, UserEntity entity) {
        handler.post(() -> {
            if (callback != null) callback.run();
            // posted after the callback, so observers see the change once its fragment transactions ran
            user.postValue(entity);
        });
    }

    public interface dbCallback {
        void onDone();
    }

    public interface dbObjectCallback {
        void onDone(Object o);
    }
}
