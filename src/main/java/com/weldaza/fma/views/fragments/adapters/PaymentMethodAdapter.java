/*
 * Lists the credit-card payment methods from a PosCache as radio rows and keeps a single selection
 * in the cache's PaymentSelection, which also records the amount charged to each method. A row
 * counts as selected when the selection holds an amount for its method, so the checked state is
 * rebuilt from that shared object on each bind. Checking a row flows from the holder's radio
 * listener into the adapter's selectionListener. That listener moves the selection, refreshes the
 * old and new rows, and then tells the outside PaymentSelectionListener.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.pos.PosCache;
import com.weldaza.fma.pos.PaymentSelection;
import com.weldaza.mpowerfitnessstudio.R;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.connect.utils.PaymentUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodHolder> {

    private List<PaymentMethod> paymentMethods;
    private PaymentConfiguration paymentConfig;
    private BigDecimal amount;
    /**
     * Adapter index of the selected row, or -1 when there is none. It is used to refresh the row
     * that loses the selection.
     */
    private int selectedPosition;
    private PaymentMethod selectedMethod;
    private PaymentSelection paymentSelection;
    private PaymentMethodHolder.CardItemListener selectionListener;

    public interface PaymentSelectionListener{
        void onSelectionChanged(boolean selected, PaymentMethod method);
    }

    public PaymentMethodAdapter(PosCache cache, BigDecimal amount, PaymentSelectionListener listener) {
        this.amount = amount;
        this.selectedPosition = -1;
        loadData(cache);
        // Deselects the previously selected method before selecting the new one, so the cart
        // amount moves from the old card to the new one.
        this.selectionListener = (method, position, isSelected) -> {
            if (isSelected) {
                if (selectedMethod != null) {
                    paymentSelection.deselect(selectedMethod);
                }
                selectedMethod = method;
                // A null amount is charged as zero rather than passed on to the selection.
                BigDecimal cartAmount = this.amount == null ? BigDecimal.ZERO : this.amount;
                paymentSelection.select(selectedMethod, cartAmount);

                // The old row is refreshed first so its radio and amount clear, then the new row
                // so it shows the amount just stored.
                if (selectedPosition >= 0) {
                    notifyItemChanged(selectedPosition);
                }

                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            } else {
                selectedMethod = null;
                paymentSelection.deselect(method);
                notifyItemChanged(position);
                selectedPosition = -1;
            }

            listener.onSelectionChanged(isSelected, method);
        };
    }

    @Override
    public void onBindViewHolder(PaymentMethodHolder holder, int position) {
        PaymentMethod paymentMethod = paymentMethods.get(position);
        BigDecimal paymentAmount = paymentSelection.getAmount(paymentMethod);
        int acceptanceStatus = PaymentUtils.getAcceptanceStatus(paymentConfig, paymentMethod);
        holder.bind(paymentMethod, paymentAmount, acceptanceStatus, selectionListener);
    }

    @Override
    public PaymentMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_select_cc_row, parent, false);

        return new PaymentMethodHolder(view);
    }

    public void loadData(PosCache cache) {
        this.paymentSelection = cache.getPaymentSelection();
        this.paymentConfig = cache.getPaymentConfiguration();
        this.paymentMethods = PaymentUtils.filterByType(cache.getPaymentMethods(), "CreditCard");
        // Sorting uses the configuration's comparator, so row positions depend on it. For that
        // reason selectedPosition is looked up after sorting.
        Collections.sort(this.paymentMethods, PaymentUtils.getComparator(cache.getPaymentConfiguration()));
        List<PaymentMethod> selectedMethods = PaymentUtils.filterByType(cache.getPaymentSelection().getSelectedMethods(), "CreditCard");
        if (!selectedMethods.isEmpty()) {
            // Only the first already-selected credit card is restored, and indexOf returns -1 if
            // it is not among the filtered methods.
            this.selectedPosition = this.paymentMethods.indexOf(selectedMethods.get(0));
            this.selectedMethod = selectedMethods.get(0);
        }
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
        if (selectedMethod != null) {
            // Re-selecting with the new amount updates what the selection stores, and the
            // refreshed row then reads it back in onBindViewHolder.
            paymentSelection.select(selectedMethod, amount);
        }
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    public static class PaymentMethodHolder extends RecyclerView.ViewHolder {
        static NumberFormat amountFormat = PaymentUtils.getCurrencyFormat();
        RadioButton radioButton;
        TextView cardNameView;
        TextView amountView;
        private final View expiredView;

        public PaymentMethodHolder(View itemView) {
            super(itemView);
            amountFormat = PaymentUtils.getCurrencyFormat();
            radioButton = itemView.findViewById(R.id.radiobutton);
            cardNameView = itemView.findViewById(R.id.text_credit_card);
            amountView = itemView.findViewById(R.id.text_card_amount);
            expiredView = itemView.findViewById(R.id.text_expired);
        }

        private void updateAmount(boolean isSelected, int acceptanceStatus, BigDecimal amount) {
            Context context = amountView.getContext();

            @StringRes int message = 0;
            // Status 3 is the one case with a message. Any other status shows the amount or
            // nothing.
            switch (acceptanceStatus) {
                case 3:
                    message = R.string.pos_card_not_accepted;
                    break;
                default:
                    message = 0;
            }

            // The not-accepted message uses the smaller subtext size, while amounts use the header
            // size.
            @DimenRes int textSize = (message != 0) ? R.dimen.subtext_font_size : R.dimen.header_font_size;
            int size = context.getResources().getDimensionPixelSize(textSize);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            if (message != 0) {
                amountView.setText(context.getString(message));
            } else if (amount != null) {
                amountView.setText(amountFormat.format(amount));
            } else {
                amountView.setText("");
            }

            // The amount shows only for a checked row, while the not-accepted message stays
            // visible either way.
            int visibility = isSelected || message != 0 ? View.VISIBLE : View.GONE;
            amountView.setVisibility(visibility);
        }

        private void bindRadio(boolean isSelected, int acceptanceStatus, PaymentMethod paymentMethod, BigDecimal amount, CardItemListener listener) {
            radioButton.setOnCheckedChangeListener(null); // Force listener to be null so that it doesn't trigger due to initial setup
            radioButton.setChecked(isSelected); // Set initial visual state
            radioButton.setOnCheckedChangeListener((buttonView, checked) -> {
                updateAmount(checked, acceptanceStatus, amount);
                if (listener != null) {
                    // Position is read when the check changes rather than captured at bind, so it
                    // is correct even if the row has moved.
                    listener.onItemSelected(paymentMethod, getAdapterPosition(), checked);
                }
            });
            updateAmount(isSelected, acceptanceStatus, amount); // Set initial visual state
        }

        private void bindCardName(PaymentMethod paymentMethod, boolean selectable) {
            Drawable cardIcon = PaymentUtils.getCardIcon(PaymentUtils.getCardType(paymentMethod), cardNameView.getContext(), !selectable, false);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(cardNameView, cardIcon, null, null, null);
            String last4 = cardNameView.getContext().getString(R.string.pos_card_format, paymentMethod.getCardLastFour());
            cardNameView.setText(last4);
        }

        private void setSelectable(boolean selectable) {
            radioButton.setEnabled(selectable);
            itemView.setEnabled(selectable);
            // RadioButton.toggle only checks an unchecked button, so tapping the row of a
            // selectable card checks it and fires the radio listener.
            itemView.setOnClickListener(selectable ? view -> radioButton.toggle() : null);
        }

        private void bind(PaymentMethod paymentMethod, BigDecimal amount, int acceptanceStatus, CardItemListener listener) {
            // Only status 0 is selectable. Any other status disables the row and dims the card
            // icon.
            boolean selectable = acceptanceStatus == 0;
            setSelectable(selectable);
            // A non-null amount from the payment selection is what marks this card as checked.
            bindRadio(amount != null, acceptanceStatus, paymentMethod, amount, listener);
            bindCardName(paymentMethod, selectable);
            expiredView.setVisibility(paymentMethod.isExpired() ? View.VISIBLE : View.GONE);
        }

        public interface CardItemListener {
            void onItemSelected(PaymentMethod paymentMethod, int position, boolean selected);
        }

    }
}
