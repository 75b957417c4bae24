// Stand-in for pl.charmas.android.reactivelocation2.ReactiveLocationProvider (the served one needs Play services).
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.Observable;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    // the newest last known location of the enabled providers; empty when none has one
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                emitter.onNext(last);
            }
            emitter.onComplete();
        });
    }
}
