/*
 * ViewModel that returns the stored user as LiveData from DataRepository and tells an optional
 * listener when it is cleared. The database instance is obtained at construction.
 */
package ru.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import ru.database.AppDatabase;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;

public class UserDataViewMode extends AndroidViewModel {
    AppDatabase db;

    onCleared listener;

    public UserDataViewMode(@NonNull Application application) {
        super(application);

        db = AppDatabase.getInstance(application);
    }

    public void setListener(onCleared listener)
    {
        this.listener = listener;
    }

    public LiveData<UserEntity> getUser()
    {
        // Passes null to the repository lookup and returns its LiveData as is.
        return DataRepository.getInstance().getUser(null);
    }

    @Override
    protected void onCleared() {

        // The listener is told before super.onCleared runs; when it is null, nothing is told.
        if (listener!=null) listener.onCleared();

        super.onCleared();
    }

    public interface onCleared {
        void onCleared();
    }
}
