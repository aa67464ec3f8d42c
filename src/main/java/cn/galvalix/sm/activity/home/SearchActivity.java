/*
 * Contact search screen: it loads the user's contacts once from the network, shows them in a
 * letter-indexed list with a side bar, and filters them locally when the user searches. The list's
 * header row holds the search history, stored through AppData as a JSON string array and drawn as
 * clickable chips. A search starts from the keyboard's search action or from a history chip: it
 * sets keywords and calls searchContact, which swaps the history panel for the results panel and
 * fills searchResults from allContacts. Picking a contact in either list posts a ContactEvent on
 * EventBus and closes the screen.
 */
package cn.galvalix.sm.activity.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.R;
import cn.galvalix.sm.adapter.AreaCodeAdapter;
import cn.galvalix.sm.adapter.SearchAdapter;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.databinding.ActivitySearchBinding;
import cn.galvalix.sm.eventBus.ContactEvent;
import cn.galvalix.sm.network.GsonUtils;
import cn.galvalix.sm.network.MyObserver;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.network.ToastUtils;
import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.ContactList;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.utils.DensityUtil;
import cn.galvalix.sm.utils.SharedPreferencesUtils;
import cn.galvalix.sm.view.PinyinComparator;
import cn.galvalix.sm.view.SideBar;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener{

    ActivitySearchBinding binding;
    /**
     * Letter-sorted list adapter; stays null until the contact request returns a non-empty list,
     * so callers check it first.
     */
    private AreaCodeAdapter adapter;
    private ImageView clear;
    private FlowLayout flowLayout;
    private SearchAdapter searchAdapter;
    /**
     * Search history in display order, newest first once initLishi has reversed what was stored.
     */
    private List<String> list=new ArrayList<>();
    /**
     * Current search term read by searchContact; it is set before every search call.
     */
    private String keywords="";
    private int page=1;
    /**
     * Shared by reference with SearchAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<UserDateInfo> searchResults = new ArrayList<>();
    /**
     * Full contact list from the server, which searchContact filters; it is sorted in place
     * because filledData returns this same list.
     */
    List<UserDateInfo> allContacts = new ArrayList<>();
    List<UserDateInfo>sortedContacts;
    /**
     * Index letters handed to the side bar by filledData.
     */
    private String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X",
            "Y", "Z",};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        DensityUtil.statusBarHide(this);
        binding.back.setOnClickListener(this);
        initSearch();
        initRecycler();
        // Starts the network load; searches made before it completes leave searchResults untouched
        // because allContacts is still empty.
        contactList();
        binding.sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // The adapter returns an index into its own data, and the +1 below skips the
                    // history header at list row 0; for example, a section starting at adapter
                    // index 4 is selected at list row 5.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    binding.sidrbar.setTextView(binding.dialog);
                    if (position != -1) {
                        binding.schoolList.setSelection(position + 1);
                    }
                }
            }
        });
        // The history header becomes row 0 of schoolList and cannot be selected, which is why the
        // item and scroll handlers offset or test positions by one.
        LinearLayout head= (LinearLayout) View.inflate(this,R.layout.search_head_layout,null);
        binding.schoolList.addHeaderView(head,null,false);
        clear= (ImageView) head.findViewById(R.id.clear);
        flowLayout= (FlowLayout) head.findViewById(R.id.flowLayout);
        clear.setOnClickListener(this);
        // Must run after flowLayout is assigned above, since initLishi shows or hides it.
        initLishi();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setEmptyView(binding.emptyTv);
        searchAdapter=new SearchAdapter(this,searchResults);
        binding.recyclerView.setAdapter(searchAdapter);
        // Both pull gestures are disabled here, so the two listeners below run only if refresh or
        // load-more is turned back on.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshHeader(binding.classicsHeader);
        binding.refreshLayout.setRefreshFooter(binding.classicsFooter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(AppData.RefreshTime);
                page=1;
                searchContact();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(AppData.RefreshTime);
                page++;
                searchContact();
            }
        });
        // Picking a search result hands the contact back through EventBus and closes the screen.
        searchAdapter.setOnClickListening(new SearchAdapter.OnClickListening() {
            @Override
            public void onItemClick(UserDateInfo item) {
                EventBus.getDefault().post(new ContactEvent(item));
                finish();
            }
        });
        binding.schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the history header, so taps on it are ignored; other rows map to
                // adapter index position - 1.
                if (position == 0) {

                } else {
                    UserDateInfo o = (UserDateInfo) adapter.getItem(position - 1);
                    EventBus.getDefault().post(new ContactEvent(o));
                    finish();
                }
            }
        });
        binding.schoolList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The letter side bar is hidden while the history header is the top visible row
                // and shown once the list scrolls past it.
                if (firstVisibleItem < 1){
                    binding.sidrbar.setVisibility(View.GONE);
                } else {
                    binding.sidrbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initLishi() {
        String aa = AppData.getLiShi();
        // An empty string means no stored history: the chip area is hidden and list is left as it
        // is.
        if (!TextUtils.isEmpty(aa)) {
            flowLayout.setVisibility(View.VISIBLE);
            list.clear();
            List<String> lost= GsonUtils.getGson().fromJson(aa, new TypeToken<List<String>>(){}.getType());
            list.addAll(lost);
            // Stored order has the latest entry last, and reversing it puts that entry first for
            // display.
            Collections.reverse(list);
            flowLayout();
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    private void initSearch() {
        binding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag;
                // Only the keyboard's search action is consumed by returning true; other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    try {
                        hideKeyboard();
                        String keyword = binding.searchEt.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyword)) {
                            page=1;
                            keywords=keyword;
                            // list is held newest first, so it is put back in stored order here.
                            Collections.reverse(list);
                            // Drops an earlier copy of the keyword before appending it, so each
                            // term is stored once; with list [b, a] and keyword b, the list
                            // becomes [a], then [a, b].
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (keywords.equals(list.get(i)))
                                        list.remove(i);
                                }
                            }
                            list.add(keywords);
                            // History is saved and reloaded before the search runs, so the chips
                            // show the new term at once.
                            AppData.setLiShi(GsonUtils.getGson().toJson(list));
                            initLishi();
                            searchContact();
                        } else {
                            // Shown when the trimmed input is empty; no search runs and history is
                            // unchanged.
                            UITools.showToast("请搜索名字/出生时间");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    flag = false;
                }
                return flag;
            }
        });
        binding.searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box switches back from results to the history panel; non-empty
                // edits leave both panels alone until a search runs.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.lishiLl.setVisibility(View.VISIBLE);
                    binding.listRl.setVisibility(View.GONE);
                }
            }
        });
    }
    private void flowLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Chips are rebuilt from scratch each time so they match list exactly.
        flowLayout.removeAllViews();
        for ( int i = 0; i <list.size() ; i++) {
            // Captured per chip so that each click reads its own history entry.
            final int position=i;
            final View layoutInflater=mInflater.inflate(R.layout.lishi_search_layout,null);
            TextView textView= (TextView) layoutInflater.findViewById(R.id.name);
            textView.setText(list.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // Re-running a history term does not add it to history again or change its
                    // position.
                    page=1;
                    keywords=list.get(position);
                    binding.searchEt.setText(keywords);
                    searchContact();
                }
            });
            flowLayout.addView(layoutInflater);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
            case R.id.clear:
                // Removes the stored history, then lets initLishi hide the chip area; initLishi
                // does not clear list when no history is stored, so list is cleared here,
                // otherwise the next search would write the old entries back.
                SharedPreferencesUtils.clear(App.getInstance(),"LiShi");
                initLishi();
                list.clear();
                break;
        }
    }
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard only when a focused view with a window token exists; any
            // failure is only logged.
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void searchContact() {
        // Always switches to the results panel, even when contacts have not loaded yet and the
        // results stay unchanged.
        binding.lishiLl.setVisibility(View.GONE);
        binding.listRl.setVisibility(View.VISIBLE);
        if (allContacts != null && allContacts.size() > 0) {
            searchResults.clear();
            for (int i = 0; i < allContacts.size(); i++) {
                UserDateInfo contact = allContacts.get(i);
                // Matching is a plain substring test on each contact's JSON form, so a keyword
                // matches any serialized value or field name; a keyword that appears in a field
                // name matches every contact that has that field serialized.
                String contactStr = GsonUtils.getGson().toJson(contact);
                if (contactStr.contains(keywords)) {
                    searchResults.add(contact);
                }
            }
            searchAdapter.notifyDataSetChanged();
        }
    }
    public void contactList(){
        IService galvalix = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.example/").create(IService.class);
//        创建一个map的对象
        Map<String,Object> map = new HashMap<>();
        map.put("version", AppData.getVersion());
        map.put("language", App.getPPS_Text());
        map.put("client", "A");
        map.put("app", "APP_ID_PLACEHOLDER");
        map.put("type", 1);
        map.put("userId",String.valueOf(MKBaseData.getUserId()));
        Observable<XResponse<ContactList>> oder=galvalix.contactList(map);
        // The request runs on an IO thread and the callback on the main thread, so the views and
        // lists are only changed there.
        oder.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<ContactList>>(this){
                    @Override
                    public void onNext(XResponse<ContactList> Response) {
                        super.onNext(Response);
                        // Code 0 means success; any other code shows the server message and leaves
                        // the current lists alone.
                        if (Response.getCode() == 0) {
                            ContactList contactList = Response.getData();
                            List<UserDateInfo> contacts = contactList.contactList;
                            // allContacts is cleared on every success, but the sorted list and the
                            // adapter are rebuilt only for a non-empty result.
                            allContacts.clear();
                            if (contacts != null&& contacts.size()>0) {
                                allContacts.addAll(contacts);
                                filledData();
                                // filledData returns allContacts itself, so sorting sortedContacts
                                // also reorders allContacts and therefore the order of search
                                // results.
                                sortedContacts = filledData();
                                Collections.sort(sortedContacts,new PinyinComparator());
                                adapter = new AreaCodeAdapter(SearchActivity.this,sortedContacts);
                                binding.schoolList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showMsg(SearchActivity.this,Response.getMsg());
                        }
                    }

                });
    }
    /**
     * Gives the side bar its letters, sorted alphabetically, and returns allContacts unchanged
     * rather than a copy.
     */
    private List<UserDateInfo> filledData() {
        List<String>list = new ArrayList<>();
        for (int i = 0; i < letter.length; i++) {
            list.add(letter[i]);
        }
        Collections.sort(list);
        binding.sidrbar.setIndexText(list);
        return allContacts;
    }
}
