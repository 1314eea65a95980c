/*
 * Shows a paged, pull-to-refresh list of reviews for the current location. onResume reads the
 * location id and reloads from the first page, and scrolling near the bottom calls loadNextPage to
 * fetch and append the next page. When the location id is still 0, location info is loaded first
 * and loadReviews runs again. The loadingMore and endReached flags are shared by the scroll
 * listener and the request callbacks. Results posted by the details dialog update or remove a
 * single review in the adapter.
 */
package com.weldaza.fma.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldaza.fma.Application;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.shared.domain.Review;
import com.weldaza.fma.mapping2.RatingMappingKt;
import com.weldaza.fma.checkout.LocationInfoLoader;
import com.weldaza.fma.feature.reviews.ReviewDetailsDialog;
import com.weldaza.fma.feature.reviews.presentation.model.ReviewDialogResult;
import com.weldaza.fma.navigation.ToolbarExtensionsKt;
import com.weldaza.fma.views.fragments.adapters.ReviewsAdapter;
import com.weldaza.mpowerfitnessstudio.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.contracts.interfaces.TaskCallback;

import app.connect.session.auth.services.remote.ReviewsService;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * This class is responsible for the Reviews list screen
 */
public class ReviewsFragment extends BaseFragment {

    /**
     * Used both to show the dialog and to look up an existing one, so a second tap does not open a
     * duplicate.
     */
    private static final String DIALOG_TAG = "ReviewDetailsDialog";
    private LinearLayoutManager layoutManager;
    /**
     * 0 means the location is not known yet, which sends loadReviews down the location-info
     * loading path.
     */
    private int selectedLocationId;

    protected SwipeRefreshLayout swipeRefreshLayout;

    private TextView emptyView;
    private ReviewsAdapter adapter;
    /**
     * True while a next-page request is in flight; it blocks the scroll listener and suppresses
     * the full-screen progress dialog.
     */
    private boolean loadingMore;
    /**
     * Set once a page returns fewer than 15 ratings, which stops further paging until a full
     * reload resets it.
     */
    private boolean endReached;
    /**
     * Zero-based page number sent to the service; loadNextPage increments it and a failed next
     * page decrements it again.
     */
    private int pageIndex;

    private CredentialsManager locationInfo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reviews, container, false);
        setupViews(view);
        emptyView = view.findViewById(android.R.id.empty);
        IconDrawable iconDrawable = new IconDrawable(getActivity(), FontAwesomeIcons.fa_exclamation_circle)
                .colorRes(R.color.menuPrimaryText)
                .sizeDp(150);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        return view;
    }

    /**
     * Initialize all the views for the screen
     */
    private void setupViews(final View view) {

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh reloads from page 0 and replaces the current list instead of appending.
        swipeRefreshLayout.setOnRefreshListener(() -> loadReviews(true));
        RecyclerView listView = view.findViewById(android.R.id.list);
        layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        adapter = new ReviewsAdapter(getContext(), Application.getInstance().getLocationInfo().getUserId());
        adapter.setReviewClickCallback(new TaskCallback<Review>() {
            @Override
            public void onTaskComplete(Review review) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                Fragment fragment = childFragmentManager.findFragmentByTag(DIALOG_TAG);
                if (fragment == null) {
                    ReviewDetailsDialog dialog = ReviewDetailsDialog.newInstance(review);
                    dialog.show(childFragmentManager, DIALOG_TAG);
                    // Commits the show at once, so the tag lookup above finds the dialog even if a
                    // second tap arrives immediately.
                    childFragmentManager.executePendingTransactions();
                }
            }
        });
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (!endReached && !loadingMore) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Pages when the last visible row is within two of the end; for example, with
                    // 15 items (positions 0 to 14), a last visible position of 13 gives 15 >= 15
                    // and loads the next page. Requiring totalItemCount > 0 keeps an empty list
                    // from paging.
                    if (totalItemCount > 0 && lastVisibleItem + 2 >= totalItemCount) {
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Retrieve the reviews from the service
     *
     * @param showLoadingScreen Parameter to indicate if the list is reloaded from the first page
     */
    protected void loadReviews(final boolean showLoadingScreen) {

        // A full reload starts again at page 0 and allows paging again.
        if (showLoadingScreen) {
            pageIndex = 0;
            endReached = false;
        }
        // Only one loading indicator is shown: the progress dialog appears only when neither the
        // swipe spinner nor the adapter's loading-more state is active.
        if (!swipeRefreshLayout.isRefreshing() && !loadingMore) {
            getDialogHelper().showProgress();
        }

        if (selectedLocationId != 0) {
            // Requests 15 ratings per page; the same 15 is used below to detect the last page.
            ReviewsService.getInstance().getRatingService().getLocationRatings(selectedLocationId, pageIndex, 15,
                    ratings -> {

                        List<Review> result = ArraysKt.map(ratings, RatingMappingKt::toDomain);

                        if (loadingMore) {
                            adapter.setLoadingMore(false);
                            loadingMore = false;
                        }

                        //Dismiss the progress loader
                        getDialogHelper().dismissProgress();
                        swipeRefreshLayout.setRefreshing(false);

                        // A short page marks the end. If the last page holds exactly 15 items, one
                        // more request is made, and its empty result sets the flag.
                        if (ratings.length < 15) {
                            endReached = true;
                        }

                        // A full reload replaces the list; a next page is appended to it.
                        if (showLoadingScreen) {
                            adapter.setReviews(result);
                        } else {
                            adapter.addReviews(result);
                        }
                        emptyView.setVisibility(adapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                    },
                    error -> {

                        if (loadingMore) {
                            adapter.setLoadingMore(false);
                            loadingMore = false;
                            // Steps the page back so the next scroll retries the same page instead
                            // of skipping it.
                            pageIndex--;
                        } else {
                            // A failed full reload shows the empty view, because no usable list is
                            // available.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        getDialogHelper().dismissProgress();
                        getDialogHelper().showError(error);
                        swipeRefreshLayout.setRefreshing(false);
                    });
        } else {
            // The location id is not known yet, so the location info is loaded first
            LocationInfoLoader locationInfoLoader = new LocationInfoLoader(locationInfo, new Handler(Looper.getMainLooper()), new LocationInfoLoader.LocationInfoListener() {
                @Override
                public void locationInfoRequestFinishedWithErrors(Exception exception) {

                    //Dismiss the progress loader
                    getDialogHelper().dismissProgress();
                    swipeRefreshLayout.setRefreshing(false);
                    loadingMore = false;
                }

                @Override
                public void locationMBOInfoRequestFinished(CredentialsManager info) {

                    // Re-reads the id into selectedLocationId, then retries with the same
                    // reload-or-append mode.
                    if (info.getLocationId() != 0) {
                        refreshLocationId();
                        loadReviews(showLoadingScreen);
                    } else {
                        getDialogHelper().dismissProgress();
                        swipeRefreshLayout.setRefreshing(false);
                        // Clearing loadingMore here lets a later scroll try again.
                        loadingMore = false;
                    }
                }

                @Override
                public void locationEngageInfoRequestFinished(CredentialsManager info) {

                }
            });
            locationInfoLoader.loadLocationInfo();
        }
    }

    /**
     * Retrieve the next page of the reviews
     */
    protected void loadNextPage() {

        // loadingMore is set before loadReviews so that it skips the progress dialog and its
        // callbacks clear the adapter's loading-more state.
        loadingMore = true;
        pageIndex++;
        adapter.setLoadingMore(true);
        loadReviews(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.appToolbar);
        ToolbarExtensionsKt.setupWithNavControllerTopDestinations(toolbar, Navigation.findNavController(view));

    }

    @Override
    public void onPause() {

        super.onPause();
        swipeRefreshLayout.setRefreshing(false);
        getDialogHelper().dismissProgress();
        // Page state is reset on pause; onResume reloads from page 0 anyway, so no stale page is
        // appended.
        pageIndex = 0;
    }

    @Override
    public void onResume() {

        super.onResume();
        // The location id is refreshed first, so a location change since the last visit is used
        // for this reload.
        refreshLocationId();
        loadReviews(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate with this fragment as lifecycle owner, so the listener outlives
        // view recreation and receives the dialog's saved or deleted review.
        getChildFragmentManager().setFragmentResultListener("review.details.dialog.request", this, (requestKey, result) -> {
            ReviewDialogResult dialogResult = result.getParcelable("review.details.dialog.result");
            if (dialogResult instanceof ReviewDialogResult.ReviewSavedResult) {
                adapter.updateReview(((ReviewDialogResult.ReviewSavedResult) dialogResult).getReview());
            } else if (dialogResult instanceof ReviewDialogResult.ReviewDeletedResult) {
                adapter.removeReview(((ReviewDialogResult.ReviewDeletedResult) dialogResult).getReview());
            }
        });
        // Cached for refreshLocationId and for the location info loader used when the id is
        // unknown.
        locationInfo = getFMAApplication().getLocationInfo();
    }

    /**
     * This method gets the currently selected location id from the location info
     */
    private void refreshLocationId() {

        if (locationInfo != null) {
            int currentLocationId = locationInfo.getLocationId();
            // The id is copied only when it differs; a 0 value is copied too and makes the next
            // load fetch location info first.
            if (currentLocationId != selectedLocationId) {
                selectedLocationId = currentLocationId;
            }
        }
    }

}
