/*
 * Holds shared state for one ad unit: the unit id, its type, the load state and the listener that
 * receives callbacks. It also holds a flag that subclasses check on load success to show the ad at
 * once, and subclasses set the type and state and implement show.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.unit;

import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdState;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdType;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;

public abstract class BaseAd {

    protected String adUnitId;
    protected AdListener listener;
    protected AdType adType;
    protected AdState state;
    protected boolean showWhenLoaded;

    public BaseAd(String unitId) {
        this.adUnitId = unitId;
        this.showWhenLoaded = false;
    }

    public AdListener getListener() {
        return listener;
    }

    public abstract void show(AdListener listener);

    public AdState getState() {
        return state;
    }

    public boolean isShowWhenLoaded() {
        return showWhenLoaded;
    }

    public void setShowWhenLoaded(boolean showWhenLoaded) {
        this.showWhenLoaded = showWhenLoaded;
    }
}
