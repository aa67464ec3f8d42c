/*
 * Shows a list of SanhePanListModel entries parsed from the JSON string in the "model" extra, and
 * opens SanHePanActivity when an entry is clicked. The "position" extra picks the birthday source:
 * 7 uses the model's 地 birthday and sends types "地", and any other value uses the 人 birthday and
 * sends "人". A birthday with "-" in it is split and built into a saveUserBasicInfo(...) call
 * string, which is sent under two birthday keys. An empty birthday sends PaiPanIsMine=true with
 * null birthday strings. The contact ID and token from the incoming intent are passed on
 * unchanged.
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
import cn.galvalix.sm.activity.famous.FamouseNewActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.SanHePanActivity;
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

public class DiPanActivity extends BaseActivity {
    private RecyclerView rvSanHe;
    private NoFamousSanHePanAdapter sanHePanAdapter;
    private List<SanhePanListModel> models = new ArrayList<>();
    /**
     * jsFun is a field, not a local, so it keeps its value between clicks. A birthday that is not
     * empty but has no "-" sends whatever string the last click built, or null.
     */
    private String mUserToken, jsFun, userName, _ContactID;
    private int positions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di_pan);

        RelativeLayout rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        TextView tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        rlShare.setVisibility(View.GONE);
        String model = getIntent().getStringExtra("model");
        String title = getIntent().getStringExtra("title");
        userName = getIntent().getStringExtra("userName");
        _ContactID = getIntent().getStringExtra("_ContactID");
        mUserToken = getIntent().getStringExtra("mUserToken");
        // Defaults to 0 when the extra is missing, which takes the 人 branch on click.
        positions = getIntent().getIntExtra("position", 0);
        tvToolbar.setText(title);

        // If the string has no "list" array or does not parse, the JSONException is caught and
        // models stays the empty list from its declaration, so the list shows nothing.
        try {
            JSONObject object = new JSONObject(model);
            JSONArray jsonArray = object.getJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                int count = jsonArray.length();
                // A fresh list is built only when the array has entries. An empty array leaves the
                // declared empty list in place.
                models = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // optJSONObject yields null for an entry that is not a JSON object, and that
                    // null goes straight to the model constructor.
                    SanhePanListModel sanhePanListModel = new SanhePanListModel(jsonArray.optJSONObject(i));
                    models.add(sanhePanListModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run after parsing, because initRecycler hands the current models list to the
        // adapter.
        initRecycler();
    }

    /**
     * Wires the adapter to the parsed models and the user name, then installs the click callbacks
     * that build the SanHePanActivity intent.
     */
    private void initRecycler() {
        rvSanHe = (RecyclerView) findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(getActivity()));
        sanHePanAdapter = new NoFamousSanHePanAdapter(getActivity());
        rvSanHe.setAdapter(sanHePanAdapter);

        // The adapter gets this same list, and the click handler later reads models back from the
        // adapter by the clicked position.
        sanHePanAdapter.setSanhePanListModels(models);
        sanHePanAdapter.setUserName(userName);
        sanHePanAdapter.notifyDataSetChanged();

        sanHePanAdapter.setClickListener(new NoFamousSanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, SanhePanListModel model, String Types) {
                // Both birthdays are read on every click, but positions decides which one is used.
                String ZiWeiTime = null;
                ZiWeiTime = model.getDiPanBirthday();
                String ziWeiRen = model.getRenPanBirthday();
                if (positions == 7) {
                    if (!TextUtils.isEmpty(ZiWeiTime)) {
                        if (ZiWeiTime.contains("-")) {
                            // Only the first four "-"-separated parts are read, so the birthday is
                            // expected to have at least four parts. For example, "1990-5-12-8"
                            // gives saveUserBasicInfo("<PPS text>,XXX,<sex>,1990,5,12,8时").
                            String[] strings = ZiWeiTime.split("-");
                            jsFun = "saveUserBasicInfo(\"" + App.getPPS_Text() + "," + "XXX" + "," + UserInfo.getInstance().getmSex() + "," +
                                    strings[0] + "," + strings[1] + "," + strings[2] + "," + strings[3] + "时\")";
                        }
                        Intent intent = new Intent(DiPanActivity.this.getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", pos);
                        intent.putExtra("oldPeople", false);
                        intent.putExtra("PaiPanIsMine", false);
                        // The same call string is sent under both birthday keys.
                        intent.putExtra("PaiPanJSJianBirthday", jsFun);
                        intent.putExtra("PaiPanJSBirthday", jsFun);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("types", "地");
                        // Star array and gong wei are sent only when the clicked item is at index
                        // 7 (地 fields) or 8 (人 fields). Any other index sends neither extra.
                        if (pos == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanGongWei());
                        } else if (pos == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanGongWei());
                        }
                        startActivity(intent);
                    } else {
                        // This branch runs for an empty 地 birthday. No birthday string is sent.
                        Intent intent = new Intent(DiPanActivity.this.getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", pos);
                        intent.putExtra("oldPeople", false);
                        // Unlike the branch above, this one marks the chart as the user's own.
                        intent.putExtra("PaiPanIsMine", true);
                        intent.putExtra("PaiPanJSJianBirthday", (String) null);
                        intent.putExtra("PaiPanJSBirthday", (String) null);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("types", "地");
                        if (pos == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanGongWei());
                        } else if (pos == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }
                } else {
                    // Runs for every positions value other than 7, with the same steps as the 地
                    // branch but using the 人 birthday.
                    if (!TextUtils.isEmpty(ziWeiRen)) {
                        if (ziWeiRen.contains("-")) {
                            String[] st = ziWeiRen.split("-");
                            jsFun = "saveUserBasicInfo(\"" + App.getPPS_Text() + "," + "XXX" + "," + UserInfo.getInstance().getmSex() + "," +
                                    st[0] + "," + st[1] + "," + st[2] + "," + st[3] + "时\")";
                        }
                        Intent intent = new Intent(DiPanActivity.this.getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", pos);
                        intent.putExtra("oldPeople", false);
                        intent.putExtra("PaiPanIsMine", false);
                        intent.putExtra("PaiPanJSJianBirthday", jsFun);
                        intent.putExtra("PaiPanJSBirthday", jsFun);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        // Only types differs from the 地 branch, while the pos 7 and 8 extras pick
                        // the same 地 and 人 fields.
                        intent.putExtra("types", "人");
                        if (pos == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanGongWei());
                        } else if (pos == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanGongWei());
                        }
                        startActivity(intent);
                    } else {
                        // This branch runs for an empty 人 birthday. It sends PaiPanIsMine=true and
                        // no birthday string.
                        Intent intent = new Intent(DiPanActivity.this.getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType", pos);
                        intent.putExtra("oldPeople", false);
                        intent.putExtra("PaiPanIsMine", true);
                        intent.putExtra("PaiPanJSJianBirthday", (String) null);
                        intent.putExtra("PaiPanJSBirthday", (String) null);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("types", "人");
                        if (pos == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getDiPanGongWei());
                        } else if (pos == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(pos).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onBottomClick(View view, int pos) {

            }

            @Override
            public void onFamousClick(View view) {
                // Without a network connection, a toast with the http_error string is shown and no
                // screen is opened.
                if (!Tools.isNetworkConnected(getActivity())) {
                    UITools.showToast(getActivity().getResources().getString(R.string.http_error));
                } else {
                    Intent intent1 = new Intent(getActivity(), FamouseNewActivity.class);
                    startActivity(intent1);
                }
            }

            @Override
            public void onZiweidashiClick(View view) {

            }
        });
    }
}
