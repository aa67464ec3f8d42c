/*
 * Shows one of two fortune reports for the current user, either the marriage report (the default)
 * or report type 13, chosen by an int extra read before the layout is inflated. Each onResume
 * posts the matching HTTP request, and the reply comes back through dispatchMessage, keyed by the
 * handler codes; it is parsed with HttpResult and drawn into titles, up to three energy circles,
 * animated index GIFs, question tiles, an age histogram and styled text blocks. The fields
 * stringBuilder, bigQuestions, commentBefore and isShowToMarket hold state between these steps.
 * Every render method fills its container from scratch, so repeated fetches replace views rather
 * than stack them.
 */
package cn.galvalix.sm.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.GongWei.PowerCircleView;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.BuildTools;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.dayun.GifView;
import cn.galvalix.sm.report.dayun.HuaJieData;
import cn.galvalix.sm.report.dayun.ReportCenterDialogView;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainReportActivity extends BaseActivity {
    /**
     * Message codes passed to HttpHandler.httpPost so that dispatchMessage can tell which request
     * a reply belongs to; each must stay distinct.
     */
    private static final int HANDLER_CODE_YinYuan = 1;
    private static final int HANDLER_CODE_Show_Comment = 2;
    private static final int HANDLER_CODe_GetAnswer = 3;
    private static final int HANDLER_CODE_ShiYe = 4;

    /**
     * Intent extra key for the report type; a caller that omits it gets the marriage report.
     */
    public static final String ReportType = "ReportType";
    public static final int ReportType_Mine_YinYuan = 101;
    private int _ReportType = ReportType_Mine_YinYuan;
    /**
     * Cleared on every onResume and set again by commentListener just before leaving for the
     * comment screen.
     */
    private boolean isToComment = true;
    /**
     * True once the user has commented or is VIP; when true, resetZhiShuVisable hides the comment
     * image.
     */
    private boolean commentBefore = false;
    /**
     * Collects styled energy descriptions and then the report texts, in that order, in the type 13
     * path; initReportView clears it at the start of each render.
     */
    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    /**
     * Question tiles currently shown; initListFlow rebuilds the tile row from this list, in this
     * order.
     */
    private ArrayList<Question> bigQuestions = new ArrayList<Question>();
    /**
     * Starts true, so the comment image can show before any show-status reply has arrived.
     */
    private boolean isShowToMarket = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.yinyuan_layout);
        // Kept hidden until a data reply arrives; dispatchMessage makes it visible again.
        setViewInvisible(R.id.scrollview);
        initBaseInfo();
        // Registers the click that onViewClicked handles; the image only gets its HuaJieData tag
        // later, in initHuaJie.
        setClickListenerById(R.id.huajie_image);
    }

    private void initData() {
        // Must run before initBaseInfo, which picks its titles and visible views from this value.
        _ReportType = getIntent().getIntExtra(ReportType, ReportType_Mine_YinYuan);

    }

    @Override
    protected void onResume() {
        // Runs before the fetch, so a return from the comment screen (commentBefore set by
        // commentListener) hides the image straight away.
        resetZhiShuVisable();
        switch (_ReportType) {
            case ReportType_Mine_YinYuan:
                getYinYuanData();
                break;
            // Type 13 goes to the general report endpoint, which receives the type number as a
            // parameter; any other value fetches nothing.
            case 13:
                getReportData(_ReportType);
                break;
        }
        if (isToComment) {
            isToComment = false;
        }

        super.onResume();
    }

    private void resetZhiShuVisable() {
        if (!isShowToMarket) {
            findViewById(R.id.image_comment).setVisibility(View.GONE);
        } else {
            // With the market flag on, the image shows only while commentBefore is false.
            findViewById(R.id.image_comment).setVisibility(commentBefore ? View.GONE : View.VISIBLE);
        }
    }

    private void initBaseInfo() {
        ImageView head = (ImageView) findViewById(R.id.head_imgae);
        TextView personName = (TextView) findViewById(R.id.name);
        TextView subTitle = (TextView) findViewById(R.id.sub_title);
        TextView title = (TextView) findViewById(R.id.title);
        UserInfo.getInstance().loadRoundHead(head);
        personName.setText(UserInfo.getInstance().getmName());

        ImageView zhishu_image = (ImageView) findViewById(R.id.image_comment);
        TextView temp_title = (TextView) findViewById(R.id.temp_title);
        View hepanBtn = findViewById(R.id.hepan_yinyuan_btn);
        View yinyuanView = findViewById(R.id.yinyuan_view);
        // Sets placeholder headings until the reply arrives; for type 13 both titles are blanked
        // here and filled later by initTitle from the server.
        switch (_ReportType) {
            case 13:
                // Type 13 hides the marriage heading and the horizontal strip, which this report
                // does not use.
                hideRedFinger();
                subTitle.setText("");
                title.setText("");
                temp_title.setText("健康方面的评级");
                zhishu_image.setImageResource(R.drawable.pingjia_jiankang_zhishu);
                break;
            case ReportType_Mine_YinYuan:
                subTitle.setText("姻缘运势");
                title.setText("我的姻缘");
                zhishu_image.setImageResource(R.drawable.jingnangpingjia);
                hepanBtn.setVisibility(View.VISIBLE);
                yinyuanView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getReportData(int type) {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // Sends the report type as a decimal string, so type 13 becomes "13".
        params.add(new BasicNameValuePair("type", type + ""));
        String url = "https://nginx.fortune.example/baogao/getReport";
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_ShiYe);
    }

    // 报告数据渲染
    private void setReport(String info) {
        HttpResult result = new HttpResult(info);
        if (result.isOK) {
            // Called before initHuaJie; the huaJie image is shown only if the reply has a "huaJie"
            // object.
            initReportView(result.JsonBody);
            initHuaJie(result.JsonBody.optJSONObject("huaJie"));
        }
    }

    private void initReportView(JSONObject jsonBody) {
        // Must come first: initEnergys and initText then append to it, so skipping the clear would
        // repeat the previous render's text.
        stringBuilder.clear();
        // Set before initReportZhiShu, whose call to resetZhiShuVisable reads it to choose the
        // image's visibility.
        commentBefore = jsonBody.optString("commentBefore").equals("Y") || UserInfo.getInstance().getIsVip();
        initTitle(jsonBody.optString("title"), jsonBody.optString("secondTitle"));
        initEnergys(jsonBody.optJSONArray("energys"));
        initQuestions(jsonBody.optJSONArray("questions"));
        // Runs after initEnergys, so the energy descriptions come before the "texts" entries in
        // the shared builder.
        initReportZhiShu(jsonBody.optJSONArray("indexes"));
        initText(jsonBody.optJSONArray("texts"));
    }

    private void hideRedFinger() {
        View temp_title = findViewById(R.id.temp_yinyuan_title);
        View horizontalsv = findViewById(R.id.horizontalsv);
        temp_title.setVisibility(View.GONE);
        horizontalsv.setVisibility(View.GONE);
    }

    /**
     * Overwrites the placeholder headings that initBaseInfo set.
     */
    private void initTitle(String title, String subTitle) {
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.sub_title)).setText(subTitle);
    }

    private void initText(JSONArray energys) {
        if (energys != null) {
            int len = energys.length();
            for (int i = 0; i < len; i++) {
                addToStringBuilder(energys.optJSONObject(i));
            }
        }
        // Drops the last character, the trailing "\n" appended by addToStringBuilder. If neither
        // "energys" nor "texts" added anything the builder is empty and is left as it is.
        if (stringBuilder.length() > 0) {
            // The result of subSequence is cast back to SpannableStringBuilder and replaces the
            // field, so later appends go to the trimmed copy.
            stringBuilder = (SpannableStringBuilder) stringBuilder.subSequence(0, stringBuilder.length() - 1);
        }
        TextView textView = (TextView) findViewById(R.id.yinyuan_content);
        textView.setVisibility(View.VISIBLE);
        textView.setText(stringBuilder);
    }

    @SuppressLint("NewApi")
    private void initReportZhiShu(JSONArray zhiShus) {
        // A reply without "indexes" leaves the index row and the comment image as they were.
        if (zhiShus != null) {
            resetZhiShuVisable();
            findViewById(R.id.image_comment).setOnClickListener(commentListener);
            FlowLayout flowlayout_zhishu = (FlowLayout) findViewById(R.id.flowlayout_zhishu);
            // Clears old tiles so a refetch on the next onResume does not add a second set.
            flowlayout_zhishu.removeAllViews();
            LayoutInflater min_inflater = LayoutInflater.from(this);

            int zhishu_width = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
            int zhishu_height = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
            int len = zhiShus.length();
            for (int i = 0; i < len; i++) {
                JSONObject zhiShu = zhiShus.optJSONObject(i);
                View zhishuView = min_inflater.inflate(R.layout.report_zhishu, null);
                TextView zhishuText = (TextView) zhishuView.findViewById(R.id.zhishu);
                zhishuText.setText(zhiShu.optString("name"));
                zhishuText.setTextColor(MainApplication._BlankTextColor);
                // "value" must be a decimal integer string; anything else makes parseInt throw
                // NumberFormatException. The parsed power selects the GIF through
                // UITools.getZhiShuIdByPower.
                int count = Integer.parseInt(zhiShu.optString("value"));
                GifView gv_zhishu = (GifView) zhishuView.findViewById(R.id.gif_zhishu);
                gv_zhishu.setBackground(null);
                gv_zhishu.setGifImageType(GifView.GifImageType.WAIT_FINISH);
                gv_zhishu.setShowDimension(zhishu_width, zhishu_height);
                gv_zhishu.setGifImage(UITools.getZhiShuIdByPower(count));
                gv_zhishu.showAnimation();
                flowlayout_zhishu.addView(zhishuView);

            }
        }
    }

    private void getYinYuanData() {
        String url = "https://nginx.fortune.example/hepan/getUserYinYuan";
        HttpHandler.httpPost(url, HttpHandler.getDefultParams(), handler, HANDLER_CODE_YinYuan);
    }

    // 姻缘数据渲染
    private void setYinYuanData(String info) {
        HttpResult result = new HttpResult(info);
        if (result.isOK) {
            // Must come before addYinYuanQuestions: initYinYuanView calls initQuestions, which
            // clears bigQuestions, so this order keeps the yearly questions after the base
            // questions.
            initYinYuanView(result.JsonBody.optJSONObject("yinYuanJinNang"));
            addYinYuanQuestions(result.JsonBody.optJSONArray("liuNianQuestions"));
        }
    }

    private void initYinYuanView(JSONObject yinYuanJinNang) {
        String energy = yinYuanJinNang.optString("energy");
        String xianTianYinYuanText = yinYuanJinNang.optString("xianTianYinYuanText");
        String liuNianYinYuanText = yinYuanJinNang.optString("liuNianYinYuanText");
        String liuNianEnergy = yinYuanJinNang.optString("liuNianEnergy");
        // Set before initZhiShu, which calls resetZhiShuVisable and depends on this value.
        commentBefore = yinYuanJinNang.optString("commentBefore").equals("Y") || UserInfo.getInstance().getIsVip();
        setAllIntroduceText(energy, xianTianYinYuanText, liuNianEnergy, liuNianYinYuanText);
        initZhiShu(yinYuanJinNang.optJSONArray("mateIndexes"));
        initQuestions(yinYuanJinNang.optJSONArray("questions"));
        setYinYuanData(yinYuanJinNang.optJSONArray("ageStatusList"));
        initEnergys(yinYuanJinNang.optJSONArray("energys"));
    }

    private void initQuestions(JSONArray questions) {
        // Replaces the list and then redraws it; the data step must come first, since the redraw
        // only reads bigQuestions.
        initQuestionsData(questions);
        initListFlow();
    }

    private void initQuestionsData(JSONArray questions) {
        bigQuestions.clear();
        if (questions != null) {
            int len = questions.length();
            for (int i = 0; i < len; i++) {
                bigQuestions.add(new Question(questions.optJSONObject(i)));
            }
        }
    }

    private void addYinYuanQuestions(JSONArray questions) {
        // Appends to the list instead of clearing it, then redraws the whole row, so the base
        // questions stay in front.
        int len = questions.length();
        for (int i = 0; i < len; i++) {
            Question q = new Question(questions.optJSONObject(i));
            // Flags these as yearly marriage questions, as opposed to the ones from
            // initQuestionsData.
            q.isYinYuanID = true;
            bigQuestions.add(q);
        }
        initListFlow();
    }

    private void initEnergys(JSONArray energys) {
        if (energys != null) {
            int len = energys.length();
            int[] energysIDs = {R.id.power1, R.id.power2, R.id.power3};
            int[] powerTextID = {R.id.power1_text, R.id.power2_text, R.id.power3_text};
            int[] energyTextID = {R.id.energy1_text, R.id.energy2_text, R.id.energy3_text};
            // Uses at most the first three entries, one for each fixed slot power1 to power3; any
            // further entries are ignored.
            for (int i = 0; i < len && i < 3; i++) {
                JSONObject energy = energys.optJSONObject(i);
                PowerCircleView powerCircleView = (PowerCircleView) findViewById(energysIDs[i]);
                // A missing "energy" field falls back to level 12; the same level drives both the
                // circle and the text from Tools.getPowerStrByLevel.
                int level = energy.optInt("energy", 12);
                powerCircleView.setPowerLevel(level);
                TextView powerText = (TextView) findViewById(powerTextID[i]);
                powerText.setText(energy.optString("energyText"));
                // Adds this entry's description to the shared builder, which initText shows in the
                // type 13 path.
                addToStringBuilder(energy.optJSONObject("energyDesp"));
                TextView textView = (TextView) findViewById(energyTextID[i]);
                textView.setText(Tools.getPowerStrByLevel(level));
            }
        }
    }

    private void addToStringBuilder(JSONObject energyDesp) {
        if (energyDesp != null) {
            String title = energyDesp.optString("title");
            int start = stringBuilder.length();
            // The title and its newline get the color and large-size spans. Example: title "AB"
            // starting at length 0 is styled over [0,3), then content "C" makes the builder
            // "AB\nC\n".
            stringBuilder.append(title + "\n");
            int end = stringBuilder.length();
            HomeTools.setBlankColor(stringBuilder, start, end);
            HomeTools.setBigSize(stringBuilder, start, end);
            // Only the first element of the "content" array is used.
            String content = energyDesp.optJSONArray("content").optString(0);
            stringBuilder.append(content + "\n");
        }
    }

    private void setYinYuanData(JSONArray ageStatusList) {
        MainReportHistogramView histogramView = (MainReportHistogramView) findViewById(R.id.yinyuan_histogram);
        // Setting the listener before the data lets bar taps go to yuanHistogramViewClickListener.
        histogramView.histogramViewClickListener = yuanHistogramViewClickListener;
        ArrayList<StatutsData> statutes = new ArrayList<StatutsData>();
        for (int i = 0; i < ageStatusList.length(); i++) {
            StatutsData statutsData = new StatutsData(ageStatusList.optJSONObject(i));
            statutes.add(statutsData);
        }
        histogramView.setAllHunYinData(statutes);
    }

    private MainReportHistogramView.YinYuanHistogramViewClickListener yuanHistogramViewClickListener = new MainReportHistogramView.YinYuanHistogramViewClickListener() {
        @Override
        public void click(final StatutsData data) {
            // Bars already viewed fetch their detail straight away; the rest go through the paid
            // dialog first.
            if (data.isViewed()) {
                getAgeAnswer(data);
            } else {
                showPayDialog(data);
            }
        }

    };

    private void showPayDialog(final StatutsData data) {
        ReportCenterDialogView reportCenterDialogView =
                ReportCenterDialogView.create(this,
                        ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_Pay_TianBi,
                        data.getStatus(),
                        data.getTianBi() + "天币",
                        null,
                        null,
                        null,
                        null);
        reportCenterDialogView._ShowResultListener = new ReportCenterDialogView.ShowResultListener() {
            @Override
            public void clickTianBi() {
                // If the coin balance is below the price, the charge dialog is shown and no
                // request is sent; an equal balance is enough.
                if (UserInfo.getInstance().getTianGongGongBi() < data.getTianBi()) {
                    showChargeDialog();
                } else {
                    getAgeAnswer(data);
                }
            }

            @Override
            public void clickExples() {
            }
        };
    }

    private void getAgeAnswer(StatutsData data) {
        // Marks the entry viewed before sending, so later taps on the same bar skip the pay
        // dialog.
        data.setViewed(true);
        MainApplication.getInstance().showProgressDialog(this);
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // The server picks the detail by the age as a decimal string.
        params.add(new BasicNameValuePair("age", data.getAge() + ""));
        String url = "https://nginx.fortune.example/home/getYinYuanStatusDetail";
        HttpHandler.httpPost(url, params, handler, HANDLER_CODe_GetAnswer);
    }

    private void setAgeAnswer(String jsonString) {
        HttpResult result = new HttpResult(jsonString);
        if (result.isOK) {
            // Only a successful reply replaces the text; on failure the previous detail text
            // stays.
            setAgeAnswerByJsonArray(result.JsonBody.optJSONArray("items"));
        }
    }

    private void setAgeAnswerByJsonArray(JSONArray ageAnswer) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int len = ageAnswer.length();
        for (int i = 0; i < len; i++) {
            JSONObject ageAnswerItem = ageAnswer.optJSONObject(i);
            // Each title gets a blank line after it and is bold and colored. Example: title "T" at
            // offset 0 adds "T\n\n" and is styled over [0,3).
            int titleStart = builder.length();
            builder.append(ageAnswerItem.optString("title") + "\n\n");
            int titleEnd = builder.length();
            HomeTools.setBlankColor(builder, titleStart, titleEnd);
            HomeTools.setBOLD(builder, titleStart, titleEnd);
            JSONArray contentArray = ageAnswerItem.optJSONArray("content");
            int contentLen = contentArray.length();
            for (int j = 0; j < contentLen; j++) {
                int contentStart = builder.length();
                String content = contentArray.optString(j);
                int contentEnd = builder.length();
                builder.append(content);
                // An empty content string adds nothing, not even the blank-line gap, so empty
                // entries take no space.
                if (content != null && content.length() > 0) {
                    builder.append("\n\n");
                }
            }
        }
        TextView point = (TextView) findViewById(R.id.yinyuan_point_content);
        point.setVisibility(View.VISIBLE);
        point.setText(builder);
    }

    private void setAllIntroduceText(String energy, String xianTianText, String liuNianEnergy, String liuNianText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The four strings are joined one per line with no newline after the last. The first and
        // third lines get the color and large-size spans, and the narrative lines stay plain.
        // Example: energy "ab" gives start 3 and styles [0,3).
        builder.append(energy + "\n");
        int start = builder.length();
        HomeTools.setBlankColor(builder, 0, start);
        HomeTools.setBigSize(builder, 0, start);
        builder.append(xianTianText + "\n");
        int middle = builder.length();
        builder.append(liuNianEnergy + "\n");
        int middle2 = builder.length();
        HomeTools.setBlankColor(builder, middle, middle2);
        HomeTools.setBigSize(builder, middle, middle2);
        builder.append(liuNianText);
        TextView yinyuanContent = (TextView) findViewById(R.id.yinyuan_content);
        yinyuanContent.setText(builder);
    }

    @SuppressLint("NewApi")
    private void initZhiShu(JSONArray mateIndexes) {
        // Same tile-building steps as initReportZhiShu, except that each entry is a two-element
        // array [name, value] and the array is expected to be present.
        resetZhiShuVisable();
        findViewById(R.id.image_comment).setOnClickListener(commentListener);
        FlowLayout flowlayout_zhishu = (FlowLayout) findViewById(R.id.flowlayout_zhishu);
        flowlayout_zhishu.removeAllViews();
        LayoutInflater min_inflater = LayoutInflater.from(this);
        int zhishu_width = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
        int zhishu_height = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
        int len = mateIndexes.length();
        for (int i = 0; i < len; i++) {
            JSONArray zhiShu = mateIndexes.optJSONArray(i);
            View zhishuView = min_inflater.inflate(R.layout.report_zhishu, null);
            TextView zhishuText = (TextView) zhishuView.findViewById(R.id.zhishu);
            zhishuText.setText(zhiShu.optString(0));
            zhishuText.setTextColor(MainApplication._BlankTextColor);
            // The second element must parse as an integer; ["X","3"] shows label X with the GIF
            // for power 3.
            int count = Integer.parseInt(zhiShu.optString(1));
            GifView gv_zhishu = (GifView) zhishuView.findViewById(R.id.gif_zhishu);
            gv_zhishu.setBackground(null);
            gv_zhishu.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            gv_zhishu.setShowDimension(zhishu_width,
                    zhishu_height);
            gv_zhishu.setGifImage(UITools.getZhiShuIdByPower(count));
            gv_zhishu.showAnimation();
            flowlayout_zhishu.addView(zhishuView);
        }
    }

    private void initListFlow() {

        FlowLayout newListView = (FlowLayout) findViewById(R.id.list);
        // Cleared first because initQuestions and addYinYuanQuestions both redraw the whole list.
        newListView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int count = bigQuestions.size();
        for (int i = 0; i < count; i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.yinyuan_question_item, null);
            ImageView bigItemImage = (ImageView) convertView.findViewById(R.id.image);
            TextView userCount = (TextView) convertView.findViewById(R.id.count);
            Question bigQuestion = bigQuestions.get(i);
            // Shows the subscriber count with a fixed suffix.
            userCount.setText(bigQuestion.viewNum + "人订阅");
            AppData.displayDownloadImageNoOptions(bigQuestion.image, bigItemImage);
            // The tile's tag carries its Question, which bannerQuestionClickListener reads back on
            // tap.
            convertView.setTag(bigQuestion);
            convertView.setOnClickListener(bannerQuestionClickListener);
            newListView.addView(convertView);
        }
    }

    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before leaving so that resetZhiShuVisable in onResume hides the image when the
            // user comes back.
            commentBefore = true;
            isToComment = true;
            HomeTools.toComment(MainReportActivity.this);
        }
    };

    private View.OnClickListener bannerQuestionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Question q = (Question) v.getTag();
            // Diamond VIPs and already-viewed questions skip the payment dialog.
            if (UserInfo.getInstance().isDiamondVIP() || q.viewed) {
                toQuestionDetailActivity(q, false);
            } else {
                showPayNewDialog(q);
            }
        }
    };

    private void toQuestionDetailActivity(Question q, boolean isExples) {

    }

    private void showPayNewDialog(final Question question) {
        ReportCenterDialogView reportCenterDialogView;
        // The report type only chooses the dialog style; both branches pass the same question text
        // and price.
        if (_ReportType == ReportType_Mine_YinYuan) {
            reportCenterDialogView =
                    ReportCenterDialogView.create(this,
                            ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_HePan,
                            question.question,
                            question.cost + "天币",
                            null,
                            null,
                            null,
                            null);
        } else {
            reportCenterDialogView =
                    ReportCenterDialogView.create(this,
                            ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_Report_Question,
                            question.question,
                            question.cost + "天币",
                            null,
                            null,
                            null,
                            null);
        }
        reportCenterDialogView._ShowResultListener = new ReportCenterDialogView.ShowResultListener() {
            @Override
            public void clickTianBi() {
                toQuestionDetail(question);
            }

            @Override
            public void clickExples() {

                toQuestionDetailActivity(question, true);
            }
        };
    }

    private void toQuestionDetail(final Question q) {
        // Opens the detail if the balance covers the cost, the user is a diamond VIP or the
        // question was already viewed; otherwise the tap does nothing.
        if (UserInfo.getInstance().getTianGongGongBi() >= q.cost || UserInfo.getInstance().isDiamondVIP() || q.viewed) {
            toQuestionDetailActivity(q, false);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_YinYuan:
                // Shows the content area only when data has arrived, whatever the reply's status,
                // because setYinYuanData draws only on success.
                setViewVisible(R.id.scrollview);
                setYinYuanData(msg.obj.toString());
                break;
            case HANDLER_CODE_Show_Comment:
                // Updates the flag first, then refreshes the image so it takes effect at once.
                setShowToMarket(msg.obj.toString());
                resetZhiShuVisable();
                break;
            case HANDLER_CODe_GetAnswer:
                setAgeAnswer(msg.obj.toString());
                break;
            case HANDLER_CODE_ShiYe:
                setViewVisible(R.id.scrollview);
                setReport(msg.obj.toString());
                break;
        }
        // Passes every message to the base class after handling, including codes this switch does
        // not match.
        super.dispatchMessage(msg);
    }

    private void getYesShowToMarket() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("os", "A"));
        params.add(new BasicNameValuePair("model", BuildTools.getChannelStr()));
        params.add(new BasicNameValuePair("funCode", "COMMENT"));
        String url = "https://nginx.fortune.example//comm/getFunctionShowStatus.action";
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_Show_Comment);
    }

    //判断是否显示至市场中
    private void setShowToMarket(String string) {
        HttpResult result = new HttpResult(string);
        if (result.isOK) {
            // The server's flag applies only if its curVersion equals this app's version; a
            // missing field reads as "NULL" and so counts as a mismatch.
            if (result.JsonBody.optString("curVersion", "NULL")
                    .equals(AppData.getVersion())) {
                // A missing "show" field counts as showing.
                isShowToMarket = result.JsonBody.optBoolean("show", true);
            } else {
                //和服务器比对版本号不一致，默认显示
                isShowToMarket = true;
            }

        } else {
            //接口访问错误默认显示
            isShowToMarket = true;
        }
    }

    private void initHuaJie(JSONObject huaJie) {
        if (huaJie != null) {
            ImageView huaJie_image = (ImageView) findViewById(R.id.huajie_image);
            // The image becomes visible only when the reply has a "huaJie" object, so
            // onViewClicked can read the tag it sets here.
            setViewVisible(R.id.huajie_image);
            HuaJieData huaJieData = new HuaJieData(huaJie);
            huaJie_image.setTag(huaJieData);
            AppData.displayDownloadImageNoOptions(huaJieData.getImg(), huaJie_image);
        }
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.huajie_image:
                // Reads the HuaJieData that initHuaJie stored as the tag on this image.
                HuaJieData huaJieData = (HuaJieData) ((ImageView) findViewById(viewId)).getTag();
                huaJieData.toHuaJie(this);
                break;
        }
        super.onViewClicked(viewId);
    }
}
