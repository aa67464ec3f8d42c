// Stand-in for com.youzan.androidsdk.event.AbsChooserEvent (Youzan shop SDK, not served): called by
// YouzanBrowser when a page asks for a file; the chosen file comes back through receiveFile.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
