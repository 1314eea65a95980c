package com.weldaza.fma.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientAlert;
import com.weldaza.fma.model.Gym;
import com.weldaza.fma.model.GymContact;
import com.weldaza.fma.model.GymInfo;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.InitResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.MboTab;
import com.weldaza.fma.model.SiteLocation;
import com.weldaza.fma.model.WapGlobalSettings;

import app.connect.session.auth.LoginSession;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The studio data of the running app: the brand's gyms, the selected gym, the init data, the global settings,
 * the selected gym's info, its site's settings, tabs, client alerts and locations, and the user's client and token.
 * The selected gym id and the signed-in user id are kept in SharedPreferences, so they survive restarts.
 */
public class CredentialsManager {

    private static final String PREFS = "CredentialsManager";
    private static final String KEY_GYM_ID = "selectedGymId";
    private static final String KEY_USER_ID = "userId";

    private static CredentialsManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final MutableStateFlow<String> gymIdFlow;

    private List<Gym> gyms = Collections.emptyList();
    private InitResponse initData;
    private WapGlobalSettings wapGlobalSettings;
    private GymInfo gymInfo;
    private LocationMBOSettings locationSettings;
    private List<MboTab> mboTabs = Collections.emptyList();
    private List<ClientAlert> clientAlerts = Collections.emptyList();
    private List<Location> locations = Collections.emptyList();
    private List<?> siteLocations = Collections.emptyList();
    private int locationId;
    private Client client;
    private String token;

    private CredentialsManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.gymIdFlow = StateFlowKt.MutableStateFlow(prefs.getString(KEY_GYM_ID, null));
    }

    /** The one instance for the application of [context]. */
    public static synchronized CredentialsManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new CredentialsManager(app);
        }
        return instance;
    }

    public List<Gym> getGyms() {
        return gyms;
    }

    public void setGyms(List<Gym> gyms) {
        this.gyms = gyms != null ? gyms : Collections.<Gym>emptyList();
    }

    /** Id of the selected gym, or null when none is selected. */
    public String getSelectedGymId() {
        return gymIdFlow.getValue();
    }

    public void setSelectedGymId(String gymId) {
        prefs.edit().putString(KEY_GYM_ID, gymId).apply();
        gymIdFlow.setValue(gymId);
    }

    public String getGymId() {
        return getSelectedGymId();
    }

    public void setGymId(String gymId) {
        setSelectedGymId(gymId);
    }

    /** The selected gym id as it changes. */
    public StateFlow<String> getGymIdFlow() {
        return gymIdFlow;
    }

    /** The selected gym among the listed gyms, or null. */
    public Gym getGym() {
        String id = getSelectedGymId();
        for (Gym gym : gyms) {
            if (gym.getId().equals(id)) {
                return gym;
            }
        }
        return null;
    }

    public InitResponse getInitData() {
        return initData;
    }

    public void setInitData(InitResponse initData) {
        this.initData = initData;
    }

    public WapGlobalSettings getWapGlobalSettings() {
        return wapGlobalSettings;
    }

    public void setWapGlobalSettings(WapGlobalSettings wapGlobalSettings) {
        this.wapGlobalSettings = wapGlobalSettings;
    }

    /** The selected gym's engage info, or null before it is loaded. */
    public GymInfo getGymInfo() {
        return gymInfo;
    }

    public GymInfo getGymConfig() {
        return gymInfo;
    }

    public void setGymInfo(GymInfo gymInfo) {
        this.gymInfo = gymInfo;
    }

    public GymSettings getGymSettings() {
        return gymInfo != null ? gymInfo.getSettings() : null;
    }

    /** The selected gym's contact, whose site id the site requests use. */
    public GymContact getSiteCredentials() {
        return gymInfo != null ? gymInfo.getContact() : null;
    }

    public SiteLocation getSiteLocation() {
        return gymInfo != null ? gymInfo.getSiteLocation() : null;
    }

    public LocationMBOSettings getLocationSettings() {
        return locationSettings;
    }

    public LocationMBOSettings getLocationMboSettings() {
        return locationSettings;
    }

    public void setLocationSettings(LocationMBOSettings locationSettings) {
        this.locationSettings = locationSettings;
    }

    public List<MboTab> getMboTabs() {
        return mboTabs;
    }

    public void setMboTabs(List<MboTab> mboTabs) {
        this.mboTabs = mboTabs != null ? mboTabs : Collections.<MboTab>emptyList();
    }

    public List<ClientAlert> getClientAlerts() {
        return clientAlerts;
    }

    public void setClientAlerts(List<ClientAlert> clientAlerts) {
        this.clientAlerts = clientAlerts;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    /** The connect SDK's locations of the selected gym's site. */
    public List<?> getSiteLocations() {
        return siteLocations;
    }

    public void setSiteLocations(List<?> siteLocations) {
        this.siteLocations = siteLocations;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public boolean hasClient() {
        return client != null;
    }

    /** Whether the signed-in user is expected to hold a client account at the selected studio: the studio lets users create one. */
    public boolean hasCredentials() {
        GymSettings settings = getGymSettings();
        return LoginSession.isLoggedIn() && settings != null && settings.getEnableCreateAccount();
    }

    /** Whether the user's client account at the selected studio is there. */
    public boolean isVerified() {
        return hasClient();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Id of the signed-in user, 0 when nobody is signed in. */
    public int getUserId() {
        return prefs.getInt(KEY_USER_ID, 0);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public boolean isLoggedIn() {
        return getUserId() != 0;
    }

    /** Whether booking must first sign the user in. */
    public boolean isLoginRequired() {
        return !isLoggedIn();
    }

    /** Whether the studio lets clients check themselves in to their classes. */
    public boolean isCheckInEnabled() {
        GymSettings settings = getGymSettings();
        return settings != null && settings.isSelfCheckinEnabled();
    }

    /** Whether booking events are tracked; the analytics trackers only log them. */
    public boolean isAnalyticsEnabled() {
        return true;
    }

    /** Id of the signed-in client at the selected studio, null without one. */
    public String getClientId() {
        return client != null ? client.getId() : null;
    }

    /** The session token that the studio's own booking pages take. */
    public String getSessionToken() {
        return token;
    }

    /** The studio's time-zone id (the device's zone: the studio data names none). */
    public String getTimeZone() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** Forgets what was loaded for the selected gym. */
    public void clearGym() {
        gymInfo = null;
        locationSettings = null;
        mboTabs = Collections.emptyList();
        clientAlerts = Collections.emptyList();
        locations = Collections.emptyList();
        siteLocations = Collections.emptyList();
        locationId = 0;
        client = null;
    }

    /** Forgets all loaded data (the stored selections stay). */
    public void clearData() {
        clearGym();
        gyms = Collections.emptyList();
        initData = null;
        wapGlobalSettings = null;
    }
}
