/*
 * Loads the client's status through a suspending interactor and exposes its visible and enabled
 * flags, telling a LoadCallback when loading ends. refresh clears the flags to false, starts the
 * coroutine, and the continuation either stores the returned status and calls onLoaded or passes a
 * failure to onError. Until a load succeeds, both flags read false.
 */
package com.weldaza.fma.checkout;

import com.weldaza.fma.feature.navigation.domain.callback.LoadCallback;
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo;
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStatus;
import com.weldaza.fma.feature.profile.domain.interactor.params.ClientProfileParams;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;

public class ClientModeLoader extends LifecyclePresenter {
    private final GetSubscriberClientHasRequiredInfo source;

    protected LoadCallback callback;
    private ClientStatus state;


    public ClientModeLoader(LoadCallback callback, GetSubscriberClientHasRequiredInfo source) {
        state = new ClientStatus(false, false);
        this.callback = callback;
        this.source = source;
        resetState();
    }


    private void resetState() {
        state = new ClientStatus(false, false);
    }

    public void refresh() {
        resetState();

        // The lambda is the suspending block: it hands its continuation to the interactor, whose
        // outcome later arrives in resumeWith below.
        ContinuationKt.startCoroutine(continuation -> source.invoke(new ClientProfileParams(), continuation),new Continuation<ClientStatus>(){

            @Override
            public CoroutineContext getContext() {
                // Adding the main dispatcher makes resumption, and so every callback call, happen
                // on the main thread.
                return EmptyCoroutineContext.INSTANCE.plus(Dispatchers.getMain());
            }

            @Override
            public void resumeWith(Object result) {
                if (callback!= null){
                    // A failed call arrives wrapped in Result.Failure; its exception goes to
                    // onError and the state keeps the cleared false/false values from refresh.
                    if (result instanceof kotlin.Result.Failure){
                        callback.onError(((kotlin.Result.Failure) result).exception);
                        return;
                    }
                    if (result instanceof ClientStatus){
                        state = (ClientStatus)result;
                        callback.onLoaded();
                    }else{
                        // Any other non-failure result still reports onLoaded, with both flags
                        // left false.
                        callback.onLoaded();
                    }
                }
            }
        });
    }

    public boolean isVisible(){
        return state.isVisible();
    }

    public boolean isEnabled(){
        return state.isEnabled();
    }



}
