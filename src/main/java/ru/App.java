/*
 * Application subclass that, at process start, stores itself in a static field reachable through
 * getInstance and initializes DataRepository with the application context before any activity
 * runs.
 */
package ru;

import android.app.Application;
import android.content.Context;

import ru.database.DataRepository;

/**
 * набор общих действий для всего приложения. Может пригодиться при открытии приложения и последовательном
 * выполнении всевозможных инициализаций.
 */
public class App extends Application {

    public static App instance;

    public Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataRepository.init(getApplicationContext());
    }


    public static App getInstance() {
        return instance;
    }

}
