// Stand-in for com.youzan.androidsdk.event.AbsStateEvent (Youzan shop SDK, not served): called by
// YouzanBrowser when a page has loaded.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent {
    public abstract void call(Context context);
}
