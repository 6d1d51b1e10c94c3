package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the AMap 3D map SDK (a native renderer that cannot run here): a plain view that
 * holds one {@link AMap}. Nothing is drawn; after {@link #onCreate(Bundle)} and the first layout
 * pass the map's OnMapLoadedListener is told once.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        // A runnable posted before the view is attached runs after its first traversal (layout).
        post(new Runnable() {
            @Override
            public void run() {
                if (map.onMapLoadedListener != null) {
                    map.onMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
