// Stand-in for the maker's common library (dtcommon), which no registry serves: a plain screen
// that shows the app's ICP record line.
package com.dotools.dtcommon.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ICPActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView record = new TextView(this);
        record.setGravity(Gravity.CENTER);
        record.setText("备案号：京ICP备00000000号-1");
        setContentView(record);
    }
}
