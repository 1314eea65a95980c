/*
 * Gathers a location's data into a CredentialsManager through several network requests and reports
 * completion to a listener on the given Handler. requestEngageInfo fetches engage info first and
 * calls the listener directly when the response carries a contact site id. loadLocationInfo starts
 * four requests plus a site-location lookup, and each counts down a shared five-count latch on
 * success or failure. A background thread waits up to ten seconds on that latch, then posts either
 * the accumulated error or success.
 */
package com.weldaza.fma.checkout;

import timber.log.Timber;
import android.os.Handler;

import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.server.api.engage.LocationInfoRequest;
import com.weldaza.fma.server.api.site.ClientAlertsRequest;
import com.weldaza.fma.server.api.site.LocationSettingsRequest;
import com.weldaza.fma.server.api.site.LocationsRequest;
import com.weldaza.fma.server.api.site.MboTabsRequest;
import com.weldaza.fma.model.ClientAlert;
import com.galrelor.domain.Location;

import shared.core.data.services.locations.store.ReviewsService;
import shared.core.data.services.locations.store.WorkoutStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LocationInfoLoader extends LifecyclePresenter {

    public interface LocationInfoListener {
        void locationEngageInfoRequestFinished(CredentialsManager locationStore);
        void locationMBOInfoRequestFinished(CredentialsManager locationStore);
        void locationInfoRequestFinishedWithErrors(Exception exception);

    }

    private Handler handler;
    /**
     * Holds the latest failure; each new failure wraps it as the cause, so one exception carries
     * them all. Only requestEngageInfo clears it.
     */
    private Exception lastError;
    private LocationInfoListener listener;
    private CredentialsManager locationStore;
    private LocationInfoRequest infoRequest;
    private LocationSettingsRequest settingsRequest;
    private MboTabsRequest mboTabsRequest;
    private LocationsRequest locationsRequest;
    private ClientAlertsRequest clientAlertsRequest;
    /**
     * Counts the unfinished parts of a load; each completion path counts down once, otherwise the
     * wait ends only at the ten-second timeout.
     */
    private CountDownLatch latch;


    public LocationInfoLoader(CredentialsManager locationStore, Handler handler) {
        this.locationStore = locationStore;
        this.handler = handler;
    }

    public LocationInfoLoader(CredentialsManager locationStore, Handler handler, LocationInfoListener listener) {
        this.locationStore = locationStore;
        this.listener = listener;
        this.handler = handler;
    }

    public void setListener(LocationInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        if (infoRequest != null) {
            infoRequest.cancel();
        }

        if (settingsRequest != null) {
            settingsRequest.cancel();
        }

        if (mboTabsRequest != null) {
            mboTabsRequest.cancel();
        }

        if (clientAlertsRequest != null) {
            clientAlertsRequest.cancel();
        }

        if (locationsRequest != null) {
            locationsRequest.cancel();
        }

    }

    public void requestEngageInfo(String engageInfoId) {
        Timber.d("Requesting Info for: %s", engageInfoId);
        lastError = null;
        // Only one engage request is kept; a previous one is cancelled before it is replaced.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        infoRequest = new LocationInfoRequest(engageInfoId, locationStore,
                response -> {
                    boolean enabled = true;
                    // The response is usable only when it has a contact with a site id; anything
                    // else is reported as an AppException.
                    if (!(response.getContact() != null && response.getContact().getSiteid() != null)) {
                        enabled = false;
                    }

                    if (enabled) {
                        if (listener != null) {
                            listener.locationEngageInfoRequestFinished(locationStore);
                        }
                    } else {
                        lastError = new AppException();
                        // A latch with count zero makes the wait return at once, so this error
                        // reaches the listener through the same handler post as the other
                        // failures.
                        latch = new CountDownLatch(0);
                        waitForResults();
                    }
                },
                error -> {
                    lastError = error;
                    latch = new CountDownLatch(0);
                    waitForResults();
                }
        );
        infoRequest.enqueue();
    }


    public void loadLocationInfo() {
        // one count for each of the four requests and one for the location lookup
        latch = new CountDownLatch(5);
        requestLocationSettings();
        requestMboTabs();
        requestClientAlerts();
        requestLocationList();
        // Without a site location, the lookup's slot is counted down here so the latch can still
        // reach zero.
        if (locationStore.getSiteLocation() != null) {
            loadLocations(
                    locationStore.getSiteLocation().getSiteId(),
                    locationStore.getSiteLocation().getSiteLocationId());
        } else {
            latch.countDown();
        }
        waitForResults();

    }

    public void loadLocations(final int siteId, final int locationId) {
        // A site id of 0 means there is nothing to look up, so the slot is counted down at once.
        if (siteId != 0) {
            // Locations already cached in WorkoutStore are reused; otherwise they are fetched,
            // cached, and then applied.
            if (WorkoutStore.getInstance().hasLocations(siteId)) {
                applyLocation(siteId, locationId);
            } else {
                ReviewsService.getInstance().getLocationService().getLocations(siteId,
                        locations -> {
                            WorkoutStore.getInstance().addLocations(Arrays.asList(locations));
                            applyLocation(siteId, locationId);
                        },
                        throwable -> {
                            Timber.e(throwable, "Unable to get locations for siteId %d", siteId);
                            // On a fetch failure the location id is reset to 0 and the slot is
                            // counted down, without recording anything in lastError.
                            locationStore.setLocationId(0);
                            latch.countDown();
                        });
            }
        } else {
            latch.countDown();
        }
    }

    private void applyLocation(int siteId, int locationId) {
        List<Location> locations;
        Location location = null;
        // A locationId of -1 stores all of the site's locations; any other value stores only that
        // one location.
        if (locationId != -1) {
            location = WorkoutStore.getInstance().getLocation(siteId, locationId);
            locations = Arrays.asList(location);
            locationStore.setSiteLocations(locations);
        } else {
            locations = WorkoutStore.getInstance().getLocations(siteId);
            locationStore.setSiteLocations(locations);
            // With -1, a location is chosen only when the site has exactly one; for example, three
            // locations leave the id at 0.
            if (locations.size() == 1) {
                location = locations.get(0);
            }
        }
        if (location != null) {
            locationStore.setLocationId(location.getId());
        } else {
            locationStore.setLocationId(0);
        }
        // Counts down the lookup slot whether or not a location was chosen.
        latch.countDown();
    }

    private void waitForResults() {
        // await blocks, so it runs on a new thread and not on the caller's.
        new Thread(this::doWait).start();
    }

    private void doWait() {
        try {
            // await returns false if the count is still above zero after ten seconds; the timeout
            // error wraps any earlier error as its cause.
            if (!latch.await(10, TimeUnit.SECONDS)) {
                lastError = new AppException("Location info timed out", lastError);
            }
        } catch (InterruptedException e) {
            lastError = new AppException(e.getMessage(), lastError);
        }

        // Posting to the handler runs the listener on the handler's thread; a recorded error takes
        // precedence over success even when every request answered.
        handler.post(() -> {
            if (listener != null) {
                if (lastError != null) {
                    listener.locationInfoRequestFinishedWithErrors(lastError);
                } else {
                    listener.locationMBOInfoRequestFinished(locationStore);
                }
            }
        });
    }

    private void requestLocationList() {
        if (locationsRequest != null) {
            locationsRequest.cancel();
        }
        locationsRequest = new LocationsRequest(
                error -> {
                    // Each failure adds a layer: the new AppException carries this error's message
                    // and the previous lastError as its cause.
                    lastError = new AppException(error.getMessage(), lastError);
                    latch.countDown();
                },
                response -> {
                    ArrayList<com.weldaza.fma.model.Location> locations = new ArrayList<>();
                    // A null list in the response is stored as an empty list.
                    if (response.getLocations() != null) {
                        locations.addAll(response.getLocations());
                    }
                    locationStore.setLocations(locations);
                    latch.countDown();
                });
        locationsRequest.execute();
    }

    private void requestClientAlerts() {
        if (clientAlertsRequest != null) {
            clientAlertsRequest.cancel();
        }

        clientAlertsRequest = new ClientAlertsRequest(
                error -> {
                    lastError = new AppException(error.getMessage(), lastError);
                    latch.countDown();
                },
                response -> {
                    ArrayList<ClientAlert> clientAlerts = new ArrayList<>();
                    if (response.getClientAlerts() != null) {
                        clientAlerts.addAll(response.getClientAlerts());
                    }
                    locationStore.setClientAlerts(clientAlerts);
                    latch.countDown();
                });
        clientAlertsRequest.execute();
    }

    private void requestMboTabs() {
        if (mboTabsRequest != null) {
            mboTabsRequest.cancel();
        }

        mboTabsRequest = new MboTabsRequest(
                error -> {
                    lastError = new AppException(error.getMessage(), lastError);
                    latch.countDown();
                },
                response -> {
                    // Tabs are stored as returned, without the null-to-empty handling used for
                    // locations and alerts.
                    locationStore.setMboTabs(response.getMboTabs());
                    latch.countDown();
                });
        mboTabsRequest.execute();
    }

    private void requestLocationSettings() {

        if (settingsRequest != null) {
            settingsRequest.cancel();
        }

        settingsRequest = new LocationSettingsRequest(
                error -> {
                    lastError = new AppException(error.getMessage(), lastError);
                    latch.countDown();
                },
                response -> {
                    locationStore.setLocationSettings(response.getLocationSettings());
                    latch.countDown();
                });
        settingsRequest.execute();
    }

}
