// Replacement for ConvenientBanner 2.0.x: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Creates a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
