/*
 * Binds a mixed list of sellable catalog items and packages into rows showing name, price and
 * labels, formatting prices with a currency format built once from the location settings held by
 * the credentials manager. Each container holds either an item or a package. bindViewHolder checks
 * for an item first and otherwise treats the entry as a package, so every container is expected to
 * carry one of the two. Row clicks go through the holder to the shared click listener, which
 * receives the whole container.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.pos.NumberFormats;
import com.weldaza.mpowerfitnessstudio.R;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;
import com.galrelor.domain.ProgramType;
import com.galrelor.domain.pos.util.CartItemUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class CatalogItemAdapter extends ItemListAdapter<CatalogItemOrPackageContainer> {

    /**
     * Built in the constructor from the studio locale and the region-currency flag, then reused
     * for every row's price.
     */
    private final NumberFormat priceFormat;

    public CatalogItemAdapter(
            Context context,
            CredentialsManager credentialsManager,
            List<CatalogItemOrPackageContainer> catalogItems) {
        super(context, R.layout.pos_header_row, android.R.id.text1, catalogItems, null);
        LocationMBOSettings settings = credentialsManager.getLocationSettings();
        priceFormat = NumberFormats.getCurrencyFormat(settings.getStudioLocale(), settings.getUseRegionCurrency());
    }

    @Override
    protected int getItemLayout(int type) {
        return R.layout.catalog_item_row;
    }

    @Override
    protected CatalogHolder createViewHolder(int type, View v) {
        return new CatalogHolder(v);
    }

    @Override
    protected void decorateHeader(int position, RecyclerView.ViewHolder holder) {
        super.decorateHeader(position, holder);
        // Adjust length to account for the FAB
        holder.itemView.getLayoutParams().height = holder.itemView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.fabHeightWithMargin);
        // Changing the layout params object in place does not start a new measure pass, so
        // requestLayout is what makes the taller header take effect.
        holder.itemView.requestLayout();
    }

    @Override
    protected void bindViewHolder(int position, RecyclerView.ViewHolder holder, int layoutId) {
        CatalogItemOrPackageContainer itemOrPackageContainer = getItem(position);
        CatalogHolder catalogHolder = (CatalogHolder) holder;

        // Holders are recycled between items and packages, so each branch sets every label's
        // visibility explicitly instead of relying on a previous bind.
        if (itemOrPackageContainer.getItem() != null) {
            CatalogItem item = itemOrPackageContainer.getItem();

            catalogHolder.nameView.setText(Html.fromHtml(item.getName()));
            // Rounds to cents with banker's rounding before the zero check and the formatting, so
            // 12.345 becomes 12.34 and 12.355 becomes 12.36.
            BigDecimal price = item.getSalePrice().setScale(2, BigDecimal.ROUND_HALF_EVEN);
            if (item.isDeal()) {
                catalogHolder.dealView.setVisibility(View.VISIBLE);
            } else {
                catalogHolder.dealView.setVisibility(View.GONE);
            }

            // no autopay label on item list
            catalogHolder.autopayView.setVisibility(View.GONE);

            // Any price not above zero, including a negative one, shows the free label instead of
            // a formatted amount.
            if (price.compareTo(BigDecimal.ZERO) > 0) {
                catalogHolder.priceView.setText(priceFormat.format(price));
            } else {
                catalogHolder.priceView.setText(R.string.pos_free);
            }

            CatalogItem.SeriesType seriesType = item.getSeriesType();
            ProgramType programType = item.getProgramTypeEnum();
            // Series text is only shown for class and enrollment program types, and every other
            // type hides it.
            if (programType == ProgramType.CLASS || programType == ProgramType.ENROLLMENT) {
                switch (seriesType) {
                    case Time:
                        catalogHolder.seriesView.setVisibility(View.VISIBLE);
                        catalogHolder.seriesView.setText(R.string.pos_unlimited_series);
                        break;
                    case Count:
                        catalogHolder.seriesView.setVisibility(View.VISIBLE);
                        int count = item.getSessionCount();
                        // The count both picks the plural form and fills the placeholder, so a
                        // count of 5 selects the resource's plural quantity for 5 and inserts 5.
                        String text = getContext().getResources().getQuantityString(R.plurals.plural_pos_series_classes, count, count);
                        catalogHolder.seriesView.setText(text);
                        break;
                    default:
                        catalogHolder.seriesView.setVisibility(View.GONE);
                        break;
                }
            } else {
                catalogHolder.seriesView.setVisibility(View.GONE);
            }

        } else {
            CatalogPackage overview = itemOrPackageContainer.getPackage();

            catalogHolder.nameView.setText(overview.getName());

            // Contract packages are priced by their autopay price and show the autopay label
            // below. Other packages use the discount price.
            BigDecimal price = overview.isContract() ? overview.getPricing().getAutopayPrice() :
                    overview.getPricing().getDiscountPrice()
                            .setScale(2, BigDecimal.ROUND_HALF_EVEN);

            if (price.compareTo(BigDecimal.ZERO) > 0) {
                catalogHolder.priceView.setText(priceFormat.format(price));
            } else {
                catalogHolder.priceView.setText(R.string.pos_free);
            }

            catalogHolder.autopayView.setVisibility(overview.isContract() ? View.VISIBLE : View.GONE);
            // Packages decide the deal label through CartItemUtil rather than a flag on the
            // object, and they never show series text.
            catalogHolder.dealView.setVisibility(CartItemUtil.isDeal(overview) ? View.VISIBLE : View.GONE);
            catalogHolder.seriesView.setVisibility(View.GONE);
        }

    }

    private class CatalogHolder extends ItemListAdapter<CatalogItemOrPackageContainer>.RowHolder {
        TextView nameView;
        TextView seriesView;
        TextView dealView;
        TextView autopayView;
        TextView priceView;

        CatalogHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.name);
            seriesView = view.findViewById(R.id.series_count);
            dealView = view.findViewById(R.id.deal_label);
            autopayView = view.findViewById(R.id.autopay_label);
            priceView = view.findViewById(R.id.price);
        }

        @Override
        public void onClick(View v) {
            // Reads the position at click time, so a row that moved since binding still reports
            // its current entry. Disabled rows and a missing listener ignore the click.
            if (clickListener != null && isItemEnabled(getAdapterPosition())) {
                CatalogItemOrPackageContainer catalogItem = getItem(getAdapterPosition());
                clickListener.onItemClick(catalogItem);
            }
        }
    }

    @Override
    protected CharSequence getEmptyMessage() {
        return getContext().getString(R.string.pos_empty_category);
    }
}
