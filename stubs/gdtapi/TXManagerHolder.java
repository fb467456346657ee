// Stand-in for the maker's wrapper of the Tencent (GDT) ad SDK, which no registry serves. It
// logs init and start; no ad network is reached.
package gdtapi;

import android.content.Context;
import android.util.Log;

public class TXManagerHolder {
    private static final TXManagerHolder INSTANCE = new TXManagerHolder();

    public static TXManagerHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        Log.i("TXManagerHolder", "init " + appId);
    }

    public void start() {
        Log.i("TXManagerHolder", "start");
    }
}
