/*
 * Runs a point-of-sale purchase for the site whose id is read from the stored credentials on each
 * call. It loads catalog items for a category, class, schedule or appointment, edits the cart,
 * loads payment configuration and checks out. Every call is asynchronous and answers through
 * optional listeners that are null-checked when the callback runs, so onDestroy can clear them
 * along with pending polls. Catalog results build up in items and the last feed page is cached, so
 * repeated loads return early or page forward until resetCatalog. After checkout, the cart state
 * is polled every 500 ms until it settles.
 */
package com.weldaza.fma.checkout;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.network.api.request.GetClientRequest;
import com.weldaza.fma.pos.CartRequestGroup;
import com.weldaza.fma.pos.StringUtils;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.Gym;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;
import com.weldaza.mpowerfitnessstudio.R;
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest;
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason;
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem;
import com.galrelor.android.api.sales.model.pos.cart.CartState;
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.android.api.sales.model.pos.odata.FilterGrouping;
import com.galrelor.android.api.sales.model.pos.odata.FilterPair;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;
import com.galrelor.android.util.tasks.PollingTask;
import com.galrelor.android.util.tasks.requests.CancellableRequest;
import com.galrelor.connect.utils.PaymentUtils;
import com.galrelor.connect.utils.time.format.DateConverter;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.Enrollment;
import com.galrelor.domain.ProgramType;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.pos.util.CartItemUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import log.util.Logger;
import sdk.api.core.rest.services.stores.ReviewsService;
import sdk.api.core.rest.services.stores.WorkoutStore;
import sdk.api.sales.pos.helper.POSHelper;

/**
 * Business logic to coordinate the display of available items for purchase
 */
public class CheckoutPresenter extends LifecyclePresenter {
    /**
     * Catalog entries delivered so far. Each delivery appends rather than replaces, and only
     * clearItems or resetCatalog empty the list. While it is non-empty, loadItemsForClass and
     * loadItemsForAppointment return true without making a request.
     */
    private ArrayList<CatalogItemOrPackageContainer> items = new ArrayList<>();
    /**
     * Most recent feed page received by loadCatalogItems. Together with expirationDate it decides
     * whether the next call pages forward or starts a new search. The class and appointment
     * loaders never set it.
     */
    private CatalogFeedResponse catalogFeed;
    private Calendar expirationDate;
    /**
     * Feed id used to request further pages. It keeps its earlier value when a later response
     * carries none.
     */
    private String catalogFeedId;
    private CatalogListener catalogListener;
    private CompletionListener completionListener;
    private CartListener cartListener;
    private GetClientRequest clientTask;
    /**
     * When set, checkCartState returns without polling. checkout clears it before scheduling the
     * first poll.
     */
    private boolean checkoutPending;
    private ClassesListener classesListener;
    private PaymentListener paymentListener;
    private CheckoutListener checkoutListener;
    /**
     * Delayed cart-state polls are posted here, so they run on the main thread. onDestroy removes
     * every pending post.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());

    /**
     * Set the items, sorting based on the default sort order first, then outputting the items via the Listeners
     */
    private void deliverCatalogItems(List<CatalogItemOrPackageContainer> items, ServiceCategory category, boolean loadFromFeedId) {

        // The incoming list is sorted in place and then filtered into this.items. The listener
        // receives the whole accumulated list, not just this batch.
        GymSettings gymSettings = Application.getInstance().getCredentialsManager().getGymSettings();

        // Default to sorting by price lowest to highest if no sort order is available
        CatalogFeedItemPackageSortOrder sort = CatalogFeedItemPackageSortOrder.PRICE_ASC;
        if (gymSettings != null) {
            sort = gymSettings.getCatalogFeedItemPackageSortOrder();
        }

        // DEALS_FIRST builds the final comparator from the site's chosen comparator, which
        // defaults to PRICE_ASC when no settings exist.
        Collections.sort(items, CatalogFeedItemPackageSortOrder.DEALS_FIRST
                .getComparator(sort.getComparator()));

        for (CatalogItemOrPackageContainer item : items) {
            // Skip packages without a contract, and contract packages when loading from a feed id
            if (item.getPackage() != null) {
                // Only packages are filtered, and plain items always pass. With loadFromFeedId
                // false, a contract package is kept and a non-contract one is dropped. With it
                // true, both cases reach continue, so every package is dropped.
                if (loadFromFeedId && item.getPackage().isContract() || !item.getPackage().isContract()) {
                    continue;
                }
            }
            this.items.add(item);
        }

        // The listener is looked up at delivery time, so after onDestroy has cleared it the items
        // are stored but not reported.
        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogItemsLoaded(category, this.items);
        }
    }

    /**
     * Polls the cart after checkout until its state settles. Each outcome ends at
     * completionListener, either through ensureClientLoaded (which ends in onComplete) or as
     * onError.
     */
    private void checkCartState() {
        if (checkoutPending) {
            return;
        }
        POSHelper
                .getCart(Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()), cart -> {
                    // A missing cart or a missing state is reported as an error and is not
                    // retried.
                    if (cart == null) {
                        if (completionListener != null) {
                            completionListener.onError(new VolleyError("Null cart returned"));
                        }
                    } else {
                        CartState state = cart.getState();
                        if (state == null) {
                            if (completionListener != null) {
                                completionListener.onError(new VolleyError("Cart State is [null]"));
                            }
                        } else {
                            Logger.log("State of cart: %s (%d)", state.name(), cart.getState().ordinal());
                            // Finalized, Creating and Created count as settled and move on to
                            // ensuring the client. OrderCreated and Locked mean the cart is still
                            // busy, so another check is queued 500 ms later, repeating for as long
                            // as the state stays there. Any other state ends the flow with an
                            // error that names it.
                            switch (state) {
                                case Finalized:
                                case Creating:
                                case Created:
                                    ensureClientLoaded();
                                    break;
                                case OrderCreated:
                                case Locked:
                                    pollHandler.postDelayed(
                                            this::checkCartState,
                                            500
                                    );
                                    break;
                                default:
                                    if (completionListener != null) {
                                        completionListener.onError(
                                                new VolleyError(
                                                        "Cart state: " + cart.getState().toString()
                                                )
                                        );
                                    }
                                    break;

                            }
                        }
                    }
                }, error -> {
                    // A network failure of the cart fetch stops polling and goes straight to
                    // completionListener.
                    if (completionListener != null) {
                        completionListener.onError(error);
                    }
                });
    }

    /**
     * Fetches only the first page (skip 0, 50 entries) of a feed that has already been created.
     * While the server marks the page as pending, it asks the owning PollingTask to retry instead
     * of delivering. The returned request is what the task's request supplier yields on each
     * attempt.
     */
    private static CancellableRequest<CatalogFeedResponse> loadCatalogFeed(
            final PollingTask task,
            final int siteId,
            final String catalogFeedId,
            final Response.Listener<CatalogFeedResponse> feedListener,
            final Response.ErrorListener errorListener) {
        final int PAGE_SIZE = 50;
        return POSHelper
                .getCatalogFeedPage(siteId, catalogFeedId, 0, PAGE_SIZE, page -> {
                    if (page.requestPending()) {
                        task.retry();
                    } else {
                        feedListener.onResponse(page);
                    }
                }, errorListener);
    }

    /**
     * Turns an appointment into the search used by getAppointmentCatalogFeed. Start time and
     * session type are read unconditionally. End time, staff and location are set only when
     * present, and the staff id is narrowed to int.
     */
    private AppointmentSearchDefinition buildAppointmentSearch(Appointment appointment) {
        AppointmentSearchDefinition definition = new AppointmentSearchDefinition();
        definition.setStart(DateConverter.convert(appointment.getStartDateTime()));
        if (appointment.getEndDateTime() != null) {
            definition.setEnd(DateConverter.convert(appointment.getEndDateTime()));
        }
        if (appointment.getStaff() != null) {
            definition.setStaffId(appointment.getStaff().getId().intValue());
        }
        if (appointment.getLocation() != null) {
            definition.setLocationId(appointment.getLocation().getId());
        }
        definition.setSessionTypeId(appointment.getSessionType().getId());
        return definition;
    }

    /**
     * Last step after a settled cart. It cancels any client fetch still running, then makes sure
     * the credentials hold a client. A cached client, a successful fetch and a failed fetch all
     * end in onComplete, so a failed client lookup never becomes onError.
     */
    private void ensureClientLoaded() {
        CredentialsManager credentials = Application.getInstance().getCredentialsManager();
        if (clientTask != null) {
            clientTask.cancel();
        }

        if (credentials.getClient() == null) {
            clientTask = new GetClientRequest(error -> {
                // Clearing clientTask in both callbacks records that no fetch is in flight any
                // more.
                clientTask = null;
                if (completionListener != null) {
                    completionListener.onComplete();
                }
            }, r -> {
                clientTask = null;
                final Client client = r.getClient();
                // The client is stored in the shared credentials, where the next call finds it and
                // skips the request.
                credentials.setClient(client);

                if (completionListener != null) {
                    completionListener.onComplete();
                }

            }, false, false);
            clientTask.execute();
        } else {
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }
    }

    /**
     * Reached through CheckoutTaskCallback after payCart updates a package and checks out. The
     * complete flag is not read, so success and failure alike are reported as a cart update.
     */
    public void onCartTaskFinished(Boolean complete) {
        if (cartListener != null) {
            cartListener.onCartUpdated();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, which stops the cart-state poll loop. The
        // listener resets below make late responses from requests still in flight do nothing.
        pollHandler.removeCallbacksAndMessages(null);

        setCatalogListener(null);
        setCompletionListener(null);
        setCartErrorListener(null);
        setClassesListener(null);
        setPaymentListener(null);
        setPaymentErrorListener(null);
        setCheckoutListener(null);
        setOptionsListener(null);
        setCartListener(null);

    }

    /**
     * Reached through CartTaskCallback when payCart checks out a cart without a package. Like
     * onCartTaskFinished, it ignores the flag and only reports a cart update.
     */
    public void onCheckoutTaskFinished(Boolean complete) {
        if (cartListener != null) {
            cartListener.onCartUpdated();
        }
    }

    /**
     * Removes a coupon from the current cart. Unlike the other cart edits, a failure here is
     * reported as onCartLoadError.
     */
    public void removeCoupon(String couponCode) {
        POSHelper.removeCoupon(
                Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()),
                couponCode,
                item -> {
                    if (cartListener != null) {
                        cartListener.onCartUpdated();
                    }
                },
                error -> {
                    if (cartListener != null) {
                        cartListener.onCartLoadError(error);
                    }
                });
    }

    /**
     * A null item makes no request, but the listener is still told the cart was updated.
     */
    public void removeDiscount(CartDiscountItem item) {
        if (item != null) {
            POSHelper.removeDiscount(
                    Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()),
                    item.getId(),
                    response -> {
                        if (cartListener != null) {
                            cartListener.onCartUpdated();
                        }
                    },
                    error -> {
                        if (cartListener != null) {
                            cartListener.onCartError(error);
                        }
                    }
            );
        } else {
            if (cartListener != null) {
                cartListener.onCartUpdated();
            }
        }
    }

    /**
     * Kick off a checkout
     */
    public void checkout() {
        CredentialsManager credentials = Application.getInstance().getCredentialsManager();
        int siteId = Integer.parseInt(credentials.getSiteCredentials().getSiteid());
        int userId = credentials.getUserId();
        // A user id of 0 sends a null consumer request instead of one built from the id.
        ConsumerCheckoutRequest consumerCheckoutRequest = userId == 0 ? null : new ConsumerCheckoutRequest(userId);
        POSHelper.checkout(
                siteId,
                consumerCheckoutRequest,
                response -> {
                    // A successful response does not end the flow. The cart is checked again after
                    // 500 ms, and checkCartState decides when completionListener hears about it.
                    checkoutPending = false;
                    pollHandler.postDelayed(
                            this::checkCartState,
                            500
                    );
                },
                error -> {
                    if (completionListener != null) {
                        completionListener.onError(error);
                    }
                });
    }

    /**
     * Look up all active items and contracts for the specified category
     *
     * @param category Category from which we're loading the catalog items.
     */
    public void loadCatalogItems(final ServiceCategory category) {
        // The filters are used only when a new search starts. When an unexpired feed is paged
        // instead, the earlier search's feed id decides the results and this category is not
        // consulted.
        ODataFilters filters = new ODataFilters();

        // Category 42096 lists packages that carry a contract; any other category filters by its id
        Integer categoryId = category.getId();
        // The null check avoids unboxing a null id. A null id falls to the else branch and is sent
        // as the filter value.
        if (categoryId != null && categoryId == 42096) {
            final FilterGrouping filterGrouping = new FilterGrouping(ODataFilters.Operator.AND)
                    .add(new FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package"))
                    .add(new FilterPair("HasContract", ODataFilters.FilterType.EQ, true));
            filters.addOrSet(filterGrouping);
        } else {
            filters.addOrSet(new FilterPair("ServiceCategoryId", ODataFilters.FilterType.EQ, categoryId));
        }

        Gym gym = Application.getInstance().getGym();

        // If there's a Location ID specified and it has a valid value then add that to the query
        Integer locationId = gym != null ? gym.getLocationID() : null;
        // A location id of 0 is treated the same as no location, so no location filter is added.
        if (locationId != null && locationId == 0) {
            locationId = null;
        }
        if (locationId != null) {
            filters.addOrSet(new FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, locationId));
        }

        final String siteId = Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid();

        // Each response replaces the cached page, but the expiration date and feed id keep their
        // previous values when the response omits them. Items are delivered with loadFromFeedId
        // false, so contract packages are kept.
        Response.Listener<CatalogFeedResponse> listener = response -> {
            catalogFeed = response;
            if (catalogFeed.getExpirationDate() != null) {
                expirationDate = catalogFeed.getExpirationDate();
            }
            if (catalogFeed.getCatalogFeedId() != null) {
                catalogFeedId = catalogFeed.getCatalogFeedId();
            }
            deliverCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(response), category, false);
        };

        Response.ErrorListener errorListener = error -> {
            if (getCatalogListener() != null) {
                getCatalogListener().onError(error);
            }
        };

        // Example: a cached page with skip 0 and an expiration still in the future requests skip
        // 50, take 50. If that page then reports skip 50, the next call requests skip 100. Once
        // the expiration passes, or resetCatalog nulls the cache, the search restarts at 0.
        if (catalogFeed != null && expirationDate != null && expirationDate.after(Calendar.getInstance())) {
            // Load the next page of 50 from the feed that has not expired yet
            POSHelper
                    .getCatalogFeedPage(StringUtils.parseInt(siteId), catalogFeedId, catalogFeed.getSkip() + 50, 50,
                    listener, errorListener);
        } else {
            // Start a new search and load its first page of 50
            POSHelper
                    .searchCatalogFeed(StringUtils.parseInt(siteId), filters, null, 0, 50, listener,
                    errorListener);
        }
    }

    /**
     * Load items for making a reservation
     *
     * @param appointment Appointment for which items need to be considered
     * @return True if items are immediately available, false if they have to be loaded first.
     */
    public boolean loadItemsForAppointment(Appointment appointment) {
        final ServiceCategory category = createPricingCategory();
        // Existing items mean an earlier load already filled the list, so no request is made and
        // the caller uses them as they are.
        if (items.size() != 0) {
            return true;
        }

        Response.ErrorListener errorListener = error -> {
                if (getCatalogListener() != null) {
                    getCatalogListener().onError(error);
                }
        };
        int siteID = StringUtils.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid());
        // Two stages. The appointment search creates a feed and returns its id and lifetime, then
        // a PollingTask fetches the first page of that feed until it is no longer pending.
        POSHelper.getAppointmentCatalogFeed(siteID, buildAppointmentSearch(appointment),
                searchResponse -> {
                    PollingTask task = new PollingTask();
                    // The supplier lambda refers to task itself. This works because it runs only
                    // after task is assigned, when the task invokes it.
                    task.setRequest(() -> loadCatalogFeed(
                            task,
                            siteID,
                            searchResponse.getCatalogFeedId(),
                            r -> {
                                if (r != null) {
                                    // The page is stamped with the search's feed id and expiry,
                                    // but nothing is cached in catalogFeed, so later
                                    // loadCatalogItems calls are unaffected. Delivery passes
                                    // loadFromFeedId true, which drops every package.
                                    r.setCatalogFeedId(searchResponse.getCatalogFeedId());
                                    r.setExpirationTime(searchResponse.getExpiresIn(), 30);
                                }
                                deliverCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(r), category, true);
                            },
                            errorListener));
                    task.start();
                },
                errorListener);
        return false;
    }

    /**
     * Abandons the current cart with a default reason. No listeners are passed, so neither success
     * nor failure is reported.
     */
    public void abandonCart() {
        POSHelper.abandonCart(
                Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()),
                new CartAbandonReason(),
                null,
                null
        );
    }

    /**
     * Load items for booking a class
     *
     * @param classType ClassTypeObject typically using a Class or an Enrollment
     * @return True if items are availble, false if the items must be loaded async
     */
    public boolean loadItemsForClass(ClassTypeObject classType) {
        // Enrollments are searched as the Enrollment service type, and any other class type as
        // Class.
        final CServiceCategoryType serviceType = classType instanceof Enrollment ? CServiceCategoryType.Enrollment : CServiceCategoryType.Class;
        final ServiceCategory category = createPricingCategory();

        if (items.size() != 0) {
            return true;
        }

        Response.ErrorListener errorListener = error -> {
            if (getCatalogListener() != null) {
                getCatalogListener().onError(error);
            }
        };

        int siteID = StringUtils.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid());
        // Same two-stage flow as loadItemsForAppointment, keyed by the class id and service type
        // instead of an appointment search.
        POSHelper.getClassCatalogFeed(siteID, classType.getId(), serviceType, searchResponse -> {
            PollingTask task = new PollingTask();
            task.setRequest(() -> loadCatalogFeed(
                    task,
                    siteID,
                    searchResponse.getCatalogFeedId(),
                    r -> {
                        if (r != null) {
                            r.setCatalogFeedId(searchResponse.getCatalogFeedId());
                            r.setExpirationTime(searchResponse.getExpiresIn(), 30);
                        }

                        deliverCatalogItems(
                                CartItemUtil.getListFromCatalogFeedResponse(r),
                                category,
                                true
                        );
                    },
                    errorListener));
            task.start();
        }, errorListener);

        return false;
    }

    /**
     * Fetches the region countries. The default region id is computed only when a classesListener
     * is present to receive it.
     */
    public void loadRegionCountries() {
        WorkoutStore.getInstance().getRegionCountries(
                response -> {
                    if (classesListener != null) {
                        final int defaultRegionId = WorkoutStore.getDefaultRegionId(response);
                        classesListener.onRegionsLoaded(response, defaultRegionId);
                    }
                },
                error -> {
                    if (classesListener != null) {
                        classesListener.onError(error);
                    }
                }
        );
    }

    /**
     * Kick off a async item load for the specified schedule, they'll be loaded into items and delivered via the listeners
     *
     * @param schedule ClassSchedule to load items for
     */
    public void loadItemsForSchedule(ClassSchedule schedule) {
        // Wrapping the schedule id in an Enrollment makes loadItemsForClass use the Enrollment
        // service type. Its return value is dropped, so when items are already loaded nothing is
        // requested and no listener is called.
        ClassTypeObject classType = new Enrollment();
        classType.setId(schedule.getId());

        loadItemsForClass(classType);
    }

    /**
     * Resolves a promo code to a payment method and passes the method back together with the same
     * code.
     */
    public void applyPromoCode(String promoCode) {
        POSHelper
                .getPaymentMethodForCode(
                        promoCode,
                        Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()),
                        paymentMethod -> {
                            if (paymentListener != null) {
                                paymentListener.onPaymentMethodSelected(paymentMethod, promoCode);
                            }
                        },
                        error -> {
                            if (paymentListener != null) {
                                paymentListener.onError(error);
                            }
                        }
                );
    }

    /**
     * Clear the loaded items
     */
    public void clearItems() {
        // Only the item list is cleared. The cached feed survives, so a following loadCatalogItems
        // may still page forward from it instead of searching again.
        this.items.clear();
    }

    /**
     * Load the current cart via POS and deliver it to the cartListener
     */
    public void loadCart() {
        // A failed cart fetch goes to onCartError here, not to onCartLoadError.
        POSHelper
                .getCart(Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()), cart -> {
                    if (cartListener != null) {
                        cartListener.onCartLoaded(cart);
                    }
                }, error -> {
                    if (cartListener != null) {
                        cartListener.onCartError(error);
                    }
                });
    }

    /**
     * Reset this catalog such that loadItemsForX will actually load again instead of returning
     * existing data
     */
    public void resetCatalog() {
        // Clearing the cache fields sends the next loadCatalogItems to a fresh search from 0.
        // Emptying items lets the class and appointment loaders request again.
        this.catalogFeed = null;
        this.expirationDate = null;
        this.catalogFeedId = null;
        clearItems();
    }

    /**
     * Builds a new category on each call, with id 0 and the localized pricing-options title. The
     * class and appointment loaders deliver their items under it.
     */
    public ServiceCategory createPricingCategory() {
        String optionsTitle = Application.getInstance().getString(R.string.profile_myaccount_pricing_options);
        return new ServiceCategory(0, optionsTitle, ProgramType.OTHER.name(), true);
    }

    /**
     * Set the CartListener to notify of cart changes
     *
     * @param cartListener Listener to notify via, if null no events will be sent
     */
    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public CatalogListener getCatalogListener() {
        return catalogListener;
    }

    /**
     * Set the CompletionListener to notify of completed operations
     *
     * @param completionListener Listener to notify via, if null no events will be sent
     */
    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }


    /**
     * Loads the payment configuration, then the billing info items, and attaches their ids to the
     * configuration before handing it to checkoutListener. A failure at either step goes to
     * onCheckoutError, and the configuration is not delivered.
     */
    public void requestBillingConfiguration() {
        final int siteId = Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid());
        PaymentUtils.getPaymentConfiguration(
                siteId,
                paymentConfiguration ->
                        ReviewsService
                                .getInstance()
                                .getBillingService()
                                .getBillingInfoItems(
                                        billingInfoItems -> {
                                            paymentConfiguration.assignBillingInfoItemIds(billingInfoItems);
                                            if (checkoutListener != null) {
                                                checkoutListener.onConfigurationLoaded(paymentConfiguration);
                                            }
                                        },
                                        error -> {
                                            if (checkoutListener != null) {
                                                checkoutListener.onCheckoutError(error);
                                            }
                                        }
                                ),
                error -> {
                    if (checkoutListener != null) {
                        checkoutListener.onCheckoutError(error);
                    }
                });
    }

    public void setClassesListener(ClassesListener classesListener) {
        this.classesListener = classesListener;
    }

    public void setPaymentErrorListener(PaymentErrorListener paymentErrorListener) {
    }

    public void setOptionsListener(OptionsListener optionsListener) {
    }

    public void setCheckoutListener(CheckoutListener checkoutListener) {
        this.checkoutListener = checkoutListener;
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    public void setCatalogListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }

    /**
     * Replaces the cart contents. The current cart is abandoned first, and the add requests are
     * built only after that succeeds. Each non-null argument adds one request (item, sale,
     * package) to a CartRequestGroup, whose callback receives the outcome. If the abandon fails,
     * the error goes to cartListener and nothing is added.
     */
    public void addToCart(
            final CatalogItem item,
            final Long saleId,
            final CatalogPackage catalogPackage,
            CartRequestGroup.CartRequestCallback cartRequestCallback) {

        final int siteId = Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid());
        POSHelper.abandonCart(
                siteId,
                new CartAbandonReason(),
                response -> {
                    CartRequestGroup cartRequestGroup = new CartRequestGroup(cartRequestCallback);
                    if (item != null) {
                        cartRequestGroup.addRequest(POSHelper.addItemToCart(
                                siteId,
                                item,
                                cartRequestGroup.getResponseListener(),
                                cartRequestGroup.getErrorListener()
                        ));
                    }
                    if (saleId != null) {
                        cartRequestGroup.addRequest(POSHelper.addSaleToCart(
                                siteId,
                                saleId.intValue(),
                                cartRequestGroup.getResponseListener(),
                                cartRequestGroup.getErrorListener()
                        ));
                    }
                    if (catalogPackage != null) {
                        final AddPackageToCartRequest request = new AddPackageToCartRequest();
                        request.setCatalogPackage(catalogPackage);
                        cartRequestGroup.addRequest(POSHelper.addPackageToCart(
                                siteId,
                                request,
                                cartRequestGroup.getResponseListener(),
                                cartRequestGroup.getErrorListener()
                        ));
                    }
                },
                error -> {
                    if (cartListener != null) {
                        cartListener.onCartError(error);
                    }
                }
        );
    }

    /**
     * Sends an updated package to the cart and reports the result as a cart update or a cart
     * error.
     */
    public void purchasePackage(CartPackage cartPackage) {
        POSHelper.updateCartPackage(
                Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid()),
                cartPackage,
                response -> {
                    if (cartListener != null) {
                        cartListener.onCartUpdated();
                    }
                },
                error -> {
                    if (cartListener != null) {
                        cartListener.onCartError(error);
                    }
                }
        );
    }

    /**
     * Pays with the given amounts per payment method. A cart that holds a package has it updated
     * first and is checked out only if that update succeeds, with failure going to onCartError.
     * Otherwise checkout starts at once. Both callback classes end in cartListener.onCartUpdated.
     */
    public void payCart(Cart cart, Map<PaymentMethod, BigDecimal> paymentMethodBigDecimalMap) {
        final int siteId = Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteCredentials().getSiteid());
        final CartPackage cartPackage = PaymentUtils.getCartPackage(cart);
        if (cartPackage != null) {
            // Update the package first, then check out the cart
            POSHelper.updateCartPackage(
                    siteId,
                    cartPackage,
                    response -> PaymentUtils.checkoutCart(
                            cart,
                            paymentMethodBigDecimalMap,
                            siteId,
                            new CheckoutTaskCallback(this)
                    ),
                    error -> {
                        if (cartListener != null) {
                            cartListener.onCartError(error);
                        }
                    }
            );
        } else {
            PaymentUtils.checkoutCart(
                    cart,
                    paymentMethodBigDecimalMap,
                    siteId,
                    new CartTaskCallback(this)
            );
        }
    }

    public void setCartErrorListener(CartErrorListener cartErrorListener) {
    }

    public interface ErrorListener {
        void onError(Exception e);
    }

    /**
     * Receives the end of checkout. onComplete comes after a settled cart state and the client
     * step. onError comes for a failed checkout call, a failed cart fetch, or a missing or
     * unexpected state.
     */
    public interface CompletionListener {
        void onError(Exception e);

        void onComplete();
    }

    /**
     * Fed by loadRegionCountries.
     */
    public interface ClassesListener {
        void onRegionsLoaded(List<WorldRegionCountry> regions, int defaultRegionId);

        void onError(Exception e);
    }

    public interface CartErrorListener extends ErrorListener {
    }

    public interface PaymentErrorListener extends ErrorListener {
    }

    /**
     * onCartLoaded comes from loadCart, and onCartLoadError only from removeCoupon. onCartUpdated
     * follows each successful cart edit and both checkout paths of payCart.
     */
    public interface CartListener {
        void onCartUpdated();

        void onCartError(Exception e);

        void onCartLoadError(Exception e);

        void onCartLoaded(Cart cart);
    }

    public interface OptionsListener {
    }

    /**
     * Receives the accumulated item list from every catalog loader, along with their request
     * errors.
     */
    public interface CatalogListener extends ErrorListener {
        void onCatalogItemsLoaded(ServiceCategory serviceCategory, List<CatalogItemOrPackageContainer> items);
    }

    /**
     * Fed by requestBillingConfiguration.
     */
    public interface CheckoutListener {

        void onCheckoutError(Exception e);

        void onConfigurationLoaded(PaymentConfiguration paymentConfiguration);
    }

    /**
     * Fed by applyPromoCode.
     */
    public interface PaymentListener {

        void onError(Exception e);

        void onPaymentMethodSelected(PaymentMethod paymentMethod, String promoCode);
    }
}
