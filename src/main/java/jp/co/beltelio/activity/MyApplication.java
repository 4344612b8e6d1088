package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    private List activities;

    private static MyApplication instance;
    private static Context appContext;

    /**
     * onCreate assigns the application that the system made; only before that does this method
     * make one.
     */
    public static MyApplication getInstance(){
        if (instance == null){
            instance = new MyApplication();
        }
        return instance;
    }

    public MyApplication(){
        activities = new LinkedList();
    }

    /**
     * Activities are kept in registration order; destroyed ones are dropped at each registration.
     * getTopActivity returns the last one registered and throws IndexOutOfBoundsException when the
     * list is empty.
     */
    public void registerActivity(Activity activity){
        for (Iterator ite = activities.iterator(); ite.hasNext();){
            if (((Activity)ite.next()).isDestroyed()){
                ite.remove();
            }
        }
        activities.add(activity);
        ActivityHelper.registerPrefs(activity);
    }

    public Activity getTopActivity(){
        return (Activity) activities.get(activities.size() - 1);
    }

    public void exitApp(){
        for (Iterator ite = activities.iterator(); ite.hasNext();){
            ((Activity)ite.next()).finish();
        }
        // Ends the process after every registered activity has been asked to finish.
        System.exit(0);
    }

    @Override
    public void onCreate() {
        Log.e("TAG_classExitApp", "onCreate");
        appContext = getApplicationContext();
        instance = this;
        super.onCreate();
    }

}
