/*
 * Binds rows of the two withdrawal adapters into real views and reads back their text and colour.
 * Each test starts from an empty record database. In the first test, one option hides its amount
 * until a quiz record with 20 correct answers is saved. The second test checks the record list's
 * title by amount and its colours by status.
 */
package com.valvavo.android.answer.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.model.local.TestDatabases;
import com.welrotec.cyzqb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WithdrawAdaptersTest {

    /** No saved answers: the record database of a new install. */
    @Before
    public void newInstall() throws ReflectiveOperationException {
        TestDatabases.restart();
    }

    /**
     * Creates a fresh holder inside a FrameLayout hosted by a throwaway activity, binds the given
     * position and returns the view with the id. Nothing is reused, so each call reflects the
     * adapter's and the database's state at that moment; the last assertion of the first test
     * relies on this.
     */
    private static <T extends RecyclerView.ViewHolder> TextView text(RecyclerView.Adapter<T> adapter, int pos, int id) {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        T holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, pos);
        return holder.itemView.findViewById(id);
    }

    /**
     * Sets only balance, type and residue; every other field keeps its default.
     */
    private static WithdrawItemV3 item(String balance, int type, int residue) {
        WithdrawItemV3 item = new WithdrawItemV3();
        item.balance = balance;
        item.type = type;
        item.residue = residue;
        return item;
    }

    @Test
    public void optionsShowTheirAmountOnceUsedUpNewOrAfter20Answers() {
        MineWithdrawalAdapter adapter = new MineWithdrawalAdapter();
        // The first item (type 1, residue 0) shows its amount at once. The second (type 2, residue
        // -1) shows question marks while the database holds no record.
        adapter.addItems(Arrays.asList(item("0.3", 1, 0), item("300", 2, -1)));
        assertEquals("0.3元", text(adapter, 0, R.id.item_mine_withdrawal_tv).getText().toString());
        assertEquals("???元", text(adapter, 1, R.id.item_mine_withdrawal_tv).getText().toString());
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(20);
        // Saving a record with 20 correct answers is what makes the same row, bound again, show
        // its 300 amount.
        DBManager.getInstance().saveQuizRecord(record);
        assertEquals("300元", text(adapter, 1, R.id.item_mine_withdrawal_tv).getText().toString());
    }

    @Test
    public void recordsNameTheNewUserWithdrawalAndColourTheirState() {
        WithdrawRecordAdapter adapter = new WithdrawRecordAdapter();
        // The records get status 1, 2 and 3 in order. Amounts "0.3" and "300" produce the two
        // titles asserted below, while the third record ("0.30", status 3) is checked only for its
        // tips colour.
        String[] amounts = {"0.3", "300", "0.30"};
        WithdrawRecord[] records = new WithdrawRecord[3];
        for (int i = 0; i < 3; i++) {
            records[i] = new WithdrawRecord();
            records[i].amount = amounts[i];
            records[i].status = i + 1;
        }
        adapter.addItems(Arrays.asList(records));
        assertEquals("新手专享提现", text(adapter, 0, R.id.item_withdraw_title_tv).getText().toString());
        assertEquals("常规提现", text(adapter, 1, R.id.item_withdraw_title_tv).getText().toString());
        // Status 1 and status 2 give the price two different colours, and the tips of the status 3
        // row use the same colour as the status 2 price.
        assertEquals(0xFF5FC82A, text(adapter, 0, R.id.item_withdraw_price_tv).getCurrentTextColor());
        assertEquals(0xFFED5B42, text(adapter, 1, R.id.item_withdraw_price_tv).getCurrentTextColor());
        assertEquals(0xFFED5B42, text(adapter, 2, R.id.item_withdraw_tips_tv).getCurrentTextColor());
    }
}
