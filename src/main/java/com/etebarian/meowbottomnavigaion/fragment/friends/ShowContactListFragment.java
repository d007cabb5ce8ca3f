/*
 * Shows the device's phone numbers merged with a server contact list in a searchable, page-by-page
 * RecyclerView, and lets the user add a listed person as a friend or send an SMS invite. Once
 * READ_CONTACTS is confirmed, GetLocalContacts reads every phone row into tempSyncList and builds
 * a JSON array, which callUploadContactAPI posts. The upload's response triggers
 * callGetSyncContact, which puts the server's rows in front, drops numbers already invited, sorts,
 * and moves the first page into contactSyncList. contactSyncList is what the adapter shows, while
 * tempSyncList holds rows still waiting. The scroll listener moves one more page across whenever
 * the search box is empty, and the two calling flags keep each request to one at a time.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.PrivacyPolicyActivity;
import com.etebarian.meowbottomnavigaion.adapter.LocalContactListAdapter;
import com.etebarian.meowbottomnavigaion.api.ApiCall;
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI;
import com.etebarian.meowbottomnavigaion.model.BaseModel;
import com.etebarian.meowbottomnavigaion.model.contact_sync.ContactList;
import com.etebarian.meowbottomnavigaion.model.contact_sync.ContactModel;
import com.etebarian.meowbottomnavigaion.model.contact_sync.Invitedcontacts;
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.EndlessRecyclerViewScrollListener;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.etebarian.meowbottomnavigaion.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowContactListFragment extends Fragment {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * carrying a different code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 123;
    private View view;
    private TextView tv_no_data, tv_allow_permission, tv_privacy_policy;
    /**
     * Numbers the server reports as already invited; callGetSyncContact removes matching rows from
     * tempSyncList. It is replaced only when a response carries a non-empty list, so an empty list
     * keeps the previous entries.
     */
    private List<Invitedcontacts> listInvitedcontacts = new ArrayList<>();
    /**
     * Rows currently handed to the adapter. It only grows by pages taken from the front of
     * tempSyncList, and it is cleared each time a new contact read starts.
     */
    private List<ContactModel> contactSyncList = new ArrayList<>();
    /**
     * Rows read or fetched but not yet shown; transferTempListToOriginal drains it from the front,
     * transferMinPaginationData rows at a time.
     */
    private List<ContactModel> tempSyncList = new ArrayList<>();
    private RecyclerView rvContacts;
    private LocalContactListAdapter mLocalContactListAdapter;
    /**
     * The running contact read, if any; kept so a new read can cancel the previous one before
     * starting.
     */
    private GetLocalContacts mGetLocalContacts;
    private LinearLayout ll_permission;
    private LinearLayoutManager layoutManager;
    private SearchView searchView = null;
    private ApiCall apiCall;
    private EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;
    /**
     * Page size for moving rows from tempSyncList to contactSyncList; with 25 waiting rows, three
     * transfers move 10, 10 and 5.
     */
    private int transferMinPaginationData = 10;
    /**
     * Kept so a new prompt can dismiss the one already showing and so the dialog's own buttons can
     * close it.
     */
    AlertDialog alertContactUploadDialog = null;
    AlertDialog alertCheckboxAllowDialog = null;
    boolean isDialogShowing = false;
    private String oldTextSearch = "";
    /**
     * Set while an upload request is in flight; further upload attempts are dropped until its
     * callback clears it.
     */
    private boolean callingUploadListApi = false;
    /**
     * Same guard for the sync request, cleared in every callback and error path of
     * callGetSyncContact.
     */
    private boolean callingGetContactSyncApi = false;
    /**
     * Panel holding the no-data text and the permission prompt, shown instead of the list until
     * contacts are loaded.
     */
    private ScrollView svContactsNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contactlist, container, false);
        // Retrofit service used by all four requests in this fragment: upload, sync, like and
        // invitation.
        apiCall = RetrofitAPI.Companion.apiCreate();
        // The lists are fields, so they can still hold rows from an earlier view of this fragment;
        // clearing them keeps the new view from starting with stale rows.
        contactSyncList.clear();
        tempSyncList.clear();
        svContactsNoData = view.findViewById(R.id.sv_contacts_no_data);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);
        ll_permission = view.findViewById(R.id.ll_permission);

        rvContacts = view.findViewById(R.id.recycle_contact);
        // Vertical and not reversed; the endless scroll listener is given this same manager to
        // track how far the list has scrolled.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvContacts.setLayoutManager(layoutManager);

        // Called by the listener as scrolling nears the end; it shows the next page only while the
        // query is empty, so paging does not run while a filter is applied. searchView is assigned
        // further down, but this runs only on scroll, after onCreateView has set it.
        mEndlessRecyclerViewScrollListener =
                new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        if (TextUtils.isEmpty(searchView.getQuery().toString())) {
                            transferTempListToOriginal();
                        }
                    }
                };
        rvContacts.addOnScrollListener(mEndlessRecyclerViewScrollListener);
        setContactsAdapter();

        searchView = view.findViewById(R.id.searchView);

        // Styling of the SearchView's inner text field is best effort: if the view is missing, the
        // exception is swallowed and the default colors stay.
        try {
            EditText searchEditText =
                    searchView.findViewById(R.id.search_src_text);
            searchEditText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.black2));
            searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black2));
        } catch (Exception e) {
        }

        try {
            // Looks the close button up by the framework id name at run time; if the lookup yields
            // no view, the exception is caught and the default icon stays.
            int closeButtonId =
                    getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView closeButtonImage = searchView.findViewById(closeButtonId);
            closeButtonImage.setImageResource(R.drawable.ic_close);
            closeButtonImage.setColorFilter(
                    ContextCompat.getColor(getActivity(), R.color.black2), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
        }

        // Submit and every keystroke both run the adapter's filter; it is skipped until the
        // adapter exists and has a list. Returning false keeps SearchView's default handling.
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String text) {
                        if (mLocalContactListAdapter != null
                                && mLocalContactListAdapter.getMContactList() != null) {
                            mLocalContactListAdapter.getFilter().filter(text);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        if (mLocalContactListAdapter != null
                                && mLocalContactListAdapter.getMContactList() != null) {
                            mLocalContactListAdapter.getFilter().filter(text);
                        }
                        return false;
                    }
                });
        // Start state: list and search hidden, no-data panel shown, until showCheckPermission
        // below finds the permission granted.
        rvContacts.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        svContactsNoData.setVisibility(View.VISIBLE);
        tv_no_data.setText(getContext().getString(R.string.no_contacts));

        tv_allow_permission = view.findViewById(R.id.tv_allow_permission);
        // debounce emits only after 300 ms without another tap, so a burst of taps opens the
        // upload prompt once. observeOn moves that emission back to the main thread, where the
        // dialog is built.
        RxView.clicks(tv_allow_permission)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        showContactUploadAlertDialog();
                    }
                });
        // Inside the no-data panel, the permission prompt is shown and the no-data text hidden.
        tv_no_data.setVisibility(View.GONE);
        ll_permission.setVisibility(View.VISIBLE);
        tv_privacy_policy.setTextColor(
                ContextCompat.getColor(getActivity(), R.color.black2));

        /** Set Spannable String On Locale Change**/
        String mPrivacyStringLocale = "", mFullString = "";
        // Link text and full sentence default to the en-US strings. Only en-US, es-ES, pt-PT and
        // ru-RU are matched exactly, so any other locale, including a bare language with no
        // country, keeps the English pair.
        Locale mCurrentLocale = getResources().getConfiguration().locale;
        mPrivacyStringLocale =
                Utils.getStringByLocal(
                        getActivity(), R.string.lbl_privacypolicy2, new Locale("en", "US"));
        mFullString =
                Utils.getStringByLocal(
                        getActivity(), R.string.lbl_contact_alert2, new Locale("en", "US"));

        if (mCurrentLocale.equals(new Locale("en", "US"))) {
            mPrivacyStringLocale =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_privacypolicy2, new Locale("en", "US"));
            mFullString =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_contact_alert2, new Locale("en", "US"));
            Log.e("tagLink", "mPrivacyStringLocale is " + mPrivacyStringLocale);
            Log.e("tagLink", "mFullString is " + mFullString);
            Log.e("tagLink", "english ");
        } else if (mCurrentLocale.equals(new Locale("es", "ES"))) {
            mPrivacyStringLocale =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_privacypolicy2, new Locale("es", "ES"));
            mFullString =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_contact_alert2, new Locale("es", "ES"));
            Log.e("tagLink", "mPrivacyStringLocale is " + mPrivacyStringLocale);
            Log.e("tagLink", "mFullString is " + mFullString);
            Log.e("tagLink", "spaninsh ");
        } else if (mCurrentLocale.equals(new Locale("pt", "PT"))) {
            mPrivacyStringLocale =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_privacypolicy2, new Locale("pt", "PT"));
            mFullString =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_contact_alert2, new Locale("pt", "PT"));
            Log.e("tagLink", "mPrivacyStringLocale is " + mPrivacyStringLocale);
            Log.e("tagLink", "mFullString is " + mFullString);
            Log.e("tagLink", "portuguese ");
        } else if (mCurrentLocale.equals(new Locale("ru", "RU"))) {
            mPrivacyStringLocale =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_privacypolicy2, new Locale("ru", "RU"));
            mFullString =
                    Utils.getStringByLocal(
                            getActivity(), R.string.lbl_contact_alert2, new Locale("ru", "RU"));
            Log.e("tagLink", "mPrivacyStringLocale is " + mPrivacyStringLocale);
            Log.e("tagLink", "mFullString is " + mFullString);
            Log.e("tagLink", "russian ");
        }
        // Both strings come from the same locale, so the phrase can be found inside the sentence
        // and turned into a link.
        makeTagLinks(mFullString, mPrivacyStringLocale, tv_privacy_policy);
        // false checks the permission without prompting: if it is granted, contacts load right
        // away; if not, only the permission panel is shown.
        showCheckPermission(false);
        return view;
    }

    /**
     * Finds the first case-insensitive occurrence of text in mFullString, colors it, makes it
     * clickable and clears its background. For "Read our Privacy Policy" and "privacy policy",
     * start is 9 and end is 23. If text is not found, start is -1 and setSpan throws; the
     * exception is logged and textView keeps its previous text.
     */
    private void makeTagLinks(String mFullString, String text, TextView textView) {
        try {
            Log.e("tagLink", "makeTagLinks is " + mFullString);
            Log.e("tagLink", "text is " + text);

            if (text == null || textView == null) {
                return;
            }

            SpannableString mSpannableString = new SpannableString(mFullString);
            List<String> listTagText = Arrays.asList(mFullString.split("\\s*,\\s"));

            int start = mFullString.toLowerCase().indexOf(text.toLowerCase());
            int end =
                    mFullString.toLowerCase().indexOf(text.toLowerCase()) + text.length();

            Log.e("tagLink", "start is " + start);
            Log.e("tagLink", "end is " + end);

            mSpannableString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(getActivity(), R.color.colorBlue_A700)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // MyClickableSpan opens the privacy policy screen when the marked range is tapped.
            mSpannableString.setSpan(new MyClickableSpan(mFullString), start, end, 0);

            mSpannableString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(getActivity(), R.color.colorBlue_A700)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(
                    new BackgroundColorSpan(
                            ContextCompat.getColor(getActivity(), R.color.transparent)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not route taps to a ClickableSpan, so
            // the link would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(mSpannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            Log.e("tagLink", "error is " + e.getMessage());
        }
    }

    /**
     * On API 23 and up the permission is checked and, if missing, requested. Below that,
     * READ_CONTACTS is granted at install, so the read starts directly.
     */
    private void showContact() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(true);
        } else {
            cancelAndRegenerateLocalContast();
        }
    }

    /**
     * Starts a fresh contact read, cancelling any running one first so only one task writes to the
     * shared lists. A cancelled AsyncTask skips onPostExecute, so the old task's numbers are never
     * uploaded. Each run needs a new instance because an AsyncTask can execute only once. If the
     * permission is missing, the settings dialog and the permission panel are shown instead.
     */
    private void cancelAndRegenerateLocalContast() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(
                        getActivity(), Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    Utils.getInstance()
                            .showAlertSettingDialog(getActivity(), getString(R.string.lbl_open_setting));
                    tv_no_data.setVisibility(View.GONE);
                    ll_permission.setVisibility(View.VISIBLE);
                } else {
                    if (mGetLocalContacts != null) {
                        mGetLocalContacts.cancel(true);
                        mGetLocalContacts = null;
                    }
                    mGetLocalContacts = new GetLocalContacts();
                    mGetLocalContacts.execute();
                }
            } else {
                if (mGetLocalContacts != null) {
                    mGetLocalContacts.cancel(true);
                    mGetLocalContacts = null;
                }
                mGetLocalContacts = new GetLocalContacts();
                mGetLocalContacts.execute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * With requestPermission false, a missing permission does nothing here. After an earlier
     * denial shouldShowRequestPermissionRationale is true, and the user is sent to the settings
     * dialog rather than the system prompt. Otherwise the system prompt is raised with
     * MY_PERMISSION_REQUEST_CODE. A granted permission starts the read.
     */
    protected void checkPermission(boolean requestPermission) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(
                        getActivity(), Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (requestPermission) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(), Manifest.permission.READ_CONTACTS)) {
                            Utils.getInstance()
                                    .showAlertSettingDialog(getActivity(), getString(R.string.lbl_open_setting));
                        } else {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    MY_PERMISSION_REQUEST_CODE);
                        }
                    }
                } else {
                    cancelAndRegenerateLocalContast();
                }
            } else {
                cancelAndRegenerateLocalContast();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called from onCreateView and also public. It does nothing while detached from an activity.
     * When permission is held, it switches the screen to the list and loads contacts. Otherwise it
     * shows the permission panel and defers to checkPermission.
     */
    public void showCheckPermission(boolean requestPermission) {
        try {
            if (getActivity() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(
                            getActivity(), Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        svContactsNoData.setVisibility(View.GONE);
                        rvContacts.setVisibility(View.VISIBLE);
                        searchView.setVisibility(View.VISIBLE);
                        cancelAndRegenerateLocalContast();
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                        ll_permission.setVisibility(View.VISIBLE);
                        checkPermission(requestPermission);
                    }
                } else {
                    svContactsNoData.setVisibility(View.GONE);
                    rvContacts.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.VISIBLE);
                    cancelAndRegenerateLocalContast();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the first entry of grantResults is read, since only READ_CONTACTS is requested. An
     * empty array, as when the request is interrupted, throws and the exception is swallowed.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == MY_PERMISSION_REQUEST_CODE) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Map<String, Integer> perms = new HashMap<>();
                    // Counts denials; it stays 0 only when the first result is granted.
                    Integer Contacts = 0;
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Contacts++;
                        perms.put(permissions[0], grantResults[0]);
                    }

                    // Granted starts a fresh contact read. When denied and the system would still
                    // show a rationale, the user only gets a message. When denied with the prompt
                    // suppressed, the user is pointed to the app settings.
                    if (Contacts == 0) {
                        if (mGetLocalContacts != null) {
                            mGetLocalContacts.cancel(true);
                            mGetLocalContacts = null;
                        }
                        mGetLocalContacts = new GetLocalContacts();
                        mGetLocalContacts.execute();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(), Manifest.permission.READ_CONTACTS)) {
                            showToast(getString(R.string.lbl_contact_deny_permission));
                        } else {
                            Utils.getInstance()
                                    .showAlertSettingDialog(getActivity(), getString(R.string.lbl_open_setting));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows msg through Utils.showAlertMessage; skipped when the activity is gone or finishing.
     */
    private void showToast(String msg) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Utils.showAlertMessage(getActivity(), msg);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uploads the JSON array of numbers built by GetLocalContacts. Any HTTP response, success or
     * error, leads on to callGetSyncContact. A transport failure or no connection ends the flow
     * here: it refreshes the adapter with contactSyncList and dismisses the progress dialog opened
     * in onPreExecute.
     */
    private void callUploadContactAPI(String jsonArray) {
        try {
            if (Utils.isOnline(requireContext())) {
                Log.e("tagContacts", "callUploadContactAPI called callingUploadListApi " + callingUploadListApi);
                // A second upload while one is pending is dropped without any change to the
                // screen.
                if (!callingUploadListApi) {
                    callingUploadListApi = true;
                    // Sends the stored user id, the JSON text and the stored language id.
                    apiCall.uploadUserContact(PreferenceHelper.getStringPreference(getActivity(), ConstantData.Companion.getKEY_PREF_ID()), jsonArray,
                            PreferenceHelper.getStringPreference(getActivity(), ConstantData.Companion.getKEY_LAN_ID())).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            // The flag is cleared before chaining, so a later read can upload
                            // again.
                            callingUploadListApi = false;
                            callGetSyncContact();
                        }

                        // On a transport failure the no-data text replaces the permission prompt,
                        // and the adapter is refreshed with whatever contactSyncList holds, which
                        // is empty after a fresh read.
                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    ll_permission.setVisibility(View.GONE);
                                    callingUploadListApi = false;
                                    notifyLocalDataset();
                                    Utils.getInstance().dismissDialog();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                // Offline: the same cleanup as a failed upload, plus a connection message.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    ll_permission.setVisibility(View.GONE);
                    notifyLocalDataset();
                    Utils.getInstance().dismissDialog();
                    Utils.showAlertMessage(requireContext(), getActivity().getResources().getString(R.string.lbl_check_internet_connection));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands contactSyncList to the adapter's filter list and redraws; when no adapter exists yet,
     * setContactsAdapter builds one over contactSyncList instead.
     */
    private void notifyLocalDataset() {
        if (mLocalContactListAdapter != null) {
            Log.e("tagContacts", "notifyLocalDataset() called is " + contactSyncList.size());
            mLocalContactListAdapter.updateFilterList(contactSyncList);
            mLocalContactListAdapter.notifyDataSetChanged();
        } else {
            setContactsAdapter();
        }
    }

    /**
     * Fetches the server's contacts and invited numbers, merges them into tempSyncList and shows
     * the first page. Whatever the outcome (offline, failure or response), the calling flag is
     * reset and the panels, adapter and progress dialog are refreshed, as long as the activity is
     * still present.
     */
    private void callGetSyncContact() {
        try {
            if (Utils.isOnline(requireContext())) {
                Log.e("tagContacts", "callGetSyncContact called callingGetContactSyncApi " + callingGetContactSyncApi);
                if (!callingGetContactSyncApi) {
                    callingGetContactSyncApi = true;
                    apiCall.getContactSync(PreferenceHelper.getStringPreference(getActivity(), ConstantData.Companion.getKEY_PREF_ID()), PreferenceHelper.getStringPreference(getActivity(), ConstantData.Companion.getKEY_LAN_ID())).enqueue(new Callback<ContactList>() {
                        @Override
                        public void onResponse(Call<ContactList> call, Response<ContactList> response) {
                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    callingGetContactSyncApi = false;
                                    // A body is used only when success is "1", compared ignoring
                                    // case; otherwise tempSyncList keeps just the locally read
                                    // rows, which are still paged in below.
                                    if (response != null && response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                                            // Puts the server rows in front of the local ones:
                                            // with local [A, B] and server [S], tempSyncList
                                            // becomes [S, A, B].
                                            List<ContactModel> tempDisplayList = new ArrayList<>();
                                            if (tempSyncList != null) {
                                                tempDisplayList.addAll(tempSyncList);
                                                tempSyncList.clear();
                                                tempSyncList.addAll(response.body().getData());
                                                tempSyncList.addAll(tempDisplayList);
                                            }
                                        }
                                        if (response.body().getInvitedcontacts() != null && response.body().getInvitedcontacts().size() > 0) {
                                            listInvitedcontacts = new ArrayList<>();
                                            listInvitedcontacts.addAll(response.body().getInvitedcontacts());
                                        }

                                        Log.e("tagContacts", "tempSyncList is " + tempSyncList.size());
                                        // Drops every row whose number equals an invited contact's
                                        // number, ignoring case. Removal goes through the
                                        // Iterator, so the list can change during the loop without
                                        // a ConcurrentModificationException. The inner break stops
                                        // after the first match because the row is already gone.
                                        for (Iterator<ContactModel> mContactModel = tempSyncList.iterator(); mContactModel.hasNext(); ) {
                                            Log.e("tagContacts", " ");
                                            Log.e("tagContacts", " ============================ ===============  ");
                                            Log.e("tagContacts", "mContactModel tempSyncList is " + tempSyncList.size());
                                            Log.e("tagContacts", "tempSyncList is listInvitedcontacts is " + listInvitedcontacts.size());
                                            ContactModel mModel = mContactModel.next();
                                            for (int j = 0; j < listInvitedcontacts.size(); j++) {
                                                if (listInvitedcontacts.get(j) != null && listInvitedcontacts.get(j).getContact_number().equalsIgnoreCase(mModel.getContactNo())) {
                                                    mContactModel.remove();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    Log.e("tagContacts", "callGetSyncContact called callingGetContactSyncApi onResponse ");
                                    // Order matters: sort the whole waiting list, move the first
                                    // page across, set panel visibility, then push the rows to the
                                    // adapter.
                                    sortingLocalContactList();
                                    transferTempListToOriginal();
                                    showContactList();
                                    notifyLocalDataset();
                                    Utils.getInstance().dismissDialog();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Unlike onResponse, no page is moved into contactSyncList here; the
                        // panels and adapter are only refreshed with what they already hold.
                        @Override
                        public void onFailure(Call<ContactList> call, Throwable t) {
                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    callingGetContactSyncApi = false;
                                    showContactList();
                                    notifyLocalDataset();
                                    Utils.getInstance().dismissDialog();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                // Offline: the same cleanup as a failed request, plus a connection message.
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        callingGetContactSyncApi = false;
                        showContactList();
                        notifyLocalDataset();
                        Utils.getInstance().dismissDialog();
                        Utils.showAlertMessage(requireContext(), getActivity().getResources().getString(R.string.lbl_check_internet_connection));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Reached when, for example, requireContext throws because the fragment is detached;
            // the cleanup still runs only if an activity is present.
            try {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    callingGetContactSyncApi = false;
                    showContactList();
                    notifyLocalDataset();
                    Utils.getInstance().dismissDialog();
                    e.printStackTrace();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Moves the next page from the front of tempSyncList onto the end of contactSyncList. With 14
     * rows waiting and a page size of 10, the first call moves 10 and leaves 4, and the next call
     * moves those 4. Nothing happens when tempSyncList is empty or the activity is gone, so the
     * scroll listener can call this freely.
     */
    private void transferTempListToOriginal() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (contactSyncList == null) {
                    contactSyncList = new ArrayList<>();
                }
                if (tempSyncList == null) {
                    tempSyncList = new ArrayList<>();
                }
                Log.e("tagContacts", "transferTempListToOriginal called");
                Log.e("tagContacts", "contactSyncList before adding all is " + contactSyncList.size());
                Log.e("tagContacts", "tempSyncList after adding all is " + tempSyncList.size());
                Log.e("tagContacts", "tempSyncList after adding all is " + tempSyncList.size());
                Log.e("tagContacts", "transferMinPaginationData " + transferMinPaginationData);
                if (tempSyncList.size() > 0) {
                    if (tempSyncList.size() > transferMinPaginationData) {
                        // addAll copies from the subList view before clear removes that same range
                        // from tempSyncList; reversing these two steps would lose the page.
                        contactSyncList.addAll(tempSyncList.subList(0, transferMinPaginationData));
                        tempSyncList.subList(0, transferMinPaginationData).clear();
                    } else {
                        contactSyncList.addAll(tempSyncList);
                        tempSyncList.clear();
                    }
                    Log.e("tagContacts", "contactSyncList after adding all is " + contactSyncList.size());
                    notifyLocalDataset();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sorts the waiting rows by contact name with String.compareTo, which is case-sensitive, so
     * "Zoe" comes before "adam". Exceptions from the comparator are swallowed.
     */
    private void sortingLocalContactList() {
        try {
            if (tempSyncList != null && tempSyncList.size() > 0) {
                Collections.sort(tempSyncList, new Comparator<ContactModel>() {
                    public int compare(ContactModel o1, ContactModel o2) {
                        return o1.getContactName().compareTo(o2.getContactName());
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * With the permission missing, the permission panel is shown. With it granted, or below API
     * 23, the permission panel is hidden and the visibility of tv_no_data follows whether
     * contactSyncList has rows.
     */
    private void showContactList() {
        try {
            if (getActivity() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(
                            getActivity(), Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (contactSyncList != null && contactSyncList.size() > 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                            ll_permission.setVisibility(View.GONE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                            ll_permission.setVisibility(View.GONE);
                        }
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                        ll_permission.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (contactSyncList != null && contactSyncList.size() > 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        ll_permission.setVisibility(View.GONE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                        ll_permission.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the adapter over contactSyncList and wires the row actions: add friend calls
     * callLikeRejectAPI, a row click calls callInvitationApi, and the invite callback does
     * nothing. Any exception is printed and stops the setup at that step.
     */
    private void setContactsAdapter() {
        try {
            Log.e("tagContacts", "setContactsAdapter() called");
            if (getActivity() != null && !getActivity().isFinishing()) {
                showContactList();
                if (contactSyncList != null) {
                    Log.e("tagContacts", "contactSyncList != null");
                    rvContacts.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.VISIBLE);
                    Log.e("tagContacts", "contactSyncList is " + contactSyncList.size());
                    mLocalContactListAdapter = new LocalContactListAdapter(getActivity(), contactSyncList, new LocalContactListAdapter.onItemClickListener() {
                        @Override
                        public void onOnClickAddFriend(ContactModel mContactModel) {
                            try {
                                callLikeRejectAPI(mContactModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClickListener(ContactModel mContactModel) {
                            try {
                                callInvitationApi(mContactModel);
                            } catch (ActivityNotFoundException e) {
                            }
                        }

                        @Override
                        public void onInviteClickListener(ContactModel mContactModel) {

                        }
                    });
                    ItemOffsetDecoration mItemDecoration = new ItemOffsetDecoration(requireContext(), R.dimen.dim_5);
                    rvContacts.addItemDecoration(mItemDecoration);
                    rvContacts.setAdapter(mLocalContactListAdapter);

                    notifyLocalDataset();
                    // Nested scrolling is turned off, so the RecyclerView does not pass its
                    // scrolling to a scrolling parent.
                    rvContacts.setNestedScrollingEnabled(false);
                } else {
                    rvContacts.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a like for the row's id along with the user id, the language id and the app's
     * membership type id. Any HTTP response marks the friend in the adapter; a transport failure
     * only closes the progress dialog. Offline, a message is shown and no request is made.
     */
    public void callLikeRejectAPI(ContactModel mContactModel) {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && mContactModel != null) {
                if (Utils.isOnline(getActivity())) {
                    Utils.getInstance().showProgressDialog(getActivity());
                    apiCall.updateLikeRejectStatus(PreferenceHelper.getStringPreference(requireContext(), ConstantData.Companion.getKEY_PREF_ID()),
                            mContactModel.getId(), ConstantData.Companion.getPARAM_KEY_LIKE(), PreferenceHelper.getStringPreference(getActivity(), ConstantData.Companion.getKEY_LAN_ID()), MuldexApplication.Companion.getInstance().getStrMembershipTypeID())
                            .enqueue(new Callback<BaseModel>() {
                                @Override
                                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                    try {
                                        // response is checked only for null; the HTTP status and
                                        // body are not examined.
                                        if (response != null) {
                                            updateFrdStatusInAdapter(mContactModel.getId());
                                        }
                                        Utils.getInstance().dismissDialog();
                                    } catch (Exception ignore) {
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseModel> call, Throwable t) {
                                    Utils.getInstance().dismissDialog();
                                }
                            });
                } else {
                    Utils.showAlertMessage(getActivity(), getString(R.string.lbl_check_internet_connection));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets frd status "3" on the first row whose id matches, ignoring case, in both the full and
     * the filtered list, so the change shows whether or not a search is active, then redraws.
     */
    private void updateFrdStatusInAdapter(String friendId) {
        try {
            if (mLocalContactListAdapter != null) {
                if (mLocalContactListAdapter.getMContactList() != null) {
                    for (int i = 0; i < mLocalContactListAdapter.getMContactList().size(); i++) {
                        if (mLocalContactListAdapter.getMContactList().get(i).getId().equalsIgnoreCase(friendId)) {
                            mLocalContactListAdapter.getMContactList().get(i).setFrdStatus("3");
                            break;
                        }
                    }
                }
                if (mLocalContactListAdapter.getItemsFilteredContactList() != null) {
                    for (int i = 0; i < mLocalContactListAdapter.getItemsFilteredContactList().size(); i++) {
                        if (mLocalContactListAdapter.getItemsFilteredContactList().get(i).getId().equalsIgnoreCase(friendId)) {
                            mLocalContactListAdapter.getItemsFilteredContactList().get(i).setFrdStatus("3");
                            break;
                        }
                    }
                }
                mLocalContactListAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Records an invite for the row's number, then opens an SMS composer addressed to it. The
     * request is skipped when the number is missing or empty. If the request fails, no SMS
     * composer opens, because only onResponse starts it.
     */
    public void callInvitationApi(ContactModel mContactModel) {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && mContactModel != null && mContactModel.getContactNo() != null && !TextUtils.isEmpty(mContactModel.getContactNo())) {
                if (Utils.isOnline(getActivity())) {
                    // The progress dialog opened here is closed in both callbacks.
                    Utils.getInstance().showProgressDialog(getActivity());
                    apiCall.storefriendsinvitation(PreferenceHelper.getStringPreference(getActivity(), ConstantData.Companion.getKEY_PREF_ID()),
                            mContactModel.getContactNo()).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            try {
                                Utils.getInstance().dismissDialog();
                                // The server message is shown only when both success and message
                                // are non-empty; the value of success itself is not checked.
                                if (response != null && response.body() != null && response.body().getSuccess() != null && !TextUtils.isEmpty(response.body().getSuccess())
                                        && response.body().getMessage() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                                    Utils.showAlertMessage(ShowContactListFragment.this.getActivity(), response.body().getMessage());
                                }
                                // The row is removed before the composer opens, so returning to
                                // the screen shows the list without it.
                                removeContactFromList(mContactModel.getContactNo());
                                // ACTION_VIEW on an smsto: URI with the sms_body extra opens a
                                // messaging app addressed to the number, with the invite text
                                // prefilled. If no app can handle it, startActivity throws and the
                                // catch below swallows the exception.
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                sendIntent.putExtra("sms_body", getString(R.string.lbl_invite_msg) + "\nhttps://play.google.com/store/apps/details?id=YOUR_APP_ID");
                                sendIntent.setData(Uri.parse("smsto:" + mContactModel.getContactNo()));
                                sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(sendIntent);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            Utils.getInstance().dismissDialog();
                        }
                    });
                } else {
                    Utils.showAlertMessage(getActivity(), getString(R.string.lbl_check_internet_connection));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first row with this number, ignoring case, from the adapter's filtered list
     * only, then redraws.
     */
    private void removeContactFromList(String contactNo) {
        try {
            if (mLocalContactListAdapter != null) {
                if (mLocalContactListAdapter.getItemsFilteredContactList() != null) {
                    for (int i = 0; i < mLocalContactListAdapter.getItemsFilteredContactList().size(); i++) {
                        if (mLocalContactListAdapter.getItemsFilteredContactList().get(i).getContactNo().equalsIgnoreCase(contactNo)) {
                            mLocalContactListAdapter.getItemsFilteredContactList().remove(i);
                            break;
                        }
                    }
                }
                mLocalContactListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Every return to the screen resets panel visibility, hides the keyboard and empties the
     * search box. When the query was non-empty, clearing it fires onQueryTextChange with "", which
     * resets the adapter's filter.
     */
    @Override
    public void onResume() {
        super.onResume();
        showContactList();
        if (getActivity() != null && !getActivity().isFinishing()) {
            Utils.getInstance().hideKeyboardFrom(getActivity(), searchView);
            Utils.getInstance().hideKeyboard(getActivity());
            searchView.setQuery("", true);
            searchView.clearFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && !getActivity().isFinishing() && searchView != null) {
            oldTextSearch = searchView.getQuery().toString();
        }
    }

    /**
     * Reads phone numbers off the main thread, with onPreExecute and onPostExecute running on the
     * main thread before and after doInBackground. The ContactModel rows go straight into
     * tempSyncList, while the returned JSON array is what gets uploaded.
     */
    private class GetLocalContacts extends AsyncTask<String, String, JSONArray> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Both lists are emptied so a repeated read does not append to the rows of a
                // previous one.
                contactSyncList.clear();
                tempSyncList.clear();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The no-data panel is hidden and the progress dialog stays up through the
                    // read, upload and sync; callGetSyncContact or an error path closes it.
                    svContactsNoData.setVisibility(View.GONE);
                    Utils.getInstance().showProgressDialog(requireActivity());
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            // Holds one JSON object per kept phone row, each of the form {"numbers": [number]}.
            JSONArray mArray = new JSONArray();
            try {
                // Query the device's phone contacts
                Cursor phones = MuldexApplication.Companion.getInstance().getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, null, null, null);

                contactSyncList.clear();
                tempSyncList.clear();

                // Iterate through local phones data
                // and collect numbers longer than 6 digits into tempSyncList
                while (phones.moveToNext()) {
                    // A contact with several numbers appears as several phone rows, so it yields
                    // several models and several JSON objects.
                    ContactModel mContactModel = new ContactModel();
                    JSONObject mJSONObject = new JSONObject();
                    JSONArray numbers = new JSONArray();
                    JSONArray emailsList = new JSONArray();

                    // Get number and strip its formatting
                    String number = phones.getString(
                            phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // '+' is always removed, but other characters are stripped only when the
                    // number contains '-'. "+1 555-123-4567" becomes "15551234567", while "(555)
                    // 1234567" stays as it is.
                    if (number.contains("+")) {
                        number = number.replace("+", "");
                    }
                    if (number.contains("-")) {
                        number = number.replaceAll("\\D", "");
                    }
                    // Keeps only numbers longer than 6 characters, so "12345" is dropped. Only the
                    // number, an empty image and the local type are set on the model.
                    if (number != null && number.length() > 6) {
                        numbers.put(number);
                        mContactModel.setContactImg("");
                        mContactModel.setContactNo(number);
                        mContactModel.setTypeContact(ConstantData.Companion.getKEY_LOCAL_CONTACT());
                        tempSyncList.add(mContactModel);
                        try {
                            mJSONObject.put("numbers", numbers);
                            mArray.put(mJSONObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                phones.close();
            } catch (Exception e) {

            }
            // A failure partway through returns the objects built so far, which may be an empty
            // array.
            return mArray;
        }

        /**
         * Runs on the main thread only when the task was not cancelled, and starts the upload with
         * the array's JSON text.
         */
        @Override
        protected void onPostExecute(JSONArray mArray) {
            Log.e("tagContacts", "onPostExecute() called callUploadContactAPI ");
            callUploadContactAPI(mArray.toString());
        }
    }

    /**
     * Asks before reading contacts. Allow runs showContact, which checks or requests the
     * permission. Cancel hides the list and search and shows the no-data panel. The dialog cannot
     * be dismissed by back or outside taps.
     */
    private void showContactUploadAlertDialog() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage(getString(R.string.lbl_contact_alert1))
                        .setPositiveButton(getString(R.string.btn_allow), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (alertContactUploadDialog != null)
                                        alertContactUploadDialog.dismiss();
                                    showContact();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (alertContactUploadDialog != null)
                                        alertContactUploadDialog.dismiss();
                                    rvContacts.setVisibility(View.GONE);
                                    searchView.setVisibility(View.GONE);
                                    svContactsNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .setCancelable(false);
                // Any earlier copy is dismissed first, so only one prompt is on screen.
                if (alertContactUploadDialog != null)
                    alertContactUploadDialog.dismiss();
                alertContactUploadDialog = builder.create();
                alertContactUploadDialog.setCancelable(false);
                // The shared progress dialog is closed so it does not sit over this prompt.
                Utils.getInstance().dismissDialog();
                alertContactUploadDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows a single-button notice built the same way as the upload prompt; OK only dismisses it.
     */
    private void showCheckboxAlertDialog() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage(getString(R.string.lbl_contactcheckbox_alert))
                        .setPositiveButton(getString(R.string.lbl_okay), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (alertCheckboxAllowDialog != null)
                                        alertCheckboxAllowDialog.dismiss();
                                }
                            }
                        })
                        .setCancelable(false);
                if (alertCheckboxAllowDialog != null)
                    alertCheckboxAllowDialog.dismiss();
                alertCheckboxAllowDialog = builder.create();
                alertCheckboxAllowDialog.setCancelable(false);
                Utils.getInstance().dismissDialog();
                alertCheckboxAllowDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Link span for the privacy-policy phrase; a tap opens PrivacyPolicyActivity with
     * FLAG_ACTIVITY_SINGLE_TOP, whatever text was stored.
     */
    private class MyClickableSpan extends ClickableSpan {
        private final String mText;

        private MyClickableSpan(String text) {
            this.mText = text;
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
