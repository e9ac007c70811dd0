/*
 * An RxJava six-argument function shared through one instance, so a six-way zip or combine can
 * yield a single ContentLists.
 */
package com.britetro.mydreamtv.activities;

import com.britetro.mydreamtv.api.ContentLists;

import io.reactivex.functions.Function6;

import java.util.List;

// Combines six loaded lists into one ContentLists
public final class SixListCombiner implements Function6 {

    public static final SixListCombiner instance = new SixListCombiner();

    private SixListCombiner() {
    }

    @Override
    public final Object apply(Object liveStreams, Object liveCategories, Object movies,
                          Object movieCategories, Object series, Object seriesCategories) {
        // Each argument is cast to a raw List, so a non-list value throws ClassCastException; only
        // the argument position decides which list goes where.
        return new ContentLists((List) liveStreams, (List) liveCategories, (List) movies, (List) movieCategories, (List) series, (List) seriesCategories);
    }
}
