/*
 * Holds the chart settings screen. Each RadioGroup or picker dialog writes a string index ("0",
 * "1", ...) into a matching App PPS value, and initView reads those same values back to pre-check
 * buttons and fill labels. onCreate lays out the view, runs initView to bind widgets and restore
 * choices, then initListener to attach change listeners, so restoring never writes values back. On
 * back, the screen compares the text setting with its value at open to decide whether to restart
 * MainActivity, then posts every setting to the server. The static getters build a
 * setSystemConfig(...) script string from the same App values for the chart page.
 */
package cn.galvalix.sm.paipan;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.SingleWebViewActivity;
import cn.galvalix.sm.activity.ZhuXiaoActivity;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.eventBus.ZhuXiaoEvent;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.report.ui.HomeTools;

import com.r0adkll.slidr.Slidr;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the default EventBus from initView until onDestroy; it finishes itself on a
 * ZhuXiaoEvent and receives MessageEvent posts, including the ones it posts itself.
 */
public class PaiPanSettingActivity extends BaseActivity {
    /**
     * Tag of the MessageEvent posted whenever dispatchMessage handles a message carrying
     * HANDLER_CODE_runYueHandleConfig.
     */
    public static final String PAIPANSETTING = "paiPanSetting";
    private TextView toolbar;
    private TextView tvToolbar;
    private RelativeLayout rl_share;
    private RadioButton rb_text0;
    private RadioButton rb_text1;
    private RadioButton wz_text0;
    private RadioButton wz_text1;
    private RadioButton rb_jiagan0;
    private RadioButton rb_jiagan1;
    private RadioButton rb_xingan0;
    private RadioButton rb_xingan1;
    private RadioButton rb_guigan0;
    private RadioButton rb_guigan1;
    private RadioButton rb_wugan0;

    private RadioButton rb_wugan1;
    private RadioButton rb_gengan0;
    private RadioButton rb_gengan1;
    private RadioButton rb_gengan2;
    private RadioButton rb_gengan3;
    private RadioButton rb_gengan4;
    private RadioButton rb_rengan0;
    private RadioButton rb_rengan1;
    private RadioButton rb_rengan2;
    private RadioButton rb_tianma0;
    private RadioButton rb_tianma1;
    private RadioButton rb_runyue0;
    private RadioButton rb_runyue1;
    private RadioButton rb_runyue2;
    private RadioButton rb_xinyao0;
    private RadioButton rb_xinyao1;
    private RadioGroup rg_text;
    private RadioGroup wzs_text;
    private RadioGroup rg_jiagan;
    private RadioGroup rg_xingan;
    private RadioGroup rg_guigan;
    private RadioGroup rg_wugan;
    private RadioGroup rg_gengan;
    private RadioGroup rg_rengan;
    private RadioGroup rg_tianma;
    private RadioGroup rg_runyue;
    private RadioGroup rg_xinyao;
    private RelativeLayout re_mianze;
    private RelativeLayout re_pingjia;

    /**
     * Becomes true only when the user checks a button in wzs_text after listeners are attached,
     * and then makes runYueHandleConfig post a loading MessageEvent first. The setChecked calls in
     * initView run before initListener, so restoring the saved state never sets it.
     */
    private boolean isSelect = false;
    /**
     * Snapshot of whether App.getPPS_Text() was "1" when the screen was built; onBackPressed
     * compares the current value against it.
     */
    private boolean select;
    private TextView tv_WuHua;
    private TextView tv_GenHua;
    private TextView tv_RenHua;
    private TextView tv_TianMa;
    private TextView tv_MiaoWang;
    private TextView tv_RunYue;

    /**
     * Looked up and shown only for a non-zero user id, so it stays null otherwise.
     */
    private RelativeLayout zhuxiaoRl;
    /**
     * initView must run before initListener, because initView looks up the RadioGroups that
     * initListener uses. It also pre-checks the buttons while no change listener is attached, so
     * restoring the saved state writes nothing back to App.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_paipan_setting_layout);
        initView();
        initListener();

    }
    private void initListener() {
        // Each group maps its checked button to a string index and stores it through the matching
        // App setter. For example, checking rb_gengan3 stores "3" via App.setPPS_GenHua. Ids
        // missing from a switch are ignored and leave the stored value unchanged.
        rg_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_text0:

                        App.setPPS_Text("0");
                        break;
                    case R.id.rb_text1:

                        App.setPPS_Text("1");
                        break;
                }

            }
        });
        wzs_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wz_text0:
                        // Records that the user touched this group on this visit, which later
                        // turns on the loading event in runYueHandleConfig.
                        isSelect = true;
                        App.setPPS_WanZiShi("0");
                        break;
                    case R.id.wz_text1:
                        isSelect = true;
                        App.setPPS_WanZiShi("1");
                        break;
                }
            }
        });
        rg_jiagan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jiagan0:
                        App.setPPS_JiaGan("0");
                        break;
                    case R.id.rb_jiagan1:
                        App.setPPS_JiaGan("1");
                        break;
                }
            }
        });
        rg_xingan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_xingan0:
                        App.setPPS_XinGan("0");

                        break;
                    case R.id.rb_xingan1:
                        App.setPPS_XinGan("1");
                        break;
                }
            }
        });
        rg_guigan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_guigan0:
                        App.setPPS_GuiGan("0");
                        break;
                    case R.id.rb_guigan1:
                        App.setPPS_GuiGan("1");
                        break;
                }
            }
        });
        // rg_wugan and the tv_WuHua picker both write App.setPPS_WuHua. The same pairing holds for
        // gengan/GenHua, rengan/RenHua, tianma/TianMa, runyue/RunYue and xinyao/MiaoWang, so the
        // last control the user touches decides the stored value.
        rg_wugan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wugan0:
                        App.setPPS_WuHua("0");
                        break;
                    case R.id.rb_wugan1:
                        App.setPPS_WuHua("1");
                        break;
                }
            }
        });
        rg_gengan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_gengan0:
                        App.setPPS_GenHua("0");
                        break;
                    case R.id.rb_gengan1:
                        App.setPPS_GenHua("1");
                        break;
                    case R.id.rb_gengan2:
                        App.setPPS_GenHua("2");
                        break;
                    case R.id.rb_gengan3:
                        App.setPPS_GenHua("3");
                        break;
                    case R.id.rb_gengan4:
                        App.setPPS_GenHua("4");
                        break;
                }
            }
        });
        rg_rengan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rengan0:
                        App.setPPS_RenHua("0");
                        break;
                    case R.id.rb_rengan1:
                        App.setPPS_RenHua("1");
                        break;
                    case R.id.rb_rengan2:
                        App.setPPS_RenHua("2");
                        break;
                }
            }
        });
        rg_tianma.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tianma0:
                        App.setPPS_TianMa("0");
                        break;
                    case R.id.rb_tianma1:
                        App.setPPS_TianMa("1");
                        break;
                }
            }
        });
        rg_runyue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_runyue0:
                        App.setPPS_RunYue("0");
                        break;
                    case R.id.rb_runyue1:
                        App.setPPS_RunYue("1");
                        break;
                    case R.id.rb_runyue2:
                        App.setPPS_RunYue("2");
                        break;
                }
            }
        });

        rg_xinyao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_xinyao0:
                        App.setPPS_MiaoWang("0");
                        break;
                    case R.id.rb_xinyao1:
                        App.setPPS_MiaoWang("1");
                        break;
                }
            }
        });

        // Opens the comment flow through HomeTools, with this activity as the context.
        re_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTools.toComment(PaiPanSettingActivity.this);
            }
        });
        // Both legal rows open SingleWebViewActivity with a fixed page address and a localized
        // title taken from string resources.
        re_mianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://php.fortune-app.example/privacyPolicy/smxy.html";

                SingleWebViewActivity.toWebView(PaiPanSettingActivity.this, url, getResources().getString(R.string.title_mianzeshengming));
            }
        });
        findViewById(R.id.rl_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://php.fortune-app.example/privacyPolicy/smzc.html";
                SingleWebViewActivity.toWebView(PaiPanSettingActivity.this, url, getResources().getString(R.string.title_yinsitiaokuan));
            }
        });
    }


    /**
     * Closes this settings screen whenever a ZhuXiaoEvent is posted on the default EventBus, which
     * this activity joins in initView.
     */
    @Subscribe
    public void onZhuXiaoEvent(ZhuXiaoEvent zhuXiaoEvent) {
        finish();
    }
    /**
     * Binds views, restores every radio group and label from App's PPS values, and registers with
     * EventBus. It starts the getDoushuRunYueHandleConfig request before any view lookup, and
     * dispatchMessage handles the reply.
     */
    @Subscribe
    public  void initView() {
        // Slidr.attach gives the activity its slide-to-dismiss gesture.
        Slidr.attach(this);
        // onDestroy undoes this registration; while it lasts, onZhuXiaoEvent and onEvent receive
        // posts.
        EventBus.getDefault().register(this);
        getDoushuRunYueHandleConfig();

        toolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        // The share row is hidden on this screen.
        rl_share.setVisibility(View.GONE);
        tvToolbar.setText(getResources().getString(R.string.drw_hitset));
        re_mianze = (RelativeLayout) findViewById(R.id.re_mianze);
        re_pingjia = (RelativeLayout) findViewById(R.id.re_pingjia);

        // The back view and the rl_back row both lead to onBackPressed, so either path restarts
        // MainActivity or uploads the settings in the same way.
        findViewById(R.id.back).setOnClickListener(OnClickListener);

        tv_WuHua = (TextView) findViewById(R.id.pps_wugan);
        tv_GenHua = (TextView) findViewById(R.id.pps_genhua);
        tv_RenHua = (TextView) findViewById(R.id.pps_renhua);
        tv_TianMa = (TextView) findViewById(R.id.pps_tianma);
        tv_MiaoWang = (TextView) findViewById(R.id.pps_miaowang);
        tv_RunYue = (TextView) findViewById(R.id.pps_runyue);

        // The deregistration row is offered only when MKBaseData reports a non-zero user id.
        if(MKBaseData.getUserId()!=0){
            zhuxiaoRl=(RelativeLayout) findViewById(R.id.zhuxiaoRl);
            zhuxiaoRl.setVisibility(View.VISIBLE);
            zhuxiaoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(PaiPanSettingActivity.this,ZhuXiaoActivity.class));
                }
            });
        }

        final Resources res = this.getResources();

        select = (App.getPPS_Text().equals("1")) ? true : false;
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each stored value is parsed as an index into its string-array resource, so a GenHua of
        // "2" shows the third entry of pps_genhua. A non-numeric value throws
        // NumberFormatException, and an index past the end throws ArrayIndexOutOfBoundsException.
        // The setters must therefore only receive positions valid for these arrays. tv_RunYue is
        // not filled here; setData fills it.
        tv_WuHua.setText(res.getStringArray(R.array.pps_wuhua)[Integer.parseInt(App.getPPS_WuHua())]);
        tv_GenHua.setText(res.getStringArray(R.array.pps_genhua)[Integer.parseInt(App.getPPS_GenHua())]);
        tv_RenHua.setText(res.getStringArray(R.array.pps_renhua)[Integer.parseInt(App.getPPS_RenHua())]);
        tv_TianMa.setText(res.getStringArray(R.array.pps_tianma)[Integer.parseInt(App.getPPS_TianMa())]);
        tv_MiaoWang.setText(res.getStringArray(R.array.pps_miaowang)[Integer.parseInt(App.getPPS_MiaoWang())]);

        // Labels and their enclosing rows share OnClickListener, whose switch pairs each row id
        // with its label id, so tapping either opens the same picker.
        tv_WuHua.setOnClickListener(OnClickListener);
        tv_GenHua.setOnClickListener(OnClickListener);
        tv_RenHua.setOnClickListener(OnClickListener);
        tv_TianMa.setOnClickListener(OnClickListener);
        tv_MiaoWang.setOnClickListener(OnClickListener);
        tv_RunYue.setOnClickListener(OnClickListener);

        findViewById(R.id.pps_wugan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_gengan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_rengan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_runyue_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_tianma_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_wugan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_xingyao_id).setOnClickListener(OnClickListener);


        // The groups are looked up here but get their listeners only later, in initListener.
        rg_text = (RadioGroup) findViewById(R.id.rg_text);
        wzs_text = (RadioGroup) findViewById(R.id.wzs_text);
        rg_jiagan = (RadioGroup) findViewById(R.id.rg_jiagan);
        rg_xingan = (RadioGroup) findViewById(R.id.rg_xingan);
        rg_guigan = (RadioGroup) findViewById(R.id.rg_guigan);
        rg_wugan = (RadioGroup) findViewById(R.id.rg_wugan);
        rg_gengan = (RadioGroup) findViewById(R.id.rg_gengan);
        rg_rengan = (RadioGroup) findViewById(R.id.rg_rengan);
        rg_tianma = (RadioGroup) findViewById(R.id.rg_tianma);
        rg_runyue = (RadioGroup) findViewById(R.id.rg_runyue);
        rg_xinyao = (RadioGroup) findViewById(R.id.rg_xinyao);

        rb_text0 = (RadioButton) findViewById(R.id.rb_text0);
        rb_wugan0 = (RadioButton) findViewById(R.id.rb_wugan0);
        rb_gengan0 = (RadioButton) findViewById(R.id.rb_gengan0);
        rb_rengan0 = (RadioButton) findViewById(R.id.rb_rengan0);
        rb_tianma0 = (RadioButton) findViewById(R.id.rb_tianma0);
        rb_runyue0 = (RadioButton) findViewById(R.id.rb_runyue0);
        rb_xinyao0 = (RadioButton) findViewById(R.id.rb_xinyao0);

        rb_text1 = (RadioButton) findViewById(R.id.rb_text1);
        rb_wugan1 = (RadioButton) findViewById(R.id.rb_wugan1);
        rb_gengan1 = (RadioButton) findViewById(R.id.rb_gengan1);
        rb_rengan1 = (RadioButton) findViewById(R.id.rb_rengan1);
        rb_rengan2 = (RadioButton) findViewById(R.id.rb_rengan2);
        rb_tianma1 = (RadioButton) findViewById(R.id.rb_tianma1);
        rb_runyue1 = (RadioButton) findViewById(R.id.rb_runyue1);
        rb_xinyao1 = (RadioButton) findViewById(R.id.rb_xinyao1);
        rb_gengan2 = (RadioButton) findViewById(R.id.rb_gengan2);
        rb_gengan3 = (RadioButton) findViewById(R.id.rb_gengan3);
        rb_gengan4 = (RadioButton) findViewById(R.id.rb_gengan4);

        wz_text0 = (RadioButton) findViewById(R.id.wz_text0);
        wz_text1 = (RadioButton) findViewById(R.id.wz_text1);

        rb_jiagan0 = (RadioButton) findViewById(R.id.rb_jiagan0);
        rb_jiagan1 = (RadioButton) findViewById(R.id.rb_jiagan1);

        rb_xingan0 = (RadioButton) findViewById(R.id.rb_xingan0);
        rb_xingan1 = (RadioButton) findViewById(R.id.rb_xingan1);

        rb_guigan0 = (RadioButton) findViewById(R.id.rb_guigan0);
        rb_guigan1 = (RadioButton) findViewById(R.id.rb_guigan1);

        rb_runyue2 = (RadioButton) findViewById(R.id.rb_runyue2);

        // Values are read once into locals. Every switch below routes any value not matched by a
        // case to the "0" button, so an unexpected string still leaves one button checked without
        // changing what App stores.
        String pps_Text = App.getPPS_Text();
        String wzs_Text = App.getPPS_WanZiShi();
        String pps_JiaGan = App.getPPS_JiaGan();
        String pps_XinGan = App.getPPS_XinGan();
        String pps_GuiGan = App.getPPS_GuiGan();
        String pps_WuHua = App.getPPS_WuHua();
        String pps_GenHua = App.getPPS_GenHua();
        String pps_RenHua = App.getPPS_RenHua();
        String pps_TianMa = App.getPPS_TianMa();
        String pps_RunYue = App.getPPS_RunYue();
        String pps_MiaoWang = App.getPPS_MiaoWang();


        /*所有默认选中的值都要从世界变量中获取！！！*/
        switch (pps_Text) {
            case "1":
                rb_text1.setChecked(true);
                break;
            case "0": default:
            rb_text0.setChecked(true);
            break;
        }
        switch (wzs_Text) {
            case "1":
                wz_text1.setChecked(true);
                break;
            case "0": default:
            wz_text0.setChecked(true);
            break;
        }
        switch (pps_JiaGan) {
            case "1":
                rb_jiagan1.setChecked(true);
                break;
            case "0": default:
            rb_jiagan0.setChecked(true);
            break;
        }

        switch (pps_XinGan) {
            case "1":
                rb_xingan1.setChecked(true);
                break;
            case "0": default:
            rb_xingan0.setChecked(true);
            break;
        }

        switch (pps_GuiGan) {
            case "1":
                rb_guigan1.setChecked(true);
                break;
            case "0": default:
            rb_guigan0.setChecked(true);
            break;
        }

        switch (pps_WuHua) {
            case "1":
                rb_wugan1.setChecked(true);
                break;
            case "0": default:
            rb_wugan0.setChecked(true);
            break;
        }

        // GenHua has five buttons, so the cases cover "0" through "4"; anything else checks
        // rb_gengan0.
        switch (pps_GenHua) {
            case "1":
                rb_gengan1.setChecked(true);
                break;
            case "2":
                rb_gengan2.setChecked(true);
                break;
            case "3":
                rb_gengan3.setChecked(true);
                break;
            case "4":
                rb_gengan4.setChecked(true);
                break;
            case "0":  default:
            rb_gengan0.setChecked(true);
            break;
        }

        switch (pps_RenHua) {
            case "1":
                rb_rengan1.setChecked(true);
                break;
            case "2":
                rb_rengan2.setChecked(true);
                break;
            case "0": default:
            rb_rengan0.setChecked(true);
            break;
        }

        switch (pps_TianMa) {
            case "1":
                rb_tianma1.setChecked(true);
                break;
            case "0":  default:
            rb_tianma0.setChecked(true);
            break;
        }

        // For RunYue, "2" selects rb_runyue2. The radio group, the picker and setData can store "2".
        switch (pps_RunYue) {
            case "1":
                rb_runyue1.setChecked(true);
                break;
            case "2":
                rb_runyue2.setChecked(true);
                break;
            case "0":  default:
            rb_runyue0.setChecked(true);
            break;
        }

        switch (pps_MiaoWang) {
            case "1":
                rb_xinyao1.setChecked(true);
                break;
            case "0": default:
            rb_xinyao0.setChecked(true);
            break;
        }

    }

    /**
     * Shared click handler for the back view and all picker rows. Each picker case shows a
     * SelectDialog built from a string array. On a choice it writes the chosen label into the
     * TextView and the position, as a string, into App. Unhandled ids fall to default and do
     * nothing.
     */
    private View.OnClickListener OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:// 返回
                    onBackPressed();
                    break;

                case R.id.pps_wugan_id:
                case R.id.pps_wugan:
                    // The stored "" + pos string is what initView later parses back as an index
                    // into pps_wuhua, so pos has to be a valid index into that array.
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "戊干四化", R.array.pps_wuhua,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int pos, String selectName) {
                                    tv_WuHua.setText(selectName);
                                    App.setPPS_WuHua("" + pos);
                                }
                            }).show();
                    break;
                case R.id.pps_runyue_id:
                case R.id.pps_runyue:
                    // Choosing here updates tv_RunYue and App's RunYue, which runYueHandleConfig
                    // turns into a runYueHandleFlag when the user leaves.
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "闰月", R.array.pps_runyue,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int pos, String selectName) {
                                    tv_RunYue.setText(selectName);
                                    App.setPPS_RunYue("" + pos);
                                }
                            }).show();
                    break;

                case R.id.pps_xingyao_id:
                case R.id.pps_miaowang:
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "星耀庙陷", R.array.pps_miaowang,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int pos, String selectName) {
                                    tv_MiaoWang.setText(selectName);
                                    App.setPPS_MiaoWang("" + pos);
                                }
                            }).show();
                    break;
                case R.id.pps_tianma_id:
                case R.id.pps_tianma:
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "天   马", R.array.pps_tianma,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int pos, String selectName) {
                                    tv_TianMa.setText(selectName);
                                    App.setPPS_TianMa("" + pos);
                                }
                            }).show();

                    break;
                case R.id.pps_gengan_id:
                case R.id.pps_genhua:
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "庚干四化", R.array.pps_genhua,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int pos, String selectName) {
                                    tv_GenHua.setText(selectName);
                                    App.setPPS_GenHua("" + pos);
                                }
                            }).show();
                    break;
                case R.id.pps_rengan_id:
                case R.id.pps_renhua:
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "壬干四化", R.array.pps_renhua,
                            new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int pos, String selectName) {
                                    tv_RenHua.setText(selectName);
                                    App.setPPS_RenHua("" + pos);
                                }
                            }).show();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Returns true for every item, so all menu items count as handled; only the home button
     * finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }



    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only for a registered activity.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Receives every MessageEvent on the default bus, including the loading and PAIPANSETTING
     * events this activity posts, and takes no action.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
    }
    /**
     * Decides whether to restart MainActivity by comparing the current text setting with select.
     * Opened with "0" (select false) and switched to "1", the user is sent to MainActivity; opened
     * with "1" and left at "1", nothing extra happens. The base class then finishes the screen,
     * and the settings are uploaded after that.
     */
    @Override
    public void onBackPressed() {
        // Returns result code 1 with no data intent to the caller.
        setResult(1, null);
        Configuration configuration = this.getResources().getConfiguration();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        if (App.getPPS_Text().equals("1")) {
            if (select == true) {
            } else {
                this.backToMainActivity();
            }
        } else {
            if (select == true) {
                this.backToMainActivity();
            } else {
            }
        }

        super.onBackPressed();
        // The upload runs after super.onBackPressed, so it sends whatever values the listeners and
        // pickers left in App.
        runYueHandleConfig();
    }
    /**
     * CLEAR_TOP removes the activities above an existing MainActivity in the task so the user
     * lands on it directly; the "text" extra carries the literal "text".
     */
    private void backToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("text", "text");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    public static void setPaiPanSetting() {

    }

    // 生成传给排盘页面的 setSystemConfig 调用
    public static String getPaiPanSettingConfig() {
        // Values are concatenated unquoted into a single-quoted object literal, so they must be
        // numeric strings. With WanZiShi "1" and every other value "0", the result is
        // setSystemConfig("{'hourcritical':1,'jiagansihua':0,...,'runyue':0,'miaowang':0}"), with
        // the double quotes around the braces escaped in the Java literal.
        String wuhua = App.getPPS_WuHua();
        String genhua = App.getPPS_GenHua();
        String renhua = App.getPPS_RenHua();
        String tianma = App.getPPS_TianMa();
        String miaowang = App.getPPS_MiaoWang();
        String pps_RunYue = App.getPPS_RunYue();
        String setSystemConfig = "setSystemConfig(\"{'hourcritical':" + App.getPPS_WanZiShi() + ",'jiagansihua':"
                + App.getPPS_JiaGan() + ",'xingansihua':" + App.getPPS_XinGan() + ",'guigansihua':" + App.getPPS_GuiGan()
                + ",'wugansihua':" + wuhua + ",'genggansihua':" + genhua + ",'rengansihua':" + renhua + ",'tianmacfg':"
                + tianma + ",'runyue':" + pps_RunYue + ",'miaowang':" + miaowang + "}\")";
        return setSystemConfig;
    }

    // 切换下一个月
    public static String getPaiPanSettingConfigXiaYue() {

        // Builds the same script as getPaiPanSettingConfig, except that hourcritical and runyue
        // are fixed at 0 whatever WanZiShi and RunYue hold; the other eight keys still come from
        // App.
        String setSystemConfig = null;
        String wuhua = App.getPPS_WuHua();
        String genhua = App.getPPS_GenHua();
        String renhua = App.getPPS_RenHua();
        String tianma = App.getPPS_TianMa();
        String miaowang = App.getPPS_MiaoWang();
        String pps_RunYue = App.getPPS_RunYue();
        String criticalhour = App.getPPS_WanZiShi();

        setSystemConfig = "setSystemConfig(\"{'hourcritical':" + 0 + ",'jiagansihua':"
                + App.getPPS_JiaGan() + ",'xingansihua':" + App.getPPS_XinGan() + ",'guigansihua':" + App.getPPS_GuiGan()
                + ",'wugansihua':" + wuhua + ",'genggansihua':" + genhua + ",'rengansihua':" + renhua + ",'tianmacfg':"
                + tianma + ",'runyue':" + 0+ ",'miaowang':" + miaowang + "}\")";

        return setSystemConfig;
    }
    // 闰月按本月处理
    public static String getPaiPanSettingConfigBenYue() {

        // Like getPaiPanSettingConfigXiaYue, but runyue is fixed at 2, the same index that
        // runYueHandleConfig sends as 本月; hourcritical stays 0.
        String setSystemConfig = null;
        String wuhua = App.getPPS_WuHua();
        String genhua = App.getPPS_GenHua();
        String renhua = App.getPPS_RenHua();
        String tianma = App.getPPS_TianMa();
        String miaowang = App.getPPS_MiaoWang();
        String pps_RunYue = App.getPPS_RunYue();
        String criticalhour = App.getPPS_WanZiShi();

        setSystemConfig = "setSystemConfig(\"{'hourcritical':" + 0 + ",'jiagansihua':"
                + App.getPPS_JiaGan() + ",'xingansihua':" + App.getPPS_XinGan() + ",'guigansihua':" + App.getPPS_GuiGan()
                + ",'wugansihua':" + wuhua + ",'genggansihua':" + genhua + ",'rengansihua':" + renhua + ",'tianmacfg':"
                + tianma + ",'runyue':" + 2+ ",'miaowang':" + miaowang + "}\")";

        return setSystemConfig;
    }

    /**
     * Passed with the settings upload; dispatchMessage posts the PAIPANSETTING event for any
     * message carrying it.
     */
    private static final int HANDLER_CODE_runYueHandleConfig = 1;
    /**
     * dispatchMessage routes messages carrying this code to setData.
     */
    private static final int HANDLER_CODE_GET_RunYue = 2;

    /**
     * Builds the POST form from HttpHandler's default parameters plus client, version, app, user
     * id and contact id, and every setting except MiaoWang. It then hands the form to
     * HttpHandler.httpPost together with this activity's handler.
     */
    private void runYueHandleConfig() {
        if(isSelect){
            // The loading event goes out before the request only if the user changed the wzs_text
            // group on this visit.
            EventBus.getDefault().post(new MessageEvent("loading", true));
        }
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        // Maps the RunYue index to a flag: "0" sends 下月, "1" sends 月中 and "2" sends 本月. Any other
        // value sends no runYueHandleFlag at all.
        if(App.getPPS_RunYue().equals("0")) {
            params.add(new BasicNameValuePair("runYueHandleFlag", "下月"));
        }else if(App.getPPS_RunYue().equals("1")) {
            params.add(new BasicNameValuePair("runYueHandleFlag", "月中"));
        }else if(App.getPPS_RunYue().equals("2")) {
            params.add(new BasicNameValuePair("runYueHandleFlag", "本月"));
        }
        params.add(new BasicNameValuePair("wuGanConfig", App.getPPS_WuHua()));
        params.add(new BasicNameValuePair("genGanConfig", App.getPPS_GenHua()));
        params.add(new BasicNameValuePair("renGanConfig", App.getPPS_RenHua()));
        params.add(new BasicNameValuePair("tianmaConfig", App.getPPS_TianMa()));

        // criticalHour carries App's WanZiShi value, the same value getPaiPanSettingConfig writes
        // as hourcritical.
        params.add(new BasicNameValuePair("criticalHour", App.getPPS_WanZiShi()));
        params.add(new BasicNameValuePair("jiaGanConfig", App.getPPS_JiaGan()));
        params.add(new BasicNameValuePair("xinGanConfig", App.getPPS_XinGan()));
        params.add(new BasicNameValuePair("guiGanConfig", App.getPPS_GuiGan()));

        // The code passed here is the one dispatchMessage matches to post the PAIPANSETTING event.
        HttpHandler.httpPost("https://nginx.fortune-app.example/setting/doushuRunYueHandleConfig", params, handler, HANDLER_CODE_runYueHandleConfig);
    }

    private void getDoushuRunYueHandleConfig() {
        // Sends only the identity parameters and no settings. It uses HANDLER_CODE_GET_RunYue, so
        // dispatchMessage passes its reply to setData.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));

        HttpHandler.httpPost("https://nginx.fortune-app.example/setting/getDoushuRunYueHandleConfig", params, handler, HANDLER_CODE_GET_RunYue);
    }

    /**
     * A message with code 1 posts PAIPANSETTING and passes the reply text to
     * setRunYueHandleConfig; code 2 passes it to setData. msg.obj must be non-null because
     * toString is called on it. Every message is then passed on to the base class.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_runYueHandleConfig:
                EventBus.getDefault().post(new MessageEvent(PAIPANSETTING, true));
                String jsonResult = msg.obj.toString();
                this.setRunYueHandleConfig(jsonResult);
                break;
            case HANDLER_CODE_GET_RunYue:
                jsonResult = msg.obj.toString();
                this.setData(jsonResult);
        }
        super.dispatchMessage(msg);
    }

    private void setData(String jsonResult) {
        // Only a reply that HttpNewResult marks as OK changes RunYue: a runYueFlag of 下月 stores
        // "0", 本月 stores "2", and any other flag stores "1". Either way the label is then
        // refreshed from the stored value, so "1" shows pps_runyue[1]. RunYue must parse to an
        // index within pps_runyue.
        HttpNewResult httpResult = new HttpNewResult(jsonResult);
        if (httpResult.isOK) {
            //闰月
            if(httpResult.JsonBody.optString("runYueFlag").equals("下月")) {
                App.setPPS_RunYue("0");
            }else if(httpResult.JsonBody.optString("runYueFlag").equals("本月")) {
                App.setPPS_RunYue("2");
            }else{
                App.setPPS_RunYue("1");
            }
        }
        runYue = Integer.parseInt(App.getPPS_RunYue());
        tv_RunYue.setText(getResources().getStringArray(R.array.pps_runyue)[runYue]);
        (runYue == 2 ? rb_runyue2 : runYue == 1 ? rb_runyue1 : rb_runyue0).setChecked(true);

    }
    /**
     * Index of the RunYue label that setData last displayed.
     */
    private int runYue = 0;

    private void setRunYueHandleConfig(String jsonResult) {

    }
}
