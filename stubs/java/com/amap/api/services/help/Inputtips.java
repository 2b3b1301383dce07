// Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips), whose server can't be
// reached here: suggests the seed places whose name or address contains the keyword (in the query's
// city when the query is city-limited), in seed order, on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SeedPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.getKeyword();
        String city = query.getCity();
        final List<Tip> tips = new ArrayList<>();
        for (SeedPlaces.Place place : SeedPlaces.all()) {
            boolean matches = !TextUtils.isEmpty(keyword) && (place.name.contains(keyword) || place.address.contains(keyword));
            boolean inCity = !query.getCityLimit() || TextUtils.isEmpty(city) || place.city.contains(city) || city.contains(place.city);
            if (matches && inCity) {
                tips.add(new Tip(place));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always 1000 here; the SDK passes another code when its request fails.
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
