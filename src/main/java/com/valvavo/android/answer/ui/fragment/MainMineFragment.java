/*
 * Builds the mine tab. refresh runs on every resume, and when the tab becomes visible while
 * already resumed. It redraws the head, the balance and the level bar from the local quiz record,
 * then asks for the withdraw config and redraws the option grid and the selected option's
 * conditions. Tapping a cell selects it and redraws those conditions. Either withdraw button sends
 * the selected option to the SDK and refreshes on success. A UserAmountMsg of type 1 from anywhere
 * redraws only the balance text, and the "new_user_03_show_btn" flag drives a guide that
 * preselects a type 1 option.
 */
package com.valvavo.android.answer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.welrotec.cyzqb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.ui.activity.SettingActivity;
import com.valvavo.android.answer.ui.adapter.MineWithdrawalAdapter;
import com.valvavo.android.answer.ui.adapter.WithdrawRecordAdapter;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valvavo.android.answer.widget.MyStateLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

/**
 * The mine page: the user's head, level and balance, the progress to the next level, the withdraw
 * options with the conditions of the selected one, the withdraw buttons, the withdraw records and
 * the way to the settings.
 */
public class MainMineFragment extends Fragment {

    ImageView mSettingBtn;
    MyStateLayout mStateLayout;
    ImageView mUserImg;
    TextView mUserLevelTv;
    TextView mTotalPriceTv;
    TextView mQuizDistanceTv;
    ProgressBar mQuizPb;
    ImageView mWithdrawalBtn1;
    /** Holds the withdraw records, shown by the records button. */
    RecyclerView mWithdrawRecordRv;
    TextView mWithdrawRecordBtn;
    RecyclerView mWithdrawalRv;
    ImageView m03GuideIv;
    ImageView mWithdrawGuideIv;
    ImageView mWithdrawalBtn3;
    TextView mWithdrawTitleTv;
    ImageView mStage1Iv;
    ImageView mStage2Iv;
    LinearLayout mWithdrawStagePbLayout;
    ProgressBar mWithdrawStage1Pb;
    ProgressBar mWithdrawStage2Pb;
    ProgressBar mWithdrawStage3Pb;
    LinearLayout mWithdraw30Layout;
    ProgressBar mWithdraw30LevelPb;
    TextView mWithdraw30LevelTv;
    TextView mWithdrawLevelTv;
    TextView mWithdrawStageProgressTv;
    TextView mWithdrawInfoTv;
    TextView mShuomingTv;
    LinearLayout _LinearLayoutWebView;

    /**
     * Released in onDestroyView, after the RxBus subscription is disposed.
     */
    private Unbinder mUnbinder;
    private Disposable mAmountDisposable;
    private final QuizValueUtil mValueUtil = QuizValueUtil.getInstance();
    private final SharedPreferencesUtil mSpUtil = SharedPreferencesUtil.getInstance();
    private final MineWithdrawalAdapter mWithdrawalAdapter = new MineWithdrawalAdapter();
    private final WithdrawRecordAdapter mRecordAdapter = new WithdrawRecordAdapter();
    /**
     * Replaced only by a config with at least one option; showItem reads its level and daysLogin.
     */
    private WithdrawConfigV3 mConfig = new WithdrawConfigV3();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_mine_fcct, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Three options per row.
        mWithdrawalRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mWithdrawalRv.setAdapter(mWithdrawalAdapter);
        // The holders set no click listener of their own, so each cell gets one as it attaches.
        mWithdrawalRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // For a view being removed the position can be NO_POSITION, which selectItem
                // ignores.
                child.setOnClickListener(v -> selectItem(mWithdrawalRv.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
        mWithdrawRecordRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mWithdrawRecordRv.setAdapter(mRecordAdapter);
        mSettingBtn.setOnClickListener(v -> SettingActivity.intentTo(getContext()));
        mWithdrawalBtn1.setOnClickListener(v -> withdraw());
        mWithdrawalBtn3.setOnClickListener(v -> withdraw());
        mWithdrawRecordBtn.setOnClickListener(v -> showRecords());
        // Observed on the main thread, so the balance text is set there whichever thread posted
        // the message.
        mAmountDisposable = RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    // The null check drops a message that arrives after the views were released.
                    if (msg.getType() == 1 && mTotalPriceTv != null) {
                        showBalance();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check prevents a refresh before the tab is resumed; once it resumes,
        // onResume refreshes anyway.
        if (isVisibleToUser && isResumed()) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAmountDisposable.dispose();
        mUnbinder.unbind();
    }

    private void refresh() {
        showUser();
        showBalance();
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        // With no stored record the user counts as 0 correct answers, which is level 0.
        int total = record == null ? 0 : record.getTotalTrueAnswer();
        // Example: 25 correct answers give level 1, from 10 and to 30, so the bar has max 20 and
        // progress 15, and the text asks for 5 more answers to reach Lv.2.
        int level = mValueUtil.getUserLevel(total);
        int from = mValueUtil.getLevelNeedTopics(level);
        int to = mValueUtil.getLevelNeedTopics(level + 1);
        mUserLevelTv.setText("Lv." + level);
        mQuizPb.setMax(to - from);
        mQuizPb.setProgress(total - from);
        mQuizDistanceTv.setText("再答对" + (to - total) + "题升到Lv." + (level + 1));
        // The quiz page sets this flag at the first withdrawal chance (5 correct answers).
        m03GuideIv.setVisibility(mSpUtil.getBoolean("new_user_03_show_btn", false) ? View.VISIBLE : View.GONE);
        mValueUtil.getWithdrawConfig(config -> {
            // The callback can come after the views are gone. An empty or missing option list
            // keeps the previous grid and mConfig.
            if (mWithdrawalRv == null || config.withdrawConfigs == null || config.withdrawConfigs.isEmpty()) {
                return;
            }
            mConfig = config;
            // The guide's visibility, set just above from the preference, decides the
            // preselection.
            boolean guide = m03GuideIv.getVisibility() == View.VISIBLE;
            int selected = mWithdrawalAdapter.getCurrentSelectItem();
            // The previous choice survives a refresh unless the guide shows or the new list is too
            // short, and then selection falls back to 0.
            if (guide || selected >= config.withdrawConfigs.size()) {
                selected = 0;
            }
            // While the guide shows, the last type 1 option wins: types [2,1,2,1] select index 3,
            // and with no type 1 the choice stays 0.
            for (int i = 0; guide && i < config.withdrawConfigs.size(); i++) {
                if (config.withdrawConfigs.get(i).type == 1) {
                    selected = i;
                }
            }
            mWithdrawalAdapter.addItems(config.withdrawConfigs);
            mWithdrawalAdapter.setSelectItem(selected);
            mShuomingTv.setText(config.tipBarList == null ? "" : TextUtils.join("\n", config.tipBarList));
            showBalance();
            showItem();
        });
    }

    private void showUser() {
        String head = mSpUtil.getString("user_head_img");
        // Both the login flag and a non-empty head URL are needed. Otherwise the launcher icon
        // shows, which is also the placeholder while Glide loads.
        if (mSpUtil.getBoolean("user_is_login", false) && !TextUtils.isEmpty(head)) {
            Glide.with(this).load(head).apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_launcher).into(mUserImg);
        } else {
            mUserImg.setImageResource(R.mipmap.ic_launcher);
        }
    }

    private void showBalance() {
        mTotalPriceTv.setText(mValueUtil.getFormatValue(mValueUtil.getAccountBalance()) + "元");
    }

    private void selectItem(int pos) {
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        mWithdrawalAdapter.setSelectItem(pos);
        // The first tap on a cell while the 03 guide shows swaps it for the guide at the withdraw
        // buttons.
        if (m03GuideIv.getVisibility() == View.VISIBLE) {
            m03GuideIv.setVisibility(View.GONE);
            mWithdrawGuideIv.setVisibility(View.VISIBLE);
        }
        showItem();
    }

    /** The selected option's conditions: balance, days of login and level, as the server checks them. */
    private void showItem() {
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        float balance = mValueUtil.getAccountBalance();
        // item.balance is text and must parse as a number here, or parseFloat throws
        // NumberFormatException.
        float need = Float.parseFloat(item.balance);
        mWithdrawTitleTv.setText("提现" + item.balance + "元");
        // tipBar1 wins when it has text; otherwise info is shown.
        mWithdrawInfoTv.setText(TextUtils.isEmpty(item.tipBar1) ? item.info : item.tipBar1);
        // Every regular option needs level 30 or more: until then the page shows the way to level
        // 30, after that the option's three stages.
        boolean regular = item.type == 2;
        // For type 2 exactly one of the two layouts shows, chosen by level 30. Every other type
        // hides both.
        mWithdraw30Layout.setVisibility(regular && mConfig.level < 30 ? View.VISIBLE : View.GONE);
        mWithdrawStagePbLayout.setVisibility(regular && mConfig.level >= 30 ? View.VISIBLE : View.GONE);
        mWithdraw30LevelPb.setProgress(mConfig.level);
        mWithdraw30LevelTv.setText("升到Lv.30可提现（Lv." + mConfig.level + "/30）");
        // The stages compare balance with the option's amount, days logged in with totalDdays, and
        // level with totalLevel. Only the first two have a mark image.
        setStage(mWithdrawStage1Pb, mStage1Iv, balance, need);
        setStage(mWithdrawStage2Pb, mStage2Iv, mConfig.daysLogin, item.totalDdays);
        setStage(mWithdrawStage3Pb, null, mConfig.level, item.totalLevel);
        mWithdrawStageProgressTv.setText("余额" + mValueUtil.getFormatValue(balance) + "/" + item.balance
                + "元，连续登录" + mConfig.daysLogin + "/" + item.totalDdays + "天");
        mWithdrawLevelTv.setText("当前等级Lv." + mConfig.level + "，需要Lv." + item.totalLevel);
    }

    private void setStage(ProgressBar bar, ImageView mark, float value, float need) {
        bar.setMax(100);
        // Fill in percent, capped at 100. Example: balance 0.3 against 1 gives 30, and 1.5 against
        // 1 gives 100. A need of 0 or less counts as met and fills the bar.
        bar.setProgress(need <= 0 ? 100 : (int) Math.min(100, value * 100 / need));
        if (mark != null) {
            // The mark is fully opaque once the value reaches the need; otherwise it stays at 0.3.
            mark.setAlpha(value >= need ? 1f : 0.3f);
        }
    }

    private void withdraw() {
        // An empty adapter means no config has arrived yet, so there is no option to send.
        if (FastClickUtil.isFastClick() || mWithdrawalAdapter.getItemCount() == 0) {
            return;
        }
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        XSBusiSdk.withdraw(item, result -> {
            // The server message is shown whatever the outcome; ToastUtil posts it to the main
            // thread.
            ToastUtil.showShort(result.msg);
            if (result.code != 0) {
                return;
            }
            // Only a successful type 1 withdrawal ends the guide and sets the tip flag.
            if (item.type == 1) {
                // The quiz page shows the user's own withdrawal tip once it reads this.
                mSpUtil.putBoolean("new_user_03_show_btn", false);
                mSpUtil.putBoolean("tips_03_show", true);
            }
            // This fragment's own subscriber also receives the message and redraws the balance.
            RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
            // Skipped when the views were released before the SDK answered.
            if (mWithdrawalRv != null) {
                mWithdrawGuideIv.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    private void showRecords() {
        // The records button toggles the list, and a second tap hides it without fetching.
        if (mWithdrawRecordRv.getVisibility() == View.VISIBLE) {
            mWithdrawRecordRv.setVisibility(View.GONE);
            return;
        }
        XSBusiSdk.getWithdrawRecords(records -> {
            if (mWithdrawRecordRv == null) {
                return;
            }
            // An empty result still shows the list, together with the toast.
            if (records.isEmpty()) {
                ToastUtil.showShort("暂无提现记录");
            }
            mRecordAdapter.addItems(records);
            mWithdrawRecordRv.setVisibility(View.VISIBLE);
        });
    }
}
