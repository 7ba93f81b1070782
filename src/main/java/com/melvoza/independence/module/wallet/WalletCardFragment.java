/*
 * Builds the form for entering a payout account, in one of two layouts chosen by the t argument,
 * and hands the entered name, number and detected card type to its host through getName, getCard
 * and getCardId. In the bank-card layout the fragment listens to its own number field. Each edit
 * strips spaces and checks the digits against the start_with prefixes of the card types loaded
 * from MetaDataManager. The first match fills the type field and cardId. The card-type list is
 * loaded in onCreateView, so afterTextChanged relies on the view having been created first.
 */
package com.melvoza.independence.module.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.WalletCardBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.view.edittext.AddSpaceTextWatcher;

import java.util.List;

public class WalletCardFragment extends BaseFragment implements TextWatcher {
    private View view;
    private TextView name, card;
    private TextView test_card;
    private EditText name_et;
    private EditText card_et, test_card_et;
    /**
     * This is set by newInstance and kept in the arguments. "1" gives the account layout with no card-type row, and any
     * other value gives the bank-card layout.
     */
    private String t;
    private List<WalletCardBean> cards;
    private AddSpaceTextWatcher asEditTexts;
    /**
     * Id of the card type matched from the typed number, or -1 when nothing matches. Only
     * afterTextChanged changes it, so in the account layout it stays -1.
     */
    int cardId = -1;
    private LinearLayout test_card_ll;

    public static WalletCardFragment newInstance(String t) {
        WalletCardFragment fragment = new WalletCardFragment();
        fragment.t = t;
        Bundle args = new Bundle();
        // Kept in the arguments as well as the field because a fragment recreated by the system
        // comes back through the no-argument constructor with only its arguments, which
        // onActivityCreated then reads.
        args.putString("t", t);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cards = MetaDataManager.getInstance(getContext()).getWallet_card_types();
        view = inflater.inflate(R.layout.fragment_card, null);
        name = view.findViewById(R.id.name);
        card = view.findViewById(R.id.card);
        test_card = view.findViewById(R.id.test_card);
        name_et = view.findViewById(R.id.name_et);
        card_et = view.findViewById(R.id.card_et);
        test_card_et = view.findViewById(R.id.test_card_et);
        test_card_ll = view.findViewById(R.id.test_card_ll);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (t == null && getArguments() != null) t = getArguments().getString("t");
        if (t.equals("1")) {
            name.setText("用户名");
            card.setText("账号");
            card_et.setHint("请输入您的支付宝账号");
            test_card_ll.setVisibility(View.GONE);
        } else {
            name.setText("持卡人");
            card.setText("卡号");
            card_et.setHint("请输入您的银行卡号");
            test_card_ll.setVisibility(View.VISIBLE);
            test_card.setText("卡类型");

            // Only this branch registers the listener, so prefix matching runs for bank cards
            // alone.
            card_et.addTextChangedListener(this);
            asEditTexts = new AddSpaceTextWatcher(card_et, 24);

            card_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        }


    }

    public String getName() {
        return name_et.getText().toString();
    }

    public String getCard() {

        if (card_et.getText().toString() == null) return card_et.getText().toString();
        // Removes the spaces the space watcher inserts, so "6222 0202 1234" comes back as
        // "622202021234".
        return card_et.getText().toString().replace(" ", "");
    }

    public int getCardId() {
        return cardId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        for (WalletCardBean beans : cards) {
            String[] strings = beans.getStart_with();
            for (String a : strings) {
                if (s != null && !s.equals("")) {
                    String str = s.toString().replace(" ", "");
                    // The first card type in list order with a matching prefix wins, and the
                    // method returns at once. Spaces are stripped before comparing, so "6222 02"
                    // becomes "622202" and matches a type that lists "62".
                    if (str.startsWith(a)) {
                        test_card_et.setText(beans.getName());
                        cardId = beans.getId();
                        return;
                    }
                }
            }
        }
        // Reached when no prefix matched, so a number edited away from a known prefix clears the
        // type shown and resets cardId.
        test_card_et.setText("");
        cardId = -1;

    }
}
