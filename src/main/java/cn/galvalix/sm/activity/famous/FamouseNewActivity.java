/*
 * Shows the activity_famouse_new layout and sets up no views, listeners or data beyond that.
 */
package cn.galvalix.sm.activity.famous;

import android.os.Bundle;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;

/*
*名人命例总页面
* */
public class FamouseNewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famouse_new);
    }
}
