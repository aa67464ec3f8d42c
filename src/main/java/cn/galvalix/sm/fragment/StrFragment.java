/*
 * Fragment that pages through famous-person records from the server, twenty per page, into a
 * RecyclerView whose adapter is wrapped in RecyclerAdapterWithHF inside a pull-to-refresh frame.
 * getFamousePersonList sets pageIndex and posts the request with the base handler. The reply
 * reaches setReportData through handleMessage2, which rebuilds or extends famouseJsonList and
 * decides whether load-more stays enabled. Tapping a row sends a logged-out user to login.
 * Otherwise it opens ShowFamousActivity with the record's details when saveBasicInfo is set, and
 * shows a purchase dialog when it is not.
 */
package cn.galvalix.sm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.famous.ShowFamousActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewArrayResult;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 知名人物
 */
@SuppressLint("ValidFragment")
public class StrFragment extends BaseFragment{
    private RecyclerView rv_famous;

    private FamouseAdapter famouseAdapter;

    private List<FamouseJson> famouseJsonList=new ArrayList<>();

    private PtrClassicFrameLayout ptr_frame_layout;
    private RecyclerAdapterWithHF hfAdapter;

    private int pageIndex=1;
    private String personCategory="1";

    private static final int	HANDLER_CODE_Report			= 1;

    //知名人物
    public final static String FAMOUS_PEOPLE="famousePeople";

    public final static String FAMOUS_LUNAR="lunar";
    public final static String FAMOUS_SEX="sex";
    public final static String FAMOUS_TYPE="type";
    public final static String FAMOUS_NAME="name";
    public final static String FAMOUS_OlD_PEOPLE="oldPeople";

    private CustomDialog customDialog;



    boolean saveBasicInfo=false;

    /**
     * personCategory is sent as the server-side filter for every page, and saveBasicInfo decides
     * what a row tap does.
     */
    public StrFragment(String personCategory,boolean saveBasicInfo) {
        this.personCategory = personCategory;
        this.saveBasicInfo=saveBasicInfo;
    }

    /**
     * Follows the same inflate-and-setup order as the base class but never assigns mContext, so
     * getMContext() returns null in this fragment; the code here uses getActivity() instead.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(),container,false);
        onViewInflated();
        initView();
        initData();
        initListener();
        return contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.str_fragment;
    }


    @Override
    protected void initView() {
        rv_famous=getContentView().findViewById(R.id.rv_famous);
        ptr_frame_layout=getContentView().findViewById(R.id.ptr_frame_layout);

        famouseAdapter = new FamouseAdapter(getActivity());
        hfAdapter = new RecyclerAdapterWithHF(famouseAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_famous.setLayoutManager(linearLayoutManager);
        rv_famous.setAdapter(hfAdapter);
        // The first page is requested before initListener attaches the refresh and load-more
        // listeners, and its result is handled in handleMessage2 under HANDLER_CODE_Report.
        getFamousePersonList(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ptr_frame_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getFamousePersonList(false);
            }
        });

        ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFamousePersonList(true);
            }
        });


        famouseAdapter.setClickLitener(new FamouseAdapter.onClickLitener() {
            @Override
            public void famousOnClick(View view, int position) {
                // A user id of 0 is treated as not logged in.
                if(0 == MKBaseData.getUserId())
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                else {
                    if(saveBasicInfo){

                        // The adapter position indexes famouseJsonList, which setReportData hands
                        // to the adapter, so both hold the same rows.
                        FamouseJson fj=famouseJsonList.get(position);

                        // Builds a call-expression string from the app text, a fixed placeholder
                        // name, the display gender from getGender, the lunar birthday converted by
                        // transLunarZiWeiData, and a final true, all inside one quoted argument.
                        String nuguPerson="saveUserBasicInfo(\""+ App.getPPS_Text()+","+"XXX"+","
                                + fj.getGender()+","
                                + UserInfo.getInstance().transLunarZiWeiData(fj.getLunarBirthday())
                                +",true\")";

                        // For a record flagged as an old person, the same string gets an extra
                        // argument 1 after the closing quote, so it ends in ,true",1).
                        if(fj.getOldPerson()){

                            nuguPerson="saveUserBasicInfo(\""+ App.getPPS_Text()+","+"XXX"+","
                                    + fj.getGender()+","
                                    + UserInfo.getInstance().transLunarZiWeiData(fj.getLunarBirthday())
                                    +",true\",1"+")";
                        }


                        Intent intent = new Intent(getActivity(), ShowFamousActivity.class);
                        String lunar = fj.getLunarBirthday();
                        String sex = fj.getGender();
                        intent.putExtra(FAMOUS_LUNAR, lunar);
                        intent.putExtra(FAMOUS_SEX, sex);
                        // The type extra is the fixed value 99 for every record opened from this
                        // list.
                        intent.putExtra(FAMOUS_TYPE, 99);
                        intent.putExtra("PaiPanIsMine",false);
                        intent.putExtra("PaiPanJSJianBirthday",nuguPerson);
                        intent.putExtra(FAMOUS_NAME, fj.getPersonName());
                        intent.putExtra(FAMOUS_OlD_PEOPLE, fj.getOldPerson());
                        // The lunar birthday is also stored through SPUtils under the key lunar
                        // before the activity starts.
                        SPUtils.putString("lunar",fj.getLunarBirthday());
                        startActivity(intent);
                    }else{
                        payDialong();
                    }
                }
            }
        });
    }

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report: // 刷新数据
                // msg.obj must be non-null here, because toString is called on it without a check.
                String str = msg.obj.toString();
                setReportData(str);
                break;
        }
    }

    private void setReportData(String str){
        HttpNewArrayResult httpNewArrayResult = new HttpNewArrayResult(str);

        // A response that is not OK leaves the list as it is; the refresh indicators are completed
        // and a load-more page is counted back.
        if(httpNewArrayResult.isOK){

            // Page 1 starts a fresh list, so a refresh replaces the earlier rows instead of
            // appending to them; the adapter keeps the old list until the loop below hands it the
            // new one.
            if(pageIndex==1){
                famouseJsonList=new ArrayList<>();
                ptr_frame_layout.refreshComplete();
            }else {
                ptr_frame_layout.loadMoreComplete(true);
            }

            JSONArray json = httpNewArrayResult.JsonBody;
            int size_Length = json.length();
            if(size_Length>0){

                //判断是不是没数据了
                if(pageIndex==1){
                    // On the first page, load-more stays enabled only when the page came back
                    // full. For example, 20 items enable it, while 13 mean there is nothing
                    // further.
                    if(20<size_Length){
                        ptr_frame_layout.setLoadMoreEnable(true);
                    }else if(20==size_Length){
                        ptr_frame_layout.setLoadMoreEnable(true);
                    }else {
                        ptr_frame_layout.setLoadMoreEnable(false);
                    }
                }else {
                    // On later pages, more data is signalled only when exactly 20 items arrived;
                    // any other count ends paging.
                    if(20==size_Length){
                        ptr_frame_layout.loadMoreComplete(true);
                    }else if(20==size_Length){
                        ptr_frame_layout.loadMoreComplete(true);
                    }else {
                        ptr_frame_layout.loadMoreComplete(false);
                    }
                }


                // Every parsed record is appended, and on each pass the adapter receives the same
                // list object and is notified, so after the loop it shows every row.
                for(int i_position=0;i_position<size_Length;i_position++) {
                    //把每条json转换成对象
                    famouseJsonList.add(new FamouseJson(httpNewArrayResult.JsonBody.optJSONObject(i_position)));
                    famouseAdapter.setFamouseBens(famouseJsonList);
                    famouseAdapter.notifyDataSetChanged();
                }

            }else {
                // An empty first page also clears the adapter's list in place, because the adapter
                // may still hold the previous list object rather than the new one.
                if(pageIndex==1){
                    famouseJsonList=new ArrayList<>();
                    if(famouseAdapter.getFamouseBens()!=null)
                        famouseAdapter.getFamouseBens().clear();
                    famouseAdapter.notifyDataSetChanged();
                }

                // An empty page settles both indicators and turns paging off, since no further
                // data exists.
                ptr_frame_layout.refreshComplete();
                ptr_frame_layout.setLoadMoreEnable(false);
            }



        }else if(pageIndex==1){
            ptr_frame_layout.refreshComplete();
        }else {
            // Example: a failed request for page 3 sets pageIndex back to 2, so the next load-more
            // increments it to 3 and asks for that page again.
            pageIndex--;
            ptr_frame_layout.loadMoreComplete(true);
        }

    }

    /**
     * Each call builds a new CustomDialog, replaces its title, hides the regular bottom bar in
     * favour of the cancel-only one, and keeps only the latest dialog in customDialog.
     */
    private void payDialong() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        customDialog = new CustomDialog(getActivity(),R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        TextView tv_title= customDialog.findViewById(R.id.tv_title);
        tv_title.setText("购买超值套餐赠名人命盘特权");
        customDialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setVisibility(View.VISIBLE);
        customDialog.show();
    }

    /**
     * A refresh resets pageIndex to 1 and a load-more advances it before the request is built, so
     * setReportData judges the reply against the page that was asked for. showProgress opens the
     * shared dialog, which the base handler dismisses when a message arrives.
     */
    public void getFamousePersonList(boolean isRefresh){
        showProgress();

        if(isRefresh)
            pageIndex=1;
        else
            pageIndex++;


        List<BasicNameValuePair> nameValuePairs = HttpHandler.getDefultParams();
        nameValuePairs.add(new BasicNameValuePair("client", "dshuAndroid"));
        nameValuePairs.add(new BasicNameValuePair("version", "1.4.1"));
        nameValuePairs.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        nameValuePairs.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        nameValuePairs.add(new BasicNameValuePair("personCategory", personCategory));
        // This page size has to match the 20 that setReportData compares against to decide whether
        // more pages exist.
        nameValuePairs.add(new BasicNameValuePair("pageSize", "20"));
        nameValuePairs.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));

        HttpHandler.httpPost("https://nginx.astrology.example/doushu/getFamousePersonList", nameValuePairs, handler, HANDLER_CODE_Report);
    }

}
