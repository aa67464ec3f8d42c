/*
 * Shows a list of chart entries for a famous person, built from a JSON string passed in the
 * launching Intent, and opens a detail chart screen when an entry is tapped. onCreate reads the
 * extras into fields and parses the "list" array of the "model" extra into SanhePanListModel
 * objects. Only after that does it call initRecycler, which gives the list to the adapter and
 * registers the click callbacks. The click handler reads those fields, so they must be filled
 * before initRecycler runs. The Intent it builds for FamousSanHeActivity depends on the launcher's
 * position value and on whether the tapped entry has a lunar birthday.
 */
package cn.galvalix.sm.activity.dipan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.famous.FamousSanHeActivity;
import cn.galvalix.sm.activity.famous.FamouseNewActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.SanhePanListModel;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.NoFamousSanHePanAdapter;
import cn.galvalix.sm.paipan.util.UITools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
名人地盘
 */

public class MingRenDiPanActivity extends BaseActivity {
    private RecyclerView rvSanHe;
    private NoFamousSanHePanAdapter sanHePanAdapter;
    /**
     * Starts as an empty list so the adapter gets a non-null list when the extra has no entries or
     * fails to parse; onCreate replaces it only when the array has at least one element.
     */
    private List<SanhePanListModel> models = new ArrayList<>();
    private boolean isMinePaiPan = false;  //是否是我的排盘
    /**
     * Script call string forwarded unchanged to the detail screen when the tapped entry has no
     * lunar birthday of its own.
     */
    private String jsFun = "";
    private String famousType = "";// 名人分类的ID
    /**
     * Copied from the "position" extra, defaulting to 0. The click handler uses 7 for the 地 branch
     * and any other value for the 人 branch. It is not the index of the clicked item.
     */
    private int positions = 0;
    private boolean oldPeople = false;//是否是古人
    /**
     * Forwarded to the detail screen as userPaiPanToken.
     */
    private String mUserToken = "";
    private String _ContactID = "";//联系人ID
    private String userName ="";//联系人姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di_pan);
        RelativeLayout rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        TextView TVtitle = (TextView) findViewById(R.id.tv_toolbar);
        rlShare.setVisibility(View.GONE);

        // getStringExtra returns null for a missing key, so any missing string extra replaces the
        // "" default of its field with null.
        String model = getIntent().getStringExtra("model");
        String title = getIntent().getStringExtra("title");
        userName = getIntent().getStringExtra("userName");
        _ContactID = getIntent().getStringExtra("_ContactID");
        mUserToken = getIntent().getStringExtra("mUserToken");
        famousType = getIntent().getStringExtra("famousType");
        jsFun = getIntent().getStringExtra("jsFun");
        oldPeople = getIntent().getBooleanExtra("oldPeople", false);
        isMinePaiPan = getIntent().getBooleanExtra("isMinePaiPan", false);
        positions = getIntent().getIntExtra("position", 0);
        TVtitle.setText(title);

        try {
            // Expects an object like {"list":[...]}. getJSONArray throws JSONException when "list"
            // is missing or not an array; the catch below prints the trace and leaves models as
            // the empty list.
            JSONArray jsonArray = new JSONObject(model).getJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                models = new ArrayList<SanhePanListModel>();
                for (int i = 0; i < length; i++) {
                    // optJSONObject yields null for an element that is not a JSON object, and that
                    // null is what the SanhePanListModel constructor then receives.
                    models.add(new SanhePanListModel(jsonArray.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because initRecycler hands models to the adapter, and its click handler reads
        // the fields set above.
        initRecycler();

    }


    private void initRecycler() {
        rvSanHe = (RecyclerView) findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(getActivity()));
        sanHePanAdapter = new NoFamousSanHePanAdapter(getActivity());
        rvSanHe.setAdapter(sanHePanAdapter);
        sanHePanAdapter.setSanhePanListModels(models);
        // The click handler later reads entries back through getSanhePanListModels rather than
        // through the models field.
        sanHePanAdapter.setUserName(userName);
        sanHePanAdapter.notifyDataSetChanged();
        sanHePanAdapter.setClickListener(new NoFamousSanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SanhePanListModel model, String xrName) {
                Intent intent;
                String diPanLunarBirthday = model.getDiPanLunarBirthday();
                String renPanLunarBirthday = model.getRenPanLunarBirthday();

                // The launcher's position picks the chart kind. With 7, the entry's 地 lunar
                // birthday is used and types is "地"; with any other value, the 人 lunar birthday is
                // used and types is "人".
                if (positions == 7) {
                    if (!TextUtils.isEmpty(diPanLunarBirthday)) {
                        // Builds a call like saveUserBasicInfo("<PPS
                        // text>,XXX,<famousType>,<converted birthday>,true"). famousType is
                        // concatenated as is, so a null value appears as the text null.
                        String PaiPanJSBirthday = "saveUserBasicInfo(\"" + App.getPPS_Text() + "," + "XXX" + "," + famousType + "," + UserInfo.getInstance().transLunarZiWeiData(diPanLunarBirthday) + "," + true + "\")";
                        if (oldPeople) {
                            // For ancient figures the same quoted argument is followed by a second
                            // argument 1, giving saveUserBasicInfo("...,true",1).
                            PaiPanJSBirthday = "saveUserBasicInfo(\"" + App.getPPS_Text() + "," + "XXX" + "," + famousType + "," + UserInfo.getInstance().transLunarZiWeiData(diPanLunarBirthday) + "," + true + "\",1)";
                        }
                        intent = new Intent(getActivity(), FamousSanHeActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", position);
                        // oldPeople and PaiPanIsMine are put again below, and Intent extras keep
                        // the last value for each key. The receiver therefore gets the oldPeople
                        // field and isMinePaiPan, not these literals.
                        intent.putExtra("oldPeople", false);
                        intent.putExtra("PaiPanIsMine", false);
                        intent.putExtra("PaiPanJSJianBirthday", PaiPanJSBirthday);
                        // The same call string is sent under both birthday keys.
                        intent.putExtra("PaiPanJSBirthday", PaiPanJSBirthday);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("oldPeople", oldPeople);
                        intent.putExtra("PaiPanIsMine", isMinePaiPan);
                        intent.putExtra("types", "地");
                        //添加地盘特有的字段
                        if (position == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    } else {
                        // The entry has no 地 lunar birthday, so the launcher's jsFun string is
                        // forwarded in place of a built call. The remaining extras match the
                        // branch above.
                        intent = new Intent(getActivity(), FamousSanHeActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", position);
                        intent.putExtra("oldPeople", false);
                        // Replaced by the isMinePaiPan value put a few lines below.
                        intent.putExtra("PaiPanIsMine", true);
                        intent.putExtra("PaiPanJSJianBirthday", jsFun);
                        intent.putExtra("PaiPanJSBirthday", jsFun);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("oldPeople", oldPeople);
                        intent.putExtra("PaiPanIsMine", isMinePaiPan);
                        intent.putExtra("types", "地");
                        //添加地盘特有的字段
                        if (position == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }
                } else {
                    // Same flow as the 地 branch, but built from the entry's 人 lunar birthday and
                    // tagged "人".
                    if (!TextUtils.isEmpty(renPanLunarBirthday)) {
                        String PaiPanJSBirthday = "saveUserBasicInfo(\"" + App.getPPS_Text() + "," + "XXX" + "," + famousType + "," + UserInfo.getInstance().transLunarZiWeiData(renPanLunarBirthday) + "," + true + "\")";
                        if (oldPeople) {
                            PaiPanJSBirthday = "saveUserBasicInfo(\"" + App.getPPS_Text() + "," + "XXX" + "," + famousType + "," + UserInfo.getInstance().transLunarZiWeiData(renPanLunarBirthday) + "," + true + "\",1)";
                        }
                        intent = new Intent(getActivity(), FamousSanHeActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", position);
                        intent.putExtra("oldPeople", false);
                        intent.putExtra("PaiPanIsMine", false);
                        intent.putExtra("PaiPanJSJianBirthday", PaiPanJSBirthday);
                        intent.putExtra("PaiPanJSBirthday", PaiPanJSBirthday);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("oldPeople", oldPeople);
                        intent.putExtra("PaiPanIsMine", isMinePaiPan);
                        intent.putExtra("types", "人");
                        //添加星曜与宫位字段
                        if (position == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    } else {
                        // The entry has no 人 lunar birthday, so jsFun is forwarded as both
                        // birthday extras.
                        intent = new Intent(getActivity(), FamousSanHeActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", position);
                        intent.putExtra("oldPeople", false);
                        intent.putExtra("PaiPanIsMine", true);
                        intent.putExtra("PaiPanJSJianBirthday", jsFun);
                        intent.putExtra("PaiPanJSBirthday", jsFun);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("oldPeople", oldPeople);
                        intent.putExtra("PaiPanIsMine", isMinePaiPan);
                        intent.putExtra("types", "人");
                        //添加星曜与宫位字段
                        if (position == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onBottomClick(View view, int position) {

            }


            @Override
            public void onZiweidashiClick(View view) {

            }

            @Override
            public void onFamousClick(View view) {
                // Checks connectivity first. When offline, it shows only a toast with the
                // http_error string and opens no screen.
                if (!Tools.isNetworkConnected(getActivity())) {
                    UITools.showToast(getActivity().getResources().getString(R.string.http_error));
                } else {
                    startActivity(new Intent(getActivity(), FamouseNewActivity.class));
                }
            }
        });
    }

}
