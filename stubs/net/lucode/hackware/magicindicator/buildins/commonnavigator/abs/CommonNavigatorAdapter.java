// Stand-in for MagicIndicator's navigator adapter (see net/lucode/hackware/magicindicator/MagicIndicator.java).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonNavigatorAdapter {
    private final List<Runnable> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    /**
     * A Runnable, never removed; MagicIndicator takes a DataSetObserver, which can be
     * unregistered.
     */
    public final void registerDataSetObserver(Runnable observer) {
        observers.add(observer);
    }

    public final void notifyDataSetChanged() {
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }
}
