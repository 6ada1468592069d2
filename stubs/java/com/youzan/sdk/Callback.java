// Stand-in for the Youzan SDK (com.youzan.sdk), written from this app's calls; not the SDK: called when
// a user has been registered.
package com.youzan.sdk;

public interface Callback {
    void onCallback();
}
