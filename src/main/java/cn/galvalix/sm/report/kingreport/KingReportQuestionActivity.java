/*
 * Screen that loads answers for one palace and question type. onCreate reads the two extras,
 * initData posts a request, and the reply comes back through dispatchMessage under
 * HANLDER_CODE_Type. setDatas then parses it. On success it reveals the scroll view, fills up to
 * three answer blocks and up to three function buttons. Each button routes elsewhere through
 * HomeTools according to its viewed flag. The scroll view stays hidden until a successful reply,
 * so a failed request leaves the screen body empty.
 */
package cn.galvalix.sm.report.kingreport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportQuestionActivity extends BaseActivity {

    /**
     * The message what code that ties the POST reply to setDatas in dispatchMessage.
     */
    private static final int HANLDER_CODE_Type = 1;

    /**
     * Intent extra keys. KingReportDaShiView uses the same constants when it launches this screen.
     */
    public static final String GongWei = "gongWei";
    public static final String QuestionType = "questionType";

    private String _GongWei;
    private String _QuestionType;

    private TextView mToolbar;
    private TextView tvToolbar;
    private Button btnAddUser;
    private Button btnFenXiang;
    private RelativeLayout rl_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.king_report_question_layout);

        // Content stays hidden until setDatas receives a result whose isOK is true.
        setViewInvisible(R.id.scrollview);

        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar= (TextView) findViewById(R.id.tv_toolbar);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setVisibility(View.GONE);

        tvToolbar.setText("皇家报告");

        initData();

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData(){

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. That null is passed on into the request
        // parameters unchanged.
        _GongWei = intent.getStringExtra(GongWei);
        _QuestionType = intent.getStringExtra(QuestionType);

        getData(_GongWei,_QuestionType);



    }

    private void getData(String _gongWei,String _questionType){
        // The request adds contactId and userId, read from SPUtils, to the default parameters. The
        // int userId is turned into a string by concatenation.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();

        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("contactId",SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("gongWei",_gongWei));
        params.add(new BasicNameValuePair("type",_questionType));
        params.add(new BasicNameValuePair("userId",""+SPUtils.getInt("userId")));
        params.add(new BasicNameValuePair("version","1.0.0"));

        // The call returns before the reply arrives. The result is delivered later as a Message on
        // the inherited handler with what set to HANLDER_CODE_Type.
        HttpHandler.httpPost("https://report-server.example/baogao/getXianTianJieXi",params,handler,HANLDER_CODE_Type);

    }

    private void setDatas(String result){
        HttpResult httpResult = new HttpResult(result);

        // When isOK is false, nothing is filled and the scroll view stays invisible.
        if (httpResult.isOK){
            setViewVisible(R.id.scrollview);

            JSONArray questions = httpResult.JsonBody.optJSONArray("questions");
            setQuesiont(questions);

            setFunction(httpResult.JsonBody);

            setFunctions(httpResult.JsonBody.optJSONArray("functions"));


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Up to three answer blocks get fixed headings by position: index 0 "为什么", 1 "有什么影响", 2 "怎么做".
     * A fourth question is ignored.
     */
    private void setQuesiont(JSONArray array){
        int[] ids = new int[]{
                R.id.king_answer_1,
                R.id.king_answer_2,
                R.id.king_answer_3,
        };
        String[] list_title = new String[]{
                "为什么","有什么影响","怎么做"
        };
        for (int i = 0;i<array.length() && i<ids.length;i++){
            JSONObject obj = array.optJSONObject(i);
            View view = findViewById(ids[i]);
            view.setVisibility(View.VISIBLE);

            TextView title = (TextView)  view.findViewById(R.id.king_answer_title);
            TextView aaa = (TextView)  view.findViewById(R.id.king_answer_item_title);
            TextView bbb = (TextView)  view.findViewById(R.id.king_answer_item_content);
            aaa.setText(obj.optString("question"));
            title.setText(list_title[i]);

            JSONArray answer = obj.optJSONArray("answer");
            // Answer lines are joined with a newline after each one, so ["a","b"] becomes
            // "a\nb\n", with a trailing newline.
            StringBuilder buidler = new StringBuilder();
            for (int j=0;j<answer.length();j++){
                buidler.append(answer.optString(j));
                buidler.append("\n");
            }
            bbb.setText(buidler.toString());
        }
    }
    private void setFunction(JSONObject object){
    }

    /**
     * isVip defaults to true only when the entry has no param object. If param exists, isVip is
     * true only for viewed exactly "Y". So {"viewed":"N"} gives false, and a missing viewed key
     * also gives false.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject state_text = (JSONObject) v.getTag();
            String functionCode = state_text.optString("functionCode");
            JSONObject param = state_text.optJSONObject("param");
            boolean isVip = true;
            if (param != null){
                isVip = param.optString("viewed","").equals("Y");
            }
            HomeTools.toDiffActivityByViewed(KingReportQuestionActivity.this,functionCode,isVip);
        }
    };

    private void setFunctions(JSONArray array){
        // A response without a functions array leaves all three buttons in their layout state.
        if (array == null)return;

        int[] ids = new int[]{
                R.id.king_report_dashi_question_1,
                R.id.king_report_dashi_question_2,
                R.id.king_report_dashi_question_3,
        };

        for (int i = 0;i<ids.length && i<array.length();i++){
            JSONObject e1 = array.optJSONObject(i);
            TextView theTag = (TextView) findViewById(ids[i]);
            theTag.setText("  "+e1.optString("desp"));
            theTag.setVisibility(View.VISIBLE);
            // The next setTag replaces this string with the whole JSON object. The click listener
            // depends on that object being the final tag.
            theTag.setTag(e1.optString("functionCode"));
            theTag.setVisibility(View.VISIBLE);
            theTag.setTag(e1);
            theTag.setOnClickListener(onClickListener);
        }


    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANLDER_CODE_Type:
                setDatas(msg.obj.toString());
                break;
            default:

                break;
        }
        super.dispatchMessage(msg);
    }
}
